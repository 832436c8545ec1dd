/*
 * Fetches bank parameter configs for a bank version and caches them for a day. On a cache miss it
 * wraps a ParamRequest in an EBServiceRequest, turns both into JSON and dispatches them to the
 * "aqapService" biz service. It then unwraps the ApiResult, the EBServiceResponse and the
 * ParamResponse in turn, throwing when a layer is empty or reports failure. The decoded body is
 * stored back as JSON under the version-specific key.
 */
package kd.ebg.egf.formplugin.service.biz;

import com.alibaba.fastjson.JSONException;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.util.StringUtils;
import kd.ebg.egf.common.cache.CosmicCache;
import kd.ebg.egf.common.entity.base.EBHeader;
import kd.ebg.egf.common.entity.service.EBServiceRequest;
import kd.ebg.egf.common.entity.service.EBServiceResponse;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.formplugin.exception.EBBizException;
import kd.ebg.egf.common.utils.JsonUtil;
import kd.ebg.egf.formplugin.service.model.ParamRequest;
import kd.ebg.egf.formplugin.service.model.ParamRequestBody;
import kd.ebg.egf.formplugin.service.model.ParamResponse;
import kd.ebg.egf.formplugin.service.model.ParamResponseBody;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reached through getInstance as one shared instance.
 */
public class BizService {
    private Logger logger = LoggerFactory.getLogger(BizService.class);

    /**
     * The cache key is this prefix plus the bank version id, so entries are not split by customer.
     */
    private static final String ebg_params_cache_start_str = "note_ebg_params_";

    private static BizService instance = new BizService();

    public static BizService getInstance() {
        return instance;
    }

    /**
     * customerID is used only in the request headers, and the cache lookup depends only on
     * bankVersionID.
     */
    public ParamResponseBody getEbgParam(String customerID, String bankVersionID) {

        String key = ebg_params_cache_start_str + bankVersionID;
        // On a hit it returns a new object parsed from the cached JSON and skips the remote call.
        if (CosmicCache.cosmicCache.contains(key)) {
            String resultStr = (String) CosmicCache.cosmicCache.get(key);
            ParamResponseBody body = JsonUtil.fromJson(resultStr, ParamResponseBody.class);
            return body;
        }
        ParamRequest request = new ParamRequest();

        ParamRequestBody body = new ParamRequestBody();
        request.setBody(body);

        EBHeader header = new EBHeader();
        request.setHeader(header);
        header.setBizType("ebgParam");
        header.setSubBizType("ebgParam");
        header.setClientName("EBG-NOTE");
        header.setCustomId(customerID);
        header.setClientVersion("1.0");
        header.setRequestTime(System.currentTimeMillis());
        // One generated sequence number fills all three logger fields of the header's extra data.
        String bizSeqID = Sequence.gen18Sequence();
        JSONObject object = new JSONObject();
        object.put("loggerBatchNo", bizSeqID);
        object.put("loggerDetailNo", bizSeqID);
        object.put("loggerBankNo", bizSeqID);


        header.setExtData(object.toString());

        body.setBankVersionName(bankVersionID);

        EBServiceRequest serviceRequest = new EBServiceRequest();
        serviceRequest.setBizType(request.getHeader().getBizType());
        serviceRequest.setCustomerID("EBG-NOTE");
        serviceRequest.setTimestamp(System.currentTimeMillis());
        // Replaces the customer id set two lines above with the header's custom id.
        serviceRequest.setCustomerID(request.getHeader().getCustomId());
        // The whole request, header and body, travels as a JSON string inside the outer request's
        // data field.
        serviceRequest.setData(JsonUtil.toJson(request, true));
        serviceRequest.setVersion("1.0");
        String json = JsonUtil.toJson(serviceRequest, true);

        try {
            // Synchronous call through the platform dispatcher, whose reply is read as the JSON of
            // an ApiResult.
            String response = (String) DispatchServiceHelper.invokeBizService("ebg", "aqap", "aqapService", "aqapService", new Object[]{json});
            ApiResult apiResult = JsonUtil.fromJson(response, ApiResult.class);
            Object dataObj = apiResult.getData();
            if (dataObj == null) {
                throw new EBServiceException(String.format(ResManager.loadKDString("响应返回为空。%s", "BizService_1", "ebg-note-formplugin"), apiResult.getMessage()));
            }
            String data = JsonUtil.toJson(dataObj);

            EBServiceResponse ebServiceResponse = JsonUtil.fromJson(data, EBServiceResponse.class);
            // Throws only when the code is not "success" and the data is also empty, so a
            // non-success reply that carries data is still parsed.
            if (!"success".equals(ebServiceResponse.getResponseCode()) && (StringUtils.isEmpty(ebServiceResponse.getData()))) {
                throw new EBServiceException(ebServiceResponse.getResponseMsg());
            }
            ParamResponse paramResponse = JsonUtil.fromJson(ebServiceResponse.getData(), ParamResponse.class);
            if (paramResponse == null) {
                throw new EBServiceException(ResManager.loadKDString("json转对象后结果为空。", "BizService_2", "ebg-note-formplugin"));
            }
            if (paramResponse.getException() != null) {
                // An exception reported by the remote side is rethrown here with its message.
                throw new EBBizException(paramResponse.getException().getMessage());
            }
            ParamResponseBody result = paramResponse.getBody();

            // 86400 seconds keeps the entry for one day, and every failure exits before this line,
            // so errors are never cached.
            CosmicCache.cosmicCache.put(key, JsonUtil.toJson(result), 86400);

            return result;
        } catch (JSONException e) {

            // Only fastjson's JSONException is wrapped here, and the service exceptions thrown
            // above leave the method as they are.
            throw new EBBizException(e);
        }
    }
}
