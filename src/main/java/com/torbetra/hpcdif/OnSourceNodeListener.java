/*
 * A callback handed a count together with a list of CorsNode entries.
 */
package com.torbetra.hpcdif;

import com.torbetra.model.CorsNode;

import java.util.List;

public interface OnSourceNodeListener {
	void onSourceNodeResult(int count, List<CorsNode> nodes);
}
