/*
 * Connects the Cocos2d-x game to an ad SDK. The game calls the static methods here, which build
 * banner, native, interstitial and rewarded video ads and post that work to the Android UI thread.
 * init must run first, because it stores the activity and builds the overlay containers that the
 * banner and native views are added to. showAd chooses the ads for a scene name, using flags and a
 * counter read from a JSON config. Video results go back to the game's script on the GL thread.
 * All state is held in static fields shared by every caller, and screen size and unit conversion
 * helpers end the class.
 */
package com.velsavex.jni;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import java.util.Locale;

public class JNIHelper {
    private static String TAG = JNIHelper.class.getCanonicalName();
    private static String TAG1 = JNIHelper.class.getCanonicalName();
    /**
     * Set by init. Every method that uses it throws NullPointerException if init has not run.
     */
    private static Cocos2dxActivity mActivity;//调用活动
    private static boolean isLog = true;
    /**
     * 横幅条:10699  开屏:10700  插屏:10701  原生:10702 视频:10703
     */
    public static final String BANNER_POS_ID = "10699";
    public static final String SPLASH_POS_ID = "10700";
    public static final String appId = "2636";

    /**
     * 中屏广告
     */
    private static final String INTERSTITIAL_POS_ID = "10701";
    private static final String NATIVE_POS_ID = "10702";
    private static final String VIDEO_POS_ID = "10703";


    static AdUnionBanner adUnionBanner;//Banner广告
    static AdUnionInterstitial adUnionInterstitial;
    /**
     * Replaced on each native show, so only the latest native ad is referenced.
     */
    static AdUnionNative nativeAd;
    /**
     * Kept across calls so a video loaded earlier can be shown later; init clears it.
     */
    static AdUnionVideo videoAd;


    /**
     * banner广告的容器
     */
    private static RelativeLayout rootContainer = null;
    private static RelativeLayout bannerContainer = null;
    private static int index = 0;

    /**
     * Counts interstitial scene calls. showAd shows a native ad when this is a multiple of the
     * config's delay index.
     */
    private static int deindex = 0;//展示广告个数

    private static boolean isBannerClose = false;


    /**
     * 原生广告容器
     */
    private static RelativeLayout nativeContainer = null;

    /**
     * 初始化布局和横幅广告
     *
     * @param activity
     */
    public static void init(Cocos2dxActivity activity) {
        logOut("init");
        mActivity = activity;
        // A video built for an earlier activity is not kept.
        videoAd = null;
        initLayout();//这里必须是在创建banner之前
        // Builds the banner object only; the first load happens when showAd or onBannerAdShow
        // runs.
        onBannerAdInit();
    }

