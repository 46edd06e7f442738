// Stand-in for Google Play billing's Inventory.
package com.google.inapputils;

import java.util.HashMap;

/**
 * Offers only the two lookups; the real Inventory also has hasPurchase and hasDetails.
 */
public class Inventory {

    HashMap<String, SkuDetails> skuDetails = new HashMap<>();
    HashMap<String, Purchase> purchases = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

}
