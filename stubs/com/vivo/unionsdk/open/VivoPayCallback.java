/*
 * Stand-in for the channel's account and billing SDK (plain, for running the app without it).
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo resultInfo);
}
