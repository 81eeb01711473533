/*
 * Holds settings bound from properties under the com.cq1080.meta prefix, with accessors generated
 * by Lombok.
 */
package com.cq1080.meta;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "com.cq1080.meta")
@Data
public class MetaConfig {
    private boolean persistence;
    private String additionPackage;
}
