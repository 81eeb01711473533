/*
 * Stand-in for the maker's REST response wrapper com.cq1080.rest.API, which no registry serves:
 * only what this library and its applications call. It answers as JSON {"data": ...}.
 */
package com.cq1080.rest;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * REST response carrying data
 */
@Data
@AllArgsConstructor
public class API<T> {
    private T data;

    /**
     * @param data the data to answer
     * @return API carrying data
     */
    public static <T> API<T> ok(T data) {
        return new API<>(data);
    }
}
