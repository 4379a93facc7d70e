package cn.lanlelin.adunion;

import cn.lanlelin.adunion.sdk.listener.AdEventListener;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

/**
 * Success is reported only when the ad closes, and an error when it fails to show. Show, click
 * and skip events are ignored.
 */
class CloseCallback implements AdEventListener {
    final FlowCallback parent;

    CloseCallback(FlowCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClose() {
        if (parent.listener != null) {
            parent.listener.onSuccessResponse(parent.placeId);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (parent.listener != null) {
            ResponseBean bean = new ResponseBean();
            bean.setErrorCode(code);
            bean.setErrorDesc(message);
            parent.listener.onErrorResponse(bean);
        }
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
