/*
 * Requests a set of runtime permissions and reports the outcome through PermissionListener.
 * requestPermissions keeps only the permissions not yet granted, skipping those
 * PermissionTool.isLeftOut flags, and reports success at once when none remain; otherwise it asks
 * the system with request code 100. The host Activity must forward onRequestPermissionsResult and
 * onActivityResult here, and both then re-check with hasAllPermissions. setPermissionListener must
 * be called first, or an immediate success goes unreported.
 */
package com.ec.ke.shen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ec.union.ecu.spg.tool.PermissionTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求类
 */
public class PermissionRequester {

    private Activity activity;
    private String[] permissions;
    private PermissionListener listener;

    private static final int REQUEST_CODE_PERMISSIONS = 100;
    /**
     * onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CODE_SETTINGS = 12345;

    public PermissionRequester(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }


    public void requestPermissions() {
        try {
            List<String> list = new ArrayList<String>();
            for (String permission : permissions) {
                // Below API 23 this condition is false for every permission, so the list stays
                // empty and success is reported immediately.
                if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // 关于获取手机标识权限需要特殊处理
                    if (PermissionTool.isLeftOut(permission)) {
                        continue;
                    }
                    list.add(permission);
                }
            }

            // Also reached when permissions is an empty array.
            if (list.size() == 0) {
                if (listener != null) {
                    listener.onPermissionReqSuccess();
                }
                return;
            }

            String[] permissionArray = new String[list.size()];
            list.toArray(permissionArray);

            if (Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissions(permissionArray, REQUEST_CODE_PERMISSIONS);
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host can pass every result through.
        switch (requestCode) {
            case REQUEST_CODE_SETTINGS:
                if (hasAllPermissions()) {
                    if (listener != null) {
                        listener.onPermissionReqSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onPermissionReqFail();
                    }
                }
                break;
        }
    }

    /**
     * The outcome comes from checking the permissions again, not from grantResults.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                if (hasAllPermissions()) {
                    if (listener != null) {
                        listener.onPermissionReqSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onPermissionReqFail();
                    }
                }
                break;
        }
    }

    public void setPermissionListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * Permissions flagged by isLeftOut count as granted, and below API 23 the result is always
     * true.
     */
    public boolean hasAllPermissions() {
        for (String permission : permissions) {
            if (PermissionTool.isLeftOut(permission)) {
                continue;
            }
            if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
