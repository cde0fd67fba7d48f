/*
 * Receives the list of fillable fields that an EventFieldsPresenter builds in start().
 */
package app.event;

import com.lanvaza.model.AppFieldType;

import java.util.List;

public interface FieldsCallback {
    void onFieldsReady(List<AppFieldType> fieldTypes);
}
