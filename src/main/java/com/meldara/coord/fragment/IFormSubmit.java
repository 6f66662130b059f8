/*
 * Contract between the host activity and its form fragments: saving edits, reporting changes,
 * editability and data.
 */
package com.meldara.coord.fragment;

import com.meldara.coord.DamInfo;

public interface IFormSubmit {
	public void saved();
	public boolean isModify();
	public boolean canEdit();
	public DamInfo getDamInfo();
	
	/**
	 * 判断是否为新数据
	 */
	public boolean isNew();
}
