// Stand-in for Kingdee Cosmic's kd.bos.form.field.ComboEdit: a drop-down field and the items it offers.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;

public class ComboEdit extends Control {

    private List<ComboItem> comboItems = new ArrayList<>();

    public ComboEdit(String key) {
        super(key);
    }

    public void setComboItems(List<ComboItem> comboItems) {
        this.comboItems = comboItems;
    }

    /** Host side: the items offered now. */
    public List<ComboItem> getComboItems() {
        return comboItems;
    }
}
