/*
 * Adapts an ad SDK's reward video, banner and interstitial formats to the AdEventListener
 * interface the game uses. For each format, a loading flag and a loaded flag gate loads so only
 * one request is in flight, and a show happens only after a load callback has marked the ad ready.
 * init must run first because it stores the listener and context that later loads and callbacks
 * use, and the ad codes must be set through the add*AdCode methods before any load. Shows are
 * posted to the activity's UI thread, and interstitial closes are sent back to the JavaScript side
 * through the GL thread.
 */
package org.cocos2dx.javascript.ad;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import b.a.d.b.n;
import b.a.d.b.p;
import b.a.e.b.a_2;
import b.a.e.b.c_2;

import com.anythink.banner.api.ATBannerView;
import com.anythink.banner.api.b_2;
import com.anythink.network.toutiao.TTATInitManager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ToponAdHelper implements AdInterface {
    private String rewardAdCode;
    private String bannerAdCode;
    private String interstitialAdCode;
    private boolean isRewardVideoLoading;
    private boolean isRewardVideoLoaded;
    private boolean isBannerAdLoading;
    private boolean isBannerAdLoaded;
    private boolean isInterstitialAdLoading;
    private boolean isInterstitialAdLoaded;
    /**
     * Serves both as the log tag and as the platform name passed to every listener callback.
     */
    public static String pfName = "ATSDK";
    private AdEventListener listener = null;
    private b.a.f.b.a_2 atRewardVideoAd;
    private ATBannerView atBannerView;
    private a_2 atInterstitial;

    private Context context;

    public ToponAdHelper() {
    }

    @Override
    public void init(AdEventListener listener, Context context) {
        this.listener = listener;
        this.context = context;

        TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        n.j(false);
        Log.d(pfName, "TopOn SDK version:" + n.b());

        n.e(context);
        n.h("TapTap");

        n.c(context, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");

    }

    @Override
    public void addBannerAdCode(String adCode) {
        bannerAdCode = adCode;
    }

    @Override
    public void addRewardAdCode(String adCode) {
        rewardAdCode = adCode;
    }

    @Override
    public void addInterstitialAdCode(String adCode) {
        interstitialAdCode = adCode;
    }

    @Override
    public boolean showBannerAd() {
        // removeAllViews runs first so that repeated shows leave only this one banner in the
        // container.
        if (hasBannerAdLoaded()) {
            AppActivity.getAppActivity().runOnUiThread(() -> {
                AppActivity.getAppActivity().mBannerContainer.removeAllViews();
                AppActivity.getAppActivity().mBannerContainer.addView(atBannerView);
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean hideBannerAd() {
        // Only empties the container and always returns true; atBannerView and isBannerAdLoaded
        // are kept, so a later showBannerAd re-adds the same view without loading again.
        AppActivity.getAppActivity().runOnUiThread(() -> {
            AppActivity.getAppActivity().mBannerContainer.removeAllViews();
        });
        return true;
    }

    @Override
    public boolean showInterstitialAd() {
        if (hasInterstitialAdLoaded()) {
            AppActivity.getAppActivity().runOnUiThread(() -> {
                atInterstitial.m(AppActivity.getAppActivity());
                // The flag is cleared inside the UI runnable, so hasInterstitialAdLoaded stays
                // true until that runnable has run.
                isInterstitialAdLoaded = false;

            });
            return true;
        }
        return false;
    }

    @Override
    public void showRewardAd() {
        showRewardAd(rewardAdCode);
    }

    @Override
    public boolean showRewardAd(String adCode) {
        if (hasRewardAdLoaded(adCode)) {
            // The flag is cleared before the show is posted, so a second call straight after
            // returns false and takes the failure path instead of showing the same ad twice.
            isRewardVideoLoaded = false;
            AppActivity.getAppActivity().runOnUiThread(() -> {
                atRewardVideoAd.l(AppActivity.getAppActivity());
            });
            return true;
        }
        // When nothing is ready, the caller is told the load failed and a new load starts;
        // loadRewardAd returns at once if a load is already running.
        listener.onLoadFailed(pfName, rewardAdCode);
        this.loadRewardAd();
        return false;
    }

    @Override
    public void loadBannerAd() {
        // Only onBannerFailed and onBannerLoaded reset isBannerAdLoading, and nothing here clears
        // isBannerAdLoaded, so after one successful load every later call returns here.
        if (isBannerAdLoaded || isBannerAdLoading) {
            return;
        }
        isBannerAdLoading = true;
        atBannerView = new ATBannerView(context);
        atBannerView.setPlacementId(bannerAdCode);

        // FrameLayout.LayoutParams sizes are in pixels, so the banner is 600 by 90 px whatever the
        // screen density.
        atBannerView.setLayoutParams(new FrameLayout.LayoutParams(600, 90));
        atBannerView.setBannerAdListener(new b_2() {
            @Override
            public void c(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onBannerAutoRefreshed");

            }

            @Override
            public void b(p adError) {

                Log.d(pfName, "topon onBannerAutoRefreshFail" + adError.b());
            }

            @Override
            public void f(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onBannerShow");

            }

            @Override
            public void g(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onBannerClicked");

            }

            @Override
            public void h(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onBannerClose");

            }

            @Override
            public void d(p adError) {
                Log.d(pfName, "topon onBannerFailed" + adError.b());
                // A failed load clears only the loading flag, which lets the next loadBannerAd
                // call retry.
                isBannerAdLoading = false;

            }

            @Override
            public void i() {
                Log.d(pfName, "topon onBannerLoaded");
                isBannerAdLoading = false;
                isBannerAdLoaded = true;
            }
        });

        atBannerView.n();

    }

    @Override
    public void loadRewardAd() {
        this.loadRewardAd(rewardAdCode);

    }

    @Override
    public boolean hasInterstitialAdLoaded() {
        // All three conditions must hold: the local flag, a non-null instance, and
        // atInterstitial.g() returning true.
        return isInterstitialAdLoaded && atInterstitial != null && atInterstitial.g();
    }

    @Override
    public boolean hasBannerAdLoaded() {
        return isBannerAdLoaded && atBannerView != null;
    }

    @Override
    public boolean hasRewardAdLoaded() {
        return hasRewardAdLoaded(rewardAdCode);
    }

    @Override
    public boolean hasRewardAdLoaded(String adCode) {
        // Only the flag decides the result; the adCode argument is not read, so every reward code
        // shares one ready state.
        return isRewardVideoLoaded;
    }

    @Override
    public void loadInterstitialAd() {
        // Goes through hasInterstitialAdLoaded, so if the flag is set but atInterstitial.g() is
        // false, a new a_2 replaces the old instance.
        if (isInterstitialAdLoading || hasInterstitialAdLoaded()) {
            return;
        }
        isInterstitialAdLoading = true;

        atInterstitial = new a_2(context, interstitialAdCode);

        Map<String, Object> networkExtraParams = new HashMap<>();
        // The extra params are set before the listener is attached and before the load call at the
        // end.
        networkExtraParams.put("key_width", 500);
        atInterstitial.l(networkExtraParams);

        atInterstitial.k(new c_2() {

            @Override
            public void g(p adError) {
                Log.d(pfName, "topon onInterstitialAdLoaded" + adError.b());
                // Only the loading flag is reset here, so isInterstitialAdLoaded stays false and a
                // later loadInterstitialAd can retry.
                isInterstitialAdLoading = false;
            }

            @Override
            public void d(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onInterstitialAdVideoEnd");

            }

            @Override
            public void e(p adError) {
                Log.d(pfName, "topon onInterstitialAdVideoError" + adError.b());
                // This error also calls AdUtil.onInterstitialClose, so the script continues as if
                // the ad had closed; evalString is sent through runOnGLThread so the script runs
                // on the engine's GL thread.
                AppActivity.getAppActivity().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("AdUtil.onInterstitialClose();");
                    }
                });

            }

            @Override
            public void c(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onInterstitialAdVideoStart");

            }

            @Override
            public void i() {
                Log.d(pfName, "topon onInterstitialAdLoaded");
                isInterstitialAdLoading = false;
                isInterstitialAdLoaded = true;
            }

            @Override
            public void j(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onInterstitialAdClicked");
            }

            @Override
            public void h(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onInterstitialAdShow firmId:" + entity.d() + " placementId:" + entity.e()
                        + " sourceId:" + entity.a() + " eCpm:" + entity.c() + " currency:" + entity.b());

            }

            @Override
            public void f(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onInterstitialAdClose");
                // Closing preloads the next interstitial; isInterstitialAdLoaded was already
                // cleared at show time, so the guard lets this through unless a load is running.
                ToponAdHelper.this.loadInterstitialAd();
                AppActivity.getAppActivity().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("AdUtil.onInterstitialClose();");
                    }
                });

            }
        });
        atInterstitial.i();

    }

    @Override
    public void loadRewardAd(String adCode) {
        // hasRewardAdLoaded() reads isRewardVideoLoaded, so a loaded ad blocks reloads until
        // showRewardAd clears the flag.
        if (isRewardVideoLoading || hasRewardAdLoaded()) {
            return;
        }
        isRewardVideoLoading = true;

        // Each load builds a fresh instance and listener and replaces any previous one in
        // atRewardVideoAd.
        atRewardVideoAd = new b.a.f.b.a_2(AppActivity.getAppActivity(), rewardAdCode);
        atRewardVideoAd.k(new b.a.f.b.c_2() {

            @Override
            public void d(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onRewardedVideoAdPlayEnd");
            }

            @Override
            public void e(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onRewardedVideoAdClosed");
                listener.onAdClose(pfName, rewardAdCode);
            }

            @Override
            public void f(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onReward");
                // Reward and close arrive as separate callbacks, so the listener can get
                // onRewardOk without it being tied to onAdClose; both report rewardAdCode.
                listener.onRewardOk(pfName, rewardAdCode);

            }

            @Override
            public void g(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onRewardedVideoAdPlayClicked");
            }

            @Override
            public void h(b.a.d.b.b_2 entity) {
                Log.d(pfName, "topon onRewardedVideoAdPlayStart firmId:" + entity.d() + " placementId:" + entity.e()
                        + " sourceId:" + entity.a() + " eCpm:" + entity.c() + " currency:" + entity.b());
            }

            @Override
            public void i(p adError, b.a.d.b.b_2 entity) {
                Log.d(pfName,
                        "topon onRewardedVideoAdPlayFailed" + adError.b() + " firmId:" + entity.d() + " placementId:"
                                + entity.e() + " sourceId:" + entity.a() + " eCpm:" + entity.c()
                                + " currency:" + entity.b());
                // A playback failure only notifies the listener; no reload starts here, and
                // isRewardVideoLoaded was already cleared when the show was requested.
                listener.onAdInterrupt(pfName, rewardAdCode);
            }

            @Override
            public void j() {
                Log.d(pfName, "topon onRewardedVideoAdLoaded");
                // The loaded flag is set before onLoadReady fires, so a listener that calls
                // showRewardAd from that callback finds the ad ready.
                isRewardVideoLoaded = true;
                isRewardVideoLoading = false;
                listener.onLoadReady(pfName, rewardAdCode);
            }

            @Override
            public void c(p adError) {
                isRewardVideoLoading = false;
                Log.d(pfName, "topon onRewardedVideoAdFailed" + adError.b());
                // Clearing the loading flag lets the next showRewardAd or loadRewardAd start a new
                // request.
                listener.onLoadFailed(pfName, rewardAdCode);
            }

        });
        atRewardVideoAd.i();

    }

}
