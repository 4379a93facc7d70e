/*
 * Runs one on-demand ad flow: requestAd shows a loading dialog, fetches the policy ad detail for a
 * place, saves any policyId and hands the result to loadFlow, which starts a fresh AdPreloader
 * keyed by the league code id. FlowCallback finishes the flow by dismissing the dialog, reporting
 * the load and showing the ad through the preloader field. That field is therefore state shared
 * with FlowCallback, and each new flow replaces it.
 */
package cn.lanlelin.adunion;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.quicklibrary.ui.dialog.LoadingDialog;
import cn.lanlelin.quicklibrary.net.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;

public class AdFlowManager {

    private static AdFlowManager instance = null;
    /**
     * Set anew by every loadFlow and read by FlowCallback when a load succeeds.
     */
    AdPreloader preloader;

    public static AdFlowManager getInstance() {
        if (instance == null) {
            synchronized (AdFlowManager.class) {
                if (instance == null) {
                    instance = new AdFlowManager();
                }
            }
        }
        return instance;
    }

    private AdFlowManager() {

    }

    /**
     * 正式请求广告
     */
    private void loadFlow(Activity activity, AdFlowVo vo, String placeId, ResponseListener listener) {
        preloader = new AdPreloader();
        preloader.loadById(activity, vo, vo.getLeagueCodeId(), new FlowCallback(this, activity, vo, placeId, listener));
    }


    /**
     * Reports the load event as fire-and-forget: both callbacks are empty, so a failed report has
     * no effect on the flow.
     */
    final void reportLoad(Activity activity, final AdFlowVo vo) {
        AdunionApi.reportLeagueEvent(activity, vo.getLeagueCodeId(), vo.leagueType, vo.adType, null, 6, null, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
            }
        });
    }


    public void requestAd(Activity activity, final String placeId, final ResponseListener listener) {
        LoadingDialog.show(activity, false);
        String url = AdunionApi.buildUrl(activity, placeId, 4);
        HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        request.setParams(url);
        request.setListener(new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // Assumes the request client has already parsed the body into this DTO type; any
                // other type would throw ClassCastException here.
                AdunionResponseDto<AdFlowVo> bean = (AdunionResponseDto<AdFlowVo>) response;
                if (bean != null && bean.data != null) {
                    if (!TextUtils.isEmpty(bean.data.policyId)){
                        AdLog.savePolicyId(activity, bean.data.policyId);
                    }
                    loadFlow(activity, bean.data, placeId, listener);
                } else {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                LoadingDialog.dismiss();
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        });
        AdunionRequestClient.getInstance().requestPolicyAdDetail(request);
    }


}
