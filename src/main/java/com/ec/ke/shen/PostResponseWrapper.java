package com.ec.ke.shen;

import android.text.TextUtils;

import com.ec.union.ecu.spg.tool.LogTool;
import com.ec.union.ecu.spg.tool.NetTool;

/**
 * Undoes the body encryption of a reply (when OrderApi encrypts) before the wrapped callback reads
 * it; a reply that cannot be decrypted is a failure.
 */
final class PostResponseWrapper implements NetTool.PostCallback {
    private final NetTool.PostCallback callback;

    PostResponseWrapper(NetTool.PostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        String plain = response;
        try {
            if (OrderApi.encryptEnabled.equals("true") && !TextUtils.isEmpty(response)) {
                plain = CryptoUtils.decrypt(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure("解析服务器数据出错。" + e.getMessage());
            return;
        }
        LogTool.d("responseData=" + plain);
        callback.onSuccess(plain);
    }

    @Override
    public void onFailure(String errMsg) {
        callback.onFailure(errMsg);
    }
}
