/*
 * Drives banner, interstitial and rewarded video ads through the MBridge SDK and reports their
 * outcomes to the game. init must run first, because it starts the SDK and creates the reward
 * collections. Banner and interstitial each use a single stored code, a single view or handler,
 * and a loaded flag. A listener callback sets that flag, and the show methods clear it. Rewarded
 * video keeps one handler and one loading flag per registered code, and readiness is read from the
 * handler's isReady. Rewarded outcomes go through the AdEventListener, while an interstitial close
 * is sent straight to the JavaScript side.
 */
package org.cocos2dx.javascript.ad;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MTGAdHelper implements AdInterface {
    private String bannerAdCode;
    private String interstitialAdCode;

    /**
     * One handler per registered reward code, null until loadRewardAd creates one. Readiness comes
     * from the handler's isReady, not from whether the entry exists.
     */
    private HashMap<String, MBRewardVideoHandler> mtgRewardVideoHandlers = null;
    private MBInterstitialVideoHandler mbInterstitialHandler = null;
    private MBBannerView mbBannerView = null;

    private Context context;
    /**
     * Set by the banner listener on success and cleared once the banner is placed or hidden, so
     * each loaded banner can be shown only once.
     */
    private boolean isBannerAdLoaded;
    /**
     * Set only when the interstitial video itself has loaded, and cleared when a show is posted.
     */
    private boolean isInterstitialAdLoaded;
    private boolean isRewardAdLoaded;

    private static String tag = "MTGAd";
    public static String pfName = "mtg";

    private static String rewardAdPlacement = "YOUR_REWARD_PLACEMENT_ID";
    private static String interstitialPlacement = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private static String bannerPlacement = "YOUR_BANNER_PLACEMENT_ID";
    private AdEventListener listener;
    /**
     * Per reward code, true while a request is in flight. It is cleared on video load, on video
     * load failure, or on close.
     */
    private HashMap<String, Boolean> rewardAdLoadingStatus = null;
    private ArrayList<String> rewardAdCodes;

    @Override
    public void init(AdEventListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> map = sdk.getMBConfigurationMap("YOUR_APP_ID", "YOUR_APP_KEY");
        sdk.init(map, context);
        mtgRewardVideoHandlers = new HashMap<>();
        rewardAdCodes = new ArrayList<>();
        rewardAdLoadingStatus = new HashMap<>();
    }

    @Override
    public void loadBannerAd() {
        // Nothing loads until addBannerAdCode has stored a code that is neither null nor blank.
        if (bannerAdCode == null) {
            return;
        }
        if (bannerAdCode.trim().isEmpty()) {
            return;
        }
        // Each call builds a fresh view sized to fill its container and replaces the reference
        // held in mbBannerView.
        mbBannerView = new MBBannerView(context);
        mbBannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mbBannerView.init(new BannerSize(4, 600, 50), bannerPlacement, bannerAdCode);
        mbBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void closeFullScreen() {

            }

            @Override
            public void onLoadSuccessed() {
                isBannerAdLoaded = true;
                Log.d(tag, "mbBannerView onLoadSuccessed " + mbBannerView.getRequestId());
            }

            @Override
            public void onLoadFailed(String s) {
                Log.d(tag, "mbBannerView onLoadFailed " + s);
            }

            @Override
            public void onLogImpression() {
                Log.d(tag, "mbBannerView onLogImpression");
            }

            @Override
            public void onClick() {
                Log.d(tag, "mbBannerView onClick");
            }

            @Override
            public void showFullScreen() {

            }

            @Override
            public void onCloseBanner() {
                Log.d(tag, "mbBannerView onCloseBanner");
            }

            @Override
            public void onLeaveApp() {
                Log.d(tag, "mbBannerView onLeaveApp");
            }
        });
        mbBannerView.load();

    }

    @Override
    public boolean hasBannerAdLoaded() {
        return mbBannerView != null && isBannerAdLoaded;
    }

    @Override
    public boolean showBannerAd() {
        if (hasBannerAdLoaded()) {
            // Placement runs on the UI thread because it changes the activity's banner container.
            // Whatever the container held is removed before the banner is added.
            AppActivity.getAppActivity().runOnUiThread(() -> {
                Log.d(tag, "banner showBanner");
                AppActivity.getAppActivity().mBannerContainer.removeAllViews();
                AppActivity.getAppActivity().mBannerContainer.addView(mbBannerView);

                isBannerAdLoaded = false;
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean hideBannerAd() {
        // Any banner view is released and a new one is loaded straight away. Always returns true,
        // even before the posted work runs.
        AppActivity.getAppActivity().runOnUiThread(() -> {
            Log.d(tag, "banner hideBanner");
            AppActivity.getAppActivity().mBannerContainer.removeAllViews();
            if (mbBannerView != null) {
                mbBannerView.release();
            }
            mbBannerView = null;
            isBannerAdLoaded = false;

            // The reload runs on the UI thread. It returns early without creating a view if no
            // usable banner code is set.
            loadBannerAd();
        });
        return true;
    }

    @Override
    public void loadInterstitialAd() {
        if (interstitialAdCode == null) {
            return;
        }
        if (interstitialAdCode.trim().isEmpty()) {
            return;
        }

        // Each call creates a new handler and listener, replacing any earlier handler.
        mbInterstitialHandler = new MBInterstitialVideoHandler(context, interstitialPlacement, interstitialAdCode);
        mbInterstitialHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String s, String s1) {
                Log.d(tag, "MBInterstitialVideoHandler onLoadSuccess");
                // Only the request is done here; onVideoLoadSuccess marks the interstitial loaded.
            }

            @Override
            public void onVideoLoadSuccess(String s, String s1) {
                Log.d(tag, "MBInterstitialVideoHandler onVideoLoadSuccess");
                isInterstitialAdLoaded = true;
            }

            @Override
            public void onVideoLoadFail(String s) {
                Log.d(tag, "MBInterstitialVideoHandler onVideoLoadFail " + s);
            }

            @Override
            public void onShowFail(String s) {
                Log.d(tag, "MBInterstitialVideoHandler onShowFail " + s);
            }

            @Override
            public void onAdShow() {
                Log.d(tag, "MBInterstitialVideoHandler onAdShow");
            }

            @Override
            public void onAdClose(boolean b) {
                Log.d(tag, "MBInterstitialVideoHandler onAdClose");
                // The close event does not go through the AdEventListener. It is evaluated as a
                // script call on the GL thread.
                AppActivity.getAppActivity().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("AdUtil.onInterstitialClose();");
                    }
                });
            }

            @Override
            public void onVideoAdClicked(String s, String s1) {
                Log.d(tag, "MBInterstitialVideoHandler onVideoAdClicked ");
            }

            @Override
            public void onVideoComplete(String s, String s1) {
                Log.d(tag, "MBInterstitialVideoHandler onVideoComplete ");
            }

            @Override
            public void onEndcardShow(String s, String s1) {
                Log.d(tag, "MBInterstitialVideoHandler onEndcardShow ");
            }

            @Override
            public void onAdCloseWithIVReward(boolean b, int i) {
                Log.d(tag, "MBInterstitialVideoHandler onAdCloseWithIVReward ");
            }

        });
        mbInterstitialHandler.load();
    }

    @Override
    public boolean hasInterstitialAdLoaded() {
        return isInterstitialAdLoaded && mbInterstitialHandler != null;
    }

    @Override
    public boolean showInterstitialAd() {
        if (hasInterstitialAdLoaded()) {
            AppActivity.getAppActivity().runOnUiThread(() -> {
                Log.d(tag, "FullScreenAd showFullScreen");
                mbInterstitialHandler.show();
                // Cleared after the show, so loadInterstitialAd must run again before
                // hasInterstitialAdLoaded reports true.
                isInterstitialAdLoaded = false;
            });
            return true;
        }
        return false;
    }

    @Override
    public void addRewardAdCode(String adCode) {
        // Re-adding a code drops its handler, resets its flag, and appends the code to
        // rewardAdCodes a second time.
        mtgRewardVideoHandlers.put(adCode, null);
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
        // Requires adCode to have been registered first, because its stored flag is unboxed. A
        // code that is already requesting, or whose handler reports isReady, is skipped.
        if (rewardAdLoadingStatus.get(adCode) || hasRewardAdLoaded(adCode)) {
            return;
        }
        Log.d(tag, "start load rewardVideoAd");
        // Set before the request, so repeated calls return early until onVideoLoadSuccess,
        // onVideoLoadFail or onAdClose clears it.
        rewardAdLoadingStatus.put(adCode, true);

        MBRewardVideoHandler rewardVideoHandler = new MBRewardVideoHandler(context, rewardAdPlacement, adCode);
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String s, String s1) {
                Log.d(tag, "rewardVideoAd loaded");
                // Only the request is done here, so the loading flag stays set until the video
                // loads or fails. Readiness is judged by isReady, and onLoadReady waits for it.
            }

            @Override
            public void onVideoLoadSuccess(String s, String s1) {
                //广告素材物料加载成功
                Log.d(tag, "rewardVideoAd loaded");
                listener.onLoadReady(pfName, adCode);
                rewardAdLoadingStatus.put(adCode, false);
            }

            @Override
            public void onVideoLoadFail(String s) {
                //广告素材物料加载失败
                Log.d(tag, s);
                listener.onLoadFailed(pfName, adCode);
                rewardAdLoadingStatus.put(adCode, false);
            }

            @Override
            public void onShowFail(String s) {
                //广告素材物料播放失败
                Log.d(tag, "rewardVideoAd error");
                listener.onAdInterrupt(pfName, adCode);
            }

            @Override
            public void onAdShow() {
                Log.d(tag, "rewardVideoAd show");

            }

            @Override
            public void onAdClose(boolean b, String s, float v) {
                //播放结束或者中间关闭
                Log.d(tag, "rewardVideoAd close");
                // b tells whether the reward was earned. onRewardOk is sent before onAdClose, so
                // the game sees the reward first.
                if (b) {
                    Log.d(tag, "rewardVideoAd rewardVerify");
                    listener.onRewardOk(pfName, adCode);
                }
                rewardAdLoadingStatus.put(adCode, false);
                listener.onAdClose(pfName, adCode);
            }

            @Override
            public void onVideoAdClicked(String s, String s1) {
                Log.d(tag, "rewardVideoAd clicked");
            }

            @Override
            public void onVideoComplete(String s, String s1) {
                Log.d(tag, "rewardVideoAd finished");
            }

            @Override
            public void onEndcardShow(String s, String s1) {
                Log.d(tag, "rewardVideoAd endcard");
            }
        });
        // The handler is stored before its load completes, so hasRewardAdLoaded can query it
        // immediately. It reports loaded only once isReady turns true.
        mtgRewardVideoHandlers.put(adCode, rewardVideoHandler);
        // load is posted to the UI thread, so this method returns before the request has started.
        AppActivity.getAppActivity().runOnUiThread(() -> rewardVideoHandler.load());
    }

    @Override
    public void showRewardAd() {
        // Stops at the first code that shows. Each code that cannot show triggers onLoadFailed and
        // a reload of every code. For example, with three codes and only the third ready, the game
        // gets two onLoadFailed calls before the ad plays.
        for (String adCode : rewardAdCodes) {
            if (showRewardAd(adCode)) {
                break;
            }
        }
    }

    @Override
    public boolean showRewardAd(final String adCode) {
        // isReady is checked on the UI thread through a FutureTask, and task.get blocks the
        // calling thread until that check has run.
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mtgRewardVideoHandlers.get(adCode) != null && mtgRewardVideoHandlers.get(adCode).isReady();
            }
        });

        AppActivity.getAppActivity().runOnUiThread(task);
        try {
            if (task.get()) {
                Log.d(tag, "展示激励视频");
                AppActivity.getAppActivity().runOnUiThread(() -> {
                    // The handler is looked up again when the posted work runs, not taken from the
                    // earlier check.
                    mtgRewardVideoHandlers.get(adCode).show("1");
                });

                return true;
            } else {
                Log.d(tag, "请先加载广告");
                listener.onLoadFailed(pfName, adCode);
                // Not being ready triggers a reload of every registered code, not only this one.
                // loadRewardAd skips codes that are already loading or ready.
                loadRewardAd();

                return false;
            }
        } catch (Exception e) {
            // An interrupted or failed wait is treated the same way as an ad that is not ready:
            // failure is reported and a reload starts.
            Log.d(tag, "请先加载广告");
            listener.onLoadFailed(pfName, adCode);
            loadRewardAd();
            return false;
        }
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
        // Unlike showRewardAd, this calls isReady directly on whatever thread the caller is on.
        return mtgRewardVideoHandlers.get(adCode) != null && mtgRewardVideoHandlers.get(adCode).isReady();
    }


    @Override
    public void addBannerAdCode(String adCode) {
        // Only the latest code is kept, and loadBannerAd must run afterwards to put it to use.
        this.bannerAdCode = adCode;
    }

    @Override
    public void addInterstitialAdCode(String adCode) {
        // Only the latest code is kept, and it is used by the next loadInterstitialAd call.
        this.interstitialAdCode = adCode;
    }
}
