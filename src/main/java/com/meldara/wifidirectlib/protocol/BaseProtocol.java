/*
 * Root of every protocol message; flag marks the message type, and toJson passes this object,
 * whatever its subclass, to JsonUtils.toJson.
 */
package com.meldara.wifidirectlib.protocol;

import unnamed.JsonUtils;

public class BaseProtocol {

    public byte flag;

    public String toJson() {
        return JsonUtils.toJson(this);
    }

}
