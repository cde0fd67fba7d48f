/*
 * Parses a task change payload into a TaskDelta and records whether storyPoint was sent as an
 * explicit JSON null, which plain field mapping cannot tell apart from the key being absent.
 */
package deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.utils.DateTypeAdapter;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * TaskDelta 的解析
 * storyPoint 字段为 null 时，标记为清除了 storyPoint
 */
public class TaskDeltaDeserializer implements JsonDeserializer<TaskDelta> {
    /**
     * Has no adapter for TaskDelta itself, so fromJson below maps fields by reflection instead of
     * calling back into this deserializer.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .registerTypeAdapter(CustomField.class, new CustomFieldAdapter())
            .create();

    @Override
    public TaskDelta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            JsonObject taskFields = json.getAsJsonObject();
            TaskDelta task = gson.fromJson(json, TaskDelta.class);
            if (taskFields != null) {
                // Example: {"storyPoint":null} sets true, while {} or {"storyPoint":3} sets false.
                boolean isClearStoryPoint = taskFields.has("storyPoint")
                        && taskFields.get("storyPoint") instanceof JsonNull;
                task.setClearStoryPoint(isClearStoryPoint);
            }
            return task;
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new JsonParseException(e);
        }
    }
}
