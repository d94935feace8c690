/*
 * Starts the delayed ad flow when the first qualifying activity is created. Each created activity
 * is checked against a configured target name, a special main activity, a fixed exclusion list and
 * the splash type. The first one that passes is stored in Entry.currentActivity, and message 1024
 * is posted to Entry.handler after AdLevelConfig.dedInitTime seconds. Only onActivityCreated does
 * any work.
 */
package com.hn.union.viewad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNSplashActivity;

class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    final Entry entry;

    ActivityWatcher(Entry entry) {
        this.entry = entry;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String acName = activity.getClass().getName();
        Ut.logD("ac create " + acName);
        // An empty or null target name lets every activity through; otherwise only an exact
        // class-name match passes.
        if (!TextUtils.isEmpty(Entry.targetActivityName)
                && !Entry.targetActivityName.equals(activity.getClass().getName())) {
            return;
        }
        // While this flag is set, that one main activity class is the only one that can pass.
        if (Entry.isHeyGameFound) {
            if (!"com.heygame.main.MainActivity".equals(acName)) {
                return;
            }
        }
        if ("com.ks.actv.bbc.Game3dXStartActivity".equals(acName)
                || "com.recy.sloit.BBActivity".equals(acName)
                || "com.hn.union.ad.sdk.api.HNSplashActivity".equals(acName)
                || "com.nearme.game.sdk.component.proxy.ProxyActivity".equals(acName)) {
            Ut.logD("ac n3l");
            return;
        }
        // adsPaused acts as a one-shot latch, so while it stays true every later creation returns
        // here without posting again.
        if (activity instanceof HNSplashActivity || Entry.adsPaused) {
            return;
        }
        Entry.adsPaused = true;
        Entry.currentActivity = activity;
        Ut.logD("send " + acName);
        // The delay is given in seconds, so dedInitTime 3 becomes 3000 ms.
        Entry.handler.sendEmptyMessageDelayed(1024, AdLevelConfig.dedInitTime * 1000);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
