// Stand-in for the ad SDK's rewarded video: the ad service is not rebuilt. The ad shown last is
// onScreen, and its viewer's part (watchToEnd, skip, close, playAgain) fires the listeners.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean b, int i, String s, int i1, String s1);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public interface RewardAdPlayAgainController {
        void getPlayAgainCondition(int nextPlayAgainCount, Callback callback);

        interface Callback {
            void onConditionReturn(Bundle bundle);
        }
    }

    public static class MediationManager {
        private boolean destroyed;

        /**
         * This only sets the flag that isDestroyed reads; the SDK's destroy releases the ad.
         */
        public void destroy() {
            destroyed = true;
        }

        public boolean isDestroyed() {
            return destroyed;
        }
    }

    public static TTRewardVideoAd onScreen;
    public final AdSlot slot;
    private final MediationManager mediationManager = new MediationManager();
    private RewardAdInteractionListener listener;
    private RewardAdInteractionListener playAgainListener;
    private RewardAdPlayAgainController playAgainController;
    private int playAgainCount;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        playAgainListener = listener;
    }

    public void setRewardPlayAgainController(RewardAdPlayAgainController controller) {
        playAgainController = controller;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    /**
     * Nothing is displayed here. The SDK plays the video in the given activity, but this stub only
     * records the ad as onScreen and calls onAdShow at once.
     */
    public void showRewardVideoAd(Activity activity) {
        onScreen = this;
        listener.onAdShow();
    }

    public void watchToEnd() {
        listener.onVideoComplete();
        Bundle extraInfo = new Bundle();
        extraInfo.putString("reward_name", slot.mediationAdSlot.rewardName);
        extraInfo.putInt("reward_amount", slot.mediationAdSlot.rewardAmount);
        listener.onRewardArrived(true, 0, extraInfo);
    }

    public void skip() {
        listener.onSkippedVideo();
    }

    public void close() {
        onScreen = null;
        listener.onAdClose();
    }

    /** Asks the controller for the next round and shows it when allowed; gives its answer. */
    public Bundle playAgain() {
        Bundle[] condition = new Bundle[1];
        playAgainController.getPlayAgainCondition(++playAgainCount, bundle -> condition[0] = bundle);
        if (condition[0].getBoolean("play_again_allow")) {
            playAgainListener.onAdShow();
        }
        return condition[0];
    }
}
