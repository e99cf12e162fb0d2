// Stand-in for Google Play Billing's purchase (com.android.billingclient.api.Purchase): not rebuilt, it answers unpaid.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A purchase as its signed JSON: "productIds" (or "productId"), "purchaseToken", "purchaseState", "acknowledged". */
public class Purchase {
	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase(String originalJson, String signature) throws JSONException {
		this.originalJson = originalJson;
		this.signature = signature;
		this.json = new JSONObject(originalJson);
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public ArrayList<String> getSkus() {
		ArrayList<String> skus = new ArrayList<String>();
		JSONArray ids = json.optJSONArray("productIds");
		if (ids != null) {
			for (int i = 0; i < ids.length(); i++)
				skus.add(ids.optString(i));
		} else if (json.has("productId")) {
			skus.add(json.optString("productId"));
		}
		return skus;
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken", json.optString("token"));
	}

	/** 1 = purchased, as the JSON's "purchaseState" says; 0 when it says nothing. */
	public int getPurchaseState() {
		// This gives the raw value; Play Billing's gives PENDING (2) for 4, else PURCHASED (1).
		return json.optInt("purchaseState", 0);
	}

	public boolean isAcknowledged() {
		return json.optBoolean("acknowledged", false);
	}
}
