/*
 * A mountpoint record whose DistComparator sorts nodes by their Geometry.getDistance from a
 * reference position, nearest first.
 */
package com.torbetra.model;

import com.torbetra.util.Geometry;

import java.util.Comparator;

/**
 * A mountpoint from a caster's source table; B and L in radians.
 */
public class CorsNode {
	public String Name = "";
	public String Description = "";
	public String RefType = "";
	public double B;
	public double L;

	@Override
	public String toString() {
		return Name;
	}

	/**
	 * 远近比较器
	 * 
	 */
	public static class DistComparator implements Comparator<CorsNode> {

		private BLH mRefPos;

	
		public DistComparator(BLH refPos) {
			// A null reference falls back to a default BLH, so compare never dereferences a null
			// position.
			this.mRefPos = refPos == null ? new BLH() : refPos;
		}

		@Override
		public int compare(CorsNode node0, CorsNode node1) {
			// A null node keeps distance 0, so it sorts ahead of every node at a positive
			// distance.
			double distance0 = 0;
			if (node0 != null) {
				distance0 = Geometry.getDistance(mRefPos.B, mRefPos.L, node0.B,
						node0.L);
			}
			double distance1 = 0;
			if (node1 != null) {
				distance1 = Geometry.getDistance(mRefPos.B, mRefPos.L, node1.B,
						node1.L);
			}
			// Only the sign is used: with distances 1200 and 800, dis is 400 and compare returns
			// 1, so node1 sorts first.
			double dis = distance0 - distance1;
			if (dis > 0) {
				return 1;
			} else if (dis < 0) {
				return -1;
			} else {
				return 0;
			}
		}

	}
}
