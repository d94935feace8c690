// Stand-in for the HN union ad SDK (stubs/): one ad slot that shows a plain placeholder instead of
// a real ad. Banner, feed and infeed are a strip on the activity, the others a full-screen dialog.
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNAd {
    private final Activity activity;
    private final IHNAdListener listener;
    private final HNAdType type;
    private final boolean viewAd;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean destroyed;
    private View strip;
    private Dialog dialog;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        this.viewAd = type == HNAdType.BANNER || type == HNAdType.FEED || type == HNAdType.INFEED;
    }

    public void loadAd(String unitId) {
        if (failedAfterDestroy()) {
            return;
        }
        ready = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String unitId) {
        if (failedAfterDestroy()) {
            return;
        }
        if (!ready) {
            loadAd(unitId);
            if (viewAd) {
                // A view ad is only requested here; its onAdReady applies the visibility.
                return;
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (viewAd) {
                    setVisibility(true);
                } else if (dialog == null) {
                    dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog.setCancelable(false);
                    dialog.setContentView(placeholder());
                    dialog.show();
                    listener.onAdShow();
                }
            }
        });
    }

    public void setVisibility(boolean visible) {
        if (!viewAd || !ready) {
            return;
        }
        if (!visible) {
            if (strip != null) {
                strip.setVisibility(View.GONE);
            }
            return;
        }
        if (strip == null) {
            strip = placeholder();
            int edge = type == HNAdType.BANNER ? Gravity.BOTTOM : Gravity.TOP;
            activity.addContentView(strip, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, edge));
        } else if (strip.getVisibility() == View.VISIBLE) {
            return;
        }
        strip.setVisibility(View.VISIBLE);
        listener.onAdShow();
    }

    /** The type's name and a "close" button on a solid colour of the type's own. */
    private View placeholder() {
        LinearLayout box = new LinearLayout(activity);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(colour());
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        TextView name = new TextView(activity);
        name.setText(type.name());
        name.setTextColor(Color.WHITE);
        box.addView(name);
        Button close = new Button(activity);
        close.setText("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        box.addView(close);
        return box;
    }

    private int colour() {
        switch (type) {
            case BANNER: return Color.rgb(21, 101, 192);
            case FEED: return Color.rgb(46, 125, 50);
            case INFEED: return Color.rgb(106, 27, 154);
            case INTERSTITIAL: return Color.rgb(191, 54, 12);
            case FULLVIDEO: return Color.rgb(0, 96, 100);
            default: return Color.rgb(173, 20, 87);
        }
    }

    private void close() {
        if (strip != null) {
            ((ViewGroup) strip.getParent()).removeView(strip);
            strip = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ready = false;
        if (type == HNAdType.REWARDVIDEO) {
            listener.onAdReward();
        }
        listener.onAdDismissed();
    }

    private boolean failedAfterDestroy() {
        if (destroyed) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(new HNAdError(type + " ad is destroyed"));
                }
            });
        }
        return destroyed;
    }

    public void onDestroy() {
        destroyed = true;
        ready = false;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
