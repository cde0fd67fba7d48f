/*
 * Contract for a screen that receives organization and project custom fields together as two
 * lists.
 */
package app.project.ui;

import com.lanvaza.model.CustomField;

import java.util.List;

import callback.ListCallback;

public interface CustomFieldView extends ListCallback {

    void showCustomFieldPair(List<CustomField> organizationCustomFields, List<CustomField> projectCustomFields);
}
