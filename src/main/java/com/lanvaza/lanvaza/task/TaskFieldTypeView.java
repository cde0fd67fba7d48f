/*
 * View contract receiving the field prompts TaskAdditionalFieldsPresenter builds.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.AppFieldType;

import java.util.List;

public interface TaskFieldTypeView extends BaseView {

    void showFieldTypes(List<AppFieldType> fieldTypes);
}
