package cn.lanlelin.adunion;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.PolicyServer;

/**
 * Starts the policy-server stand-in once (AdunionRequestClient reads AdConfig.baseHost once), sets
 * AdConfig as a host app does and opens an activity with a container on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestSupport {

    /**
     * These are static so that one server and one directory serve all tests, instead of one per
     * test instance.
     */
    static File dir;
    static PolicyServer server;

    protected Activity activity;
    protected FrameLayout container;
    /**
     * These hold the sizes of the server's lists at setup; reports() and queries() slice from
     * them.
     */
    private int reportsBefore;
    private int queriesBefore;

    /**
     * What a ResponseListener received: the success object, or "error".
     */
    protected final List<Object> answers = new ArrayList<>();
    protected final ResponseListener listener = new ResponseListener() {
        @Override
        public void onSuccessResponse(Object response) {
            answers.add(response);
        }

        @Override
        public void onErrorResponse(ResponseBean error) {
            answers.add("error");
        }
    };

    @Before
    public void startHost() throws Exception {
        if (server == null) {
            dir = Files.createTempDirectory("policies").toFile();
            server = new PolicyServer(dir).start(0);
        }
        // AdConfig is static and tests change it, so each setup writes all of its settable fields
        // back to the same values.
        AdConfig.baseHost = server.getBaseHost();
        AdConfig.channelCode = "ch1";
        AdConfig.appId = "app1";
        AdConfig.accountId = "acc1";
        AdConfig.adEnabled = true;
        AdConfig.excitationSwitch = true;
        AdConfig.useRewardDelegate = false;
        AdConfig.preloadEnabled = true;
        AdConfig.globalAdListener = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        reportsBefore = server.getReports().size();
        queriesBefore = server.getPolicyRequests().size();
    }

    protected static void policy(String name, String json) throws Exception {
        // Writes name.json into the server's directory and replaces any earlier file of that name;
        // call it before the request that should see it.
        Files.write(new File(dir, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    protected static String vo(int leagueType, int adType, String leagueCodeId) {
        // policyId is p followed by the league type, so vo(8, 3, "b1") gives
        // {"policyId":"p8","leagueType":8,"adType":3,"leagueCodeId":"b1"}.
        return String.format("{\"policyId\":\"p%s\",\"leagueType\":%s,\"adType\":%s,\"leagueCodeId\":\"%s\"}",
                leagueType, leagueType, adType, leagueCodeId);
    }

    protected List<Map<String, String>> reports() {
        List<Map<String, String>> all = server.getReports();
        // Returns a view from the baseline to the current end of the server's list.
        return all.subList(reportsBefore, all.size());
    }

    protected List<Map<String, String>> queries() {
        List<Map<String, String>> all = server.getPolicyRequests();
        return all.subList(queriesBefore, all.size());
    }

    protected Map<String, String> report(String leagueCodeId) {
        // Returns the first report for that code id, or null if there is none.
        return reports().stream().filter(r -> leagueCodeId.equals(r.get("leagueCodeId"))).findFirst().orElse(null);
    }

    protected boolean reported(String leagueCodeId, String action) {
        return count(leagueCodeId, action) > 0;
    }

    protected long count(String leagueCodeId, String action) {
        return reports().stream()
                .filter(r -> leagueCodeId.equals(r.get("leagueCodeId")) && action.equals(r.get("action")))
                .count();
    }

    /**
     * Runs the main looper until the condition holds, while requests go to the server.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds. Each round advances the looper clock by 100 ms and sleeps 10 ms,
        // which allows about 50 s of looper time and about 5 s of real time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // One last check lets a condition met during the final sleep still pass; otherwise the
        // test fails with timed out.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Waits a little for answers that must not come.
     */
    protected static void settle() throws InterruptedException {
        // Runs tasks that are already due 30 times without advancing the clock, for about 300 ms
        // of real time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Waits for a full-screen ad and taps it, then its "关闭" button, as a user would.
     */
    protected static void tapAndCloseAd() throws InterruptedException {
        await(() -> closeButton() != null);
        ViewGroup layout = (ViewGroup) closeButton().getParent();
        // The first child of the close button's parent is tapped before the close button itself.
        layout.getChildAt(0).performClick();
        closeButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View closeButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> buttons = new ArrayList<>();
        // The result is null when no dialog has been shown, when the latest one is no longer
        // showing, or when it has no view with that text.
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().findViewsWithText(buttons, "关闭", View.FIND_VIEWS_WITH_TEXT);
        }
        return buttons.isEmpty() ? null : buttons.get(0);
    }
}
