/*
 * Sends custom-field lookups and task updates to the remote API. Two private builders each ask the
 * shared CoreApiFactory for a client with one extra type adapter: valueApi() for
 * CustomFieldValueResponse and fieldApi() for CustomField. The choice lookup uses valueApi() and
 * sets no scheduler. The four task updates use fieldApi(), wrap the field id and their list into a
 * request body, and subscribe on SchedulerProvider.io().
 */
package app.remote;

import api.LanvazaApi;
import api2.CustomFieldService;
import schedulers.SchedulerProvider;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.UpdateCustomFieldValueEntityRequest;
import com.lanvaza.model.request.UpdateCustomFieldValueRequest;
import com.lanvaza.model.request.UpdateWorkCustomFieldValueRequest;
import com.lanvaza.model.response.CustomFieldValueResponse;
import deserializers.CustomFieldAdapter;
import deserializers.CustomFieldValueResponseDeserializer;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

public class CustomFieldNetworkRepo implements CustomFieldService {

    /**
     * Registers CustomFieldValueResponseDeserializer for CustomFieldValueResponse, so
     * getCustomFieldValues can parse its response. Another client is built on every call.
     */
    private LanvazaApi valueApi() {
      return CoreApiFactory.getSharedInstance()
              .buildTbApiWithTypeAdapter(CustomFieldValueResponse.class, new CustomFieldValueResponseDeserializer());
    }

    /**
     * Registers CustomFieldAdapter for CustomField, so the task returned by the update calls is
     * parsed with that adapter.
     */
    private LanvazaApi fieldApi() {
      return CoreApiFactory.getSharedInstance()
          .buildTbApiWithTypeAdapter(CustomField.class, new CustomFieldAdapter());
    }

    @Override
    public Single<CustomFieldValueResponse> getCustomFieldValues(String projectId, String customFieldKey, String optionKey) {
      // No subscribeOn is applied, so the request runs on the subscribing thread unless the caller
      // adds a scheduler.
      return valueApi().getCustomFieldChoices(projectId, customFieldKey, optionKey);
    }

    @Override
    public Observable<Task> updateCustomFieldValues(String taskId, String customFieldId, List<CustomFieldValue> customFieldValues) {
      return fieldApi()
              .updateTaskCustomFields(taskId, new UpdateCustomFieldValueRequest(customFieldId, customFieldValues))
              .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Task> setCustomFieldValues(String taskId, String customFieldId, List<CustomFieldValue> customFieldValues) {
      // Builds exactly the same request to the same endpoint as updateCustomFieldValues.
      return fieldApi()
              .updateTaskCustomFields(taskId, new UpdateCustomFieldValueRequest(customFieldId, customFieldValues))
              .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Task> clearCustomFieldValues(String taskId, String customFieldId, List<CustomFieldValue> customFieldValuesDelete) {
      // The list goes in an UpdateCustomFieldValueEntityRequest to the separate entity endpoint,
      // not to updateTaskCustomFields.
      return fieldApi()
              .updateTaskCustomFieldEntity(taskId, new UpdateCustomFieldValueEntityRequest(customFieldId, customFieldValuesDelete))
              .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Task> attachWorksToTask(String taskId, String customFieldId, List<Work> works) {
      // Work objects travel in their own UpdateWorkCustomFieldValueRequest body, alongside the
      // custom field id.
      return fieldApi()
              .updateTaskWorkCustomFields(taskId, new UpdateWorkCustomFieldValueRequest(customFieldId, works))
              .subscribeOn(SchedulerProvider.io());
    }
}
