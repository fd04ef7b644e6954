/* Stand-in for the WeChat open SDK (not served by any registry): base of requests sent to the WeChat client. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;
}
