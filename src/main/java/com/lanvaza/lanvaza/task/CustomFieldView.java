/*
 * Contract for a view that displays a custom field or reports an error.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.CustomField;

public interface CustomFieldView extends BaseView {
    void showCustomField(CustomField field);
    void showError(Throwable error);
}
