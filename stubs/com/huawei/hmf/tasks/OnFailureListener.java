// Stand-in for Huawei HMF Tasks (not served): the listener a Task hands its exception to.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
