package com.meldara.op.upgrade.base.utils

interface ISangForJudgement {

    /**
     * 是否被 SangFor 打包
     *
     * @param condition 需要满足的判定条件，如果 SangFor 打包则为 true
     */
    fun isRepackaged(condition: () -> Boolean): Boolean {
        // The default only runs the condition; implementations may override it.
        return condition()
    }

}
