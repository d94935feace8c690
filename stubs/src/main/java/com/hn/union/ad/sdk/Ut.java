// Stand-in for the HN union ad SDK (stubs/): its debug log helper.
package com.hn.union.ad.sdk;

import android.util.Log;

public class Ut {
    public static void logD(String msg) {
        Log.d("HNUnion", msg);
    }
}
