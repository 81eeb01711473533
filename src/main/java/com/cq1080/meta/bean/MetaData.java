/*
 * A plain data holder, built through the Lombok builder, whose fields mirror most attributes of
 * the Meta annotation. The subs list nests further MetaData entries, and searchOption holds key,
 * name and colour choices.
 */
package com.cq1080.meta.bean;

import com.cq1080.meta.annotation.ContentType;
import com.cq1080.meta.annotation.DeleteType;
import com.cq1080.meta.annotation.EditType;
import com.cq1080.meta.annotation.ExportType;
import com.cq1080.meta.annotation.PrintType;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

/**
 * MetaData
 **/
@Data
@Builder
@ToString
public class MetaData {
	private String key;

	private String name;

	private boolean searchable;

	private boolean displayInList;

	/**
	 * Unlike the Meta annotation, where displayName is a string, it is a boolean flag here.
	 */
	private boolean displayName;

	private DeleteType delete;

	private EditType edit;

	private PrintType print;

	private ExportType export;

	private boolean insertable;

	private String deleteKey;

	private List<MetaData> subs;

	private List<SearchOption> searchOption;

	private ContentType type;

	private int sort;

	private boolean sortable;

	private boolean clickable;

	private String path;

	private String optionsUrl;

	private String displayKey;

	private String dateFormat;

	private String joinTable;

	/**
	 * Each option pairs a key with a display name and a colour.
	 */
	@Data
	@Builder
	@ToString
	public static class SearchOption {
		private String key;
		private String name;
		private String color;

	}
}
