/*
 * Gives every tutoring, live and Q&A test one shared call that reads the server store's data
 * object those tests seed and read.
 */
package com.solteto.student.zhaolaoshi;

import com.alibaba.fastjson.JSONObject;

import support.LoggedInTest;

/** Base of the tutoring, live and Q&A job tests: logged in (see LoggedInTest), with the stand-in's live data at hand. */
public abstract class LoggedInJobs extends LoggedInTest {
	/** the stand-in's live data */
	protected JSONObject data() throws Exception {
		return support.StoreData.data(server);
	}
}
