// Stands in for the Play in-app billing helper (a billing service, not rebuilt here): no store is
// reached and nothing is ever paid.
// Answers come on the main thread, after the call, as the real helper's do. Setup and queries
// succeed; a purchase flow answers that nothing was paid, unless a test has put the product in
// paid; a paid product is owned until it is consumed.
package com.game.inapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	/** The products that the store charges for; only tests put any here. */
	public final Set<String> paid = new HashSet<String>();
	private final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(() -> listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory(owned);
		handler.post(() -> listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener) {
		if (!paid.contains(sku)) {
			handler.post(() -> listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid: " + sku), null));
			return;
		}
		final Purchase purchase = new Purchase(sku);
		owned.put(sku, purchase);
		handler.post(() -> listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase));
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		owned.remove(purchase.getSku());
		handler.post(() -> listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed " + purchase.getSku())));
	}

	/** No purchase flow waits for an activity result. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
