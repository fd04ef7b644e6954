/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): receives chat events. */
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
