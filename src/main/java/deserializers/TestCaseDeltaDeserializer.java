/*
 * Parses a test case change payload into a TestCaseDelta, then sets a clear flag for each of seven
 * keys that arrives as an explicit JSON null. Reflective mapping leaves such a field looking the
 * same as an absent one, so these flags are what tells a cleared value from an untouched one.
 */
package deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.response.TestCaseDelta;
import com.lanvaza.utils.DateTypeAdapter;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * TestCaseDelta adapter，用于将 json 解析成 TestCaseDelta，并标记被置为 null 的字段。
 */
public class TestCaseDeltaDeserializer implements JsonDeserializer<TestCaseDelta> {
    /**
     * Holds no adapter for TestCaseDelta, so fromJson maps fields by reflection rather than
     * re-entering this class.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .registerTypeAdapter(CustomField.class, new CustomFieldAdapter())
            .create();

    @Override
    public TestCaseDelta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Throws IllegalStateException, not caught here, when the input is not a JSON object.
        JsonObject data = json.getAsJsonObject();
        TestCaseDelta testCaseDelta = gson.fromJson(json, TestCaseDelta.class);
        if (data != null) {
            // Flags are only ever set to true here; an absent or non-null key leaves the flag at
            // its initial value. Example: {"priority":null,"tagIds":[]} sets only isClearPriority.
            if (data.has("_executorId") && data.get("_executorId").isJsonNull()) {//是否取消了执行者
                testCaseDelta.isClearExecutor = true;
            }
            if (data.has("precondition") && data.get("precondition").isJsonNull()) {//是否取消了前置条件
                testCaseDelta.isClearPrecondition = true;
            }
            if (data.has("priority") && data.get("priority").isJsonNull()) {//是否取消了用例优先级
                testCaseDelta.isClearPriority = true;
            }
            if (data.has("steps") && data.get("steps").isJsonNull()) {//取消了具体的步骤
                testCaseDelta.isClearSteps = true;
            }
            if (data.has("caseType") && data.get("caseType").isJsonNull()) {//取消了测试类型
                testCaseDelta.isClearType = true;
            }
            if (data.has("objectlinksCount") && data.get("objectlinksCount").isJsonNull()) {//是否取消了关联的数量
                testCaseDelta.isClearLinkCount = true;
            }
            if (data.has("tagIds") && data.get("tagIds").isJsonNull()) {//是否取消了标签
                testCaseDelta.isClearTags = true;
            }
        }
        return testCaseDelta;
    }

}
