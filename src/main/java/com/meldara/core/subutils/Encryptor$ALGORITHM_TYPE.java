package com.meldara.core.subutils;

/**
 * 所有支持的加密算法
 *
 */
public enum Encryptor$ALGORITHM_TYPE {

	// DES算法
	DES,

	// DESede算法
	DESEDE,

	// AES算法
	AES,

	// IDEA算法
	IDEA;
}
