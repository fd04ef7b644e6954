/*
 * Stand-in for the aodianyun DMS messaging SDK (not served by any registry): publish/subscribe over MQTT with the
 * paho client, to the broker named by the system property dms.broker.url (default tcp://127.0.0.1:1883); the pub
 * and sub keys go as user name and password. Callbacks come on the main thread.
 */
package com.aodianyun.dms.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class DMS {
	private static final Handler main = new Handler(Looper.getMainLooper());
	private static final int QOS = 1;

	private static String pubKey;
	private static String subKey;
	private static MqttCallback callback;
	private static MqttAsyncClient client;

	/** keys and the callback for arriving messages; takes effect at once, also on a connected client */
	public static synchronized void init(Context context, String pubKey, String subKey, MqttCallback callback) {
		DMS.pubKey = pubKey;
		DMS.subKey = subKey;
		DMS.callback = callback;
	}

	public static synchronized void connect(IMqttActionListener listener) throws MqttException {
		if (client == null) {
			client = new MqttAsyncClient(System.getProperty("dms.broker.url", "tcp://127.0.0.1:1883"),
					MqttAsyncClient.generateClientId(), new MemoryPersistence());
			client.setCallback(new MqttCallback() {
				@Override
				public void connectionLost(final Throwable cause) {
					post(new Runnable() {
						public void run() {
							callback.connectionLost(cause);
						}
					});
				}

				@Override
				public void messageArrived(final String topic, final MqttMessage message) {
					post(new Runnable() {
						public void run() {
							try {
								callback.messageArrived(topic, message);
							} catch (Exception e) {
								Log.e("DMS", "messageArrived failed", e);
							}
						}
					});
				}

				@Override
				public void deliveryComplete(final IMqttDeliveryToken token) {
					post(new Runnable() {
						public void run() {
							callback.deliveryComplete(token);
						}
					});
				}
			});
		}
		MqttConnectOptions options = new MqttConnectOptions();
		options.setCleanSession(true);
		if (pubKey != null && !pubKey.isEmpty()) {
			options.setUserName(pubKey);
			options.setPassword(subKey == null ? new char[0] : subKey.toCharArray());
		}
		client.connect(options, null, onMain(listener));
	}

	public static synchronized void subscribe(String topic, IMqttActionListener listener) throws MqttException {
		connected().subscribe(topic, QOS, null, onMain(listener));
	}

	public static synchronized void unsubscribe(String topic, IMqttActionListener listener) throws MqttException {
		connected().unsubscribe(topic, null, onMain(listener));
	}

	public static synchronized void publish(String topic, byte[] data, IMqttActionListener listener)
			throws MqttException {
		connected().publish(topic, data, QOS, false, null, onMain(listener));
	}

	public static synchronized void disconnect(IMqttActionListener listener) throws MqttException {
		connected().disconnect(null, onMain(listener));
	}

	private static MqttAsyncClient connected() throws MqttException {
		if (client == null)
			throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
		return client;
	}

	private static void post(Runnable runnable) {
		if (callback != null)
			main.post(runnable);
	}

	private static IMqttActionListener onMain(final IMqttActionListener listener) {
		return new IMqttActionListener() {
			@Override
			public void onSuccess(final IMqttToken token) {
				main.post(new Runnable() {
					public void run() {
						listener.onSuccess(token);
					}
				});
			}

			@Override
			public void onFailure(final IMqttToken token, final Throwable exception) {
				main.post(new Runnable() {
					public void run() {
						listener.onFailure(token, exception);
					}
				});
			}
		};
	}
}
