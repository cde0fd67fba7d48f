/*
 * Turns a JSON object holding a "data" array into a RelateFeatureItemData whose list mixes two
 * element types. Each element is checked on its own: one with a "redirectUrl" key becomes a
 * RelateFeatureItem, any other becomes a RelateFeatureMenu, and the list keeps the array's order.
 */
package deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.model.RelateFeatureItem;
import com.lanvaza.model.RelateFeatureItemData;
import com.lanvaza.model.RelateFeatureMenu;
import com.lanvaza.utils.DateTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 将 data 数组中的元素按是否含有 redirectUrl 解析为 RelateFeatureItem 或 RelateFeatureMenu
 */

public class RelateFeatureItemDataDeserializer implements JsonDeserializer<RelateFeatureItemData> {
    @Override
    public RelateFeatureItemData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Built afresh on each call with only the Date adapter, so elements are mapped by
        // reflection plus DateTypeAdapter; the passed context is not used.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();
        RelateFeatureItemData item = new RelateFeatureItemData();
        item.data = new ArrayList<>();
        JsonObject dataObj = json.getAsJsonObject();
        // A missing "data" key or a non-array value throws here, and a non-object element throws
        // at getAsJsonObject below.
        Iterator<JsonElement> dataItr = dataObj.get("data").getAsJsonArray().iterator();
        JsonObject feature;
        while (dataItr.hasNext()) {
            feature = dataItr.next().getAsJsonObject();
            // has() is true even for "redirectUrl": null, so such an element still becomes an
            // item; e.g. [{"redirectUrl":"u"},{"name":"m"}] yields an item, then a menu.
            if (feature.has("redirectUrl")) {
                item.data.add(gson.fromJson(feature, RelateFeatureItem.class));
            } else {
                item.data.add(gson.fromJson(feature, RelateFeatureMenu.class));
            }
        }
        return item;
    }
}
