// Stand-in for Huawei HMF Tasks (not served): the listener a Task hands its result to.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
