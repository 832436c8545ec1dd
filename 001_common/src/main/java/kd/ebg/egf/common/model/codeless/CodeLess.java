/*
 * Holds one codeless interface definition as a plain mutable bean: identifying strings, the
 * request header and body parameter lists, the file-upload layout settings, the response parameter
 * list and the paging settings. It has no logic of its own; each accessor reads or writes exactly
 * one field. The list and map setters keep the caller's own collection rather than a copy, so
 * changes the caller makes later show through the getters. The two flag fields use the Boolean
 * wrapper, so an unset flag reads as null, not false.
 */
package kd.ebg.egf.common.model.codeless;

import java.util.List;
import java.util.Map;

public class CodeLess {
    private String number;
    private String name;
    //可用
    private String enable;
    //状态
    private String status;
    /**
     * The identifying and routing strings below have no defaults and are not validated here; each
     * stays null until its setter runs.
     */
    private String bankVersionID;
    private String appCode;
    private String bizType;
    private String interfaceCode;
    private String contentType;
    /**
     * Both request lists stay null until set, so code that iterates them must check for null first
     * rather than expect an empty list.
     */
    private List<CodeLessRequestHeader> requestHeaders;
    private List<CodeLessRequestBody> requestBodys;
    /**
     * Wrapper type: null when never set, and unboxing null in an if or a boolean assignment throws
     * NullPointerException.
     */
    private Boolean isFileUpload;
    /**
     * The file layout strings are stored as given; nothing here checks them against each other or
     * against isFileUpload.
     */
    private String filenameSplit;
    private String filenameSuffix;
    private String filecontSplit;
    private String fileHead;
    private String fileBizType;
    /**
     * Uses the same element type as requestBodys but is a separate list; setting one leaves the
     * other untouched.
     */
    private List<CodeLessRequestBody> fileEntryRequestBodys;
    private List<CodeLessRequestFileName> fileNameBodys;
    private List<CodeLessRequestFileCont> fileContBodys;
    private List<CodeLessResponseBody> responseBodys;
    /**
     * The next-page and last-page lists are independent of pageParam and firstPage; nothing in
     * this class keeps the four consistent.
     */
    private List<CodelessNextPageBody> nextPageBodys;
    private List<CodelessLastPageBody> lastPageBodys;
    private String firstPage;
    /**
     * Same null rule as isFileUpload: a Boolean wrapper that may be null as well as true or false.
     */
    private Boolean isNeedPage;
    /**
     * Values are Long wrappers, so a key can map to null, and reading such a value into a long
     * throws NullPointerException.
     */
    private Map<String,Long> pageParam;
    private String curSetter;
    private String cdSetter;
    //收款账户类型
    private String creditType;
    //付款账户类型
    private String debitType;

    public String getCreditType() {
        return creditType;
    }

    public void setCreditType(String creditType) {
        this.creditType = creditType;
    }

    public String getDebitType() {
        return debitType;
    }

    public void setDebitType(String debitType) {
        this.debitType = debitType;
    }

    public String getCurSetter() {
        return curSetter;
    }

    public void setCurSetter(String curSetter) {
        this.curSetter = curSetter;
    }

    public String getCdSetter() {
        return cdSetter;
    }

    public void setCdSetter(String cdSetter) {
        this.cdSetter = cdSetter;
    }

    public List<CodelessNextPageBody> getNextPageBodys() {
        return nextPageBodys;
    }

    public void setNextPageBodys(List<CodelessNextPageBody> nextPageBodys) {
        this.nextPageBodys = nextPageBodys;
    }

    public List<CodelessLastPageBody> getLastPageBodys() {
        return lastPageBodys;
    }

    public void setLastPageBodys(List<CodelessLastPageBody> lastPageBodys) {
        this.lastPageBodys = lastPageBodys;
    }

    public String getFirstPage() {
        return firstPage;
    }

    public void setFirstPage(String firstPage) {
        this.firstPage = firstPage;
    }

    /**
     * The getter drops the "is" prefix, so under the JavaBeans naming rules the property is seen
     * as needPage, not isNeedPage.
     */
    public Boolean getNeedPage() {
        return isNeedPage;
    }

    /**
     * Paired with getNeedPage; both must keep the needPage name for bean-based mapping to find the
     * property.
     */
    public void setNeedPage(Boolean needPage) {
        isNeedPage = needPage;
    }

    public Map<String, Long> getPageParam() {
        return pageParam;
    }

    public void setPageParam(Map<String, Long> pageParam) {
        this.pageParam = pageParam;
    }

    /**
     * Enable and status are free strings, not booleans; this class defines no allowed values for
     * them.
     */
    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFileHead() {
        return fileHead;
    }

    public void setFileHead(String fileHead) {
        this.fileHead = fileHead;
    }

    public List<CodeLessResponseBody> getResponseBodys() {
        return responseBodys;
    }

    public void setResponseBodys(List<CodeLessResponseBody> responseBodys) {
        this.responseBodys = responseBodys;
    }

    public String getFileBizType() {
        return fileBizType;
    }

    public void setFileBizType(String fileBizType) {
        this.fileBizType = fileBizType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getInterfaceCode() {
        return interfaceCode;
    }

    public void setInterfaceCode(String interfaceCode) {
        this.interfaceCode = interfaceCode;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<CodeLessRequestHeader> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(List<CodeLessRequestHeader> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public List<CodeLessRequestBody> getRequestBodys() {
        return requestBodys;
    }

    public void setRequestBodys(List<CodeLessRequestBody> requestBodys) {
        this.requestBodys = requestBodys;
    }

    /**
     * Like getNeedPage, the property name here is fileUpload, so mapping by field name would not
     * match this accessor pair.
     */
    public Boolean getFileUpload() {
        return isFileUpload;
    }

    public void setFileUpload(Boolean fileUpload) {
        isFileUpload = fileUpload;
    }

    public String getFilenameSplit() {
        return filenameSplit;
    }

    public void setFilenameSplit(String filenameSplit) {
        this.filenameSplit = filenameSplit;
    }

    public String getFilenameSuffix() {
        return filenameSuffix;
    }

    public void setFilenameSuffix(String filenameSuffix) {
        this.filenameSuffix = filenameSuffix;
    }

    public String getFilecontSplit() {
        return filecontSplit;
    }

    public void setFilecontSplit(String filecontSplit) {
        this.filecontSplit = filecontSplit;
    }

    /**
     * Returns the stored list itself; adding to it changes the list held by this object.
     */
    public List<CodeLessRequestBody> getFileEntryRequestBodys() {
        return fileEntryRequestBodys;
    }

    public void setFileEntryRequestBodys(List<CodeLessRequestBody> fileEntryRequestBodys) {
        this.fileEntryRequestBodys = fileEntryRequestBodys;
    }

    public List<CodeLessRequestFileName> getFileNameBodys() {
        return fileNameBodys;
    }

    public void setFileNameBodys(List<CodeLessRequestFileName> fileNameBodys) {
        this.fileNameBodys = fileNameBodys;
    }

    public List<CodeLessRequestFileCont> getFileContBodys() {
        return fileContBodys;
    }

    public void setFileContBodys(List<CodeLessRequestFileCont> fileContBodys) {
        this.fileContBodys = fileContBodys;
    }

}
