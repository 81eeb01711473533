package com.cq1080.meta.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta 备注
 **/
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Meta {
	/**
	 * 用于查询的字段
	 *
	 * @return boolean is field searchable
	 */
	boolean searchable() default false;

	/**
	 * 展示在主列表中显示的字段
	 *
	 * @return boolean
	 */
	boolean displayInList() default false;

	/**
	 * 展示全名的字段
	 *
	 * @return String
	 */
	String displayName() default "";

	/**
	 * 当值只有一个的时候按照values替换
	 *
	 * @return String[]
	 */
	String[] values() default {};

	/**
	 * 删除时候用来定位的字段，默认是 id
	 *
	 * @return String
	 */
	String deleteKey() default "id";

	/**
	 * 是否可以插入
	 *
	 * @return boolean
	 */
	boolean insertable() default true;

	/**
	 * 是否可以删除
	 *
	 * @return DeleteType
	 */
	DeleteType delete() default DeleteType.DELETE;

	/**
	 * 是否可以编辑
	 *
	 * @return EditType
	 */

	EditType edit() default EditType.EDIT;

	/**
	 * 是否可以批量选择导出
	 *
	 * @return ExportType
	 */

	ExportType export() default ExportType.NONE;

	/**
	 * 是否可以单个打印
	 *
	 * @return PrintType
	 */

	PrintType print() default PrintType.NONE;

	/**
	 * 列表展示内容的字体颜色
	 * 支持 css 的任意类型
	 *
	 * @return String
	 */
	String color() default "";

	/**
	 * 是否可排序
	 *
	 * @return boolean
	 */

	boolean sortable() default false;

	/**
	 * 是否点击打开链接
	 *
	 * @return boolean
	 */

	boolean clickable() default false;

	/**
	 * 顺序
	 *
	 * @return int
	 */
	int sort() default -1;

	/**
	 * 类型
	 *
	 * @return ContentType
	 */

	ContentType type() default ContentType.TEXT;

	/**
	 * 属性
	 * 用来展示内容的字段
	 *
	 * @return String
	 */

	String displayKey() default "";

	/**
	 * 选择项的请求路径
	 * TYPE 为选择框的时候
	 * 从改路径加载元数据
	 * 数据需要为：
	 * [{
	 * label: string;
	 * value: number|string;
	 * }]
	 * 这样的类型数组
	 *
	 * @return String
	 */
	String optionsUrl() default "";

	/**
	 * 联表查询
	 * 将对应关联表中的主键列名写入
	 *
	 * @return String
	 */

	String joinTable() default "";

	/**
	 * 静态的选项可以用这个
	 *
	 * @return String[]
	 */

	String[] options() default {};

	/**
	 * 时间格式化
	 * 时间类字段可以使用，默认是 YYYY-MM-DD HH:mm:ss
	 *
	 * @return String
	 */

	String dateFormat() default "YYYY-MM-DD HH:mm:ss";


}
