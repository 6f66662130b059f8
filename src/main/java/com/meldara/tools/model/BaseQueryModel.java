/*
 * Serializable base model whose toString returns what AnalysisHelper's toJson produces for this
 * object.
 */
package com.meldara.tools.model;

import com.meldara.tools.json.AnalysisHelper;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class BaseQueryModel implements Serializable {

    @NotNull
    @Override
    public String toString() {
        return AnalysisHelper.getInstance().toJson(this);
    }
}
