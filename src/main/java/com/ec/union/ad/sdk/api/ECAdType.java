package com.ec.union.ad.sdk.api;

/**
 * Ad types; each names the class a platform gives for it.
 */
public enum ECAdType {
    BANNER("Banner"),
    FULLVIDEO("FullVideo"),
    INTERSTITIAL("Interstitial"),
    REWARDVIDEO("RewardVideo"),
    FEED("Feed");

    final String clsNm;

    ECAdType(String clsNm) {
        this.clsNm = clsNm;
    }
}
