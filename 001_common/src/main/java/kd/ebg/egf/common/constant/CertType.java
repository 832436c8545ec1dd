/*
 * Lists certificate kinds, each with a string type code equal to its constant name and a
 * multilingual display name.
 */
package kd.ebg.egf.common.constant;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum CertType {
    PLATEFORM_CER("PLATEFORM_CER",new MultiLangEnumBridge("银行证书","CertType_0","ebg-egf-common")),
    BANKLOGIN_CER("BANKLOGIN_CER",new MultiLangEnumBridge("前置机证书","CertType_1","ebg-egf-common")),
    CA_CER("CA_CER",new MultiLangEnumBridge("CA证书","CertType_2","ebg-egf-common")),
    PROXY_CER("PROXY_CER",new MultiLangEnumBridge("网络代理证书","CertType_3","ebg-egf-common")),
    ACNT_CER("ACNT_CER",new MultiLangEnumBridge("账号证书","CertType_4","ebg-egf-common")),
    OTHER_CER("OTHER_CER",new MultiLangEnumBridge("第三方证书","CertType_5","ebg-egf-common"));

    private String type;
    private MultiLangEnumBridge name;


    CertType(String type, MultiLangEnumBridge name){
        this.type=type;
        this.name=name;
    }

    public String getType() {
        return type;
    }

    /**
     * Changes the shared enum constant for the whole JVM, which can make getNameByType match a
     * different code.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name.loadKDString();
    }

    public void setName(MultiLangEnumBridge name) {
        this.name = name;
    }

    /**
     * Scans all constants and compares type codes without regard to case, so "ca_cer" finds
     * CA_CER's name; an unknown or null type returns "".
     */
    public static String getNameByType(String type){
        for (CertType certType:CertType.values()){
            if(certType.getType().equalsIgnoreCase(type))return certType.getName();
        }
        return "";
    }

}
