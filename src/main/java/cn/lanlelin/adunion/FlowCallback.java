/*
 * Carries one request's activity, flow data, place id and listener from AdFlowManager through the
 * ad load. On success it closes the dialog, reports the load and shows the ad with a CloseCallback
 * that reads this object's placeId and listener. On failure it closes the dialog, shows a toast
 * and gives the caller an empty ResponseBean with no code or message.
 */
package cn.lanlelin.adunion;

import android.app.Activity;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.sdk.listener.AdLoadCallback;
import cn.lanlelin.quicklibrary.ui.dialog.LoadingDialog;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;
import cn.lanlelin.quicklibrary.util.common.Log;

class FlowCallback implements AdLoadCallback {
    final AdFlowManager manager;
    final Activity activity;


    final AdFlowVo vo;
    final String placeId;
    final ResponseListener listener;

    FlowCallback(AdFlowManager manager, Activity activity, AdFlowVo vo, String placeId, ResponseListener listener) {
        this.manager = manager;

        this.activity = activity;

        this.vo = vo;
        this.placeId = placeId;
        this.listener = listener;
    }

    @Override
    public void onLoadSuccess() {

        LoadingDialog.dismiss();

        manager.reportLoad(activity, vo);

        // manager.preloader is read at this moment, so if a newer flow has started in between, its
        // preloader is shown instead.
        manager.preloader.show(activity, placeId, null, new CloseCallback(this));

    }

    @Override
    public void onLoadFailed(int errorCode, String errorMsg) {

        LoadingDialog.dismiss();

        vo.showErrorToast(errorCode, errorMsg);

        Log.debug(String.format("onLoadFailed code：%s，msg：%s", errorCode, errorMsg));

        if (listener != null) {
            listener.onErrorResponse(new ResponseBean());
        }
    }
}
