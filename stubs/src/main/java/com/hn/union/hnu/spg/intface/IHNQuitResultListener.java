// Stand-in for the HN union SDK (stubs/): the quit dialog's callbacks.
package com.hn.union.hnu.spg.intface;

public interface IHNQuitResultListener {
    void onQuit();

    void onCancel();
}
