package com.cq1080.meta.annotation;

/**
 * Export
 **/
public enum ExportType {
	/**
	 * 可以批量选择导出
	 */
	EXPORT,
	/**
	 * 不可导出
	 */
	NONE,
}
