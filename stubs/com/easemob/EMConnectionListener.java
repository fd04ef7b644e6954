/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): connection state of the chat client. */
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	/** error is one of the EMError codes, e.g. USER_REMOVED or CONNECTION_CONFLICT */
	void onDisconnected(int error);
}
