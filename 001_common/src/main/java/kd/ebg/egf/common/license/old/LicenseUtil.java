/*
 * Decodes and checks encrypted license fields using the shared LicenseKey algorithms. decrypt
 * first verifies and strips a 16-character hash suffix, salted according to isValidate. It then
 * splits the rest into fixed-width chunks; each chunk carries a four-character ciphertext length
 * that is checked before the RSA key decrypts it, and the plaintexts are concatenated. encryptAES
 * and decryptAES wrap the AES cipher with Utils encoding and turn any failure into
 * INVALID_LICENSE.
 */
package kd.ebg.egf.common.license.old;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.utils.string.StringUtils;

public class LicenseUtil {

    private static final LicenseKey licenseKey = LicenseKey.getInstance();

    
    public static String decrypt(String label,String dest,boolean isValidate)
        throws LicenseFileErrorException {
        // Verifies the hash suffix by default.
        return decrypt(label,dest,isValidate,true);
    }
    
    public static String decrypt(String label,String dest,boolean isValidate,boolean isCheckHash)
        throws LicenseFileErrorException {
        // A null field decodes to an empty string; with hash checking on, an empty one is rejected
        // by checkHash.
        if(dest==null){
            return "";
        }
        List<byte[]> list=getCheckedEnrypted(label,dest,isValidate,isCheckHash);
        StringBuilder plaintext=new StringBuilder();
        for(byte[] value:list){
            // Needs LicenseKey.init to have set the RSA cipher, or getCa is null;
            // RSACryptoAlgorithm.decrypt logs failures and returns null rather than throwing.
            plaintext.append(StringUtils.byteToString(licenseKey.getCa().decrypt(value)));
        }
        return plaintext.toString();
    }
    
    public static String encryptAES(String source)
        throws LicenseFileErrorException {
        if(StringUtils.isEmpty(source)){
            return "";
        }
        try {
            // The source is encoded as ISO8859-1 bytes, so characters outside that set are
            // replaced before encryption.
            String c= Utils.encode(licenseKey.getAes().encrypt(source.getBytes("ISO8859-1")));
            return c;
          } catch (Exception e) {
            throw new LicenseFileErrorException(LicenseFileErrorException.INVALID_LICENSE,e);
        }
    }
    
    public static String decryptAES(String source)
        throws LicenseFileErrorException {

        if(StringUtils.isEmpty(source)){
            return "";
        }
        try {
            // Any exception, including one from decoding malformed input, is wrapped as
            // INVALID_LICENSE with the cause attached.
            byte[] b=licenseKey.getAes().decrypt(Utils.decode(source));

            String rs= StringUtils.byteToString(b);
            return rs;

        } catch (Exception e) {
            throw new LicenseFileErrorException(LicenseFileErrorException.INVALID_LICENSE,e);
        }
     }
    
    
    
    
    
    /**
     * The text is cut every 5468 characters, and each full chunk plus any shorter remainder
     * becomes one entry. Example: 12000 characters give n=2 and m=1064, so the chunks are 5468,
     * 5468 and 1064 characters long.
     */
    private static List<byte[]> getCheckedEnrypted(String label,String pStr,boolean isValidate,boolean isCheckHash)
        throws LicenseFileErrorException {
        if(isCheckHash) {
            pStr=checkHash(label,pStr,isValidate);
        }
        List<byte[]> list=new ArrayList<>(16);
        int split=5468;
        int n=pStr.length()/split;
        int m=pStr.length()%split;
        for(int i=0;i<n;i++){
            String part=pStr.substring(0, split);
            // pStr is shortened only when more text follows; after the last full chunk with no
            // remainder it is left as is, and the step below sees m=0 and adds nothing.
            if(i!=n-1||m>0){
                pStr=pStr.substring(split);
            }
            list.add(checkLength(label,part));
        }
        if(m>0){
            list.add(checkLength(label,pStr));
        }
        return list;
    }
    
    /**
     * Each chunk ends with four characters giving the ciphertext length in bytes, and the part
     * before them is hex text that decodes to Base64. The length must be a multiple of 128 and no
     * larger than the decoded bytes, which are then cut to exactly that length. For example,
     * suffix 0256 keeps 256 bytes, while 0200 fails because 200 % 128 is 72. A chunk shorter than
     * four characters throws from substring before the try block.
     */
    private static byte[] checkLength(String label,String pStr) throws LicenseFileErrorException {
        int len=pStr.length();
        String enryptedPart=pStr.substring(0, len-4);
        String enryptedSize=pStr.substring(len-4);
        byte[] encryptedData=null;
        int cipherLen=0;
        try {
            cipherLen=Integer.parseInt(enryptedSize);
            
            enryptedPart= Utils.hexStr2Str(enryptedPart);
            encryptedData=Coder.decryptBASE64(enryptedPart);
            // These throws land in the catch below, so the caller sees an INVALID_LICENSE whose
            // cause is another INVALID_LICENSE.
            if(cipherLen%128!=0){
                throw new LicenseFileErrorException(LicenseFileErrorException.INVALID_LICENSE,label);
            }
            if(encryptedData.length<cipherLen){
                throw new LicenseFileErrorException(LicenseFileErrorException.INVALID_LICENSE,label);
            }
        } catch (Exception e) {
            throw new LicenseFileErrorException(LicenseFileErrorException.INVALID_LICENSE,label,e);
        }
        return Utils.arrayCopyOf(encryptedData, cipherLen);
    }
    
    
    /**
     * Package-private. The last 16 characters must equal the first 16 of hash(body, isValidate);
     * on a match the body without them is returned. A string of 16 or fewer characters is rejected
     * outright.
     */
    static String checkHash(String label,String pStr,boolean isValidate)
        throws LicenseFileErrorException {
        int len=pStr.length();
        if(len<=16){
            throw new LicenseFileErrorException(LicenseFileErrorException.INVALID_LICENSE,label);
        }
        String enryptedPart=pStr.substring(0, len-16);
        String hashPart=pStr.substring(len-16);
        String hashValue=hash(enryptedPart,isValidate);
        if(!hashPart.equals(hashValue.substring(0, 16))){
            throw new LicenseFileErrorException(LicenseFileErrorException.INVALID_LICENSE,label);
        }
        return enryptedPart;
    }
    
    
    /**
     * Appends the validate or the original salt from LicenseKey before hashing with its hash
     * algorithm, so the same text hashes differently in the two modes.
     */
    public static String hash(String source,boolean isValidate){
        if(isValidate){
            source =source+licenseKey.getVALIDATE_CIPHER();
        }else{
            source =source+licenseKey.getORIGINAL_CIPHER();
        }
        return Utils.hash(licenseKey.getHa(), source);
    }

    /**
     * Unsalted variant using the same algorithm.
     */
    public static String hash(String source){
        return Utils.hash(licenseKey.getHa(), source);
    }

}
