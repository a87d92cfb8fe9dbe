/*
 * Receives the outcome of a permission request: granted or refused.
 */
package com.ec.ke.shen;

public interface PermissionListener {
    void onPermissionReqSuccess();

    void onPermissionReqFail();
}
