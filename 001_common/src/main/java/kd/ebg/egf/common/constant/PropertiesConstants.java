/*
 * Loads the aqap_i18n.properties classpath resource into a shared instance and answers key lookups
 * from it, returning an empty string for absent keys.
 */
package kd.ebg.egf.common.constant;

import com.google.common.io.Resources;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Properties;

import kd.ebg.egf.common.log.EBGLogger;

public class PropertiesConstants {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(PropertiesConstants.class);

    private static final PropertiesConstants instance = new PropertiesConstants();

    private volatile Properties props;

    public PropertiesConstants() {
        try {
            if (props == null) {
                props = new Properties();
                // The Properties object exists before this lookup, so a missing resource or a read
                // failure is only logged and leaves an empty or partly filled table.
                URL url = Resources.getResource("aqap_i18n.properties");
                try (InputStream in = url.openStream()) {
                    // Reads the file as UTF-8 so that non-ASCII values survive;
                    // Properties.load(InputStream) would assume ISO-8859-1.
                    props.load(new InputStreamReader(in, "utf-8"));
                }
            }
        } catch (Exception e) {
            logger.error("load aqap_i18n.properties exception", e);
        }
    }

    public static PropertiesConstants getInstance() {
        return instance;
    }

    public Properties getProps() {
        return props;
    }

    public static String getValue(String key) {
        PropertiesConstants instance = PropertiesConstants.getInstance();
        return instance.getProps().getProperty(key, "");
    }
}
