// Stand-in for the Doodle Mobile game-center SDK's billing Goods: one product and what a completed
// purchase of it does.
package com.doodlemobile.gamecenter.billing;

public abstract class Goods {
	private final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public abstract void onPurchaseSuccess();
}
