/*
 * Masks XML or JSON values in a message using the LogPrivacy rules that LogPrivacyService returns
 * for the current bank version, and feeds the message through each rule in order. Nothing here is
 * caught. A current EBContext must exist, because it is dereferenced without a null check.
 */
package kd.ebg.egf.common.log;

import java.util.List;
import java.util.regex.Pattern;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.service.log.LogPrivacyService;
import kd.ebg.egf.common.utils.string.StringUtils;

public class LogPrivacyUtil {
    public static String getSendResult(String sendMsg) {
        if (StringUtils.isEmpty(sendMsg)) {
            return sendMsg;
        }
        EBContext context = EBContext.getContext();
        String bankVersion = context.getBankVersionID();
        if (StringUtils.isEmpty(bankVersion)) {
            return sendMsg;
        }
        List<LogPrivacy> keyWords = LogPrivacyService.getInstance().getKeyWords(bankVersion);
        if (keyWords == null || keyWords.size() == 0) {
            return sendMsg;
        }
        // Only types exactly equal to "xml" or "json" act; other types leave the message
        // unchanged.
        for (LogPrivacy logPrivacy : keyWords) {
            if ("xml".equals(logPrivacy.getType())) {
                sendMsg = getXmlLog(sendMsg, logPrivacy.getBankKey());
            } else if ("json".equals(logPrivacy.getType())) {
                sendMsg = getJsonLog(sendMsg, logPrivacy.getBankKey());
            }
        }
        return sendMsg;
    }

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
        // The backslashes keep the asterisks literal in the replaceAll replacement string, so the
        // result reads "<key>******".
        String replacement = "<" + bankKey + ">\\*\\*\\*\\*\\*\\*";
        // Pattern.quote makes target match as plain text, so every copy of the span from the
        // opening tag to the closing tag is masked.
        sendMsg = sendMsg.replaceAll(Pattern.quote(target), replacement);
        return sendMsg;
    }

    /**
     * The quote must follow the colon directly: {"pwd":"abc"} becomes {"pwd":"******"}, while
     * {"pwd": "abc"} is left as it is.
     */
    public static String getJsonLog(String sendMsg, String bankKey) {
        String target = "\"" + bankKey + "\":\"";
        int startNo = sendMsg.indexOf(target);
        if (startNo == -1) {
            return sendMsg;
        }
        String temp = sendMsg.substring(startNo + target.length());
        int startNoContent = temp.indexOf("\"");
        if (startNoContent == -1) {
            return sendMsg;
        }
        temp = temp.substring(0, startNoContent);
        target = "\"" + bankKey + "\":\"" + temp;
        sendMsg = sendMsg.replaceAll(Pattern.quote(target), "\"" + bankKey + "\":\"\\*\\*\\*\\*\\*\\*");
        return sendMsg;
    }

    public static void main(String[] args) {
    }
}
