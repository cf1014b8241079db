package com.velsavex.jni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Does the engine's part: starts the game's activity as Android would, then calls JNIHelper as the
 * game's scripts do, with Android's log on standard output. Run it with
 * {@code mvn -B test -Dtest=GameExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void playAGame() throws InterruptedException {
        // Shows each served ad and each script in the run's output.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        for (String scene : new String[] {"main", "selectmap", "game", "pause", "interstitial", "over"}) {
            JNIHelper.showAd(scene);
        }
        JNIHelper.showVideo("revive");
        JNIHelper.showInterstitialAd();
        CountDownLatch scriptsDone = new CountDownLatch(1);
        // GL tasks run in order, so waiting for this one lets the scripts' work finish before the
        // test ends.
        activity.runOnGLThread(scriptsDone::countDown);
        scriptsDone.await(5, TimeUnit.SECONDS);
    }
}
