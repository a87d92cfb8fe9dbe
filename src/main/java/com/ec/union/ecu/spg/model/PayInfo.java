package com.ec.union.ecu.spg.model;

/**
 * What the game asks to pay for: a product code and the game's own order id.
 */
public class PayInfo {
    private final String payCode;
    private final String cpOrderId;

    public PayInfo(String payCode, String cpOrderId) {
        this.payCode = payCode;
        this.cpOrderId = cpOrderId;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }
}
