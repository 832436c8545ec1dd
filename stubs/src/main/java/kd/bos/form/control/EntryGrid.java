// Stand-in for Kingdee Cosmic's kd.bos.form.control.EntryGrid: the grid of an entry; a click on a cell is passed to
// the cell click listeners, and the clicked row becomes the focused row (the row entry operations act on).
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.CellClickEvent;
import kd.bos.form.control.events.CellClickListener;

public class EntryGrid extends Control {

    private final List<CellClickListener> listeners = new ArrayList<>();
    private int focusRow = -1;

    public EntryGrid(String key) {
        super(key);
    }

    public void addCellClickListener(CellClickListener listener) {
        listeners.add(listener);
    }

    /** Engine side: a click on the cell of this field in this row. */
    public void cellClick(String fieldKey, int row) {
        focusRow = row;
        for (CellClickListener listener : listeners) {
            listener.cellClick(new CellClickEvent(this, fieldKey, row));
        }
    }

    /** Engine side: the focused row, -1 when none was clicked. */
    public int getFocusRow() {
        return focusRow;
    }

    public void setFocusRow(int focusRow) {
        this.focusRow = focusRow;
    }
}
