package com.meldara.op.upgrade.app.model

/**
 * 默认值 - 禁用
 */
const val DEFAULT_STATUS_DISABLED = 0;

/**
 * 默认值 - 启用
 */
const val DEFAULT_STATUS_ENABLED = 1;
