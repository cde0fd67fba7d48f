/*
 * Response wrapping a list of relations, exposed only through its getter.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.Relation;
import java.io.Serializable;
import java.util.List;

public class RelationResponse implements Serializable {

    private List<Relation> relations;

    public List<Relation> getRelations() {
        return relations;
    }
}
