/*
 * Maps MQTT quality-of-service levels 0, 1 and 2 to enum constants, which Gson reads and writes as
 * their numeric strings.
 */
package com.meldara.gnsstools.bussiness.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *  qos(0,1,2)
 */

public enum  MqttQos implements Serializable {
    @SerializedName("0")
    QoS0(0),
    @SerializedName("1")
    QoS1(1),
    @SerializedName("2")
    QoS2(2);

    private int value = 0;

    private MqttQos(int value) {
        this.value = value;
    }

    /**
     * Any value other than 1 or 2 falls back to QoS0, so fromInt(5) and fromInt(-1) both return
     * QoS0.
     */
    public static MqttQos fromInt(int value){
        switch (value) {
            case 1:
                return MqttQos.QoS1;
            case 2:
                return MqttQos.QoS2;
        }
        return MqttQos.QoS0;
    }

    public int toInt() {
        return value;
    }
}
