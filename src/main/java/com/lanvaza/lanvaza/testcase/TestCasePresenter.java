package com.lanvaza.lanvaza.testcase;

import com.lanvaza.model.AppFieldType;
import com.lanvaza.model.Project;
import com.lanvaza.model.TestCase;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.ValidationUtils;

import app.core.RolePermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the "add content" prompts of a test case: one for each of its scene fields that the case
 * has left empty (case type, priority, precondition), each marked with whether the current user may
 * edit it.
 */
public class TestCasePresenter extends BasePresenter {

    private final Project project;
    private final TestCase testCase;

    public TestCasePresenter(Project project, TestCase testCase) {
        this.project = project;
        this.testCase = testCase;
    }

    /** The prompts for the scene fields given (SceneField items), in their order. */
    public List<AppFieldType> buildFieldTypes(List<?> fields) {
        List<AppFieldType> fieldTypes = new ArrayList<>();
        if (fields == null || testCase == null) {
            return fieldTypes;
        }
        for (Object item : fields) {
            if (!(item instanceof SceneField)) {
                continue;
            }
            SceneField field = (SceneField) item;
            int type;
            if ("caseType".equals(field.getFieldType()) && ValidationUtils.isEmpty(testCase.getType())) {
                type = AppFieldType.TYPE_TESTCASE_TYPE;
            } else if ("priority".equals(field.getFieldType()) && testCase.getPriority() < 0) {
                type = AppFieldType.TYPE_TESTCASE_PRIORITY;
            } else if ("precondition".equals(field.getFieldType()) && ValidationUtils.isEmpty(testCase.getPrecondition())) {
                type = AppFieldType.TYPE_TESTCASE_PRECONDITION;
            } else {
                continue;
            }
            AppFieldType fieldType = new AppFieldType(type);
            fieldType.setHasPermission(RolePermissions.canAccessProject(project, field.getAllowedRoleIds(),
                    field.getAllowedMemberIdentityIds(), field.getAllowedActors(),
                    getUserId().equals(testCase.get_creatorId()), getUserId().equals(testCase.get_executorId())));
            fieldTypes.add(fieldType);
        }
        return fieldTypes;
    }
}
