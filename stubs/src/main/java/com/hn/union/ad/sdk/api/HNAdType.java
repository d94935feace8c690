// Stand-in for the HN union ad SDK (stubs/): the kinds of ad.
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    BANNER, FEED, INFEED, INTERSTITIAL, FULLVIDEO, REWARDVIDEO
}
