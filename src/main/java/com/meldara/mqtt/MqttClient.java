/*
 * Wraps a Paho MqttAndroidClient behind named listener registries so several parts of an app can
 * share one MQTT connection. Builder validates the settings and fills a MqttConnectOptions. The
 * constructor derives the server URI once. connect() then creates the Paho client with
 * mqttCallback and connectListener attached. Results of connecting, subscribing, unsubscribing and
 * publishing, and incoming messages, are funnelled through stateDispatcher or messageDispatcher,
 * which log on the calling thread and then fan out to the registered listeners on the main thread.
 * subscribeTopics mirrors the topics the broker has acknowledged and is changed only by the
 * subscribe and unsubscribe success callbacks or by clearSubscribeTopics.
 */
package com.meldara.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.mqtt.listener.IMqttStateListener;
import com.meldara.mqtt.model.MqttConfig;
import com.meldara.mqtt.model.MqttQos;
import com.meldara.mqtt.model.MqttUriScheme;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT客户端实现类，封装了连接、订阅、发布等核心功能
 */
public class MqttClient {
    private static final String TAG = "MqttClient";

    /**
     * Bound to the main looper, so every listener callback posted through it runs on the UI thread
     * whichever thread Paho reports on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Named registry of state listeners; a name already present is replaced. The concurrent map
     * lets the dispatch loops iterate while other threads add or remove entries, without
     * ConcurrentModificationException.
     */
    public final Map<String, IMqttStateListener> stateListeners = new ConcurrentHashMap<>();
    /**
     * Named registry of message listeners, with the same replace-on-duplicate-name and concurrent
     * iteration behaviour as stateListeners.
     */
    public final Map<String, IMqttMessageListener> messageListeners = new ConcurrentHashMap<>();
    /**
     * Topics the broker has acknowledged; disconnect and connection loss leave it untouched, so it
     * can list topics from an earlier session.
     */
    public final Set<String> subscribeTopics = new HashSet<>();

    public Context context;
    public MqttUriScheme protocol = MqttUriScheme.Tcp;
    public String address = "";
    public int port;
    /**
     * Derived once in the constructor from protocol, address and port, and it is the URI connect()
     * dials; assigning those public fields afterwards does not update it.
     */
    public String serverUri = "";
    public String clientId = "";
    /**
     * Handed unchanged to every connect(); stays null after the no-argument constructor until
     * assigned.
     */
    public MqttConnectOptions mqttConnectOptions;

    /**
     * The current Paho client, created by connect(...) and set to null at the end of
     * disconnect(long); isConnected, subscribe and unsubscribe treat null as having no client.
     */
    public MqttAndroidClient androidClient;

    /**
     * 空配置的实例，未设置上下文和连接配置
     */
    public MqttClient() {
    }

    /**
     * Builder.build() calls this after its validation; calling it directly skips those checks,
     * such as the port range and the SSL factory requirement.
     */
    public MqttClient(Context context, MqttUriScheme protocol, String address, int port, String clientId, MqttConnectOptions mqttConnectOptions) {
        this.context = context;
        this.protocol = protocol;
        this.address = address;
        this.port = port;
        this.serverUri = MqttConfig.buildMqttUri(protocol, address, port);
        this.clientId = clientId;
        this.mqttConnectOptions = mqttConnectOptions;
    }

