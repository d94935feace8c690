// Stand-in for the HN union SDK (stubs/): no server behind it. Sign-in makes a guest on the
// device, pay always answers unpaid, and the lifecycle calls do nothing. The public fields are for
// a test's own call only: custom data, a paying store, a missing order, subscriptions.
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HNCUnionSDK {
    private static final String TAG = "HNCUnionSDK";
    public static String customData;
    public static boolean storePays;
    public static PaymentResultInfo missingOrder;
    public static final List<EPSubscriptionInfo> subscriptions = new ArrayList<>();

    public static void onMainActivityCreate(Activity activity) {
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        if (customData == null) {
            listener.onFail("no custom data");
        } else {
            listener.onSuccess(customData);
        }
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("hn_guest", Activity.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("userId", userId).apply();
        }
        listener.onSuccess(new UserInfo(userId, "guest"));
    }

    public static void pay(Activity activity, PayInfo payInfo, IHNEPayResultListener listener) {
        if (storePays) {
            listener.onSuccess(new PaymentResultInfo(payInfo.getCpOrderId(), payInfo.getPayCode()));
        } else {
            listener.onFailure("unpaid: order " + payInfo.getCpOrderId() + " (" + payInfo.getPayCode() + ")");
        }
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        if (missingOrder == null) {
            listener.onFailure("no missing order");
        } else {
            listener.onSuccess(missingOrder);
            missingOrder = null;
        }
    }

    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus " + subscriptions.size() + " subscription(s)");
        listener.onSuccess(new ArrayList<>(subscriptions));
    }

    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords " + subscriptions.size() + " subscription(s)");
        listener.onSuccess(new ArrayList<>(subscriptions));
    }

    public static void jumpSpecialArea(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> valueMap) {
        Log.i(TAG, "reportUserGameInfoData " + valueMap);
    }

    public static void onEvent(Activity activity, String event) {
        Log.i(TAG, "onEvent " + event);
    }

    public static void onEventObject(Activity activity, String event, Map<String, Object> map) {
        Log.i(TAG, "onEventObject " + event + " " + map);
    }

    public static void onEventValue(Activity activity, String event, Map<String, String> map, int value) {
        Log.i(TAG, "onEventValue " + event + " " + map + " " + value);
    }

    public static void quit(Activity activity, final IHNQuitResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