    /**
     * 根据场景展示广告
     *
     * @param location
     */
    public static void showAd(String location) {
        //视频广告
        // Built on the UI thread, and only when none is loaded, so a loaded video is kept.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoAd == null || !videoAd.isReady()) {
                    onInitVideoAd();
                }
            }
        });
        // These defaults hold when the config is missing or unreadable. A flag of 0 shows a native
        // ad in that scene, and any other value shows none.
        int cm = 1;//主界面,0时展示原生广告
        int ssCm = 1;  //安全场景界面
        int mapCm = 1; //选关卡界面
        int adDeIndex = 4; //原生广告展示频率
        logOut("showAd+++" + location);
        JSONObject adConfigParam = AdParamUtil.getConfigParam(mActivity);
        if (adConfigParam != null && !adConfigParam.equals("")) {
            // getInt throws on a missing key or a non-numeric value, and the reads stop there. If
            // map_cp is absent, main_cp is applied but map_cp, ss_cp and ad_delay_index keep their
            // defaults.
            try {
                cm = adConfigParam.getInt("main_cp");
                mapCm = adConfigParam.getInt("map_cp");
                ssCm = adConfigParam.getInt("ss_cp");
                adDeIndex = adConfigParam.getInt("ad_delay_index");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Lower-casing with the root locale makes the match ignore case the same way on every
        // device language, so "SelectMap" hits the selectmap case.
        String lowerLocation = location.toLowerCase(Locale.ROOT);
        // A banner load is posted for every scene, so home, level and game post a second one
        // below.
        onBannerAdShow();

        switch (lowerLocation) {
            case "main":
                if(cm == 0) onNativeAdShow();
                break;
            case "home":
                onBannerAdShow();
                break;
            case "level":
                onBannerAdShow();
                break;
            case "selectmap":
                 if(mapCm == 0) onNativeAdShow();
                break;
            case "selectcharacter":
                if(mapCm == 0) onNativeAdShow();
                break;
            case "pause":
                onNativeAdShow();
                break;
            case "game":
                onBannerAdShow();
                break;
            case "gameback":
                break;
            case "safescene":
                if(ssCm == 0) onNativeAdShow();
                break;
            // This case reads the counter without advancing it, so it shows a native ad only when
            // the last interstitial call left the counter on a multiple.
            case "over":
                if (deindex % adDeIndex == 0) {
                    onNativeAdShow();
                }
                break;
            case "interstitial":
                // With the default delay index of 4, calls made with deindex 0, 1, 2, 3, 4, 5 show
                // a native ad on the first and fifth, then on every fourth call after that.
                if (deindex % adDeIndex == 0) {
                    onNativeAdShow();
                }
                deindex++;
                break;
            default:
        }
    }

    /**
     * 视频展示
     *
     * @param location
     */
    public static void showVideo(String location) {
        logOut("showVideo location=" + location);
        // The SDK objects are touched only on the UI thread, so the game thread posts the work
        // there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onVideoAdShow();
            }
        });

    }

    /**
     * 插屏展示
     */

    public static void showInterstitialAd(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new interstitial is built for each call and replaces the field, and show is
                // called straight after construction. Its listener only logs.
                adUnionInterstitial = new AdUnionInterstitial(mActivity, INTERSTITIAL_POS_ID, new OnAuInterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded() {
                        Log.e(TAG, "Intertitial loaded and show");
                    }

                    @Override
                    public void onInterstitialLoadFailed(String s) {
                        Log.e(TAG, s);
                    }

                    @Override
                    public void onInterstitialClicked() {
                        Log.e(TAG, "Intertitial clicked");
                    }

                    @Override
                    public void onInterstitialClosed() {
                        Log.e(TAG, "Intertitial closed");

                    }
                });
                adUnionInterstitial.show();
            }
        });
    }

    /**
     * 原生广告展示
     */
    public static void onNativeAdShow() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Full width, with height set by the content.
                nativeAd = new AdUnionNative(mActivity, NATIVE_POS_ID, new NativeAdSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT), new AuNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(View view) {
                        // The new view replaces whatever the native container held, so only one
                        // native ad is on screen at a time.
                        if (view != null) {
                            if (nativeContainer.getChildCount() > 0) {
                                nativeContainer.removeAllViews();
                            }
                            nativeContainer.addView(view);
                        }
                        Log.i(TAG, "原生广告加载成功");
                    }

                    // A failed native load falls back to an interstitial, which is built and shown
                    // in its own UI-thread post.
                    @Override
                    public void onNativeAdError(String msg) {
                        // 广告加载失败的错误信息回调返回
                        showInterstitialAd();
                        Log.e(TAG, "原生广告加载失败," + msg);
                    }

                    @Override
                    public void onNativeAdExposure() {
                        // 广告展示的回调方法
                        Log.e(TAG, "原生广告展示成功");
                    }

                    @Override
                    public void onNativeAdClicked() {
                        // 广告点击的回调方法
                        Log.e(TAG, "原生广告被点击");
                    }

                    @Override
                    public void onNativeAdClosed() {
                        Log.e(TAG, "原生广告被关闭了");
                    }
                });
            }

        });
    }

    /**
     * 广告容器布局初始化
     */
    public static void initLayout() {
        // Each call builds new containers and adds another full-screen root over the activity's
        // content.
        rootContainer = new RelativeLayout(mActivity);
        bannerContainer = new RelativeLayout(mActivity);
        nativeContainer = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // addContentView stacks the root over the existing game view instead of replacing it.
        mActivity.addContentView(rootContainer, rlp);
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerContainer.setLayoutParams(bannerParams);
        RelativeLayout.LayoutParams nativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        nativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nativeContainer.setLayoutParams(nativeParams);
        nativeContainer.setGravity(Gravity.CENTER);
        nativeContainer.setHorizontalGravity(Gravity.CENTER);
        // The native container is added after the banner container and fills the root, so native
        // ads draw over the banner area.
        rootContainer.addView(bannerContainer);
        rootContainer.addView(nativeContainer);
    }

    /**
     * 横幅条
     */
    public static void onBannerAdInit() {
        // Only builds the banner. Loading is done by onBannerAdShow, which also calls this if no
        // banner exists yet.
        adUnionBanner = new AdUnionBanner(mActivity, BANNER_POS_ID, new OnAuBannerAdListener() {
            @Override
            public void onBannerLoaded(View view) {
                // A view can have only one parent, and adding one that is still attached elsewhere
                // throws IllegalStateException, so it is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) (view.getParent())).removeView(view);
                }
                // The container keeps one banner, so a newer one replaces the one shown.
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);
            }

            @Override
            public void onBannerFailed(String msg) {
                //广告加载失败的错误信息回调返回
                Log.e(TAG, "banner load failed," + msg);
            }

            @Override
            public void onBannerClicked() {
                //广告点击的回调方法
                Log.i(TAG, "banner click");
            }

            @Override
            public void onBannerClosed() {
                // Guards against a close callback arriving when no container has been built.
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                }
                Log.i(TAG, "banner closed");
            }
        });
    }

    /**
     * banner展示广告
     */
    public static void onBannerAdShow() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Covers a call made before the banner exists; init normally builds it.
                if (adUnionBanner == null) {
                    onBannerAdInit();
                }
                adUnionBanner.loadAd();
            }
        });
    }

    /**
     * 视频广告展示
     */
    public static void onVideoAdShow() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After showing, a new video object is built at once so that the next request
                // already has one loading. The shown one is then no longer referenced.
                if (videoAd != null && videoAd.isReady()) {
                    videoAd.show();
                    onInitVideoAd();
                } else {
                    // When no video is ready, nothing is sent to the game; the request only starts
                    // a load for a later call.
                    onInitVideoAd();
                    logOut("请先初始化完成");
                }
            }
        });
    }

    public static void onInitVideoAd() {
        // Each call replaces videoAd and drops any earlier instance, whether or not it had loaded.
        videoAd = new AdUnionVideo(mActivity, VIDEO_POS_ID, new OnAuVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                Log.e(TAG, "VideoAd loaded");
                logOut("视频加载成功");
            }

            @Override
            public void onVideoAdShow() {
                Log.e(TAG, "VideoAd show");
            }

            @Override
            public void onVideoAdFailed(String msg) {
                // The game's script receives 3 when a load fails and 1 when a video completes.
                videoCallBack(3);
                logOut(msg);
            }

            @Override
            public void onVideoAdClicked() {
                Log.e(TAG, "VideoAd clicked");
            }

            @Override
            public void onVideoAdClosed() {
                Log.e(TAG, "VideoAd closed");
            }

            @Override
            public void onVideoAdComplete() {
                Log.e(TAG, "VideoAd complete");
                videoCallBack(1);

            }
        });

    }

    public static void videoCallBack(final int value) {
        // The script engine runs on the GL thread, so the call is posted there rather than run on
        // the calling thread.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // value is an int, so the concatenation always forms a plain call such as
                // cc.NativeCallBack.videoCallBack(1).
                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.videoCallBack(" + value + ")");
            }
        });
    }


    /**
     * 游戏结束
     */
    public static void gameExit() {
        logOut("gameExit");
        // Closes only the stored activity; the static ad objects and containers keep their
        // references.
        mActivity.finish();
    }

    private static void logOut(String msg) {
        Log.i(TAG, msg);
    }

    public static void showToast(final String msg) {
        // A Toast needs a thread with a Looper, so the work is posted to the UI thread and this
        // can be called from the game thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The pixel sizes are ints widened to float; the dp versions round through px2dip.
     */
    public static final float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static final float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static final int getHeightInDp(Context context) {
        return px2dip(context, context.getResources().getDisplayMetrics().heightPixels);
    }

    public static final int getWidthInDp(Context context) {
        return px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * 分辨率转换，会根据设备分辨率进行转换
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, final float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest int. For example, 10 dp
        // at density 2.75 is 27.5, plus 0.5 gives 28.0, which casts to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, final float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, 1080 px at density 2.75 is about 392.7, plus 0.5 gives 393.2, which casts
        // to 393.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(Context context, final float pxValue) {
        // The scale here is density, so for the same input this returns what px2dip returns, and
        // sp2px matches dip2px in the same way.
        final float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, final float sp) {
        final float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (sp * fontScale + 0.5f);
    }
}
