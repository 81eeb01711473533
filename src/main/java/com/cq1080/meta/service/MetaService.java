/*
 * Builds and serves a registry of classes marked @Meta. During init it scans com.cq1080 plus any
 * configured extra packages and records each annotated class as a PathItem keyed by its type name.
 * Once the application is ready, it walks every Spring MVC handler and indexes those whose generic
 * return type resolves to a @Meta class under a "method_url" key. Lookups run url key to class,
 * class to type name, then type name to MetaData; MetaData is built lazily by MetaUtils and
 * cached. The URL index is only filled on ApplicationReadyEvent, so getMetaByUrl returns null
 * before that.
 */
package com.cq1080.meta.service;

import com.cq1080.meta.MetaConfig;
import com.cq1080.meta.MetaUtils;
import com.cq1080.meta.annotation.Meta;
import com.cq1080.meta.bean.MetaData;
import com.cq1080.meta.bean.PathItem;

import io.swagger.annotations.ApiModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.reflections.Reflections;
import org.reflections.scanners.SubTypesScanner;
import org.reflections.scanners.TypeAnnotationsScanner;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Service;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * 提供对外 Meta 元数据查询相关功能
 */
@Service
public class MetaService implements ApplicationListener<ApplicationReadyEvent> {

    private final static Logger log = LoggerFactory.getLogger(MetaService.class);

    private MetaConfig metaConfig;

    /**
     * path -> PathItem
     */
    private Map<String, PathItem> clazzMap = new HashMap<>();

    /**
     * path -> MetaData
     */
    private Map<String, MetaData> metaMap = new ConcurrentHashMap<>();

    /**
     * 请求地址 -> 返回类型
     */
    private Map<String, Class> urlReturnTypeMap = new HashMap<>();

    /**
     * Only read in onApplicationEvent, to enumerate the registered handler methods.
     */
    @Resource
    private RequestMappingHandlerMapping mapping;

    @Autowired
    public void setMetaConfig(MetaConfig metaConfig) {
        this.metaConfig = metaConfig;
    }

    @PostConstruct
    @SuppressWarnings("unchecked")
    private void init() {
        Collection<URL> urls = getUrl();
        Reflections reflections = new Reflections(new ConfigurationBuilder().addUrls(urls)
                .setScanners(new TypeAnnotationsScanner(), new SubTypesScanner()));
        Set<Class<?>> types = reflections.getTypesAnnotatedWith(Meta.class);
        types.forEach(it -> {
            Meta meta = it.getAnnotation(Meta.class);
            // The display name comes from @Meta.displayName, else from @ApiModel.value when that
            // annotation exists; with neither, the name stays empty.
            String name = meta != null ? meta.displayName() : "";
            ApiModel apiModel = it.getAnnotation(ApiModel.class);
            if (StringUtils.isEmpty(name) && apiModel != null) {
                name = apiModel.value();
            }
            clazzMap.put(it.getTypeName(), PathItem.builder()
                    .clazz(it)
                    .path(it.getTypeName())
                    .name(name)
                    .build());
        });

        // When persistence is off, init returns here, so neither updateDataBase nor
        // MetaUtils.setMetaService runs.
        if (!metaConfig.isPersistence()) {
            return;
        }
        updateDataBase();
        MetaUtils.setMetaService(this);
    }

    // TODO: 数据持久化，功能待开发
    private void updateDataBase() {

    }

    /**
     * 根据 MetaData 的 path 获取 MetaData
     * @param path com.xxxx.xxx.Meta
     * @return MetaData
     */
    @SuppressWarnings("rawtypes")
    public MetaData getMeta(String path) {
        // On a cache miss the class comes from the scan results. An unknown path logs a warning
        // and returns null without caching, so later calls look it up again. Two concurrent misses
        // may both build the MetaData, and the later put replaces the earlier one.
        MetaData meta = metaMap.get(path);
        if (meta == null) {
            PathItem item = clazzMap.get(path);
            if (item == null) {
                log.warn("meta not found:{}", path);
                return null;
            }
            meta = MetaUtils.getMeta(item.getClazz());
            metaMap.put(path, meta);
        }
        return meta;
    }
    
