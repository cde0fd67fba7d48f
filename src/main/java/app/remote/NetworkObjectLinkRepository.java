/*
 * Fetches, creates and deletes links between objects through the remote API, using three API
 * objects from the shared factory. Deletes use a plain API object; creation and the reverse
 * listing parse each ObjectLink through ObjectLinkDeserializer; getObjectLinks uses
 * ParentLinkDeserializer. Both deserializers first map the JSON onto ObjectLink by field name,
 * then read a type string and parse one nested object into the model class it names, storing it as
 * the link's data. ObjectLinkDeserializer reads linkedType and the "data" object.
 * ParentLinkDeserializer reads parentType and the "parent" object, also taking stage,
 * scenario-field config and, for some types, the linked id from it. A type string that neither
 * deserializer knows sets linkedType to "none".
 */
package app.remote;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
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
import com.lanvaza.utils.DateTypeAdapter;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import api.LanvazaApi;
import api2.ObjectLinkApi;
import com.lanvaza.reactivex.RxSchedulers;

public class NetworkObjectLinkRepository implements ObjectLinkApi {
  private LanvazaApi coreApi() {
    return CoreApiFactory.getSharedInstance().buildTbApi();
  }

  /**
   * Builds an API whose Gson routes every ObjectLink through ObjectLinkDeserializer, including the
   * elements of returned lists.
   */
  private LanvazaApi objectLinkApi() {
    return CoreApiFactory.getSharedInstance().buildTbApiWithTypeAdapter(ObjectLink.class,
      new ObjectLinkDeserializer());
  }

  /**
   * Same as objectLinkApi, but each ObjectLink is parsed by ParentLinkDeserializer.
   */
  private LanvazaApi parentLinkApi() {
    return CoreApiFactory.getSharedInstance().buildTbApiWithTypeAdapter(ObjectLink.class,
      new ParentLinkDeserializer());
  }

