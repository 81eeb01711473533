package com.cq1080.meta.bean;

import lombok.Builder;
import lombok.Data;

/**
 * PathItem: a scanned @Meta class, its path and name
 **/
@Data
@Builder
public class PathItem {
	private Class<?> clazz;

	private String path;

	private String name;
}
