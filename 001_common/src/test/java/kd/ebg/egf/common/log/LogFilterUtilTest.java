/*
 * Checks that the log filters replace the value of a named key with six asterisks in key=value
 * text, XML elements and JSON objects, and leave the text unchanged when the key is absent; also
 * checks that a padded Base64 string is recognised and free text is not.
 */
package kd.ebg.egf.common.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LogFilterUtilTest {

    @Test
    void masksKvXmlAndJsonValues() {
        // The masked pair sits in the middle, so only its value up to the next & is replaced and
        // the following key=1 pair stays intact.
        assertEquals("lle=123&reqData=******&key=1", LogFilterUtil.getKVLog("lle=123&reqData=XYZ&key=1", "reqData"));
        assertEquals("a=1&pwd=******", LogFilterUtil.getKVLog("a=1&pwd=secret", "pwd"));
        assertEquals("a=1", LogFilterUtil.getKVLog("a=1", "pwd"));
        assertEquals("<a><pwd>******</pwd></a>", LogFilterUtil.getXmlLog("<a><pwd>x</pwd></a>", "pwd"));
        assertEquals("<a><b>x</b></a>", LogFilterUtil.getXmlLog("<a><b>x</b></a>", "pwd"));
        assertEquals("{\"pwd\":\"******\",\"a\":\"1\"}", LogFilterUtil.getJsonLog("{\"pwd\":\"secret\",\"a\":\"1\"}", "pwd"));
    }

    @Test
    void recognisesBase64() {
        assertEquals(true, LogFilterUtil.isBase64String("aGVsbG8="));
        assertEquals(false, LogFilterUtil.isBase64String("not base64!"));
    }
}
