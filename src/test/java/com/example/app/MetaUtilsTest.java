/*
 * Builds the tree of the test Goods for each test and checks what MetaUtils.getMeta copies. It
 * covers keys, names, flags, the order of inherited fields, the nesting of list element types and
 * the two sources of search options.
 */
package com.example.app;

import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cq1080.meta.MetaUtils;
import com.cq1080.meta.annotation.ContentType;
import com.cq1080.meta.annotation.DeleteType;
import com.cq1080.meta.annotation.EditType;
import com.cq1080.meta.annotation.ExportType;
import com.cq1080.meta.bean.MetaData;

import java.util.List;

import org.junit.jupiter.api.Test;

class MetaUtilsTest {

    private final MetaData goods = MetaUtils.getMeta(Goods.class);

    @Test
    void namesAndCopiesFlagsOfClassAndFields() {
        assertEquals("Goods", goods.getKey());
        assertEquals("com.example.app.Goods", goods.getPath());
        assertEquals("商品", goods.getName());
        // The name comes from @ApiModel rather than displayName, so the flag stays false.
        assertFalse(goods.isDisplayName());
        assertEquals(DeleteType.NONE, goods.getDelete());
        assertEquals(ExportType.EXPORT, goods.getExport());
        // Goods does not set edit, so EDIT here is the annotation's default copied by the builder.
        assertEquals(EditType.EDIT, goods.getEdit());
        // id comes first from Base, and note is left out because it has no @Meta.
        assertEquals("id name status unit categories", goods.getSubs().stream().map(MetaData::getKey).collect(joining(" ")));
        MetaData id = goods.getSubs().get(0);
        assertEquals("编号", id.getName());
        assertTrue(id.isDisplayName() && id.isSortable() && !id.isSearchable());
        MetaData name = goods.getSubs().get(1);
        assertEquals("名称", name.getName());
        assertTrue(name.isSearchable());
        assertEquals(ContentType.TEXTAREA, name.getType());
        assertEquals(1, name.getSort());
        // String has no @Meta, so name gets no subs; it is neither an enum nor given options, so
        // its search option is null.
        assertNull(name.getSubs());
        assertNull(name.getSearchOption());
    }

    @Test
    void nestsElementTypesButNotTheClassBeingBuilt() {
        MetaData categories = goods.getSubs().get(4);
        // The path is the element type of List<Category>, not List itself.
        assertEquals("com.example.app.Goods$Category", categories.getPath());
        assertEquals("title parent", categories.getSubs().stream().map(MetaData::getKey).collect(joining(" ")));
        // When parent is reached, Category is already in the building set, so the recursion stops
        // here.
        MetaData parent = categories.getSubs().get(1);
        assertEquals("上级", parent.getName());
        assertNull(parent.getPath());
        assertNull(parent.getSubs());
    }

    @Test
    void optionsComeFromEnumConstantsOrOptions() {
        // Constant OFF has no @Meta, so its name is the constant name and its color is null.
        assertEquals("ON_SALE:在售:green OFF:OFF:null", options(goods.getSubs().get(2).getSearchOption()));
        assertEquals("1:件:red box:box:red", options(goods.getSubs().get(3).getSearchOption()));
    }

    /**
     * Joins each option as key:name:color so a whole list compares in one assertion.
     */
    private static String options(List<MetaData.SearchOption> options) {
        return options.stream().map(o -> o.getKey() + ":" + o.getName() + ":" + o.getColor()).collect(joining(" "));
    }
}
