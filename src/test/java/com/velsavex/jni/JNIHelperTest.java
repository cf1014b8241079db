/*
 * Tests JNIHelper through a real AppActivity built by Robolectric, calling its static methods as
 * the game's scripts would. Each test inspects the ad layer added over the game view, the toasts
 * and the log output. Network failure is simulated by clearing the active network, which makes
 * every ad load fail. Script callbacks are queued on the GL thread, so log checks first wait for
 * that thread to drain. JNIHelper's state is static, so the interstitial test finds where its
 * counter stands instead of assuming a fresh count.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mob4399.adunion.AdUnionBanner;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Drives JNIHelper as the game does: the activity starts it, then the scripts call it. */
@RunWith(RobolectricTestRunner.class)
public class JNIHelperTest {
    /**
     * This is the tag the tests expect JNIHelper's own messages to be logged under.
     */
    private static final String TAG = JNIHelper.class.getCanonicalName();
    private AppActivity activity;
    /**
     * Child 0 is the banner container and child 1 is the container that holds the native ad.
     */
    private RelativeLayout adLayer;

    @Before
    public void startGame() {
        // setup() drives the activity through create, start and resume, so onCreate runs
        // JNIHelper.init before any test body.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad layer is expected to be the last content child, added after the game view that
        // Cocos2dxActivity sets.
        adLayer = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    private ViewGroup bannerContainer() {
        return (ViewGroup) adLayer.getChildAt(0);
    }

    private View nativeAdView() {
        // getChildAt returns null for an empty container, so this is null while no native ad is
        // shown.
        return ((ViewGroup) adLayer.getChildAt(1)).getChildAt(0);
    }

    private void goOffline() {
        // With no active network, each ad class fails its load through its listener's failure
        // callback.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** The messages logged under tag, once the GL thread has run all that was queued on it. */
    private List<String> logs(String tag) throws InterruptedException {
        // runOnGLThread uses one thread that runs tasks in order, so this latch opens only after
        // every earlier queued task has run; the assert fails the test after a 5 second timeout.
        CountDownLatch glThreadDone = new CountDownLatch(1);
        activity.runOnGLThread(glThreadDone::countDown);
        assertTrue(glThreadDone.await(5, TimeUnit.SECONDS));
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startLaysTheAdLayerOverTheGameView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view holds the game view plus the ad layer.
        assertEquals(2, content.getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adLayer.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adLayer.getLayoutParams().height);
        assertEquals(2, adLayer.getChildCount());
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) bannerContainer().getLayoutParams();
        assertEquals(RelativeLayout.TRUE, bannerParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adLayer.getChildAt(1).getLayoutParams().width);
    }

    @Test
    public void showAdShowsTheNativeAdInPauseButNotInMainWithTheShippedSettingsInAnyCase() {
        // The mixed case checks that scene names match regardless of case: main shows no native
        // ad, but pause shows one.
        JNIHelper.showAd("Main");
        assertNull(nativeAdView());
        JNIHelper.showAd("PAUSE");
        assertNotNull(nativeAdView());
    }

    @Test
    public void everyFourthInterstitialShowsTheNativeAdAndOverDoesNotMoveTheCounter() {
        View shown;
        int calls = 0;
        // Each pass shows a new native ad only on the counter's fourth call, so at most 4 passes
        // reach it and the loop stops right after that call.
        do { // finds where the counter stands: the call that shows the native ad
            shown = nativeAdView();
            JNIHelper.showAd("interstitial");
            assertTrue(++calls <= 4);
        } while (nativeAdView() == shown);
        // The next three interstitials keep the same view, which puts the counter at 3 after the
        // showing call.
        for (int i = 0; i < 3; i++) {
            shown = nativeAdView();
            JNIHelper.showAd("interstitial");
            assertSame(shown, nativeAdView());
        }
        // Each over call replaces the native ad but leaves the interstitial counter where it was.
        for (int i = 0; i < 2; i++) {
            shown = nativeAdView();
            JNIHelper.showAd("over");
            assertNotSame(shown, nativeAdView());
        }
        shown = nativeAdView();
        // This is the fourth interstitial since the last one that showed, so it shows again.
        JNIHelper.showAd("interstitial");
        assertNotSame(shown, nativeAdView());
    }

    @Test
    public void anUnknownSceneGetsTheBannerOnly() {
        int banners = bannerContainer().getChildCount();
        // An unknown scene still loads one banner, adding a child to the container, and shows no
        // native ad.
        JNIHelper.showAd("credits");
        assertEquals(banners + 1, bannerContainer().getChildCount());
        assertNull(nativeAdView());
    }

    @Test
    public void theShippedAdSettingsAreRead() throws Exception {
        // The values below are what the test expects the packaged asset to hold.
        JSONObject config = AdParamUtil.getConfigParam(activity);
        assertEquals(1, config.getInt("main_cp"));
        assertEquals(1, config.getInt("map_cp"));
        assertEquals(1, config.getInt("ss_cp"));
        assertEquals(4, config.getInt("ad_delay_index"));
    }

    @Test
    public void aCompletedVideoReportsOneToTheScriptsOnTheGLThread() throws Exception {
        // Main is the scene whose call builds the video; it loads at once, and showVideo plays it
        // to completion.
        JNIHelper.showAd("main");
        JNIHelper.showVideo("revive");
        // The callback reaches the scripts through evalString on the GL thread, and logs() waits
        // for that thread first.
        assertTrue(logs(Cocos2dxJavascriptJavaBridge.TAG).contains("evalString: cc.NativeCallBack.videoCallBack(1)"));
    }

    @Test
    public void aVideoLoadedBeforeASceneChangeStillPlays() throws Exception {
        JNIHelper.showAd("main");
        // Going offline before game shows that a later scene does not throw away a video that is
        // already loaded.
        goOffline();
        JNIHelper.showAd("game");
        JNIHelper.showVideo("revive");
        assertTrue(logs(Cocos2dxJavascriptJavaBridge.TAG).contains("evalString: cc.NativeCallBack.videoCallBack(1)"));
    }

    @Test
    public void aVideoThatFailsToLoadReportsThreeAndPlaysNothing() throws Exception {
        // Offline before main, the video fails while it is being built, so showVideo reports 3 and
        // never reaches completion.
        goOffline();
        JNIHelper.showAd("main");
        JNIHelper.showVideo("revive");
        List<String> scripts = logs(Cocos2dxJavascriptJavaBridge.TAG);
        assertTrue(scripts.contains("evalString: cc.NativeCallBack.videoCallBack(3)"));
        assertFalse(scripts.contains("evalString: cc.NativeCallBack.videoCallBack(1)"));
    }

    @Test
    public void aNewerNativeAdReplacesTheOneShown() {
        JNIHelper.onNativeAdShow();
        View first = nativeAdView();
        // A second load replaces the first view, and the container is left with exactly one child.
        JNIHelper.onNativeAdShow();
        assertNotNull(first);
        assertNotSame(first, nativeAdView());
        assertEquals(1, ((ViewGroup) adLayer.getChildAt(1)).getChildCount());
    }

    @Test
    public void aFailedNativeAdFallsBackToTheInterstitial() throws Exception {
        goOffline();
        // The native ad fails through onNativeAdError and nothing is added to the container.
        JNIHelper.onNativeAdShow();
        assertNull(nativeAdView());
        boolean interstitialAsked = false;
        for (String message : logs(TAG)) {
            // The fallback interstitial is detected by a JNIHelper message containing this text,
            // checked after the GL thread drains.
            interstitialAsked |= message.contains("10701");
        }
        assertTrue(interstitialAsked);
    }

    @Test
    public void theInterstitialIsShown() throws Exception {
        // Online, show calls onInterstitialLoaded at once; the expected message matches
        // JNIHelper's log text exactly, spelling included.
        JNIHelper.showInterstitialAd();
        assertTrue(logs(TAG).contains("Intertitial loaded and show"));
    }

    @Test
    public void theBannerLoadsIntoTheBottomContainerOnlyOnlineReplacingTheOneShown() {
        AdUnionBanner banner = JNIHelper.adUnionBanner;
        JNIHelper.onBannerAdShow();
        View first = bannerContainer().getChildAt(0);
        JNIHelper.onBannerAdShow();
        View shown = bannerContainer().getChildAt(0);
        assertNotSame(first, shown);
        assertEquals(1, bannerContainer().getChildCount());
        // The same banner object is reused across loads rather than rebuilt.
        assertSame(banner, JNIHelper.adUnionBanner);
        goOffline();
        // Offline the load fails, and the banner already shown stays in place.
        JNIHelper.onBannerAdShow();
        assertSame(shown, bannerContainer().getChildAt(0));
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-hdpi")
    public void screenSizesAndUnitsFollowTheDensityRoundedToNearest() {
        // Width is 320 times 1.5, which is 480 px; height is 480 times 1.5, which is 720 px.
        assertEquals(480f, JNIHelper.getWidthInPx(activity), 0f);
        assertEquals(720f, JNIHelper.getHeightInPx(activity), 0f);
        assertEquals(320, JNIHelper.getWidthInDp(activity));
        assertEquals(480, JNIHelper.getHeightInDp(activity));
        // 11 times 1.5 is 16.5, which rounds to 17; 100 divided by 1.5 is 66.67, which rounds to
        // 67, and sp gives the same results at font scale 1.
        assertEquals(17, JNIHelper.dip2px(activity, 11));
        assertEquals(67, JNIHelper.px2dip(activity, 100));
        assertEquals(67, JNIHelper.px2sp(activity, 100));
        assertEquals(17, JNIHelper.sp2px(activity, 11));
    }

    @Test
    public void showToastShowsTheMessage() {
        JNIHelper.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameExitEndsTheGame() {
        // Ending the game is expected to finish the activity.
        JNIHelper.gameExit();
        assertTrue(activity.isFinishing());
    }
}
