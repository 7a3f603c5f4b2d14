package com.calbelio.vdownloader.utils;

import java.io.Serializable;

/**
 * One name/value pair of a request or of the stored domain list (DomainManager writes lists of
 * these with ObjectOutputStream).
 */
public class QueryParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String value;

    public QueryParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
