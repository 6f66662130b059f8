/*
 * Gives subclasses toJson(), which serialises the whole object through JsonHelper.
 */
package com.meldara.gnsstools.upload;

import unnamed.JsonHelper;

public class BaseProtocol {

    public String toJson() {
        return JsonHelper.toJson(this);
    }
}
