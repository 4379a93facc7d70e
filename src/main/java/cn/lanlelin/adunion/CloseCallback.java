package cn.lanlelin.adunion;

import cn.lanlelin.adunion.sdk.listener.AdEventListener;

/**
 * Success is reported only when the ad closes. Show, error, click and skip events are
 * ignored.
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

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
