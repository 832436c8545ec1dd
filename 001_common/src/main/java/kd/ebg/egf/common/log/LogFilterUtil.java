/*
 * Masks sensitive values in a message before it is logged, using the keyword rules that
 * LogFilterConfigService returns for the current EBContext's bank version. getSendResult walks the
 * rules in list order. By rule type it hands the message to getKVLog, getXmlLog or getJsonLog, or
 * it replaces the whole message when a TEXT rule named base64 meets a base64 body. The output of
 * each step is the input to the next rule. A missing context, version or rule list, or any
 * exception, leaves the message as it stands at that point.
 */
package kd.ebg.egf.common.log;

import java.util.List;

import kd.ebg.egf.common.constant.LogFilerType;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.service.log.LogFilterConfigService;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.apache.commons.codec.binary.Base64;

public class LogFilterUtil {

    /**
     * Rule key for TEXT rules, compared ignoring case; when it matches, getSendResult tests the
     * whole message with isBase64String.
     */
    public static String BASE64 = "base64";

    /**
     * Mask written in place of hidden values; all helpers here use it.
     */
    public static String OMIT = "******";

    public static String getSendResult(String sendMsg) {
        if (StringUtils.isEmpty(sendMsg)) {
            return sendMsg;
        }
        try {
            EBContext context = EBContext.getContext();
            if (context == null) {
                return sendMsg;
            }
            String bankVersion = context.getBankVersionID();
            if (StringUtils.isEmpty(bankVersion)) {
                return sendMsg;
            }
            List<LogFilterConfig> keyWords = LogFilterConfigService.getInstance().getKeyWords(bankVersion);
            if (keyWords == null || keyWords.size() == 0) {
                return sendMsg;
            }
            // Rules act on the running result in list order, so after a base64 TEXT hit every
            // later rule sees only "******". Types that match none of the four branches are
            // skipped.
            for (LogFilterConfig logFilterConfig : keyWords) {
                if (LogFilerType.TEXT.getType().equals(logFilterConfig.getWordType())) {
                    if (BASE64.equalsIgnoreCase(logFilterConfig.getWordKey()) && isBase64String(sendMsg)) {
                        sendMsg = OMIT;
                    }
                } else if (LogFilerType.KV.getType().equals(logFilterConfig.getWordType())) {
                    sendMsg = getKVLog(sendMsg, logFilterConfig.getWordKey());
                } else if (LogFilerType.XML.getType().equals(logFilterConfig.getWordType())) {
                    sendMsg = getXmlLog(sendMsg, logFilterConfig.getWordKey());
                } else if (LogFilerType.JSON.getType().equals(logFilterConfig.getWordType())) {
                    sendMsg = getJsonLog(sendMsg, logFilterConfig.getWordKey());
                }
            }
            return sendMsg;
        } catch (Exception e) {
            return sendMsg;
        }

    }

