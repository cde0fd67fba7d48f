/*
 * Checks that the project board lists the project fields in the order saved in the organization's
 * field settings. Two project-bound text fields are inserted straight into the store. Their ids
 * are saved as the chosen list, and the names on the board are read back.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.customfield.CustomFieldIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The organization's project board shows the project fields chosen in its field settings, in
 * their order.
 */
public class ProjectBoardTest extends ProjectJobsTest {

    @Test
    public void theBoardShowsTheFieldsChosenInItsSettingsInTheirOrder() {
        List<String> ids = new ArrayList<>();
        for (String name : new String[] {"Client", "Phase"}) {
            JsonObject field = new JsonObject();
            field.addProperty("_organizationId", organization.get_id());
            field.addProperty("name", name);
            field.addProperty("type", "text");
            field.addProperty("boundType", "project");
            // Inserting each id at index 0 reverses creation order: Client then Phase gives
            // [Phase, Client]. The expected order can therefore only come from the saved list, not
            // from insertion order.
            ids.add(0, backend.store().insert("customfields", field).get("_id").getAsString());
        }
        // ProjectManagerFieldActivity's Save hands the ids to the board (CustomFieldPresenter).
        CustomFieldIds chosen = new CustomFieldIds();
        chosen.setCustomfieldIds(ids);
        new ProjectGroup().updateCustomFieldIds(organization.get_id(), chosen).blockingAwait();
        List<String> names = new ArrayList<>();
        for (CustomField field : new ProjectGroup().getProjectBoard(organization.get_id()).blockingFirst().getCustomfields()) {
            names.add(field.getName());
        }
        // Phase comes before Client here, matching the saved ids rather than the order the fields
        // were created.
        assertEquals(Arrays.asList("Phase", "Client"), names);
    }
}
