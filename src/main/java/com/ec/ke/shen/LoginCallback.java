/*
 * Forwards the channel login result, the user info or the error message, unchanged to the listener
 * held by the login task. The listener is read from the task on each callback, and a null listener
 * drops the result.
 */
package com.ec.ke.shen;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

final class LoginCallback implements IECELoginResultListener {
    private final LoginTask task;

    LoginCallback(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        if (task.listener != null) {
            task.listener.onSuccess(userInfo);
        }
    }

    @Override
    public void onFailure(String errMsg) {
        if (task.listener != null) {
            task.listener.onFailure(errMsg);
        }
    }
}
