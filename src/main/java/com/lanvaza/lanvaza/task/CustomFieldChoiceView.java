/*
 * View contract for a screen that is handed a list of custom field choices to show.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.CustomField;

import java.util.List;

public interface CustomFieldChoiceView extends BaseView {
    void showChoices(List<CustomField.Choice> choices);
}
