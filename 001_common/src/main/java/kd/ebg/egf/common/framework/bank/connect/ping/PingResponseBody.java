/*
 * Serializable ping reply carrying a single data string, null until set.
 */
package kd.ebg.egf.common.framework.bank.connect.ping;

import java.io.Serializable;

public class PingResponseBody implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
