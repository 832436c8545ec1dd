// Stand-in for Kingdee Cosmic's kd.bos.mvc.list.ListDataProvider: gives a list its rows: by default the stored rows
// of the list's entity that meet the list's filters. A plug-in may subclass it to give rows of its own.
package kd.bos.mvc.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.list.QueryResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class ListDataProvider {

    private final QueryResult queryResult = new QueryResult();
    private MainEntityType entityType;
    private List<QFilter> qFilters = new ArrayList<>();

    public void setEntityType(MainEntityType entityType) {
        this.entityType = entityType;
    }

    public void setQFilters(List<QFilter> qFilters) {
        this.qFilters = qFilters;
    }

    public QueryResult getQueryResult() {
        return queryResult;
    }

    public int getRealCount() {
        return query().length;
    }

    /** The rows from index start, at most limit of them. */
    public DynamicObjectCollection getData(int start, int limit) {
        DynamicObject[] rows = query();
        DynamicObjectCollection data = new DynamicObjectCollection(entityType);
        for (int i = start; i < rows.length && i < start + limit; i++) {
            data.add(rows[i]);
        }
        queryResult.setCollection(data);
        queryResult.setDataCount(rows.length);
        return data;
    }

    private DynamicObject[] query() {
        return BusinessDataServiceHelper.load(entityType.getName(), "", qFilters.toArray(new QFilter[0]));
    }
}
