// Stand-in for Kingdee Cosmic's kd.bos.form.field.BasedataEdit: a base data field; before its lookup list (F7) opens,
// the listeners may set the list's filter or cancel.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;

public class BasedataEdit extends Control {

    private final List<BeforeF7SelectListener> listeners = new ArrayList<>();

    public BasedataEdit(String key) {
        super(key);
    }

    public void addBeforeF7SelectListener(BeforeF7SelectListener listener) {
        listeners.add(listener);
    }

    /** Engine side: tells the listeners the lookup is about to open. */
    public void beforeF7Select(BeforeF7SelectEvent event) {
        for (BeforeF7SelectListener listener : listeners) {
            listener.beforeF7Select(event);
        }
    }
}
