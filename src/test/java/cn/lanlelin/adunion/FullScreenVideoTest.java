/*
 * Tests the full screen video path: a preload then a show, a walk over policy items that skips
 * those held by interval, hour or day limits, a minimum price walk over adIds, and how many policy
 * queries one attempt makes. Policies are JSON strings built by items and item. Each test pairs
 * manager(N) with the policy stored under adType-N.
 */
package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.lanlelin.adunion.sdk.listener.AdEventListener;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FullScreenVideoTest extends AdTestSupport {

    /**
     * Wraps item objects in the items array of a policy with policyId pv. With no arguments the
     * array is empty, which the failing attempt test uses.
     */
    private static String items(String... items) {
        return "{\"policyId\":\"pv\",\"leagueType\":6,\"adType\":4,\"items\":[" + String.join(",", items) + "]}";
    }

    /**
     * limit is raw JSON appended after leagueType, so it must start with a comma or be "". For
     * example, item("fs-a", ",\"intervalTime\":600") gives
     * {"leagueCodeId":"fs-a","leagueType":6,"intervalTime":600}.
     */
    private static String item(String id, String limit) {
        return "{\"leagueCodeId\":\"" + id + "\",\"leagueType\":6" + limit + "}";
    }

    /**
     * Sets adType directly on a new manager, so each call gets its own manager and no state
     * carries over from another test.
     */
    private static FullScreenVideoAdManager manager(int adType) {
        FullScreenVideoAdManager manager = new FullScreenVideoAdManager();
        manager.adType = adType;
        return manager;
    }

    @Test
    public void preloadedVideoShowsWithTheLoadUuidRecordsTheWatchAndLoadsTheNextOnClose() throws Exception {
        final List<String> global = new ArrayList<>();
        // Only onAdClose is recorded, to check that the global listener sees the close as well as
        // the per-call listener.
        AdConfig.globalAdListener = new AdEventListener() {
            public void onAdShow() {
            }

            public void onAdClose() {
                global.add("close");
            }

            public void onAdClick() {
            }

            public void onSkippedVideo() {
            }

            public void onError(int code, String message) {
            }
        };
        policy("adType-4", items(item("fs-1", "")));
        InterstitialAd video = InterstitialAd.getInstance();
        video.preload(activity);
        await(() -> count("fs-1", "6") == 2);
        settle();
        video.show(activity, "video1", listener);
        tapAndCloseAd();
        // One show and close answers the place id once, and the global listener records exactly
        // one close.
        assertEquals(Collections.singletonList("video1"), answers);
        assertEquals(Collections.singletonList("close"), global);
        // Only requires some action 3 report with a non-null uuid. The watch count for fs-1 today
        // must then be 1, and a second policy query follows.
        await(() -> reports().stream().anyMatch(r -> "3".equals(r.get("action")) && r.get("uuid") != null));
        assertEquals(1, AdLog.getWatchDayTimes(activity, "fs-1"));
        await(() -> queries().size() == 2);
    }

    @Test
    public void tierWalkSkipsItemsHeldByIntervalHourAndDayLimits() throws Exception {
        // Seeds the limits. fs-a was shown just now, inside its intervalTime of 600. fs-b and fs-c
        // each have one watch and one show time, which meets their hourMaxTimes and dayMaxTimes of
        // 1.
        AdLog.recordShowMillis(activity, "fs-a", System.currentTimeMillis());
        for (String id : new String[]{"fs-b", "fs-c"}) {
            AdLog.recordWatch(activity, id);
            AdLog.recordShowTime(activity, id);
        }
        String a = item("fs-a", ",\"intervalTime\":600");
        String b = item("fs-b", ",\"hourMaxTimes\":1");
        String c = item("fs-c", ",\"dayMaxTimes\":1");
        // fs-d has no limit, so the walk must reach it, and no report may name fs-a, fs-b or fs-c.
        policy("adType-5", items(a, b, c, item("fs-d", "")));
        manager(5).preload(activity);
        await(() -> reported("fs-d", "6"));
        for (String id : new String[]{"fs-a", "fs-b", "fs-c"}) {
            assertFalse(id, reports().stream().anyMatch(r -> id.equals(r.get("leagueCodeId"))));
        }

        // With only held items, adType-13 loads nothing and the network error toast must appear.
        // The query count of 2 covers both managers' policy requests.
        policy("adType-13", items(a, b, c));
        manager(13).preload(activity);
        await(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, queries().size());
    }

    @Test
    public void minPriceWalksAdIdsAndALowPricePreloadsTheRewardSlot() throws Exception {
        // miniPrice with adIds whose first entry is empty. fs-m2 must report action 6 and the
        // empty id action 7. After the prices 100 then 30, a query with adType 3 must follow.
        policy("adType-11", "{\"leagueType\":6,\"adType\":4,\"miniPrice\":true,\"adIds\":[\"\",\"fs-m2\"]}");
        FullScreenVideoAdManager manager = manager(11);
        manager.setPrice(100);
        manager.setPrice(30);
        manager.preload(activity);
        await(() -> reported("fs-m2", "6"));
        await(() -> reported("", "7"));
        await(() -> queries().stream().anyMatch(q -> "3".equals(q.get("adType"))));
    }

    @Test
    public void anAttemptMakesOnePolicyRequestEvenWhenItFails() throws Exception {
        // An empty items array leaves the manager nothing to load, so every attempt fails.
        policy("adType-12", items());
        FullScreenVideoAdManager manager = manager(12);
        // With preload off, one show makes exactly one policy query and answers "error" once.
        // settle gives any extra query time to appear before the count.
        AdConfig.preloadEnabled = false;
        manager.show(activity, "video2", listener);
        await(() -> !queries().isEmpty());
        settle();
        assertEquals(1, queries().size());
        assertEquals(Collections.singletonList("error"), answers);
        // A second show after the failure makes a second query, so each attempt asks for the
        // policy again.
        manager.show(activity, "video2", listener);
        await(() -> queries().size() == 2);

        // With preload on, manager 14's show must give the third answer and leave the latest
        // dialog not showing.
        AdConfig.preloadEnabled = true;
        manager(14).show(activity, "video3", listener);
        await(() -> answers.size() == 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
