package com.meldara.core.subutils;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface IWaveChangeListener {
	/**
	 * 实时波形改变时执行
	 * @param db 分贝数
	 */
	void change(int db);
}
