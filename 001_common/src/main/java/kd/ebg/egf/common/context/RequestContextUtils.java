/*
 * Static helpers that read the current request's EBContext and its IParameter, and throw a service
 * exception when either is absent. Bank parameters are read by fixed keys (charset,
 * exchangeProtocol, exchangePort), and the port is parsed to an int. Running parameters live in a
 * string map on the context. The map is created on the first write, so a read before any write
 * returns null.
 */
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.conf.IParameter;

public class RequestContextUtils {

    /**
     * 获取请求上下文
     *
     * @return 当前请求上下文
     */
    public static EBContext getRequestContext() {
        EBContext context = EBContext.getContext();
        // Every other helper in this class goes through here, so none of them ever works with a
        // null context.
        if (Objects.isNull(context))
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("程序错误 context (in RequestContextUtils)",
                    "RequestContextUtils_0",
                    "ebg-egf-common"));
        else
            return context;
    }

    public static IParameter getParameter() {
        IParameter parameter = getRequestContext().getParameter();
        if (null != parameter)
            return parameter;
        else
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("程序错误 !Parameter不存在!(in RequestContextUtils)",
                    "RequestContextUtils_1",
                    "ebg-egf-common"));
    }

    //获取银行平台参数
    public static String getBankParameterValue(String bankConfigId) {
        IParameter parameter = getParameter();
        // The value may be null; getCharset and getExchangeProtocol pass it back unchanged, and
        // only getExchangePort checks for it.
        String value = parameter.getBankParameter(bankConfigId);
        return value;
    }

    //获取字符集配置
    public static String getCharset() {
        return getBankParameterValue("charset");
    }

    //获取客户ID
    public static String getCustomId() {
        return getRequestContext().getCustomID();
    }

    //获取交易协议
    public static String getExchangeProtocol() {
        return getBankParameterValue("exchangeProtocol");
    }

    //获取交易端口
    public static int getExchangePort() {
        String exchangePortStr = getBankParameterValue("exchangePort");
        if (null != exchangePortStr) {
            try {
                // "8080" gives 8080, while "80a", " 8080" or a value beyond int range throws
                // NumberFormatException, which is rethrown as a service exception quoting the raw
                // text.
                int exchangePort = Integer.parseInt(exchangePortStr);
                return exchangePort;
            } catch (NumberFormatException e) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("参数非法,设置的交易端口是%s",
                        "RequestContextUtils_2",
                        "ebg-egf-common"), exchangePortStr));
            }
        } else
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("程序错误 !Parameter中exchangePort不存在!",
                    "RequestContextUtils_3",
                    "ebg-egf-common"));
    }

    // 存入运行参数 key & value

    public static void setRunningParam(String key, String value) {
        EBContext context = getRequestContext();
        Map<String, String> runningParams = context.getRunningParams();
        if (Objects.isNull(runningParams)) {
            // The new map is stored back on the context so later calls share it; put then
            // overwrites any earlier value for the same key.
            runningParams = new HashMap<String, String>(16);
            context.setRunningParams(runningParams);
        }
        runningParams.put(key, value);
    }

    public static String getRunningParam(String key) {
        EBContext context = getRequestContext();
        Map<String, String> runningParams = context.getRunningParams();
        // No map means nothing was ever set; null is returned and no map is created, leaving that
        // to setRunningParam.
        if (Objects.isNull(runningParams)) {
            return null;
        }
        return runningParams.get(key);
    }
}
