/*
 * Checks the starter module's billing handling. At startup, a purchase query that finds nothing
 * removes the prouser marker. A verified purchase of the product id in _ads_sdk_id is acknowledged
 * and grants pro, while other products or states are logged or ignored. A consumed pro purchase
 * makes the ad show again. purchase builds billing-library Purchase objects from JSON, and logged
 * searches the Robolectric log under tag B4A.
 */
package com.valbeno.ringmaster;

import static org.junit.Assert.*;

import android.util.Pair;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;

import com.android.billingclient.api.Purchase;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
	AndroidHost host;

	@Before
	public void setUp() throws Exception {
		host = new AndroidHost();
	}

	static Purchase purchase(String sku, String token, int state, boolean acknowledged) throws Exception {
		// Builds the JSON that Purchase parses. These tests use state 1 for a grantable purchase
		// and state 2 for one that must not grant, and the second argument is passed as the
		// signature string unchanged.
		return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":" + state
				+ ",\"acknowledged\":" + acknowledged + "}", "c2lnbmF0dXJl");
	}

	static void purchasesUpdated(Purchase... purchases) throws Exception {
		BillingClientWrapper.BillingResultWrapper ok = new BillingClientWrapper.BillingResultWrapper();
		// Response code 0 is the billing library's OK code, here with an empty debug message.
		ok.setObject(Pair.create(0, ""));
		starter._billing_purchasesupdated(ok, Common.ArrayToList(purchases));
	}

	static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
			if (item.msg.equals(message))
				return true;
		return false;
	}

	@Test
	public void atStartWithNoPurchasesTheProMarkerGoes() throws Exception {
		// The marker exists before start, the startup query finds no purchases, and the marker is
		// deleted.
		Common.File.WriteString(AndroidHost.dir(), "prouser", "");
		host.startApp();
		assertNull(host.file("prouser"));
		assertFalse(main._prouser);
		assertTrue(logged("Query completed: true"));

		main m = host.launch(main.class).get();
		// Pro is forced on and the list filled, then a restore finds no purchases, clears pro, and
		// row 2 of the list reads Not active again.
		main._prouser = true;
		main._filllist();
		Common.File.WriteString(AndroidHost.dir(), "prouser", "");
		starter._restorepurchases();
		host.idle();
		assertFalse(main._prouser);
		assertTrue(MainTest.line(m._list.getObject(), 2).contains("Not active"));
	}

	@Test
	public void aPurchaseOfTheProProductIsHandledAndOthersAreLogged() throws Exception {
		host.startApp();
		starter._ads_sdk_id = "android.test.purchased";
		Purchase p = purchase("android.test.purchased", "t1", 1, false);
		BillingClientWrapper.AddPurchaseForTest(p);
		// The unknown product is logged immediately. Pro is granted only after idle, once the
		// acknowledgement of the registered purchase completes.
		purchasesUpdated(purchase("other", "t2", 1, false), p);
		assertTrue(logged("Unexpected product..."));
		assertFalse(main._prouser);
		host.idle();
		assertTrue(logged("Acknowledged: true"));
		assertTrue(main._prouser);
	}

	@Test
	public void handleAdsPurchaseGrantsOnlyPurchasedAndVerifiedOnes() throws Exception {
		host.startApp();
		starter._ads_sdk_id = "android.test.purchased";
		// A purchase in state 2 does not grant pro.
		purchasesUpdated(purchase("android.test.purchased", "t1", 2, false));
		host.idle();
		assertFalse(main._prouser);

		starter._ads_sdk_id = "pro";
		// The pro product with this signature fails verification and is logged as Invalid
		// purchase.
		purchasesUpdated(purchase("pro", "t3", 1, true));
		host.idle();
		assertTrue(logged("Invalid purchase"));
		assertFalse(main._prouser);

		starter._ads_sdk_id = "android.test.purchased";
		// A purchase that is already acknowledged grants pro at once, with no idle needed and no
		// new acknowledgement.
		purchasesUpdated(purchase("android.test.purchased", "t4", 1, true));
		assertFalse(logged("Acknowledged: true"));
		assertTrue(main._prouser);
	}

	@Test
	public void resetAdsConsumesTheProProductAndShowsTheAdAgain() throws Exception {
		host.startApp();
		main m = host.launch(main.class).get();
		starter._ads_sdk_id = "pro";
		starter._adssuppressed = true;
		m._updateadsstate();
		assertEquals(View.GONE, m._adplaceholder.getObject().getVisibility());
		// The purchase is registered so that _resetads finds it to consume. After idle the ads
		// flag is cleared and the placeholder is visible again.
		BillingClientWrapper.AddPurchaseForTest(purchase("pro", "t5", 1, true));
		starter._resetads();
		host.idle();
		assertTrue(logged("consumed"));
		assertFalse(starter._adssuppressed);
		assertEquals(View.VISIBLE, m._adplaceholder.getObject().getVisibility());
	}
}
