/*
 * Static settings shared by the view-ad module: the level gate values and the delay before its ads
 * start.
 */
package com.hn.union.viewad;

/**
 * Level gate of the view-ad module: GameViewMgr shows an ad only while curLevel is at most
 * serverLevel.
 */
public class AdLevelConfig {
    public static int curLevel = 0;
    public static int serverLevel = 3;
    /** Seconds from the first qualifying activity's creation to the module's ads (message 1024). */
    static int dedInitTime = 5;
}
