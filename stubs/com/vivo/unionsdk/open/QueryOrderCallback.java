/*
 * Stand-in for the channel's account and billing SDK (plain, for running the app without it).
 */
package com.vivo.unionsdk.open;

public interface QueryOrderCallback {
    void onResult(int resultCode, OrderResultInfo orderResultInfo);
}
