/*
 * Result of one ad load: success, or a failure code with a message.
 */
package cn.lanlelin.adunion.sdk.listener;

/**
 * 广告加载结果回调
 */
public interface AdLoadCallback {

    void onLoadSuccess();

    void onLoadFailed(int code, String message);
}
