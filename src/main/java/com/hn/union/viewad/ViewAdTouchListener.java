/*
 * On each touch-down, reloads pending ads and asks Entry to show a view ad with true.
 */
package com.hn.union.viewad;

import android.view.MotionEvent;
import android.view.View;

import com.hn.union.ad.sdk.Ut;

class ViewAdTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Ut.logD("th sc " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Ut.logD("th sc");
                Entry.reloadPendingAds();
                Entry.showViewAd(true);
                break;
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
