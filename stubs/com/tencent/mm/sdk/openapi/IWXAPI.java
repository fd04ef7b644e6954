/* Stand-in for the WeChat open SDK (not served by any registry): the link to the WeChat client. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** Returns whether the request reached the WeChat client. */
	boolean sendReq(BaseReq req);
}
