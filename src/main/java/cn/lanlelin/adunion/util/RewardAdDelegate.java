/*
 * Both methods forward straight to the RewardVideoAd singleton: showPatchAd passes the container,
 * key and listener to its show, and handleLowPrice only preloads it.
 */
package cn.lanlelin.adunion.util;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.BannerAd;
import cn.lanlelin.adunion.RewardVideoAd;

/**
 * Hands patch ads and low-price follow-ups to the RewardVideoAd slot.
 */
public class RewardAdDelegate {

    public static void showPatchAd(Activity activity, FrameLayout container, String adKey, BannerAd.BannerListener listener) {
        RewardVideoAd.getInstance().show(activity, container, adKey, listener);
    }

    /**
     * 低价广告时预加载激励视频位
     */
    public static void handleLowPrice(Activity activity) {
        RewardVideoAd.getInstance().preload(activity);
    }
}
