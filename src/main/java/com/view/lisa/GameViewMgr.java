/*
 * Records the level passed in and shows a view ad only when it does not exceed
 * AdLevelConfig.serverLevel; for example, level 5 with serverLevel 3 returns early.
 */
package com.view.lisa;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.viewad.AdLevelConfig;
import com.hn.union.viewad.Entry;

public class GameViewMgr {

    public static void clickView(int level) {
        // curLevel is stored even when the early return skips the ad.
        AdLevelConfig.curLevel = level;
        Ut.logD("cur level:" + AdLevelConfig.curLevel + " ser level:" + AdLevelConfig.serverLevel);
        if (AdLevelConfig.serverLevel < AdLevelConfig.curLevel) {
            return;
        }
        Entry.showViewAd(false);
    }
}
