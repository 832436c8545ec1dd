/*
 * Field keys that BaseLog writes into log records: the index record saved through
 * SaveServiceHelper and the business log record inserted through LogORM.
 */
package kd.ebg.egf.common.log;

public class BankNewLogProp {

    public final static String BIZ_NAME = "biz_name";
    /**
     * Set only on the index record; it holds the business type ID looked up by number, or 0 when
     * no match is found.
     */
    public final static String BD_BIZ_NAME = "bd_biz_name";
    public final static String ACCOUNT = "account";

    public final static String BANK_VERSION = "bank_version";
    public final static String BD_BANK_VERSION = "bd_bank_version";
    public final static String BANK_LOGIN = "bank_login";

    public final static String LOGGER_BATCH_NO = "logger_batch_no";
    public final static String BIZ_SEQ = "biz_seq";
    public final static String LOGGER_DETAIL_NO = "logger_detail_no";

    public final static String LOGGER_BANK_NO = "logger_bank_no";
    public final static String DT_QUERY = "dt_query";
    public final static String LOGGER_TYPE = "logger_type";
    /**
     * Set only on the business log record, after null characters are stripped from the message.
     */
    public final static String LOG_CONTENT = "log_content_tag";

}
