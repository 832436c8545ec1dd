/*
 * Tests reading response text against a codeless response scheme. CodeLessUtil finds the outer
 * code, ParseUtil finds the inner code and maps codes to success or fail through the saved rules,
 * and a repeat node switches reading to batch mode. The scheme helper builds R1 with a root,
 * head/code marked out_code and an empty body; each test adds the nodes it needs, then saves the
 * scheme and sets it in the context. Each case starts from a new context and an empty store
 * because the scheme and rules are saved again every time.
 */
package kd.ebg.egf.common.codeless.ParserUtil;

import static kd.ebg.egf.common.codeless.CodelessStore.codeRule;
import static kd.ebg.egf.common.codeless.CodelessStore.row;
import static kd.ebg.egf.common.codeless.CodelessStore.rsp;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.ebg.egf.common.codeless.CodelessStore;
import kd.ebg.egf.common.codeless.PackerUtil.CodeLessUtil;
import kd.ebg.egf.common.codeless.PackerUtil.ResponseCode;
import kd.ebg.egf.common.context.EBContext;

import org.junit.jupiter.api.Test;

class ParseUtilTest {

    /** Saves scheme R1 with the out rules (0000 success, otherwise fail) and inner rules (S success, containing 6 fail). */
    private static DynamicObject scheme(String contentType) {
        DynamicObject scheme = CodelessStore.scheme("R1", contentType);
        row(scheme, "rspcode_outentity", "seq", 1, "rsp_out_judgings", codeRule("OUT1", "out_code", "=", "0000"), "rsp_out_result", "success");
        row(scheme, "rspcode_outentity", "seq", 2, "rsp_out_judgings", codeRule("OUT2", "out_code", "!=", "0000"), "rsp_out_result", "fail");
        row(scheme, "rspcode_innerentity", "seq", 1, "rsp_inner_judgings", codeRule("IN1", "inner_code", "=", "S"), "rsp_inner_result", "success");
        // "contains 6" matches codes such as 600, which the cases use for an inner failure.
        row(scheme, "rspcode_innerentity", "seq", 2, "rsp_inner_judgings", codeRule("IN2", "inner_code", "contains", "6"), "rsp_inner_result", "fail");
        rsp(scheme, 1, 0, "root", "structure_node", "");
        rsp(scheme, 2, 1, "head", "structure_node", "");
        // The last argument sets rsp_code_field, which marks this node as the outer code.
        rsp(scheme, 3, 2, "code", "business_node", "out_code");
        rsp(scheme, 4, 1, "body", "structure_node", "");
        return scheme;
    }

