/*
 * Launcher activity: it initialises the toast library and TTAdManagerHelper, passing itself as
 * both activity and AdCallback. When the script sends "ad_show", it shows the wait dialog and
 * loads a rewarded video. onDestroy destroys the helper before the activity goes.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

import com.cocos.game.adhelper.TTAdManagerHelper;
import com.cocos.game.utils.DialogUtils;
import com.cocos.lib.JsbBridge;
import com.hjq.toast.Toaster;

/**
 * The launcher: starts the ad SDK and shows a rewarded video when the script sends "ad_show".
 */
public class AppActivity extends Activity implements AdCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toaster.init(getApplication());
        TTAdManagerHelper.init(this, this);
        JsbBridge.setCallback((arg0, arg1) -> {
            if ("ad_show".equals(arg0)) {
                // Only "ad_show" is acted on. The work is posted to the UI thread, where the
                // dialog has to be shown, and the dialog goes up before the load so it covers it.
                runOnUiThread(() -> {
                    DialogUtils.waitShow(this);
                    TTAdManagerHelper.loadRewardVideoAd(this, this);
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        TTAdManagerHelper.destroy();
        super.onDestroy();
    }
}
