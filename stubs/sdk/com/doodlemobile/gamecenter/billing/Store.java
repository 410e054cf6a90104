// Stand-in for the Doodle Mobile game-center SDK's billing Store (the app store's in-app billing),
// which no registry serves. A purchase request is the index of a goods; the store answers unpaid,
// so no purchase completes, unless a test has called answerPaid(true).
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class Store {
	private static boolean paid;
	private final Goods[] goods;
	private final Handler billingHandler;

	public Store(String publicKey, Goods... goods) {
		this.goods = goods;
		billingHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Goods wanted = Store.this.goods[msg.what];
				if (paid) {
					wanted.onPurchaseSuccess();
				} else {
					Log.d("Store", "purchase of " + wanted.getSku() + " not paid");
				}
			}
		};
	}

	/** For tests only: whether the store answers the next purchases as paid. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public void setDebugLogging(boolean debug) {
	}

	public void onCreate(Activity activity) {
	}

	public void onDestroy() {
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public Handler getBillingHandler() {
		return billingHandler;
	}
}