    /**
     * 连接回调
     * 状态回调一律在主线程回调
     */
    public final IMqttStateListener stateDispatcher = new IMqttStateListener() {
        @Override
        public void onConnectComplete(boolean reconnect, String serverURI) {
            // Logged at once on the reporting thread, while the listeners run later on the main
            // thread, so this line can appear before any listener reacts.
            MqttManager.getInstance().printLog(TAG, "onConnectComplete-->[" + reconnect + "," + serverURI + "]", Log.DEBUG);
            // Each listener call has its own try/catch, so a throwing listener neither stops the
            // others nor escapes into the main Looper; the names are gathered to log who was
            // notified.
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback onConnectComplete state to-->");
                for (Map.Entry<String, IMqttStateListener> entry : stateListeners.entrySet()) {
                    try {
                        entry.getValue().onConnectComplete(reconnect, serverURI);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }

        @Override
        public void onConnectFailure(String reason) {
            // The reason is an exception message, "Unknown error." when Paho supplies no
            // exception, or the text of an exception thrown inside connect(...).
            MqttManager.getInstance().printLog(TAG, "onConnectFailure-->" + reason, Log.DEBUG);
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback onConnectFailure state to-->");
                for (Map.Entry<String, IMqttStateListener> entry : stateListeners.entrySet()) {
                    try {
                        entry.getValue().onConnectFailure(reason);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }

        @Override
        public void onConnectSuccess() {
            // Reached only through connectListener, that is for the result of a connect(...) call
            // itself.
            MqttManager.getInstance().printLog(TAG, "onConnectSuccess", Log.DEBUG);
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback onConnectSuccess state to-->");
                for (Map.Entry<String, IMqttStateListener> entry : stateListeners.entrySet()) {
                    try {
                        entry.getValue().onConnectSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }

        @Override
        public void onConnectionLost(String reason) {
            // Arrives only while mqttCallback is set on the client; disconnect(long) detaches it
            // first, so a deliberate disconnect reports onDisconnected rather than this.
            MqttManager.getInstance().printLog(TAG, "connectionLost-->" + reason, Log.DEBUG);
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback connectionLost state to-->");
                for (Map.Entry<String, IMqttStateListener> entry : stateListeners.entrySet()) {
                    try {
                        entry.getValue().onConnectionLost(reason);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }

        @Override
        public void onDisconnected() {
            // Dispatched by disconnect(long) whether or not the Paho disconnect call threw.
            MqttManager.getInstance().printLog(TAG, "disconnected", Log.DEBUG);
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback disconnected state to-->");
                for (Map.Entry<String, IMqttStateListener> entry : stateListeners.entrySet()) {
                    try {
                        entry.getValue().onDisconnected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }

        @Override
        public void onPublishFailure(String reason) {
            // Reasons come from the not-connected check in publish, from Paho's asynchronous
            // failure, or from an exception thrown while queuing the message.
            MqttManager.getInstance().printLog(TAG, "onPublishFailure-->" + reason, Log.DEBUG);
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback onPublishFailure state to-->");
                for (Map.Entry<String, IMqttStateListener> entry : stateListeners.entrySet()) {
                    try {
                        entry.getValue().onPublishFailure(reason);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }

        @Override
        public void onPublishSuccess() {
            // onPublishSuccess takes no arguments, so with several publishes in flight listeners
            // cannot tell which one succeeded.
            MqttManager.getInstance().printLog(TAG, "onPublishSuccess", Log.DEBUG);
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback onPublishSuccess state to-->");
                for (Map.Entry<String, IMqttStateListener> entry : stateListeners.entrySet()) {
                    try {
                        entry.getValue().onPublishSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }

        @Override
        public void onSubscribeFailure(String reason) {
            // Also reached when Paho throws while subscribe is queuing the request, with the
            // reason built from that exception.
            MqttManager.getInstance().printLog(TAG, "onSubscribeFailure-->" + reason, Log.DEBUG);
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback onSubscribeFailure state to-->");
                for (Map.Entry<String, IMqttStateListener> entry : stateListeners.entrySet()) {
                    try {
                        entry.getValue().onSubscribeFailure(reason);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }

        @Override
        public void onSubscribeSuccess() {
            // Posted after subscribeListener has already added the acknowledged topics, so
            // listeners find them in getSubscribeTopics().
            MqttManager.getInstance().printLog(TAG, "onSubscribeSuccess", Log.DEBUG);
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback onSubscribeSuccess state to-->");
                for (Map.Entry<String, IMqttStateListener> entry : stateListeners.entrySet()) {
                    try {
                        entry.getValue().onSubscribeSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }

        @Override
        public void onUnsubscribeFailure(String reason) {
            // Failure leaves subscribeTopics unchanged, so the topics stay listed.
            MqttManager.getInstance().printLog(TAG, "onUnsubscribeFailure-->" + reason, Log.DEBUG);
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback onUnsubscribeFailure state to-->");
                for (Map.Entry<String, IMqttStateListener> entry : stateListeners.entrySet()) {
                    try {
                        entry.getValue().onUnsubscribeFailure(reason);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }

        @Override
        public void onUnsubscribeSuccess() {
            // Posted after unsubscribeListener has removed the topics, so getSubscribeTopics() no
            // longer lists them here.
            MqttManager.getInstance().printLog(TAG, "onUnsubscribeSuccess", Log.DEBUG);
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback onUnsubscribeSuccess state to-->");
                for (Map.Entry<String, IMqttStateListener> entry : stateListeners.entrySet()) {
                    try {
                        entry.getValue().onUnsubscribeSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }
    };

    /**
     * 消息到达回调
     * 回调一律在主线程回调
     */
    public final IMqttMessageListener messageDispatcher = new IMqttMessageListener() {
        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // MqttMessage.toString() renders the payload as text, so the whole payload goes into
            // the log.
            MqttManager.getInstance().printLog(TAG, "onReceived-->[" + topic + ":" + message.toString() + "]", Log.DEBUG);
            // Posting lets Paho's delivery callback return at once; listeners then run on the main
            // thread in the concurrent map's iteration order.
            handler.post(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("callback onReceived state to-->");
                for (Map.Entry<String, IMqttMessageListener> entry : messageListeners.entrySet()) {
                    try {
                        entry.getValue().messageArrived(topic, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("[").append(entry.getKey()).append("]");
                }

                MqttManager.getInstance().printLog(TAG, stringBuilder.toString(), Log.DEBUG);
            });
        }
    };

    /**
     * Attached to each new Paho client in connect(...) and detached in disconnect(long).
     * connectComplete fires for the first connect and again after each automatic reconnect, with
     * reconnect telling the two apart.
     */
    public final MqttCallbackExtended mqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            stateDispatcher.onConnectComplete(reconnect, serverURI);
        }

        @Override
        public void connectionLost(Throwable cause) {
            stateDispatcher.onConnectionLost(cause == null ? "Unknown error." : cause.getMessage());
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // Keeps any exception away from Paho, which treats an exception thrown from
            // messageArrived as a reason to drop the connection.
            try {
                messageDispatcher.messageArrived(topic, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }
    };

    /**
     * Reports only the outcome of a connect(...) call; later automatic reconnects reach listeners
     * through mqttCallback.connectComplete instead.
     */
    public final IMqttActionListener connectListener = new IMqttActionListener() {
        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // Throwable.getMessage() may itself be null, and that null is passed on as the reason.
            stateDispatcher.onConnectFailure(exception == null ? "Unknown error." : exception.getMessage());
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            stateDispatcher.onConnectSuccess();
        }
    };

    public final IMqttActionListener subscribeListener = new IMqttActionListener() {
        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            stateDispatcher.onSubscribeFailure(exception == null ? "Unknown error." : exception.getMessage());
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            // Topics are read back from the token, which is why subscribe passes no user context.
            // Null or empty entries are skipped, and a topic acknowledged twice stays once in the
            // set.
            String[] topics = asyncActionToken.getTopics();
            if (topics != null) {
                for (String topic : topics) {
                    if (!TextUtils.isEmpty(topic)) {
                        subscribeTopics.add(topic);
                    }
                }
            }

            stateDispatcher.onSubscribeSuccess();
        }
    };

    /**
     * Shared by every unsubscribe call; it works only because unsubscribe(String[]) hands over the
     * topic array as the user context.
     */
    public final IMqttActionListener unsubscribeListener = new IMqttActionListener() {
        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            stateDispatcher.onUnsubscribeFailure(exception == null ? "Unknown error." : exception.getMessage());
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            // Topics leave the record only after the broker acknowledges; a null array or empty
            // entries are skipped. Paho's unsubscribe token carries no topics, so unsubscribe
            // passes them as the user context.
            String[] topics = (String[]) asyncActionToken.getUserContext();
            if (topics != null) {
                for (String topic : topics) {
                    if (!TextUtils.isEmpty(topic)) {
                        subscribeTopics.remove(topic);
                    }
                }
            }

            stateDispatcher.onUnsubscribeSuccess();
        }
    };

    /**
     * 添加状态回调
     *
     * @param name  回调器名称（方便之后solve的时候区分功能）
     * @param state 回调
     */
    public void addStateListener(@NonNull String name, @NonNull IMqttStateListener state) {
        // ConcurrentHashMap rejects a null key or value with NullPointerException; the catch only
        // prints it, so a null registration is dropped without notice.
        try {
            stateListeners.put(name, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除状态回调
     *
     * @param name 回调器名称
     */
    public void removeStateListener(@NonNull String name) {
        // Removing an unknown name does nothing; a null name throws inside the map and is only
        // printed.
        try {
            stateListeners.remove(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有回调器
     */
    public void clearStateListener() {
        // Dispatch runnables read the map only when the main thread runs them, so listeners
        // cleared here also miss events that were reported but not yet dispatched.
        if (stateListeners.isEmpty()) {
            return;
        }

        stateListeners.clear();
    }

    /**
     * 添加消息到达监听器
     *
     * @param name     监听器名称
     * @param listener MQTT消息到达监听器
     */
    public void addMessageListener(@NonNull String name, @NonNull IMqttMessageListener listener) {
        // Same null handling and replace-on-duplicate-name rule as addStateListener.
        try {
            messageListeners.put(name, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除消息到达监听器
     *
     * @param name 监听器名称
     */
    public void removeMessageListener(@NonNull String name) {
        try {
            messageListeners.remove(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有消息监听器
     */
    public void clearMessageListener() {
        // Messages already posted to the main thread but not yet dispatched will find the map
        // empty and reach no listener.
        if (messageListeners.isEmpty()) {
            return;
        }

        messageListeners.clear();
    }

    /**
     * 获取订阅主题
     *
     * @return 当前成功订阅的主题名称列表
     */
    @NonNull
    public Set<String> getSubscribeTopics() {
        // Returns the live HashSet, not a copy: callers see later changes, and changes they make
        // alter the record itself.
        return subscribeTopics;
    }

    /**
     * 清除所有订阅主题
     */
    public void clearSubscribeTopics() {
        // Clears only the local record; the broker-side subscriptions are not touched.
        if (subscribeTopics.isEmpty()) {
            return;
        }

        subscribeTopics.clear();
    }

    /**
     * 获取MQTT服务地址
     *
     * @return 服务地址
     */
    @NonNull
    public String getAddress() {
        return address;
    }

    /**
     * 获取MQTT服务端口
     *
     * @return 服务端口号
     */
    public int getPort() {
        return port;
    }

    /**
     * 获取MQTT通信协议
     *
     * @return 通信协议
     */
    @NonNull
    public MqttUriScheme getProtocol() {
        return protocol;
    }

    /**
     * MQTT连接配置
     *
     * @return 连接配置
     */
    public MqttConnectOptions getMqttConnectOptions() {
        return mqttConnectOptions;
    }

    @NonNull
    public String getServerUri() {
        return serverUri;
    }

    @NonNull
    public String getClientId() {
        return clientId;
    }

    /**
     * 判定当前MQTT是否处于连接状态
     *
     * @return 连接状态：true-已连接，false-未连接
     */
    public boolean isConnected() {
        // Read into a local so that disconnect setting the field to null between the check and the
        // call cannot cause a NullPointerException.
        MqttAndroidClient connectClient = androidClient;
        if (connectClient == null) {
            return false;
        }

        return connectClient.isConnected();
    }

    /**
     * 连接MQTT服务方法
     * 如果已经连接，会断开旧连接重新连接
     */
    public void connect() {
        // An existing client is torn down first, which also sends onDisconnected to listeners
        // before the new attempt begins.
        if (androidClient != null) {
            disconnect();
        }

        // Uses the stored fields, so after the no-argument constructor context, serverUri,
        // clientId and options all have to be assigned first.
        connect(context, serverUri, clientId, mqttConnectOptions);
    }

    /**
     * 断开MQTT连接
     */
    public void disconnect() {
        // Zero is passed straight to the Paho client's disconnect as its timeout.
        disconnect(0);
    }

    /**
     * 断开MQTT连接
     *
     * @param timeout 断开超时时间
     */
    public void disconnect(long timeout) {
        MqttAndroidClient connectClient = androidClient;
        if (connectClient != null) {
            try {
                // A thrown MqttException is printed and teardown continues regardless.
                connectClient.disconnect(timeout);
            } catch (MqttException e) {
                e.printStackTrace();
            } finally {
                // Runs even when disconnect threw: releases what MqttAndroidClient registered with
                // the Android service and detaches mqttCallback, so the old client's messages and
                // connection events stop reaching listeners.
                androidClient.unregisterResources();
                androidClient.setCallback(null);
            }

            // Reported whether or not the disconnect request succeeded.
            stateDispatcher.onDisconnected();
            // The finally clears the field even if close throws, so isConnected then reports false
            // and connect() builds a new client. Paho's service drops the connection's handle on
            // disconnect, so close then finds none: that is the end state wanted, not an error.
            try {
                androidClient.close();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                androidClient = null;
            }
        }
    }

    /**
     * 订阅MQTT主题
     */
    public void subscribe(@NonNull String topic, MqttQos qos) {
        // An empty topic or an absent client returns without any callback.
        if (TextUtils.isEmpty(topic) || androidClient == null) {
            return;
        }

        // Wraps the topic and qos in one-element arrays for the batch overload.
        subscribe(new String[]{topic}, new MqttQos[]{qos});
    }

    /**
     * 订阅MQTT多个主题
     *
     * @param topics 主题列表
     * @param qosArr 服务质量列表
     */
    public void subscribe(String[] topics, MqttQos[] qosArr) {
        if (topics == null || topics.length == 0) {
            return;
        }

        // QoS codes are paired with topics by index. With 3 topics and a qosArr of length 1, index
        // 0 gets qosArr[0].toInt() and indices 1 and 2 get DEFAULT_QOS; qos entries beyond the
        // topic count are ignored.
        final int DEFAULT_QOS = MqttQos.QoS0.toInt();
        final int topicsNum = topics.length;
        int[] qosCodeArr = new int[topicsNum];

        if (qosArr == null || qosArr.length == 0) {
            // A new int array starts at zero, so the fill loops run only when the default code is
            // not zero.
            if (DEFAULT_QOS != 0) {
                for (int i = 0; i < topicsNum; i++) {
                    qosCodeArr[i] = DEFAULT_QOS;
                }
            }
        } else {
            int qosNum = qosArr.length;
            if (qosNum < topicsNum) {
                for (int i = 0; i < qosNum; i++) {
                    qosCodeArr[i] = qosArr[i].toInt();
                }

                if (DEFAULT_QOS != 0) {
                    for (int i = qosNum; i < topicsNum; i++) {
                        qosCodeArr[i] = DEFAULT_QOS;
                    }
                }
            } else {
                for (int i = 0; i < topicsNum; i++) {
                    qosCodeArr[i] = qosArr[i].toInt();
                }
            }
        }

        try {
            // Only queues the request; the broker's answer arrives later through
            // subscribeListener.
            androidClient.subscribe(topics, qosCodeArr, null, subscribeListener);
        } catch (MqttException e) {
            e.printStackTrace();
            // Paho's reason code, message and cause stack trace are joined into one reason string;
            // Log.getStackTraceString gives an empty string when there is no cause.
            stateDispatcher.onSubscribeFailure("Error code: " + e.getReasonCode() + ", "
                    + "message: " + e.getMessage() + "\n" + "cause: " + Log.getStackTraceString(e.getCause()));
        } catch (Exception e) {
            e.printStackTrace();
            stateDispatcher.onSubscribeFailure(Log.getStackTraceString(e.getCause()));
        }
    }

    /**
     * 取消订阅主题
     */
    public void unsubscribe(@NonNull String topic) {
        // The single-topic form returns without notice when not connected, while the array form
        // reports "Not connected yet." only when no client exists.
        if (TextUtils.isEmpty(topic) || !isConnected()) {
            return;
        }

        unsubscribe(new String[]{topic});
    }

    /**
     * 取消订阅多个主题
     *
     * @param topics 主题列表
     */
    public void unsubscribe(String[] topics) {
        // Only the client's existence is checked here, not whether it is connected.
        MqttAndroidClient client = androidClient;
        if (client != null) {
            try {
                client.unsubscribe(topics, topics, unsubscribeListener);
            } catch (MqttException exception) {
                exception.printStackTrace();
                stateDispatcher.onUnsubscribeFailure("Error code: " + exception.getReasonCode() + ", "
                        + "message: " + exception.getMessage() + "\n" + "cause: " + Log.getStackTraceString(exception.getCause()));
            } catch (Exception exception) {
                exception.printStackTrace();
                stateDispatcher.onUnsubscribeFailure(exception.getMessage());
            }
        } else {
            // Reached before any connect() or after disconnect(), when the field is null.
            stateDispatcher.onUnsubscribeFailure("Not connected yet.");
        }
    }

    /**
     * 发送文本消息到MQTT服务
     */
    public void publish(@NonNull String topic, @NonNull String message) {
        // An empty string is dropped without any callback instead of being sent as an empty
        // payload; getBytes() encodes with the platform default charset, which is UTF-8 on
        // Android.
        if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(message)) {
            return;
        }

        publish(topic, message.getBytes());
    }

    /**
     * 发送字节数组消息到MQTT服务
     */
    public void publish(@NonNull String topic, byte[] data) {
        // An empty topic or payload returns without any callback, unlike the disconnected case
        // below, which reports a failure.
        if (TextUtils.isEmpty(topic) || data == null || data.length == 0) {
            return;
        }

        if (!isConnected()) {
            // Checked here so that an offline publish reports a failure instead of reaching Paho.
            stateDispatcher.onPublishFailure("Not connected yet.");
            return;
        }

        // Only the payload is set, so QoS and the retained flag keep MqttMessage's defaults.
        MqttMessage mqttMessage = new MqttMessage();
        mqttMessage.setPayload(data);
        try {
            // A fresh listener per publish forwards the asynchronous result; the call itself only
            // queues the message.
            androidClient.publish(topic, mqttMessage, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    stateDispatcher.onPublishSuccess();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    stateDispatcher.onPublishFailure(exception == null ? "Unknown error." : exception.getMessage());
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
            stateDispatcher.onPublishFailure("Error code: " + e.getReasonCode() + ", "
                    + "message: " + e.getMessage() + "\n" + "cause: " + Log.getStackTraceString(e.getCause()));
        } catch (Exception e) {
            e.printStackTrace();
            stateDispatcher.onPublishFailure(e.getMessage());
        }
    }

    /**
     * 建立MQTT连接
     *
     * @param context 上下文
     * @param uri     服务器地址
     * @param id      客户端ID
     * @param options 连接设置
     */
    public final void connect(@NonNull Context context, @NonNull String uri, @NonNull String id, @NonNull MqttConnectOptions options) {
        try {
            // Each call builds a fresh MqttAndroidClient. It is stored before connecting so that
            // isConnected and disconnect can see a pending client, and the callback is attached
            // before connect so that no early event is missed.
            MqttAndroidClient client = new MqttAndroidClient(context, uri, id);
            androidClient = client;
            client.setCallback(mqttCallback);
            client.connect(options, null, connectListener);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from constructing the client or from the connect request becomes a
            // connect failure; if the connect request threw, androidClient still holds the new
            // client.
            stateDispatcher.onConnectFailure(e.getMessage());
        }
    }

    /**
     * 用于构建MqttClient实例的Builder类
     */
    public static class Builder {
        public final Context context;
        public MqttUriScheme protocol = MqttUriScheme.Tcp;
        public String address = "";
        public int port;
        public String userName = "";
        /**
         * Null by default, and like userName it is applied only when not empty.
         */
        public String password;
        public String clientId = "";
        public boolean cleanSession = true;
        /**
         * When supplied, build() modifies this same options object rather than a copy.
         */
        public MqttConnectOptions mqttConnectOptions;
        /**
         * Required by build() for the SSL and Wss schemes, and not used for the others.
         */
        public SSLSocketFactory sslSocketFactory;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProtocol(@Nullable MqttUriScheme protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder setAddress(@Nullable String address) {
            this.address = address;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setUserName(@Nullable String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setPwd(@Nullable String pwd) {
            this.password = pwd;
            return this;
        }

        public Builder setClientId(@Nullable String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setCleanSession(boolean cleanSession) {
            this.cleanSession = cleanSession;
            return this;
        }

        public Builder setMqttConnectOptions(@Nullable MqttConnectOptions mqttConnectOptions) {
            this.mqttConnectOptions = mqttConnectOptions;
            return this;
        }

        public Builder setSSLSocketFactory(@Nullable SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        /**
         * 生成MqttClient实例
         */
        public MqttClient build() {
            // The checks run in this order, and the first that fails throws
            // IllegalArgumentException.
            if (context == null) {
                throw new IllegalArgumentException("MqttClient build failed. context is null.");
            }

            if (TextUtils.isEmpty(this.address)) {
                throw new IllegalArgumentException("MqttClient build failed. address is null or empty.");
            }

            // Accepts 0 through 65535 inclusive, so port 0 passes and 65536 or -1 throws.
            if (port < 0 || port > 65535) {
                throw new IllegalArgumentException("MqttClient build failed. invalid port number: " + port + ".");
            }

            if (TextUtils.isEmpty(clientId)) {
                // The generated id is written back to the Builder, so a later build() on the same
                // Builder reuses it.
                clientId = MqttConfig.buildMqttClientId(context, "");
            }

            final MqttConnectOptions connectOptions = mqttConnectOptions == null ? new MqttConnectOptions() : mqttConnectOptions;
            // The factory is applied only for SSL and Wss; for other schemes any factory set here
            // is ignored, and one already inside caller-supplied options is kept.
            if (protocol == MqttUriScheme.SSL || protocol == MqttUriScheme.Wss) {
                if (sslSocketFactory == null) {
                    throw new IllegalArgumentException("MqttClient build failed." + protocol.name() + " protocol without SSLSocketFactory.");
                }

                connectOptions.setSocketFactory(sslSocketFactory);
            }

            // Credentials are applied only when not empty; otherwise whatever caller-supplied
            // options already hold is kept.
            if (!TextUtils.isEmpty(userName)) {
                connectOptions.setUserName(userName);
            }

            if (!TextUtils.isEmpty(password)) {
                connectOptions.setPassword(password.toCharArray());
            }

            // Automatic reconnect is forced on and cleanSession is always overwritten, whatever
            // the caller's options held.
            connectOptions.setAutomaticReconnect(true);
            connectOptions.setCleanSession(cleanSession);

            return new MqttClient(context, protocol, address, port, clientId, connectOptions);
        }
    }
}
