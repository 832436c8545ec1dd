/*
 * Defines the four licensed business modules. Each one pairs a localized display name, a fixed
 * code such as EBG_RECEIPT, a localized business-scope text and a sort number. The code is what
 * license checks store and match against. Names and scopes are resolved through loadKDString on
 * every read, so they follow the language current at call time.
 */
package kd.ebg.egf.common.license;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum EbgLicenseModuleEnum {
    PAY(new MultiLangEnumBridge("查询与支付","EbgLicenseModuleEnum_0", "ebg-egf-common"), "EBG_QUERY_PAY", new MultiLangEnumBridge("查询余额&明细、普通付款、代发、上划下拨","EbgLicenseModuleEnum_1", "ebg-egf-common"),1),
    RECEIPT(new MultiLangEnumBridge("电子回单","EbgLicenseModuleEnum_2", "ebg-egf-common"), "EBG_RECEIPT", new MultiLangEnumBridge("电子回单业务","EbgLicenseModuleEnum_3", "ebg-egf-common"), 2),
    BR(new MultiLangEnumBridge("余额对账","EbgLicenseModuleEnum_6", "ebg-egf-common"), "EBG_BR", new MultiLangEnumBridge("余额对账业务","EbgLicenseModuleEnum_7", "ebg-egf-common"), 3),
    NOTE(new MultiLangEnumBridge("电子商业汇票","EbgLicenseModuleEnum_4", "ebg-egf-common"), "EBG_NOTE", new MultiLangEnumBridge("电票业务", "EbgLicenseModuleEnum_5", "ebg-egf-common"), 10),


    ;

    /**
     * These fields are not final and have public setters. Enum constants are single shared
     * instances, so a setter call changes the value every caller sees from then on.
     */
    private MultiLangEnumBridge moduleName;
    private String moduleCode;
    private MultiLangEnumBridge businessScope;
    private int sort;

    EbgLicenseModuleEnum(MultiLangEnumBridge moduleName, String moduleCode, MultiLangEnumBridge businessScope,int sort) {
        this.moduleName=moduleName;
        this.moduleCode=moduleCode;
        this.businessScope=businessScope;
        this.sort=sort;
    }

    public int getSort() {
        return sort;
    }

    public String getModuleName() {
        return moduleName.loadKDString();
    }

    public void setModuleName(MultiLangEnumBridge moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getBusinessScope() {
        return businessScope.loadKDString();
    }
    /**
     * Scans all constants in declaration order and compares codes with case-sensitive equals,
     * returning the first match's scope text. It returns an empty string when nothing matches,
     * including null input, because equals(null) is false. Example: "EBG_BR" yields the balance
     * reconciliation scope, while "ebg_br" yields "".
     */
    public static String getBusinessScopeWithModuleCode(String moduleCode){
        EbgLicenseModuleEnum [] ebgLicenseModuleEnums=EbgLicenseModuleEnum.values();
        String result="";
        for(EbgLicenseModuleEnum ebgLicenseModuleEnum:ebgLicenseModuleEnums){
            if(ebgLicenseModuleEnum.getModuleCode().equals(moduleCode)){
                result=ebgLicenseModuleEnum.getBusinessScope();
                break;
            }
        }
        return result;
    }

    public void setBusinessScope(MultiLangEnumBridge businessScope) {
        this.businessScope = businessScope;
    }
}
