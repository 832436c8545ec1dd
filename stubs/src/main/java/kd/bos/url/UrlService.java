// Stand-in for Kingdee Cosmic's kd.bos.url.UrlService: the address this Cosmic instance is reached at, which here
// is this machine's local address.
package kd.bos.url;

public class UrlService {

    public static String getDomainContextUrl() {
        return "http://127.0.0.1:8080/ierp";
    }
}
