// Stand-in for Google Play billing's SkuDetails.
package com.google.inapputils;

public class SkuDetails {

    private String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

}
