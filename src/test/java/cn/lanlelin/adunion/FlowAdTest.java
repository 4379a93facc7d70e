package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.lanlelin.adunion.util.AdLog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class FlowAdTest extends AdTestSupport {

    /**
     * TTUnion, Kuaishou, TopOn, TT and YLH: each league's interstitial adapter loads, shows and
     * closes the flow ad.
     */
    @Test
    public void flowAdShowsThroughEachLeaguesAdapterAndAnswersOnClose() throws Exception {
        String[][] leagues = {{"6", "tu-f"}, {"7", "2001"}, {"8", "to-f"}, {"1", "tt-f"}, {"2", "ylh-f"}};
        for (String[] league : leagues) {
            String placeId = "flow" + league[0];
            policy("adKey-" + placeId, vo(Integer.parseInt(league[0]), 4, league[1]));
            AdFlowManager.getInstance().requestAd(activity, placeId, listener);
            tapAndCloseAd();
            assertEquals(placeId, answers.get(answers.size() - 1));
            assertEquals("p" + league[0], AdLog.getPolicyId(activity));
            await(() -> reported(league[1], "6"));
        }
        assertEquals("4", queries().get(0).get("adType"));
        for (final String id : new String[]{"2001", "to-f"}) {
            await(() -> reported(id, "3") && reported(id, "4"));
        }
    }

    @Test
    public void leagueWithoutAdapterOrFailingLoadToastsAndAnswersError() throws Exception {
        policy("adKey-flowHuidu", vo(3, 4, "hd-1"));
        policy("adKey-flowEmpty", vo(6, 4, ""));
        for (String placeId : new String[]{"flowHuidu", "flowEmpty"}) {
            answers.clear();
            ShadowToast.reset();
            AdFlowManager.getInstance().requestAd(activity, placeId, listener);
            await(() -> !answers.isEmpty());
            assertEquals("error", answers.get(0));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("广告加载失败"));
        }
        await(() -> reported("", "7"));
    }

    /**
     * A second request answered before the first ad's load completes leaves the first with a
     * preloader that has nothing to show: that request answers an error too.
     */
    @Test
    public void aLoadedFlowAdThatFailsToShowAnswersError() throws Exception {
        policy("adKey-flowFirst", vo(6, 4, "tu-s"));
        policy("adKey-flowSecond", vo(3, 4, "hd-2"));
        for (String placeId : new String[]{"flowFirst", "flowSecond"}) {
            AdFlowManager.getInstance().requestAd(activity, placeId, listener);
            // Waits without running the main looper, so the answers queue up in this order.
            for (int i = 0; i < 500 && queries().stream().noneMatch(q -> placeId.equals(q.get("adKey"))); i++) {
                Thread.sleep(10);
            }
            Thread.sleep(500);
        }
        await(() -> reported("tu-s", "6"));
        settle();
        assertEquals(Arrays.asList("error", "error"), answers);
    }
}
