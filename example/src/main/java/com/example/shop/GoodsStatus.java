/*
 * Goods states whose display names and colors become the search options of a GoodsStatus field.
 */
package com.example.shop;

import com.cq1080.meta.annotation.Meta;

public enum GoodsStatus {
    @Meta(displayName = "在售", color = "green")
    ON_SALE,
    @Meta(displayName = "售罄", color = "red")
    SOLD_OUT
}
