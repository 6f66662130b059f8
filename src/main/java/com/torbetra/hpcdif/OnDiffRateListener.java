/*
 * A callback handed an integer rate each time it changes.
 */
package com.torbetra.hpcdif;

public interface OnDiffRateListener {
	void onDiffRateChange(int rate);
}
