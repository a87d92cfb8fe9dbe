/*
 * Stand-in for the channel's account and billing SDK (plain, for running the app without it).
 */
package com.vivo.unionsdk.open;

public interface OrderResultEventHandler {
    void process(OrderResultInfo orderResultInfo);
}
