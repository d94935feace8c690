/*
 * Hosts a game page from bundled assets in a WebView and connects it to HNCUnionSDK for ads,
 * login, payment, subscriptions and event reporting. onCreate stores the instance in a static
 * field, starts the SDK, builds the ad objects, logs in and sets up the WebView with a JavaToJs
 * bridge. The static helpers read that field to load, show and hide ads. Stored show flags let
 * each ad-ready callback apply a visibility that was requested before the ad was ready. Lifecycle,
 * intent, configuration, result and permission callbacks are forwarded to the SDK and to some of
 * the ad objects, and the back key starts the SDK quit flow.
 */
package com.solrivel.union.hnunionsdkdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;
import com.qq.e.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏主Activity：转发SDK生命周期回调，并提供广告、支付、登录等接口
 */
public class GameMainActivity extends Activity {
    public static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Set in onCreate to the newest instance. Every static helper below dereferences it without a
     * null check, so none of them may run before onCreate has assigned it.
     */
    public static GameMainActivity mGameMainActivity;
    /**
     * Each ad object is created at most once in initAd, behind a null check, so a repeat call
     * keeps the existing instances and their listeners.
     */
    public HNAd bannerAd;
    public HNAd bannerAd1;
    public HNAd interstitialAd,interstitialAd2,interstitialAd3,interstitialAd4;
    public HNAd rewardVideoAd;
    public HNAd fullVideoAd;
    public HNAd feedAd;
    public HNAd feedAd2;
    public HNAd feedAd3;
    public HNAd infeedAd;
    /**
     * These hold the visibility last requested for the first banner, second banner, first feed and
     * infeed ad. The setters store the request, each onAdReady applies it again, and onAdDismissed
     * resets it to false.
     */
    public boolean mBannerIsShow = false;
    public boolean mBannerIsShow1 = false;
    public boolean mFeedIsShow = false;
    public boolean mInfeedIsShow = false;

    /**
     * Holds the wall-clock time in ms of the last accepted show request for each video ad. A value
     * of 0 means no request yet, which lets the first request through whatever the clock reads.
     */
    public static long mFullVideoTime = 0L;
    public static long mRewardVideoTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before webview(), which looks up R.id.wv in it.
        setContentView(R.layout.test_activity_main);
        // Published before any SDK or static helper call, because all of them read this field.
        mGameMainActivity = this;
        // Runs before the ad objects are built and before login is requested.
        HNCUnionSDK.onMainActivityCreate(this);
        // The result is only logged: success carries the custom data string and failure an error
        // message.
        GameMainActivity.requestCustomData(mGameMainActivity, new IHNCustomListener() {
            @Override
            public void onSuccess(String custom) {
                Log.i(TAG,"custom data str : " + custom);
            }

            @Override
            public void onFail(String errorMsg) {
                Log.i(TAG,errorMsg);
            }
        });

        // Builds the ad objects and starts loading the interstitial and video ads. Banner, feed
        // and infeed ads only load when their show helpers ask for them.
        initAd();

