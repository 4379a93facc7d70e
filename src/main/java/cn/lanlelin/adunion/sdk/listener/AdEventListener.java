/*
 * Callbacks a caller receives while a loaded ad is shown and closed.
 */
package cn.lanlelin.adunion.sdk.listener;

/**
 * 广告展示过程回调
 */
public interface AdEventListener {

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onSkippedVideo();

    void onError(int code, String message);
}
