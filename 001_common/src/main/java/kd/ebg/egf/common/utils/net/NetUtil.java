/*
 * Reads this host's network identity. The local address is the one the host name resolves to, with
 * the loopback address as a fallback. The hardware address comes from the first non-loopback
 * interface that has one and is written as dash-separated lowercase hex.
 */
package kd.ebg.egf.common.utils.net;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

public class NetUtil {

    /**
     * 本机IP
     */
    public static String getLocalhostStr() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            // If the name cannot be resolved, the loopback address is returned instead of an
            // exception.
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }

    /**
     * 本机MAC地址（首个有硬件地址的网卡），格式 xx-xx-xx-xx-xx-xx，取不到时为空串
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces are tried in the order the platform lists them, so on a machine with
                // several adapters the result depends on that order.
                if (mac != null && mac.length > 0 && !ni.isLoopback()) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        if (sb.length() > 0) {
                            sb.append('-');
                        }
                        // %02x writes each byte as two unsigned hex digits; for example, byte -1
                        // becomes "ff" and byte 10 becomes "0a".
                        sb.append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces and the case where no interface qualifies both give an
            // empty string.
            return "";
        }
        return "";
    }
}
