/*
 * Reads settings from aqapcloud.properties into one shared Properties held by a static instance,
 * and expands ${NAME:default} placeholders in values from environment variables. getValue(String)
 * loads the file on first use. It prefers config/ under the working directory and falls back to
 * the classpath. It then strips a ${...} wrapper from the key, looks the key up and passes the
 * value to match, which calls parse for each placeholder. The typed getValue converts that string
 * to a List, Integer, Long, Boolean or String.
 */
package kd.ebg.egf.common.utils.file;

import com.google.common.io.Resources;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Stack;

import kd.bos.dataentity.resource.ResManager;

public class PropertiesUtils {
    private static final PropertiesUtils instance = new PropertiesUtils();
    /**
     * Null until the first getValue call; getValue loads the file only while this is null, so
     * later edits to the file are not seen.
     */
    private Properties props;

    public static PropertiesUtils getInstance() {
        return instance;
    }

    public Properties getProps() {
        return props;
    }

    public void setProps(Properties props) {
        this.props = props;
    }


    public static String getValue(String key) {
        PropertiesUtils propertiesUtils = getInstance();
        if (propertiesUtils.getProps() == null) {
            // Set before loading, so the instance counts as loaded even if reading fails. An
            // IOException then returns null for this call, and later calls look keys up in the
            // empty set.
            propertiesUtils.setProps(new Properties());
            String fileNamePath = System.getProperty("user.dir") + "/config/aqapcloud.properties";
            try {
                if (FileCommonUtils.getFileByPath(fileNamePath).exists()) {
                    fileNamePath = CleanPathUtil.cleanString(fileNamePath);
                    try (
                            InputStream in = new FileInputStream(fileNamePath)
                    ) {
                        propertiesUtils.getProps().load(new InputStreamReader(in, "utf-8"));
                    }

                } else {
                    URL url = Resources.getResource("aqapcloud.properties");
                    try (InputStream in = url.openStream()) {
                        propertiesUtils.getProps().load(new InputStreamReader(in, "utf-8"));
                    }
                }
                // 若key为空值，则抛空指针异常
                if (key == null || "".equalsIgnoreCase(key)) {
                    throw new NullPointerException(ResManager.loadKDString("key值为空","PropertiesUtils_0","ebg-egf-common",new Object[0]));
                }
            } catch (IOException e) {
                return null;
            }
        }
        // A key written as "${db.url}" is looked up as "db.url".
        if(key.startsWith("${") && key.endsWith("}")){
            key = key.substring(2, key.length()-1);
        }
        String value = propertiesUtils.getProps().getProperty(key);
        // Missing keys, empty values and the literal text null in any case all become the empty
        // string before placeholder expansion.
        if (isEmpty(value) || value.equalsIgnoreCase("null")) {
            value = "";
        }
        return match(value);
    }

    public static <T> T getValue(String key, Class<T> requiredType) {
        String value = getValue(key);
        Object obj = "";
        // isAssignableFrom is tested from the requested type, so List, Collection or Object all
        // take this branch. A value "a,b" gives [a, b], and an empty value gives a list holding
        // one empty string.
        if (requiredType.isAssignableFrom(List.class)) {
            String[] temp = value.split(",");
            List<String> list = new ArrayList<>(1);
            for (String str : temp) {
                list.add(str);
            }
            obj = list;
        } else if (requiredType.isAssignableFrom(Integer.class)) {
            // Empty maps to 0; non-numeric text makes parseInt throw NumberFormatException.
            if (isEmpty(value)) {
                value = "0";
            }
            obj = Integer.parseInt(value);
        } else if (requiredType.isAssignableFrom(Long.class)) {
            if (isEmpty(value)) {
                value = "0";
            }
            obj = Long.valueOf(value);
        } else if (requiredType.isAssignableFrom(Boolean.class)) {
            if (isEmpty(value)) {
                value = "false";
            }
            // parseBoolean gives true only for "true" in any case; any other text gives false.
            obj = Boolean.parseBoolean(value);
        } else if (requiredType.isAssignableFrom(String.class)) {
            if (isEmpty(value)) {
                obj = "";
            } else {
                obj = value;
            }
        }
        // A type matching none of the branches returns the initial empty string.
        return (T) obj;
    }



    /**
     * 从环境变量中获取值
     */
    public static String parse(String value) {
        // For "PORT:8080", prop is PORT and the default is 8080; without a colon, the whole text
        // is the variable name.
        int index = value.indexOf(":");
        String prop = index < 0 ? value : value.substring(0, index);
        //从操作系统环境变量中获取要引用的属性的值
        String defaultVal = System.getenv(prop);
        if (isEmpty(defaultVal)) {
            //没有环境变量则截取冒号后面的值，作为默认值
            if (index > 0 && index < value.length() - 1) {
                defaultVal = value.substring(index + 1);
            }
        }
        value = defaultVal;
        return value;
    }

    /**
     * 匹配出值,支持${}语法
     */
    public static String match(String value) {
        // Holds start indexes of open braces. For "${" the index of '$' is pushed, and for a bare
        // '{' after position 1 the brace itself, so a '}' can tell which kind it closes.
        Stack matchStack = new Stack();
        StringBuilder sb = new StringBuilder();
        List<String> tempList = new ArrayList(16);
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) == '$' && i + 1 < value.length() && value.charAt(i + 1) == '{') {
                matchStack.push(i);
            } else if (i > 1 && value.charAt(i) == '{' && value.charAt(i - 1) != '$') {
                matchStack.push(i);
            } else if (i > 1 && value.charAt(i) == '}') {
                // Each '}' after position 1 pops one entry; a '}' with nothing open makes pop
                // throw EmptyStackException.
                int index = Integer.parseInt(String.valueOf(matchStack.pop()));
                // Only a placeholder close is resolved, and the literal text gathered so far is
                // flushed first to keep order. With X unset, "a${X:1}b" yields the pieces "a" and
                // "1" plus the trailing "b", giving "a1b".
                if (i > index && value.charAt(index) == '$') {
                    if (!isEmpty(sb.toString())) {
                        tempList.add(sb.toString());
                        sb = new StringBuilder();
                    }
                    tempList.add(parse(value.substring(index + 2, i)));
                }
            } else {
                // Characters inside any open brace are dropped, so "abc{d}e" gives "abce".
                if (matchStack.isEmpty()) {
                    sb.append(value.charAt(i));
                }
            }
        }
        String tempStr = sb.toString();
        StringBuilder rsb = new StringBuilder();
        if (tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                // Placeholders resolving to null or empty are left out, and the text after the
                // last placeholder is appended at the end.
                if (!isEmpty(tempList.get(i))) {
                    rsb.append(tempList.get(i));
                }
            }
            rsb.append(tempStr);
            tempStr = rsb.toString();
        }
        return tempStr;
    }


    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

}
