/*
 * Tests PatchAdManager in four cases: it refuses when excitationSwitch is off, shows the banner
 * from the adKey policy when it is on, reports a failure for a policy that does not parse, and
 * shows through the adType-3 policy when useRewardDelegate is set.
 */
package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.lanlelin.adunion.util.AdConfig;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PatchAdTest extends AdTestSupport {

    /**
     * Only failure messages are kept; the other callbacks do nothing.
     */
    private final List<String> failures = new ArrayList<>();
    private final BannerAd.BannerListener bannerListener = new BannerAd.BannerListener() {
        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdRetry() {
        }

        @Override
        public void onAdFailed(String errorMsg) {
            failures.add(errorMsg);
        }
    };

    @Test
    public void patchAdFollowsItsSwitchAndShowsThePolicysBanner() throws Exception {
        PatchAdManager patch = new PatchAdManager();
        AdConfig.excitationSwitch = false;
        patch.show(activity, container, null, "patch1", bannerListener);
        // With the switch off, the failure message is exactly "isExcitationSwitch".
        assertEquals("isExcitationSwitch", failures.get(0));

        AdConfig.excitationSwitch = true;
        policy("adKey-patch1", vo(6, 2, "pa-1"));
        patch.show(activity, container, null, "patch1", bannerListener);
        await(() -> container.getChildCount() == 1);
        // The policy query carries adKey patch1 and has no adType key at all.
        assertEquals("patch1", queries().get(0).get("adKey"));
        assertFalse(queries().get(0).containsKey("adType"));
        // Release after pause and resume must leave the container empty.
        patch.pause();
        patch.resume();
        patch.release();
        assertEquals(0, container.getChildCount());

        // A policy body of "{" is not valid JSON, and the show must end in a second failure.
        policy("adKey-patch3", "{");
        patch.show(activity, container, null, "patch3", bannerListener);
        await(() -> failures.size() == 2);
    }

    @Test
    public void delegateShowsThroughTheRewardSlot() throws Exception {
        AdConfig.useRewardDelegate = true;
        policy("adType-3", vo(6, 3, "pd-1"));
        // Tries up to 10 times, with a new manager and a settle each time, until the delegate path
        // puts a view in the container. Exactly one child must result.
        for (int i = 0; i < 10 && container.getChildCount() == 0; i++) {
            new PatchAdManager().show(activity, container, null, "patch2", bannerListener);
            settle();
        }
        assertEquals(1, container.getChildCount());
    }
}
