// Stand-in for the SponsorPay offers SDK, which no registry serves: starts nothing.
package com.sponsorpay;

import android.app.Activity;

public class SponsorPay {
	public static void start(String appId, String userId, String securityToken, Activity activity) {
	}
}
