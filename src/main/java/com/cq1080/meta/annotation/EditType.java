package com.cq1080.meta.annotation;

/**
 * Edit
 **/
public enum EditType {
	/**
	 * 可以编辑
	 */
	EDIT,
	/**
	 * 不可编辑
	 */
	NONE,
}
