/*
 * Holds at most one wait dialog in a static field. waitShow dismisses any earlier dialog before
 * showing "Loading...", and waitDismiss clears the field even when nothing was showing.
 */
package com.cocos.game.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The wait dialog shown while a rewarded video loads.
 */
public class DialogUtils {

    private static ProgressDialog mWaitDialog;

    public static void waitShow(Activity activity) {
        waitDismiss();
        mWaitDialog = ProgressDialog.show(activity, null, "Loading...");
    }

    public static void waitDismiss() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
        mWaitDialog = null;
    }
}
