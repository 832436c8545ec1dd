/*
 * Computes the MD5 digest of a string as hex text, encoding it in UTF-8 unless a charset is given.
 */
package kd.ebg.egf.common.utils.crypto;

public class DigestUtil
{
    public static String md5Hex(String data, String charset) {
        return new Digester(DigestAlgorithm.MD5).digestHex(data, charset);
    }

    public static String md5Hex(String data) {
        return md5Hex(data, "UTF-8");
    }
}
