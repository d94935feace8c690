// Stand-in for the HN union SDK (stubs/): the missing order callbacks.
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.PaymentResultInfo;

public interface IMissingRewardResultListener {
    void onSuccess(PaymentResultInfo result);

    void onFailure(String errorMsg);
}
