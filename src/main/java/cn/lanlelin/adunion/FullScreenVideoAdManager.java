/*
 * Loads and plays one full-screen video ad at a time, choosing the ad network from a tiered policy
 * fetched from the server. reloadAd starts a load under a fresh request uuid, and requestAd
 * fetches the policy. startFlow then walks either the ad ids or the price tiers through an
 * AdPreloader, and onLoaded marks the ad cached and reports it. show plays a cached ad at once, or
 * installs a loadCallback that plays it when the load ends; showAd clears the cached state, and
 * closing the ad starts the next load. The loaded and loading flags, requestUuid with its counts,
 * and loadCallback are read and written across all these steps.
 */
package cn.lanlelin.adunion;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;
import cn.lanlelin.adunion.sdk.listener.AdEventListener;
import cn.lanlelin.adunion.sdk.listener.AdLoadCallback;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.adunion.util.RewardAdDelegate;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;
import cn.lanlelin.quicklibrary.net.HttpRequest;
import cn.lanlelin.quicklibrary.ui.dialog.LoadingDialog;
import cn.lanlelin.quicklibrary.util.base.TimeUtil;
import cn.lanlelin.quicklibrary.util.common.Log;
import cn.lanlelin.quicklibrary.util.common.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FullScreenVideoAdManager {

    /**
     * Identifies the current load attempt. It is set by reloadAd, cleared on success or in
     * onShowFailed, and used as the key in requestCounts.
     */
    private String requestUuid;
    /**
     * Uuid returned by the server for the action-6 report in onLoaded; it is passed to the loader
     * on the next show and then cleared.
     */
    private String adUuid;

    /**
     * Code id of the ad that loaded last, used for the report and the watch records on show; it
     * holds the ad id when the load went by id.
     */
    private String leagueCodeId;
    /**
     * 广告平台 广告回调
     */
    protected AdLoadCallback loadCallback;
    /**
     * 已加载
     */
    private boolean loaded;
    /**
     * 是加载中
     */
    private boolean loading;
    /**
     * 加载器
     */
    private AdPreloader adLoader;
    private Map<String, Integer> requestCounts = new HashMap<>();// 记录每个请求uuid的请求次数

    private AdFlowVo flowVo;
    private Double basePrice; // 首次设置的价格
    /**
     * Latest price, compared against basePrice in isPriceLow.
     */
    private double price;
    /**
     * 5 unless a subclass changes it; sent as adType in the policy-detail query.
     */
    protected int adType = 5;

    /**
     * 设置广告结果回调
     * @param _loadCallback
     */
    protected void setLoadCallback(AdLoadCallback _loadCallback){
        loadCallback = _loadCallback;
    }

    /**
     * 预加载
     * @param activity
     */
    public void preload(Activity activity){
        // Does nothing while an ad is cached or a load is running, so repeated calls start at most
        // one load.
        if (isCached()){
            Log.print("视频 缓存存在 adType：" + adType);
        }else {
            if (!isLoading()){
                AdLog.log("视频 没有缓存 正在加载中...");
                reloadAd(activity);
            }
        }
    }

    public double getPrice(){
        return price;
    }

    public void setPrice(double price){
        this.price = price;
        if (basePrice == null){
            basePrice = price;
        }
    }

    protected boolean isCached(){
        return loaded;
    }

    protected boolean isLoading(){
        return loading;
    }

    public void show(final Activity activity, final String adKey, final ResponseListener listener){
        // The dialog is dismissed by playCachedVideo or by onLoadFailed, which also tells the
        // listener.
        LoadingDialog.show(activity, false);
        // With preloading on, a running load is not restarted; only the callback is replaced, so
        // the load already in progress plays the ad when it finishes.
        if (AdConfig.preloadEnabled) {
            if (isCached()) {
                AdLog.log("使用缓存视频广告播放");
                playCachedVideo(activity, adKey, listener);
            } else {
                if (!isLoading()){
                    AdLog.log("正在加载中...");
                    reloadAd(activity);
                }
                setLoadCallback(new AdLoadCallback() {
                    @Override
                    public void onLoadSuccess() {
                        AdLog.log("加载中回调,视频广告播放");
                        playCachedVideo(activity, adKey, listener);
                    }

                    @Override
                    public void onLoadFailed(int code, String message) {
                        LoadingDialog.dismiss();
                        if (listener != null){
                            ResponseBean bean = new ResponseBean();
                            bean.setErrorCode(code);
                            bean.setErrorDesc(message);
                            listener.onErrorResponse(bean);
                        }
                    }
                });
            }
        } else {
            // With preloading off, every call starts a new load, even when an ad is cached, and
            // playback waits for that load.
            reloadAd(activity);
            setLoadCallback(new AdLoadCallback() {
                @Override
                public void onLoadSuccess() {
                    AdLog.log("加载中回调,视频广告播放");
                    playCachedVideo(activity, adKey, listener);
                }

                @Override
                public void onLoadFailed(int code, String message) {
                    LoadingDialog.dismiss();
                    if (listener != null){
                        ResponseBean bean = new ResponseBean();
                        bean.setErrorCode(code);
                        bean.setErrorDesc(message);
                        listener.onErrorResponse(bean);
                    }
                }
            });
        }
    }

    /**
     * 重新加载广告
     * @param activity
     */
    public void reloadAd(Activity activity){
        // A new uuid has no count yet, which lifts the one-request cap that isRequested checks.
        requestUuid  = UUID.randomUUID().toString().replaceAll("-", "");
        requestAd(activity);
    }

    private void requestAd(final  Activity activity){
        // A uuid that already has one counted request ends here with onShowFailed, which clears
        // the uuid and reports -1. Retries through requestAdAgain under the same uuid land here.
        if (isRequested()){
            onShowFailed();
            return;
        }
        // 以下执行广告的装载操作
        loading = true;
        increaseRequestCount();
        Log.print("HuiduFullScreenVideoAd>>>请求uuid = " + requestUuid + "  当前请求次数 = " + String.valueOf(requestCounts.get(requestUuid)));
        // The query carries adType but no adKey.
        String query = AdunionApi.buildUrl(activity, null, adType);
        HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        request.setParams(query);
        request.setListener(new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                AdunionResponseDto<AdFlowVo> dto = (AdunionResponseDto<AdFlowVo>) o;
                // A response without data is treated as a load failure.
                if (dto != null && dto.data != null) {
                    // 记录分层策略id 用于查询和上报分层广告点击、曝光等信息
                    final AdFlowVo autoPolicyInfoVo = dto.data;
                    // The policy id is saved before the flow starts, so later reports and queries
                    // include it.
                    if (!TextUtils.isEmpty(autoPolicyInfoVo.policyId)){
                        AdLog.savePolicyId(activity, autoPolicyInfoVo.policyId);
                    }
                    //循环加载广告平台
                    startFlow(activity, autoPolicyInfoVo);
                } else {
                    onShowFailed();
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                // Only loading is reset here; requestUuid stays set until the next reloadAd
                // replaces it.
                loading = false;
                if (loadCallback != null) {
                    loadCallback.onLoadFailed(responseBean.getErrorCode(), responseBean.getErrorDesc());
                }
            }
        });
        AdunionRequestClient.getInstance().requestPolicyAdDetail(request);
    }

    private void playCachedVideo(Activity activity, String adKey, ResponseListener listener){
        // Dismisses the dialog opened in show before the ad itself takes over.
        LoadingDialog.dismiss();
        showAd(activity, adKey, new AdEventListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose() {
                if (AdConfig.globalAdListener != null){
                    AdConfig.globalAdListener.onAdClose();
                }
                if (listener != null){
                    listener.onSuccessResponse(adKey);
                }
                // Closing starts the next load right away, so the following show can find an ad
                // already cached.
                reloadAd(activity);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onSkippedVideo() {

            }

            // An error only reaches the listener and starts no new load, so loaded stays false
            // until the next preload or show.
            @Override
            public void onError(int code, String msg) {
                if (listener != null){
                    ResponseBean bean = new ResponseBean();
                    bean.setErrorCode(code);
                    bean.setErrorDesc(msg);
                    listener.onErrorResponse(bean);
                }
            }
        });
    }

    /**
     * 增加请求次数记录
     */
    private void increaseRequestCount(){
        // When no uuid exists, for example after clearRequestUuid, one is made and seeded at 0.
        // Either way the count ends one higher, so the first request for a uuid records 1.
        if (TextUtils.isEmpty(requestUuid)) {
            requestUuid  = UUID.randomUUID().toString().replaceAll("-", "");
            requestCounts.put(requestUuid, 0);
        }
        Integer count = requestCounts.get(requestUuid);
        if (count == null){
            count = 0;
        }
        requestCounts.put(requestUuid, ++count);
    }

    /**
     * 重新请求广告
     */
    private void requestAdAgain(Activity activity){
        // Uses the same uuid as before, so after one counted request this ends in onShowFailed
        // instead of a new fetch.
        requestAd(activity);
    }

    /**
     * 清除上个请求UUID
     */
    private void clearRequestUuid(){
        requestUuid = null;
    }

    /**
     * 根据分层配置开始加载广告
     *
     * @param activity
     */
    private void startFlow(Activity activity, AdFlowVo flowVo){
        // Each flow gets a new loader, replacing the one that showAd will use.
        adLoader = new AdPreloader();
        // 如果是最低价 那么就单独按ID输出
        if (flowVo.isMiniPrice()){
            loadAdById(activity, flowVo);
        }else {
            loadFlowItem(activity, flowVo);
        }
    }

    /**
     * 这里在做层级广告时会多次回调
     * @param flowVo
     */
    private void loadFlowItem(final Activity activity, final AdFlowVo flowVo){
        final FlowPolicyPriceDetailDto item = flowVo.getCurrentAdItem();
        if (item == null){
            // 没有可用的分层广告配置 重新请求
            requestAdAgain(activity);
            AdLog.log("分层配置异常,加载次数：" + String.valueOf(requestCounts.get(requestUuid)));
            return;
        }
        final String codeId = item.getLeagueCodeId();
        // A tier is skipped for the interval, the hourly and then the daily limit. Each skip goes
        // to onFlowItemFailed, which tries the next tier.
        if (item.isIntervalTime(activity)) {// 检查间隔时间
            onFlowItemFailed(activity, codeId, item, flowVo, "分层配置 间隔时间 受限");
            return;
        }
        if (item.isWatchHourMaxTimes(activity)){ // 检查小时限制
            onFlowItemFailed(activity, codeId, item, flowVo, "分层配置单小时受限");
            return;
        }
        if (item.isWatchDayMaxTimes(activity)){ // 检查天限制
            onFlowItemFailed(activity, codeId, item, flowVo,"分层配置单日受限");
            return;
        }
        adLoader.loadItem(
                activity,
                item,
                codeId,
                new AdLoadCallback() {
                    @Override
                    public void onLoadSuccess() {
                        // The successful tier's code id is kept for the report and the watch
                        // records.
                        leagueCodeId = codeId;
                        onLoaded(activity, flowVo);
                    }

                    @Override
                    public void onLoadFailed(int code, String msg) {
                        onFlowItemFailed(activity, codeId, item, flowVo, msg);
                    }
                });
    }

    /**
     * 按照广告ID依次加载
     * @param activity
     * @param flowVo
     */
    private void loadAdById(final Activity activity, final AdFlowVo flowVo){
        final String adId = flowVo.getCurrentAdId();
        adLoader.loadById(activity, flowVo, adId,
                new AdLoadCallback() {
                    @Override
                    public void onLoadSuccess() {
                        leagueCodeId = adId;
                        onLoaded(activity, flowVo);
                    }

                    @Override
                    public void onLoadFailed(int code, String msg) {
                        flowVo.showErrorToast(code, msg);
                        Log.print(String.format("onLoadFailed code：%s，msg：%s", code, msg));
                        // Ids are tried one after another until one loads; when none is left, the
                        // flow falls back to requestAdAgain.
                        if (flowVo.hasNextAdId(adId)){ // 如果还有下一个ID
                            loadAdById(activity, flowVo);
                        }else {
                            requestAdAgain(activity);
                        }
                    }
                });
    }

    /**
     * 是否是低价广告
     * @return
     */
    private boolean isPriceLow(){
        // Before any setPrice call there is no base, so nothing counts as low.
        if (basePrice == null) return false;
        // A price is low when it is under 40 or below about half the first price. With basePrice
        // 100, price 50 gives 100 < 101, which is low. Price 60 gives 120 < 101, which is false,
        // and 60 is not under 40, so it is not low. Price 30 is low by the 40 rule.
        return price * 2 < basePrice + 1 || price < 40;
    }

    /**
     * 是否已请求 防止无限制请求
     * @return
     */
    private boolean isRequested(){
        if (TextUtils.isEmpty(requestUuid)) return false;
        Integer count = requestCounts.get(requestUuid);
        if (count == null){
            // 此处表示意外 直接赋值0
            requestCounts.put(requestUuid, 0);
            return false;
        }
        // One counted request per uuid is the cap.
        return count >= 1;
    }

    /**
     * 当展示异常对展示内容重置
     */
    private void onShowFailed(){
        AdLog.log("广告加载显示失败");
        Log.print("HuiduFullScreenVideoAd>>>" + "广告加载显示失败");
        // Clearing the uuid lets the next requestAd start counting afresh.
        clearRequestUuid();
        if (loadCallback != null) {
            loadCallback.onLoadFailed(-1, "广告加载显示失败");
        }
        loading = false;
    }

    /**
     * 加载完成的回调
     * @param context
     * @param flowVo
     */
    private void onLoaded(final Activity context, final AdFlowVo flowVo) {
        this.flowVo = flowVo;
        String msg = "广告预加载成功，总共加载次数：" + String.valueOf(requestCounts.get(requestUuid));
        AdLog.log(msg);
        Log.print("HuiduFullScreenVideoAd>>>" + msg);
        // The uuid is cleared and loaded is set before the callback, because the callback may play
        // at once through showAd, which resets loaded and loadCallback.
        clearRequestUuid();
        loaded = true;
        if (loadCallback != null) {
            loadCallback.onLoadSuccess();
        }
        loading = false;
        //上报事件
        AdunionApi.reportLeagueEvent(context, leagueCodeId, flowVo.leagueType, flowVo.adType, null, 6, null, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;
                AdunionResponseDto<AdFlowVo> dto = (AdunionResponseDto<AdFlowVo>) response;
                final AdFlowVo _flowVo = dto.data;
                adUuid = _flowVo == null ? null : _flowVo.getUuid();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
        if (isPriceLow()){ // 如果是低价广告
            RewardAdDelegate.handleLowPrice(context);
        }
    }

    private void showAd(Activity activity, String adKey, AdEventListener listener){
        // Clearing the callback keeps the load started after close from replaying through the old
        // show's callback. Clearing loaded makes the next preload fetch a new ad.
        loadCallback = null;
        loaded = false;
        // With no loader, nothing is shown and the listener gets no call.
        if (adLoader != null){
            adLoader.show(activity, adKey, adUuid, new AdEventListener() {
                @Override
                public void onAdClick() {
                    if (listener != null){
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    // The loader is destroyed before the listener runs, because the close handler
                    // starts the next load.
                    if (adLoader != null){
                        adLoader.destroy();
                    }
                    if (listener != null){
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdShow() {
                    // Watch, show-time and show-millis records are written only once a flow has
                    // loaded, and all of them are keyed by leagueCodeId.
                    if (flowVo != null){
                        // 更新视频成功观看标识
                        AdLog.recordWatch(activity, leagueCodeId);
                        // 更新发放时间
                        AdLog.recordShowTime(activity,leagueCodeId);
                        // 更新当前发放具体毫秒数
                        AdLog.recordShowMillis(activity,leagueCodeId, TimeUtil.getInstance().getTime());
                        flowVo.resetLimitTimes(activity);
                    }

                }

                @Override
                public void onSkippedVideo() {
                    if (listener != null){
                        listener.onSkippedVideo();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (listener != null){
                        listener.onError(code, msg);
                    }
                }
            });
        }
        // The uuid is used for one show only.
        adUuid = null;
    }

    /**
     * 单个广告项执行失败的回调
     */
    private void onFlowItemFailed(Activity activity, String codeId, FlowPolicyPriceDetailDto item, AdFlowVo flowVo, String msg){
        AdLog.log(String.format("%s, Id:%s, %s", msg, codeId, item.getLeagueTypeName()));
        // Tiers are walked by recursion through loadFlowItem until one loads or hasNextAdItem is
        // false; only then does the whole load fail with -1.
        if (flowVo.hasNextAdItem()){
            loadFlowItem(activity, flowVo);
        }else {
            ToastUtil.show("网络异常，请重试");
            AdLog.log(String.format("%s, 并且遍历后全部不符合条件 Id:%s, %s", msg, codeId, item.getLeagueTypeName()));
            flowVo.resetLimitTimes(activity);
            loading = false;
            if (loadCallback != null) {
                loadCallback.onLoadFailed(-1, msg);
            }
        }
    }

}
