/*
 * Parses one product-listing JSON string into sku, type, price, title and description fields,
 * keeping the raw text for toString; the getters return those parsed values.
 */
package com.ixlefen.letter.maker.textto.art.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails {
    String sku;
    String type;
    String price;
    String title;
    String description;
    String json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        // The item type passed here is not stored: the two-argument constructor reads type from
        // the JSON's "type" key instead.
        this("inapp", jsonSkuDetails);
    }
    
    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
    
    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
    	json = jsonSkuDetails;
        // Malformed text makes JSONObject throw JSONException to the caller; optString gives an
        // empty string for any missing key, never null.
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }
}
