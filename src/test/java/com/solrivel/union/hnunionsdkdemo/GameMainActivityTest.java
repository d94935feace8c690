/*
 * Robolectric tests of GameMainActivity, driven the way the page drives it: through JavaToJs
 * messages. Effects are read from placeholder views, dialogs, ShadowLog lines and the WebView's
 * evaluated script. start resets the two video timestamps and brings up a fresh activity for each
 * test. The After method clears the HNCUnionSDK static settings that tests change. Every message
 * is followed by an idle, so the UI-thread work it posts has finished before any assertion.
 */
package com.solrivel.union.hnunionsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;

    @Before
    public void start() {
        // The video timestamps are static, so they are cleared before the activity starts; a show
        // recorded by an earlier test could otherwise drop this test's first video.
        GameMainActivity.mFullVideoTime = 0L;
        GameMainActivity.mRewardVideoTime = 0L;
        // setup takes the activity through create, start and resume, and the idle then runs the
        // work those steps posted.
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Puts back the HNCUnionSDK settings some tests change, so a paying store, a queued missing
     * order or custom data cannot reach the next test.
     */
    @After
    public void resetStandIn() {
        HNCUnionSDK.customData = null;
        HNCUnionSDK.storePays = false;
        HNCUnionSDK.missingOrder = null;
        HNCUnionSDK.subscriptions.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void message(String message) {
        GameMainActivity.j2j.onMessage(message);
        idle();
    }

    /**
     * Substring match over every line logged under the tag during the test.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The shown placeholders of the activity whose text is the ad type's name. */
    private List<View> strips(String type) {
        List<View> found = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Starts at index 1 to skip the game view and keeps shown matches in child order, so the
        // oldest placeholder comes first.
        for (int i = 1; i < content.getChildCount(); i++) {
            ViewGroup strip = (ViewGroup) content.getChildAt(i);
            if (strip.isShown() && type.equals(((TextView) strip.getChildAt(0)).getText().toString())) {
                found.add(strip);
            }
        }
        return found;
    }

    private static String shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // The dialog's content holds one box, and the box's first child is the label naming the ad
        // type.
        ViewGroup box = dialog.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) box.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static void close(View placeholder) {
        ((ViewGroup) placeholder).getChildAt(1).performClick();
        idle();
    }

    /**
     * The dialog's box is closed the same way as a placeholder, through its second child.
     */
    private static void closeDialog() {
        close(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void startLoadsThePageWithTheBridgeAndBuildsTheAds() {
        // The page comes from the app's assets, and the bridge is registered under the name the
        // page calls, JavaToJs.
        assertEquals("file:///android_asset/web/index.html", shadowOf(GameMainActivity.webview).getLastLoadedUrl());
        assertSame(GameMainActivity.j2j, shadowOf(GameMainActivity.webview).getJavascriptInterface("JavaToJs"));
        // Interstitial and video ads are loaded at start but the banner is not. The two log lines
        // come from the custom-data and login steps at start, and the window must end up full
        // screen.
        assertTrue(activity.interstitialAd.isReady() && activity.interstitialAd4.isReady());
        assertTrue(activity.rewardVideoAd.isReady() && activity.fullVideoAd.isReady());
        assertFalse(activity.bannerAd.isReady());
        assertTrue(logged("GameMainActivity", "no custom data"));
        assertTrue(logged("GameMainActivity", "login onSuccess"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void bannerShowsWhenReadyAndHides() {
        message("banner&1");
        assertEquals(1, strips("BANNER").size());
        message("banner&0");
        assertEquals(0, strips("BANNER").size());
    }

    @Test
    public void bannerOneKeepsItsOwnWish() {
        // banner1 sets only its own wish, yet one banner placeholder shows even though bannerAd
        // itself is not ready.
        message("banner1&1");
        assertTrue(activity.mBannerIsShow1);
        assertFalse(activity.mBannerIsShow);
        assertFalse(activity.bannerAd.isReady());
        assertEquals(1, strips("BANNER").size());
        message("banner&1");
        // get(0) is the oldest placeholder, the one banner1 put up, so closing it clears only
        // mBannerIsShow1.
        close(strips("BANNER").get(0));
        assertTrue(activity.mBannerIsShow);
        assertFalse(activity.mBannerIsShow1);
    }

    @Test
    public void bannerDismissalClearsTheWish() {
        message("banner&1");
        close(strips("BANNER").get(0));
        assertFalse(activity.mBannerIsShow);
        // Once the close has cleared the wish, a finished load puts up no banner.
        activity.bannerAd.loadAd("1000002879");
        idle();
        assertEquals(0, strips("BANNER").size());
    }

    @Test
    public void feedsShowAndHide() {
        message("feed&1");
        message("feed2&1");
        message("feed3&1");
        // Each of the three feed messages puts up its own placeholder, and each hide message
        // removes only its own.
        assertEquals(3, strips("FEED").size());
        message("feed&0");
        message("feed2&0");
        message("feed3&0");
        assertEquals(0, strips("FEED").size());
    }

    @Test
    public void infeedShowsAndHides() {
        message("infeed&1");
        assertEquals(1, strips("INFEED").size());
        message("infeed&0");
        assertEquals(0, strips("INFEED").size());
    }

    @Test
    public void interstitialsShowAndReloadAfterDismissal() {
        // Arguments 1 to 4 each show an interstitial. After all four are dismissed both checked
        // ads are ready again, so dismissal triggers a reload.
        for (int i = 1; i <= 4; i++) {
            message("ints&" + i);
            assertEquals("INTERSTITIAL", shownDialog());
            closeDialog();
            assertNull(shownDialog());
        }
        assertTrue(activity.interstitialAd.isReady() && activity.interstitialAd4.isReady());
    }

    @Test
    public void interstitialNotReadyOnlyLoads() {
        // Destroying the ad leaves it not ready, so ints&1 only logs the load attempt and its
        // failure.
        activity.interstitialAd.onDestroy();
        message("ints&1");
        assertNull(shownDialog());
        assertTrue(logged("GameMainActivity", "加载插屏---->"));
        assertTrue(logged("GameMainActivity", "interstitial onAdFailed"));
    }

    @Test
    public void rewardVideoTellsThePageRewardThenCloseAndReloads() {
        message("reward&1");
        assertEquals("REWARDVIDEO", shownDialog());
        closeDialog();
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JavaToJs")) {
            if (item.msg.startsWith("send ")) {
                sent.add(item.msg);
            }
        }
        // The page is told 11 before 10, in that order, and 10 is the last script evaluated.
        assertEquals(List.of("send 11", "send 10"), sent);
        assertEquals("onJavaMessage(10)", shadowOf(GameMainActivity.webview).getLastEvaluatedJavascript());
        assertTrue(activity.rewardVideoAd.isReady());
    }

    @Test
    public void videosDropASecondCallWithinThreeSecondsEachOnItsOwnClock() {
        // Reward and full-screen videos keep separate times, so a full-screen video still shows
        // right after a reward.
        message("reward&1");
        closeDialog();
        message("full&1");
        assertEquals("FULLVIDEO", shownDialog());
        closeDialog();
        // Repeated at once, both calls are dropped; 3001 ms later, just past three seconds, each
        // shows again.
        message("reward&1");
        message("full&1");
        assertNull(shownDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        message("reward&1");
        assertEquals("REWARDVIDEO", shownDialog());
        closeDialog();
        message("full&1");
        assertEquals("FULLVIDEO", shownDialog());
        assertTrue(logged("GameMainActivity", "fullVideo onAdReady"));
    }

    @Test
    public void payIsUnpaidWithANewOrderId() {
        message("pay&1");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameMainActivity");
        ShadowLog.LogItem last = logs.get(logs.size() - 1);
        // The last log line must be the unpaid failure for product test1, carrying a 22-digit
        // order id.
        assertTrue(last.msg, last.msg.matches("pay onFailure errMsg=unpaid: order \\d{22} \\(test1\\)"));
    }

    @Test
    public void paidOrdersMissingOrdersAndCustomDataAreLogged() {
        // With the store set to pay, a missing order queued and custom data present, payment
        // succeeds and the check finds order 1. A second activity's start then logs the custom
        // data.
        HNCUnionSDK.storePays = true;
        HNCUnionSDK.missingOrder = new PaymentResultInfo("1", "test1");
        HNCUnionSDK.customData = "{\"k\":1}";
        message("pay&1");
        message("orders&1");
        Robolectric.buildActivity(GameMainActivity.class).setup();
        assertTrue(logged("GameMainActivity", "pay onSuccess PaymentResultInfo{cpOrderId="));
        assertTrue(logged("GameMainActivity", "checkMissingOrders onSuccess PaymentResultInfo{cpOrderId=1"));
        assertTrue(logged("GameMainActivity", "custom data str : {\"k\":1}"));
    }

    @Test
    public void missingOrdersAreChecked() {
        message("orders&1");
        // By default no missing order is queued, so the check reports failure.
        assertTrue(logged("GameMainActivity", "checkMissingOrders onFailure errMsg=no missing order"));
    }

    @Test
    public void loginLogsTheUser() {
        // Clearing the log first ensures the user line comes from this message and not from the
        // login at start.
        ShadowLog.clear();
        message("login&1");
        assertTrue(logged("GameMainActivity", "UserInfo{userId="));
    }

    @Test
    public void specialAreaOpensTheStorePage() {
        message("area&1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is opened by an ACTION_VIEW intent to the market details URI of this
        // app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void reportsReachTheSdkWithTheirValues() {
        message("report&1");
        message("event&start");
        message("eventObject&boss");
        // The third piece, 10, becomes the integer value: the log shows event coins, an empty map
        // and 10.
        message("eventValue&coins&10");
        assertTrue(logged("HNCUnionSDK", "reportUserGameInfoData {"));
        assertTrue(logged("HNCUnionSDK", "roleId="));
        assertTrue(logged("HNCUnionSDK", "onEvent start"));
        assertTrue(logged("HNCUnionSDK", "onEventObject boss {ss=1}"));
        assertTrue(logged("HNCUnionSDK", "onEventValue coins {} 10"));
    }

    @Test
    public void subscriptionsAreQueried() {
        // With one subscription added, both queries report one.
        HNCUnionSDK.subscriptions.add(new EPSubscriptionInfo("test1", true, "1", "2"));
        message("subs&1");
        message("subsRecords&1");
        assertTrue(logged("HNCUnionSDK", "querySubscriptionStatus 1 subscription(s)"));
        assertTrue(logged("HNCUnionSDK", "querySubscriptionRecords 1 subscription(s)"));
    }

    @Test
    public void backShowsTheQuitDialogAndCancelGoesOn() {
        // Both halves of the key press are consumed, and the quit dialog is checked only after the
        // idle.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Quit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Cancel dismisses the dialog and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void destroyReachesTheSixAds() {
        // After destroy and a cleared log, a load on each of the six ads must produce one
        // onAdFailed line each, six in all.
        controller.pause().stop().destroy();
        idle();
        ShadowLog.clear();
        for (HNAd ad : new HNAd[] {activity.bannerAd, activity.interstitialAd, activity.rewardVideoAd,
                activity.fullVideoAd, activity.feedAd, activity.infeedAd}) {
            ad.loadAd("1");
        }
        idle();
        int failed = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameMainActivity")) {
            if (item.msg.contains("onAdFailed")) {
                failed++;
            }
        }
        assertEquals(6, failed);
    }

    @Test
    public void metaDataIsReadAsText() {
        Context context = activity.getApplicationContext();
        // With no meta-data bundle at all, the result is an empty string, not the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(context, "channel", "dflt"));
        ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("channel", "huawei");
        info.metaData.putInt("appId", 42);
        info.metaData.putString("empty", "");
        assertEquals("huawei", GameMainActivity.getMetaDataFromApplication(context, "channel", "dflt"));
        // Non-string values come back as text: the int 42 reads "42".
        assertEquals("42", GameMainActivity.getMetaDataFromApplication(context, "appId", "dflt"));
        // An empty value and an absent key both fall back to the default, while an empty key or a
        // null context gives an empty string.
        assertEquals("dflt", GameMainActivity.getMetaDataFromApplication(context, "empty", "dflt"));
        assertEquals("dflt", GameMainActivity.getMetaDataFromApplication(context, "absent", "dflt"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(context, "", "dflt"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "channel", "dflt"));
    }

    @Test
    public void bridgeIgnoresUnknownMessagesAndSendsToThePage() {
        // An unknown name is only logged, and send reaches the page as onJavaMessage with the
        // code.
        message("dance&1");
        assertTrue(logged("JavaToJs", "unknown message dance&1"));
        GameMainActivity.j2j.send(11);
        idle();
        assertEquals("onJavaMessage(11)", shadowOf(GameMainActivity.webview).getLastEvaluatedJavascript());
    }
}
