/*
 * Game activity that initialises JNIHelper once the engine has built its view.
 */
package com.velsavex.jni;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏启动活动: 显示游戏画面后初始化广告层
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, which sets the game view that the ad layer is laid
        // over.
        JNIHelper.init(this);
    }
}