    /**
     * 获取 request mapping url 对应的 MetaData
     * @param url request mapping url
     * @return MetaData
     */
    public MetaData getMetaByUrl(String url) {
        // The argument is the combined key, for example "get_/manage/order/list", not a bare URL.
        Class clazz = urlReturnTypeMap.get(url);
        if (clazz == null) {
            return null;
        }
        String path = clazz.getTypeName();
        return getMeta(path);
    }

    /**
     * 根据类型获取 MetaData
     * @param clazz 需要有 @Meta 注解修饰
     * @return MetaData
     */
    public MetaData getMeta(Class clazz) {
        return getMeta(clazz.getTypeName());
    }

    /**
     * 获取所有的meta路径
     * @return 所有的 PathItem
     */
    public Collection<PathItem> getAllPath() {
        // HashMap.values() is a live view of the registry, not a copy.
        return clazzMap.values();
    }

    /**
     * 获取子类中可以用于查询的meta
     * @param clazz class
     * @return 可用于查询的 MetaData
     */
    public List<MetaData> getSearchableMeta(Class clazz) {
        // getMeta returns null for a class the scan did not register, so clazz must carry @Meta
        // and lie in a scanned package.
        return getMeta(clazz.getTypeName()).getSubs()
                .stream()
                .filter(MetaData::isSearchable)
                .collect(Collectors.toList());
    }

    private Collection<URL> getUrl() {
        if (StringUtils.isEmpty(metaConfig.getAdditionPackage())) {
            return ClasspathHelper.forPackage("com.cq1080");
        }

        // com.cq1080 is always scanned. Extra packages are split on commas, each entry trimmed.
        List<String> list = new ArrayList<>(Collections.singletonList("com.cq1080"));
        Collections.addAll(list, StringUtils.stripAll(metaConfig.getAdditionPackage().split(",")));

        // Merges the classpath URLs found for each package into one list. The identity list is
        // mutated in place, and URLs shared by several packages are kept more than once.
        return list.stream().map(ClasspathHelper::forPackage).reduce(new ArrayList<>(), (a, b) -> {
            a.addAll(b);
            return a;
        });
    }

    /**
     * 索引所有接口方法，查找满足条件的返回值，存储 request mapping -> return type
     * @param event the event to respond to
     */
    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        mapping.getHandlerMethods().forEach(new BiConsumer<RequestMappingInfo, HandlerMethod>() {
            @Override
            public void accept(RequestMappingInfo requestMappingInfo, HandlerMethod handlerMethod) {
                // Each pattern is indexed once per declared HTTP method. A mapping that declares
                // no method has an empty method set, so it is never indexed.
                requestMappingInfo.getPatternsCondition().getPatterns().forEach(url ->
                        requestMappingInfo.getMethodsCondition().getMethods().forEach(method ->
                                getUrlTypeInfo(method.name(), url, handlerMethod)));
            }
        });
    }

    private void getUrlTypeInfo(String method, String url, HandlerMethod handlerMethod) {
        // For example, ResponseEntity<List<Order>> resolves through List<Order> to Order. A raw
        // return type such as API is skipped.
        Type returnType = handlerMethod.getMethod().getGenericReturnType();
        if (!(returnType instanceof ParameterizedType)) {
            return;
        }

        Type finalType = getFinalType(((ParameterizedType) returnType).getActualTypeArguments());
        if (finalType == null) {
            return;
        }

        // Type variables and wildcards are not Class instances, so they are not indexed.
        if (!(finalType instanceof Class)) {
            return;
        }

        Class<?> clazz = (Class<?>) finalType;

        if (!clazz.isAnnotationPresent(Meta.class)) {
            return;
        }

        // RequestMethod.GET with "/manage/order/list" gives "get_/manage/order/list". A later
        // handler with the same key overwrites the earlier entry.
        String key = method.toLowerCase() + "_" + url;
        urlReturnTypeMap.put(key, clazz);
        log.info("Indexed Meta: {} -> {}", key, clazz.getTypeName());
    }


    /**
     * Only the first type argument is examined at each level, so Map<K, V> resolves through K. An
     * empty argument array yields null.
     */
    private Type getFinalType(Type[] type) {
        for (Type t : type) {
            if (t instanceof ParameterizedType) {
                return getFinalType(((ParameterizedType) t).getActualTypeArguments());
            }
            return t;
        }
        return null;
    }

}