    /**
     * Counts the message as base64 only if decoding and re-encoding give back the same text, after
     * line breaks are removed and the ends are trimmed. The commons-codec decoder skips characters
     * outside the alphabet, and the encoder pads its output, so such characters or missing padding
     * make the round trip differ. For example, "abcd" passes, while "abc" fails because it comes
     * back as "abc=".
     */
    public static boolean isBase64String(String sendMsg) {
        try {
            sendMsg = sendMsg.replaceAll("[\n\r]", "").trim();
            byte[] bytes = Base64.decodeBase64(sendMsg);
            String checkBase64String = Base64.encodeBase64String(bytes);
            return checkBase64String.equals(sendMsg);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Replaces the text from the first opening tag up to the first closing tag with the opening
     * tag plus OMIT, and keeps the closing tag, so "<pwd>123</pwd>" becomes "<pwd>******</pwd>".
     * String.replace changes every identical copy of that span.
     */
    public static String getXmlLog(String sendMsg, String bankKey) {
        int startNo = sendMsg.indexOf("<" + bankKey + ">");
        int endNo = sendMsg.indexOf("</" + bankKey + ">");
        if (startNo == -1 || endNo == -1) {
            return sendMsg;
        }
        String target = sendMsg.substring(startNo, endNo);
        if (StringUtils.isEmpty(target)) {
            return sendMsg;
        }
        String replacement = "<" + bankKey + ">" + OMIT;
        sendMsg = sendMsg.replace(target, replacement);
        return sendMsg;
    }

    /**
     * Masks the key's string value and allows whitespace between the colon and the opening quote.
     * For {"pwd": "abc"}, the text before the first quote is " ", so the target grows to "pwd":
     * "abc and is replaced by "pwd":"******, giving {"pwd":"******"} with the space dropped.
     */
    public static String getJsonLog(String sendMsg, String bankKey) {
        String target = "\"" + bankKey + "\":";
        int startNo = sendMsg.indexOf(target);
        if (startNo == -1) {
            return sendMsg;
        }
        String temp = sendMsg.substring(startNo + target.length());
        int startNoContent = temp.indexOf("\"");
        if (startNoContent == -1) {
            return sendMsg;
        }
        // splits[0] is the text between the colon and the first quote; it is empty when the quote
        // follows the colon directly.
        String[] splits = temp.split("\"");

        target = target + splits[0] + "\"";

        startNo = sendMsg.indexOf(target);
        if (startNo == -1) {
            return sendMsg;
        }
        temp = sendMsg.substring(startNo + target.length());
        startNoContent = temp.indexOf("\"");
        temp = temp.substring(0, startNoContent);
        target = target + temp;

        // Every occurrence of the exact key-and-value text is replaced, not only the first one.
        sendMsg = sendMsg.replace(target, "\"" + bankKey + "\":\"" + OMIT);
        return sendMsg;
    }

    /**
     * Masks the value after the first "key=" up to the next "&", or to the end of the message when
     * no "&" follows, so "a=1&pwd=x&b=2" becomes "a=1&pwd=******&b=2".
     */
    public static String getKVLog(String sendMsg, String bankKey) {
        String matchKey = bankKey + "=";
        int index = sendMsg.indexOf(matchKey);
        if (index == -1) {
            return sendMsg;
        }
        String subContent = sendMsg.substring(index + matchKey.length());
        int splitIndex = subContent.indexOf("&");
        String subMsg = sendMsg.substring(0, index + matchKey.length()) + OMIT;
        if (splitIndex != -1) {
            // splitIndex counts from the start of subContent, so the prefix length is added back
            // to resume exactly at the "&".
            return subMsg + sendMsg.substring(index + matchKey.length() + splitIndex);
        }
        return subMsg;
    }

    /**
     * Runs getKVLog on a sample query string; it prints lle=123&reqData=******&key=1.
     */
    public static void main(String[] args) {
        String str = "lle=123&reqData=Ux5pHTe1R61wWFZCnz4I/GDe7UHGo/9MaUj6albMY9b/fJE/xKCu2tHhvIdD2SizQUQv+0YhB+U/O501LCiEa/WHOfNwiyWVPXL43KxoIW59W+eoF8dIfSpCp/Gbc4C1YS8IIbMNA3RAg5+7vHAQbswLs1F+utsenAu7MN9DgsQ6dw0lzUPnHTsxL+G3JiFIvUlObAWQqM7C4bxT5AOpAiRrPAqGHnRy3UYzJyPbwRqdsWDxsODr/bMa1SIxq1u2HNKRBQi4b30pExtgzK+WxY+27f/UM9sz1e8inC6teIpSascbmndBd6808j6IBHZAFAkz1BNynYp/u9Y9m1vwtf0QhLfzQeM/ADLdRdHhFdq3PcYmFWYgwJIlWwzP2k7lUL47eARJgEToDIr4HrGzYrMKpFWkMltHg8W8xcN0BtxQ5ftLMB0edxkQ8Xc0NgNKCT2eyLYS5ImlNJ+YxMWxq5KClSEy+vfqEp8KH1yjpsAis0GhOAzo+qlUPPWUwV2x/AjK9js+B1sIlI3VxG1vUntWsU6aV5Hbz0LG7/iLj9Wb68ZDlPO1x8xjvbuczwksKN69wCpQU49nAbwlkw6KhgYV2wNa8BnYsbgK6+/J1tripWHcpGzk2fsoQes6izcLGUFVUETDoDaTLM8G03d3E8sh3dBRDMa8I2wNMha7a8fGKjH5rbe7gLxA8Ws0IBFQy9zDJDDrnw1jWn7fZwjsnvR1Bs/+By46+4brpICasz0+fyVNXPpHMdCb9pIoktDqIPAlJhGEafYm/TRWpaJAf8uZuVg/Oq81pjFss1PPxp88jNRjKDvNHQqYDU08b4pOtVNtkLsP7YHOAvltyIax2ilsXbD1M5zG06ZUp8Cf11JnIy7xR+n4R7OfDCoKYnF28yknjIDb7imUxrCZSjqWdYEugNLaIIGyP6hQTKKUhHBuzKhi3qT7eJ910jIbUpIBUbqJl4Muz01pgChY+HhkMA5KKPlx0ry2SP8hv17Jz3A=&key=1";
        System.out.println(getKVLog(str, "reqData"));
    }

}
