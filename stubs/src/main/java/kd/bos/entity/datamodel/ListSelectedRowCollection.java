// Stand-in for Kingdee Cosmic's kd.bos.entity.datamodel.ListSelectedRowCollection: the rows selected in a list.
package kd.bos.entity.datamodel;

import java.util.ArrayList;

public class ListSelectedRowCollection extends ArrayList<ListSelectedRow> {
}
