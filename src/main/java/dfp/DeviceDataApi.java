/*
 * Declares two remote calls, each tagged with a dotted operation string: one sends a raw request
 * string and returns an AppListResult, the other sends a DeviceDataReportRequest and returns a
 * report result.
 */
package dfp;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

public  interface  DeviceDataApi {
	@com.alipay.mobile.framework.service.annotation.a_2(a="alipay.security.vkeyDFP.appList.get")
	public abstract AppListResult getAppList(String requestData);
	
	
	@com.alipay.mobile.framework.service.annotation.a_2(a="alipay.security.vkeyDFP.staticData.report")
	public abstract DeviceDataReportResult reportStaticData(DeviceDataReportRequest request);
}
