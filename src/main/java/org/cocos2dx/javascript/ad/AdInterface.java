package org.cocos2dx.javascript.ad;

import android.content.Context;

/**
 * One ad platform as the app drives it: codes are registered, loaded, checked and shown per
 * format, and the platform reports its events to the listener given to init.
 */
public interface AdInterface {
    void init(AdEventListener listener, Context context);

    void addBannerAdCode(String adCode);

    void addInterstitialAdCode(String adCode);

    void addRewardAdCode(String adCode);

    void loadBannerAd();

    void loadInterstitialAd();

    void loadRewardAd();

    void loadRewardAd(String adCode);

    boolean showBannerAd();

    boolean hideBannerAd();

    boolean showInterstitialAd();

    void showRewardAd();

    boolean showRewardAd(String adCode);

    boolean hasBannerAdLoaded();

    boolean hasInterstitialAdLoaded();

    boolean hasRewardAdLoaded();

    boolean hasRewardAdLoaded(String adCode);
}
