/*
 * Contract for a context exposing the bank version, a settable bank login and the business element
 * name.
 */
package kd.ebg.egf.common.context.api;

public interface IContext {

    IContext getThreadLocal();

    //获取银行版本标识
    String getBankVersion();

    //获取生产账号信息
    String getBankLogin();
    //设置生产账号信息
    void setBankLogin(String bankLogin);

    //业务元素名称
    String getBizTypeName();

}
