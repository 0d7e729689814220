// Stand-in for the in-app billing helper's purchase.
package com.google.android.trivialdrive.util;

public class Purchase {

    private final String sku;
    private final String token;
    private final String orderId;
    private final String developerPayload;

    Purchase(String sku, String token, String orderId, String developerPayload) {
        this.sku = sku;
        this.token = token;
        this.orderId = orderId;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
