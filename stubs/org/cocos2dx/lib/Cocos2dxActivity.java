/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: a plain solid-colour
 * view takes the place of the game's GL surface, and runOnGLThread runs its Runnables in order on
 * one thread of its own that stands in for the GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(20, 40, 90));
        setContentView(gameView);
    }

    public void runOnGLThread(Runnable runnable) {
        // Cocos2d-x queues this on its GL surface view instead.
        glThread.execute(runnable);
    }
}
