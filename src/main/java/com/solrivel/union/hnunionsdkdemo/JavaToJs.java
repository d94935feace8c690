/*
 * Receives messages from the game page and turns each one into a call on GameMainActivity or
 * GameViewMgr, and sends integer codes back to the page. Both directions move onto the UI thread
 * through the static GameMainActivity.mGameMainActivity, so that activity must exist before the
 * page calls in or send is used.
 */
package com.solrivel.union.hnunionsdkdemo;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.view.lisa.GameViewMgr;

/**
 * The bridge between the game page and GameMainActivity: the page calls onMessage, and send hands
 * a code back to the page's onJavaMessage.
 */
public class JavaToJs {
    public static final String TAG = JavaToJs.class.getSimpleName();

    /**
     * A message is "name&arg" (eventValue: "name&event&value"); it runs on the UI thread.
     */
    @JavascriptInterface
    public void onMessage(final String message) {
        // Methods marked @JavascriptInterface are called on a WebView background thread, so the
        // work is moved to the UI thread, where the ad and view calls are made.
        GameMainActivity.mGameMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handle(message);
            }
        });
    }

    public void send(final int code) {
        Log.i(TAG, "send " + code);
        GameMainActivity.mGameMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // WebView calls must run on the UI thread. The code becomes a number literal:
                // send(10) evaluates onJavaMessage(10).
                GameMainActivity.webview.evaluateJavascript("onJavaMessage(" + code + ")", null);
            }
        });
    }

    private void handle(String message) {
        Log.i(TAG, "onMessage " + message);
        // split drops trailing empty pieces. "banner&1" gives [banner, 1], while "banner&" and
        // "banner" both give [banner], so arg is empty and show is false.
        String[] parts = message.split("&");
        String arg = parts.length > 1 ? parts[1] : "";
        // Only an argument of exactly "1" means show; "0", an empty argument or anything else
        // hides.
        boolean show = "1".equals(arg);
        switch (parts[0]) {
            case "banner": GameMainActivity.setBannerShow(show); break;
            case "banner1": GameMainActivity.setBannerShow1(show); break;
            case "feed": GameMainActivity.setFeedShow(show); break;
            case "feed2": GameMainActivity.setFeedShow2(show); break;
            case "feed3": GameMainActivity.setFeedShow3(show); break;
            case "infeed": GameMainActivity.setInfeedShow(show); break;
            case "ints":
                // The argument picks one of four interstitials; "5" or an empty argument only
                // logs.
                switch (arg) {
                    case "1": GameMainActivity.showInterstitialAd(); break;
                    case "2": GameMainActivity.showInterstitialAd2(); break;
                    case "3": GameMainActivity.showInterstitialAd3(); break;
                    case "4": GameMainActivity.showInterstitialAd4(); break;
                    default: Log.i(TAG, "unknown message " + message);
                }
                break;
            case "reward": GameMainActivity.showRewardVideoAd(); break;
            case "full": GameMainActivity.showFullVideoAd(); break;
            case "pay": GameMainActivity.pay(); break;
            case "orders": GameMainActivity.checkMissingOrders(); break;
            case "login": GameMainActivity.login(); break;
            case "area": GameMainActivity.jumpSpecialArea(); break;
            case "report": GameMainActivity.reportUserGameInfoData(); break;
            case "event": GameMainActivity.onEvent(arg); break;
            case "eventObject": GameMainActivity.onEventObject(arg); break;
            // The value is the third piece parsed as an int: "eventValue&coins&10" calls
            // onEventValue("coins", 10).
            case "eventValue": GameMainActivity.onEventValue(arg, Integer.parseInt(parts[2])); break;
            case "subs": GameMainActivity.querySubscriptionStatus(); break;
            case "subsRecords": GameMainActivity.querySubscriptionRecords(); break;
            // The argument is the level number: "level&4" calls clickView(4).
            case "level": GameViewMgr.clickView(Integer.parseInt(arg)); break;
            default: Log.i(TAG, "unknown message " + message);
        }
    }
}
