/*
 * Replacement for the quicklibrary support library (the maker's own, not served): the error of a
 * failed request, an error code and its description.
 */
package cn.lanlelin.quicklibrary.custom.http;

public class ResponseBean {
    private int errorCode;
    private String errorDesc;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
