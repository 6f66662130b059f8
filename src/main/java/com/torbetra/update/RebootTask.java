package com.torbetra.update;

import com.torbetra.util.SimpleTask;

/**
 * Sends the reboot command off the UI thread.
 */
class RebootTask extends SimpleTask {
    final IUpdateOperateImp operate;

    RebootTask(IUpdateOperateImp operate) {
        this.operate = operate;
    }

    @Override
    public Object onBGThread(Object... params) {
        return UpdateOperate.getUpdateOperate(operate.mContext).setToReboot();
    }
}
