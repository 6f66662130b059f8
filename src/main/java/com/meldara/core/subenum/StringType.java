/*
 * Eleven plain angle string layouts with no fields, told apart only by ordinal.
 */
package com.meldara.core.subenum;

/**
 * 弧度字符串类型
 */
public enum StringType {

	DDMM_MM,

	DD_MM_SS,

	DDD_MM_SS,

	DD_MM_SS0,

	DD_MM_SS2,

	DD_MM_SS3,

	DD_MMSS,

	Radian,

	Degree, 
	
	DD_MM0, 
	
	DDD_MM0;
}
