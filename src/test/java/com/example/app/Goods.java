/*
 * Test model for MetaUtils with an inherited field, an enum field, fixed options, a list of a
 * nested @Meta type and an unannotated field that is skipped.
 */
package com.example.app;

import com.cq1080.meta.annotation.ContentType;
import com.cq1080.meta.annotation.DeleteType;
import com.cq1080.meta.annotation.ExportType;
import com.cq1080.meta.annotation.Meta;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@Meta(delete = DeleteType.NONE, export = ExportType.EXPORT)
@ApiModel("商品")
public class Goods extends Base {
    @Meta(searchable = true, type = ContentType.TEXTAREA, sort = 1)
    @ApiModelProperty("名称")
    private String name;

    @Meta(searchable = true)
    private Status status;

    /**
     * "box" has no colon, so it serves as both key and name, and red applies to both options.
     */
    @Meta(options = {"1:件", "box"}, color = "red")
    private String unit;

    @Meta(displayName = "分类")
    private List<Category> categories;

    private String note;

    public enum Status {
        @Meta(displayName = "在售", color = "green")
        ON_SALE,
        OFF
    }

    @Meta(displayName = "分类")
    public static class Category {
        @Meta
        private String title;

        /**
         * Category refers to itself, so while Category is being built, parent is listed without a
         * path or subs.
         */
        @Meta(displayName = "上级")
        private Category parent;
    }
}
