/*
 * A named category whose parent is itself a Category, both marked for the metadata tree with
 * display names.
 */
package com.example.shop;

import com.cq1080.meta.annotation.Meta;

import lombok.AllArgsConstructor;
import lombok.Data;

@Meta(displayName = "分类")
@Data
@AllArgsConstructor
public class Category {
    @Meta(displayName = "名称")
    private String name;

    @Meta(displayName = "上级分类")
    private Category parent;
}
