package com.meldara.coord;

import android.os.Bundle;

/**
 * GPS坐标点回调
 */
public interface IGpsPointListener {
	/**
	 * 获取实时坐标点信息
	 */
	Bundle getGpsPoint();
}
