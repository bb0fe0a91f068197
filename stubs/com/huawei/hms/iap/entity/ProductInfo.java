// Stand-in for Huawei HMS In-App Purchases (not served): one product's details as the store lists them.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private String productId;
    private String productName;
    private String price;
    private long microsPrice;
    private String currency;
    private String subSpecialPrice;
    private long subSpecialPriceMicros;

    public ProductInfo(String productId, String productName, String price, long microsPrice, String currency,
                       String subSpecialPrice, long subSpecialPriceMicros) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.microsPrice = microsPrice;
        this.currency = currency;
        this.subSpecialPrice = subSpecialPrice;
        this.subSpecialPriceMicros = subSpecialPriceMicros;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getSubSpecialPrice() {
        return subSpecialPrice;
    }

    public long getSubSpecialPriceMicros() {
        return subSpecialPriceMicros;
    }
}
