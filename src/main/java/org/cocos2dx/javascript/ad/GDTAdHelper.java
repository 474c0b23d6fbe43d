/*
 * Drives rewarded video ads from the com.qq.e ad SDK for any number of ad codes, while the banner
 * and interstitial methods do nothing and report false or nothing loaded. init must run first,
 * because it creates the collections that addRewardAdCode fills. Each registered code then has a
 * slot in gdtRewardVideoAds and a loading flag in rewardAdLoadingStatus. loadRewardAd starts a
 * request whose listener fills the slot once the video is cached, and showRewardAd plays that ad
 * on the UI thread and empties the slot. Load, reward, close and error outcomes reach the game
 * through the AdEventListener, tagged with pfName and the ad code.
 */
package org.cocos2dx.javascript.ad;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class GDTAdHelper implements AdInterface {
    private Context context;
    private static String tag = "GDTAd";
    public static String pfName = "gdt";
    private AdEventListener listener;

    /**
     * Per code, the cached ad ready to show, or null while empty, loading, shown, closed or
     * failed. A non-null entry is the only thing hasRewardAdLoaded treats as loaded.
     */
    private HashMap<String, RewardVideoAD> gdtRewardVideoAds = null;

    /**
     * Per code, true from the start of a request until onADLoad, onVideoCached or onError clears
     * it. loadRewardAd refuses to start another request while it is true.
     */
    private HashMap<String, Boolean> rewardAdLoadingStatus = null;
    /**
     * Registration order of codes, walked in this order by the no-argument load, show and check
     * methods. A code added twice is visited twice.
     */
    private ArrayList<String> rewardAdCodes;

    @Override
    public void init(AdEventListener listener, Context context) {
        this.context = context;
        this.listener = listener;
        GDTADManager.getInstance().initWith(context, "");
        GlobalSetting.setChannel(999);

        // The collections are created only here, so every other method that touches them needs
        // init to have run first.
        rewardAdLoadingStatus = new HashMap<>();
        gdtRewardVideoAds = new HashMap<>();
        rewardAdCodes = new ArrayList<>();
    }

    @Override
    public void loadBannerAd() {
        return;
    }

    @Override
    public boolean showBannerAd() {
        return false;
    }

    @Override
    public boolean hideBannerAd() {
        return false;
    }


    @Override
    public void loadInterstitialAd() {
        return;
    }

    @Override
    public boolean showInterstitialAd() {
        return false;
    }

    @Override
    public void addRewardAdCode(String adCode) {
        // Adding an existing code resets its slot to null and its flag to false, which drops any
        // ad already cached for it.
        gdtRewardVideoAds.put(adCode, null);
        rewardAdCodes.add(adCode);
        rewardAdLoadingStatus.put(adCode, false);
    }

    @Override
    public void loadRewardAd() {
        for (String adCode : rewardAdCodes) {
            this.loadRewardAd(adCode);
        }
    }

    @Override
    public void loadRewardAd(final String adCode) {
        // Requires adCode to have been registered with addRewardAdCode, because the stored Boolean
        // flag is unboxed here. A code that is mid-request or already has a cached ad is left
        // alone.
        if (rewardAdLoadingStatus.get(adCode) || hasRewardAdLoaded(adCode)) {
            return;
        }
        // Set before the SDK call, so a repeat call for the same code returns early until a
        // callback clears the flag.
        rewardAdLoadingStatus.put(adCode, true);
        RewardVideoADListener gdtRewardVideoListener = new RewardVideoADListener() {
            // Filled in after construction, because the ad is built from this listener and does
            // not exist yet when the listener is created.
            private RewardVideoAD rewardAd;

            // receives the ad instance once it has been created
            public void set_rewardAd(RewardVideoAD rewardAd) {
                this.rewardAd = rewardAd;
            }

            @Override
            public void onADShow() {
                Log.d(tag, "rewardVideoAd show");
            }

            @Override
            public void onADExpose() {
                Log.d(tag, "rewardVideoAd expose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.d(tag, "rewardVideoAd rewardVerify");
                listener.onRewardOk(pfName, adCode);
            }

            @Override
            public void onADClick() {
                Log.d(tag, "rewardVideoAd clicked");
            }

            @Override
            public void onVideoComplete() {
                Log.d(tag, "rewardVideoAd finished");
            }

            @Override
            public void onADClose() {
                Log.d(tag, "rewardVideoAd close");
                listener.onAdClose(pfName, adCode);

                //播放结束或者中间关闭
                //广点通的广告只能使用一次
                gdtRewardVideoAds.put(adCode, null);
            }

            @Override
            public void onADLoad() {
                Log.d(tag, "rewardVideoAd loaded");
                // Clears only the loading flag. The slot stays empty until onVideoCached, so
                // hasRewardAdLoaded is still false at this point.
                rewardAdLoadingStatus.put(adCode, false);
            }

            @Override
            public void onVideoCached() {
                Log.d(tag, "rewardVideoAd cached");

                // Storing the ad is what marks this code as loaded for hasRewardAdLoaded and
                // showRewardAd.
                gdtRewardVideoAds.put(adCode, rewardAd);
                listener.onLoadReady(pfName, adCode);
                rewardAdLoadingStatus.put(adCode, false);
            }

            @Override
            public void onError(AdError adError) {
                Log.d(tag, "rewardVideoAd error " + adError.getErrorCode() + " " + adError.getErrorMsg());

                listener.onAdInterrupt(pfName, adCode);
                rewardAdLoadingStatus.put(adCode, false);

                gdtRewardVideoAds.put(adCode, null);
            }
        };
        RewardVideoAD rewardVideoAD = new RewardVideoAD(context, adCode, gdtRewardVideoListener);
        try {
            // set_rewardAd is not part of RewardVideoADListener, so it is reached by reflection on
            // the anonymous class. If the call throws, rewardAd stays null, onVideoCached stores
            // null, and the code stays unloaded.
            Method method = gdtRewardVideoListener.getClass().getMethod("set_rewardAd", RewardVideoAD.class);
            method.invoke(gdtRewardVideoListener, rewardVideoAD);
        } catch (Exception e) {
            //ignored
        }
        rewardVideoAD.loadAD();
    }

    @Override
    public void showRewardAd() {
        // Shows the first registered code whose ad is still usable, then stops. Along the way, any
        // earlier code whose ad is near expiry is reported with onLoadFailed and emptied.
        for (String adCode : rewardAdCodes) {
            if (showRewardAd(adCode)) {
                break;
            }
        }
    }

    @Override
    public boolean showRewardAd(final String adCode) {
        if (gdtRewardVideoAds.get(adCode) != null) {
            final RewardVideoAD rewardVideoAD = gdtRewardVideoAds.get(adCode);
            // Shows only if at least one second is left before expiry. With an expiry of 50000 ms,
            // it shows at 48999 and refuses at 49000. An expired ad fires onLoadFailed and is
            // dropped from its slot, so the next loadRewardAd fetches another.
            if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 1000) {
                // showAD is posted to the UI thread, so a true result means the show was queued,
                // not that it has played.
                AppActivity.getAppActivity().runOnUiThread(() -> {
                    rewardVideoAD.showAD();
                });
                gdtRewardVideoAds.put(adCode, null);
                return true;
            } else {
                listener.onLoadFailed(pfName, adCode);
                gdtRewardVideoAds.put(adCode, null);
            }
        }

        return false;
    }

    @Override
    public boolean hasBannerAdLoaded() {
        return false;
    }

    @Override
    public boolean hasInterstitialAdLoaded() {
        return false;
    }


    @Override
    public void addBannerAdCode(String adCode) {
        return;
    }

    @Override
    public void addInterstitialAdCode(String adCode) {
        return;
    }

    @Override
    public boolean hasRewardAdLoaded() {
        for (String adCode : rewardAdCodes) {
            if (hasRewardAdLoaded(adCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasRewardAdLoaded(String adCode) {
        return gdtRewardVideoAds.get(adCode) != null;
    }


}
