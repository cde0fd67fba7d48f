package app.customfield;

import static org.junit.Assert.assertEquals;

import app.util.ViewState;
import backend.Backend;
import backend.SignedUp;

import com.google.gson.JsonParser;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A lookup field's screen (its view model, as AdvancedCustomFieldActivity joins it) offers the
 * field's values less the one that the task holds (read apart, equal by id and title), and its
 * search finds values by their title, none for a word that no title holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedFieldJobTest {

    @Test
    public void aLookupFieldOffersTheValuesThatTheTaskLacksAndFindsThemByTitle() throws InterruptedException {
        Backend backend = SignedUp.start("Ann Lee");
        try {
            String fieldId = backend.store().insert("customfields", JsonParser.parseString("{\"name\":\"Seed lot\",\"type\":\"lookup\","
                    + "\"choices\":[{\"_id\":\"c1\",\"value\":\"Tomato Moneymaker\"},{\"_id\":\"c2\",\"value\":\"Basil Genovese\"}]}")
                    .getAsJsonObject()).get("_id").getAsString();
            CustomField field = new CustomField();
            field.set_customfieldId(fieldId);
            field.setCustomFieldValues(Collections.singletonList(new CustomFieldValue("c1", "Tomato Moneymaker")));
            AdvancedFieldViewModel model = new AdvancedFieldViewModel(field, null, null, null, "org-1");

            List<ViewState<List<CustomFieldValue>>> states = new ArrayList<>();
            model.getRecommendedValues().observeForever(states::add);
            // LiveData posts its states: the loading one may be passed over.
            for (int i = 0; i < 100 && (states.isEmpty() || states.get(states.size() - 1).getState() == com.lanvaza.State.LOADING); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(Collections.singletonList(new CustomFieldValue("c2", "Basil Genovese")), states.get(states.size() - 1).getPayload());
            assertEquals("Tomato Moneymaker", model.searchValues("moneY").blockingFirst().get(0).getTitle());
            assertEquals(0, model.searchValues("pepper").blockingFirst().size());
        } finally {
            backend.stop();
        }
    }
}
