/*
 * An immutable holder built from the order server's reply and handed to ITargetDelegate.pay. It
 * carries both the server's order id and the game's cpOrderId, so one order can be matched across
 * both sides.
 */
package com.ec.union.ecu.spg.model;

/**
 * An order as the order server answers it: its own order id plus the product's name, price and
 * description.
 */
public class DetailedPayInfo {
    /**
     * The order server's id for this order; cpOrderId is the game's own id from PayInfo.
     */
    private final String platOrderId;
    private final String cpOrderId;
    private final String payCode;
    private final String productName;
    /**
     * Kept as the server's text and never parsed, so any unit or format is the server's.
     */
    private final String productPrice;
    private final String productDesc;

    public DetailedPayInfo(String platOrderId, String cpOrderId, String payCode, String productName,
                           String productPrice, String productDesc) {
        this.platOrderId = platOrderId;
        this.cpOrderId = cpOrderId;
        this.payCode = payCode;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productDesc = productDesc;
    }

    public String getPlatOrderId() {
        return platOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
