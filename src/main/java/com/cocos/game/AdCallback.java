/*
 * Optional hooks the ad helper calls to start, fail or close a countdown; each defaults to doing
 * nothing.
 */
package com.cocos.game;

public interface AdCallback {
    default public void startTimer() {

    }//委托调用 开广告倒计时

    default public void errorCdTimer() {

    }//广告加载失败回调

    default public void closeCdTimer() {

    }//关闭广告监听回调

}
