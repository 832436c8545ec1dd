/*
 * Builds, per record id, a SQL script that deletes and re-inserts that record's rows in every
 * table behind a bill form. getTableInfo reads the runtime form and entity metadata for the number
 * given to the constructor. It maps each table name to that table's columns, each tagged
 * "PrivateKeyField", "" or a field class name; the tables are the entity tables with their split
 * suffixes, "_L" multilingual tables, multi-select basedata tables and group tables.
 * getExpDataSetSqlWithIds then passes every table in that map, once per id, to
 * getOneTableSetSqlAndContextWithIds, which builds up the statements in a map for each id.
 * getTableInfo also sets dbRoute, which script generation reads, so it must run first.
 */
package kd.ebg.egf.formplugin.plugin.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.database.DbMetadataColumn;
import kd.bos.dataentity.metadata.database.DbMetadataColumnCollection;
import kd.bos.dataentity.metadata.database.DbMetadataTable;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DBRoute;
import kd.bos.metadata.dao.AlterTableUtil;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.BillEntity;
import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.SplitTable;
import kd.bos.metadata.entity.SubEntryEntity;
import kd.bos.metadata.entity.businessfield.GroupField;
import kd.bos.metadata.entity.businessfield.MulBasedataField;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.entity.commonfield.MuliLangTextField;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.sqlscript.PreInsDataScriptBuilder;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class AbstractDataSetOperater {

    /**
     * Route key used for every table schema lookup; script generation uses dbRoute instead.
     */
    private static final String EBG_DBROUTEKEY = "ebg";
    private String sNumber;
    /**
     * Null until getTableInfo assigns it from the root entity's route key.
     */
    private DBRoute dbRoute;


    public AbstractDataSetOperater(String number) {
        this.sNumber = number;
    }

    /**
     * Adds the group field's table and its "_L" companion to mapTables, keyed by table name.
     * Column names are kept as returned, not upper-cased. A column maps to "PrivateKeyField" when
     * it equals FID ignoring case, and to "" otherwise. Blank names are skipped, and a table with
     * no schema is left out.
     */
    private void toGetGroupTables(EntityItem<?> item, Map<String, Map<String, Object>> mapTables) {

        GroupField groupField = (GroupField) item;
        String tableName = groupField.getGroupTableName();
        DbMetadataTable tableSchema = AlterTableUtil.getTableSchema(DBRoute.of(EBG_DBROUTEKEY).getRouteKey(), tableName);
        if (tableSchema != null) {
            Map<String, Object> mapFields = new HashMap<>();
            mapTables.put(tableName, mapFields);
            DbMetadataColumnCollection cols = tableSchema.getColumns();
            for (Iterator columnIterator = cols.iterator(); columnIterator.hasNext(); ) {
                DbMetadataColumn dbMetadataColumn = (DbMetadataColumn) columnIterator.next();
                String sFieldName = dbMetadataColumn.getName();
                if (StringUtils.isNotBlank(sFieldName)) {
                    if ("FID".equalsIgnoreCase(sFieldName)) {
                        mapFields.put(sFieldName, "PrivateKeyField");
                    } else {
                        mapFields.put(sFieldName, "");
                    }
                }
            }
        }
        // Runs whether or not the base group table was found.
        tableName = tableName + "_L";
        tableSchema = AlterTableUtil.getTableSchema(DBRoute.of(EBG_DBROUTEKEY).getRouteKey(), tableName);
        if (tableSchema != null) {
            Map<String, Object> mapFields = new HashMap<>();
            mapTables.put(tableName, mapFields);
            DbMetadataColumnCollection cols = tableSchema.getColumns();
            for (Iterator columnIterator = cols.iterator(); columnIterator.hasNext(); ) {
                DbMetadataColumn dbMetadataColumn = (DbMetadataColumn) columnIterator.next();
                String sFieldName = dbMetadataColumn.getName();
                if (StringUtils.isNotBlank(sFieldName)) {
                    if ("FID".equalsIgnoreCase(sFieldName)) {
                        mapFields.put(sFieldName, "PrivateKeyField");
                    } else {
                        mapFields.put(sFieldName, "");
                    }
                }
            }
        }
    }

    // 获取多语新表
    private void toGetMulLangTable(Entity<?, ?> entity, Map<String, Map<String, Object>> mapTables) {
        // The multilingual table is the entity table name plus "_L", keyed on FPKID; nothing is
        // added when the entity has no table name or that table has no schema.
        String pkFieldName = "FPKID";
        if (!StringUtils.isEmpty(entity.getTableName())) {
            String tableName = entity.getTableName() + "_L";
            DbMetadataTable tableSchema = AlterTableUtil.getTableSchema(DBRoute.of(EBG_DBROUTEKEY).getRouteKey(), tableName);
            if (null != tableSchema) {
                Map<String, Object> mapFields = new HashMap<>();
                mapTables.put(tableName, mapFields);
                DbMetadataColumnCollection cols = tableSchema.getColumns();
                for (Iterator columnIterator = cols.iterator(); columnIterator.hasNext(); ) {
                    DbMetadataColumn dbMetadataColumn = (DbMetadataColumn) columnIterator.next();
                    String sFieldName = dbMetadataColumn.getName();
                    if (StringUtils.isNotBlank(sFieldName)) {
                        if (sFieldName.equalsIgnoreCase(pkFieldName)) {
                            mapFields.put(sFieldName, "PrivateKeyField");
                        } else {
                            mapFields.put(sFieldName, "");
                        }
                    }
                }
            }
        }
    }

    // 获取多选基础资料新表
    private void toGetMulBaseDateTable(Entity<?, ?> entity, List<MulBasedataField> mulBasedataFields, Map<String, Map<String, Object>> mapTables) {
        // Each multi-select basedata field has its own table, also keyed on FPKID. The entity's
        // table name only gates the whole loop, and a field whose table has no schema is skipped.
        String pkFieldName = "FPKID";
        if (!StringUtils.isEmpty(entity.getTableName())) {
            for (Iterator mulIterator = mulBasedataFields.iterator(); mulIterator.hasNext(); ) {
                MulBasedataField mulBsdfield = (MulBasedataField) mulIterator.next();
                String tableName = mulBsdfield.getTableName();
                DbMetadataTable tableSchema = AlterTableUtil.getTableSchema(DBRoute.of(EBG_DBROUTEKEY).getRouteKey(), tableName);
                if (null != tableSchema) {
                    Map<String, Object> mapFields = new HashMap<>();
                    mapTables.put(tableName, mapFields);
                    DbMetadataColumnCollection cols = tableSchema.getColumns();
                    for (Iterator columnIterator = cols.iterator(); columnIterator.hasNext(); ) {
                        DbMetadataColumn dbMetadataColumn = (DbMetadataColumn) columnIterator.next();
                        String sFieldName = dbMetadataColumn.getName();
                        if (StringUtils.isNotBlank(sFieldName)) {
                            if (sFieldName.equalsIgnoreCase(pkFieldName)) {
                                mapFields.put(sFieldName, "PrivateKeyField");
                            } else {
                                mapFields.put(sFieldName, "");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the entity's base table and split tables, then the multilingual and multi-select
     * tables its fields need. The key column defaults to FID. A BillEntity uses its own key name
     * and a SubEntryEntity takes its parent entry's. After that, any entity that is not a
     * MainEntity uses its own entry key name when one is set.
     */
    private void toGetEntityTables(EntityMetadata entityMetadata, Entity<?, ?> entity, Map<String, Map<String, Object>> mapTables) {
        List<SplitTable> splitTables = entity.getSplitTables();
        // An entity with no split-table list or no table name adds nothing.
        if (null == splitTables || StringUtils.isBlank(entity.getTableName())) {
            return;
        }
        String pkFieldName = "FID";
        if (entity instanceof BillEntity) {
            pkFieldName = ((BillEntity) entity).getPkFieldName();
        } else if (entity instanceof SubEntryEntity) {
            EntryEntity le = entityMetadata.getEntryById(((SubEntryEntity) entity).getParentId());
            pkFieldName = le.getEntryPkFieldName();
        }
        if (!(entity instanceof MainEntity) && !StringUtils.isEmpty(((EntryEntity) entity).getEntryPkFieldName())) {
            pkFieldName = ((EntryEntity) entity).getEntryPkFieldName();
        }
        List<String> suffixList = new ArrayList<>();
        String suffix = null;
        for (Iterator splitIterator = splitTables.iterator(); splitIterator.hasNext(); ) {
            SplitTable s = (SplitTable) splitIterator.next();
            suffix = s.getSuffix();
            if (suffix != null && StringUtils.isNotEmpty(suffix))
                suffixList.add(suffix);
        }
        // The empty suffix comes first, so the base table is read before the split tables; e.g.
        // table T_A with suffix "B" gives T_A, then T_A_B.
        List<String> tableNameSuffix = new ArrayList<>();
        tableNameSuffix.add("");
        tableNameSuffix.addAll(suffixList);
        for (Iterator suffixIterator = tableNameSuffix.iterator(); suffixIterator.hasNext(); ) {
            String tableSuffix = (String) suffixIterator.next();
            String tableName = entity.getTableName();
            if (StringUtils.isNotBlank(tableSuffix)) {
                tableName = String.format("%s_%s", tableName, tableSuffix);
            }
            DbMetadataTable tableSchema = AlterTableUtil.getTableSchema(DBRoute.of(EBG_DBROUTEKEY).getRouteKey(), tableName);
            // A missing table ends the whole method, so later split tables and this entity's
            // multilingual and multi-select tables are not collected.
            if (tableSchema == null) {
                return;
            }
            // Column names are upper-cased here, so the field names put below, also upper-cased,
            // overwrite the same keys.
            Map<String, Object> mapFields = new HashMap<>();
            mapTables.put(tableName, mapFields);
            DbMetadataColumnCollection cols = tableSchema.getColumns();
            for (Iterator columnIterator = cols.iterator(); columnIterator.hasNext(); ) {
                DbMetadataColumn dbMetadataColumn = (DbMetadataColumn) columnIterator.next();
                String sFieldName = dbMetadataColumn.getName();
                if (StringUtils.isNotBlank(sFieldName)) {
                    if (sFieldName.equalsIgnoreCase(pkFieldName)) {
                        mapFields.put(sFieldName.toUpperCase(), "PrivateKeyField");
                    } else {
                        mapFields.put(sFieldName.toUpperCase(), "");
                    }
                }
            }

            // Multilingual and multi-select basedata fields are gathered for their separate
            // tables. Every other field stored in the current table replaces its column's "" with
            // the field's class simple name, so a LargeTextField column later also selects its
            // "_tag" column.
            List<MuliLangTextField> mulLangFields = new ArrayList<>();
            List<MulBasedataField> mulBDFields = new ArrayList<>();
            List<EntityItem<?>> entityItem = entity.getItems();
            for (Iterator itemIterator = entityItem.iterator(); itemIterator.hasNext(); ) {
                EntityItem<?> item = (EntityItem<?>) itemIterator.next();
                if (item instanceof Field) {
                    // 多语字段
                    if (item instanceof MuliLangTextField) {
                        mulLangFields.add((MuliLangTextField) (item instanceof MuliLangTextField ? item : null));
                        continue;
                    }
                    // 多选基础资料
                    if (item instanceof MulBasedataField) {
                        mulBDFields.add((MulBasedataField) (item instanceof MulBasedataField ? item : null));
                        continue;
                    }
                    final Field<?> itemField = (Field<?>) item;
                    if (itemField.getTableName(entity).equalsIgnoreCase(tableName)) {
                        String sFieldName = itemField.getFieldName();
                        if (StringUtils.isNotBlank(sFieldName)) {
                            mapFields.put(itemField.getFieldName().toUpperCase(), item.getClass().getSimpleName());
                        }
                    }
                }
            }
            // 存放多语字段的新表
            if (!mulLangFields.isEmpty() && tableName.equalsIgnoreCase(entity.getTableName())) {
                toGetMulLangTable(entity, mapTables);
            }
            // 存放多选基础资料字段的新表
            if (!mulBDFields.isEmpty() && tableName.equalsIgnoreCase(entity.getTableName())) {
                toGetMulBaseDateTable(entity, mulBDFields, mapTables);
            }
        }
    }

    /**
     * Returns an empty map when the entity metadata is missing or the root entity is not a
     * BillEntity. A table reached again through a later entity replaces the earlier entry of the
     * same name.
     */
    private Map<String, Map<String, Object>> getTableInfo(String number) {
        Map<String, Map<String, Object>> tableFieldMap = new HashMap<>();

        FormMetadata formMeta = (FormMetadata) MetadataDao.readRuntimeMeta(MetadataDao.getIdByNumber(number, MetaCategory.Form), MetaCategory.Form);
        String entityid = formMeta.getEntityId();
        EntityMetadata entityMetadata = (EntityMetadata) MetadataDao.readRuntimeMeta(entityid, MetaCategory.Entity);
        if (null == entityMetadata) {
            return tableFieldMap;
        }
        // Assigned before the BillEntity check, so dbRoute is set even when a non-bill entity
        // yields an empty map.
        String dbRoueKey = entityMetadata.getRootEntity().buildDataEntityType().getDBRouteKey();
        dbRoute = new DBRoute(dbRoueKey);
        if (!(entityMetadata.getRootEntity() instanceof BillEntity)) {
            return tableFieldMap;
        }
        List<Entity<?, ?>> entityList = entityMetadata.getEntitys();
        for (Iterator entityIterator = entityList.iterator(); entityIterator.hasNext(); ) {
            Entity entity = (Entity<?, ?>) entityIterator.next();
            toGetEntityTables(entityMetadata, entity, tableFieldMap);
            // Group tables are taken only from the main entity's items.
            if (entity instanceof MainEntity) {
                for (Iterator itemIterator = entity.getItems().iterator(); itemIterator.hasNext(); ) {
                    EntityItem<?> item = (EntityItem<?>) itemIterator.next();
                    if (item instanceof GroupField) {
                        toGetGroupTables(item, tableFieldMap);
                    }
                }
            }
        }
        return tableFieldMap;
    }

    public String getNumber() {
        return sNumber;
    }

    /**
     * Protected, so a subclass can name a different number column.
     */
    protected String getItemNumberField() {
        return "FNUMBER";
    }

    /**
     * Appends this table's statements for the given ids to mapContext under "sql". The select
     * columns are the map keys in HashMap order, with "<col>_tag" after each LargeTextField
     * column; e.g. FID plus FNOTE (LargeTextField) gives "FID,FNOTE,FNOTE_tag". The new text is
     * this table's DELETE, then the earlier text, then this table's insert script. So after tables
     * A then B the order is DELETE B, DELETE A, insert A, insert B, and all deletes run before any
     * insert.
     */
    private void getOneTableSetSqlAndContextWithIds(String tableName, Map<String, Object> tableFields, Map<String, Object> mapContext, List<Long> ids) {

        // 获取Select字段
        Iterator fieldIterator = tableFields.entrySet().iterator();
        StringBuilder listFields = new StringBuilder();
        while (fieldIterator.hasNext()) {
            Map.Entry<String, Object> fieldEntry = (Map.Entry<String, Object>) fieldIterator.next();
            listFields.append(fieldEntry.getKey()).append(",");
            if ("LargeTextField".equals(fieldEntry.getValue()))
                listFields.append(fieldEntry.getKey()).append("_tag").append(",");
        }
        listFields.deleteCharAt(listFields.length() - 1);
        StringBuilder whereStr = new StringBuilder();
        // The ids are written into the filter as plain numbers, e.g. [5, 7] gives "FID IN(5,7)".
        whereStr.append("FID IN(");
        for (int i = 0; i < ids.size(); i++) {
            whereStr.append(ids.get(i));
            if (i < ids.size() - 1) {
                whereStr.append(",");
            }
        }
        whereStr.append(")");
        try {
            PreInsDataScriptBuilder builder = new PreInsDataScriptBuilder();
            Map<String, Object> map = builder.genInsertSQLScript(dbRoute, tableName, listFields.toString(), whereStr.toString(), "", "");
            String sql = (String) map.get("sql");
            // When the builder returns no SQL for a table, mapContext is left unchanged and no
            // DELETE is added for it.
            if (StringUtils.isEmpty(sql))
                return;
            String whereResult = whereStr.toString();
            StringBuilder sbSql = new StringBuilder();
            sbSql.append("DELETE FROM ").append(tableName).append(" WHERE ").append(whereResult).append(";\n");
            Object obSql = mapContext.get("sql");
            if (null != obSql)
                sbSql.append(obSql.toString());
            sbSql.append(sql);
            mapContext.put("sql", sbSql.toString());
            // "id" keeps the first id of the first table that produced SQL.
            if (null == mapContext.get("id"))
                mapContext.put("id", ids.get(0));
        } catch (Exception ex) {
            // Any failure, including one from the builder, is rethrown as a service exception with
            // a localized message.
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取sql语句失败", "AbstractDataSetOperater_0", "ebg-note-formplugin", new Object[0]), ex);
        }
    }

    /**
     * Reads the table map once, then returns one map per id in input order. Each map holds the
     * combined "sql" for every table and that "id", and stays empty when no table yields SQL. An
     * empty id list returns an empty list without reading any metadata.
     */
    public List<Map<String, Object>> getExpDataSetSqlWithIds(List<Long> ids) {
        List<Map<String, Object>> lstMapRet = new ArrayList<>(10);
        if (ids.size() == 0) {
            return lstMapRet;
        }
        Map<String, Map<String, Object>> tableFieldMap = this.getTableInfo(getNumber());

        for (Iterator idIterator = ids.iterator(); idIterator.hasNext(); ) {
            Long id = (Long) idIterator.next();
            Map<String, Object> mapRet = new HashMap<>();
            List<Long> lstQueryIds = new ArrayList<>();
            lstQueryIds.add(id);
            Iterator tableIterator = tableFieldMap.entrySet().iterator();
            while (tableIterator.hasNext()) {
                Map.Entry<String, Map<String, Object>> tableEntry = (Map.Entry<String, Map<String, Object>>) tableIterator.next();
                getOneTableSetSqlAndContextWithIds(tableEntry.getKey(), tableEntry.getValue(), mapRet, lstQueryIds);
            }
            lstMapRet.add(mapRet);
        }
        return lstMapRet;
    }


}
