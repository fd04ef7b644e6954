/*
 * Declares two remote calls, a get and a re-get, each taking an AppListCmdRequest and returning an
 * AppListCmdResult; each method is tagged in its annotation with its own dotted operation string.
 */
package dfp;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;

public interface AppListApi {
	
	
	
	@com.alipay.mobile.framework.service.annotation.a_2(a="alipay.security.vkeyDFP.appListCmd.get")
	public abstract AppListCmdResult getAppListCmd(AppListCmdRequest request);
	
	
	@com.alipay.mobile.framework.service.annotation.a_2(a="alipay.security.vkeyDFP.appListCmd.reGet")
	public abstract AppListCmdResult reGetAppListCmd(AppListCmdRequest request);
	
}
