// Stand-in for Kingdee Cosmic's kd.bos.metadata.dao.MetadataDao: reads form and entity metadata. The metadata is
// the project's own: every "metadata/entities.json" on the class path, read once, maps an entity number to its
// database route, table, fields (property -> column) and entries (each with table and fields):
//   {"<entity>": {"dbRoute": "ebg", "table": "t_x", "fields": {"number": "FNUMBER"},
//                 "entries": {"<entry>": {"table": "t_x_e", "fields": {...}}}}}
// A form and its entity are both known by the entity's number (that number is their id). The main entity's table
// holds the id in FID; an entry's table holds the row id in FENTRYID, the bill's id in FID and the row's
// position in FSEQ.
package kd.bos.metadata.dao;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.entity.BillEntity;
import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.form.FormMetadata;

public class MetadataDao {

    private static final String RESOURCE = "metadata/entities.json";
    private static Map<String, EntityMetadata> entities;

    public static String getIdByNumber(String number, MetaCategory category) {
        return entities().containsKey(number) ? number : null;
    }

    public static AbstractMetadata readRuntimeMeta(String id, MetaCategory category) {
        EntityMetadata entity = id == null ? null : entities().get(id);
        if (entity == null || category == MetaCategory.Entity) {
            return entity;
        }
        return new FormMetadata(id);
    }

    /** Stand-in helper: the entity metadata that has a table of this name (any case) on this route, or null. */
    public static EntityMetadata findByTable(String dbRouteKey, String tableName) {
        for (EntityMetadata metadata : entities().values()) {
            if (dbRouteKey.equals(metadata.getRootEntity().buildDataEntityType().getDBRouteKey())) {
                for (Entity<?, ?> entity : metadata.getEntitys()) {
                    if (entity.getTableName().equalsIgnoreCase(tableName)) {
                        return metadata;
                    }
                }
            }
        }
        return null;
    }

    private static synchronized Map<String, EntityMetadata> entities() {
        if (entities == null) {
            entities = new LinkedHashMap<>();
            try {
                Enumeration<URL> urls = MetadataDao.class.getClassLoader().getResources(RESOURCE);
                while (urls.hasMoreElements()) {
                    try (InputStream in = urls.nextElement().openStream()) {
                        JSONObject all = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        for (String number : all.keySet()) {
                            JSONObject entity = all.getJSONObject(number);
                            entities.put(number, toMetadata(number, entity));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return entities;
    }

    private static EntityMetadata toMetadata(String number, JSONObject json) {
        List<Entity<?, ?>> entitys = new ArrayList<>();
        entitys.add(new BillEntity(number, json.getString("table"), toFields(json), json.getString("dbRoute"), "FID"));
        JSONObject entries = json.getJSONObject("entries");
        if (entries != null) {
            for (String key : entries.keySet()) {
                JSONObject entry = entries.getJSONObject(key);
                entitys.add(new EntryEntity(key, entry.getString("table"), toFields(entry), "FENTRYID"));
            }
        }
        return new EntityMetadata(entitys);
    }

    private static List<EntityItem<?>> toFields(JSONObject json) {
        List<EntityItem<?>> fields = new ArrayList<>();
        JSONObject columns = json.getJSONObject("fields");
        for (String key : columns.keySet()) {
            fields.add(new Field<Object>(key, columns.getString(key)));
        }
        return fields;
    }
}
