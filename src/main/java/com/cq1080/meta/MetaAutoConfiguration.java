/*
 * Registers the metadata service and its controller as Spring beans and turns on binding of
 * MetaConfig properties; Spring passes the MetaService bean into the controller factory method
 * below.
 */
package com.cq1080.meta;

import com.cq1080.meta.controller.Cq1080MetaController;
import com.cq1080.meta.service.MetaService;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(MetaConfig.class)
public class MetaAutoConfiguration {

	@Bean
	public Cq1080MetaController cq1080MetaController(MetaService metaService) {
		return new Cq1080MetaController(metaService);
	}

	@Bean
	public MetaService metaService() {
		return new MetaService();
	}

}
