package com.example.shop;

import com.cq1080.rest.API;

import java.util.Arrays;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * An application that adds the library: its @Meta classes lie outside com.cq1080, so
 * application.properties names their package in com.cq1080.meta.addition-package.
 */
@SpringBootApplication
@RestController
public class ShopApplication {

    private final List<Goods> goods = Arrays.asList(
            new Goods("苹果", GoodsStatus.ON_SALE, new Category("水果", null), "1"),
            new Goods("茶叶", GoodsStatus.SOLD_OUT, new Category("饮品", null), "2"));

    public static void main(String[] args) {
        SpringApplication.run(ShopApplication.class, args);
    }

    @GetMapping("/goods")
    public API<List<Goods>> goods() {
        return API.ok(goods);
    }
}
