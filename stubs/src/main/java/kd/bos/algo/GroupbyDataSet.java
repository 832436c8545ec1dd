// Stand-in for Kingdee Cosmic's kd.bos.algo.GroupbyDataSet: a DataSet being grouped; sums and counts are added,
// then finish() gives one row per group (the group fields plus the aggregates by their aliases).
package kd.bos.algo;

public interface GroupbyDataSet {

    GroupbyDataSet sum(String field, String alias);

    GroupbyDataSet count(String alias);

    DataSet finish();
}
