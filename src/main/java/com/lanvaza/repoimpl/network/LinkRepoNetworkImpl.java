/*
 * Deletes links and loads linked objects over the network, and how each ObjectLink is parsed
 * depends on which client a method uses. getLinkDetailService registers LinkedDataDeserializer,
 * which fills data from the "data" object by linkedType. getLinkParentService registers
 * ParentLinkDeserializer, which fills data from the "parent" object by parentType. getLinkDetail
 * and getLinkedObjects go through the first, getParentLinks through the second, and deleteLink
 * uses the plain client. Both deserializers mark a link "none" when its type string matches none
 * of the constants they check.
 */
package com.lanvaza.repoimpl.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.ObjectLink;
import com.lanvaza.model.Post;
import com.lanvaza.model.ScenarioFieldConfig;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TestCase;
import com.lanvaza.model.Work;
import com.lanvaza.model.integration.Evernote;
import com.lanvaza.model.integration.GitIntegration;
import com.lanvaza.model.integration.Github;
import com.lanvaza.model.integration.Jinshuju;
import com.lanvaza.model.integration.ProcessOn;
import com.lanvaza.model.integration.Standard;
import com.lanvaza.model.integration.Web;
import com.lanvaza.model.integration.Wechat;
import com.lanvaza.model.integration.Weibo;
import com.lanvaza.model.integration.YinXiangBiJi;
import com.lanvaza.model.integration.Zhihu;
import com.lanvaza.repo.LinkRepo;
import com.lanvaza.utils.ISODateAdapter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class LinkRepoNetworkImpl implements LinkRepo {


    /**
     * Plain client; only deleteLink uses it, since a Completable carries no ObjectLink to parse.
     */
    private CoreApi getBasicLinkService() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    /**
     * Registers a different adapter for ObjectLink than getLinkParentService, so the two clients
     * are not interchangeable: this one expects "linkedType" and "data", the other "parentType"
     * and "parent".
     */
    private CoreApi getLinkDetailService() {
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(ObjectLink.class, new LinkedDataDeserializer());
    }

    private CoreApi getLinkParentService() {
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(ObjectLink.class, new ParentLinkDeserializer());
    }

    /**
     * Parses a link in two passes. The first reads the whole object as an ObjectLink with default
     * rules, and the second reads the "data" object again as the class that linkedType names.
     */
    private class LinkedDataDeserializer implements JsonDeserializer<ObjectLink> {
        @Override
        public ObjectLink deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            // A new Gson that knows only ISODateAdapter, so parsing ObjectLink below does not
            // re-enter this deserializer.
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new ISODateAdapter());
            Gson gson = builder.create();

            JsonObject jsonObject = json.getAsJsonObject();
            ObjectLink objectLink = gson.fromJson(jsonObject, ObjectLink.class);
            // Returns null instead of calling setters on a null result.
            if (objectLink == null) {
                return null;
            }
            // linkedType is required, because an absent key makes get return null and getAsString
            // throw NullPointerException. Each matched branch also needs "data" to be a JSON
            // object.
            String linkedType = jsonObject.get("linkedType").getAsString();
            // Each branch compares the string with one ObjectLinkType constant's toString(). For
            // example, linkedType "post" parses "data" as a Post.
            if (ObjectLink.ObjectLinkType.task.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Task.class));
            } else if (ObjectLink.ObjectLinkType.aoneworkitem.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), ObjectLink.AoneWorkItem.class));
            } else if (ObjectLink.ObjectLinkType.post.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Post.class));
            } else if (ObjectLink.ObjectLinkType.work.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Work.class));
            } else if (ObjectLink.ObjectLinkType.event.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Event.class));
            } else if (ObjectLink.ObjectLinkType.entry.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Entry.class));
            } else if (ObjectLink.ObjectLinkType.weibo.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Weibo.class));
            } else if (ObjectLink.ObjectLinkType.github.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Github.class));
            } else if (ObjectLink.ObjectLinkType.gitintegration.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), GitIntegration.class));
            } else if (ObjectLink.ObjectLinkType.evernote.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Evernote.class));
            } else if (ObjectLink.ObjectLinkType.processon.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), ProcessOn.class));
            } else if (ObjectLink.ObjectLinkType.jinshuju.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Jinshuju.class));
            } else if (ObjectLink.ObjectLinkType.yinxiang.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), YinXiangBiJi.class));
            } else if (ObjectLink.ObjectLinkType.collection.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Collection.class));
            } else if (ObjectLink.ObjectLinkType.standard.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Standard.class));
                // A standard link whose consumer name is "Thoughts" is relabelled "thoughts" while
                // its data stays a Standard. A null consumer skips the relabel.
                if (((Standard) objectLink.getData()).consumer != null && ((Standard) objectLink.getData()).consumer.name.equals("Thoughts")) {
                    objectLink.setLinkedType("thoughts");
                }
            } else if (ObjectLink.ObjectLinkType.testcase.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), TestCase.class));
            } else if (ObjectLink.ObjectLinkType.wechat.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Wechat.class));
            } else if (ObjectLink.ObjectLinkType.web.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Web.class));
            } else if (ObjectLink.ObjectLinkType.zhihu.toString().equals(linkedType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("data").getAsJsonObject(), Zhihu.class));
            } else {
                // Unmatched types keep whatever data the first pass produced but are marked
                // "none".
                objectLink.setLinkedType("none");
            }
            return objectLink;
        }
    }

    /**
     * Parses a link seen from its parent side: the type comes from "parentType" and the object
     * from "parent", which must be present as a JSON object.
     */
    private class ParentLinkDeserializer implements JsonDeserializer<ObjectLink> {
        @Override
        public ObjectLink deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new ISODateAdapter());
            Gson gson = builder.create();

            JsonObject jsonObject = json.getAsJsonObject();
            ObjectLink objectLink = gson.fromJson(jsonObject, ObjectLink.class);
            if (objectLink == null) {
                return null;
            }
            String parentType = jsonObject.get("parentType").getAsString();
            // parentType is copied into linkedType first, so callers read the type from the same
            // field whichever deserializer ran. The final else overwrites it with "none" for
            // unmatched types.
            objectLink.setLinkedType(parentType);
            // scenariofieldconfig and stage are optional, and a missing key gives null so the
            // setter is skipped. Both are read before the type dispatch, so even an unmatched
            // parentType keeps them.
            JsonElement scenarioFieldConfigElement = jsonObject.get("parent").getAsJsonObject().get("scenariofieldconfig");
            if (scenarioFieldConfigElement != null) {
                objectLink.setScenarioFieldConfig(gson.fromJson(scenarioFieldConfigElement.getAsJsonObject(), ScenarioFieldConfig.class));
            }
            JsonElement stageElement = jsonObject.get("parent").getAsJsonObject().get("stage");
            if (stageElement != null) {
                objectLink.setStage(gson.fromJson(stageElement.getAsJsonObject(), Stage.class));
            }
            // For task, aoneworkitem, post, work, event, entry and testcase, the parsed parent's
            // id is also stored as _linkedId. For example, a "task" parent yields data as a Task
            // and _linkedId equal to that Task's get_id().
            if (ObjectLink.ObjectLinkType.task.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), Task.class));
                objectLink.set_linkedId(((Task) (objectLink.getData())).get_id());
            } else if (ObjectLink.ObjectLinkType.aoneworkitem.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), ObjectLink.AoneWorkItem.class));
                // AoneWorkItem exposes its id as the field id rather than through get_id().
                objectLink.set_linkedId(((ObjectLink.AoneWorkItem) (objectLink.getData())).id);
            } else if (ObjectLink.ObjectLinkType.post.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), Post.class));
                objectLink.set_linkedId(((Post) (objectLink.getData())).get_id());
            } else if (ObjectLink.ObjectLinkType.work.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), Work.class));
                objectLink.set_linkedId(((Work) (objectLink.getData())).get_id());
            } else if (ObjectLink.ObjectLinkType.event.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), Event.class));
                objectLink.set_linkedId(((Event) (objectLink.getData())).get_id());
            } else if (ObjectLink.ObjectLinkType.entry.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), Entry.class));
                objectLink.set_linkedId(((Entry) (objectLink.getData())).get_id());
            } else if (ObjectLink.ObjectLinkType.weibo.toString().equals(parentType)) {
                // weibo, github, gitintegration, evernote, processon, jinshuju, yinxiang,
                // collection and standard set data only and leave _linkedId as the first pass left
                // it.
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), Weibo.class));
            } else if (ObjectLink.ObjectLinkType.github.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), Github.class));
            } else if (ObjectLink.ObjectLinkType.gitintegration.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), GitIntegration.class));
            } else if (ObjectLink.ObjectLinkType.evernote.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), Evernote.class));
            } else if (ObjectLink.ObjectLinkType.processon.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), ProcessOn.class));
            } else if (ObjectLink.ObjectLinkType.jinshuju.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), Jinshuju.class));
            } else if (ObjectLink.ObjectLinkType.yinxiang.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), YinXiangBiJi.class));
            } else if (ObjectLink.ObjectLinkType.collection.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), Collection.class));
            } else if (ObjectLink.ObjectLinkType.standard.toString().equals(parentType)) {
                // There is no "Thoughts" relabel here, unlike in LinkedDataDeserializer.
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), Standard.class));
            } else if (ObjectLink.ObjectLinkType.testcase.toString().equals(parentType)) {
                objectLink.setData(gson.fromJson(jsonObject.get("parent").getAsJsonObject(), TestCase.class));
                objectLink.set_linkedId(((TestCase) (objectLink.getData())).get_id());
            } else {
                objectLink.setLinkedType("none");
            }
            return objectLink;
        }
    }

    @Override
    public Completable deleteLink(String linkId) {
        return getBasicLinkService().deleteLink(linkId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ObjectLink> getLinkDetail(String linkId, String parentId, String linkedId, String linkedType) {
        // linkedType is sent as a request argument, but parsing is driven by the linkedType inside
        // the response.
        return getLinkDetailService().getLinkDetail(linkId, parentId, linkedId, linkedType).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<ObjectLink>> getParentLinks(String organizationId, String parentId) {
        // Each list element is parsed by ParentLinkDeserializer, so every link's type and data
        // come from its parent side.
        return getLinkParentService().getParentLinks(organizationId, parentId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<ObjectLink>> getLinkedObjects(String linkId, String linkedId) {
        // Uses the detail deserializer, so each element is dispatched by its own linkedType and
        // "data".
        return getLinkDetailService().getLinkedObjects(linkId, linkedId)
                .subscribeOn(Schedulers.io());
    }
}
