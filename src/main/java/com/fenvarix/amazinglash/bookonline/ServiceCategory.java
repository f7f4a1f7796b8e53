/*
 * Pairs a category id with its class name, both strings stored as given; the id has a getter and
 * the name only a setter.
 */
package com.fenvarix.amazinglash.bookonline;

/**
 * A service category of the salon (category_iid, category_cclassname).
 */
public class ServiceCategory {
    private String categoryIid;
    private String categoryCclassname;

    public String getCategoryIid() {
        return categoryIid;
    }

    public void setCategoryIid(String categoryIid) {
        this.categoryIid = categoryIid;
    }

    public void setCategoryCclassname(String categoryCclassname) {
        this.categoryCclassname = categoryCclassname;
    }
}
