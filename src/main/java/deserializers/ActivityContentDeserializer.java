/*
 * Turns a JSON object into Activity.Content when its user field may be either a plain string or a
 * full object. parseUser reads the user field first. The field is then removed from the tree so a
 * plain Gson can bind the remaining fields, and setRemovedUser attaches the parsed user
 * afterwards. Input that is not an object, and any exception during binding, yields an empty
 * Content.
 */
package deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.model.Activity;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.utils.LogUtils;

import java.lang.reflect.Type;

/**
 * 活动内容反序列化器
 * 处理活动内容中 user 字段可能是字符串或对象的情况
 */
public class ActivityContentDeserializer implements JsonDeserializer<Activity.Content> {
    
    @Override
    public Activity.Content deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) 
            throws JsonParseException {
        if (json == null || json.isJsonNull() || !json.isJsonObject()) {
            return new Activity.Content();
        }
        
        try {
            JsonObject jsonObject = json.getAsJsonObject();
            
            // 先提取 user 字段
            JsonElement userElement = jsonObject.get("user");
            SimpleUser removedUser = parseUser(userElement);
            
            // 移除 user 字段
            if (userElement != null) {
                // Removing the key changes the caller's tree, so deserializing the same element
                // again finds no user.
                jsonObject.remove("user");
            }
            
            // 使用标准的 Gson 反序列化剩余字段
            Gson standardGson = new Gson();
            Activity.Content content = standardGson.fromJson(jsonObject, Activity.Content.class);
            
            // 设置解析出的 user
            if (removedUser != null) {
                content.setRemovedUser(removedUser);
            }
            
            return content;
        } catch (Exception e) {
            LogUtils.error("ActivityContentDeserializer", "Error deserializing Activity.Content", e);
            // 失败时返回空 Content，不含 user
            return new Activity.Content();
        }
    }
    
    /**
     * Returns a SimpleUser with the name set to the string for a JSON string, a bound SimpleUser
     * for an object, and null for null, numbers, booleans or arrays. For example, "abc" yields a
     * user named abc.
     */
    private SimpleUser parseUser(JsonElement userElement) {
        if (userElement == null || userElement.isJsonNull()) {
            return null;
        }
        
        try {
            // 如果是字符串类型
            if (userElement.isJsonPrimitive() && userElement.getAsJsonPrimitive().isString()) {
                String userIdOrName = userElement.getAsString();
                SimpleUser user = new SimpleUser();
                user.setName(userIdOrName);
                LogUtils.debug("ActivityContentDeserializer", "Parsed user field as string: " + userIdOrName);
                return user;
            } 
            
            // 如果是对象类型
            if (userElement.isJsonObject()) {
                Gson standardGson = new Gson();
                SimpleUser user = standardGson.fromJson(userElement, SimpleUser.class);
                LogUtils.debug("ActivityContentDeserializer", "Parsed user field as object");
                return user;
            }
        } catch (Exception e) {
            // When binding the object fails, only its name member is salvaged. A name that is
            // itself an object makes getAsString throw here; that exception reaches deserialize,
            // which returns an empty Content.
            LogUtils.warn("ActivityContentDeserializer", "Failed to parse user field, trying fallback");
            
            // 降级处理：尝试提取 name 字段
            if (userElement.isJsonObject()) {
                JsonObject userObj = userElement.getAsJsonObject();
                if (userObj.has("name") && !userObj.get("name").isJsonNull()) {
                    SimpleUser user = new SimpleUser();
                    user.setName(userObj.get("name").getAsString());
                    return user;
                }
            }
        }
        
        return null;
    }
}
