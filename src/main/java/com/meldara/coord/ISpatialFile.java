package com.meldara.coord;

/**
 * 空间数据文件接口
 */
public interface ISpatialFile {
	/**
	 * These are the values getType returns; DamInfo returns DAM. Each type needs its own distinct
	 * value.
	 */
	int REF = 0;
	int DAM = 1;				// 坐标系统定义文件

    /**
     * 获取文件类型
     *
     * @return 文件类型
     */
    int getType();

    /**
     * 获取文件名称
     *
     * @return 文件名称
     */
    String getName();

    /**
     * 获取文件路径
     *
     * @return 文件路径
     */
    String getSpatialPath();

    /**
     * 设置文件路径
     *
     * @param path 文件路径
     */
    void setSpatialPath(String path);

    /**
     * 另存文件并设置路径
     *
     * @param path 另存的文件路径
     * @return true：成功 false：失败
     */
    boolean commit(String path);
    
    /**
     * 保存文件
     * @return true：成功 false：失败
     */
    boolean commit();
}
