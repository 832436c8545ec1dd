/*
 * Serializable bean for one bank account. It covers the account number, name and customer ID; the
 * bank login, bank names and bank version ID; and the currency. It also holds address and area
 * code, cnaps code, country, province and city, branch number and name, and cnapname, plus the
 * accEcnyType and accEcnyLevel values and a hasReceipt flag. Every field is a string except that
 * flag, and the setters store values as given, with no checks.
 */
package kd.ebg.egf.common.model.bank;

import java.io.Serializable;

public class BankAcnt implements Serializable {

    private String accNo;

    private String customID;

    private String accName;

    private String bankLoginId;

    private String bankName;

    private String bankShortName;

    private String bankVersionId;

    private String currency;

    private String bankAddress;

    private String areaCode;

    private String cnaps;

    private String country;

    private String province;

    private String city;

    private String branchNo;

    private String branchName;

    private String cnapname;

    private String accEcnyType;

    private String accEcnyLevel;

    /**
     * Defaults to false until setHasReceipt is called.
     */
    private boolean hasReceipt;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }

    public void setBankLoginId(String bankLoginId) {
        this.bankLoginId = bankLoginId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public String getBankVersionId() {
        return bankVersionId;
    }

    public void setBankVersionId(String bankVersionId) {
        this.bankVersionId = bankVersionId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCnaps() {
        return cnaps;
    }

    public void setCnaps(String cnaps) {
        this.cnaps = cnaps;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCnapname() {
        return cnapname;
    }

    public void setCnapname(String cnapname) {
        this.cnapname = cnapname;
    }

    public String getAccEcnyType() {
        return accEcnyType;
    }

    public void setAccEcnyType(String accEcnyType) {
        this.accEcnyType = accEcnyType;
    }

    public String getAccEcnyLevel() {
        return accEcnyLevel;
    }

    public void setAccEcnyLevel(String accEcnyLevel) {
        this.accEcnyLevel = accEcnyLevel;
    }

    /**
     * The getter is named isHasReceipt, so tools that map by bean naming see a property called
     * hasReceipt.
     */
    public boolean isHasReceipt() {
        return hasReceipt;
    }

    public void setHasReceipt(boolean hasReceipt) {
        this.hasReceipt = hasReceipt;
    }
}
