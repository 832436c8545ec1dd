// Stand-in for Kingdee Cosmic's kd.bos.list.BillList: the grid of a list, with the filters its rows are queried by
// (the list's own filter and the focused node of its group tree).
package kd.bos.list;

import kd.bos.entity.filter.FilterParameter;
import kd.bos.form.control.Control;

public class BillList extends Control {

    private FilterParameter queryFilterParameter = new FilterParameter();

    public BillList(String key) {
        super(key);
    }

    public FilterParameter getQueryFilterParameter() {
        return queryFilterParameter;
    }

    /** Engine side: the filters of the next query. */
    public void setQueryFilterParameter(FilterParameter queryFilterParameter) {
        this.queryFilterParameter = queryFilterParameter;
    }
}
