// Stand-in for Kingdee Cosmic's kd.bos.entity.list.QueryResult: the rows a list data provider gives, and their count.
package kd.bos.entity.list;

import kd.bos.dataentity.entity.DynamicObjectCollection;

public class QueryResult {

    private DynamicObjectCollection collection;
    private long dataCount;

    public void setCollection(DynamicObjectCollection collection) {
        this.collection = collection;
    }

    public void setDataCount(long dataCount) {
        this.dataCount = dataCount;
    }
}
