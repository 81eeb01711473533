/*
 * Goods that the example application serves, annotated for the metadata tree. With no displayName,
 * the class and the name field take their names from the @ApiModel and @ApiModelProperty values.
 */
package com.example.shop;

import com.cq1080.meta.annotation.Meta;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;

@Meta
@ApiModel("商品")
@Data
@AllArgsConstructor
public class Goods {
    @Meta(searchable = true, displayInList = true)
    @ApiModelProperty("名称")
    private String name;

    @Meta(displayName = "状态", searchable = true)
    private GoodsStatus status;

    @Meta(displayName = "分类")
    private Category category;

    /**
     * Each option splits at its first colon into key and name, giving key 1 named 件 and key 2
     * named 箱.
     */
    @Meta(displayName = "单位", options = {"1:件", "2:箱"})
    private String unit;
}
