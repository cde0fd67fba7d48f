package com.lanvaza.model.response;

import java.io.Serializable;

/**
 * Where to open the page that creates a value of an advanced field.
 */
public class AdvancedFieldCreateUrlResponse implements Serializable {

    private String redirect;

    public String getRedirect() {
        return redirect;
    }
}
