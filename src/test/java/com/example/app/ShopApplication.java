/*
 * Minimal test application whose GET /goods handler returns an empty list typed as
 * API<List<Goods>>, which the meta tests resolve to the Goods tree.
 */
package com.example.app;

import com.cq1080.rest.API;

import java.util.Collections;
import java.util.List;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class ShopApplication {
    @GetMapping("/goods")
    public API<List<Goods>> goods() {
        return API.ok(Collections.emptyList());
    }
}
