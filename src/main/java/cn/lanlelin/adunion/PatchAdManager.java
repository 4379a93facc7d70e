/*
 * Shows a patch ad in a given container. It checks two AdConfig switches, fetches the ad policy
 * for the adKey, saves the policy id and hands the policy to a new BannerAd. The loader field
 * holds the current BannerAd so that pause, resume and release can reach it. Each successful fetch
 * releases the old loader before replacing it. When useRewardDelegate is on, the whole job goes to
 * RewardAdDelegate instead and loader is left untouched.
 */
package cn.lanlelin.adunion;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.adunion.util.RewardAdDelegate;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;
import cn.lanlelin.quicklibrary.net.HttpRequest;

// 贴片广告管理类
public class PatchAdManager {

    /**
     * Null until the first successful policy fetch; the lifecycle methods do nothing until then.
     */
    BannerAd loader;
    /**
     * 释放资源
     */
    public void release(){
        if (loader != null){
            loader.destroy();
        }
    }

    public void pause(){
        if (loader != null){
            loader.pause();
        }
    }

    public void resume(){
        if (loader != null){
            loader.resume();
        }
    }

    /**
     * 显示贴片
     * @param activity
     * @param container 贴片广告容器
     */
    public void show(Activity activity, FrameLayout container, ViewGroup bottomBarLayout, String adKey, BannerAd.BannerListener listener ){
        // With the switch off, the listener gets onAdFailed("isExcitationSwitch") and no request is
        // made.
        if (!AdConfig.excitationSwitch){
            if (listener != null){
                listener.onAdFailed("isExcitationSwitch");
            }
            return;
        }
        // The delegate path skips the policy request and does not set loader, so pause, resume and
        // release do not reach that ad.
        if (AdConfig.useRewardDelegate){
            RewardAdDelegate.showPatchAd(activity, container, adKey,  listener);
            return;
        }
        // Unlike the video manager, this uses the unencoded query string, with adKey and no
        // adType.
        String query = AdunionApi.buildQueryString(activity, adKey);
        HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        request.setParams(query);
        request.setListener(new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                // 表示获取到广告策略
                AdunionResponseDto<AdFlowVo> dto = (AdunionResponseDto<AdFlowVo>) o;
                // A success without data calls neither listener method, so the caller gets no
                // result.
                if (dto != null && dto.data != null) {
                    // 记录分层策略id 用于查询和上报分层广告点击、曝光等信息
                    final AdFlowVo autoPolicyInfoVo = dto.data;
                    if (!TextUtils.isEmpty(autoPolicyInfoVo.policyId)){
                        AdLog.savePolicyId(activity, autoPolicyInfoVo.policyId);
                    }

                    // The previous loader is destroyed first, then replaced by a new BannerAd for
                    // this policy.
                    release();
                    loader = new BannerAd();
                    loader.loadAndShow(activity, autoPolicyInfoVo, container,  adKey, listener);

                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                AdLog.log("贴片广告配置异常：" + adKey);
                if (listener != null){
                    listener.onAdFailed(responseBean.getErrorDesc());
                }
            }
        });
        AdunionRequestClient.getInstance().requestPolicyAdDetail(request);
    }

}
