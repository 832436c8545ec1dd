/*
 * Translates a configured operator code into the name of the Function method that evaluates it,
 * using a table filled once at class load.
 */
package kd.ebg.egf.common.codeless.services;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.utils.string.StrUtil;

public class FuncNameRelection {
    private static Map<String,String> map = new HashMap<>(16);
    /**
     *@description 根据标准参数配置的运算符code获取执行的函数名称
     */
    static {
        map.put("=","equalsTo");
        map.put("!=","unequal");
        map.put("contains","isContains");
    }

    /**
     * A blank or unknown code gives "", so "!=" yields "unequal" while ">" yields "".
     */
    public static String getValue(String code){
        if(StrUtil.isEmpty(code)){
            return "";
        }
        String  value = map.get(code);
        if(!StrUtil.isEmpty(value)){
            return value;
        }
        return "";
    }
}
