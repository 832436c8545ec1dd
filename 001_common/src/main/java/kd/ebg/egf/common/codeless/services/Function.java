/*
 * Holds two string operands set through callBack and compares them. The exported methods can be
 * called from GraalVM guest code, which must set the operands before it calls a comparison.
 */
package kd.ebg.egf.common.codeless.services;

import org.graalvm.polyglot.HostAccess;

public class Function {

    private String firstStrParam;
    private String secondStrParam;

    @HostAccess.Export
    public void callBack(String param ,String param2 ){
        this.firstStrParam = param;
        this.secondStrParam=param2;
    }

    /**
     * 只设置第一个参数，第二个参数保持不变
     */
    @HostAccess.Export
    public void callBack(String param){
        this.firstStrParam = param;
    }

    @HostAccess.Export
    public Boolean isContains(){
        // firstStrParam must be set before this call; for example, "abc" and "b" give true.
        return this.firstStrParam.contains(this.secondStrParam);
    }

    @HostAccess.Export
    public Boolean equalsTo(){
        return this.firstStrParam.equals(this.secondStrParam);
    }

    @HostAccess.Export
    public Boolean unequal(){
        return !this.firstStrParam.equals(this.secondStrParam);
    }
}
