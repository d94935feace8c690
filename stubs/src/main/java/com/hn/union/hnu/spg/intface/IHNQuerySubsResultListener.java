// Stand-in for the HN union SDK (stubs/): the subscription query callbacks.
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.EPSubscriptionInfo;

import java.util.List;

public interface IHNQuerySubsResultListener {
    void onSuccess(List<EPSubscriptionInfo> subsList);

    void onFailure(String errorMsg);
}
