/*
 * The type is fixed by the constructor; url and id start empty and have no setters, so their
 * getters never return null.
 */
package com.valderen.teacher.module.home.model;

/**
 * A banner page. The home banner's pages are local placeholders told apart by type (1 or 2), so
 * their url and id stay empty.
 */
public class BannerModel {

    private final int type;
    private String url = "";
    private String id = "";

    public BannerModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
