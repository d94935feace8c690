/*
 * Window helper for activities: one static call turns the full-screen window flag on or off.
 */
package com.solrivel.union.hnunionsdkdemo;

import android.app.Activity;
import android.view.WindowManager;

public class Utils {

    /**
     * Turns the activity's window full screen on or off.
     */
    public static void changeFullScreen(Activity activity, boolean fullScreen) {
        // Adding FLAG_FULLSCREEN hides the status bar and clearing it shows the bar again;
        // repeating either call changes nothing further.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
