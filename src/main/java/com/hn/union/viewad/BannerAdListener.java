/*
 * Updates Entry's shared static state from banner ad events. A ready ad makes the banner view
 * visible, and a shown ad records the time and resets the retry count. A dismissed ad hides the
 * banner and posts message 1025 to Entry.handler ten seconds later.
 */
package com.hn.union.viewad;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

final class BannerAdListener implements IHNAdListener {

    @Override
    public void onAdReady() {
        Ut.logD("banner onAdReady");
        Entry.bannerAd.setVisibility(true);
    }

    @Override
    public void onAdShow() {
        Ut.logD("banner onAdShow");
        Entry.lastAdShowTime = System.currentTimeMillis();
        // Banner show state is kept in the interstitial fields, which are set here and cleared on
        // dismissal or failure.
        Entry.interstitialLoaded = true;
        Entry.interstitialRetryCount = 0;
    }

    @Override
    public void onAdClick() {
        Ut.logD("banner onAdClick");
    }

    @Override
    public void onAdReward() {
        Ut.logD("banner onAdReward");
    }

    @Override
    public void onAdDismissed() {
        Ut.logD("banner onAdDismissed");
        Entry.lastAdShowTime = System.currentTimeMillis();
        Entry.interstitialLoaded = false;
        Entry.showBanner(false);
        Entry.handler.sendEmptyMessageDelayed(1025, 10000L);
    }

    @Override
    public void onAdFailed(HNAdError errCode) {
        Ut.logD("banner onAdFailed: " + errCode.toString());
        // Failure only clears the flag, with no reload or delayed message.
        Entry.interstitialLoaded = false;
    }
}
