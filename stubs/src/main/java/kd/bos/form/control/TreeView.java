// Stand-in for Kingdee Cosmic's kd.bos.form.control.TreeView: the group tree at the left of a tree list.
package kd.bos.form.control;

public class TreeView extends Control {

    private final TreeState treeState = new TreeState();

    public TreeView(String key) {
        super(key);
    }

    public TreeState getTreeState() {
        return treeState;
    }
}
