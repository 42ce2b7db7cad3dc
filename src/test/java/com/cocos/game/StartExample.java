package com.cocos.game;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cocos.lib.JsbBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Example, not a test: starts the app under Robolectric, sends the script's "ad_show", watches the
 * video to its end and closes it, printing the log. Run with -Dtest=StartExample.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() {
        // Prints the bridge's and SDK's log lines to the console.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        JsbBridge.sendToNative("ad_show", "");
        // onScreen is set only when an ad was shown. If the load failed it is null and this line
        // throws.
        TTRewardVideoAd.onScreen.watchToEnd();
        TTRewardVideoAd.onScreen.close();
        System.out.println("The script received: " + AppActivityTest.script());
    }
}
