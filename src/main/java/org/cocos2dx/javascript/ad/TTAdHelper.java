/*
 * Wraps the ad SDK's banner, full-screen (interstitial) and rewarded video ads behind AdInterface,
 * keeping one banner, one interstitial and one ready reward ad per registered code. init must run
 * first, because it starts the SDK and creates the loader and the maps that the add, load and show
 * methods use. Each ad type cycles through load, readiness check, show, then clearing its state
 * and loading again, with SDK callbacks setting the readiness fields. Show and hide work is posted
 * to the UI thread. Reward outcomes go back through the AdEventListener tagged with pfName, while
 * an interstitial close is reported by evaluating a script call on the GL thread.
 */
package org.cocos2dx.javascript.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TTAdHelper implements AdInterface {
    private AdEventListener listener;
    private static String tag = "TTAd";
    /**
     * Platform name passed as the first argument of every listener call.
     */
    public static String pfName = "tt";
    private TTFullScreenVideoAd mFullScreenAd;
    private TTAdNative mTTAdNative;
    /**
     * Maps each reward code to its ready ad, or to null when none is ready or the last one was
     * shown, closed or failed; hasRewardAdLoaded(code) checks only this entry.
     */
    private HashMap<String, TTRewardVideoAd> mttRewardVideoAdUnits;
    /**
     * Registration order of reward codes; showRewardAd() tries them in this order, and a code
     * added twice appears twice.
     */
    private ArrayList<String> rewardAdCodes;
    /**
     * True while a load for that code is in flight, which blocks a second request for it; every
     * registered code has an entry, starting false.
     */
    private HashMap<String, Boolean> rewardAdLoadingStatus;
    private TTNativeExpressAd mBannerAd;
    private String bannerAdCode;
    private String interstitialAdCode;

    /**
     * The rendered banner view, set only after rendering succeeds and cleared once the banner is
     * shown or hidden.
     */
    private View mBannerView = null;
    private boolean isBannerAdLoaded;
    private boolean isInterstitialAdLoaded;
    private boolean isRewardAdLoaded;
    public void addBannerAdCode(String code)
    {
        bannerAdCode = code;
    }
    public void addInterstitialAdCode(String code)
    {
        interstitialAdCode = code;
    }
    /**
     * Requires init first, since the maps are created there. Adding an existing code again resets
     * its slot to null and its flag to false, dropping any ready ad.
     */
    public void addRewardAdCode(String code)
    {
        mttRewardVideoAdUnits.put(code, null);
        rewardAdCodes.add(code);
        rewardAdLoadingStatus.put(code, false);
    }
    public boolean hasBannerAdLoaded()
    {
        // A banner counts as ready only after its express view has rendered, not as soon as the
        // load returns.
        return mBannerAd != null && isBannerAdLoaded && mBannerView != null;
    }
    public boolean hasInterstitialAdLoaded()
    {
        return mFullScreenAd != null && isInterstitialAdLoaded;
    }
    /**
     * True if any registered code holds a ready ad; false when no codes are registered.
     */
    public boolean hasRewardAdLoaded()
    {
        for(String code : rewardAdCodes)
        {
            if(hasRewardAdLoaded(code))
            {
                return true;
            }
        }
        return false;
    }
    public boolean hasRewardAdLoaded(String code)
    {
        return mttRewardVideoAdUnits.get(code) != null;
    }
    /**
     * Always returns true; the clearing runs later on the UI thread and ends by starting a new
     * banner load, so one is ready for the next show.
     */
    public boolean hideBannerAd() {
        AppActivity.getAppActivity().runOnUiThread(() -> {
            Log.d(tag, "banner hideBanner");
            AppActivity.getAppActivity().mBannerContainer.removeAllViews();
            mBannerView = null;
            mBannerAd = null;
            isBannerAdLoaded = false;
            loadBannerAd();
        });
        return true;
    }

    /**
     * Drops the used full-screen ad on the UI thread and starts loading the next one; it is called
     * from the ad's close callback.
     */
    public void hideInterstitial() {
        AppActivity.getAppActivity().runOnUiThread(() -> {
            Log.d(tag, "FullScreenAd hideFullScreen");
            mFullScreenAd = null;
            isInterstitialAdLoaded = false;
            loadInterstitialAd();
        });
    }

    /**
     * Must run before any other method: without it the loader and reward maps stay null and the
     * add and load methods fail on them.
     */
    public void init(AdEventListener listener, Context context){
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true)
                .appName("TapTap")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build());
        this.listener = listener;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        mttRewardVideoAdUnits = new HashMap<>();
        rewardAdCodes = new ArrayList<>();
        rewardAdLoadingStatus = new HashMap<>();
    }

    /**
     * Does nothing until a non-blank banner code is set; a successful load only stores the ad and
     * starts rendering, and readiness waits for onRenderSuccess.
     */
    public void loadBannerAd() {
        if(bannerAdCode == null)
        {
            return;
        }
        if(bannerAdCode.trim().isEmpty())
        {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerAdCode)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600,90)
                .setImageAcceptedSize(600,150)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(tag, "banner ad load error:"+i+" "+s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if(list == null || list.size() == 0)
                {
                    return;
                }
                mBannerAd = list.get(0);
                // 30 * 1000 evaluates to 30000, passed as the banner's slide interval.
                mBannerAd.setSlideIntervalTime(30 * 1000);
                mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        Log.d(tag,"banner onAdClicked");
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.d(tag,"banner onAdDismiss");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        Log.d(tag,"banner onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        Log.d(tag,"banner onRenderFail:"+i+" "+s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        Log.d(tag,"banner onRenderSuccess:"+v+" "+v1);
                        // Setting both fields here is what makes hasBannerAdLoaded true, so
                        // showBannerAd succeeds only after rendering has finished.
                        isBannerAdLoaded = true;
                        mBannerView = view;
                    }
                });
                mBannerAd.render();
            }
        });
    }

    public void loadInterstitialAd() {
        if(interstitialAdCode == null)
        {
            return;
        }
        if(interstitialAdCode.trim().isEmpty())
        {
            return;
        }
        // Readiness is cleared before the request so a previously stored ad is not reported ready
        // while a new one loads.
        isInterstitialAdLoaded = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interstitialAdCode)
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(tag, "FullScreenAd ad load error:"+i+" "+s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd full) {
                mFullScreenAd = full;
                // Readiness is set here and again when caching finishes, so either callback alone
                // makes the ad showable.
                isInterstitialAdLoaded = true;
                mFullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        Log.d(tag,"FullScreenAd onAdClose");
                        // A close both queues the reset and reload on the UI thread and informs
                        // the script side on the GL thread.
                        hideInterstitial();
                        AppActivity.getAppActivity().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("AdUtil.onInterstitialClose();");
                            }
                        });
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(tag,"FullScreenAd onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(tag,"FullScreenAd onAdVideoBarClick");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(tag,"FullScreenAd onSkippedVideo");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(tag,"FullScreenAd onVideoComplete");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                isInterstitialAdLoaded = true;
            }
        });
    }

    /**
     * Starts a load for every registered code; the single-code overload skips codes already
     * loading or holding a ready ad, so a duplicated code loads once.
     */
    public void loadRewardAd() {
        for(String code : rewardAdCodes)
        {
            loadRewardAd(code);
        }
    }

    @Override
    public void loadRewardAd(String adCode) {
        // The code must have been registered with addRewardAdCode, since its flag is unboxed here;
        // the guard keeps one request per code at a time and keeps a ready ad from being replaced.
        if(rewardAdLoadingStatus.get(adCode) || hasRewardAdLoaded(adCode))
            return;
        Log.d(tag,"start load rewardVideoAd");
        // Marked loading before the request, so a second call made before any callback arrives is
        // skipped.
        rewardAdLoadingStatus.put(adCode, true);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCode)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080, 1920)
                .setUserID(AppActivity.userId)//用户id
                .setOrientation(1)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(tag,"rewardVideoAd loaded "+adCode);
                // The ad is stored as soon as the load returns, so hasRewardAdLoaded(code) turns
                // true before caching finishes.
                mttRewardVideoAdUnits.put(adCode, ad);
                rewardAdLoadingStatus.put(adCode, false);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(tag,"rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(tag,"rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(tag,"rewardVideoAd close");
                        // The slot is cleared again on close, so hasRewardAdLoaded(code) stays
                        // false until a new load for this code finishes.
                        mttRewardVideoAdUnits.put(adCode, null);
                        listener.onAdClose(pfName, adCode);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(tag,"rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(tag,"rewardVideoAd error");
                        // A playback error reports an interruption and empties the slot; no new
                        // load starts here.
                        listener.onAdInterrupt(pfName, adCode);
                        mttRewardVideoAdUnits.put(adCode, null);
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        Log.d(tag,"rewardVideoAd rewardVerify");
                        // The reward is reported only when the verification flag is true; a false
                        // result sends nothing to the listener.
                        if(b)
                        {
                            listener.onRewardOk(pfName, adCode);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        listener.onAdInterrupt(pfName, adCode);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                Log.d(tag,""+i+" "+s);
                listener.onLoadFailed(pfName, adCode);
                // Clearing the flag after a failure lets a later loadRewardAd call retry this
                // code.
                rewardAdLoadingStatus.put(adCode, false);
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(tag,"rewardVideoAd loaded");
                // Caching also reports the code ready to the listener; the ad itself was already
                // stored by the load callback.
                listener.onLoadReady(pfName, adCode);
                rewardAdLoadingStatus.put(adCode, false);
            }
        });
    }


    /**
     * Consumes the banner: once the UI thread swaps the view in, readiness is cleared, so another
     * show needs hideBannerAd or loadBannerAd to fetch a new one first.
     */
    public boolean showBannerAd() {
        if(!hasBannerAdLoaded())
        {
            return false;
        }
        // The readiness check above runs on the calling thread, while the view swap and the
        // clearing run later on the UI thread, so the view is taken now.
        final View bannerView = mBannerView;
        AppActivity.getAppActivity().runOnUiThread(() -> {
            Log.d(tag, "banner showBanner");
            AppActivity.getAppActivity().mBannerContainer.removeAllViews();
            AppActivity.getAppActivity().mBannerContainer.addView(bannerView);
            isBannerAdLoaded = false;
            mBannerView = null;
            mBannerAd = null;
        });
        return true;
    }

    /**
     * Returns false at once if nothing is ready; otherwise the show runs later on the UI thread
     * and readiness is cleared, while the ad object stays until its close callback runs
     * hideInterstitial.
     */
    public boolean showInterstitialAd() {
        if(!hasInterstitialAdLoaded())
        {
            return false;
        }
        AppActivity.getAppActivity().runOnUiThread(() -> {
            Log.d(tag, "FullScreenAd showFullScreen");
            mFullScreenAd.showFullScreenVideoAd(AppActivity.getAppActivity());
            isInterstitialAdLoaded = false;
        });
        return true;
    }

    /**
     * Stops at the first code that is shown; each earlier code without an ad reports a load
     * failure and triggers loads for all codes. For codes A then B with only B ready, A reports
     * failure and starts loading, the reload skips B because it is ready, and B is then shown.
     */
    public void showRewardAd() {
        for(String code : rewardAdCodes)
        {
            if(showRewardAd(code))
            {
                return;
            }
        }
    }

    @Override
    public boolean showRewardAd(String adCode) {
        final TTRewardVideoAd ad = mttRewardVideoAdUnits.get(adCode);
        if(ad != null){
            // The slot is emptied at once, before the posted show runs, so the same ad is never
            // shown twice and hasRewardAdLoaded(code) turns false.
            mttRewardVideoAdUnits.put(adCode, null);
            AppActivity.getAppActivity().runOnUiThread(() -> {
                Log.d(tag,"展示激励视频");
                ad.showRewardVideoAd(AppActivity.getAppActivity());
            });
            return true;
        }
        // With no ready ad for this code, the listener gets a load failure and loads start for all
        // registered codes, not only this one, before false is returned.
        Log.d(tag, "请先加载广告");
        listener.onLoadFailed(pfName, adCode);
        loadRewardAd();
        return false;
    }
}
