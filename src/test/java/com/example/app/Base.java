/*
 * Superclass whose id field MetaUtils lists before the fields of the subclass.
 */
package com.example.app;

import com.cq1080.meta.annotation.Meta;

public class Base {
    @Meta(displayName = "编号", sortable = true)
    private Long id;
}
