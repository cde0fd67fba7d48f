/*
 * Sends custom-field value updates and reads through CoreApi. The two api builders differ only in
 * the Gson type adapter they register. The updates use fieldApi, which registers
 * CustomFieldTypeAdapter for CustomField. The read uses responseApi, which registers
 * CustomFieldValueResponseTypeAdapter for CustomFieldValueResponse. Each update wraps its
 * arguments in a request object and emits the Task the api returns.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.UpdateCustomFieldValueEntityRequest;
import com.lanvaza.model.request.UpdateCustomFieldValueRequest;
import com.lanvaza.model.request.UpdateWorkCustomFieldValueRequest;
import com.lanvaza.model.response.CustomFieldValueResponse;
import com.lanvaza.repo.CustomFieldRepo;
import com.lanvaza.repoimpl.deserializer.CustomFieldTypeAdapter;
import com.lanvaza.repoimpl.deserializer.CustomFieldValueResponseTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CustomFieldRepoNetworkImpl implements CustomFieldRepo {

    private CoreApi responseApi() {
        // A new adapter instance is built on every call. Whether the CoreApi itself is reused
        // depends on getCoreApiWithTypeAdapter in the factory.
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(CustomFieldValueResponse.class, new CustomFieldValueResponseTypeAdapter());
    }

    private CoreApi fieldApi() {
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(CustomField.class, new CustomFieldTypeAdapter());
    }

    @Override
    public Observable<Task> updateCustomFieldValues(String id, String entityType, List<CustomFieldValue> customfieldValues) {
        return fieldApi().updateCustomFieldValues(id, new UpdateCustomFieldValueRequest(entityType, customfieldValues)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateTaskCustomFieldValues(String id, String entityType, List<CustomFieldValue> customfieldValues) {
        // This sends the same request to the same endpoint as updateCustomFieldValues; the two
        // methods differ only in name.
        return fieldApi().updateCustomFieldValues(id, new UpdateCustomFieldValueRequest(entityType,customfieldValues)).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<CustomFieldValueResponse> getCustomFieldValues(String projectId, String entityType, String entityId) {
        // Only this method uses responseApi, so only the CoreApi that fetches
        // CustomFieldValueResponse bodies here has CustomFieldValueResponseTypeAdapter registered
        // for that type.
        return responseApi().getCustomFieldValues(projectId,entityType, entityId);
    }

    @Override
    public Observable<Task> updateEntityCustomFieldValues(String id, String entityType, List<CustomFieldValue> values) {
        // Unlike the two methods above, this one uses the updateEntityCustomFieldValues endpoint
        // with an UpdateCustomFieldValueEntityRequest body.
        return fieldApi().updateEntityCustomFieldValues(id, new UpdateCustomFieldValueEntityRequest(entityType, values)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateWorkCustomFieldValues(String id, String projectId, List<Work> works) {
        // projectId travels inside the request together with the works list, while id goes as its
        // own argument.
        return fieldApi().updateWorkCustomFieldValues(id, new UpdateWorkCustomFieldValueRequest(projectId, works)).subscribeOn(Schedulers.io());
    }
}
