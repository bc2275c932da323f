package com.dratalix.union.open.bean;

/**
 * STAND-IN for the union SDK's order bean, which can't be had. Price is in fen.
 */
public class PayInfo {
    private String orderID;
    private String productId;
    private String productName;
    private int price;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
