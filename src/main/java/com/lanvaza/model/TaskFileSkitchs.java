/*
 * Wraps the list of Skitch items that Gson reads from a response's result key; the getter and
 * setter expose that list as it is.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TaskFileSkitchs implements Serializable {

    @SerializedName("result")
    public List<Skitch> result;

    public List<Skitch> getResult() {
        return result;
    }

    public void setResult(List<Skitch> list) {
        result = list;
    }
}
