/*
 * Feeds a tree list from an in-memory collection of parameter rows instead of a plain table query.
 * When the list provider is created, it reads the selected tree group and the search text from the
 * list filters. It then gathers parameters for the "bankVersionID" and "bizType" custom parameters
 * from up to four sources: bank login config, bank account config, note metadata by business type,
 * and utility items. Each row is tagged with its field type's id and name, and the provider serves
 * pages sliced from that one collection.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractTreeListPlugin;
import kd.bos.mvc.list.ListDataProvider;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.formplugin.plugin.BaseData.OtherBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.util.EBGParamUtils;
import kd.ebg.egf.formplugin.service.biz.BizService;
import kd.ebg.egf.formplugin.service.model.EbgParam;
import kd.ebg.egf.formplugin.service.model.ParamResponseBody;

public class EbgFieldListPlugin extends AbstractTreeListPlugin {

    /**
     * These columns give the collections built here the same row shape as note_ebg_field.
     */
    private static final String selectColumn = "id, number, name, type_name";

    @Override
    public void beforeCreateListDataProvider(BeforeCreateListDataProviderArgs args) {
        List<QFilter> qFilters = ((BillList) args.getSource()).getQueryFilterParameter().getQFilters();
        Map<String, Object> customParams = getView().getFormShowParameter().getCustomParams();
        // The full collection is built once when the provider is created, and every later page
        // request slices this same collection.
        DynamicObjectCollection dataCollection = getCollection(qFilters,(String)customParams.get("bankVersionID"),(String) customParams.get("bizType"));
        args.setListDataProvider(new ListDataProvider() {
            @Override
            public int getRealCount() {
                // The total comes from the filtered in-memory rows, so the pager matches what the
                // search produced.
                return dataCollection.size();
            }

            @Override
            public DynamicObjectCollection getData(int start, int limit) {
                DynamicObjectCollection dObjectCollection = getStartToEnd(start, limit, dataCollection);
                int dataCount = dataCollection.size();
                // The page and the total are also put on the query result, so the list shows both.
                getQueryResult().setCollection(dObjectCollection);
                getQueryResult().setDataCount(dataCount);
                return dObjectCollection;
            }

            private DynamicObjectCollection getStartToEnd(int start, int limit, DynamicObjectCollection dCollection) {
                // The unfiltered query provides a collection with the note_ebg_field row type; any
                // rows it returns stay ahead of the copied slice.
                DynamicObjectCollection data = QueryServiceHelper.query("note_ebg_field", selectColumn, null);
                int end = start + limit;
                int size = dCollection.size();
                // The end index is clamped to the size. Example: start 40, limit 20 and 50 rows
                // copy indices 40 to 49. A start at or past the size copies nothing.
                if (size >= end) {
                    for (int i = start; i < end; i++) {
                        data.add(dCollection.get(i));
                    }
                } else {
                    for (int i = start; i < size; i++) {
                        data.add(dCollection.get(i));
                    }
                }
                return data;
            }
        });
    }

    /**
     * The way to implement search
     *
     * @param qFilters
     * @return
     */
    private DynamicObjectCollection getCollection(List<QFilter> qFilters, String bankVersionID, String bizType) {
        Long groupId = null;
        String name = "";
        if (CollectionUtils.isNotEmpty(qFilters)) {
            for (QFilter qFilter : qFilters) {
                // The "group" filter carries the selected tree node's id, which is cast to Long.
                if ("group".equals(qFilter.getProperty())) {
                    groupId = (Long) qFilter.getValue();
                } else if ("1".equals(qFilter.getProperty())){
                    String filter = (String) qFilter.getValue();
                    // Only the text after the first "#" is kept, so "abc#pay" gives "pay". Without
                    // a "#", indexOf gives -1 and the whole string is kept.
                    name = filter.substring( filter.indexOf("#")+1);
                }
            }
        }
        DynamicObjectCollection dCollection = QueryServiceHelper.query("note_ebg_field", selectColumn, null);
        // With a group selected, only that field type's parameters are loaded, and the search text
        // is not applied because "" is passed.
        if (groupId != null) {
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("note_ebg_field_type", new QFilter("id", "=", groupId).toArray());
            List<EbgParam> ebgParams = getEbgParams(bankVersionID,dynamicObject.getString("number"),bizType);
            createData(dCollection, ebgParams, groupId, dynamicObject.getString("name"), "");
        } else {
            // With no group, every field type that has enable "1" and status "C" is visited. Its
            // number is looked up among the four map keys, and a type with no match gets null,
            // which adds no rows.
            Map<Object, DynamicObject> dynamicObjectMap = BusinessDataServiceHelper.loadFromCache("note_ebg_field_type", QFilter.of("enable=? and status=?", "1", "C").toArray());
           Map<String,List<EbgParam>> ebgParamMap = getEbgParams(bankVersionID,bizType);
            for (Map.Entry<Object, DynamicObject> entry : dynamicObjectMap.entrySet()) {
                DynamicObject dynamicObject = entry.getValue();
                createData(dCollection, ebgParamMap.get(dynamicObject.getString("number")), dynamicObject.getLong("id"), dynamicObject.getString("name"), name);
            }
        }
        return dCollection;
    }

    /**
     * Every row of one field type gets that type's id as its "id", so the ids repeat within a
     * group. A row is kept when the name is empty or the parameter name contains it as a
     * case-sensitive substring.
     */
    private void createData(DynamicObjectCollection dCollection, List<EbgParam> ebgParams, Long groupId, String typeName, String name) {
        String id = String.valueOf(groupId);
        if (CollectionUtils.isNotEmpty(ebgParams)) {
            for (EbgParam ebgParam : ebgParams) {
                if (StringUtils.isEmpty(name) || ebgParam.getName().indexOf(name) != -1) {
                    DynamicObject data = dCollection.addNew();
                    data.set("id", id);
                    data.set("number", ebgParam.getKey());
                    data.set("name", ebgParam.getName());
                    data.set("type_name", typeName);
                }
            }
        }
    }

    /**
     * 获取请求参数
     *
     * @return
     */
    public Map<String,List<EbgParam>> getEbgParams(String bankVersionID,String bizType) {
        //获取请求参数
        ParamResponseBody body = BizService.getInstance().getEbgParam(RequestContext.get().getTenantId(),  bankVersionID);
        // A single BizService call fills both bank keys here, while the metadata and utility lists
        // need no remote call.
        Map<String,List<EbgParam>> result = new HashMap<>(16);
        result.put("BANK_LOGIN_CONFIG",body.getLoginConfigs());
        result.put("BANK_ACNT_CONFIG",body.getAcntConfigs());
        result.put("NOTE_METADATA",EBGParamUtils.getNoteReqMetaParamByBizType(bizType));
        result.put("EBG_UTIL",getEbgUtilParam());
        return result;
    }
    /**
     * 获取请求参数
     *
     * @return
     */
    public List<EbgParam> getEbgParams(String bankVersionID,String type,String bizType) {
        List<EbgParam> result = new ArrayList<>();
        // The type is the field type's number. Every type other than NOTE_METADATA and EBG_UTIL
        // triggers the BizService call, but only the two bank types add entries, so any other
        // number returns an empty list.
        if("NOTE_METADATA".equals(type)){
            result.addAll(EBGParamUtils.getNoteReqMetaParamByBizType(bizType));
        }else if("EBG_UTIL".equals(type)){
            result.addAll(getEbgUtilParam());
        }else {
            //获取请求参数
            ParamResponseBody body = BizService.getInstance().getEbgParam(RequestContext.get().getTenantId(),  bankVersionID);
            if("BANK_LOGIN_CONFIG".equals(type)){
                result.addAll(body.getLoginConfigs());
            }else if("BANK_ACNT_CONFIG".equals(type)){
                result.addAll(body.getAcntConfigs());
            }
        }
        return result;
    }
    /**
     * 获取二级菜单数据
     *
     * @return
     */
    List<EbgParam> getEbgUtilParam() {
        // Each entry of the map becomes one EbgParam built from the entry's value, then its key; a
        // null map yields an empty list.
        Map<String, String> map = OtherBaseDataUtil.getotherBaseDataRequest();
        List<EbgParam> result = new ArrayList<>(16);
        if (map != null) {
            for (Map.Entry<String, String> entrie : map.entrySet()) {
                result.add(new EbgParam(entrie.getValue(), entrie.getKey()));
            }
        }
        return result;
    }

    @Override
    public void beforeClosed(BeforeClosedEvent e) {
        super.beforeClosed(e);
    }
}
