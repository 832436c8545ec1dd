/*
 * Checked exception that carries an integer error code for license file handling, plus an optional
 * source label and an optional wrapped cause. Callers pick one of the code constants and one of
 * four constructors. getMessage then builds its text from the code, not from the superclass
 * message. The label and the cause appear in the result only where the switch or the trailing
 * cause step uses them.
 */
package kd.ebg.egf.common.license.old;

public class LicenseFileErrorException extends Exception {

    public static final int INVALID_LICENSE=1000;
    
    public static final int LICENSE_IO_ERROR=1001;
    
    public static final int USER_CHANGED_TIME=1002;
    
    public static final int FAIL_TO_GETSOFTCODE=1003;
    
    public static final int LICENSEFILE_EXIST=1004;
    
    public static final int LICENSEFILE_LIBKEY_ERROR=1005;
    
    public static final int DULPLICATE_TRIAL_LICENES=1006;
    
    public static final int DULPLICATE_NORMAL_LICENES=1007;
    
    public static final int PRODUCTION_VERSION_NOT_MATCH=1008;
    
    public static final int PRODUCTION_SECTION_NOT_MATCH=1009;
    
    public static final int REGIST_USERS_CONVERT_FAIL=1010;
    
    public static final int BIM_LICENSE_CANNOT_IMPORT=1011;
    /**
     * Codes are not contiguous: they jump from 1011 to 1021, so any value in between, like any
     * other unknown code, falls to the default text.
     */
    public static final int IP_ADDRESS_ERROR=1021;
    
    /**
     * Zero matches no constant; every constructor sets this field, so it stays zero only if a
     * caller passes zero.
     */
    private int errorCode=0;
    
    private String errorSource;
    
    private Throwable sourceObject;
    
    public LicenseFileErrorException(int pCode){
        errorCode=pCode;
    }
    
    public LicenseFileErrorException(int pCode,String pSource){
        this.errorCode=pCode;
        this.errorSource=pSource;
    }
    
    /**
     * The superclass message is read from the cause, so t must not be null; getMessage below
     * ignores that stored message anyway.
     */
    public LicenseFileErrorException(int pCode,Throwable t){
        super(t.getMessage());
        this.errorCode=pCode;
        this.sourceObject=t;
    }
    
    public LicenseFileErrorException(int pCode,String pSource,Throwable t){
        super(t.getMessage());
        this.errorCode=pCode;
        this.errorSource=pSource;
        this.sourceObject=t;
    }
    
    public int getErrorCode(){
        return errorCode;
    }
    
    public String getErrorSource(){
        return errorSource;
    }
    /**
     * Overrides Throwable.getMessage, so the text comes from the code switch. For example, code
     * 1000 with source "sig" gives "error occured when verify sig". PRODUCTION_SECTION_NOT_MATCH
     * returns the source label itself, which is null if no source was passed.
     */
    public String getMessage(){
        String msg=null;
        switch(errorCode){
            case INVALID_LICENSE:
                msg="error occured when verify "+errorSource;
                break;
            case LICENSE_IO_ERROR:
                msg="I/O error where read/write license file.";
                break;      
            case USER_CHANGED_TIME:
                msg="User can't modify the server machine time,current time can't be grearer than lastruntime.";
                break; 
            case FAIL_TO_GETSOFTCODE:
                msg="get software code failed";
                break;
            case LICENSEFILE_EXIST:
                msg="the same licenseFile existed";
                break;
            case LICENSEFILE_LIBKEY_ERROR:
                msg="Licensefile can't match this machine";
                break;       
            case DULPLICATE_TRIAL_LICENES:
                msg="Can't have multiple Trial Licensefile at one machine ";
                break; 
            case DULPLICATE_NORMAL_LICENES:
                msg="Can't have multiple Normal Licensefile at one machine ";
                break; 
            case PRODUCTION_VERSION_NOT_MATCH:
                msg="License file version does not match current EAS version";
                break;
            case PRODUCTION_SECTION_NOT_MATCH:
                msg=errorSource;
                break;
            case REGIST_USERS_CONVERT_FAIL:
                msg="convert license registUsers fail";
                break;
            case BIM_LICENSE_CANNOT_IMPORT:                            
                msg="EAS BIM license can not import";
                break;
           case IP_ADDRESS_ERROR:
                msg="Server IP address error";
            break;
            default:
                msg = "unknown error!";
                break;
        }
        // When a cause was given, its message is appended on a new line. For example, 1001 with a
        // cause whose message is "disk" ends with "\n Caused by disk".
        if(sourceObject!=null){
            msg+="\n Caused by "+sourceObject.getMessage();
        }
        return msg;
    }
}
