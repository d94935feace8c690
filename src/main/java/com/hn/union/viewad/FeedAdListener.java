/*
 * Tracks one feed ad unit through Entry's shared state. When an ad is ready, the "fetf" tag is
 * added to Entry.pendingAdTypes and the feed view is shown. Showing removes the tag and marks the
 * feed loaded. Dismissal reloads the same unit, clears the flag and posts message 1027 ten seconds
 * later.
 */
package com.hn.union.viewad;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

final class FeedAdListener implements IHNAdListener {
    /**
     * The unit that is reloaded after each dismissal.
     */
    final String unitId;

    FeedAdListener(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public void onAdReady() {
        Ut.logD("feed onAdReady");
        Entry.pendingAdTypes.add("fetf");
        Entry.feedAd.setVisibility(true);
    }

    @Override
    public void onAdShow() {
        Ut.logD("feed onAdShow");
        Entry.pendingAdTypes.remove("fetf");
        Entry.lastAdShowTime = System.currentTimeMillis();
        Entry.feedLoaded = true;
    }

    @Override
    public void onAdClick() {
        Ut.logD("feed onAdClick");
    }

    @Override
    public void onAdReward() {
        Ut.logD("feed onAdReward");
    }

    @Override
    public void onAdDismissed() {
        Ut.logD("feed onAdDismissed");
        Entry.lastAdShowTime = System.currentTimeMillis();
        // The reload starts before feedLoaded is cleared, and the flag turns true again only when
        // onAdShow runs.
        Entry.feedAd.loadAd(unitId);
        Entry.feedLoaded = false;
        Entry.handler.sendEmptyMessageDelayed(1027, 10000L);
    }

    @Override
    public void onAdFailed(HNAdError errCode) {
        Ut.logD("feed onAdFailed: " + errCode.toString());
        Entry.feedLoaded = false;
    }
}
