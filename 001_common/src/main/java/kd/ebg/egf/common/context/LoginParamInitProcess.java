/*
 * Resolves a login configuration type name in two steps. The public method maps a business name to
 * a business type, then passes that type to a lookup that each subclass supplies.
 */
package kd.ebg.egf.common.context;

/**
 * 根据业务名称解析登录账号对应的接口规则配置类型名称。
 */
public abstract class LoginParamInitProcess {
    /**
     * 相应实例的初始化处理
     */
    abstract  void initProcess();
    public  String getBankLoginConfigTypeNameByBizName(String bizName) {
        String result = getBankLoginConfigTypeNameByBusinessType(getBusinessTypeByBizName(bizName));
        return result;
    }
    //返回业务类型对应的配置类型名称
    abstract  String getBankLoginConfigTypeNameByBusinessType(String businessType);
    abstract String getBusinessTypeByBizName(String bizName);
}
