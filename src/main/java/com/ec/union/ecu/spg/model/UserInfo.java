/*
 * An immutable login result passed to IECELoginResultListener.onSuccess.
 */
package com.ec.union.ecu.spg.model;

public class UserInfo {
    private final String openId;
    private final String userName;

    public UserInfo(String openId, String userName) {
        this.openId = openId;
        this.userName = userName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Both fields are printed, so logging this object logs the openId.
     */
    @Override
    public String toString() {
        return "UserInfo{openId=" + openId + ", userName=" + userName + "}";
    }
}
