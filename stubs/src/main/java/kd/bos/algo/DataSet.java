// Stand-in for Kingdee Cosmic's kd.bos.algo.DataSet: a set of query rows that can be counted, filtered, grouped and
// iterated.
package kd.bos.algo;

import java.util.Iterator;

public interface DataSet extends Iterable<Row> {

    DataSet copy();

    int count(String field, boolean distinct);

    DataSet filter(String expression);

    DataSet filter(FilterFunction function);

    GroupbyDataSet groupBy(String[] fields);

    boolean isEmpty();

    @Override
    Iterator<Row> iterator();

    void close();
}
