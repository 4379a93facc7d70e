/*
 * Tests BannerAd and two slot classes that preload a banner policy. BannerAd is run against each
 * league and ad type pair, and the tests check that a view lands in the shared container, which
 * toast or report a league without a provider gives, and the order of listener events. Policies
 * are JSON strings from vo. Each test awaits background work, then asserts on container children,
 * reports, queries and events.
 */
package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.lanlelin.adunion.data.AdFlowVo;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class BannerTest extends AdTestSupport {

    /**
     * Records listener callbacks as short strings in call order, so tests can assert on their
     * sequence. A failure keeps its message after "failed ".
     */
    private final List<String> events = new ArrayList<>();
    private final BannerAd.BannerListener bannerListener = new BannerAd.BannerListener() {
        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdRetry() {
            events.add("retry");
        }

        @Override
        public void onAdFailed(String errorMsg) {
            events.add("failed " + errorMsg);
        }
    };

    /**
     * Parses the same JSON that vo builds into an AdFlowVo with Gson, because loadAndShow takes
     * the object while policy takes the string.
     */
    private static AdFlowVo banner(int leagueType, int adType, String leagueCodeId) {
        return new Gson().fromJson(vo(leagueType, adType, leagueCodeId), AdFlowVo.class);
    }

    @Test
    public void eachProviderLoadsAndShowsInTheContainer() throws Exception {
        // Each row is league type, ad type and code id. Leagues 6, 8, 1 and 2 are tried with ad
        // types 3 and 2; league 7 only with 3 and a numeric id.
        Object[][] cases = {{6, 3, "b-tu3"}, {6, 2, "b-tu2"}, {8, 3, "b-to3"}, {8, 2, "b-to2"}, {7, 3, "5001"},
                {1, 3, "b-tt3"}, {1, 2, "b-tt2"}, {2, 3, "b-y3"}, {2, 2, "b-y2"}};
        for (Object[] c : cases) {
            BannerAd ad = new BannerAd();
            ad.loadAndShow(activity, banner((Integer) c[0], (Integer) c[1], (String) c[2]), container, "place", bannerListener);
            await(() -> container.getChildCount() > 0);
            // Destroying the ad and emptying the container before the next row puts the child
            // count back to zero, so the next await passes only once that row's provider has added
            // its own view.
            ad.destroy();
            container.removeAllViews();
        }
        // Only three ids must have an action 3 report, one each from leagues 6, 8 and 7. They are
        // awaited once, after every row has shown.
        await(() -> reported("b-tu3", "3") && reported("b-to2", "3") && reported("5001", "3"));
    }

    @Test
    public void unsupportedLeagueIsOnlyLoggedAndLeaguesWithoutProviderToast() throws Exception {
        // League type 99 makes no toast, so the latest toast is still null.
        new BannerAd().loadAndShow(activity, banner(99, 3, "x"), container, "place", bannerListener);
        assertNull(ShadowToast.getTextOfLatestToast());
        new BannerAd().loadAndShow(activity, banner(3, 3, "x"), container, "place", bannerListener);
        assertEquals("Banner请检查,自营", ShadowToast.getTextOfLatestToast());
        // League 7 with code id "0" must report action 7 with leagueType "7". None of the three
        // calls reaches the listener, so events stays empty.
        new BannerAd().loadAndShow(activity, banner(7, 3, "0"), container, "place", bannerListener);
        await(() -> reported("0", "7"));
        assertEquals("7", report("0").get("leagueType"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void slotPreloadsThenShowsOnceAndPreloadsAgainWhenNothingIsReady() throws Exception {
        policy("adType-3", vo(6, 3, "bs-1"));
        InterstitialAdManager slot = InterstitialAdManager.getInstance();
        slot.preload(activity);
        await(() -> reported("bs-1", "6"));
        // The first show after preload places the preloaded view and fires "show" first. The
        // second show finds nothing ready, adds nothing, and a second policy query follows.
        slot.show(activity, container, "slot1", bannerListener);
        assertEquals(1, container.getChildCount());
        assertEquals("show", events.get(0));
        slot.show(activity, container, "slot1", bannerListener);
        assertEquals(0, container.getChildCount());
        await(() -> queries().size() == 2);
    }

    @Test
    public void showWhileLoadingShowsNothingAndTheLoadStillCompletes() throws Exception {
        policy("adType-3", vo(6, 3, "bs-2"));
        AdSlot2 slot = new AdSlot2();
        slot.preload(activity);
        // Show is called before the preload has reported, so it adds nothing. The load still
        // completes with only one query, and a later show places its view.
        slot.show(activity, container, "slot2", bannerListener);
        await(() -> reported("bs-2", "6"));
        assertEquals(0, container.getChildCount());
        assertEquals(1, queries().size());
        slot.show(activity, container, "slot2", bannerListener);
        assertEquals(1, container.getChildCount());
    }
}
