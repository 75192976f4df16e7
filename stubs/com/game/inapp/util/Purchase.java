// Stands in for the Play in-app billing helper (a billing service, not rebuilt here): no store is
// reached and nothing is ever paid.
package com.game.inapp.util;

public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return "";
	}
}