        login();
        // webview() assigns j2j, which the reward video listener calls on dismissal and reward. It
        // runs here in onCreate, right after initAd has created that listener.
        webview();
        Utils.changeFullScreen(this,true);
    }

    /**
     * Static pass-through to the SDK, so callers without an instance can request the custom data
     * string; the listener receives either the data or an error.
     */
    public static void requestCustomData(Activity activity, IHNCustomListener listener){
        HNCUnionSDK.requestCustomData(activity,listener);
    }

    /**
     * Interstitial and video ads are loaded at once and reloaded on dismissal with the same string
     * they are shown with, so one is kept ready for the next show. Banner, feed and infeed ads
     * instead load through their show helpers, and their onAdReady applies the stored visibility.
     */
    public void initAd() {
        if(null == bannerAd){
            bannerAd = new HNAd(mGameMainActivity, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG,"banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG,"banner onAdFailed: "+hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"banner onAdReady");
                    // Re-applies the visibility last requested through setBannerShow. For example,
                    // setBannerShow(true) before the banner is ready stores true and calls showAd;
                    // when this callback fires, setBannerShow(true) finds isReady true and makes
                    // the banner visible.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"banner onAdDismissed");
                    // Cleared so that the next onAdReady does not make the banner visible again.
                    mBannerIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"banner onAdReward");
                }
            },HNAdType.BANNER);
        }
        if(null == bannerAd1){
            bannerAd1 = new HNAd(mGameMainActivity, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG,"banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG,"banner onAdFailed: "+hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"banner onAdReady");
                    // Follows the same pattern as the first banner, using mBannerIsShow1 and
                    // setBannerShow1.
                    setBannerShow1(mBannerIsShow1);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"banner onAdDismissed");
                    mBannerIsShow1 = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"banner onAdReward");
                }
            },HNAdType.BANNER);
        }
        if(null == interstitialAd){
            interstitialAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG,"interstitial onAdFailed: "+hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"interstitial onAdDismissed");
                    // Reloads right after dismissal, so showInterstitialAd normally finds a ready
                    // ad next time. The string must match the one used in showInterstitialAd.
                    if (interstitialAd != null)
                        interstitialAd.loadAd("1000002883");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"interstitial onAdReward");
                }
            },HNAdType.INTERSTITIAL);
            // Loads first at creation, so the ad can be ready before the first show request.
            interstitialAd.loadAd("1000002883");

        }
        if(null == interstitialAd2){
            interstitialAd2 = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG,"interstitial onAdFailed: "+hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"interstitial onAdDismissed");
                    // Uses the same reload-on-dismiss as the first interstitial, with its own
                    // string, which it shares with showInterstitialAd2.
                    if (interstitialAd2 != null)
                        interstitialAd2.loadAd("1000002899");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"interstitial onAdReward");
                }
            },HNAdType.INTERSTITIAL);
            interstitialAd2.loadAd("1000002899");
        }
        if(null == interstitialAd3){
            interstitialAd3 = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG,"interstitial onAdFailed: "+hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"interstitial onAdDismissed");
                    // Reloads with the string that showInterstitialAd3 also uses.
                    if (interstitialAd3 != null)
                        interstitialAd3.loadAd("1000002900");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"interstitial onAdReward3");
                }
            },HNAdType.INTERSTITIAL);
            interstitialAd3.loadAd("1000002900");
        }
        if(null == interstitialAd4){
            interstitialAd4 = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG,"interstitial onAdFailed: "+hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"interstitial onAdDismissed");
                    // Reloads with the string that showInterstitialAd4 also uses.
                    if (interstitialAd4 != null)
                        interstitialAd4.loadAd("1000002861");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"interstitial onAdReward4");
                }
            },HNAdType.INTERSTITIAL);
            interstitialAd4.loadAd("1000002861");
        }
        if(null == rewardVideoAd){
            rewardVideoAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG,"rewardVideo onAdFailed: "+hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"rewardVideo onAdDismissed");
                    // Tells the page through the JavaToJs bridge, with code 10, that the video was
                    // closed. j2j is assigned by webview(), so this relies on onCreate having run
                    // it.
                    j2j.send(10);
                    if(rewardVideoAd != null){
                        // Reloads so the next showRewardVideoAd call can find a ready ad.
                        rewardVideoAd.loadAd("1000002882");
                    }

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"rewardVideo onAdReward");
                    // Sends code 11 on reward. It is sent separately from the code 10 sent on
                    // dismissal, so a rewarded view can produce both messages.
                    j2j.send(11);
                }
            },HNAdType.REWARDVIDEO);
            // Loads through the static helper, which reads mGameMainActivity; onCreate has already
            // set it.
            loadRewardVideoAd();

        }
        if(null == fullVideoAd){
            fullVideoAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG,"fullVideo onAdFailed: "+hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"fullVideo onAdDismissed");
                    if(fullVideoAd != null){
                        // Reloads with the same string that showFullVideoAd and loadFullVideoAd
                        // use.
                        fullVideoAd.loadAd("1000002877");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"rewardVideo onAdReward");
                }
            },HNAdType.FULLVIDEO);

            // Loads at creation, so the quit flow or a show request can find a ready ad.
            fullVideoAd.loadAd("1000002877");
        }

        if (null == feedAd) {
            feedAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed onAdFailed: " + hnAdError.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Applies mFeedIsShow, which setFeedShow stores, once the first feed ad is
                    // ready.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);

        }
        if (null == feedAd2) {
            feedAd2 = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed onAdFailed: " + hnAdError.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Unlike the first feed ad, this consults no flag, so the ad is made visible
                    // as soon as it reports ready.
                    setFeedShow2(true);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);

        }
        if (null == feedAd3) {
            feedAd3 = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed onAdFailed: " + hnAdError.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Like the second feed ad, this becomes visible whenever it reports ready.
                    setFeedShow3(true);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);

        }

        if (null == infeedAd) {
            infeedAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "infeed onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    // Applies the infeed visibility stored by setInfeedShow once the ad is ready.
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                    mInfeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            }, HNAdType.INFEED);
        }

    }

    /**
     * Calls showAd rather than loadAd. setFeedShow uses it when the ad is not yet ready.
     */
    public static void loadFeedAd(){
        Log.i(TAG,"加载feed广告---->");
        if(null != mGameMainActivity.feedAd){

            mGameMainActivity.feedAd.showAd("1000002878");
        }
    }
    public static void loadFeedAd2(){
        Log.i(TAG,"加载feed广告---->");
        if(null != mGameMainActivity.feedAd2){

            mGameMainActivity.feedAd2.showAd("1000002898");
        }
    }
    public static void loadFeedAd3(){
        Log.i(TAG,"加载feed广告---->");
        if(null != mGameMainActivity.feedAd3){

            mGameMainActivity.feedAd3.showAd("1000002898");
        }
    }

    /**
     * The request is stored first, so onAdReady can apply it later even when the ad is null or not
     * ready now. With true, the ad becomes visible if ready, otherwise loadFeedAd calls showAd;
     * with false, it is hidden at once.
     */
    public static void setFeedShow(boolean show) {
        mGameMainActivity.mFeedIsShow = show;
        if (null != mGameMainActivity.feedAd) {
            Log.i(TAG, "设置feed广告Visibility：" + show);
            if (show) {
                if (mGameMainActivity.feedAd.isReady()) {
                    mGameMainActivity.feedAd.setVisibility(show);
                } else {
                    loadFeedAd();
                }
            }else{
                mGameMainActivity.feedAd.setVisibility(false);
            }
        }
    }
    /**
     * Keeps no flag, unlike setFeedShow. Because onAdReady always passes true, a hide request
     * affects only the current state, and the next ready callback shows the ad again.
     */
    public static void setFeedShow2(boolean show) {
        if (null != mGameMainActivity.feedAd2) {
            Log.i(TAG, "设置feed广告Visibility：" + show);
            if (show) {
                if (mGameMainActivity.feedAd2.isReady()) {
                    mGameMainActivity.feedAd2.setVisibility(show);
                } else {
                    loadFeedAd2();
                }
            }else{
                mGameMainActivity.feedAd2.setVisibility(false);
            }
        }
    }
    /**
     * Works the same as setFeedShow2, for the third feed ad.
     */
    public static void setFeedShow3(boolean show) {
        if (null != mGameMainActivity.feedAd3) {
            Log.i(TAG, "设置feed广告Visibility：" + show);
            if (show) {
                if (mGameMainActivity.feedAd3.isReady()) {
                    mGameMainActivity.feedAd3.setVisibility(show);
                } else {
                    loadFeedAd3();
                }
            }else{
                mGameMainActivity.feedAd3.setVisibility(false);
            }
        }
    }

    /**
     * Loads without showing; the string matches the one used to show and reload this ad.
     */
    public static void loadFullVideoAd() {
        if(null != mGameMainActivity.fullVideoAd){
            Log.i(TAG,"加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("1000002877");
        }
    }

    /**
     * Accepts at most one request per 3000 ms. The time is stored before readiness is checked, so
     * a request that only starts a load still blocks the next three seconds. For example, a
     * request accepted at t=10000 causes one at 12000 to be ignored and one at 13500 to be
     * accepted.
     */
    public static void showFullVideoAd() {
        long curTime = System.currentTimeMillis();
        // The difference must exceed 3000, so a request exactly 3000 ms after the last accepted
        // one is still ignored.
        boolean timeIsOver = (0 == mFullVideoTime || curTime - mFullVideoTime > 3000);
        if (timeIsOver) {
            mFullVideoTime = curTime;
        } else {
            return;
        }
        if (null != mGameMainActivity.fullVideoAd) {
            if (mGameMainActivity.fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                mGameMainActivity.fullVideoAd.showAd("1000002877");
            } else {
                // When the ad is not ready, this starts a load instead, and the caller must ask
                // again later to show it.
                Log.i(TAG, "full video ad is not ready");
                mGameMainActivity.fullVideoAd.loadAd("1000002877");
            }
        }
    }


    public static void loadRewardVideoAd() {
        if(null != mGameMainActivity.rewardVideoAd){
            Log.i(TAG,"加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("1000002882");
        }
    }

    /**
     * Uses the same throttle as showFullVideoAd with its own timestamp, so the two video types do
     * not block each other.
     */
    public static void showRewardVideoAd() {
        long curTime = System.currentTimeMillis();
        boolean timeIsOver = (0 == mRewardVideoTime || curTime - mRewardVideoTime > 3000);
        if (timeIsOver) {
            mRewardVideoTime = curTime;
        } else {
            return;
        }
        if (null != mGameMainActivity.rewardVideoAd) {
            if (mGameMainActivity.rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告...");
                mGameMainActivity.rewardVideoAd.showAd("1000002882");
            } else {
                Log.i(TAG, "reward video ad is not ready");
                // When the ad is not ready, this starts a load; the reward video onAdReady only
                // logs, so nothing shows the ad when loading completes.
                mGameMainActivity.rewardVideoAd.loadAd("1000002882");
            }
        }
    }

    /**
     * Unlike the video ads, this has no throttle. A call made while the ad is not ready only loads
     * it, and onAdReady only logs, so a later call is needed to show the ad.
     */
    public static void showInterstitialAd(){
        if(null != mGameMainActivity.interstitialAd){
            if(mGameMainActivity.interstitialAd.isReady()){
                Log.i(TAG,"展示插屏---->");
                mGameMainActivity.interstitialAd.showAd("1000002883");
            }else{
                Log.i(TAG,"加载插屏---->");
                mGameMainActivity.interstitialAd.loadAd("1000002883");
            }
        }
    }
    /**
     * Follows the same show-or-load rule as showInterstitialAd, for the second interstitial and
     * its string.
     */
    public static void showInterstitialAd2(){
        if(null != mGameMainActivity.interstitialAd2){
            if(mGameMainActivity.interstitialAd2.isReady()){
                Log.i(TAG,"展示插屏---->");
                mGameMainActivity.interstitialAd2.showAd("1000002899");
            }else{
                Log.i(TAG,"加载插屏---->");
                mGameMainActivity.interstitialAd2.loadAd("1000002899");
            }
        }
    }

    /**
     * Follows the same show-or-load rule, for the third interstitial.
     */
    public static void showInterstitialAd3(){
        if(null != mGameMainActivity.interstitialAd3){
            if(mGameMainActivity.interstitialAd3.isReady()){
                Log.i(TAG,"展示插屏---->");
                mGameMainActivity.interstitialAd3.showAd("1000002900");
            }else{
                Log.i(TAG,"加载插屏---->");
                mGameMainActivity.interstitialAd3.loadAd("1000002900");
            }
        }
    }
    /**
     * Follows the same show-or-load rule, for the fourth interstitial.
     */
    public static void showInterstitialAd4(){
        if(null != mGameMainActivity.interstitialAd4){
            if(mGameMainActivity.interstitialAd4.isReady()){
                Log.i(TAG,"展示插屏---->");
                mGameMainActivity.interstitialAd4.showAd("1000002861");
            }else{
                Log.i(TAG,"加载插屏---->");
                mGameMainActivity.interstitialAd4.loadAd("1000002861");
            }
        }
    }

    /**
     * Calls showAd rather than loadAd. setBannerShow uses it when the banner is not ready.
     */
    public static void loadBanner(){
        if(null != mGameMainActivity.bannerAd){
            Log.i(TAG,"展示banner---->");
            mGameMainActivity.bannerAd.showAd("1000002879");
        }
    }
    /**
     * Stores the request before acting on it, so the banner onAdReady can apply it once loading
     * completes. With true, the banner becomes visible if ready, otherwise showAd is requested;
     * with false, it is hidden at once.
     */
    public static void setBannerShow(boolean show) {
        mGameMainActivity.mBannerIsShow = show;
        if (null != mGameMainActivity.bannerAd) {
            Log.i(TAG, "设置banner广告Visibility：" + show);
            if (show) {
                if (mGameMainActivity.bannerAd.isReady()) {
                    mGameMainActivity.bannerAd.setVisibility(show);
                } else {
                    loadBanner();
                }
            }else{
                mGameMainActivity.bannerAd.setVisibility(false);
            }
        }
    }

    /**
     * Calls showAd on the second banner, with the same string as the first banner.
     */
    public static void loadBanner1(){
        if(null != mGameMainActivity.bannerAd1){
            Log.i(TAG,"展示banner---->");
            mGameMainActivity.bannerAd1.showAd("1000002879");
        }
    }
    /**
     * Works the same as setBannerShow, with mBannerIsShow1 and the second banner.
     */
    public static void setBannerShow1(boolean show) {
        mGameMainActivity.mBannerIsShow1 = show;
        if (null != mGameMainActivity.bannerAd1) {
            Log.i(TAG, "设置banner广告Visibility：" + show);
            if (show) {
                if (mGameMainActivity.bannerAd1.isReady()) {
                    mGameMainActivity.bannerAd1.setVisibility(show);
                } else {
                    loadBanner1();
                }
            }else{
                mGameMainActivity.bannerAd1.setVisibility(false);
            }
        }
    }

    /**
     * Calls showAd on the infeed ad; setInfeedShow uses it when the ad is not ready.
     */
    public static void loadInfeedAd(){
        if(null != mGameMainActivity.infeedAd){
            Log.i(TAG,"展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("");
        }
    }
    /**
     * Stores the request in mInfeedIsShow and then shows, requests or hides the infeed ad by the
     * same rule as setBannerShow.
     */
    public static void setInfeedShow(boolean show) {
        mGameMainActivity.mInfeedIsShow = show;
        if (null != mGameMainActivity.infeedAd) {
            Log.i(TAG, "设置infeed广告Visibility：" + show);
            if (show) {
                if (mGameMainActivity.infeedAd.isReady()) {
                    mGameMainActivity.infeedAd.setVisibility(show);
                } else {
                    loadInfeedAd();
                }
            }else{
                mGameMainActivity.infeedAd.setVisibility(false);
            }
        }
    }

    /**
     * Each call builds a new order with a fresh id from getOrderIdByTime and a fixed pay code.
     * Success and failure are logged, and cancel does nothing.
     */
    public static void pay(){
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");
        HNCUnionSDK.pay(mGameMainActivity, payInfo, new IHNEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo result) {
                Log.i(TAG,"pay onSuccess " + result.toString());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG,"pay onFailure errMsg=" + errorMsg);
            }
        });
    }

    /**
     * 获取商户订单Id：时间戳加5位随机数
     * @return
     */
    public static String getOrderIdByTime() {
        // The pattern yields 17 digits: four for the year, two each for month, day, hour, minute
        // and second, and three for milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        // nextInt() can be negative, so the remainder lies in -99999..99999 and the sign is
        // dropped below. For example, -1234567 % 100000 is -34567, which becomes 34567.
        int rn = new SecureRandom().nextInt()%100000;
        if(rn<0){
            rn=-rn;
        }
        StringBuilder key = new StringBuilder();
        key.append(sdf.format(new Date()));
        // Pads the number to five digits, so 42 becomes 00042 and the id is 22 characters long.
        key.append(String.format("%05d", rn));
        return key.toString();
    }

    public static void checkMissingOrders(){
        // Both the result and any error are only logged.
        HNCUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo result) {
                Log.i(TAG,"checkMissingOrders onSuccess " + result.toString());
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG,"checkMissingOrders onFailure errMsg=" + errorMsg);
            }
        });
    }

    public static void login() {
        // Called from onCreate; on success a non-null user is logged, and failure logs the error
        // message.
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG,"login onSuccess ");
                if(null != userInfo){
                    Log.i(TAG,userInfo.toString());
                    if(!TextUtils.isEmpty(userInfo.getUserId())){
                        userInfo.getUserId();
                    }
                    if(!TextUtils.isEmpty(userInfo.getUserId())){
                        userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG,"login onFailure errMsg=" + errorMsg);
            }
        });
    }

    public static void jumpSpecialArea() {
        // Static pass-through that needs mGameMainActivity to be set.
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    public static void reportUserGameInfoData() {
        // Sends a map of eight fixed role and area keys, each given an empty string value; callers
        // who want other values have to put them into this map.
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("roleId", "");
        valueMap.put("roleName", "");
        valueMap.put("roleLevel", "");
        valueMap.put("areaId", "");
        valueMap.put("areaName", "");
        valueMap.put("chapter", "");
        valueMap.put("combatValue", "");
        valueMap.put("pointValue", "");
        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, valueMap);
    }

    public static void onEvent(String event){
        // Passes the event name alone, with the stored activity as context.
        HNCUnionSDK.onEvent(mGameMainActivity, event);
    }

    public static void onEventObject(String event){
        // Each event carries the same one-entry map, with key ss and value 1.
        Map<String,Object> key = new HashMap<>();
        key.put("ss","1");
        HNCUnionSDK.onEventObject(mGameMainActivity,event,key);
    }

    public static void onEventValue(String event,int value){
        // Attaches an empty map, so only the event name and the int value are reported.
        Map<String,String> key = new HashMap<>();
        HNCUnionSDK.onEventValue(mGameMainActivity,event,key,value);
    }


    public static void querySubscriptionStatus() {
        // On success, a null list is skipped and an empty one loops zero times. For each entry,
        // the pay code, validity flag, purchase time and expiration date are read out; a failure
        // is only logged.
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> subsList) {
                if(subsList != null){
                    for(int i=0; i<subsList.size(); i++){
                        EPSubscriptionInfo subsInfo = subsList.get(i);
                        //pay code
                        String serviceId = subsInfo.getPayCode();
                        //status
                        boolean subsValid = subsInfo.isSubsValid();
                        //subscribe time
                        String purchaseTime = subsInfo.getPurchaseTime();
                        //expire time
                        String expirationDate = subsInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG,errorMsg);
            }
        });
    }

    public static void querySubscriptionRecords() {
        // Uses the same listener shape as querySubscriptionStatus, but this loop reads no validity
        // flag, only the pay code and the two times.
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> subsList) {
                if(subsList != null){
                    for(int i=0; i<subsList.size(); i++){
                        EPSubscriptionInfo subsInfo = subsList.get(i);
                        //billing ID
                        String payCode = subsInfo.getPayCode();
                        //subscribe time
                        String purchaseTime = subsInfo.getPurchaseTime();
                        //expire time
                        String expirationDate = subsInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG,errorMsg);
            }
        });
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            // One press sends a down and an up; only the down starts the quit flow.
            if(event.getAction() != KeyEvent.ACTION_DOWN){
                return true;
            }
            Log.i(TAG,"调用退出接口---->");
            // onQuit shows the full video if its throttle allows, then finishes and ends the
            // process; onCancel does nothing, so the game keeps running.
            HNCUnionSDK.quit(this, new IHNQuitResultListener() {
                @Override
                public void onQuit() {
                    // 这里处理用户退出逻辑
                    GameMainActivity.showFullVideoAd();
                    finish();
                    // killProcess followed by System.exit ends the process, so no cleanup
                    // scheduled after this runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {
                    // 这里处理继续游戏的逻辑
                }
            });

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        HNCUnionSDK.onStart(this);
        if (null != bannerAd) {
            bannerAd.onStart();
        }
        if (null != interstitialAd) {
            interstitialAd.onStart();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onStart();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onStart();
        }
        if (null != feedAd) {
            feedAd.onStart();
        }
        if (null != infeedAd) {
            infeedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Forwards onRestart to the SDK and then to the same six ads.
        HNCUnionSDK.onRestart(this);
        if (null != bannerAd) {
            bannerAd.onRestart();
        }
        if (null != interstitialAd) {
            interstitialAd.onRestart();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onRestart();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onRestart();
        }
        if (null != feedAd) {
            feedAd.onRestart();
        }
        if (null != infeedAd) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards onResume after super, to the SDK first and then to the ads.
        HNCUnionSDK.onResume(this);
        if (null != bannerAd) {
            bannerAd.onResume();
        }
        if (null != interstitialAd) {
            interstitialAd.onResume();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onResume();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onResume();
        }
        if (null != feedAd) {
            feedAd.onResume();
        }
        if (null != infeedAd) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards onPause after super, to the SDK first and then to the ads.
        HNCUnionSDK.onPause(this);
        if (null != bannerAd) {
            bannerAd.onPause();
        }
        if (null != interstitialAd) {
            interstitialAd.onPause();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onPause();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onPause();
        }
        if (null != feedAd) {
            feedAd.onPause();
        }
        if (null != infeedAd) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwards onStop after super, in the same order as onStart.
        HNCUnionSDK.onStop(this);
        if (null != bannerAd) {
            bannerAd.onStop();
        }
        if (null != interstitialAd) {
            interstitialAd.onStop();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onStop();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onStop();
        }
        if (null != feedAd) {
            feedAd.onStop();
        }
        if (null != infeedAd) {
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Here the SDK and the ads are told to release before super.onDestroy, not after super as
        // in the other lifecycle methods.
        HNCUnionSDK.onDestroy(this);
        if (null != bannerAd) {
            bannerAd.onDestroy();
        }
        if (null != interstitialAd) {
            interstitialAd.onDestroy();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onDestroy();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onDestroy();
        }
        if (null != feedAd) {
            feedAd.onDestroy();
        }
        if (null != infeedAd) {
            infeedAd.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the SDK and the same ads, after super has handled it.
        HNCUnionSDK.onNewIntent(this, intent);
        if (null != bannerAd) {
            bannerAd.onNewIntent(intent);
        }
        if (null != interstitialAd) {
            interstitialAd.onNewIntent(intent);
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (null != fullVideoAd) {
            fullVideoAd.onNewIntent(intent);
        }
        if (null != feedAd) {
            feedAd.onNewIntent(intent);
        }
        if (null != infeedAd) {
            infeedAd.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the ad objects receive the bundle; the SDK is not called here.
        super.onSaveInstanceState(outState);
        if (null != bannerAd) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (null != interstitialAd) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (null != fullVideoAd) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (null != feedAd) {
            feedAd.onSaveInstanceState(outState);
        }
        if (null != infeedAd) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onConfigurationChanged(this, newConfig);
        if (null != bannerAd) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (null != interstitialAd) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (null != fullVideoAd) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (null != feedAd) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (null != infeedAd) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only to the SDK; the ad objects are not told.
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result only to the SDK.
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Returns the manifest meta-data value for key as a string. The result is an empty string when
     * the context is null, the key is empty or any exception occurs; defaultValue when the key is
     * missing or holds an empty string; and otherwise String.valueOf the value, so an integer 5
     * gives "5".
     */
    public static String getMetaDataFromApplication(Context mContext, String key, String defaultValue) {
        String result = "";
        if (mContext == null || TextUtils.isEmpty(key)) {
            return result;
        }

        try {
            //这里一定要使用 android.content.pm.PackageManager.GET_META_DATA
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                // metaData is null when the application declares no meta-data. The
                // NullPointerException this raises is caught below, and the method then returns an
                // empty string.
                Object obj = appInfo.metaData.get(key);
                if (obj != null) {
                    if (obj instanceof String) {
                        // An empty string value counts as absent and keeps defaultValue.
                        if (!TextUtils.isEmpty((String) obj)) {
                            defaultValue = String.valueOf(obj);
                        }
                    } else {
                        defaultValue = String.valueOf(obj);
                    }
                }
            } else {
                // With no application info, the result is an empty string rather than
                // defaultValue.
                defaultValue = "";
            }
            // Reached only when no exception occurs, so any failure leaves result empty rather
            // than set to defaultValue.
            result = defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void onTestClick(View view) {
    }

    /**
     * Holds the bridge object that the page sees as JavaToJs. It is assigned in webview() and used
     * by the reward video listener and onKeyDown.
     */
    public static JavaToJs j2j;
    public static WebView webview;
    /**
     * Configures the WebView from the layout, loads the bundled index page and exposes JavaToJs to
     * it; it must run after setContentView.
     */
    public void webview() {
        webview = findViewById(R.id.wv);
        WebSettings setting = webview.getSettings();
        // Enables JavaScript, DOM storage, automatic image loading and windows opened by script.
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        try {
            // 4.1及以上通过反射允许file页面跨域访问
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Looked up by reflection. If the method is missing, NoSuchMethodException is
                // caught and printed, and setup goes on without it.
                Method m = webview.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[] {boolean.class});
                if (m != null) {
                    m.invoke(webview.getSettings(), true);
                }
            } else {
                Toast.makeText(mGameMainActivity, "sdk版本太低", Toast.LENGTH_LONG).show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (java.lang.NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Loads the page from the app's assets/web folder through the file URL scheme.
        webview.loadUrl("file:///android_asset/web/index.html");
        // The override defers to WebViewClient, so links open inside this WebView rather than in
        // another app.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
        // Creates the bridge, keeps it in the static j2j and exposes it to scripts under the name
        // JavaToJs.
        webview.addJavascriptInterface(j2j = new JavaToJs(), "JavaToJs");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            j2j.onMessage("full&1");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
