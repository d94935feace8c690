// Stand-in for the HN union ad SDK (stubs/): its splash screen, an empty activity here.
package com.hn.union.ad.sdk.api;

import android.app.Activity;

public class HNSplashActivity extends Activity {
}
