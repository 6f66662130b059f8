package com.meldara.coord;

/**
 * 按行列数组序列化
 */
interface IArraySerialize {
	/**
	 * 获取每行内容的分隔符
	 *
	 * @return String
	 */
	String getSplit();

	/**
	 * 序列化
	 */
	void toSerialize();

	/**
	 * 反序列化
	 *
	 * @param columns   每行列集合
	 */
	void deserialize(String[] columns);
}
