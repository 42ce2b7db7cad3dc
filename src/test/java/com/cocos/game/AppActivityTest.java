/*
 * Robolectric tests that drive AppActivity through the stub ad SDK and the stub script bridge.
 * Each test builds a fresh RecordingActivity and sends "ad_show" as the script would. It then
 * plays the viewer's part on the ad the stub put on screen and reads back, from the log, what the
 * app sent to the script. The stubs and TTAdManagerHelper keep static state, so adShow clears
 * onScreen and the load-failure test restores mMediaId.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cocos.game.adhelper.TTAdManagerHelper;
import com.cocos.lib.JsbBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** The app's activity, recording each AdCallback call with what the script had received by then. */
    public static class RecordingActivity extends AppActivity {
        /**
         * Error and close entries carry a snapshot of script(), so "closeCdTimer []" proves the
         * callback ran before anything was sent to the script.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void startTimer() {
            calls.add("startTimer");
        }

        @Override
        public void errorCdTimer() {
            calls.add("errorCdTimer " + script());
        }

        @Override
        public void closeCdTimer() {
            calls.add("closeCdTimer " + script());
        }
    }

    private ActivityController<RecordingActivity> controller;
    private RecordingActivity activity;

    @Before
    public void start() {
        // setup() runs onCreate, so the helper init and the bridge callback are in place before
        // each test body.
        controller = Robolectric.buildActivity(RecordingActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Messages come back in the order sent; the stub bridge joins name and argument with a space,
     * as in "ad_close finished".
     */
    static List<String> script() {
        return ShadowLog.getLogsForTag("JsbBridge").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private TTRewardVideoAd adShow() {
        // Cleared first, so a load that fails returns null instead of an ad left over from an
        // earlier call. Activity.runOnUiThread runs at once on the test's main thread, and the
        // stub loads synchronously, so the ad is already set when sendToNative returns.
        TTRewardVideoAd.onScreen = null;
        JsbBridge.sendToNative("ad_show", "");
        return TTRewardVideoAd.onScreen;
    }

    @Test
    public void startInitialisesAndStartsTheSdk() throws Exception {
        // The manifest's launch activity for the package must be AppActivity.
        assertEquals(AppActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage("com.cocos.game").getComponent().getClassName());
        assertTrue(TTAdSdk.isSdkReady());
        // startTimer ran exactly once during setup, before any ad was requested.
        assertEquals(List.of("startTimer"), activity.calls);
        TTAdConfig config = TTAdSdk.getConfig();
        assertEquals("YOUR_APP_ID", config.appId);
        assertTrue(config.useMediation);
        assertEquals(2, config.mediationConfig.customLocalConfig.getInt("cypher"));
        // The helper hands out the SDK's single manager instance.
        assertSame(TTAdSdk.getAdManager(), TTAdManagerHelper.get());
    }

    @Test
    public void adShowLoadsAndShowsTheAdThenDestroyReleasesIt() {
        TTRewardVideoAd ad = adShow();
        // The slot's code id comes from the helper's mMediaId.
        assertEquals(TTAdManagerHelper.mMediaId, ad.slot.codeId);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Exactly one dialog was shown for the load, and it is already dismissed once the ad is on
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.destroy();
        // Destroying the activity must reach the loaded ad's mediation manager.
        assertTrue(ad.getMediationManager().isDestroyed());
    }

    @Test
    public void destroyWithNoAdLoadedFailsNothing() throws Exception {
        // Clearing the private static through reflection (null instance because the field is
        // static) simulates no ad loaded. The test passes as long as destroy throws nothing.
        java.lang.reflect.Field ad = TTAdManagerHelper.class.getDeclaredField("mTTRewardVideoAd");
        ad.setAccessible(true);
        ad.set(null, null);
        controller.destroy();
    }

    @Test
    public void fullViewRewardsAfterTheCloseTimer() {
        TTRewardVideoAd ad = adShow();
        ad.watchToEnd();
        ad.close();
        // Watching to the end and then closing gives the close callback first, then "ad_close
        // finished".
        assertEquals(List.of("startTimer", "closeCdTimer []"), activity.calls);
        assertEquals(List.of("ad_close finished"), script());
    }

    @Test
    public void skipGivesNoRewardEvenAfterARewardedAd() {
        TTRewardVideoAd first = adShow();
        first.watchToEnd();
        first.close();
        TTRewardVideoAd second = adShow();
        second.skip();
        second.close();
        // The second ad sends a bare "ad_close", so the reward earned on the first ad does not
        // carry over.
        assertEquals(List.of("ad_close finished", "ad_close"), script());
    }

    @Test
    public void loadFailureClosesTheDialogAndTellsTheScript() {
        String mediaId = TTAdManagerHelper.mMediaId;
        // An empty code id makes the stub loader call onError(40006, "code id is empty"). The
        // finally block puts the shared static back for later tests.
        TTAdManagerHelper.mMediaId = "";
        try {
            JsbBridge.sendToNative("ad_show", "");
        } finally {
            TTAdManagerHelper.mMediaId = mediaId;
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The toast joins the code and message as "reward onError: errCode: …, errMsg: …".
        assertEquals("reward onError: errCode: 40006, errMsg: code id is empty", ShadowToast.getTextOfLatestToast());
        // The error callback ran before "ad_close exception" was sent.
        assertEquals(List.of("startTimer", "errorCdTimer []"), activity.calls);
        assertEquals(List.of("ad_close exception"), script());
    }

    @Test
    public void playAgainAllowsEachRoundAndLogsIt() {
        TTRewardVideoAd ad = adShow();
        // Round n returns n as the reward amount string with a fixed reward name, and the last
        // "LPW" log line carries the same round number.
        for (int round = 1; round <= 2; round++) {
            Bundle condition = ad.playAgain();
            assertTrue(condition.getBoolean("play_again_allow"));
            assertEquals("金币", condition.getString("play_again_reward_name"));
            assertEquals(String.valueOf(round), condition.getString("play_again_reward_amount"));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LPW");
            assertEquals("Callback --> 第 " + round + " 次再看 rewardPlayAgain show", logs.get(logs.size() - 1).msg);
        }
    }
}
