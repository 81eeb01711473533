package com.cq1080.meta.annotation;

/**
 * Delete
 **/
public enum DeleteType {
	/**
	 * 可以删除
	 */
	DELETE,
	/**
	 * 不可删除
	 */
	NONE,
}
