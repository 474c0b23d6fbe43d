package org.cocos2dx.javascript.ad;

/**
 * Receives the ad events of every platform, each naming the platform (pfName) and the ad code.
 */
public interface AdEventListener {
    void onRewardOk(String pfName, String adCode);

    void onAdClose(String pfName, String adCode);

    void onLoadReady(String pfName, String adCode);

    void onAdInterrupt(String pfName, String adCode);

    void onLoadFailed(String pfName, String adCode);
}
