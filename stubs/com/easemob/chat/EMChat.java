/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): the SDK's entry; holds back events until the app is ready. */
package com.easemob.chat;

public class EMChat {
	private static final EMChat instance = new EMChat();

	volatile boolean appInited;

	public static EMChat getInstance() {
		return instance;
	}

	/** the app's listeners are in place: messages that came before are handed over as offline messages */
	public void setAppInited() {
		appInited = true;
		EMChatManager.getInstance().deliverOffline();
	}
}
