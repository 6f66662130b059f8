/*
 * Three plain constants that carry no value field, only their ordinals.
 */
package com.meldara.core.subenum;

/**
 * 角度掩码类型
 */
public enum AngleMask
{
	NONE,

	LONGITUDE,

	LATITUDE;
}
