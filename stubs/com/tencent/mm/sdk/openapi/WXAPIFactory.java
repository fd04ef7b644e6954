/* Stand-in for the WeChat open SDK (not served by any registry): there is no WeChat client on this device,
 * so nothing registers and no request is sent; a payment is never made. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		// called from field initializers too, before the activity has a base context: keep the reference only
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}
		};
	}
}
