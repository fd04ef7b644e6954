/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): one chat event and its data. */
package com.easemob;

public class EMNotifierEvent {
	public enum Event {
		/** data: the EMMessage */
		EventNewMessage,
		/** data: the List of EMMessage that arrived while the app was not listening */
		EventOfflineMessage,
		EventConversationListChanged
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
