/*
 * Serializable, HashMap-backed parameters. A missing key returns null, and setting an existing key
 * replaces its value.
 */
package kd.ebg.egf.common.framework.conf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParameterImpl implements IParameter, Serializable {

    private Map<String, String> bankParameters = new HashMap<>(16);

    @Override
    public String getBankParameter(String key) {
        return bankParameters.get(key);
    }

    public void setBankParameter(String key, String value) {
        bankParameters.put(key, value);
    }
}
