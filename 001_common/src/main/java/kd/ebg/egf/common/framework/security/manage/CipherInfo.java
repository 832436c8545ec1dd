/*
 * Holds an encrypted string split into its version and remaining text, as getCipherInfo makes it.
 * It also carries a byte array that only setFileBytes fills and that stays null otherwise.
 */
package kd.ebg.egf.common.framework.security.manage;

/**
 * 密文信息：版本号（0 为无版本号的历史数据）与去掉版本号后的密文
 */
public class CipherInfo {

    private int cipherVersion;

    private String cipherData;

    private byte[] fileBytes;

    public CipherInfo(int cipherVersion, String cipherData) {
        this.cipherVersion = cipherVersion;
        this.cipherData = cipherData;
    }

    public int getCipherVersion() {
        return cipherVersion;
    }

    public String getCipherData() {
        return cipherData;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }
}