    @Test
    void readsOutCodeInnerCodeAndResultForXmlAndJson() throws Exception {
        // Each case is {content type, response, out code, out msg, out result, inner code, inner
        // msg, inner result}. E1 is not 0000, so its out result is fail, and 600 contains 6, so
        // its inner result is fail. In the last case the numeric codes 1 and 600 must be read back
        // as the strings "1" and "600".
        String[][] cases = {
                {"xml", "<root><head><code>0000</code><msg>ok</msg></head><body><stat>S</stat><info>done</info></body></root>",
                        "0000", "ok", "success", "S", "done", "success"},
                {"json", "{\"root\":{\"head\":{\"code\":\"E1\",\"msg\":\"bad\"},\"body\":{\"stat\":\"600\",\"info\":\"limit\"}}}",
                        "E1", "bad", "fail", "600", "limit", "fail"},
                // records repeated beside the codes; codes given as json numbers
                {"xml", "<root><head><code>0000</code><msg>ok</msg></head><body><stat>S</stat><info>done</info>"
                        + "<rec>1</rec><rec>2</rec></body></root>", "0000", "ok", "success", "S", "done", "success"},
                {"json", "{\"root\":{\"head\":{\"code\":1,\"msg\":\"bad\"},\"body\":{\"stat\":600,\"info\":\"limit\"}}}",
                        "1", "bad", "fail", "600", "limit", "fail"}};
        for (String[] c : cases) {
            // The new context empties the store, so each case's scheme and rules are saved into a
            // clean store.
            EBContext ctx = CodelessStore.context();
            DynamicObject scheme = scheme(c[0]);
            // msg, stat and info are added here, not in the scheme helper, because the batch test
            // puts a list node under body instead.
            rsp(scheme, 5, 2, "msg", "business_node", "out_msg");
            rsp(scheme, 6, 4, "stat", "business_node", "inner_code");
            rsp(scheme, 7, 4, "info", "business_node", "inner_msg");
            CodelessStore.use(ctx, scheme);

            // Code and message come from the nodes marked out_code and out_msg.
            ResponseCode out = CodeLessUtil.getResponseCodeNode(c[1]);
            assertEquals(c[2], out.getCode());
            assertEquals(c[3], out.getMsg());
            // Only the outer code is passed; the inner arguments are null.
            assertEquals(c[4], ParseUtil.getResult(out, null, null, "NOTE"));
            // The inner code comes from stat (inner_code), its message from info (inner_msg), and
            // its result from the inner rules.
            ResponseCode inner = ParseUtil.getInnerCode(c[1], "NOTE");
            assertEquals(c[5], inner.getCode());
            assertEquals(c[6], inner.getMsg());
            assertEquals(c[7], inner.getResult());
            // These schemes have no repeat node, so batch parsing is off.
            assertFalse(ParseUtil.isBatchParser());
        }
    }

    @Test
    void readsRepeatedNodeAsBatch() {
        // Each case is {content type, response, expected record count}. The XML list appears once,
        // so it yields one record, and the JSON array yields two.
        Object[][] cases = {
                {"json", "{\"root\":{\"head\":{\"code\":\"0000\"},\"body\":{\"list\":"
                        + "[{\"stat\":\"S\",\"no\":\"1\"},{\"stat\":\"600\",\"no\":\"2\"}]}}}", 2},
                {"xml", "<root><body><list><stat>S</stat><no>1</no></list></body></root>", 1}};
        for (Object[] c : cases) {
            EBContext ctx = CodelessStore.context();
            DynamicObject scheme = scheme((String) c[0]);
            // list is a repeat node under body, which makes the scheme a batch parser.
            rsp(scheme, 5, 4, "list", "repeat_node", "");
            rsp(scheme, 6, 5, "stat", "business_node", "inner_code");
            // no maps to billNo through rsp_ebgparam, yet records are still keyed by the node name
            // no, as the assertion below checks.
            rsp(scheme, 7, 5, "no", "business_node", "").set("rsp_ebgparam", "billNo");
            CodelessStore.use(ctx, scheme);

            assertTrue(ParseUtil.isBatchParser());
            List<Map<String, Object>> batch = ParseUtil.getRepeaterData((String) c[1]);
            assertEquals(c[2], batch.size());
            assertEquals("1", batch.get(0).get("no"));
            // Each record's stat goes through the inner rules alone: S gives success and 600 gives
            // fail.
            assertEquals("success", ParseUtil.getResult(null, (String) batch.get(0).get("stat"), null, "NOTE"));
            // Only the JSON case has a second record.
            if (batch.size() > 1) {
                assertEquals("fail", ParseUtil.getResult(null, (String) batch.get(1).get("stat"), null, "NOTE"));
            }
        }
    }

    @Test
    void refusesResponseWithoutOutCode() {
        EBContext ctx = CodelessStore.context();
        CodelessStore.use(ctx, scheme("xml"));
        // An empty code element counts as a missing outer code.
        Exception e = assertThrows(RuntimeException.class, () -> CodeLessUtil.getResponseCodeNode("<root><head><code/></head></root>"));
        assertEquals("交互响应码不存在，请确保外层响应码字段维护正确", e.getMessage());
    }
}
