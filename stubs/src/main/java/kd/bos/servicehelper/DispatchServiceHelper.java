// Stand-in for Kingdee Cosmic's kd.bos.servicehelper.DispatchServiceHelper: calls a micro-service. The only one the
// code calls, the EBG gateway's ebg/aqap/aqapService, can't be had, so this answers its "ebgParam" request itself from
// the in-memory EntityStore: for the request's customer and bank version (body.bankVersionName), the bank-login
// parameters (aqap_bank_login_config: bank_config_id, name) and the account parameters (aqap_object_properties of
// object_name BANK_BUSINESS whose object_id is an account of that bank version in aqap_bank_acnt: attr_key, and
// attr_desc or else attr_key as the name), each once. The answer is the JSON text of an ApiResult whose data is an
// EBServiceResponse (responseCode "success", data = the JSON of a response with header, body {loginConfigs,
// acntConfigs} of {key, name}); a bank version missing from aqap_bank gives the response's exception instead, and a
// request of another service or biz type a responseCode "fail" with its message.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.query.QFilter;

public class DispatchServiceHelper {

    /**
     * cloudId, appId and methodName are ignored; the platform routes the call by them, while this
     * stub answers from serviceName and the request's bizType alone.
     */
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        JSONObject serviceResponse = new JSONObject();
        JSONObject request = JSON.parseObject(JSON.parseObject((String) params[0]).getString("data"));
        JSONObject header = request.getJSONObject("header");
        if (!"aqapService".equals(serviceName) || !"ebgParam".equals(header.getString("bizType"))) {
            serviceResponse.put("responseCode", "fail");
            serviceResponse.put("responseMsg", "No service " + serviceName + " for " + header.getString("bizType") + ".");
        } else {
            serviceResponse.put("responseCode", "success");
            serviceResponse.put("data", ebgParam(header, request.getJSONObject("body").getString("bankVersionName")).toJSONString());
        }
        ApiResult result = new ApiResult();
        result.setData(serviceResponse);
        return JSON.toJSONString(result);
    }

    private static JSONObject ebgParam(JSONObject header, String bankVersion) {
        JSONObject response = new JSONObject();
        response.put("header", header);
        if (!QueryServiceHelper.exists("aqap_bank", QFilter.of("number=?", bankVersion).toArray())) {
            JSONObject exception = new JSONObject();
            exception.put("message", "Bank version " + bankVersion + " does not exist.");
            response.put("exception", exception);
            return response;
        }
        String customId = header.getString("customId");
        Map<String, String> logins = new LinkedHashMap<>();
        for (DynamicObject row : QueryServiceHelper.query("aqap_bank_login_config", "bank_config_id,name",
                QFilter.of("bank_version_id=? and custom_id=?", bankVersion, customId).toArray())) {
            logins.putIfAbsent(row.getString("bank_config_id"), row.getString("name"));
        }
        List<String> accNos = new ArrayList<>();
        for (DynamicObject row : QueryServiceHelper.query("aqap_bank_acnt", "number",
                QFilter.of("custom_id=? and group.number=?", customId, bankVersion).toArray())) {
            accNos.add(row.getString("number"));
        }
        Map<String, String> acnts = new LinkedHashMap<>();
        QFilter properties = QFilter.of("object_name=?", "BANK_BUSINESS").and(new QFilter("object_id", "in", accNos));
        for (DynamicObject row : QueryServiceHelper.query("aqap_object_properties", "attr_key,attr_desc", properties.toArray())) {
            String desc = row.getString("attr_desc");
            acnts.putIfAbsent(row.getString("attr_key"), desc == null || desc.isEmpty() ? row.getString("attr_key") : desc);
        }
        JSONObject body = new JSONObject();
        body.put("loginConfigs", params(logins));
        body.put("acntConfigs", params(acnts));
        response.put("body", body);
        return response;
    }

    private static List<JSONObject> params(Map<String, String> keyToName) {
        List<JSONObject> params = new ArrayList<>();
        keyToName.forEach((key, name) -> {
            JSONObject param = new JSONObject();
            param.put("key", key);
            param.put("name", name);
            params.add(param);
        });
        return params;
    }
}
