/*
 * One Gson with both adapters registered serves every test. Each test parses a JSON literal and
 * checks the model's getters, and the first also writes the field back to a JSON tree to check
 * what gets serialised.
 */
package deserializers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.response.TaskDelta;

import org.junit.Test;

/**
 * The API's custom field JSON read into and written back from the model, as the network
 * clients register these adapters.
 */
public class CustomFieldAdapterTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(CustomField.class, new CustomFieldAdapter())
            .registerTypeAdapter(TaskDelta.class, new TaskDeltaDeserializer())
            .create();

    @Test
    public void choiceValueIsReadAndWrittenBackUnderValue() {
        // A dropDown field's "value" array should be read as choices, whose selected title is
        // High, while workValues stays null.
        CustomField field = gson.fromJson("{\"_id\":\"f1\",\"name\":\"Level\",\"type\":\"dropDown\","
                + "\"value\":[{\"id\":\"c2\",\"title\":\"High\"}]}", CustomField.class);
        assertEquals("High", field.getSelectedCustomFieldValueTitle());
        assertNull(field.getWorkValues());

        // Written back, the choices must sit under "value" again, with no customFieldValues key in
        // the output.
        JsonObject out = gson.toJsonTree(field, CustomField.class).getAsJsonObject();
        assertEquals("c2", out.getAsJsonArray("value").get(0).getAsJsonObject().get("id").getAsString());
        assertFalse(out.has("customFieldValues"));
    }

    @Test
    public void workTypeValueGoesToWorkValues() {
        // With type work, the same "value" key fills workValues instead: one entry in, one entry
        // out, and customFieldValues stays null.
        CustomField field = gson.fromJson("{\"type\":\"work\",\"value\":[{\"_id\":\"w1\",\"fileName\":\"a.pdf\"}]}",
                CustomField.class);
        assertEquals(1, field.getWorkValues().size());
        assertNull(field.getCustomFieldValues());
    }

    @Test
    public void explicitNullStoryPointMarksItCleared() {
        // An explicit null and an absent key must differ: only the explicit null sets the clear
        // flag.
        assertTrue(gson.fromJson("{\"storyPoint\":null}", TaskDelta.class).isClearStoryPoint());
        assertFalse(gson.fromJson("{\"content\":\"x\"}", TaskDelta.class).isClearStoryPoint());
    }
}
