/*
 * Boots the test application with addition-package set and checks the /manage/meta endpoints over
 * MockMvc: the list of scanned classes, the tree for a class or for the type a handler returns,
 * and null data for unknown keys. It also checks the searchable subs from MetaService, and that
 * persistence hands the MetaService bean to MetaUtils. The property lists an extra package and a
 * space after the comma, which the first test's name says are trimmed.
 */
package com.example.app;

import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.cq1080.meta.MetaUtils;
import com.cq1080.meta.bean.MetaData;
import com.cq1080.meta.service.MetaService;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The application lies outside com.cq1080, so its classes are found only through addition-package.
 */
@SpringBootTest(classes = ShopApplication.class,
        properties = "com.cq1080.meta.addition-package=com.example.none, com.example.app")
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class MetaAutoConfigurationTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private MetaService metaService;

    @Test
    void listsClassesScannedInTrimmedAdditionPackage() throws Exception {
        // Finds com.example.app.Goods among the listed paths, named from its @ApiModel value.
        mvc.perform(get("/manage/meta/path"))
                .andExpect(jsonPath("$.data[?(@.path == 'com.example.app.Goods')].name").value("商品"));
    }

    @Test
    void answersTheTreeOfAClass() throws Exception {
        // subs[4] is categories and its subs[1] is parent, so this reaches two levels down the
        // tree.
        mvc.perform(get("/manage/meta").param("path", "com.example.app.Goods"))
                .andExpect(jsonPath("$.data.name").value("商品"))
                .andExpect(jsonPath("$.data.subs[4].subs[1].name").value("上级"));
    }

    @Test
    void answersTheMetaOfTheTypeAHandlerReturns() throws Exception {
        // The handler for GET /goods returns API<List<Goods>>, and the answer is the tree of the
        // element type Goods.
        mvc.perform(get("/manage/meta").param("url", "true").param("path", "get_/goods"))
                .andExpect(jsonPath("$.data.path").value("com.example.app.Goods"));
    }

    @Test
    void answersNoDataForAnUnknownClassOrKey(CapturedOutput output) throws Exception {
        mvc.perform(get("/manage/meta").param("path", "com.example.app.None"))
                .andExpect(content().string("{\"data\":null}"));
        // No handler serves POST /goods, so this key also answers null data.
        mvc.perform(get("/manage/meta").param("url", "true").param("path", "post_/goods"))
                .andExpect(content().string("{\"data\":null}"));
        // The unknown class name is also printed to standard output.
        assertTrue(output.getOut().contains("meta not found:com.example.app.None"));
    }

    @Test
    void givesTheSearchableSubs() {
        // Only name and status set searchable = true; id, unit and categories leave it false.
        assertEquals("name status", metaService.getSearchableMeta(Goods.class).stream()
                .map(MetaData::getKey).collect(joining(" ")));
    }

    @Test
    void handsTheServiceToMetaUtilsWhenPersistenceIsOn() {
        // A second context on a random port turns persistence on; try-with-resources closes it
        // before the test ends.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(ShopApplication.class)
                .run("--server.port=0", "--com.cq1080.meta.persistence=true")) {
            // Reads the private static field directly, since MetaUtils offers no getter for it.
            assertSame(context.getBean(MetaService.class), ReflectionTestUtils.getField(MetaUtils.class, "metaService"));
        }
    }
}
