// Stand-in for the HN union ad SDK (stubs/): the custom data callbacks.
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String custom);

    void onFail(String errorMsg);
}
