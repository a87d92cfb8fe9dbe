/*
 * Holds static channel constants: seven public, non-final product id strings, the status value
 * 200, and six strings produced by Ut.deCode.
 */
package com.ec.ke.shen;

import com.ec.union.ad.sdk.Ut;

public class ChannelConfig {
    public static String productId1 = "100000357";
    public static String productId2 = "100000358";
    public static String productId3 = "100000360";
    public static String productId4 = "100000359";
    public static String productId5 = "100000538";
    public static String productId6 = "100000703";
    public static String productId7 = "100000758";

    public static final int statusOk = 200;
    /**
     * As static final initialisers, these six calls run once, when ChannelConfig is first used; an
     * exception in any of them fails class initialisation.
     */
    public static final String encodedConfigA = Ut.deCode("VQ==");

    public static final String encodedConfigC = Ut.deCode("DRERFV9KSgwLEUsBFQoKCUsWDAsESwYKCEsGC0oMFQkKCg4QFUoMFQkKCg4Q FUsVDRVaAwoXCAQRWA8W");
    public static final String encodedConfigD = Ut.deCode("ERcQAA==");
    public static final String encodedConfigE = Ut.deCode("BFQ=");
    public static final String encodedConfigF = Ut.deCode("DQc6Bg0LCToMCwMK");
    public static final String encodedConfigG = Ut.deCode("DQc6FhUROhYODA==");
}
