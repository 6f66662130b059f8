package com.meldara.core.object;

/**
 * 角度的字符串类型
 * 
 * 
 */
enum EnumStringType {

	/**
	 * 度化的度分
	 */
	DDMM_MM,

	/**
	 * 度分秒
	 */
	DD_MM_SS,

	/**
	 * 精确到1位的度分秒
	 */
	DD_MM_SS0,

	/**
	 * 精确到2位的度分秒
	 */
	DD_MM_SS2,

	/**
	 * 精确到3位的度分秒
	 */
	DD_MM_SS3,

	/**
	 * 分秒
	 */
	DD_MMSS,

	/**
	 * 弧度
	 */
	Radian,

	/**
	 * 度
	 */
	Degree
}
