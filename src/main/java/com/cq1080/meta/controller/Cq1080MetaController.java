/*
 * Exposes read-only endpoints under /manage/meta that hand each request to MetaService and wrap
 * the result in API.ok: one lists every registered meta path, the other returns one MetaData,
 * looked up by class path or by a request-mapping key.
 */
package com.cq1080.meta.controller;

import com.cq1080.meta.service.MetaService;
import com.cq1080.rest.API;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 对外暴露 Meta 数据接口
 */
@Api(tags = "Meta 接口")
@RestController
@RequestMapping("/manage/meta")
public class Cq1080MetaController {

    /**
     * Set once by constructor injection and never reassigned.
     */
    private MetaService metaService;

    public Cq1080MetaController(MetaService metaService) {
        this.metaService = metaService;
    }

    @ApiOperation("获取所有meta的路径")
    @GetMapping("/path")
    public API getAllPath() {
        return API.ok(metaService.getAllPath());
    }

    @ApiOperation(value = "获取meta", notes = "如果 url 为true，格式 方式_url，如 get_/manage/url")
    @GetMapping
    public API getMetaByPath(@RequestParam(required = false, defaultValue = "false") boolean url, @RequestParam String path) {
        // With url=true the path must match the key MetaService builds for its URL index:
        // lowercase HTTP method, an underscore, then the mapping pattern. A key with no match
        // gives null, which is still passed to API.ok.
        if (url) {
            return API.ok(metaService.getMetaByUrl(path));
        }
        return API.ok(metaService.getMeta(path));
    }

}
