/*
 * Replacement for the quicklibrary support library (the maker's own, not served): the answer
 * listener of a request. Written from its callers in this project.
 */
package cn.lanlelin.quicklibrary.custom.http;

public interface ResponseListener {
    void onSuccessResponse(Object response);

    void onErrorResponse(ResponseBean error);
}