  @Override
  public Completable deleteObjectLink(String linkId) {
    return coreApi().deleteObjectLink(linkId).subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<ObjectLink> createObjectLink(String objectType, String objectId, String linkedType,
                                                 String linkedId) {
    return objectLinkApi().createLink(objectType, objectId, linkedType, linkedId)
      .subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<List<ObjectLink>> getObjectLinks(String linkedType, String linkedId) {
    // Uses ParentLinkDeserializer, so each returned link describes its parent object: linkedType
    // holds the parentType and data holds the parsed parent.
    return parentLinkApi().getObjectLinksV2(linkedType, linkedId).subscribeOn(RxSchedulers.io());
  }

  @Override
  public Observable<List<ObjectLink>> getReverseObjectLinks(String linkedType, String pageToken) {
    // Uses ObjectLinkDeserializer, so each link's data is typed by its linkedType.
    return objectLinkApi().getObjectLinks(linkedType, pageToken).subscribeOn(RxSchedulers.io());
  }

  private class ObjectLinkDeserializer implements com.google.gson.JsonDeserializer<ObjectLink> {

    @Override
    public ObjectLink deserialize(
      com.google.gson.JsonElement json, Type type, com.google.gson.JsonDeserializationContext context)
      throws JsonParseException {
      // A fresh Gson, with only the Date adapter registered, is built on every call. Because it
      // has no ObjectLink adapter, fromJson below maps fields by reflection; handing the object to
      // context would re-enter this deserializer instead.
      Gson gson = new com.google.gson.GsonBuilder()
        .registerTypeAdapter(Date.class, new DateTypeAdapter())
        .create();

      // Throws IllegalStateException when the element is not a JSON object, so every link must
      // arrive as an object.
      JsonObject jsonObj = json.getAsJsonObject();

      ObjectLink objectLink = gson.fromJson(jsonObj, ObjectLink.class);
      if (objectLink == null) {
        return null;
      }

      // linkedType must be present: a missing key makes get return null, and getAsString then
      // throws NullPointerException. The chain compares the value with each ObjectLinkType's
      // toString, and the first match reads "data", which must itself be a JSON object, as that
      // branch's class.
      String linkedType = jsonObj.get("linkedType").getAsString();
      if (ObjectLink.ObjectLinkType.task.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Task.class));
      } else if (ObjectLink.ObjectLinkType.aoneworkitem.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), ObjectLink.AoneWorkItem.class));
      } else if (ObjectLink.ObjectLinkType.post.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Post.class));
      } else if (ObjectLink.ObjectLinkType.work.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Work.class));
      } else if (ObjectLink.ObjectLinkType.event.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Event.class));
      } else if (ObjectLink.ObjectLinkType.entry.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Entry.class));
      } else if (ObjectLink.ObjectLinkType.weibo.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Weibo.class));
      } else if (ObjectLink.ObjectLinkType.github.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Github.class));
      } else if (ObjectLink.ObjectLinkType.gitintegration.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), GitIntegration.class));
      } else if (ObjectLink.ObjectLinkType.evernote.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Evernote.class));
      } else if (ObjectLink.ObjectLinkType.processon.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), ProcessOn.class));
      } else if (ObjectLink.ObjectLinkType.jinshuju.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Jinshuju.class));
      } else if (ObjectLink.ObjectLinkType.yinxiang.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), YinXiangBiJi.class));
      } else if (ObjectLink.ObjectLinkType.collection.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Collection.class));
      } else if (ObjectLink.ObjectLinkType.standard.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Standard.class));
        // A standard link whose consumer name is exactly "Thoughts" is relabelled with linkedType
        // "thoughts"; when consumer is null, the link keeps its original type.
        if (((Standard)objectLink.getData()).consumer != null &&
          ((Standard)objectLink.getData()).consumer.name.equals("Thoughts")) {
          objectLink.setLinkedType("thoughts");
        }
      } else if (ObjectLink.ObjectLinkType.testcase.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), TestCase.class));
      } else if (ObjectLink.ObjectLinkType.wechat.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Wechat.class));
      } else if (ObjectLink.ObjectLinkType.web.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Web.class));
      } else if (ObjectLink.ObjectLinkType.zhihu.toString().equals(linkedType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("data").getAsJsonObject(), Zhihu.class));
      } else {
        // For unrecognised types, data is not replaced here and the link is marked "none".
        objectLink.setLinkedType("none");
      }

      return objectLink;
    }
  }

  private class ParentLinkDeserializer implements com.google.gson.JsonDeserializer<ObjectLink> {

    @Override
    public ObjectLink deserialize(com.google.gson.JsonElement json, Type type,
                                  com.google.gson.JsonDeserializationContext context)
        throws JsonParseException {
      Gson gson = new com.google.gson.GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter())
          .create();

      // As in ObjectLinkDeserializer, a non-object element throws IllegalStateException, and the
      // dedicated Gson above keeps fromJson from recursing into this class.
      JsonObject jsonObj = json.getAsJsonObject();

      ObjectLink objectLink = gson.fromJson(jsonObj, ObjectLink.class);
      if (objectLink == null) {
        return null;
      }

      // parentType is required, since a missing key throws, and it overwrites linkedType. For this
      // listing the link is therefore described by its parent; only the "none" fallback below
      // replaces this value.
      String parentType= jsonObj.get("parentType").getAsString();
      objectLink.setLinkedType(parentType);

      // The "parent" object is required, because getAsJsonObject is called on it directly.
      // scenariofieldconfig and stage inside it are optional and are set only when present, before
      // the type-specific parse.
      com.google.gson.JsonElement scenarioFieldConfigElement =
          jsonObj.get("parent").getAsJsonObject().get("scenariofieldconfig");
      if (scenarioFieldConfigElement != null) {
        objectLink.setScenarioFieldConfig(gson.fromJson(scenarioFieldConfigElement.getAsJsonObject(),
            ScenarioFieldConfig.class));
      }
      com.google.gson.JsonElement stageElement = jsonObj.get("parent").getAsJsonObject().get("stage");
      if (stageElement != null) {
        objectLink.setStage(gson.fromJson(stageElement.getAsJsonObject(), Stage.class));
      }

      // For task, aoneworkitem, post, work, event, entry and testcase, the parent's id replaces
      // _linkedId; for the other known types, _linkedId keeps its reflective value. AoneWorkItem
      // exposes its id as the field id, while the rest use get_id(). wechat, web and zhihu have no
      // branch here, so they end as "none".
      if (ObjectLink.ObjectLinkType.task.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), Task.class));
        objectLink.set_linkedId(((Task)objectLink.getData()).get_id());
      } else if (ObjectLink.ObjectLinkType.aoneworkitem.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), ObjectLink.AoneWorkItem.class));
        objectLink.set_linkedId(((ObjectLink.AoneWorkItem) objectLink.getData()).id);
      } else if (ObjectLink.ObjectLinkType.post.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), Post.class));
        objectLink.set_linkedId(((Post)objectLink.getData()).get_id());
      } else if (ObjectLink.ObjectLinkType.work.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), Work.class));
        objectLink.set_linkedId(((Work)objectLink.getData()).get_id());
      } else if (ObjectLink.ObjectLinkType.event.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), Event.class));
        objectLink.set_linkedId(((Event)objectLink.getData()).get_id());
      } else if (ObjectLink.ObjectLinkType.entry.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), Entry.class));
        objectLink.set_linkedId(((Entry)objectLink.getData()).get_id());
      } else if (ObjectLink.ObjectLinkType.weibo.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), Weibo.class));
      } else if (ObjectLink.ObjectLinkType.github.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), Github.class));
      } else if (ObjectLink.ObjectLinkType.gitintegration.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), GitIntegration.class));
      } else if (ObjectLink.ObjectLinkType.evernote.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), Evernote.class));
      } else if (ObjectLink.ObjectLinkType.processon.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), ProcessOn.class));
      } else if (ObjectLink.ObjectLinkType.jinshuju.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), Jinshuju.class));
      } else if (ObjectLink.ObjectLinkType.yinxiang.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), YinXiangBiJi.class));
      } else if (ObjectLink.ObjectLinkType.collection.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), Collection.class));
      } else if (ObjectLink.ObjectLinkType.standard.toString().equals(parentType)) {
        // No "Thoughts" relabelling is done for standard parents, unlike in
        // ObjectLinkDeserializer.
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), Standard.class));
      } else if (ObjectLink.ObjectLinkType.testcase.toString().equals(parentType)) {
        objectLink.setData(gson.fromJson(jsonObj.get("parent").getAsJsonObject(), TestCase.class));
        objectLink.set_linkedId(((TestCase)objectLink.getData()).get_id());
      } else {
        // Replaces the parentType that was set above as linkedType; data is not replaced.
        objectLink.setLinkedType("none");
      }

      return objectLink;
    }
  }
}
