package com.cq1080.meta.annotation;

/**
 * Print
 **/
public enum PrintType {
	/**
	 * 可以单个打印
	 */
	PRINT,
	/**
	 * 不可打印
	 */
	NONE,
}
