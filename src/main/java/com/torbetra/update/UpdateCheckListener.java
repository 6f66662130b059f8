package com.torbetra.update;

/**
 * Told the result of an update check; returning true stops the other listeners from hearing it.
 */
public interface UpdateCheckListener {
    boolean onHaveUpdate(IUpdateOperate updateOperate);

    boolean onNoUpdate(IUpdateOperate updateOperate);
}
