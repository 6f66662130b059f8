/*
 * Gives app code one process-wide entry point to the base-station MQTT client. It keeps a Context
 * and forwards every call to a single BaseStationMqttClient, supplying the stored Context on
 * connect. init must run before any connect, because the connect overloads pass along whatever
 * Context was stored, which is null until init is called.
 */
package com.meldara.gnsstools.bussiness.net;

import android.content.Context;

import com.meldara.gnsstools.bussiness.net.listener.IMqttMessageListener;
import com.meldara.gnsstools.bussiness.net.listener.IMqttStateListener;
import com.meldara.gnsstools.bussiness.net.model.MqttQos;

import javax.net.ssl.SSLSocketFactory;

/**
 * @description MQTT
 */
public class BaseStationMqttManager {
	private static final String TAG = BaseStationMqttManager.class.getSimpleName();
	/**
	 * volatile so the double-checked locking in getInstance sees a fully constructed instance from
	 * any thread.
	 */
	private static volatile BaseStationMqttManager singleton;
	private Context context;
	/**
	 * Created with the manager and shared by all callers, so listeners registered through any
	 * caller see every event of the one connection.
	 */
	private BaseStationMqttClient mqttClient = new BaseStationMqttClient();

	/**
	 * The instance is created lazily on first call; the synchronized second null check stops two
	 * threads from each building one.
	 */
	public static BaseStationMqttManager getInstance() {
		if (singleton == null) {
			synchronized (BaseStationMqttManager.class) {
				if (singleton == null) {
					singleton = new BaseStationMqttManager();
				}
			}
		}
		return singleton;
	}

	private BaseStationMqttManager() {
	}

	/**
	 * Stores the Context as given and holds it for the life of the process, since the manager is a
	 * singleton.
	 */
	public void init(Context context) {
		this.context = context;
	}

	public void addMessageListener(String key, IMqttMessageListener listener) {
		mqttClient.addMessageListener(key, listener);
	}

	public void addStateListener(String key, IMqttStateListener listener) {
		mqttClient.addStateListener(key, listener);
	}

	public void connect(final String syrUri, final String clientId) {
		connect(syrUri, clientId, (SSLSocketFactory) null);
	}

	public void connect(final String syrUri, final String clientId, final String userName,
	                    final String pwd, final boolean clearSess) {
		connect(syrUri, clientId, userName, pwd, clearSess, null);
	}

	public void connect(final String syrUri, final String clientId, final String userName,
	                    final String pwd, final boolean clearSess, final SSLSocketFactory ssl) {
		mqttClient.connect(context, syrUri, clientId, userName, pwd, clearSess, ssl);
	}

	public void connect(final String syrUri, final String clientId, final SSLSocketFactory ssl) {
		mqttClient.connect(context, syrUri, clientId, ssl);
	}

	public void disconnect() {
		mqttClient.disconnect();
	}

	public boolean isConnected() {
		if (mqttClient == null) {
			return false;
		} else {
			return mqttClient.isConnected();
		}
	}

	public void publish(final String topic, final byte[] data) {
		mqttClient.publish(topic, data);
	}

	public void publish(final String topic, final String data) {
		mqttClient.publish(topic, data);
	}

	public void removeMessageListener(String key) {
		mqttClient.removeMessageListener(key);
	}

	public void removeStateListener(String key) {
		mqttClient.removeStateListener(key);
	}

	public void subscribe(String topic, MqttQos qos) {
		mqttClient.subscribe(topic, qos);
	}

	public void subscribe(String[] topics, MqttQos[] qos) {
		mqttClient.subscribe(topics, qos);
	}

	public void unsubscribe(final String topic) {
		mqttClient.unsubscribe(topic);
	}

	public void unsubscribe(final String[] topics) {
		mqttClient.unsubscribe(topics);
	}

}
