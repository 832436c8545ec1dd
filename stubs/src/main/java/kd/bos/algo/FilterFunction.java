// Stand-in for Kingdee Cosmic's kd.bos.algo.FilterFunction: a row test for DataSet.filter.
package kd.bos.algo;

public abstract class FilterFunction {

    public abstract boolean test(Row row);
}
