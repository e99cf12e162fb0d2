// Stand-in for Google Play Billing as the BASIC-for-Android library wraps it (anywheresoftware.b4a.objects.BillingClientWrapper): not rebuilt, it answers unpaid.
package anywheresoftware.b4a.objects;

import android.util.Base64;
import android.util.Pair;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Connects, holds the purchases the user owns (none unless a test adds one), returns the products
 * asked for, and a launched purchase flow ends unpaid (USER_CANCELED). Each async call returns a
 * fresh sender and posts its event, through the BA given to Initialize, after the call returns.
 * Everything runs on the main thread.
 */
public class BillingClientWrapper {
	private static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
	private static final ArrayList<Purchase> owned = new ArrayList<Purchase>();
	private BA ba;
	private String prefix;

	public void Initialize(BA ba, String prefix) {
		this.ba = ba;
		this.prefix = prefix.toLowerCase(BA.cul);
	}

	/** Raises prefix_Connected(Result). */
	public Object ConnectIfNeeded(BA ba) {
		// Always OK here, unlike Google Play, where connecting to the store can fail.
		return post("_connected", result(OK, ""));
	}

	/** Raises prefix_PurchasesQueryCompleted(Result, List of Purchase): the purchases owned now. */
	public Object QueryPurchases(BA ba, String type) {
		// The type is ignored and every owned purchase comes back, unlike Google Play, which gives
		// only purchases of that type.
		List list = new List();
		list.Initialize();
		for (Purchase p : owned)
			list.Add(p);
		return post("_purchasesquerycompleted", result(OK, ""), list);
	}

	/** Raises prefix_SkuQueryCompleted(Result, List of SkuDetails): one for each id asked. */
	public Object QuerySkuDetails(BA ba, String type, List skus) throws JSONException {
		List list = new List();
		list.Initialize();
		// Any non-empty id gets details here, unlike Google Play, which answers only for products
		// set up in the store.
		for (int i = 0; i < skus.getSize(); i++)
			// an empty id names no product
			if (String.valueOf(skus.Get(i)).length() > 0)
				list.Add(new SkuDetails(new JSONObject().put("productId", String.valueOf(skus.Get(i))).put("type", type).toString()));
		return post("_skuquerycompleted", result(OK, ""), list);
	}

	/** The flow starts, then raises prefix_PurchasesUpdated(USER_CANCELED, empty List): nothing is bought. */
	public BillingResultWrapper LaunchBillingFlow(BA ba, SkuDetailsWrapper sku) {
		List none = new List();
		none.Initialize();
		post("_purchasesupdated", result(USER_CANCELED, "User canceled"), none);
		return result(OK, "");
	}

	/** Raises prefix_AcknowledgeCompleted(Result); the owned purchase with that token is marked acknowledged. */
	public Object AcknowledgePurchase(BA ba, String token, String payload) throws JSONException {
		BillingResultWrapper r = result(ITEM_NOT_OWNED, "Item not owned");
		for (int i = 0; i < owned.size(); i++) {
			Purchase p = owned.get(i);
			if (p.getPurchaseToken().equals(token)) {
				owned.set(i, new Purchase(new JSONObject(p.getOriginalJson()).put("acknowledged", true).toString(),
						p.getSignature()));
				r = result(OK, "");
				break;
			}
		}
		return post("_acknowledgecompleted", r);
	}

	/** Raises prefix_ConsumeCompleted(Result); the owned purchase with that token is removed. */
	public Object Consume(BA ba, String token, String payload) {
		BillingResultWrapper r = result(ITEM_NOT_OWNED, "Item not owned");
		for (int i = 0; i < owned.size(); i++) {
			if (owned.get(i).getPurchaseToken().equals(token)) {
				owned.remove(i);
				r = result(OK, "");
				break;
			}
		}
		return post("_consumecompleted", r);
	}

	/** Checks the purchase's signature over its JSON (SHA1withRSA) with the base64 X.509 RSA key; false for an empty or bad key. */
	public boolean VerifyPurchase(PurchaseWrapper purchase, String base64Key) {
		if (base64Key == null || base64Key.length() == 0)
			return false;
		try {
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(key);
			s.update(purchase.getObject().getOriginalJson().getBytes(StandardCharsets.UTF_8));
			return s.verify(Base64.decode(purchase.getObject().getSignature(), Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	/** For tests only: the user now owns p. */
	public static void AddPurchaseForTest(Purchase p) {
		owned.add(p);
	}

	/** For tests only: the user owns nothing. */
	public static void ClearPurchasesForTest() {
		owned.clear();
	}

	private static BillingResultWrapper result(int code, String message) {
		BillingResultWrapper r = new BillingResultWrapper();
		r.setObject(new Pair<Integer, String>(code, message));
		return r;
	}

	private Object post(final String event, final Object... params) {
		final Object sender = new Object();
		BA.handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent2(sender, true, prefix + event, false, params);
			}
		});
		return sender;
	}

	/** A response code (0 = OK, 1 = USER_CANCELED, 8 = ITEM_NOT_OWNED) and its message. */
	public static class BillingResultWrapper extends AbsObjectWrapper<Pair<Integer, String>> {
		public boolean getIsSuccess() {
			return getResponseCode() == OK;
		}

		public int getResponseCode() {
			return getObject().first;
		}
	}

	public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
		public String getSku() {
			return getObject().getSkus().get(0);
		}

		public int getPurchaseState() {
			return getObject().getPurchaseState();
		}

		public boolean getIsAcknowledged() {
			return getObject().isAcknowledged();
		}

		public String getPurchaseToken() {
			return getObject().getPurchaseToken();
		}
	}

	public static class SkuDetailsWrapper extends AbsObjectWrapper<SkuDetails> {
		public String getSku() {
			return getObject().getSku();
		}
	}
}
