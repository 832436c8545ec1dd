// Stand-in for Kingdee Cosmic's kd.bos.list.ListFilterParameter: the filter a list (or lookup list) is opened with.
package kd.bos.list;

import kd.bos.entity.filter.FilterParameter;
import kd.bos.orm.query.QFilter;

public class ListFilterParameter extends FilterParameter {

    private QFilter filter;

    public QFilter getFilter() {
        return filter;
    }

    public void setFilter(QFilter filter) {
        this.filter = filter;
    }
}
