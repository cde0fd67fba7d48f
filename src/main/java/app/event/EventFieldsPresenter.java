/*
 * Works out which fields of an event are still blank and whether the current user may fill each
 * one, then hands the result to a FieldsCallback. The constructor only stores its inputs. start()
 * builds an EventPermissionChecker from the token, runs the two fixed recurrence and reminder
 * checks, then walks the scene fields in their given order and reports the list once. Each entry
 * is an AppFieldType carrying a numeric type code and a permission flag.
 */
package app.event;

import com.lanvaza.model.AppFieldType;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.permission.event.EventAction;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.ValidationUtils;

import app.core.EventLogic;
import app.core.RolePermissions;
import app.node.permission.EventPermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class EventFieldsPresenter extends BasePresenter {
    private FieldsCallback view;
    private EventPermissionChecker permissionChecker;
    private Project project;
    private Event event;
    List<SceneField> sceneFields;
    List<AppFieldType> fieldTypes;

    public EventFieldsPresenter(FieldsCallback view, Project project, Event event, List<SceneField> sceneFields) {
        this.view = view;
        this.event = event;
        this.sceneFields = sceneFields;
        this.project = project;
        fieldTypes = new ArrayList<>();
    }
    @Override
    public void start() {
        super.start();
        permissionChecker = new EventPermissionChecker(getToken());
        // Nothing is reported unless the event and scene fields are non-null and either a project
        // was given or the event has no project; otherwise the callback is never called.
        if ((EventLogic.hasNoProject(event) || project != null) && event != null && sceneFields != null) {
            permissionChecker.setProject(project);
            permissionChecker.setEvent(event);
            // Cleared so that a second start() rebuilds the list instead of appending duplicates.
            fieldTypes.clear();
            if (event.getRecurrence() == null || event.getRecurrence().length == 0) {
                AppFieldType field = new AppFieldType(0);
                // Recurrence and reminder entries use the event-level UPDATE check, not the
                // per-field role rules applied below.
                field.setHasPermission(permissionChecker.check(EventAction.UPDATE));
                fieldTypes.add(field);
            }
            if (event.getReminders() == null || event.getReminders().length == 0) {
                AppFieldType field = new AppFieldType(1);
                field.setHasPermission(permissionChecker.check(EventAction.UPDATE));
                fieldTypes.add(field);
            }
            for (SceneField sceneField : sceneFields) {
                // Computed once per scene field before the switch; field types other than the four
                // handled cases add nothing.
                boolean hasPermission = canEditField(sceneField, project);
                switch (sceneField.getFieldType()) {
                    case "customfield":
                        boolean isFilled = false;
                        if (event.getCustomFields() != null && !event.getCustomFields().isEmpty()) {
                            for (CustomField customField : event.getCustomFields()) {
                                // Matched by custom field id, and the first match decides; with no
                                // match, or no custom fields at all, the field counts as unfilled.
                                if (customField.get_customfieldId().equals(sceneField.get_customfieldId())) {
                                    isFilled = customField.isFilled();
                                    break;
                                }
                            }
                        }
                        // Added only when unfilled and either the scene field has no custom field
                        // definition or its type is not flagged unsupported; an unfilled field of
                        // an unsupported type is dropped.
                        if (!isFilled && (sceneField.getCustomField() == null || !CustomField.isNotSupportType(sceneField.getCustomField().getType()))) {
                            AppFieldType field = new AppFieldType(2);
                            field.setCustomField(sceneField.getCustomField());
                            field.setHasPermission(hasPermission);
                            fieldTypes.add(field);
                        }
                        break;
                    case "tag":
                        if (event.getTagIds() == null || event.getTagIds().length == 0) {
                            AppFieldType field = new AppFieldType(8);
                            field.setHasPermission(hasPermission);
                            fieldTypes.add(field);
                        }
                        break;
                    case "content":
                        if (ValidationUtils.isEmpty(event.getContent())) {
                            AppFieldType field = new AppFieldType(6);
                            // The scene field's default value is carried along as the default
                            // note.
                            field.setDefaultNote(sceneField.getDefaultValue());
                            field.setHasPermission(hasPermission);
                            fieldTypes.add(field);
                        }
                        break;
                    case "location":
                        if (ValidationUtils.isEmpty(event.getLocation())) {
                            AppFieldType field = new AppFieldType(9);
                            field.setHasPermission(hasPermission);
                            fieldTypes.add(field);
                        }
                        break;
                }
            }
            // The callback gets the presenter's own list, which the next start() clears and
            // refills.
            view.onFieldsReady(fieldTypes);
        }
    }

    /**
     * Delegates to RolePermissions with the field's allowed roles, member identities and actors,
     * the creator flag, and false as the last argument.
     */
    private boolean canEditField(SceneField sceneField, Project project) {
        return RolePermissions.canAccessProject(project, sceneField.getAllowedRoleIds(), sceneField.getAllowedMemberIdentityIds(),
                sceneField.getAllowedActors(), isCreator(), false);
    }
    /**
     * True when the token from getToken() equals the event's creator id; event must be non-null.
     */
    boolean isCreator() {
        return getToken().equals(event.get_creatorId());
    }
}
