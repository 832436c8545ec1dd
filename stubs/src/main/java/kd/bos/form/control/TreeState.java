// Stand-in for Kingdee Cosmic's kd.bos.form.control.TreeState: the state of a tree; its focused node is a map with
// the node's "id" and whether it "isParent" (at first the root node, a parent).
package kd.bos.form.control;

import java.util.HashMap;
import java.util.Map;

public class TreeState {

    private Map<String, Object> focusNode = node("", true);

    public Map<String, Object> getFocusNode() {
        return focusNode;
    }

    /** Engine side: focus the node with this id. */
    public void setFocusNode(Object id, boolean isParent) {
        focusNode = node(id, isParent);
    }

    private static Map<String, Object> node(Object id, boolean isParent) {
        Map<String, Object> node = new HashMap<>();
        node.put("id", id);
        node.put("isParent", isParent);
        return node;
    }
}
