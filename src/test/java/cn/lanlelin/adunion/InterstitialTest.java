/*
 * Walks one AdDispatcher through these steps in order: ads off, a first show that only loads,
 * preloadIfNeeded with an ad cached, a cached show and close, the reload, destroy with a dialog
 * up, and a league with no adapter. State carries from each step to the next, so the order of the
 * steps matters.
 */
package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.lanlelin.adunion.interstitial.InterstitialAdManager;
import cn.lanlelin.adunion.util.AdConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class InterstitialTest extends AdTestSupport {

    @Test
    public void adsOffAnswersAtOnceAndAdsOnCachesShowsAndPreloadsTheNext() throws Exception {
        AdDispatcher dispatcher = new AdDispatcher();
        // With adEnabled false, show answers the place id at once, before any query is made.
        AdConfig.adEnabled = false;
        dispatcher.show(activity, "inter1", listener);
        assertEquals(Collections.singletonList("inter1"), answers);

        AdConfig.adEnabled = true;
        policy("adKey-inter1", vo(6, 6, "tu-i"));
        policy("adType-6", vo(6, 6, "tu-i"));
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.setPreloadEnabled(true);
        // The first show with ads on loads tu-i through a query with adType 6 but answers nothing,
        // so answers stays at one.
        dispatcher.show(activity, "inter1", listener);
        await(() -> reported("tu-i", "6"));
        assertEquals("6", queries().get(0).get("adType"));
        assertEquals(1, answers.size());

        // An ad is already cached, so preloadIfNeeded adds no query.
        manager.preloadIfNeeded(activity);
        settle();
        assertEquals(1, queries().size());

        // This show uses the cached ad. Closing it answers inter1 a second time and reports
        // actions 3 and 4 for tu-i.
        dispatcher.show(activity, "inter1", listener);
        tapAndCloseAd();
        assertEquals(Arrays.asList("inter1", "inter1"), answers);
        await(() -> reported("tu-i", "3") && reported("tu-i", "4"));

        // The close leads to a second load and query. The next show then puts up a dialog, which
        // destroy must dismiss.
        await(() -> count("tu-i", "6") == 2);
        assertEquals(2, queries().size());
        dispatcher.show(activity, "inter1", listener);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dispatcher.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // League 3 has no interstitial adapter and gives this toast.
        policy("adKey-inter2", vo(3, 6, "hd-i"));
        dispatcher.show(activity, "inter2", listener);
        await(() -> "Interstitial请检查,自营".equals(ShadowToast.getTextOfLatestToast()));
    }
}
