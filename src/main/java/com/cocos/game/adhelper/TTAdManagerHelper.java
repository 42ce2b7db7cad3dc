/*
 * Wraps the ad SDK for rewarded video ads and reports the outcome to the game script through
 * JsbBridge. init must run first: it initializes and starts the SDK with the mediation config from
 * buildConfig, then may ask the AdCallback to start its timer. loadRewardVideoAd installs a fresh
 * interaction listener bound to the caller's AdCallback and requests an ad. Once the ad is cached,
 * it shows the ad with that listener. The loaded ad, that listener and the reward flag are static
 * state shared by all calls, so each new load replaces what the previous one set. Two nested
 * classes track and allow repeated viewings.
 */
package com.cocos.game.adhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.cocos.game.AdCallback;
import com.cocos.game.utils.DialogUtils;
import com.cocos.lib.JsbBridge;
import com.hjq.toast.Toaster;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class TTAdManagerHelper {

    /**
     * Latest ad delivered by the load or cached callback; showRewardVideoAd and destroy act on it.
     */
    private static  TTRewardVideoAd mTTRewardVideoAd;
    public static String mMediaId = "YOUR_CODE_ID"; //穿山甲gromore后台唯一goodId

    private static String appId = "YOUR_APP_ID";//头条广告唯一id

    /**
     * Rebuilt by initListeners on every load, so it carries the AdCallback of the most recent
     * loadRewardVideoAd call.
     */
    private static TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;

    /**
     * Cleared when an ad shows and set by onRewardArrived; read on close to choose between the
     * finished and the plain ad_close message.
     */
    private static boolean adisRewardValid = false;//奖励是否有效

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Failures from starting the SDK are only logged by fail, and nothing here waits for the start
     * result before returning.
     */
    public static void init(Context context, AdCallback cb) {
        TTAdSdk.init(context, buildConfig(context));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                TTAdSdk.isSdkReady();
            }

            @Override
            public void fail(int code, String msg) {
                Log.e("LPW", "fail: code=>" + code + "==msg=>" + msg);
            }
        });


        // The timer hook runs only on Android 8.0 (API 26) and later; on older devices startTimer
        // is not called from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cb.startTimer();
        }


    }


    /**
     * Parsed into JSON by buildConfig and used as the local mediation config.
     */
    private static final String configJsonStr="{\"cypher\":2,\"message\":\"2LWWmUOEgPsDBIzSg/xvPuBiCQGHmhNjsOf0iod0sx57JvipCG5ipuvojsxzOrpqWA3rCAYOQak8m/nq3Qnvql9wrzL0U/ccF1ps2LR065IJwI84qallZxCZlstLN4Vg4z+z2TS8jDIRHyn3D4dTzyuFYbrjSIiRmy1B1/PVWsNem7dexteyWceSmkXT9Y0/aYXHGYpXg9cNhob8SJ3T+HoU73ZDSRXRwkYbmboZtc6sNHy8KDBoztFF2SyGTdAe1DzKXPB8jW3+TH1R26L8dC6MZs8tKf/c3I3zd6U7KmPLb3e8HtjjfStm7zrE/tmiOuGUrlQCsKZmK2LTRx2vNnUnieLSYQm8HrQyHFjzQcM1GU1oFWcW65U6rfWE11sUn+AaYvYbTByWfOgOQe1QyQOXb0Da1kGb/aEXWBmjezH47FZRPED3NcMhZ61fkZNaZqh2aVjktZdnw0XOx4wJfsVoBdDQJe8f4mENadsl30dI7TEYgppuUJALxLu0aeLIG/ziZJkB9ouHK+GI8O9znULFaUKIHS867J62EgIrJ8A4PM8TR+5vtskMqCnuFrOi/vxnud33cmdYPlIdFOaddBZ93+HP4cd49FydgEk9I7skFU0LoqGtjkzbgFsI=\"}";

    /**
     * 初始化融合广告sdk配置
     */
    private static TTAdConfig buildConfig(Context context) {

        //此处JSONObject的创建可能出现异常
        JSONObject configJsonObj = null;
        // If parsing throws, the stack trace is printed, and configJsonObj stays null and is
        // handed to setCustomLocalConfig as is.
        try {
            configJsonObj = new JSONObject(configJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Combines the app id and the parsed local config into one config with mediation on; init
        // passes it to TTAdSdk.init.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useMediation(true) //开启GroMore
                .setMediationConfig(
                        new MediationConfig.Builder()
                                .setCustomLocalConfig(configJsonObj)
                                .build()
                )
                .build();
    }

    /**
     * Requests a rewarded video for slot mMediaId and shows it from the cached callback. On a load
     * failure the caller's AdCallback gets errorCdTimer, and it gets closeCdTimer when the shown
     * ad closes.
     */
    public static void loadRewardVideoAd(Activity activity, AdCallback cb) {

        // The slot asks the mediation layer for a reward named rewardName worth 100, plus a fixed
        // extra string for server reward data.
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setRewardName("rewardName")
                                .setRewardAmount(100)
                                .setExtraObject("gromoreExtra", "gromore server reward extra data")
                                .build()
                )
                .build();

        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity);

        // Must run before the load, so the listener that showRewardVideoAd attaches already refers
        // to this call's cb.
        initListeners(cb);

        adNativeLoader.loadRewardVideoAd(adslot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                // On failure, the wait dialog is dismissed and the error is logged and toasted.
                // Then the caller's error hook runs and the script gets ad_close with exception.
                DialogUtils.waitDismiss();
                Log.e("LPW", "reward onError: errCode: " + errCode + ", errMsg: " + errMsg);
                Toaster.show("reward onError: errCode: " + errCode + ", errMsg: " + errMsg);
                cb.errorCdTimer();
                JsbBridge.sendToScript("ad_close","exception");
            }

            @Override
            public void onRewardVideoCached() {
                Log.e("LPW", "reward cached success");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("LPW", "reward load success");
                mTTRewardVideoAd = ad;
                PlayAgainAdLifeListener listener = new PlayAgainAdLifeListener(activity);
                mTTRewardVideoAd.setRewardPlayAgainInteractionListener(listener);

                PlayAgainController controller = new PlayAgainController();
                controller.setPlayAgainAdLifeListener(listener);
                mTTRewardVideoAd.setRewardPlayAgainController(controller);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e("LPW", "reward cached success 2");
                mTTRewardVideoAd = ad;
                showRewardVideoAd(activity);
            }

        });

    }

    private static void showRewardVideoAd(Activity activity) {
        // With no ad, only the wait dialog is dismissed and the problem is logged; no ad_close
        // message reaches the script.
        if (mTTRewardVideoAd == null) {
            DialogUtils.waitDismiss();
            Log.e("LPW", "mTTRewardVideoAd is Null");
            return;
        }
        // Attaches the listener from initListeners just before showing, so this viewing's
        // callbacks use the current AdCallback.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(activity);
    }


    private static void initListeners(AdCallback cb) {
        // Callbacks for the main viewing. The script learns the outcome only from onAdClose, using
        // the flag that onRewardArrived recorded.
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                //激励视频展示
                adisRewardValid=false;
                // Resetting the flag first keeps a reward from an earlier viewing from counting
                // for this one; the wait dialog closes once the ad is on screen.
                DialogUtils.waitDismiss();
                Log.e("LPW", "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                //激励视频视频区域被点击时执行，回调onAdVideoBarClick
                Log.e("LPW", "reward click");
            }

            @Override
            public void onAdClose() {
                //激励视频整个广告区域被关闭时执行，回调onAdClose
                Log.e("LPW", "reward close");
                // Example: if onRewardArrived reported true after this show, the script receives
                // ad_close with finished. If it reported false or did not run, ad_close is sent
                // with no second argument.
                cb.closeCdTimer();

                //广告是否完整奖励
                Log.e("LPW", "onAdClose=adisRewardValid="+adisRewardValid);
                if (adisRewardValid)JsbBridge.sendToScript("ad_close", "finished");
                else {
                    JsbBridge.sendToScript("ad_close");
                }

            }

            @Override
            public void onVideoComplete() {
                //激励视频播放完毕时执行，回调onVideoComplete
                Log.e("LPW", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                //激励视频播放的过程中发生异常，回调onVideoError
                Log.e("LPW", "reward onVideoError");
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                //记录奖励是否有效，关闭广告时通知脚本
                adisRewardValid=isRewardValid;
                Log.e("LPW", "reward onRewardArrived=>" + isRewardValid);
                // getBoolean yields false when the key is absent, so the server-verify branch runs
                // only when the bundle sets it.
                boolean isS2SServerVerify = extraInfo.getBoolean("isGroMoreServerSideVerify");
                if (isS2SServerVerify) {
                    //服务器验证相关参数
                    String transId = (String) extraInfo.get("transId");
                    Integer revenue = (Integer) extraInfo.get("reward_amount");
                    String rewardName = (String) extraInfo.get("reward_name");
                    String priRitId = (String) extraInfo.get("prime_rit");
                }
            }

            @Override
            public void onSkippedVideo() {
                //激励视频播放中，用户点击了跳过
                Log.e("LPW", "reward onSkippedVideo");

            }

        };
    }

    /**
     * Releases the mediation resources of the last stored ad when it has a mediation manager;
     * mTTRewardVideoAd itself stays set.
     */
    public static void destroy() {
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

    /**
     * Listener for repeat viewings; it only logs, and each message says which repeat is showing.
     */
    private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {

        /**
         * Number of the repeat on screen now, copied from mNextPlayAgainCount on each show.
         */
        private int mNowPlayAgainCount = 0;
        /**
         * Starts at 1, so the first repeat is labelled 1 even before the controller supplies a
         * count.
         */
        private int mNextPlayAgainCount = 1;
        /**
         * Holds the activity only weakly, so this reference alone does not keep it from being
         * collected.
         */
        private final WeakReference mContextRef;


        public PlayAgainAdLifeListener(Context context) {
            mContextRef = new WeakReference(context);
        }


        @Override
        public void onAdShow() {
            // Example: if the controller reported 2 before this show, this and the later log lines
            // say repeat 2.
            mNowPlayAgainCount = mNextPlayAgainCount;
            Log.d("LPW",
                    "Callback --> "
                            + "第 "+ mNowPlayAgainCount + " 次再看 rewardPlayAgain show"
            );
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d("LPW",
                    "Callback --> "
                            + "第 "+ mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click"
            );
        }

        /**
         * Closing a repeat sends nothing to the script; only the main listener notifies it on
         * close.
         */
        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete() {
            Log.d("LPW",
                    "Callback --> "
                            + "第 "+ mNowPlayAgainCount + " 次再看 rewardPlayAgain complete"
            );
        }

        @Override
        public void onVideoError() {

            Log.e("LPW",
                    "Callback --> "
                            + "第 "+ mNowPlayAgainCount + " 次再看 rewardPlayAgain error"
            );
        }

        @Override
        public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

        }

        @Override
        public void onSkippedVideo() {
            Log.e("LPW", "Callback --> "
                            + "第 "+ mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo"
            );
        }

        /**
         * Called by PlayAgainController with the count the SDK asks about, ahead of the next show.
         */
        public void setNextPlayAgainCount(int playAgainCount) {
            mNextPlayAgainCount = playAgainCount;
        }

    }

    /**
     * Answers the SDK's play-again query: each request is allowed, and the reward offered follows
     * the repeat number.
     */
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {

        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

        public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener playAgainAdLifeListener) {
            mPlayAgainAdLifeListener = playAgainAdLifeListener;
        }

        @Override
        public void getPlayAgainCondition(int nextPlayAgainCount,
                                          TTRewardVideoAd.RewardAdPlayAgainController.Callback playAgainAllowParamsCallback) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(
                    "play_again_allow",
                    true
            );
            bundle.putString(
                    "play_again_reward_name",
                    "金币"
            );
            // The amount is the repeat number as text, so repeat 2 offers 2 and repeat 3 offers 3.
            bundle.putString(
                    "play_again_reward_amount",
                    nextPlayAgainCount + ""
            );
            // Passes the count on so the listener's next onAdShow logs the right repeat; skipped
            // if setPlayAgainAdLifeListener was never called.
            if (mPlayAgainAdLifeListener != null) {
                mPlayAgainAdLifeListener.setNextPlayAgainCount(nextPlayAgainCount);
            }
            // The allow flag, name and amount go back to the SDK through its callback, not as a
            // return value.
            playAgainAllowParamsCallback.onConditionReturn(bundle);
        }
    }
}
