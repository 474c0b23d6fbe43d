/*
 * Drives each ad platform's banner, interstitial and reward jobs through AppActivity's static
 * methods. It checks their results, the banner container's children, and the script calls the
 * helpers make. @Before launches a new activity for each test, so the helpers in the static map
 * are replaced each time. Helper answers are posted to the main looper and arrive only after
 * idle(). script() reads the script calls back from the log entries under the bridge's TAG.
 */
package org.cocos2dx.javascript;

import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad jobs, driven through AppActivity's static methods as the game's script calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private AppActivity activity;

    @Before
    public void start() {
        // setup runs onCreate, which registers and starts the four helpers.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The script calls from the GL thread, so the UI thread runs the work they post only later.
    private static void onGLThread(Runnable calls) throws InterruptedException {
        // join makes every call finish before the test goes on, while the UI-thread work those
        // calls post stays queued until idle().
        Thread glThread = new Thread(calls);
        glThread.start();
        glThread.join();
    }

    // what reached the script, in order
    private static List<String> script() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    private static String call(String function, String pfName, String adCode) {
        // Mirrors AppActivity's script format: call("onRewardOk","tt","901") gives
        // AdUtil.onRewardOk("tt","901");.
        return "AdUtil." + function + "(\"" + pfName + "\",\"" + adCode + "\");";
    }

    private void bannerJob(String pfName) {
        AppActivity.addBannerAdCode(pfName, "b1");
        AppActivity.loadBannerAd(pfName);
        idle();
        assertTrue(AppActivity.hasBannerAdLoaded(pfName));
        assertTrue(AppActivity.showBannerAd(pfName));
        idle();
        // Showing puts exactly one banner view into the container, and hiding takes it out again.
        assertEquals(1, activity.mBannerContainer.getChildCount());
        AppActivity.hideBannerAd(pfName);
        idle();
        assertEquals(0, activity.mBannerContainer.getChildCount());
        // TT and MTG load a new banner on hide; TopOn keeps the one it has.
        assertTrue(AppActivity.hasBannerAdLoaded(pfName));
    }

    private void interstitialJob(String pfName, boolean reloadsOnClose) {
        AppActivity.addInterstitialAdCode(pfName, "i1");
        AppActivity.loadInterstitialAd(pfName);
        idle();
        assertTrue(AppActivity.hasInterstitialAdLoaded(pfName));
        assertTrue(AppActivity.showInterstitialAd(pfName));
        idle();
        // An interstitial load reports nothing to the script; the close arrives as
        // AdUtil.onInterstitialClose(); with no platform or code, unlike the reward events.
        assertEquals(List.of("AdUtil.onInterstitialClose();"), script());
        // reloadsOnClose is true for tt and ATSDK and false for mtg.
        assertEquals(reloadsOnClose, AppActivity.hasInterstitialAdLoaded(pfName));
    }

    private void rewardJob(String pfName) {
        AppActivity.addRewardAdCode(pfName, "901");
        AppActivity.loadRewardAd(pfName, "901");
        idle();
        assertTrue(AppActivity.hasRewardAdLoaded(pfName, "901"));
        assertTrue(AppActivity.showRewardAd(pfName, "901"));
        idle();
        // A reward run must report exactly onLoadReady, then onRewardOk, then onAdClose, in that
        // order.
        assertEquals(List.of(call("onLoadReady", pfName, "901"), call("onRewardOk", pfName, "901"),
                call("onAdClose", pfName, "901")), script());
        // After the show, the code-less check also reports nothing loaded.
        assertFalse(AppActivity.hasRewardAdLoaded(pfName));
    }

    @Test
    public void ttBanner() {
        bannerJob("tt");
    }

    @Test
    public void ttInterstitial() {
        interstitialJob("tt", true);
    }

    @Test
    public void ttReward() {
        rewardJob("tt");
    }

    @Test
    public void mtgBanner() {
        bannerJob("mtg");
    }

    @Test
    public void mtgInterstitial() {
        interstitialJob("mtg", false);
    }

    @Test
    public void mtgReward() {
        rewardJob("mtg");
    }

    @Test
    public void gdtReward() {
        rewardJob("gdt");
    }

    @Test
    public void toponBanner() {
        // TopOn's helper is registered under ATSDK.
        bannerJob("ATSDK");
    }

    @Test
    public void toponInterstitial() {
        interstitialJob("ATSDK", true);
    }

    @Test
    public void toponReward() {
        rewardJob("ATSDK");
    }

    @Test
    public void blankCodes() {
        // TT and MTG skip a blank banner or interstitial code; TopOn asks and hears the error.
        for (String pfName : new String[] {"tt", "mtg", "ATSDK"}) {
            // A code of one space counts as blank.
            AppActivity.addBannerAdCode(pfName, " ");
            AppActivity.loadBannerAd(pfName);
        }
        AppActivity.addRewardAdCode("gdt", "");
        AppActivity.loadRewardAd("gdt", "");
        AppActivity.addRewardAdCode("ATSDK", "");
        AppActivity.loadRewardAd("ATSDK", "");
        idle();
        for (String pfName : new String[] {"tt", "mtg", "ATSDK"}) {
            assertFalse(AppActivity.hasBannerAdLoaded(pfName));
            // hideBannerAd returns true even when no banner was ever loaded.
            assertTrue(AppActivity.hideBannerAd(pfName));
        }
        idle();
        // Only two calls reach the script: gdt's blank reward code interrupts and TopOn's fails to
        // load, while the blank banners of all three platforms report nothing.
        assertEquals(List.of(call("onAdInterrupt", "gdt", ""), call("onLoadFailed", "ATSDK", "")), script());
    }

    @Test
    public void showWithNothingLoadedFailsAndReloads() {
        for (String pfName : new String[] {"tt", "mtg", "ATSDK"}) {
            AppActivity.addRewardAdCode(pfName, "r1");
            // A show with nothing loaded returns false and reports onLoadFailed; the helper then
            // loads, so onLoadReady follows once the looper runs.
            assertFalse(AppActivity.showRewardAd(pfName, "r1"));
            idle();
            assertTrue(AppActivity.hasRewardAdLoaded(pfName, "r1"));
        }
        assertEquals(List.of(call("onLoadFailed", "tt", "r1"), call("onLoadReady", "tt", "r1"),
                call("onLoadFailed", "mtg", "r1"), call("onLoadReady", "mtg", "r1"),
                call("onLoadFailed", "ATSDK", "r1"), call("onLoadReady", "ATSDK", "r1")), script());
    }

    @Test
    public void repeatedRewardLoadsDoNotStack() {
        AppActivity.addRewardAdCode("tt", "901");
        AppActivity.loadRewardAd("tt", "901");
        AppActivity.loadRewardAd("tt");
        idle();
        AppActivity.loadRewardAd("tt", "901");
        idle();
        // The first two loads, with and without the code, answer once between them, and a load
        // while the ad is already loaded gives no new answer, so only one onLoadReady appears.
        assertEquals(List.of(call("onLoadReady", "tt", "901")), script());
    }

    @Test
    public void gdtDropsAnAdAboutToExpireAndLoadsAnother() {
        AppActivity.addRewardAdCode("gdt", "g1");
        AppActivity.loadRewardAd("gdt", "g1");
        idle();
        // Moves the clock to one second before the ad's validity ends; the show then refuses the
        // ad, drops it and reports onLoadFailed, and a new load gives a second onLoadReady.
        ShadowSystemClock.advanceBy(Duration.ofMillis(RewardVideoAD.VALID_MILLIS - 1000));
        assertFalse(AppActivity.showRewardAd("gdt", "g1"));
        assertFalse(AppActivity.hasRewardAdLoaded("gdt", "g1"));
        AppActivity.loadRewardAd("gdt", "g1");
        idle();
        assertEquals(List.of(call("onLoadReady", "gdt", "g1"), call("onLoadFailed", "gdt", "g1"),
                call("onLoadReady", "gdt", "g1")), script());
        assertTrue(AppActivity.hasRewardAdLoaded("gdt", "g1"));
    }

    @Test
    public void mtgCountsAVideoOnlyOnceItIsDownloaded() {
        AppActivity.addInterstitialAdCode("mtg", "i1");
        AppActivity.loadInterstitialAd("mtg");
        AppActivity.addRewardAdCode("mtg", "r1");
        AppActivity.loadRewardAd("mtg", "r1");
        // both requests answer; both videos are still downloading
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(AppActivity.hasInterstitialAdLoaded("mtg"));
        // A reward whose video is still downloading is not ready, so this show fails with
        // onLoadFailed; onLoadReady comes only after the download tasks run in idle().
        assertFalse(AppActivity.showRewardAd("mtg", "r1"));
        idle();
        assertTrue(AppActivity.hasInterstitialAdLoaded("mtg"));
        assertEquals(List.of(call("onLoadFailed", "mtg", "r1"), call("onLoadReady", "mtg", "r1")), script());
    }

    @Test
    public void ttTwoShowsBeforeTheUiThreadRuns() throws InterruptedException {
        AppActivity.addBannerAdCode("tt", "b1");
        AppActivity.loadBannerAd("tt");
        AppActivity.addRewardAdCode("tt", "901");
        AppActivity.loadRewardAd("tt", "901");
        idle();
        List<Boolean> shown = new ArrayList<>();
        // Both show calls of each kind run before any UI work, yet only one banner view gets
        // added, the second reward show returns false, and the reward is granted once.
        onGLThread(() -> {
            AppActivity.showBannerAd("tt");
            AppActivity.showBannerAd("tt");
            shown.add(AppActivity.showRewardAd("tt", "901"));
            shown.add(AppActivity.showRewardAd("tt", "901"));
        });
        idle();
        assertEquals(1, activity.mBannerContainer.getChildCount());
        assertEquals(List.of(true, false), shown);
        assertEquals(1, Collections.frequency(script(), call("onRewardOk", "tt", "901")));
    }
}
