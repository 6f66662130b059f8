/*
 * Serializable base for model objects whose toString renders the object as JSON via JsonUtils.
 */
package com.meldara.communication.object;

import androidx.annotation.NonNull;

import java.io.Serializable;

import unnamed.JsonUtils;

public class BaseJsonModel implements Serializable {

    @NonNull
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
