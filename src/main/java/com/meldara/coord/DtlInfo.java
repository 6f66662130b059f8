/*
 * Holds one surveyed point parsed from a tab-separated row by deserialize, which fills the fields
 * in column order and leaves -1 or null where a column is empty.
 */
package com.meldara.coord;

import java.io.Serializable;

/**
 * 点位文件
 */
public class DtlInfo implements IArraySerialize, Serializable {
	public String pointName = null;		// 点名
	public String pickTime = null;		// 时间
	public double B = -1;				// 纬度
	public String format_B = null;
	public double L = -1;				// 经度
	public String format_L = null;
	public double H = -1;				// 海拔
	public double x = -1;
	public double y = -1;
	public double h = -1;
	public String lettering = null;		// 点标识
	public String SolType = null;		// 解状态
	public String HDOP = null;			// 水平精度因子

	/**
	 * Kept apart from the row data; only setFlag changes it.
	 */
	private  int flag = 0;

	public DtlInfo() {

	}

	@Override
	public String getSplit() {
		return "\t";
	}

	@Override
	public void toSerialize() {

	}

	@Override
	public void deserialize(String[] columns) {
		// Rows with fewer than 11 columns are ignored and leave every field untouched.
		if (columns.length < 11) {
			return;
		}

		try {
			pointName = columns[0];
			pickTime = columns[1];

			// The raw angle text is kept next to the value U.parseAngle parses from it.
			format_B = columns[2];
			if (format_B != null && format_B.length() != 0) {
				B = U.parseAngle(format_B);
			}

			format_L = columns[3];
			if (format_L != null && format_L.length() != 0) {
				L = U.parseAngle(format_L);
			}

			// Empty numeric columns keep the -1 default.
			if (columns[4] != null && columns[4].length() != 0) {
				H = Double.parseDouble(columns[4]);
			}

			if (columns[5] != null && columns[5].length() != 0) {
				x = Double.parseDouble(columns[5]);
			}

			if (columns[6] != null && columns[6].length() != 0) {
				y = Double.parseDouble(columns[6]);
			}

			if (columns[7] != null && columns[7].length() != 0) {
				h = Double.parseDouble(columns[7]);
			}

			lettering = columns[8];
			SolType = columns[9];
			HDOP = columns[10];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}
}
