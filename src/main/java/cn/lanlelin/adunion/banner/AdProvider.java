/*
 * Common contract for banner ad sources: preload an ad by id, show it into a container, then
 * destroy it.
 */
package cn.lanlelin.adunion.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.BannerAd;

public interface AdProvider {
	void destroy();

	void preload(Activity activity, String id, AdLoadListener listener);

	void show(Activity activity, FrameLayout view, String adId, BannerAd.BannerListener listener);
}
