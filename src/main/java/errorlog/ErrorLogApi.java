/*
 * Declares one remote call that sends log text and returns a string reply.
 */
package errorlog;

public  interface  ErrorLogApi {
     @com.alipay.mobile.framework.service.annotation.a_2(a = "alipay.security.errorLog.collect")
     String logCollect(String logContent);
}
