/*
 * Builds a RelateFeatureItemData from a JSON object whose "data" array mixes items and menus. Each
 * entry is told apart by whether it has "redirectUrl", and all are added to one list in array
 * order. A new Gson, reading Date fields through ISODateAdapter, is built on every call.
 */
package com.lanvaza.repoimpl.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.model.RelateFeatureItem;
import com.lanvaza.model.RelateFeatureItemData;
import com.lanvaza.model.RelateFeatureMenu;
import com.lanvaza.utils.ISODateAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public class RelateFeatureItemDataDeserializer implements JsonDeserializer<RelateFeatureItemData> {

	@Override
	public RelateFeatureItemData deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Date.class, new ISODateAdapter());
		Gson gson = builder.create();
		RelateFeatureItemData items = new RelateFeatureItemData();
		items.data = new ArrayList<>();
		// "data" must be present and must be an array, or this throws. Each element must be a JSON
		// object, or getAsJsonObject throws below.
		JsonArray array = json.getAsJsonObject().get("data").getAsJsonArray();
		for (JsonElement element : array){
			JsonObject object = element.getAsJsonObject();
			// entries with a redirect URL are items, the others are menus
			if (object.has("redirectUrl")){
				RelateFeatureItem relateFeatureItem = gson.fromJson(object, RelateFeatureItem.class);
				items.data.add(relateFeatureItem);
			}else {
				RelateFeatureMenu menu = gson.fromJson(object, RelateFeatureMenu.class);
				items.data.add(menu);
			}
		}
		return items;
	}

}
