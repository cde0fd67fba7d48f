/*
 * Holds a project with its list of manager fields, and offers static helpers that sort or filter
 * lists of these holders by the value of one chosen field. Each helper copies the input list, then
 * walks every holder's manager fields. The field whose id equals the chosen field's id is marked
 * selected and stored as the holder's matched field; all others are marked unselected. The helpers
 * then split, filter or sort using that matched field's selected value title or selected value
 * ids. The comparators read the matched field again, so they rely on this marking pass having
 * already run on the same holders.
 */
package com.lanvaza.lanvaza.project;

import android.text.TextUtils;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ProjectWrapper {
    private Project project;
    private List<ProjectManagerField> managerFields;
    /**
     * Written only by the static helpers' marking pass. A holder with no field of the chosen id
     * keeps whatever an earlier call stored, or null if none ever matched.
     */
    private ProjectManagerField matchedField;

    public List<ProjectManagerField> getManagerFields() {
        return managerFields;
    }

    public Project getProject() {
        return project;
    }

    public ProjectManagerField getMatchedField() {
        return matchedField;
    }

    public void setManagerFields(List<ProjectManagerField> list) {
        this.managerFields = list;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setMatchedField(ProjectManagerField projectManagerField) {
        this.matchedField = projectManagerField;
    }

    /**
     * Counts the choices that are selected (by id) and whose value is one of the given titles.
     */
    public static int countMatchedChoices(List<String> list, List<CustomField.Choice> list2, List<String> list3) {
        int i = 0;
        // If any argument is null the count stays 0.
        if (list != null && list2 != null && list3 != null) {
            // Example: choices {id a, value Red} and {id b, value Blue}, selected ids [a, b],
            // titles [Red]. Choice a matches both its id and its value; b matches its id but not
            // its value. The result is 1.
            for (CustomField.Choice choice : list2) {
                String str = choice.get_id();
                String value = choice.getValue();
                for (String selectedId : list3) {
                    if (str != null && str.equals(selectedId) && list.contains(value)) {
                        i++;
                        // Stops after the first id hit, so a choice is counted at most once even
                        // if its id appears several times in list3.
                        break;
                    }
                }
            }
        }
        return i;
    }

    /**
     * Sorts by the date value of the given field; entries without a value are appended
     * only when at least one entry has a value.
     */
    public static List<ProjectWrapper> sortByDate(List<ProjectWrapper> organizationTaskFlow, ProjectManagerField projectManagerField, final String sortOrder) {
        if (projectManagerField == null || organizationTaskFlow == null || organizationTaskFlow.isEmpty()) {
            // Returns null here, not an empty list, so callers must handle both null and empty
            // results.
            return null;
        }
        // Shallow copy: the result order never touches the caller's list, but the holders and
        // fields are the same objects, so the selection flags set below are visible to the caller.
        List<ProjectWrapper> taskflow = new ArrayList<>();
        taskflow.addAll(organizationTaskFlow);

        final String fieldId = projectManagerField.getId();

        for (ProjectWrapper wrapper: taskflow) {
            for (ProjectManagerField field : wrapper.getManagerFields()) {
                if (fieldId.equals(field.getId())) {
                    wrapper.setMatchedField(field);
                    field.setSelected(true);
                } else {
                    field.setSelected(false);
                }
            }
        }
        final List<ProjectWrapper> notNullList = new ArrayList<>();
        final List<ProjectWrapper> notSetList = new ArrayList<>();
        CustomField customField;
        for (ProjectWrapper wrapper : taskflow) {
            // Each holder must carry a field with the chosen id, because the matched field is
            // dereferenced without a null check. Holders whose field has no custom field, or an
            // empty title, go to notSetList.
            customField = wrapper.getMatchedField().getCustomField();
            if (customField != null) {
                if (!TextUtils.isEmpty(customField.getSelectedCustomFieldValueTitle())) {
                    notNullList.add(wrapper);
                } else {
                    notSetList.add(wrapper);
                }
            } else {
                notSetList.add(wrapper);
            }
        }

        // Every holder reaching this comparator passed the non-empty title check above, so the
        // null guards below cover only a null result from DateUtils.parseDate.
        Collections.sort(notNullList, new Comparator<ProjectWrapper>() {
            @Override
            public int compare(ProjectWrapper lhs, ProjectWrapper rhs) {
                ProjectManagerField lhsField = lhs.getMatchedField();
                ProjectManagerField rhsField = rhs.getMatchedField();

                CustomField lhsCustomField = lhsField.getCustomField();
                CustomField rhsCustomField = rhsField.getCustomField();

                Date lhsDate = null;
                Date rhsDate = null;
                if (lhsCustomField != null) {
                    lhsDate = DateUtils.parseDate(lhsCustomField.getSelectedCustomFieldValueTitle());
                }
                if (rhsCustomField != null) {
                    rhsDate = DateUtils.parseDate(rhsCustomField.getSelectedCustomFieldValueTitle());
                }

                // A date that parses to null falls back to time 0, so such a holder sorts as the
                // earliest value in sortUp and the latest in sortDown.
                long lhsTime = 0;
                long rhsTime = 0;
                if (lhsDate != null) {
                    lhsTime = lhsDate.getTime();
                }
                if (rhsDate != null) {
                    rhsTime = rhsDate.getTime();
                }

                // Any sortOrder other than sortUp or sortDown makes every pair compare equal.
                // Collections.sort is stable, so the holders then keep their input order.
                int ret = 0;
                if ("sortUp".equals(sortOrder)) {
                    ret = Long.compare(lhsTime, rhsTime);
                } else if ("sortDown".equals(sortOrder)) {
                    ret = Long.compare(rhsTime, lhsTime);
                }
                return ret;
            }
        });
        // Example: with three holders and none having a title, notNullList is empty, and the
        // method returns an empty list rather than the three unset holders.
        if (!notNullList.isEmpty()) {
            notNullList.addAll(notSetList);
        }

        return notNullList;
    }

    /**
     * Sorts by the numeric value of the given field; entries without a value are appended
     * only when at least one entry has a value.
     */
    public static List<ProjectWrapper> sortByNumber(List<ProjectWrapper> organizationTaskFlow, ProjectManagerField projectManagerField, final String sortOrder) {
        if (projectManagerField == null || organizationTaskFlow == null || organizationTaskFlow.isEmpty()) {
            return null;
        }
        List<ProjectWrapper> taskflow = new ArrayList<>();
        taskflow.addAll(organizationTaskFlow);

        final String fieldId = projectManagerField.getId();

        for (ProjectWrapper wrapper : taskflow) {
            for (ProjectManagerField field : wrapper.getManagerFields()) {
                if (fieldId.equals(field.getId())) {
                    wrapper.setMatchedField(field);
                    field.setSelected(true);
                } else {
                    field.setSelected(false);
                }
            }
        }
        // Same split as in sortByDate: holders with a non-empty title are sorted, and the rest are
        // appended after them.
        List<ProjectWrapper> notNullList = new ArrayList<>();
        List<ProjectWrapper> notSetList = new ArrayList<>();
        CustomField customField;
        for (ProjectWrapper wrapper : taskflow) {
            customField = wrapper.getMatchedField().getCustomField();
            if (customField != null) {
                if (!TextUtils.isEmpty(customField.getSelectedCustomFieldValueTitle())) {
                    notNullList.add(wrapper);
                } else {
                    notSetList.add(wrapper);
                }
            } else {
                notSetList.add(wrapper);
            }
        }
        Collections.sort(notNullList, new Comparator<ProjectWrapper>() {
            @Override
            public int compare(ProjectWrapper lhs, ProjectWrapper rhs) {
                ProjectManagerField lhsField = lhs.getMatchedField();
                ProjectManagerField rhsField = rhs.getMatchedField();

                CustomField lhsCustomField = lhsField.getCustomField();
                CustomField rhsCustomField = rhsField.getCustomField();

                // Each title here was checked non-empty before the holder entered notNullList, so
                // it must read as a decimal long, or Long.valueOf throws NumberFormatException and
                // the sort aborts.
                long lhsNum = 0;
                long rhsNum = 0;
                String lhsNumStr;
                String rhsNumStr;
                if (lhsCustomField != null) {
                    lhsNumStr = lhsCustomField.getSelectedCustomFieldValueTitle();
                    if (!StringUtils.isEmpty(lhsNumStr)) {
                        lhsNum = Long.valueOf(lhsNumStr);
                    }
                }
                if (rhsCustomField != null) {
                    rhsNumStr = rhsCustomField.getSelectedCustomFieldValueTitle();
                    if (rhsNumStr != null) {
                        rhsNum = Long.valueOf(rhsNumStr);
                    }
                }

                int ret = 0;
                // Unrecognised sortOrder values compare everything as equal, leaving the stable
                // sort's input order unchanged.
                if ("sortUp".equals(sortOrder)) {
                    ret = Long.compare(lhsNum, rhsNum);
                } else if ("sortDown".equals(sortOrder)) {
                    ret = Long.compare(rhsNum, lhsNum);
                }
                return ret;
            }
        });
        if (!notNullList.isEmpty()) {
            notNullList.addAll(notSetList);
        }

        return notNullList;
    }

    /**
     * Keeps the entries whose selected choices match any of the given titles,
     * ordered by the number of matches, most first.
     */
    public static List<ProjectWrapper> filterByChoices(List<ProjectWrapper> taskflow, ProjectManagerField projectManagerField, List<String> selectedChoicesTitle) {
        // Returns null both for missing inputs and for an empty title list, so an empty filter
        // never means "keep everything".
        if (projectManagerField == null
            || taskflow == null || taskflow.isEmpty()
            || selectedChoicesTitle == null || selectedChoicesTitle.isEmpty()) {
            return null;
        }
        List<ProjectWrapper> organizationTaskflow = new ArrayList<>();
        organizationTaskflow.addAll(taskflow);
        List<ProjectWrapper> matchedWrapper = new ArrayList<>();

        final String fieldId = projectManagerField.getId();
        CustomField customField;
        List<CustomField.Choice> totalChoices;
        List<String> matchedChoicesId;
        // Marking and matching happen in one pass. A holder is kept when its chosen field's custom
        // field has at least one selected choice whose value is in selectedChoicesTitle.
        for (ProjectWrapper wrapper: organizationTaskflow) {
            for (ProjectManagerField field : wrapper.getManagerFields()) {
                if (fieldId.equals(field.getId())) {
                    wrapper.setMatchedField(field);
                    field.setSelected(true);
                    customField = field.getCustomField();
                    // A matching field without a custom field still becomes the matched field, but
                    // the holder is not kept.
                    if (customField != null) {
                        matchedChoicesId = customField.getSelectedCustomFieldValueIds();
                        totalChoices = customField.getChoices();
                        if (countMatchedChoices(selectedChoicesTitle, totalChoices, matchedChoicesId) > 0) {
                            matchedWrapper.add(wrapper);
                        }
                    }
                } else {
                    field.setSelected(false);
                }
            }
        }
        // Counts are recomputed on every comparison rather than cached, so the cost grows with the
        // number of comparisons times the size of the choice lists.
        Collections.sort(matchedWrapper, new Comparator<ProjectWrapper>() {
            @Override
            public int compare(ProjectWrapper lhs, ProjectWrapper rhs) {
                CustomField leftField = lhs.getMatchedField().getCustomField();
                List<CustomField.Choice> totalChoices1 = leftField.getChoices();
                List<String> matchedChoicesId1 = leftField.getSelectedCustomFieldValueIds();

                CustomField rightField = rhs.getMatchedField().getCustomField();
                List<CustomField.Choice> totalChoices2 = rightField.getChoices();
                List<String> matchedChoicesId2 = rightField.getSelectedCustomFieldValueIds();

                int lhsChoiceCount = countMatchedChoices(selectedChoicesTitle, totalChoices1, matchedChoicesId1);
                int rhsChoiceCount = countMatchedChoices(selectedChoicesTitle, totalChoices2, matchedChoicesId2);

                // Right minus left gives descending order. Counts are small non-negative ints, so
                // the subtraction cannot overflow. Example: counts 1 and 3 return 2, placing the
                // 3-match holder first, and equal counts keep input order.
                return rhsChoiceCount - lhsChoiceCount;
            }
        });

        return matchedWrapper;
    }

    /**
     * Keeps the entries whose date value lies in the given range (either bound may be null),
     * ordered by date ascending.
     */
    public static List<ProjectWrapper> filterByDateRange(List<ProjectWrapper> taskflow, ProjectManagerField projectManagerField, Date fromDate, Date toDate) {
        if (projectManagerField == null || taskflow == null || taskflow.isEmpty()) {
            return null;
        }

        // Swaps reversed bounds. Example: from 500 ms and to 100 ms becomes the range 100 to 500.
        if (fromDate != null && toDate != null && fromDate.getTime() > toDate.getTime()) {
            Date tmpDate = fromDate;
            fromDate = toDate;
            toDate = tmpDate;
        }
        List<ProjectWrapper> organizationTaskflow = new ArrayList<>();
        organizationTaskflow.addAll(taskflow);

        final String fieldId = projectManagerField.getId();

        for (ProjectWrapper wrapper : organizationTaskflow) {
            for (ProjectManagerField field : wrapper.getManagerFields()) {
                if (fieldId.equals(field.getId())) {
                    wrapper.setMatchedField(field);
                    field.setSelected(true);
                } else {
                    field.setSelected(false);
                }
            }
        }
        // With no bounds at all, the marked copy comes back unfiltered and unsorted, including
        // holders that have no date.
        if (fromDate == null && toDate == null) {
            return organizationTaskflow;
        }

        List<ProjectWrapper> matchedWrapper = new ArrayList<>();
        for (ProjectWrapper wrapper : organizationTaskflow) {
            CustomField customField = wrapper.getMatchedField().getCustomField();

            Date customFieldDate = null;
            if (customField != null) {
                customFieldDate = DateUtils.parseDate(customField.getSelectedCustomFieldValueTitle());
            }

            // Holders with no custom field, or whose title does not parse to a date, are dropped
            // whenever any bound is given.
            if (customFieldDate != null) {
                long customFieldTime = customFieldDate.getTime();
                boolean isContainsFromAndTo = fromDate != null && toDate != null;
                boolean isContainsFrom = fromDate != null && toDate == null;
                boolean isContainsTo = fromDate == null && toDate != null;

                boolean matchedCondition = false;
                // Both bounds are inclusive. Example: range 100 to 500 keeps times 100, 300 and
                // 500 and drops 501. With only one bound, the other side is open.
                if (isContainsFromAndTo) {
                    matchedCondition = customFieldTime - fromDate.getTime() >= 0
                        && customFieldTime - toDate.getTime() <= 0;
                } else if (isContainsFrom) {
                    matchedCondition = customFieldTime - fromDate.getTime() >= 0;
                } else if (isContainsTo) {
                    matchedCondition = customFieldTime - toDate.getTime() <= 0;
                }
                if (matchedCondition) {
                    matchedWrapper.add(wrapper);
                }
            }
        }
        // Every kept holder parsed to a non-null date above, so the zero fallback never applies
        // here and the order is strictly by time, ascending.
        Collections.sort(matchedWrapper, new Comparator<ProjectWrapper>() {
            @Override
            public int compare(ProjectWrapper lhs, ProjectWrapper rhs) {
                ProjectManagerField lhsField = lhs.getMatchedField();
                ProjectManagerField rhsField = rhs.getMatchedField();

                CustomField lhsCustomField = lhsField.getCustomField();
                CustomField rhsCustomField = rhsField.getCustomField();

                Date lhsDate = null;
                Date rhsDate = null;
                if (lhsCustomField != null) {
                    lhsDate = DateUtils.parseDate(lhsCustomField.getSelectedCustomFieldValueTitle());
                }
                if (rhsCustomField != null) {
                    rhsDate = DateUtils.parseDate(rhsCustomField.getSelectedCustomFieldValueTitle());
                }

                long lhsTime = 0;
                long rhsTime = 0;
                if (lhsDate != null) {
                    lhsTime = lhsDate.getTime();
                }
                if (rhsDate != null) {
                    rhsTime = rhsDate.getTime();
                }

                return Long.compare(lhsTime, rhsTime);
            }
        });

        return matchedWrapper;
    }

    /**
     * Keeps the entries whose numeric value lies in the given inclusive range,
     * ordered by value ascending.
     */
    public static List<ProjectWrapper> filterByNumberRange(List<ProjectWrapper> taskflow, ProjectManagerField projectManagerField, long from, long to) {
        if (projectManagerField == null || taskflow == null || taskflow.isEmpty()) {
            return null;
        }
        // Swaps reversed bounds. Example: from 50 and to 10 becomes the range 10 to 50, so the
        // caller's order of arguments does not matter.
        if (from > to) {
            long tmpFrom = from;
            from = to;
            to = tmpFrom;
        }

        List<ProjectWrapper> organizationTaskflow = new ArrayList<>();
        organizationTaskflow.addAll(taskflow);

        final String fieldId = projectManagerField.getId();

        for (ProjectWrapper wrapper : organizationTaskflow) {
            for (ProjectManagerField field : wrapper.getManagerFields()) {
                if (fieldId.equals(field.getId())) {
                    wrapper.setMatchedField(field);
                    field.setSelected(true);
                } else {
                    field.setSelected(false);
                }
            }
        }

        List<ProjectWrapper> matchedWrapper = new ArrayList<>();
        for (ProjectWrapper wrapper : organizationTaskflow) {
            CustomField customField = wrapper.getMatchedField().getCustomField();
            if (customField != null) {
                List<String> matchedChoicesId = customField.getSelectedCustomFieldValueIds();
                // A holder is considered only when its field has at least one selected value id
                // and a non-empty title. Otherwise it is skipped, not rejected with an error.
                if (matchedChoicesId == null || matchedChoicesId.isEmpty()) {
                    continue;
                }
                String numStr = customField.getSelectedCustomFieldValueTitle();
                if (TextUtils.isEmpty(numStr)) {
                    continue;
                }
                // The title must read as a decimal long, or Long.valueOf throws
                // NumberFormatException and the whole call fails.
                long number = Long.valueOf(numStr);
                // Inclusive on both ends. Example: range 10 to 50 keeps 10, 30 and 50 and drops 9
                // and 51.
                if (number >= from && number <= to) {
                    matchedWrapper.add(wrapper);
                }
            }
        }

        // Every kept holder has a non-empty numeric title, so the comparator sorts purely by that
        // value, ascending, and equal values keep input order.
        Collections.sort(matchedWrapper, new Comparator<ProjectWrapper>() {
            @Override
            public int compare(ProjectWrapper lhs, ProjectWrapper rhs) {
                ProjectManagerField lhsField = lhs.getMatchedField();
                ProjectManagerField rhsField = rhs.getMatchedField();
                CustomField lhsCustomField = lhsField.getCustomField();
                CustomField rhsCustomField = rhsField.getCustomField();
                long lhsNum = 0;
                long rhsNum = 0;
                String lhsNumStr;
                String rhsNumStr;
                if (lhsCustomField != null) {
                    lhsNumStr = lhsCustomField.getSelectedCustomFieldValueTitle();
                    if (!StringUtils.isEmpty(lhsNumStr)) {
                        lhsNum = Long.valueOf(lhsNumStr);
                    }
                }
                if (rhsCustomField != null) {
                    rhsNumStr = rhsCustomField.getSelectedCustomFieldValueTitle();
                    if (!StringUtils.isEmpty(rhsNumStr)) {
                        rhsNum = Long.valueOf(rhsNumStr);
                    }
                }
                return Long.compare(lhsNum, rhsNum);
            }
        });
        return matchedWrapper;
    }
}
