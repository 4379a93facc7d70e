/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): the error a failed
 * load reports, with a code and a message.
 */
package com.bytedance.msdk.api;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
