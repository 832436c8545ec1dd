/*
 * Enumerates business operations, each with a lookup name, an app id group (receipt, note, aqap,
 * or empty for DEFAULT), a ping flag and a business-log flag. Callers turn a name string into a
 * constant with getBizTypeEnumByName, then read the flags and app id; unmatched names map to
 * DEFAULT.
 */
package kd.ebg.egf.common.framework.biz;

public enum BizTypeEnum {
    /**
     * Every entry in the receipt and note groups has ping false and keeps the default business-log
     * flag of true.
     */
    RECEIPT("receipt", "receipt", false),
    RECONCILIATION("reconciliation", "receipt", false),
    BALANCE_RECONCILIATION_QUERY("balanceReconciliationQuery", "receipt", false),
    QUERY_RECEIPT("queryReceipt", "receipt", false),
    QUERY_NOTE_DETAIL("queryNoteDetail", "note", false),
    NOTE_PAYABLE("notePayable", "note", false),
    QUERY_NOTE_INFO("queryNoteInfo", "note", false),
    NOTE_RECEIVABLE("noteReceivable", "note", false),
    QUERY_NOTE_PAYABLE("queryNotePayable", "note", false),
    QUERY_NOTE_RECEIVABLE("queryNoteReceivable", "note", false),
    NOTE_STATUS_UPDATE("noteStatusUpdate", "note", false),
    ATTACHMENT_UPLOAD("attachmentUpload", "aqap", false),
    BUY_FINANCING("buyFinancing", "aqap", false),
    WITH_DRAW_FROM_N_ACC("withdrawFromNAcc", "aqap", false),
    SYNC_ACCOUNT("syncAccount", "aqap", false),
    QUERY_BUY_FINANCING("queryBuyFinancing", "aqap", false),
    QUERY_CREDIT("queryCredit", "aqap", false),
    CURRENT_AND_FIXED("currentAndFixed", "aqap", false),
    OPEN_CREDIT_QUERY("openCreditQuery", "aqap", false),
    QUERY_CREDIT_RECEIVED("queryCreditReceived", "aqap", false),
    CANCEL_NOTIFICATION("cancelNotification", "aqap", false),
    QUERY_CURRENT_AND_FIXED("queryCurrentAndFixed", "aqap", false),
    DOWNLOAD_FILE("downloadFile", "aqap", false),
    FILE_PARSE("fileParse", "aqap", false),
    PING("ping", "aqap", false),
    QUERY_FINANCING("queryFinancing", "aqap", false),
    DETAIL_COMPENSATION("detailCompensation", "aqap", false),
    QUERY_REDEEM_FINANCING("queryRedeemFinancing", "aqap", false),
    LIST_BANK_LOGIN("listBankLogin", "aqap", false),
    UPDATE_BALANCE_RECONCILIATION_STATUS("updateBalanceReconciliationStatus", "aqap", false),
    REDEEM_FINANCING("redeemFinancing", "aqap", false),
    SECOND_DETAIL("secondDetail", "aqap", false),
    UPDATE_CUR_AND_FIXED_STATUS("updateCurAndFixedStatus", "aqap", false),
    UPDATE_FINANCING_STATUS("updateFinancingStatus", "aqap", false),
    QUERY_APPLY("queryApply", "aqap", false),
    UPDATE_PAY_STATUS("updatePayStatus", "aqap", false),
    CERT("cert", "aqap", false),
    CANCEL_APPLY("cancelApply", "aqap", false),
    APPLY("apply", "aqap", false),
    REGISTER("register", "aqap", false),
    SYNC_MAPPED_ACCT("syncMappedAcct", "aqap", false),
    LIST_BANK("listBank", "aqap", false),
    OPEN_CREDIT("openCredit", "aqap", false),
    /**
     * DETAIL and BALANCE are the only entries using the four-argument constructor, which switches
     * the business-log flag off; every other entry gets true.
     */
    DETAIL("detail", "aqap", true, false),
    /**
     * From DETAIL through QUERY_BALANCE_RECONCILIATION the ping flag is true; MOCK_PAY_TEST and
     * the aqap entries before DETAIL have it false.
     */
    PAY("pay", "aqap", true),
    QUERY_PAY("queryPay", "aqap", true),
    BALANCE("balance", "aqap", true, false),
    BATCH_BALANCE("batchBalance", "aqap", true),
    OVERSEA_PAY("overseaPay", "aqap", true),
    QUERY_OVERSEA_PAY("queryOverseaPay", "aqap", true),
    LINK_PAY("linkpay", "aqap", true),
    QUERY_LINK_PAY("queryLinkpay", "aqap", true),
    BALANCE_STATEMENT("balanceStatement", "aqap", true),
    BALANCE_RECONCILIATION("balanceReconciliation", "aqap", true),
    QUERY_BALANCE_RECONCILIATION("queryBalanceReconciliation", "aqap", true),
    MOCK_PAY_TEST("mockPayTest", "aqap", false),

    /**
     * Fallback for unknown names; its empty app id puts it in no group.
     */
    DEFAULT("default", "", false);

    /**
     * Names are matched ignoring case, so they must stay unique ignoring case, or the constant
     * declared first wins.
     */
    private String name;
    private String appId;
    private boolean ping;
    private boolean needBizLog;

    /**
     * Three-argument form: needBizLog is fixed to true.
     */
    BizTypeEnum(String name, String appId, boolean needPing) {
        this.name = name;
        this.appId = appId;
        this.ping = needPing;
        this.needBizLog = true;
    }

    BizTypeEnum(String name, String appId, boolean needPing, boolean needBizLog) {
        this.name = name;
        this.appId = appId;
        this.ping = needPing;
        this.needBizLog = needBizLog;
    }

    public boolean isPing() {
        return ping;
    }

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Linear scan in declaration order with equalsIgnoreCase; a null or unknown name matches
     * nothing and yields DEFAULT. Example: "QUERYPAY" returns QUERY_PAY, while "query_pay" returns
     * DEFAULT.
     */
    public static BizTypeEnum getBizTypeEnumByName(String name) {
        for (BizTypeEnum bizTypeEnum : BizTypeEnum.values()) {
            if (bizTypeEnum.getName().equalsIgnoreCase(name)) {
                return bizTypeEnum;
            }
        }
        return DEFAULT;
    }

    public boolean isNeedBizLog() {
        return needBizLog;
    }
}
