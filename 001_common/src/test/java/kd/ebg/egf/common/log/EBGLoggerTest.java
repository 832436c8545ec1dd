/*
 * Tests where EBGLogger sends text. Once MDCUtil.initMDC has copied an EBContext with logger
 * numbers into the MDC, request, response, privacy and filter logs are stored as aqap_biz_log rows
 * and index logs as aqap_new_log rows. Without those numbers, text goes only to the SLF4J backend.
 * Privacy and filter rules read from stored rows replace values with six asterisks. The
 * app-starter log type writes its own file, which the next init for that type empties. After each
 * test, reset clears the store, both contexts and the MDC, so no logging state carries over.
 */
package kd.ebg.egf.common.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.EntityStore;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.file.ReadFileUtil;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.MDC;

class EBGLoggerTest {

    private final EBGLogger logger = EBGLogger.getInstance().getLogger(EBGLoggerTest.class);

    @AfterEach
    void reset() {
        EntityStore.clear();
        EBContext.destroy();
        RequestContext.clear();
        MDC.clear();
    }

    private void startBusiness() {
        RequestContext.create("t1", "acct1", 1L);
        EBContext.setContext(EBContext.builder().customID("t1").bankVersionID("BANKX").bankLoginID("L1")
                .bizName("pay").loggerBatchNo("N1").loggerDetailNo("N1").loggerBankNo("K1").build());
        // initMDC copies the context's customer, bank and logger numbers into the MDC. The logger
        // decides from the MDC whether to store rows.
        MDCUtil.initMDC(EBContext.getContext());
    }

    private static List<DynamicObject> rows(String entity) {
        return EntityStore.find(entity, null);
    }

    @Test
    void writesBusinessLogsOnceMdcHoldsLoggerNumbers() {
        startBusiness();
        // The {} placeholder is filled before storing, so the row ends with "request <a>1</a>".
        logger.infoRequest("request {}", "<a>1</a>");
        logger.infoResponse("response <b>2</b>");
        logger.infoIndex("index");

        List<DynamicObject> bizLogs = rows("aqap_biz_log");
        // Only the request and response calls make aqap_biz_log rows. infoIndex writes to
        // aqap_new_log instead.
        assertEquals(2, bizLogs.size());
        assertEquals("bussiness_request", bizLogs.get(0).getString("logger_type"));
        // The stored text ends with the abbreviated logger name, made of package initials and the
        // class name, then the level, "]: " and the message.
        assertTrue(bizLogs.get(0).getString("log_content_tag").endsWith("k.e.e.c.l.EBGLoggerTest INFO]: request <a>1</a>"));
        assertEquals("bussiness_response", bizLogs.get(1).getString("logger_type"));
        assertTrue(bizLogs.get(1).getString("log_content_tag").endsWith("]: response <b>2</b>"));
        // Each row also carries the business name and the bank logger number from the context.
        assertEquals("pay", bizLogs.get(1).getString("biz_name"));
        assertEquals("K1", bizLogs.get(1).getString("logger_bank_no"));

        List<DynamicObject> newLogs = rows("aqap_new_log");
        assertEquals(1, newLogs.size());
        assertEquals("N1", newLogs.get(0).getString("logger_detail_no"));
        assertEquals("BANKX", newLogs.get(0).getString("bank_version"));
        assertEquals("业务日志", newLogs.get(0).getString("logger_type"));
    }

    @Test
    void withoutLoggerNumbersTextGoesToSlf4jOnly() {
        List<String> printed = new ArrayList<>();
        // In this setup SLF4J output reaches java.util.logging, so a handler on the same-named JUL
        // logger records what is printed.
        Logger jul = Logger.getLogger(EBGLoggerTest.class.getName());
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                printed.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        jul.addHandler(handler);
        try {
            logger.info("started {}", "ok");
            RequestContext.create("t1", "acct1", 1L);
            // The test expects that, with a request context but no logger numbers in the MDC, this
            // message is neither printed nor stored.
            logger.info("after login");
        } finally {
            jul.removeHandler(handler);
        }
        assertEquals(List.of("started ok"), printed);
        assertTrue(rows("aqap_biz_log").isEmpty());
        assertTrue(rows("aqap_new_log").isEmpty());
    }

    @Test
    void privacyAndFilterRulesMaskTheirFields() {
        DynamicObject privacy = BusinessDataServiceHelper.newDynamicObject("aqap_log_privacy");
        privacy.set("bank_version", "BANKX");
        privacy.set("bank_key", "pwd");
        privacy.set("bank_type", "xml");
        DynamicObject bank = BusinessDataServiceHelper.newDynamicObject("aqap_bank");
        bank.set("number", "BANKX");
        DynamicObject filter = BusinessDataServiceHelper.newDynamicObject("aqap_log_filter_config");
        filter.set("group", bank);
        filter.set("enable", "1");
        filter.set("word_key", "reqData");
        filter.set("word_type", "kv");
        // The filter row links the bank object through group, while the privacy row names BANKX by
        // number.
        SaveServiceHelper.save(new DynamicObject[]{bank, privacy, filter});
        startBusiness();

        // Both rules apply here: the xml rule for pwd masks the element's content, and the kv rule
        // for reqData masks only that value, leaving lle and key unchanged.
        logger.infoPrivacy("<a><pwd>x</pwd><q>lle=1&reqData=XYZ&key=1</q></a>");
        logger.infoFilerLog("reqData=XYZ");
        List<DynamicObject> bizLogs = rows("aqap_biz_log");
        assertTrue(bizLogs.get(0).getString("log_content_tag")
                .endsWith("]: <a><pwd>******</pwd><q>lle=1&reqData=******&key=1</q></a>"));
        // infoFilerLog applies the kv filter to plain key=value text.
        assertTrue(bizLogs.get(1).getString("log_content_tag").endsWith("]: reqData=******"));
        // Text that does not contain the key is returned unchanged.
        assertEquals("ok", LogFilterUtil.getKVLog("ok", "reqData"));
    }

    @Test
    void startUpLogGoesToItsFileAndTheNextStartClearsIt(@TempDir Path dir) {
        // user.dir is pointed into the temp directory so the log file is written there, and the
        // finally block restores it.
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.resolve("app").toString());
        try {
            RequestContext.create("t1", "acct1", 1L);
            MDCUtil.initBizLogMDC(BizLogType.APP_STARTER);
            logger.info("请求 {}", "<pwd>******</pwd>");
            logger.info("响应");
            String log = ReadFileUtil.readLog("appStarter.log");
            // Each line is a bracketed header, "]: " and the message, ending with CRLF. Masked
            // text is written as given, and the app-starter type stores no rows.
            assertTrue(log.matches("(?s).*]: 请求 <pwd>\\*{6}</pwd>\r\n\\[[^\r]*]: 响应\r\n"), log);
            assertTrue(rows("aqap_biz_log").isEmpty());

            // A second init for the same type empties the file, so the earlier lines are gone.
            MDCUtil.initBizLogMDC(BizLogType.APP_STARTER);
            assertFalse(ReadFileUtil.readLog("appStarter.log").contains("请求"));
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }
}
