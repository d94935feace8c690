/*
 * Lets a person drive the app from a terminal. main runs the nested Session class through
 * JUnitCore in this process, so Robolectric provides the Android runtime. Session.run starts
 * GameMainActivity, logs the loaded page, then reads commands until end of input. It handles each
 * command and idles the main looper before reading the next. Log output goes to standard output
 * and failures to standard error, and the exit status reports whether the single session passed.
 */
package com.solrivel.union.hnunionsdkdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app under Robolectric (the host) and reads standard input a line at a time:
 * a page message ("reward&1") goes to the JavaToJs bridge, "touch" taps the middle of the game,
 * "back" presses the back key, "click TEXT" clicks the newest shown button with that text, and
 * "wait N" lets N seconds pass. Not a test: surefire includes no *Launcher, and the runner is nested.
 */
public final class GameLauncher {
    private GameLauncher() {}

    public static void main(String[] args) {
        // Both properties must be set before JUnitCore loads the Robolectric runner. They turn off
        // preinstrumented Android jars and send Robolectric's own logging to standard output.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging", "stdout");
        // run blocks until the session's only test ends, that is, until standard input closes or a
        // command throws.
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        // Flushed before System.exit so buffered output is not lost. Status 0 needs exactly one
        // test run and no failure; a filtered-out session counts 0 runs and exits 1.
        System.out.flush();
        // Robolectric leaves a non-daemon main thread behind.
        System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private static final String TAG = "GameLauncher";

        @Test
        public void run() throws Exception {
            // Routes android.util.Log to standard output, so the session's lines and the app's own
            // reach the terminal.
            ShadowLog.stream = System.out;
            GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
            idle();
            Log.i(TAG, "started " + activity.getClass().getName() + ", page "
                    + shadowOf(GameMainActivity.webview).getLastLoadedUrl());
            // Input is read as UTF-8, so page messages with non-ASCII text reach the bridge
            // intact.
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            // readLine returns null at end of input, which ends the loop and the session.
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                Log.i(TAG, "> " + line);
                if (line.equals("touch")) {
                    // Robolectric's WebView gets no frame, so the tap goes to the game view itself.
                    View game = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    // The tap lands at the centre of the measured game view; if nothing has been
                    // measured, both coordinates are 0.
                    float x = game.getMeasuredWidth() / 2f;
                    float y = game.getMeasuredHeight() / 2f;
                    long now = SystemClock.uptimeMillis();
                    game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    // The up event is stamped 50 ms after the down, so the pair reads as one short
                    // press.
                    game.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                } else if (line.equals("back")) {
                    // Both halves of the key press are sent because Activity acts on back when the
                    // key comes up.
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (line.startsWith("click ")) {
                    // Everything after "click " is the text, kept as typed: "click Quit" looks for
                    // Quit.
                    click(activity, line.substring(6));
                } else if (line.startsWith("wait ")) {
                    // Example: "wait 3" runs everything due in the next three seconds of looper
                    // time. A non-number throws NumberFormatException, which ends the session as a
                    // failure.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(line.substring(5).trim())));
                } else {
                    // Any other line goes to the bridge as a page message; the bridge only logs
                    // names it does not know.
                    GameMainActivity.j2j.onMessage(line);
                }
                // Idling after every command runs what the command posted before the next line is
                // read.
                idle();
            }
            Log.i(TAG, "end of input");
        }

        private static void idle() {
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** Clicks the newest shown view with the text: showing dialogs first, newest first, then the activity. */
        private static void click(GameMainActivity activity, String text) {
            List<View> roots = new ArrayList<>();
            // Showing dialogs are searched newest first and ahead of the activity's window, so a
            // dialog's button is found before anything it covers.
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing()) {
                    roots.add(dialogs.get(i).getWindow().getDecorView());
                }
            }
            roots.add(activity.getWindow().getDecorView());
            for (View root : roots) {
                View found = find(root, text);
                if (found != null) {
                    found.performClick();
                    return;
                }
            }
            Log.i(TAG, "nothing shown reads \"" + text + "\"");
        }

        private static View find(View view, String text) {
            // A hidden view hides its whole subtree, so nothing under it can be clicked.
            if (!view.isShown()) {
                return null;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Children are visited last to first, so among several matches the one drawn on
                // top is returned.
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View found = find(group.getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            // contentEquals compares the text whatever CharSequence the view holds; buttons match
            // as well, being TextViews.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
            return null;
        }
    }
}
