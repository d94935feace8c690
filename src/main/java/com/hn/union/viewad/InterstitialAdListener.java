/*
 * Keeps Entry.pendingAdTypes in step with one interstitial unit. The "itf" tag is added when an ad
 * is ready and removed once it shows. Both show and dismissal stamp Entry.lastAdShowTime, and
 * dismissal immediately starts loading the same unit again.
 */
package com.hn.union.viewad;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

final class InterstitialAdListener implements IHNAdListener {
    final String unitId;

    InterstitialAdListener(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public void onAdReady() {
        Ut.logD("ints onAdReady");
        Entry.pendingAdTypes.add("itf");
    }

    @Override
    public void onAdShow() {
        Ut.logD("ints onAdShow");
        Entry.pendingAdTypes.remove("itf");
        Entry.lastAdShowTime = System.currentTimeMillis();
    }

    @Override
    public void onAdClick() {
        Ut.logD("ints onAdClick");
    }

    @Override
    public void onAdReward() {
        Ut.logD("ints onAdReward");
    }

    @Override
    public void onAdDismissed() {
        Ut.logD("ints onAdDismissed");
        Entry.lastAdShowTime = System.currentTimeMillis();
        Entry.interstitialAd.loadAd(unitId);
    }

    @Override
    public void onAdFailed(HNAdError errCode) {
        // Failure only logs and schedules no reload.
        Ut.logD("ints onAdFailed: " + errCode.toString());
    }
}
