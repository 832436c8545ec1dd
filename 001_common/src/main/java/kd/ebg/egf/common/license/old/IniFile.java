/*
 * Parses a UTF-8 INI stream in one constructor pass into sections of trimmed key/value pairs, kept
 * in file order, and then serves lookups by section name. A malformed line, or a stream with no
 * sections, throws InvalidFormatException. The constructor reads the stream but leaves closing it
 * to the caller.
 */
package kd.ebg.egf.common.license.old;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * INI 文件：[节] 下的 键=值 行；空行与 ; # 开头的注释行忽略。节按文件中的顺序保存。
 */
public class IniFile {

    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

    public IniFile(InputStream inputStream) throws IOException, InvalidFormatException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        Map<String, String> current = null;
        String line;
        int lineNo = 0;
        while ((line = reader.readLine()) != null) {
            lineNo++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                current = new LinkedHashMap<>();
                // A repeated section name replaces the earlier map but keeps the first position in
                // the order.
                sections.put(line.substring(1, line.length() - 1).trim(), current);
                continue;
            }
            int eq = line.indexOf('=');
            // A key/value line needs a section above it and a non-empty key. "=x" has eq 0 and
            // fails, while "a=" stores an empty value.
            if (current == null || eq <= 0) {
                throw new InvalidFormatException("invalid ini line " + lineNo);
            }
            // Only the first '=' splits the line, so "a=b=c" gives value "b=c". A repeated key in
            // a section keeps the last value.
            current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        if (sections.isEmpty()) {
            throw new InvalidFormatException("no section in ini file");
        }
    }

    public Set<String> getSections() {
        return sections.keySet();
    }

    public Map<String, String> getSection(String name) {
        return sections.get(name);
    }
}
