// Stand-in for the HN union SDK (stubs/): the payment callbacks.
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.PaymentResultInfo;

public interface IHNEPayResultListener {
    void onSuccess(PaymentResultInfo result);

    void onCancel();

    void onFailure(String errorMsg);
}
