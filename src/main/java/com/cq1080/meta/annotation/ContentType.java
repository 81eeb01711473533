package com.cq1080.meta.annotation;

/**
 * Type
 **/
public enum ContentType {
	/**
	 * 文本
	 */
	TEXT,
	/**
	 * 图片（多张）
	 */
	IMAGE,
	/**
	 * 视频
	 */
	VIDEO,
	/**
	 * 链接
	 */
	LINK,
	/**
	 * 时间戳
	 */

	TIMESTAMP,
	/**
	 * 文本域
	 */
	TEXTAREA,
	/**
	 * 密码
	 */
	PASSWORD,
	/**
	 * 音频
	 */
	AUDIO,
}
