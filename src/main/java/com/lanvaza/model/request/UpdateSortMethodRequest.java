/*
 * Mutable request body holding one sort method string; the field has package access, so
 * same-package code may also use it directly.
 */
package com.lanvaza.model.request;

public class UpdateSortMethodRequest {
    String sortMethod;

    public UpdateSortMethodRequest(String sortMethod) {
        this.sortMethod = sortMethod;
    }

    public String getSortMethod() {
        return sortMethod;
    }

    public void setSortMethod(String sortMethod) {
        this.sortMethod = sortMethod;
    }
}
