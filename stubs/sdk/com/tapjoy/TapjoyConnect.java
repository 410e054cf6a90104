// Stand-in for the Tapjoy offers SDK, which no registry serves: connects to nothing.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
	}
}
