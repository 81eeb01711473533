package com.cq1080.meta;

import com.cq1080.meta.annotation.Meta;
import com.cq1080.meta.bean.MetaData;
import com.cq1080.meta.bean.MetaData.SearchOption;
import com.cq1080.meta.service.MetaService;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * 根据 @Meta 注解构建 MetaData
 */
public class MetaUtils {

    private static MetaService metaService;

    /**
     * 设置 MetaService，开启持久化时由 MetaService 调用
     * @param metaService MetaService
     */
    public static void setMetaService(MetaService metaService) {
        MetaUtils.metaService = metaService;
    }

    /**
     * 构建类的 MetaData 树
     * @param clazz 有 @Meta 注解的类
     * @return MetaData
     */
    public static MetaData getMeta(Class<?> clazz) {
        ApiModel apiModel = clazz.getAnnotation(ApiModel.class);
        return builder(clazz.getAnnotation(Meta.class), clazz.getSimpleName(), apiModel == null ? "" : apiModel.value())
                .path(clazz.getTypeName())
                .subs(getSubs(clazz, new HashSet<>()))
                .build();
    }

    /**
     * Entries of the @Meta fields of clazz and its superclasses, superclass fields first. A field
     * of a @Meta type nests, unless that type is already being built higher up the branch.
     */
    private static List<MetaData> getSubs(Class<?> clazz, Set<Class<?>> building) {
        building.add(clazz);
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            fields.addAll(0, Arrays.asList(c.getDeclaredFields()));
        }
        List<MetaData> subs = new ArrayList<>();
        for (Field field : fields) {
            Meta meta = field.getAnnotation(Meta.class);
            if (meta == null) {
                continue;
            }
            ApiModelProperty property = field.getAnnotation(ApiModelProperty.class);
            MetaData.MetaDataBuilder builder = builder(meta, field.getName(), property == null ? "" : property.value())
                    .searchOption(getSearchOption(field, meta));
            Class<?> type = getElementType(field);
            if (type.isAnnotationPresent(Meta.class) && !building.contains(type)) {
                builder.path(type.getTypeName()).subs(getSubs(type, building));
            }
            subs.add(builder.build());
        }
        building.remove(clazz);
        return subs;
    }

    /**
     * Key, name and the attributes copied from meta. A subclass found through its annotated
     * superclass has no @Meta of its own: it keeps only key and name.
     */
    private static MetaData.MetaDataBuilder builder(Meta meta, String key, String defaultName) {
        MetaData.MetaDataBuilder builder = MetaData.builder().key(key).name(defaultName);
        if (meta == null) {
            return builder;
        }
        if (StringUtils.isNotEmpty(meta.displayName())) {
            builder.name(meta.displayName()).displayName(true);
        }
        return builder.searchable(meta.searchable())
                .displayInList(meta.displayInList())
                .deleteKey(meta.deleteKey())
                .insertable(meta.insertable())
                .delete(meta.delete())
                .edit(meta.edit())
                .export(meta.export())
                .print(meta.print())
                .sortable(meta.sortable())
                .clickable(meta.clickable())
                .sort(meta.sort())
                .type(meta.type())
                .displayKey(meta.displayKey())
                .optionsUrl(meta.optionsUrl())
                .joinTable(meta.joinTable())
                .dateFormat(meta.dateFormat());
    }

    /**
     * The element type of an array or a collection, else the field's own type.
     */
    private static Class<?> getElementType(Field field) {
        if (field.getType().isArray()) {
            return field.getType().getComponentType();
        }
        Type type = field.getGenericType();
        if (Collection.class.isAssignableFrom(field.getType()) && type instanceof ParameterizedType) {
            Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (element instanceof Class) {
                return (Class<?>) element;
            }
        }
        return field.getType();
    }

    /**
     * One option per constant of an enum field, else one per entry of options ("key:name", or
     * one word for both), else null.
     */
    private static List<SearchOption> getSearchOption(Field field, Meta meta) {
        if (field.getType().isEnum()) {
            return Arrays.stream(field.getType().getDeclaredFields())
                    .filter(Field::isEnumConstant)
                    .map(constant -> {
                        Meta option = constant.getAnnotation(Meta.class);
                        boolean named = option != null && StringUtils.isNotEmpty(option.displayName());
                        return SearchOption.builder()
                                .key(constant.getName())
                                .name(named ? option.displayName() : constant.getName())
                                .color(option == null ? null : option.color())
                                .build();
                    })
                    .collect(Collectors.toList());
        }
        if (meta.options().length == 0) {
            return null;
        }
        return Arrays.stream(meta.options()).map(option -> {
            String[] pair = option.split(":", 2);
            return SearchOption.builder().key(pair[0]).name(pair[pair.length - 1]).color(meta.color()).build();
        }).collect(Collectors.toList());
    }

}
