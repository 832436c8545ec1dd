/*
 * Single-method contract that maps an incoming type string to an operation code.
 */
package kd.ebg.egf.common.codeless;

/**
 * 将推送前置批量导入过来的数据转成我们的操作类code
 */
public interface ITypeConvert {

   String convertCodelessType(String type);


}
