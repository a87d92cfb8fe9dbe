/*
 * Requests Android runtime permissions for one activity and reports the combined result through a
 * listener. applyPermissions asks only for permissions that are not yet granted; when none are
 * left, or below API 23, it reports success at once. The activity must pass its
 * onRequestPermissionsResult and onActivityResult calls on to this object, which ignores other
 * request codes and checks the current grants again. Set the listener before applyPermissions, or
 * an immediate success is lost. On API 29 and later, READ_PHONE_STATE is skipped both when
 * requesting and when checking.
 */
package com.ec.union.ecu.spg.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionTool {
    /**
     * Both codes are matched against the codes passed to the forwarded result callbacks.
     */
    private static final int ACTIVITY_REQUEST_CODE = 54321;
    private static final int PERMISSION_REQUEST_CODE = 45540;

    private Activity activity;
    private String[] permissions;
    private OnApplyPermissionListener listener;

    public PermissionTool(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void applyPermissions() {
        try {
            // Runtime grants exist from API 23 (M); below that, permissions granted at install
            // count as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissionList = new ArrayList<>();
                // 将没有申请的权限加进去
                for (String permission : permissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        if (isLeftOut(permission)) {
                            continue;
                        }

                        permissionList.add(permission);
                    }
                }

                // In this branch the listener is not called here; the result comes back later
                // through onRequestPermissionsResult.
                if (permissionList.size() != 0) {
                    String[] permissionArray = new String[permissionList.size()];
                    permissionList.toArray(permissionArray);
                    activity.requestPermissions(permissionArray, PERMISSION_REQUEST_CODE);
                } else {
                    if (listener != null) {
                        listener.onPermissionReqSuccess();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onPermissionReqSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 是否已全部获取到所需权限
    public boolean isAllRequestedPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity == null) {
                return false;
            }
            // Starts as true, so an empty array, or one holding only skipped permissions, counts
            // as all granted; the loop stops at the first missing grant.
            boolean hasPermission = true;
            for (String permission : permissions) {
                if (isLeftOut(permission)) {
                    continue;
                }
                hasPermission = (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
                if (!hasPermission) {
                    break;
                }
            }
            return hasPermission;
        }

        return true;
    }

    /**
     * From API 29 on, READ_PHONE_STATE is neither requested nor needed for the grant checks.
     */
    public static boolean isLeftOut(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Manifest.permission.READ_PHONE_STATE.equals(permission);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ACTIVITY_REQUEST_CODE) {
            return;
        }

        // Reports based on the current grant state alone; resultCode and data are not read.
        if (isAllRequestedPermissionGranted()) {
            if (listener != null) {
                listener.onPermissionReqSuccess();
            }
        } else {
            if (listener != null) {
                listener.onPermissionReqFail();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }

        // The decision ignores grantResults and checks the constructor's array again, so if even
        // one permission is refused the listener gets onPermissionReqFail.
        if (isAllRequestedPermissionGranted()) {
            if (listener != null) {
                listener.onPermissionReqSuccess();
            }
        } else {
            if (listener != null) {
                listener.onPermissionReqFail();
            }
        }
    }

    /**
     * May be null; every callback site checks for null before calling.
     */
    public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
        this.listener = listener;
    }

    public interface OnApplyPermissionListener {
        void onPermissionReqSuccess();

        void onPermissionReqFail();
    }
}
