/*
 * Holds AveragePoint samples and reduces them to one averaged position. Points go in through add
 * or addAll, which refuse a null argument. calculate then picks one of three reducers for the
 * coordinates: plain mean, window mean or median filter. For a non-empty list it also takes plain
 * means of the base positions and dS, and keeps the last point's vRSID. Results stay in fields,
 * read through getAverageBlh and getAverageBaseBlh, until the next calculate. The other Collection
 * methods forward to the inner ArrayList.
 */
package com.meldara.comm.data;

import com.torbetra.model.BLH;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class AveragePointCollection implements
		java.util.Collection<AveragePoint> {

	/**
	 * Backing list. getInnerList hands out this same list, so changes made through it show in the
	 * next calculate.
	 */
	private List<AveragePoint> mInnerList = new ArrayList<AveragePoint>();
	/**
	 * Result of the last calculate. calculate replaces this object, so a BLH fetched earlier
	 * through getAverageBlh keeps its old values.
	 */
	private BLH averageBlh = new BLH();
	/**
	 * Unlike averageBlh, this object is updated field by field in place, so a reference from
	 * getAverageBaseBlh sees later results.
	 */
	private BLH averageBasePos84 = new BLH();
	private double dS = 0.0;
	private String vRSID = "";

	/**
	 * Counts every point; no entry is filtered out, so this equals size().
	 */
	private int getValidSize() {
		return mInnerList.size();
	}

	public boolean addAll(Collection<? extends AveragePoint> collection) {
		if (collection == null) {
			return false;
		}
		return mInnerList.addAll(collection);
	}

	/**
	 * 求平均坐标
	 */
	public void average() {
		int count = this.mInnerList.size();
		if (count == 0) {
			return;
		}
		// Adds into averageBlh without clearing it, so the result is a mean only when averageBlh
		// starts at zero, as calculate sets up. Example: B values 1, 2 and 6 sum to 9, and 9 / 3
		// gives 3.
		for (AveragePoint averageBlhDataItem : this.mInnerList) {
			this.averageBlh.B += averageBlhDataItem.blh.B;
			this.averageBlh.L += averageBlhDataItem.blh.L;
			this.averageBlh.H += averageBlhDataItem.blh.H;
		}
		this.averageBlh.B /= count;
		this.averageBlh.L /= count;
		this.averageBlh.H /= count;
	}

	/**
	 * 求中值滤波坐标
	 */
	public void averageMedianFilter() {
		double[] lats;
		double[] lons;
		double[] hgts;
		int validSize = getValidSize();// 有效坐标的个数
		int size = this.mInnerList.size();// 所有坐标的个数
		lats = new double[validSize];
		lons = new double[validSize];
		hgts = new double[validSize];
		double[] tempX;
		double[] tempY;
		double[] tempZ;
		tempX = new double[size];
		tempY = new double[size];
		tempZ = new double[size];
		// Fresh arrays per axis let getAverageByMedianFilter sort each one in place without
		// reordering the points themselves.
		for (int i = 0; i < tempX.length; i++) {
			tempX[i] = this.mInnerList.get(i).blh.B;
			tempY[i] = this.mInnerList.get(i).blh.L;
			tempZ[i] = this.mInnerList.get(i).blh.H;
		}
		this.averageBlh.B = this.getAverageByMedianFilter(tempX);
		this.averageBlh.L = this.getAverageByMedianFilter(tempY);
		this.averageBlh.H = this.getAverageByMedianFilter(tempZ);
	}

	/**
	 * 求窗口平均值坐标
	 */
	public void averageWindow() {
		double[] lats;
		double[] lons;
		double[] hgts;
		int size = this.mInnerList.size();// 所有坐标的个数
		lats = new double[size];
		lons = new double[size];
		hgts = new double[size];
		for (int i = 0; i < lats.length; i++) {
			lats[i] = this.mInnerList.get(i).blh.B;
			lons[i] = this.mInnerList.get(i).blh.L;
			hgts[i] = this.mInnerList.get(i).blh.H;
		}
		// Passes the point count as the bucket count, so the values are split into as many buckets
		// as there are values; a single point gives its own value.
		this.averageBlh.B = this.getAverageWindowBy(size, lats);
		this.averageBlh.L = this.getAverageWindowBy(size, lons);
		this.averageBlh.H = this.getAverageWindowBy(size, hgts);
	}

	/**
	 * 计算相对基站坐标=基站差分后相对基站（Base）的坐标 过滤算法：1、中值滤波 2、窗口均值 3、平均值
	 */
	public void calculate(SmoothType mComputeMode) {
		// A new zero BLH on each call, so average() does not add into an earlier result.
		this.averageBlh = new BLH(0, 0, 0);
		// On an empty list averageBlh ends up zero, while averageBasePos84, dS and vRSID keep the
		// values from the previous call.
		if (mInnerList.size() == 0) {
			return;
		}
		switch (mComputeMode) {
		case AVERAGE:
			// 计算平均值
			this.average();
			break;
		case SMOOTH_WINDOW:
			// 计算窗口均值
			this.averageWindow();
			break;
		case MEDIAN_FILTER:
			// 计算中值滤波
			this.averageMedianFilter();
			break;
		}
		// 给平均信息赋值
		// 赋值基站与平均坐标数据无关
		this.averageBasePos84.B = 0;
		this.averageBasePos84.L = 0;
		this.averageBasePos84.H = 0;
		this.dS = 0;
		// The base position and dS are plain means whatever mode was chosen. They are zeroed first
		// because they accumulate in place.
		for (AveragePoint averageBlhDataItem : this.mInnerList) {
			this.averageBasePos84.B += averageBlhDataItem.basePos84.B;
			this.averageBasePos84.L += averageBlhDataItem.basePos84.L;
			this.averageBasePos84.H += averageBlhDataItem.basePos84.H;
			this.dS += averageBlhDataItem.dS;
		}
		this.averageBasePos84.B /= this.mInnerList.size();
		this.averageBasePos84.L /= this.mInnerList.size();
		this.averageBasePos84.H /= this.mInnerList.size();
		// 计算平均基站距离
		this.dS /= this.mInnerList.size();
		// vRSID comes from the point at the end of the list.
		this.vRSID = mInnerList.get(mInnerList.size() - 1).vRSID;
	}

	@Override
	public void clear() {
		this.mInnerList.clear();
	}

	@Override
	public boolean contains(Object object) {
		return this.mInnerList.contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return this.mInnerList.containsAll(collection);
	}

	/**
	 * For a location outside 0 to size()-1, the list throws IndexOutOfBoundsException.
	 */
	public AveragePoint get(int location) {
		if (this.mInnerList != null) {
			return this.mInnerList.get(location);
		}
		return null;
	}

	/**
	 * 取平均基站坐标的结果
	 * 
	 * @return
	 */
	public BLH getAverageBaseBlh() {
		// Returns the live field object, which the next calculate overwrites in place.
		return averageBasePos84;
	}

	/**
	 * 取平均坐标点的计算结果
	 * 
	 * @return
	 */
	public BLH getAverageBlh() {
		// Returns the current result object. A later calculate installs a new object rather than
		// changing this one.
		return this.averageBlh;
	}

	/**
	 * 中值滤波算法
	 * 
	 * @param values
	 * @return
	 */
	public double getAverageByMedianFilter(double[] values) {
		// Empty input returns Double.MAX_VALUE rather than throwing.
		if (values.length == 0) {
			return Double.MAX_VALUE;
		}
		double value = 0;
		if (values.length == 1) {
			value = values[0];
			return value;
		} else if (values.length == 2) {
			value = (values[0] + values[1]) / 2;
			return value;
		}
		// With up to ten values, sorts the caller's array in place and takes the middle value, or
		// the mean of the two middle values for an even count. Example: 3, 1, 2, 9 sorts to 1, 2,
		// 3, 9, giving (2 + 3) / 2 = 2.5.
		if (values.length <= 10) {
			// 10个以内，采取数组中位数方式计算
			Arrays.sort(values);
			if (values.length % 2 == 0) {
				// 偶数
				value = (values[values.length / 2] + values[values.length / 2
						- 1]) / 2;
			} else {
				value = values[values.length / 2];
			}
		} else {
			// 10个以上，先进行10个数据为一组的中值滤波计算，再取有限数量平均结果的中值滤波
			double[] tempData = new double[10];
			double[] tempCompute;
			// With more than ten values, splits them into chunks of ten plus one shorter
			// remainder, takes each chunk's median, then takes the median of those medians.
			// Example: 25 values give chunks of 10, 10 and 5, so three medians.
			if (values.length % 10 == 0) {
				tempCompute = new double[values.length / 10];
			} else {
				tempCompute = new double[(values.length / 10) + 1];
			}
			for (int i = 0; i < tempCompute.length; i++) {
				if (values.length - i * 10 >= 10) {
					// tempData is reused for every full chunk. The copy overwrites all ten slots
					// before each recursive call sorts it.
					System.arraycopy(values, i * 10, tempData, 0, 10);
					tempCompute[i] = getAverageByMedianFilter(tempData);
				} else {
					double[] tempValue = new double[values.length - i * 10];
					System.arraycopy(values, i * 10, tempValue, 0, values.length
							- i * 10);
					tempCompute[i] = getAverageByMedianFilter(tempValue);
				}
			}
			// The recursion ends because each level has about a tenth as many values. Example: 150
			// values give 15 medians, which split again into chunks of 10 and 5.
			value = getAverageByMedianFilter(tempCompute);
		}
		return value;
	}

	/**
	 * 窗口均值算法
	 * 
	 * @param group
	 * @param values
	 * @return
	 */
	public double getAverageWindowBy(int group, double[] values) {
		double value = 0;
		// Returns 0 for empty input or for fewer values than buckets. As calculate uses it, group
		// equals the length.
		if (values.length <= 0 || values.length < group) {
			return value;
		}
		// With a single bucket the result is the plain mean.
		if (group == 1) {
			for (int i = 0; i < values.length; i++) {
				value += values[i];
			}
			value /= values.length;
			return value;
		}
		// Sorts the caller's array in place. It then cuts the span from smallest to largest value
		// into group buckets of width (max - min) / (group - 1), the first ending at min + width.
		Arrays.sort(values);
		int pos_avg_range[], sort_pos_avg_range[], four_avg_pos[];
		pos_avg_range = new int[group];
		sort_pos_avg_range = new int[group];
		int right_pos1 = 0;
		int right_pos2 = 0;
		int pos1, pos2;
		// 确定每个范围内的点数
		double end_val = values[values.length - 1];
		double start_val = values[0];
		double step_val = (end_val - start_val) / (group - 1);
		double threhold_val = start_val + step_val;
		int pos = 0;
		// Walks the sorted values once. A value above the current threshold moves on by one bucket
		// only, even if it also lies beyond that bucket's end, and the threshold rises by one
		// width.
		for (int i = 0; i < values.length; i++) {
			if (values[i] <= threhold_val) {
				pos_avg_range[pos]++;
			} else {
				pos++;
				threhold_val += step_val;
				pos_avg_range[pos]++;
			}
		}
		// 确定每个范围内点数的指针
		System.arraycopy(pos_avg_range, 0, sort_pos_avg_range, 0, group);
		// Sorting a copy of the counts gives the largest and second largest count. The two loops
		// below find the first bucket holding each, so when those counts are equal both loops pick
		// the same bucket.
		Arrays.sort(sort_pos_avg_range);
		for (int i = 0; i < group; i++) {
			if (pos_avg_range[i] == sort_pos_avg_range[group - 1]) {
				right_pos1 = i;
				break;
			}
		}
		for (int i = 0; i < group; i++) {
			if (pos_avg_range[i] == sort_pos_avg_range[group - 2]) {
				right_pos2 = i;
				break;
			}
		}
		four_avg_pos = new int[] { 0, 0, 0, 0 };
		// 按点数从大到小排列的两个区间的起始及终点值
		// 1号区间点的个数为n，则起始值为0的指针总和（从0编号区间到1区间之间各区间点总个数的和（n-1））
		// 终点为起始值+该区间的个数-1
		for (int i = 0; i < right_pos1; i++) {
			four_avg_pos[0] += pos_avg_range[i];
		}
		pos1 = four_avg_pos[0];
		four_avg_pos[1] = four_avg_pos[0] + pos_avg_range[right_pos1] - 1;
		four_avg_pos[0] = (pos_avg_range[right_pos1] > 1) ? (four_avg_pos[0] + 1)
				: (pos1 + pos_avg_range[right_pos1] - 1);
		// 2号区间情况跟1一样
		for (int i = 0; i < right_pos2; i++) {
			four_avg_pos[2] += pos_avg_range[i];
		}
		pos2 = four_avg_pos[2];
		four_avg_pos[3] = four_avg_pos[2] + pos_avg_range[right_pos2] - 1;
		four_avg_pos[2] = (pos_avg_range[right_pos2] > 1) ? (four_avg_pos[2] + 1)
				: (pos2 + pos_avg_range[right_pos2] - 1);
		// Averages the start and end values of both buckets. Example: 1, 2, 3, 10 with group 4
		// gives width 3 and counts 3, 1, 0, 0. Indexes 1, 2, 3, 3 then give (2 + 3 + 10 + 10) / 4
		// = 6.25.
		value = values[four_avg_pos[0]];
		value += values[four_avg_pos[1]];
		value += values[four_avg_pos[2]];
		value += values[four_avg_pos[3]];
		value /= 4;
		return value;
	}

	/**
	 * 获取pointCollection List<AveragePoint>
	 * 
	 * @return
	 */
	public List<AveragePoint> getInnerList() {
		// Returns the backing list itself, not a copy, so edits made through it skip the null
		// checks in add and addAll.
		return mInnerList;
	}

	public int indexOf(AveragePoint object) {
		return this.mInnerList.indexOf(object);
	}

	@Override
	public boolean isEmpty() {
		return this.mInnerList.isEmpty();
	}

	@Override
	public Iterator<AveragePoint> iterator() {
		return this.mInnerList.iterator();
	}

	@Override
	public boolean remove(Object object) {
		return this.mInnerList.remove(object);
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		return this.mInnerList.removeAll(collection);
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		return this.mInnerList.retainAll(collection);
	}

	@Override
	public int size() {
		return this.mInnerList.size();
	}

	@Override
	public Object[] toArray() {
		return this.mInnerList.toArray();
	}

	@Override
	public boolean add(AveragePoint object) {
		// Null points are refused with false because calculate reads each point's fields.
		if (object == null) {
			return false;
		}
		return this.mInnerList.add(object);
	}

	/**
	 * Removes by index, unlike remove(Object), which matches with equals. AveragePoint does not
	 * override equals, so that match is by identity.
	 */
	public AveragePoint remove(int location) {
		return this.mInnerList.remove(location);
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return this.mInnerList.toArray(array);
	}
}
