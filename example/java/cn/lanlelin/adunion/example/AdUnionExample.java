package cn.lanlelin.adunion.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.AdDispatcher;
import cn.lanlelin.adunion.AdFlowManager;
import cn.lanlelin.adunion.BannerAd;
import cn.lanlelin.adunion.InterstitialAd;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import standin.PolicyServer;

/**
 * Example host app, run under Robolectric (the library's host here) with `mvn -B -q test -Pexample`.
 * It starts the policy-server stand-in on the files in example/policies, sets AdConfig, shows an
 * interstitial, a flow ad, a banner and a full-screen video, closes each as a user would, and
 * prints what each listener received and what the server got. It is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class AdUnionExample {

    private final StringBuilder received = new StringBuilder();

    @Test
    public void run() throws Exception {
        PolicyServer server = new PolicyServer(new File("example/policies")).start(0);
        AdConfig.baseHost = server.getBaseHost();
        AdConfig.channelCode = "example";
        AdConfig.appId = "example-app";
        AdConfig.accountId = "example-account";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout bannerContainer = new FrameLayout(activity);
        activity.setContentView(bannerContainer);

        // The first show fetches and caches the interstitial, the second shows it.
        AdDispatcher dispatcher = new AdDispatcher();
        dispatcher.show(activity, "home_interstitial", listener("interstitial"));
        runLooper();
        dispatcher.show(activity, "home_interstitial", listener("interstitial"));
        closeAd();

        AdFlowManager.getInstance().requestAd(activity, "flow_home", listener("flow ad"));
        closeAd();

        AdFlowVo banner = new AdFlowVo();
        banner.leagueType = AdConfig.LEAGUE_TOPON;
        banner.adType = 3;
        banner.leagueCodeId = "topon-banner";
        new BannerAd().loadAndShow(activity, banner, bannerContainer, "home_banner", null);
        runLooper();
        received.append("banner: ").append(bannerContainer.getChildCount()).append(" view(s) in the container\n");

        InterstitialAd.getInstance().show(activity, "video_reward", listener("full-screen video"));
        closeAd();
        runLooper();

        System.out.print(received);
        System.out.println("server got " + server.getPolicyRequests().size() + " policy requests and these reports:");
        for (Map<String, String> report : server.getReports()) {
            System.out.println("  action " + report.get("action") + " league " + report.get("leagueType")
                    + " id " + report.get("leagueCodeId") + " adKey " + report.get("adKey"));
        }
        server.stop();
    }

    private ResponseListener listener(final String name) {
        return new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                received.append(name).append(": success ").append(response).append('\n');
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                received.append(name).append(": error ").append(error.getErrorDesc()).append('\n');
            }
        };
    }

    /**
     * Lets the main looper run for two seconds while the server answers.
     */
    private static void runLooper() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * Taps "关闭" on the full-screen ad once it shows.
     */
    private static void closeAd() throws InterruptedException {
        runLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> buttons = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(buttons, "关闭", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        runLooper();
    }
}
