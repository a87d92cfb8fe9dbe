package com.ec.union.ad.sdk.platform;

/**
 * How a platform Entry reports the end of its start.
 */
public interface IECAdInitListener {
    void onSuccess();

    void onFail(ECAdError error);
}
