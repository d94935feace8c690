/*
 * Keeps Entry.pendingAdTypes in step with one full-screen video unit. The "futf" tag is added when
 * an ad is ready and removed when it shows. Each dismissal stamps Entry.lastAdShowTime and starts
 * loading the same unit again.
 */
package com.hn.union.viewad;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

final class FullScreenAdListener implements IHNAdListener {
    final String unitId;

    FullScreenAdListener(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public void onAdReady() {
        Ut.logD("full onAdReady");
        Entry.pendingAdTypes.add("futf");
    }

    @Override
    public void onAdShow() {
        Ut.logD("full onAdShow");
        Entry.pendingAdTypes.remove("futf");
        Entry.lastAdShowTime = System.currentTimeMillis();
    }

    @Override
    public void onAdClick() {
        Ut.logD("full onAdClick");
    }

    @Override
    public void onAdReward() {
        Ut.logD("full onAdReward");
    }

    @Override
    public void onAdDismissed() {
        Ut.logD("full onAdDismissed");
        Entry.lastAdShowTime = System.currentTimeMillis();
        Entry.fullVideoAd.loadAd(unitId);
    }

    @Override
    public void onAdFailed(HNAdError errCode) {
        // Failure only logs, so nothing reloads the unit from this listener.
        Ut.logD("full onAdFailed: " + errCode.toString());
    }
}
