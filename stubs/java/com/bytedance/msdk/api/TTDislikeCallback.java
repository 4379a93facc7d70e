/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): the "dislike"
 * choices of a native ad. The placeholder ad offers no dislike, so nothing calls it.
 */
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
