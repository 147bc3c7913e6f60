/*
 * Holds a single tag name; BookBean keeps a list of these.
 */
package com.fenvator.hgzs.android.bean;

/**
 * 标签对象
 */
public class TagBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
