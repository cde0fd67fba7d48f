/*
 * Response wrapping a results list of favorites as an ArrayList, read through its single getter.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.FavoritesModel;
import java.io.Serializable;
import java.util.ArrayList;

public class FavoritesResponse implements Serializable {

    private ArrayList<FavoritesModel> results;

    public ArrayList<FavoritesModel> getResults() {
        return results;
    }
}
