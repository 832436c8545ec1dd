package kd.ebg.egf.common.framework.bank.api;

/**
 * 银行交易通道层接口描述
 * 开发商、 交易编码 、业务描述
 */
public interface IBankServiceDesc {

    /**
     * These three values describe an implementation and carry no behaviour.
     */
    String getDeveloper();// 开发商

    String getBizCode();// 交易服务编码

    String getBizDesc();// 交易服务描述
}
