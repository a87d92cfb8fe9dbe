/*
 * An immutable paid-order result for the game. payCode and cpOrderId match the fields of the
 * game's PayInfo, and productName is added.
 */
package com.ec.union.ecu.spg.model;

public class PaymentResultInfo {
    private final String payCode;
    private final String cpOrderId;
    private final String productName;

    public PaymentResultInfo(String payCode, String cpOrderId, String productName) {
        this.payCode = payCode;
        this.cpOrderId = cpOrderId;
        this.productName = productName;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductName() {
        return productName;
    }
}
