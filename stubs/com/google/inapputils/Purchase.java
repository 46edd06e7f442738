// Stand-in for Google Play billing's Purchase.
package com.google.inapputils;

public class Purchase {

    private String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

}
