/*
 * Launches the game and connects it to four ad platforms. onCreate puts a bottom banner container
 * over the game view, registers one helper per platform in the static map keyed by pfName, and
 * starts each helper with this activity as both listener and context. The static methods look up
 * the helper by pfName and forward the call. They therefore need onCreate to have run and a pfName
 * that is in the map; otherwise get returns null and the call throws NullPointerException. Helper
 * events come back through the listener methods and are turned into script calls on the GL thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.cocos2dx.javascript.ad.AdEventListener;
import org.cocos2dx.javascript.ad.AdInterface;
import org.cocos2dx.javascript.ad.GDTAdHelper;
import org.cocos2dx.javascript.ad.MTGAdHelper;
import org.cocos2dx.javascript.ad.TTAdHelper;
import org.cocos2dx.javascript.ad.ToponAdHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.HashMap;

/**
 * The launcher activity. It starts the four ad helpers and answers their events to the script. The
 * script reaches the helpers through the public static methods below, as the engine's reflection
 * bridge calls them, with the platform's pfName first.
 */
public class AppActivity extends Cocos2dxActivity implements AdEventListener {
    /**
     * Static, so it outlives the instance: it is null until the first onCreate, and after that it
     * holds the most recently created activity.
     */
    private static AppActivity appActivity;
    // the ad helpers by their pfName
    private static HashMap<String, AdInterface> adHelpers = new HashMap<>();
    public static String userId = "";
    /**
     * The tests count this container's children to tell whether a banner is on screen.
     */
    public FrameLayout mBannerContainer;

    public static AppActivity getAppActivity() {
        return appActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the helpers start, so getAppActivity already returns this activity while
        // their init runs.
        appActivity = this;
        // The banners show at the bottom, over the game view.
        mBannerContainer = new FrameLayout(this);
        // addContentView lays the container over the game's view instead of replacing it;
        // WRAP_CONTENT with Gravity.BOTTOM keeps it only as tall as the banner and pins it to the
        // bottom edge.
        addContentView(mBannerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // put replaces by key, so a recreated activity swaps in new helpers under the same four
        // names instead of adding more; the tests use tt, mtg, gdt and ATSDK.
        adHelpers.put(TTAdHelper.pfName, new TTAdHelper());
        adHelpers.put(MTGAdHelper.pfName, new MTGAdHelper());
        adHelpers.put(GDTAdHelper.pfName, new GDTAdHelper());
        adHelpers.put(ToponAdHelper.pfName, new ToponAdHelper());
        // The helpers start in HashMap iteration order, which does not follow the order of the
        // puts above.
        for (AdInterface helper : adHelpers.values()) {
            helper.init(this, this);
        }
    }

    /**
     * Each forwarder below passes its arguments through unchanged and returns the helper's answer
     * as is.
     */
    public static void addBannerAdCode(String pfName, String adCode) {
        adHelpers.get(pfName).addBannerAdCode(adCode);
    }

    public static void addInterstitialAdCode(String pfName, String adCode) {
        adHelpers.get(pfName).addInterstitialAdCode(adCode);
    }

    public static void addRewardAdCode(String pfName, String adCode) {
        adHelpers.get(pfName).addRewardAdCode(adCode);
    }

    public static void loadBannerAd(String pfName) {
        adHelpers.get(pfName).loadBannerAd();
    }

    public static void loadInterstitialAd(String pfName) {
        adHelpers.get(pfName).loadInterstitialAd();
    }

    public static void loadRewardAd(String pfName) {
        adHelpers.get(pfName).loadRewardAd();
    }

    /**
     * The adCode overloads act on one registered reward code; the code-less ones leave the choice
     * of code to the helper.
     */
    public static void loadRewardAd(String pfName, String adCode) {
        adHelpers.get(pfName).loadRewardAd(adCode);
    }

    public static boolean showBannerAd(String pfName) {
        return adHelpers.get(pfName).showBannerAd();
    }

    public static boolean hideBannerAd(String pfName) {
        return adHelpers.get(pfName).hideBannerAd();
    }

    public static boolean showInterstitialAd(String pfName) {
        return adHelpers.get(pfName).showInterstitialAd();
    }

    public static void showRewardAd(String pfName) {
        adHelpers.get(pfName).showRewardAd();
    }

    public static boolean showRewardAd(String pfName, String adCode) {
        return adHelpers.get(pfName).showRewardAd(adCode);
    }

    public static boolean hasBannerAdLoaded(String pfName) {
        return adHelpers.get(pfName).hasBannerAdLoaded();
    }

    public static boolean hasInterstitialAdLoaded(String pfName) {
        return adHelpers.get(pfName).hasInterstitialAdLoaded();
    }

    public static boolean hasRewardAdLoaded(String pfName) {
        return adHelpers.get(pfName).hasRewardAdLoaded();
    }

    public static boolean hasRewardAdLoaded(String pfName, String adCode) {
        return adHelpers.get(pfName).hasRewardAdLoaded(adCode);
    }

    @Override
    public void onRewardOk(String pfName, String adCode) {
        // Each event is passed on to the script function of the same name, for example
        // onRewardOk("tt","901") becomes AdUtil.onRewardOk("tt","901");.
        callScript("onRewardOk", pfName, adCode);
    }

    @Override
    public void onAdClose(String pfName, String adCode) {
        callScript("onAdClose", pfName, adCode);
    }

    @Override
    public void onLoadReady(String pfName, String adCode) {
        callScript("onLoadReady", pfName, adCode);
    }

    @Override
    public void onAdInterrupt(String pfName, String adCode) {
        callScript("onAdInterrupt", pfName, adCode);
    }

    @Override
    public void onLoadFailed(String pfName, String adCode) {
        callScript("onLoadFailed", pfName, adCode);
    }

    // Calls AdUtil.<function>("<pfName>","<adCode>"); on the GL thread, where the script engine runs.
    private void callScript(String function, String pfName, String adCode) {
        // The string is built before posting, so the runnable captures only the finished script
        // and not the arguments.
        final String script = "AdUtil." + function + "(\"" + pfName + "\",\"" + adCode + "\");";
        // The events can arrive on the UI thread, but evalString has to run where the script
        // engine lives, so the call is queued on the GL thread.
        runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
    }
}
