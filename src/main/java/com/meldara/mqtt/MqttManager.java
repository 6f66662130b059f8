package com.meldara.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.mqtt.listener.IMqttStateListener;
import com.meldara.mqtt.model.MqttQos;
import com.meldara.mqtt.model.MqttUriScheme;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * MQTT客户端管理
 * <br/><br/>
 * <p>
 * 一个MqttManager中以客户端ID为键维护多个Client。
 */
public class MqttManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance. The constructor is public, so other instances with their own client maps can
     * still exist.
     */
    public volatile static MqttManager instance;
    /**
     * Keyed by client ID. ConcurrentHashMap rejects null keys and values, so a null client ID
     * makes get, put and containsKey throw NullPointerException.
     */
    public final Map<String, MqttClient> clients;
    public IMqttLogger loggerDelegate;

    public MqttManager() {
        clients = new ConcurrentHashMap<>();
        loggerDelegate = new MqttLogger();
    }

    /**
     * The first check skips the lock once the instance exists. The second check, under the lock,
     * stops two racing threads from each creating one.
     */
    public static MqttManager getInstance() {
        if (null == instance) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }

        return instance;
    }

    /**
     * 添加Topic的消息监听
     *
     * @param clientId   客户端唯一ID
     * @param topic      订阅主题
     * @param listener   topic数据返回监听
     */
    public void addMessageListener(String clientId, String topic, final IMqttMessageListener listener) {
        // Unknown client IDs are ignored silently here and in the other per-ID methods; nothing is
        // created or logged.
        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.addMessageListener(topic, listener);
    }

    /**
     * 添加MqttClient到Map中，已存在的同ID Client会先被移除
     *
     * @param clientId 客户端唯一ID
     * @param client   客户端
     */
    public void addMqttClient(String clientId, MqttClient client) {
        if (TextUtils.isEmpty(clientId) || client == null) {
            return;
        }

        // A plain put would replace the old client without unsubscribing or disconnecting it.
        // Removing it first runs that cleanup.
        removeMqttClient(clientId);

        clients.put(clientId, client);
    }

    /**
     * 添加订阅主题的状态改变监听
     *
     * @param clientId 客户端唯一ID
     * @param topic    订阅主题
     * @param listener 状态监听
     */
    public void addStateListener(String clientId, String topic, IMqttStateListener listener) {
        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.addStateListener(topic, listener);
    }

    /**
     * 新建MqttClient（使用Tcp协议）
     *
     * @param context      上下文
     * @param ipAddress    地址
     * @param port         端口
     * @param userName     用户名
     * @param password     密码
     * @param clientId     客户端ID
     * @param cleanSession 是否清空session
     * @return 客户端
     */
    public MqttClient buildMqttClient(Context context,
                                      String ipAddress,
                                      int port,
                                      String userName,
                                      String password,
                                      String clientId,
                                      boolean cleanSession) {
        // Uses TCP with no SSL socket factory and no custom connect options.
        return buildMqttClient(context, MqttUriScheme.Tcp, ipAddress, port, userName, password, clientId, null, null, cleanSession);
    }

    /**
     * 新建MqttClient
     *
     * @param context      上下文
     * @param protocol     使用的协议
     * @param address      地址
     * @param port         端口
     * @param userName     用户名
     * @param password     密码
     * @param clientId     客户端ID
     * @param sslSocket    SSLSocket
     * @param cleanSession 是否清空session
     * @return 客户端
     */
    public MqttClient buildMqttClient(Context context, MqttUriScheme protocol, String address, int port, String userName, String password, String clientId, SSLSocketFactory sslSocket, boolean cleanSession) {

        return buildMqttClient(context, protocol, address, port, userName, password, clientId, sslSocket, null, cleanSession);
    }

    /**
     * 新建MqttClient（使用Tcp协议）
     *
     * @param context            上下文
     * @param ipAddress          地址
     * @param port               端口
     * @param userName           用户名
     * @param password           密码
     * @param clientId           客户端ID
     * @param mqttConnectOptions mqtt连接配置项
     * @param cleanSession       是否清空session
     * @return 客户端
     */
    public MqttClient buildMqttClient(Context context,
                                      String ipAddress,
                                      int port,
                                      String userName,
                                      String password,
                                      String clientId,
                                      MqttConnectOptions mqttConnectOptions,
                                      boolean cleanSession) {
        return buildMqttClient(context, MqttUriScheme.Tcp, ipAddress, port, userName, password, clientId, null, mqttConnectOptions, cleanSession);
    }

    /**
     * 新建MqttClient，同ID的Client已存在时直接返回已有对象
     *
     * @param context            上下文
     * @param protocol           使用的协议
     * @param address            地址
     * @param port               端口
     * @param userName           用户名
     * @param password           密码
     * @param clientId           客户端ID
     * @param sslSocket          SSLSocket
     * @param mqttConnectOptions mqtt连接配置项
     * @param cleanSession       是否清空session
     * @return 客户端
     */
    public MqttClient buildMqttClient(Context context,
                                      MqttUriScheme protocol,
                                      String address,
                                      int port,
                                      String userName,
                                      String password,
                                      String clientId,
                                      SSLSocketFactory sslSocket,
                                      MqttConnectOptions mqttConnectOptions,
                                      boolean cleanSession) {
        // If the ID is already registered, the existing client is returned and every other
        // argument is ignored. A changed address or option needs removeMqttClient first.
        MqttClient client = clients.get(clientId);
        if (client == null) {
            client = new MqttClient.Builder(context)
                    .setProtocol(protocol)
                    .setAddress(address)
                    .setPort(port)
                    .setUserName(userName)
                    .setPwd(password)
                    .setClientId(clientId)
                    .setSSLSocketFactory(sslSocket)
                    .setMqttConnectOptions(mqttConnectOptions)
                    .setCleanSession(cleanSession)
                    .build();
            clients.put(clientId, client);
        }

        return client;
    }

    /**
     * 清空并销毁全部client对象
     */
    public void clearMqttClientMap() {
        if (clients.isEmpty()) {
            return;
        }

        // This is a live view of the concurrent map. Its iterator tolerates removals during the
        // loop, so removing by key here throws no ConcurrentModificationException.
        Set<String> ids = clients.keySet();
        for (String key : ids) {
            removeMqttClient(key);
        }
    }

    /**
     * 链接Server
     *
     * @param clientId 客户端唯一ID
     */
    public void connect(String clientId) {
        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.connect();
    }

    /**
     * 断开连接
     *
     * @param clientId 客户端唯一ID
     */
    public void disconnect(String clientId) {
        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.disconnect();
    }

    /**
     * 根据ClientId，获取Client
     *
     * @param clientId 客户端唯一ID
     * @return 客户端
     */
    public MqttClient getMqttClient(String clientId) {
        // Returns null for an unregistered ID. Callers treat that as a no-op.
        return clients.get(clientId);
    }

    /**
     * 获取MqttClient集合
     *
     * @return 客户端集合
     */
    public Map<String, MqttClient> getMqttClientMap() {
        // Returns the live map, not a copy. Entries removed through it skip the unsubscribe and
        // disconnect done by removeMqttClient.
        return clients;
    }

    /**
     * 获取MQTT日志管理代理
     *
     * @return 日志代理
     */
    public IMqttLogger getMqttLoggerDelegate() {
        return loggerDelegate;
    }

    /**
     * 链接是否开启
     *
     * @param clientId 客户端唯一ID
     * @return true：已连接；false：未连接或客户端不存在
     */
    public boolean isConnected(String clientId) {
        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return false;
        }

        // False both for an unknown ID and for a registered client that is not connected.
        return client.isConnected();
    }

    /**
     * 日志输出
     *
     * @param message  日志内容
     * @param logLevel 日志等级
     */
    public void printLog(String message, int logLevel) {
        // Uses the fixed tag "MqttManager".
        printLog("MqttManager", message, logLevel);
    }

    /**
     * 发布
     *
     * @param clientId   客户端唯一ID
     * @param topic      发布的Topic
     * @param data       发送的数据
     */
    public void publish(String clientId, String topic, String data) {

        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.publish(topic, data);
    }

    /**
     * 移除Topic的消息监听
     *
     * @param clientId 客户端唯一ID
     * @param topic    添加数据监听需要的topic
     */
    public void removeMessageListener(String clientId, String topic) {
        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.removeMessageListener(topic);
    }

    /**
     * 根据ClientId，取消其全部订阅、清空监听、断开连接后移除Client
     *
     * @param clientId 客户端唯一ID
     */
    public void removeMqttClient(String clientId) {
        if (!clients.containsKey(clientId)) {
            return;
        }

        MqttClient client = getMqttClient(clientId);
        if (client != null) {
            // Unsubscribing comes before disconnect, while the connection may still be up. The
            // topic set is copied to an array first.
            Set<String> previousSubscribeTopics = client.getSubscribeTopics();
            if (!previousSubscribeTopics.isEmpty()) {
                client.unsubscribe(previousSubscribeTopics.toArray(new String[0]));
            }

            client.clearMessageListener();
            client.clearStateListener();
            client.disconnect();
        }

        // Removal happens last, so the client stays reachable through getMqttClient during the
        // cleanup above.
        clients.remove(clientId);
    }

    /**
     * 移除Topic的订阅状态改变监听
     *
     * @param clientId 客户端唯一ID
     * @param topic    添加状态监听需要的topic
     */
    public void removeStateListener(String clientId, String topic) {
        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.removeStateListener(topic);
    }

    /**
     * 设置MQTT自身日志管理代理
     *
     * @param delegate 日志代理
     */
    public void setMqttLoggerDelegate(IMqttLogger delegate) {
        // A null delegate is allowed. printLog then drops every message instead of throwing.
        loggerDelegate = delegate;
    }

    /**
     * 订阅
     *
     * @param clientId 客户端唯一ID
     * @param topic    订阅的主题
     * @param qos      订阅的Qos
     */
    public void subscribe(String clientId, String topic, MqttQos qos) {
        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.subscribe(topic, qos);
    }

    /**
     * 取消订阅
     *
     * @param clientId 客户端唯一ID
     * @param topic    订阅的主题
     */
    public void unsubscribe(String clientId, String topic) {
        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.unsubscribe(topic);
    }

    public void printLog(String tag, String message, int logLevel) {
        if (loggerDelegate == null) {
            return;
        }

        loggerDelegate.printLog(tag, message, logLevel);
    }

    /**
     * 发布
     *
     * @param clientId  客户端唯一ID
     * @param topic     发布的Topic
     * @param data      发送的数据
     */
    public void publish(String clientId, String topic, byte[] data) {

        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.publish(topic, data);
    }

    /**
     * 订阅多个主题
     *
     * @param clientId 客户端唯一ID
     * @param topic    订阅主题数组
     * @param qos      与主题对应的Qos数组
     */
    public void subscribe(String clientId, String[] topic, MqttQos[] qos) {
        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.subscribe(topic, qos);
    }

    /**
     * 取消订阅多个主题
     *
     * @param clientId 客户端唯一ID
     * @param topic    订阅的主题数组
     */
    public void unsubscribe(String clientId, String[] topic) {
        MqttClient client = getMqttClient(clientId);
        if (client == null) {
            return;
        }

        client.unsubscribe(topic);
    }
}
