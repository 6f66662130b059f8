/*
 * Wraps a single Paho Android MQTT client behind connect, publish, subscribe and unsubscribe calls
 * and turns its asynchronous results into events for keyed listeners. Paho callbacks and action
 * listeners feed one internal state relay. The relay logs each event and posts it to the
 * main-thread Handler, which then calls every registered state listener in turn. The current
 * client, the pending reconnect Runnable and both listener maps are shared by all methods. A
 * second connect call first tears down the existing client through disconnect and starts the new
 * connection one second later.
 */
package com.meldara.gnsstools.bussiness.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meldara.core.CoreLog;
import com.meldara.gnsstools.bussiness.net.listener.IMqttMessageListener;
import com.meldara.gnsstools.bussiness.net.listener.IMqttStateListener;
import com.meldara.gnsstools.bussiness.net.model.MqttQos;
import com.meldara.gnsstools.bussiness.net.model.TopicType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class BaseStationMqttClient {
	private static final String TAG = BaseStationMqttClient.class.getSimpleName();
	/**
	 * Reported in place of a message whenever a Paho failure arrives with a null Throwable; a
	 * non-null Throwable whose getMessage() is null still passes null through.
	 */
	private static final String UNKNOWN_ERROR = "Unknown error.";
	/**
	 * Null before the first connect and after disconnect; publish, subscribe, unsubscribe and
	 * isConnected all read this field, so each of them acts on whichever client was built most
	 * recently.
	 */
	private MqttAndroidClient mqttAndroidClient;
	/**
	 * Holds the delayed doConnect scheduled by connect, so that a later connect or disconnect can
	 * remove it from the Handler before it runs.
	 */
	private Runnable pendingConnect;
	/**
	 * Bound to the main Looper, so every listener callback and the delayed reconnect run on the UI
	 * thread, whatever thread Paho reports on.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Keyed by caller-chosen strings, so adding with an existing key replaces the earlier listener
	 * instead of adding a second one.
	 */
	private final Map<String, IMqttStateListener> iMqttStateListenerMap = new HashMap<>();
	private final Map<String, IMqttMessageListener> iMqttMessageListenerMap = new HashMap<>();
	/**
	 * Internal relay that every Paho result goes through; each method logs right away on the
	 * calling thread and defers the fan-out to the main thread.
	 */
	private final IMqttStateListener iMqttStateListener = new IMqttStateListener() {
		@Override
		public void onConnectComplete(boolean reconnect, final String syrUri) {
			CoreLog.log(TAG, "onConnectComplete-->[" + reconnect + "," + syrUri + "]");
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback onConnectComplete state to-->");
				for (Map.Entry<String, IMqttStateListener> entry :
						iMqttStateListenerMap.entrySet()) {
					// Each listener gets its own try, so one listener that throws does not stop
					// the rest from receiving the event; the key is logged either way.
					try {
						entry.getValue().onConnectComplete(reconnect, syrUri);
					} catch (Exception e) {
						e.printStackTrace();
					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}

		@Override
		public void onConnectFailure(final String msg) {
			CoreLog.log(TAG, "onConnectFailure-->" + msg);
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback onConnectFailure state to-->");
				for (Map.Entry<String, IMqttStateListener> entry :
						iMqttStateListenerMap.entrySet()) {
					try {
						entry.getValue().onConnectFailure(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}

		@Override
		public void onConnectSuccess() {
			CoreLog.log(TAG, "onConnectSuccess");
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback onConnectSuccess state to-->");
				for (Map.Entry<String, IMqttStateListener> entry :
						iMqttStateListenerMap.entrySet()) {
					try {
						entry.getValue().onConnectSuccess();
					} catch (Exception e) {
						e.printStackTrace();

					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}

		@Override
		public void onConnectionLost(final String msg) {
			CoreLog.log(TAG, "connectionLost-->" + msg);
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback connectionLost state to-->");
				for (Map.Entry<String, IMqttStateListener> entry :
						iMqttStateListenerMap.entrySet()) {
					try {
						entry.getValue().onConnectionLost(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}

		@Override
		public void onDisconnected() {
			CoreLog.log(TAG, "disconnected");
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback disconnected state to-->");
				for (Map.Entry<String, IMqttStateListener> entry :
						iMqttStateListenerMap.entrySet()) {
					try {
						entry.getValue().onDisconnected();
					} catch (Exception e) {
						e.printStackTrace();
					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}

		@Override
		public void onPublishFailure(final String msg) {
			CoreLog.log(TAG, "onPublishFailure-->" + msg);
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback onPublishFailure state to-->");
				for (Map.Entry<String, IMqttStateListener> entry :
						iMqttStateListenerMap.entrySet()) {
					try {
						entry.getValue().onPublishFailure(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}

		@Override
		public void onPublishSuccess() {
			CoreLog.log(TAG, "onPublishSuccess");
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback onPublishSuccess state to-->");
				for (Map.Entry<String, IMqttStateListener> entry :
						iMqttStateListenerMap.entrySet()) {
					try {
						entry.getValue().onPublishSuccess();
					} catch (Exception e) {
						e.printStackTrace();
					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}

		@Override
		public void onSubscribeFailure(final String msg) {
			CoreLog.log(TAG, "onSubscribeFailure-->" + msg);
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback onSubscribeFailure state to-->");
				for (Map.Entry<String, IMqttStateListener> entry :
						iMqttStateListenerMap.entrySet()) {
					try {
						entry.getValue().onSubscribeFailure(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}

		@Override
		public void onSubscribeSuccess() {
			CoreLog.log(TAG, "onSubscribeSuccess");
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback onSubscribeSuccess state to-->");
				for (Map.Entry<String, IMqttStateListener> entry :
						iMqttStateListenerMap.entrySet()) {
					try {
						entry.getValue().onSubscribeSuccess();
					} catch (Exception e) {
						e.printStackTrace();
					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}

		@Override
		public void onUnsubscribeFailure(final String msg) {
			CoreLog.log(TAG, "onUnsubscribeFailure-->" + msg);
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback onUnsubscribeFailure state to-->");
				for (Map.Entry<String, IMqttStateListener> entry :
						iMqttStateListenerMap.entrySet()) {
					try {
						entry.getValue().onUnsubscribeFailure(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}

		@Override
		public void onUnsubscribeSuccess() {
			CoreLog.log(TAG, "onUnsubscribeSuccess");
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback onUnsubscribeSuccess state to-->");
				for (Map.Entry<String, IMqttStateListener> entry :
						iMqttStateListenerMap.entrySet()) {
					try {
						entry.getValue().onUnsubscribeSuccess();
					} catch (Exception e) {
						e.printStackTrace();
					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}
	};
	/**
	 * Same fan-out pattern as the state relay, passing topic type, raw payload and timestamp
	 * unchanged to each registered message listener.
	 */
	private final IMqttMessageListener iMqttMessageListener = new IMqttMessageListener() {
		@Override
		public void onReceived(final TopicType tt, final byte[] content, final long timeMs) {
			CoreLog.log(TAG, "onReceived-->[" + tt + ":" + Arrays.toString(content) + "]");
			handler.post(() -> {
				StringBuilder builder = new StringBuilder();
				builder.append("callback onReceived state to-->");
				for (Map.Entry<String, IMqttMessageListener> entry :
						iMqttMessageListenerMap.entrySet()) {
					try {
						entry.getValue().onReceived(tt, content, timeMs);
					} catch (Exception e) {
						e.printStackTrace();
					}
					builder.append("[").append(entry.getKey()).append("]");
				}
				CoreLog.log(TAG, builder.toString());
			});
		}
	};
	/**
	 * Installed on every new client in doConnect, so automatic reconnects and dropped connections
	 * also reach the state listeners, not only the first connect.
	 */
	private final MqttCallbackExtended mqttCallbackExtended = new MqttCallbackExtended() {
		@Override
		public void connectComplete(boolean reconnect, String syrUri) {
			iMqttStateListener.onConnectComplete(reconnect, syrUri);
		}

		@Override
		public void connectionLost(Throwable throwable) {
			iMqttStateListener.onConnectionLost(throwable == null ? UNKNOWN_ERROR :
					throwable.getMessage());
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
			//发送消息回调
		}

		@Override
		public void messageArrived(String arrivedTopic, MqttMessage mqttMessage) {
			//收到消息回调
		}
	};
	/**
	 * One shared listener serves every subscribe call, so success or failure events do not say
	 * which topics they were for.
	 */
	private final IMqttActionListener subscribeListener = new IMqttActionListener() {
		@Override
		public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
			iMqttStateListener.onSubscribeFailure(throwable == null ? UNKNOWN_ERROR :
					throwable.getMessage());
		}

		@Override
		public void onSuccess(IMqttToken iMqttToken) {
			iMqttStateListener.onSubscribeSuccess();
		}
	};
	private final IMqttActionListener unsubscribeListener = new IMqttActionListener() {
		@Override
		public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
			iMqttStateListener.onUnsubscribeFailure(throwable == null ? UNKNOWN_ERROR :
					throwable.getMessage());
		}

		@Override
		public void onSuccess(IMqttToken iMqttToken) {
			iMqttStateListener.onUnsubscribeSuccess();
		}
	};

	/**
	 * Registration touches only the map; a listener added while an event is already posted is
	 * called if it is in the map when that Runnable runs.
	 */
	public void addMessageListener(String key, IMqttMessageListener listener) {
		try {
			iMqttMessageListenerMap.put(key, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addStateListener(String key, IMqttStateListener listener) {
		try {
			iMqttStateListenerMap.put(key, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param context   基础环境，当前进程上下文
	 * @param syrUri    链接地址(IP/域名 + 端口号)
	 * @param clientId  客户端id
	 * @param userName  用户名
	 * @param pwd       密码
	 * @param clearSess 是否清除会话
	 */
	public void connect(Context context, String syrUri, String clientId, String userName,
	                    String pwd, boolean clearSess) {
		connect(context, syrUri, clientId, userName, pwd, clearSess, null);
	}

	/**
	 * 已有连接时先断开，延迟1秒后重新连接
	 *
	 * @param context   基础环境，当前进程上下文
	 * @param syrUri    链接地址(IP/域名 + 端口号)
	 * @param clientId  客户端id
	 * @param userName  用户名
	 * @param pwd       密码
	 * @param clearSess 是否清除会话
	 * @param ssl       安全业务层
	 */

	public void connect(Context context, String syrUri, String clientId, String userName,
	                    String pwd, boolean clearSess, SSLSocketFactory ssl) {
		// Clears any delayed connect still waiting, so when connect is called twice in quick
		// succession only the parameters of the last call are used.
		cancelPendingConnect();
		boolean needDelay = false;
		if (mqttAndroidClient != null) {
			disconnect();
			needDelay = true;
		}
		// With an existing client, the old one is disconnected and unregistered, then the new
		// connection starts 1000 ms later; with no client, it connects immediately on the caller's
		// thread.
		if (needDelay) {
			pendingConnect = new Runnable() {
				@Override
				public void run() {
					// Cleared before connecting so that a later cancelPendingConnect does not try
					// to remove a Runnable that has already run.
					pendingConnect = null;
					doConnect(context, syrUri, clientId, userName, pwd, clearSess, ssl);
				}
			};
			handler.postDelayed(pendingConnect, 1000);
		} else {
			doConnect(context, syrUri, clientId, userName, pwd, clearSess, ssl);
		}
	}

	/**
	 * @param context   环境，当前进程上下文
	 * @param syrUri    链接地址(IP/域名 + 端口号)
	 * @param clientId  客户端id
	 * @param ssl       安全业务层
	 */

	public void connect(Context context, String syrUri, String clientId, SSLSocketFactory ssl) {
		connect(context, syrUri, clientId, "", "", true, ssl);
	}

	/**
	 * @param context  环境，当前进程上下文
	 * @param syrUri   链接地址(IP/域名 + 端口号)
	 * @param clientId 客户端id
	 */

	public void connect(Context context, String syrUri, String clientId) {
		connect(context, syrUri, clientId, (SSLSocketFactory) null);
	}

	/**
	 * Called by both connect and disconnect, so a disconnect issued during the one-second wait
	 * stops the queued reconnect.
	 */
	private void cancelPendingConnect() {
		if (pendingConnect != null) {
			handler.removeCallbacks(pendingConnect);
			pendingConnect = null;
		}
	}

	private void doConnect(Context context, String syrUri, String clientId, String userName,
	                       String pwd, boolean clearSess, SSLSocketFactory sslSocketFactory) {
		try {
			// A fresh client is built on every connect; the previous one has already been
			// unregistered and dropped by disconnect.
			mqttAndroidClient = new MqttAndroidClient(context, syrUri, clientId);
			// The callback must be set before connect so that connectComplete and connectionLost
			// from this session are not missed.
			mqttAndroidClient.setCallback(mqttCallbackExtended);
			MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
			// Username and password are set only when non-empty, so the short connect overloads
			// that pass "" connect without credentials.
			if (!TextUtils.isEmpty(userName)) {
				mqttConnectOptions.setUserName(userName);
			}
			if (!TextUtils.isEmpty(pwd)) {
				mqttConnectOptions.setPassword(pwd.toCharArray());
			}
			// With automatic reconnect, Paho re-establishes dropped links itself and reports them
			// through connectComplete with reconnect true, not through this action listener.
			mqttConnectOptions.setAutomaticReconnect(true);
			mqttConnectOptions.setCleanSession(clearSess);
			// Null when the caller gives no SSLSocketFactory, in which case Paho picks the socket
			// factory from the URI.
			mqttConnectOptions.setSocketFactory(sslSocketFactory);
			mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
				@Override
				public void onSuccess(final IMqttToken asyncActionToken) {
					DisconnectedBufferOptions disconnectedBufferOptions
							= new DisconnectedBufferOptions();
					disconnectedBufferOptions.setBufferEnabled(true);
					//设置缓存区大小
					disconnectedBufferOptions.setBufferSize(100);
					// Buffers up to 100 messages published while the link is down, held in memory
					// only, and does not evict the oldest ones when the buffer is full.
					disconnectedBufferOptions.setPersistBuffer(false);
					//不丢弃最老的消息
					disconnectedBufferOptions.setDeleteOldestMessages(false);
					// Re-checked because disconnect may have cleared the field between the connect
					// request and this asynchronous success.
					if (mqttAndroidClient != null) {
						mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
					}
					iMqttStateListener.onConnectSuccess();
				}

				@Override
				public void onFailure(final IMqttToken asyncActionToken, final Throwable
						exception) {
					iMqttStateListener.onConnectFailure(exception == null ? UNKNOWN_ERROR :
							exception.getMessage());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Synchronous failures, such as a client that cannot be constructed from the URI,
			// reach listeners as the same connect-failure event as asynchronous ones.
			iMqttStateListener.onConnectFailure(e == null ? UNKNOWN_ERROR : e.getMessage());
		}
	}

	/**
	 * The finally block runs even when the Paho disconnect throws, so the client is always
	 * unregistered and dropped and onDisconnected is fired; with no client, no event fires.
	 */
	public void disconnect() {
		cancelPendingConnect();
		if (mqttAndroidClient != null) {
			try {
				mqttAndroidClient.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mqttAndroidClient.unregisterResources();
				mqttAndroidClient = null;
				iMqttStateListener.onDisconnected();
			}
		}
	}

	/**
	 * Reflects only the current client; during the one-second wait after a reconnecting connect
	 * call the field is null, so this returns false.
	 */
	public boolean isConnected() {
		if (mqttAndroidClient == null) {
			return false;
		} else {
			return mqttAndroidClient.isConnected();
		}
	}

	/**
	 * @param topic TOPIC
	 * @param data  字符串
	 */

	public void publish(String topic, String data) {
		if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(data)) {
			return;
		}
		// String payloads are encoded with the platform default charset before going to the byte
		// overload.
		publish(topic, data.getBytes());
	}

	/**
	 * @param topic TOPIC
	 * @param data  数据
	 */

	public void publish(String topic, byte[] data) {
		// Empty topic or payload is dropped silently with no listener event, unlike the
		// not-connected case below, which reports a failure.
		if (TextUtils.isEmpty(topic) || data == null || data.length == 0) {
			return;
		}
		if (!isConnected()) {
			iMqttStateListener.onPublishFailure("Not connected yet.");
			return;
		}
		MqttMessage message = new MqttMessage();
		message.setPayload(data);
		try {

			// The QoS and retained flag stay at MqttMessage defaults; the result comes back
			// through the onPublishSuccess or onPublishFailure events.
			mqttAndroidClient.publish(topic, message, null, new IMqttActionListener() {
				@Override
				public void onSuccess(IMqttToken asyncActionToken) {
					iMqttStateListener.onPublishSuccess();
				}

				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
					iMqttStateListener.onPublishFailure(exception == null ? UNKNOWN_ERROR :
							exception.getMessage());
				}
			});
		} catch (MqttException e) {
			e.printStackTrace();
			iMqttStateListener.onPublishFailure(e == null ? UNKNOWN_ERROR : e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			iMqttStateListener.onPublishFailure(e == null ? UNKNOWN_ERROR : e.getMessage());
		}
	}

	public void removeMessageListener(String key) {
		try {
			iMqttMessageListenerMap.remove(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeStateListener(String key) {
		try {
			iMqttStateListenerMap.remove(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param topic TOPIC
	 * @param qos   级别
	 */

	public void subscribe(String topic, MqttQos qos) {
		// The single-topic form returns silently with no client, whereas the array form reports a
		// subscribe failure in that case.
		if (TextUtils.isEmpty(topic) || mqttAndroidClient == null) {
			return;
		}
		subscribe(new String[]{topic}, new MqttQos[]{qos});
	}

	/**
	 * 级别不足的主题使用默认级别QoS0
	 *
	 * @param topics 多个主题字符串
	 * @param qos    多个级别
	 */

	public void subscribe(String[] topics, MqttQos[] qos) {
		// Pairs each topic with a QoS by index; for example, three topics and one QoS give
		// qosList[0] from qos[0], and slots 1 and 2 get the default. QoS entries beyond the topic
		// count are ignored.
		if (topics == null || topics.length == 0) {
			return;
		}
		int defaultQos = MqttQos.QoS0.toInt();
		int len = topics.length;
		int[] qosList = new int[len];
		if (qos == null || qos.length == 0) {
			// The default is written only when its int value is nonzero, since a new int array
			// already holds zeros.
			if (defaultQos != 0) {
				for (int i = 0; i < len; i++) {
					qosList[i] = defaultQos;
				}
			}
		} else {
			int qosLen = qos.length;
			if (qosLen < len) {
				for (int i = 0; i < qosLen; i++) {
					qosList[i] = qos[i].toInt();
				}
				if (defaultQos != 0) {
					for (int i = qosLen; i < len; i++) {
						qosList[i] = defaultQos;
					}
				}
			} else {
				for (int i = 0; i < len; i++) {
					qosList[i] = qos[i].toInt();
				}
			}
		}
		try {
			// If there is no client, the array overload gets an exception that is reported as a
			// subscribe failure.
			mqttAndroidClient.subscribe(topics, qosList, null, subscribeListener);
		} catch (MqttException e) {
			e.printStackTrace();
			iMqttStateListener.onSubscribeFailure(e == null ? UNKNOWN_ERROR : e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			iMqttStateListener.onSubscribeFailure(e == null ? UNKNOWN_ERROR : e.getMessage());
		}
	}

	public void unsubscribe(String topic) {
		// Returns silently unless connected; the array overload below does no such check and
		// reports errors, including a null client, as unsubscribe failures.
		if (TextUtils.isEmpty(topic) || !isConnected()) {
			return;
		}
		unsubscribe(new String[]{topic});
	}

	public void unsubscribe(String[] topics) {
		try {
			mqttAndroidClient.unsubscribe(topics, null, unsubscribeListener);
		} catch (MqttException e) {
			e.printStackTrace();
			iMqttStateListener.onUnsubscribeFailure(e == null ? UNKNOWN_ERROR : e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			iMqttStateListener.onUnsubscribeFailure(e == null ? UNKNOWN_ERROR : e.getMessage());
		}
	}
}
