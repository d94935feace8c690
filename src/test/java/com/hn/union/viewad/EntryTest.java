/*
 * Robolectric tests of the view-ad module's timing and gating. Each test starts GameMainActivity
 * and drives the paused main looper by hand. freshProcess first resets the static fields of Entry
 * and GameMainActivity. The helpers find the game view at content child 0, the shown ad
 * placeholders among the later children (a label, then a close control) and the latest dialog.
 * Time moves only through pass, so the module's delayed work runs exactly when a test advances the
 * clock.
 */
package com.hn.union.viewad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.solrivel.union.hnunionsdkdemo.GameMainActivity;
import com.view.lisa.GameViewMgr;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    /**
     * The fields are static, so each test starts from these values whatever an earlier test left
     * behind.
     */
    @Before
    public void freshProcess() {
        Entry.targetActivityName = null;
        Entry.adsPaused = false;
        Entry.currentActivity = null;
        Entry.bannerAd = null;
        Entry.lastAdShowTime = 0L;
        Entry.feedLoaded = false;
        Entry.pendingAdTypes.clear();
        AdLevelConfig.curLevel = 0;
        GameMainActivity.mFullVideoTime = 0L;
        GameMainActivity.mRewardVideoTime = 0L;
    }

    /**
     * idleFor moves the main looper's clock forward and runs every message that falls due, so the
     * dedInitTime delay passes only through here.
     */
    private static void pass(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static GameMainActivity startGame() {
        GameMainActivity game = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private static View gameView(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Walks from the last child down to index 1, skipping the game view at index 0, so the newest
     * shown placeholder whose label equals type wins. Returns null when none is shown.
     */
    private static View strip(Activity activity, String type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i > 0; i--) {
            ViewGroup strip = (ViewGroup) content.getChildAt(i);
            if (strip.isShown() && type.equals(((TextView) strip.getChildAt(0)).getText().toString())) {
                return strip;
            }
        }
        return null;
    }

    /**
     * Returns the label of the latest dialog while it is showing, else null. The dialog's content
     * holds one box whose first child is that label.
     */
    private static String shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) box.getChildAt(0)).getText().toString();
    }

    /**
     * A placeholder's second child is its close control; idling afterwards runs whatever the click
     * posted.
     */
    private static void close(View placeholder) {
        ((ViewGroup) placeholder).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down and an up at (10, 10) with the same time, then idles so the listener's posted
     * work has run before the assertions.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstGameScreenGetsTheModulesAdsAfterTheDelay() {
        GameMainActivity game = startGame();
        assertSame(game, Entry.currentActivity);
        // One second short of dedInitTime no ad object exists yet; the last second lets the init
        // message run.
        pass(AdLevelConfig.dedInitTime - 1);
        assertNull(Entry.bannerAd);
        pass(1);
        assertTrue(shadowOf(gameView(game)).getOnTouchListener() instanceof ViewAdTouchListener);
        assertTrue(strip(game, "BANNER") != null && strip(game, "FEED") != null);
        assertTrue(Entry.pendingAdTypes.contains("itf") && Entry.pendingAdTypes.contains("futf"));
    }

    @Test
    public void watcherTakesOnlyTheFirstQualifyingActivity() {
        // A splash activity never qualifies, even with no target name set.
        Robolectric.buildActivity(HNSplashActivity.class).setup();
        assertNull(Entry.currentActivity);
        // With a target name that matches nothing, the game screen is passed over too.
        Entry.targetActivityName = "com.example.Other";
        startGame();
        assertNull(Entry.currentActivity);
        Entry.targetActivityName = GameMainActivity.class.getName();
        GameMainActivity first = startGame();
        Entry.targetActivityName = null;
        // A later game screen, even one that would qualify, leaves the first one in place.
        startGame();
        assertSame(first, Entry.currentActivity);
    }

    @Test
    public void tapShowsAReadyAdOnlyTenSecondsAfterTheLast() {
        GameMainActivity game = startGame();
        pass(AdLevelConfig.dedInitTime);
        // Right after init the test expects a touch to show no dialog, while the feed tag is
        // already pending.
        tap(gameView(game));
        assertNull(shownDialog());
        assertTrue(Entry.pendingAdTypes.contains("fetf"));
        // Ten seconds later the same touch gets through, and the ready interstitial is preferred.
        pass(10);
        tap(gameView(game));
        assertEquals("INTERSTITIAL", shownDialog());
        close(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0));
        pass(10);
        // Removing the interstitial tag by hand leaves only the full-screen ad ready, which
        // exercises the fallback in showViewAd.
        Entry.pendingAdTypes.remove("itf");
        tap(gameView(game));
        assertEquals("FULLVIDEO", shownDialog());
    }

    @Test
    public void levelShowsAnAdOnlyUpToTheServerLevel() {
        startGame();
        pass(AdLevelConfig.dedInitTime);
        // Example with serverLevel 3: level 4 is stored in curLevel but shows no ad, while level
        // 3, sent through the bridge as "level&3", shows the interstitial.
        GameViewMgr.clickView(AdLevelConfig.serverLevel + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdLevelConfig.serverLevel + 1, AdLevelConfig.curLevel);
        assertNull(shownDialog());
        GameMainActivity.j2j.onMessage("level&" + AdLevelConfig.serverLevel);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("INTERSTITIAL", shownDialog());
    }

    @Test
    public void dismissedBannerAndFeedComeBackTenSecondsLater() {
        GameMainActivity game = startGame();
        pass(AdLevelConfig.dedInitTime);
        // A closed banner stays away for 10 s: it is still gone after 9 seconds and back after the
        // tenth.
        close(strip(game, "BANNER"));
        assertNull(strip(game, "BANNER"));
        pass(9);
        assertNull(strip(game, "BANNER"));
        pass(1);
        assertTrue(strip(game, "BANNER") != null);

        // Right after the close, a feed placeholder is still shown.
        close(strip(game, "FEED"));
        assertTrue(strip(game, "FEED") != null);
        // Hiding the feed and clearing feedLoaded by hand sets up the 10 s return. Afterwards a
        // feed is shown again and its tag is no longer pending.
        Entry.feedAd.setVisibility(false);
        Entry.feedLoaded = false;
        pass(10);
        assertTrue(strip(game, "FEED") != null);
        assertFalse(Entry.pendingAdTypes.contains("fetf"));
    }
}
