// Stand-in for Kingdee Cosmic's kd.bos.dataentity.metadata.database.DbMetadataColumnCollection: the columns of a
// physical table, in order.
package kd.bos.dataentity.metadata.database;

import java.util.ArrayList;

public class DbMetadataColumnCollection extends ArrayList<DbMetadataColumn> {
}
