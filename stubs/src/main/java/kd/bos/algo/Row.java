// Stand-in for Kingdee Cosmic's kd.bos.algo.Row: one row of a DataSet.
package kd.bos.algo;

import java.util.Date;

public interface Row {

    Integer getInteger(String field);

    Date getDate(String field);
}
