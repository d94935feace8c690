/*
 * Keeps the view-ad module's process-wide state in static fields and drives it from one
 * main-thread Handler. onCreate builds the Handler, records whether a specific game activity class
 * is on the classpath, and registers ActivityWatcher. Message 1024 then runs initAds, which needs
 * currentActivity to be set already. The tag set pendingAdTypes links reloadPendingAds to
 * showViewAd: an interstitial or full-screen ad is shown only while its tag is present.
 */
package com.hn.union.viewad;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;

import java.util.HashSet;
import java.util.Set;

/**
 * The application: watches for the first game screen (ActivityWatcher) and puts the module's own
 * banner, feed, interstitial and full-screen ads on it.
 */
public class Entry extends Application {
    /**
     * Ad unit ids, passed unchanged to each HNAd's loadAd and showAd; each of the four ad objects
     * uses only its own id.
     */
    static final String BANNER_UNIT = "1000002879";
    static final String FEED_UNIT = "1000002878";
    static final String INTERSTITIAL_UNIT = "1000002883";
    static final String FULL_UNIT = "1000002877";

    /** When set, only the activity of this class name qualifies; null accepts all. */
    static String targetActivityName;
    static boolean isHeyGameFound;
    static boolean adsPaused;
    static Activity currentActivity;
    static Handler handler;
    static HNAd bannerAd;
    static HNAd feedAd;
    static HNAd interstitialAd;
    static HNAd fullVideoAd;
    /**
     * A value of 0 never blocks a touch in showViewAd, since the difference is then the whole
     * current time.
     */
    static long lastAdShowTime;
    static boolean interstitialLoaded;
    static int interstitialRetryCount;
    static boolean feedLoaded;
    /** Tags of the ads that are ready and not yet shown: "itf", "futf", "fetf". */
    static final Set<String> pendingAdTypes = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main Looper, so every message and the ad calls it makes run on the UI
        // thread, whichever thread posts them.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1024:
                        initAds();
                        break;
                    case 1025:
                        showBanner(true);
                        break;
                    case 1027:
                        // Message 1027 shows the feed only while feedLoaded is false.
                        if (!feedLoaded) {
                            feedAd.showAd(FEED_UNIT);
                        }
                        break;
                }
            }
        };
        // Class.forName throws ClassNotFoundException when the class is absent, and that is the
        // only way isHeyGameFound becomes false.
        try {
            Class.forName("com.heygame.main.MainActivity");
            isHeyGameFound = true;
        } catch (ClassNotFoundException e) {
            isHeyGameFound = false;
        }
        registerActivityLifecycleCallbacks(new ActivityWatcher(this));
    }

    /**
     * Runs on the main thread and needs currentActivity to be set, because every HNAd is bound to
     * that activity. The banner is shown at once, while the other three ads only start loading
     * here. The touch listener goes on the content view's first child.
     */
    static void initAds() {
        Activity activity = currentActivity;
        bannerAd = new HNAd(activity, new BannerAdListener(), HNAdType.BANNER);
        feedAd = new HNAd(activity, new FeedAdListener(FEED_UNIT), HNAdType.FEED);
        interstitialAd = new HNAd(activity, new InterstitialAdListener(INTERSTITIAL_UNIT), HNAdType.INTERSTITIAL);
        fullVideoAd = new HNAd(activity, new FullScreenAdListener(FULL_UNIT), HNAdType.FULLVIDEO);
        feedAd.loadAd(FEED_UNIT);
        interstitialAd.loadAd(INTERSTITIAL_UNIT);
        fullVideoAd.loadAd(FULL_UNIT);
        showBanner(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(0).setOnTouchListener(new ViewAdTouchListener());
    }

    static void showBanner(boolean show) {
        if (show) {
            bannerAd.showAd(BANNER_UNIT);
        } else {
            bannerAd.setVisibility(false);
        }
    }

    /** Loads each of the interstitial, full-screen and feed ads that has nothing ready. */
    static void reloadPendingAds() {
        // Example: if pendingAdTypes holds only "itf", the full-screen and feed ads reload, while
        // the ready interstitial is kept for showing.
        if (!pendingAdTypes.contains("itf")) {
            interstitialAd.loadAd(INTERSTITIAL_UNIT);
        }
        if (!pendingAdTypes.contains("futf")) {
            fullVideoAd.loadAd(FULL_UNIT);
        }
        if (!pendingAdTypes.contains("fetf")) {
            feedAd.loadAd(FEED_UNIT);
        }
    }

    /** Shows a ready interstitial, else a ready full-screen ad; a touch shows nothing within 10 s of the last ad. */
    public static void showViewAd(boolean byTouch) {
        // Only touches are rate-limited. Example: with the last ad at 100000 ms, a touch at 105000
        // gives 5000 < 10000 and returns. At 110000 the difference is 10000, which is not less, so
        // the touch goes on.
        if (byTouch && System.currentTimeMillis() - lastAdShowTime < 10000L) {
            return;
        }
        // The interstitial wins when both are ready. With neither tag present, nothing is shown
        // and nothing is loaded here.
        if (pendingAdTypes.contains("itf")) {
            interstitialAd.showAd(INTERSTITIAL_UNIT);
        } else if (pendingAdTypes.contains("futf")) {
            fullVideoAd.showAd(FULL_UNIT);
        }
    }
}
