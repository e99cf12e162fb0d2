// Stand-in for Google Play Billing's product details (com.android.billingclient.api.SkuDetails): not rebuilt, it answers unpaid.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product as JSON: "productId". */
public class SkuDetails {
	private final JSONObject json;

	public SkuDetails(String json) throws JSONException {
		this.json = new JSONObject(json);
	}

	public String getSku() {
		return json.optString("productId");
	}
}
