/*
 * Holds a project together with its custom field items, and offers static helpers that sort or
 * filter a list of such groups by one chosen custom field. Every helper first copies the input
 * list. It then walks each group's fields, stores the field whose key matches the chosen item as
 * that group's selectedField, marks it required and clears required on the rest, and later steps
 * read only selectedField. This marking changes the shared ProjectGroup and CustomFieldItem
 * objects, so the caller's elements carry the new state even though the caller's list order is
 * untouched. Sorting uses the stable Collections.sort on the selected field's value title, parsed
 * as a long or through DateKt.parseIsoDate.
 */
package com.lanvaza.lanvaza.project;

import android.text.TextUtils;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ProjectGroup {
    private Project project;
    /**
     * Set by the static helpers to the field item that matches the chosen key. If a later call
     * finds no matching key in this group, it keeps its previous value.
     */
    private CustomFieldItem selectedField;
    private List<CustomFieldItem> fields;

    // 按数字排序
    public static List<ProjectGroup> sortByNumber(
            List<ProjectGroup> projectGroups, CustomFieldItem fieldItem, String order) {
        // A null field item, or a null or empty list, gives null rather than an empty list, so
        // callers must handle null.
        if (null == fieldItem || null == projectGroups || projectGroups.isEmpty()) {
            return null;
        }
        // This is a shallow copy: the groups are shared with the caller, so the field marking
        // below changes the caller's objects too.
        List<ProjectGroup> clone = new ArrayList<>();
        clone.addAll(projectGroups);
        String fieldItemKey = fieldItem.getKey();
        for (ProjectGroup projectGroup : clone) {
            List<CustomFieldItem> customFields = projectGroup.getFields();
            // getFields must not return null for any group. A group with no field whose key
            // matches keeps whatever selectedField it had before, which may be null, and the next
            // loop dereferences it.
            for (CustomFieldItem customField : customFields) {
                if (fieldItemKey.equals(customField.getKey())) {
                    projectGroup.setSelectedField(customField);
                    customField.setRequired(true);
                } else {
                    customField.setRequired(false);
                }
            }
        }
        // Groups whose selected value title is non-empty go to hasValues and are sorted. The rest
        // go to noValues and keep their input order.
        List<ProjectGroup> hasValues = new ArrayList<>();
        List<ProjectGroup> noValues = new ArrayList<>();

        for (ProjectGroup projectGroup : clone) {
            CustomField customField = projectGroup.getSelectedField().getCustomField();
            if (null != customField) {
                String value = customField.getSelectedCustomFieldValueTitle();
                if (!TextUtils.isEmpty(value)) {
                    hasValues.add(projectGroup);
                } else {
                    noValues.add(projectGroup);
                }
            } else {
                noValues.add(projectGroup);
            }
        }


        Collections.sort(hasValues, new Comparator<ProjectGroup>() {
            @Override
            public int compare(ProjectGroup o1, ProjectGroup o2) {
                int sortValue = 0;
                CustomFieldItem item1 = o1.getSelectedField();
                CustomFieldItem item2 = o2.getSelectedField();
                CustomField field1 = item1.getCustomField();
                CustomField field2 = item2.getCustomField();
                long number1 = 0L;
                long number2 = 0L;
                if (null != field1) {
                    String value1 = field1.getSelectedCustomFieldValueTitle();
                    if (!ValidationUtils.isEmpty(value1)) {
                        // Values are parsed as base-10 longs, so titles 10, 2 and 33 sort
                        // numerically as 2, 10, 33 under sortUp, not as text. A title that is not
                        // an integer makes Long.valueOf throw NumberFormatException.
                        number1 = Long.valueOf(value1);
                    }
                }
                if (null != field2) {
                    String value2 = field2.getSelectedCustomFieldValueTitle();
                    if (null != value2) {
                        number2 = Long.valueOf(value2);
                    }
                }
                // Any order other than sortUp or sortDown leaves every comparison at 0. Because
                // Collections.sort is stable, the groups with values then keep their input order.
                if ("sortUp".equals(order)) {
                    sortValue = Long.compare(number1, number2);
                } else if ("sortDown".equals(order)) {
                    sortValue = Long.compare(number2, number1);
                }
                return sortValue;
            }
        });

        // noValues is appended only when at least one group has a value. If none do, the result is
        // an empty list rather than the groups without values; for example, three groups that all
        // have blank titles return an empty list.
        if (!hasValues.isEmpty()) {
            hasValues.addAll(noValues);
        }

        return hasValues;
    }


    // 按日期排序
    public static List<ProjectGroup> sortByDate(
            List<ProjectGroup> projectGroups, CustomFieldItem fieldItem, String order) {
        // Same null-or-empty rule and the same field marking as sortByNumber; only the sort key
        // differs.
        if (null == fieldItem || null == projectGroups || projectGroups.isEmpty()) {
            return null;
        }
        List<ProjectGroup> clone = new ArrayList<>();
        clone.addAll(projectGroups);
        String fieldItemKey = fieldItem.getKey();
        for (ProjectGroup projectGroup : clone) {

            List<CustomFieldItem> customFields = projectGroup.getFields();
            for (CustomFieldItem customField : customFields) {
                if (fieldItemKey.equals(customField.getKey())) {
                    projectGroup.setSelectedField(customField);
                    customField.setRequired(true);
                } else {
                    customField.setRequired(false);
                }
            }
        }
        List<ProjectGroup> hasValues = new ArrayList<>();
        List<ProjectGroup> noValues = new ArrayList<>();
        for (ProjectGroup projectGroup : clone) {
            CustomField customField = projectGroup.getSelectedField().getCustomField();
            if (null != customField) {
                String value = customField.getSelectedCustomFieldValueTitle();
                if (!TextUtils.isEmpty(value)) {
                    hasValues.add(projectGroup);
                } else {
                    noValues.add(projectGroup);
                }
            } else {
                noValues.add(projectGroup);
            }
        }

        Collections.sort(hasValues, new Comparator<ProjectGroup>() {
            @Override
            public int compare(ProjectGroup o1, ProjectGroup o2) {
                int sortValue = 0;
                CustomFieldItem item1 = o1.getSelectedField();
                CustomFieldItem item2 = o2.getSelectedField();
                CustomField field1 = item1.getCustomField();
                CustomField field2 = item2.getCustomField();
                // A null field, or a null result from DateKt.parseIsoDate, is treated as timestamp
                // 0 (the Unix epoch). Under sortUp such a group therefore comes before any later
                // date.
                Date date1 = null != field1 ? DateKt.parseIsoDate(field1.getSelectedCustomFieldValueTitle()) : null;
                Date date2 = null != field2 ? DateKt.parseIsoDate(field2.getSelectedCustomFieldValueTitle()) : null;
                long timeStamp1 = null == date1 ? 0L : date1.getTime();
                long timeStamp2 = null == date2 ? 0L : date2.getTime();
                if ("sortUp".equals(order)) {
                    sortValue = Long.compare(timeStamp1, timeStamp2);
                } else if ("sortDown".equals(order)) {
                    sortValue = Long.compare(timeStamp2, timeStamp1);
                }
                return sortValue;
            }
        });

        // As in sortByNumber, the groups without a value are kept only when at least one group has
        // one.
        if (!hasValues.isEmpty()) {
            hasValues.addAll(noValues);
        }

        return hasValues;
    }

    // 按选项排序(多选)
    public static List<ProjectGroup> filterByChoices(
            List<ProjectGroup> projectGroups,
            CustomFieldItem fieldItem,
            List<String> choices
    ) {
        // A null or empty choices list also gives null.
        if (null == fieldItem || null == projectGroups || projectGroups.isEmpty()
                || null == choices || choices.isEmpty()) {
            return null;
        }


        List<ProjectGroup> clone = new ArrayList<>();
        clone.addAll(projectGroups);
        List<ProjectGroup> target = new ArrayList<>();

        String fieldItemKey = fieldItem.getKey();
        for (ProjectGroup projectGroup : clone) {
            List<CustomFieldItem> customFields = projectGroup.getFields();
            for (CustomFieldItem customField : customFields) {
                // A group is added once for each of its fields whose key matches and whose
                // CustomField has at least one selected id with a choice value listed in choices.
                if (fieldItemKey.equals(customField.getKey())) {
                    projectGroup.setSelectedField(customField);
                    customField.setRequired(true);
                    CustomField field = customField.getCustomField();
                    if (null != field) {
                        List<CustomField.Choice> choiceList = field.getChoices();
                        List<String> idSet = field.getSelectedCustomFieldValueIds();
                        // Example: with choices [Red, Blue] and the selected choices Red and
                        // Green, matchCount is 1 and the group is kept. With only Green selected,
                        // the count is 0 and the group is dropped.
                        int matchCount = countMatchingChoices(choices, choiceList, idSet);
                        if (matchCount > 0) {
                            target.add(projectGroup);
                        }
                    }
                } else {
                    customField.setRequired(false);
                }
            }
        }
        Collections.sort(target, new Comparator<ProjectGroup>() {
            @Override
            public int compare(ProjectGroup o1, ProjectGroup o2) {

                CustomFieldItem item1 = o1.getSelectedField();
                CustomField field1 = item1.getCustomField();


                List<CustomField.Choice> choiceList1 = field1.getChoices();
                List<String> idSet1 = field1.getSelectedCustomFieldValueIds();
                // Counts are recomputed on every comparison. Subtracting them gives a descending
                // order, so counts of 2 and 1 put the group with 2 first, and both values are
                // small and non-negative.
                int matchCount1 = countMatchingChoices(choices, choiceList1, idSet1);

                CustomFieldItem item2 = o2.getSelectedField();
                CustomField field2 = item2.getCustomField();

                List<CustomField.Choice> choiceList2 = field2.getChoices();
                List<String> idSet2 = field2.getSelectedCustomFieldValueIds();
                int matchCount2 = countMatchingChoices(choices, choiceList2, idSet2);
                //降序排序
                return matchCount2 - matchCount1;
            }
        });
        return target;
    }


    // 按日期排序（时间区间）
    public static List<ProjectGroup> filterByDateRange(
            List<ProjectGroup> projectGroups, CustomFieldItem fieldItem, Date start, Date end) {
        if (null == fieldItem
                || null == projectGroups || projectGroups.isEmpty()) {
            return null;
        }



        // Start and end are swapped when start is later than end, so a reversed range behaves like
        // the forward one. The swap only happens when both bounds are given.
        Date tempStart = start;
        Date tempEnd = end;
        if (null != start && null != end) {
            long ts = start.getTime();
            long te = end.getTime();
            if (ts > te) {
                tempEnd = start;
                tempStart = end;
            }
        }


        List<ProjectGroup> clone = new ArrayList<>();
        clone.addAll(projectGroups);
        String fieldItemKey = fieldItem.getKey();
        for (ProjectGroup projectGroup : clone) {
            List<CustomFieldItem> customFields = projectGroup.getFields();
            for (CustomFieldItem customField : customFields) {
                if (fieldItemKey.equals(customField.getKey())) {
                    projectGroup.setSelectedField(customField);
                    customField.setRequired(true);
                } else {
                    customField.setRequired(false);
                }
            }
        }

        // 表示没有日期范围，默认全部符合条件
        if (null == tempStart && null == tempEnd) {
            // With neither bound given, every group is returned, including those whose selected
            // field has no date, and the copy is not sorted.
            return clone;
        }

        // From here on, only groups whose selected title parses to a non-null date can be kept;
        // the others are dropped.
        List<ProjectGroup> target = new ArrayList<>();
        for (ProjectGroup projectGroup : clone) {
            CustomField customField = projectGroup.getSelectedField().getCustomField();
            Date date = null;
            if (null != customField) {
                String value = customField.getSelectedCustomFieldValueTitle();
                date = DateKt.parseIsoDate(value);
            }
            /**
             ======================================================================================
             =====|==========================Start==================|===========End================
             date |                                                 |               |
             */
            if (null != date) {
                long time = date.getTime();
                // beforeEnd tests time >= start and afterStart tests time <= end, so both bounds are
                // inclusive. With only one bound given, the range is open on the other side.
                boolean beforeEnd = null != tempStart && null != tempEnd && (time - tempStart.getTime()) >= 0L;
                boolean afterStart = null != tempStart && null != tempEnd && (time - tempEnd.getTime()) <= 0L;
                boolean afterOnlyStart = null != tempStart && tempEnd == null && (time - tempStart.getTime()) >= 0L;
                boolean beforeOnlyEnd = tempStart == null && null != tempEnd && (time - tempEnd.getTime()) <= 0L;
                // Example: with start S and end E, a date exactly at E is kept because time minus
                // E is 0. With only S given, every date at or after S is kept.
                if (beforeEnd && afterStart || afterOnlyStart || beforeOnlyEnd) {
                    target.add(projectGroup);
                }
            }
        }
        // Kept groups are ordered by ascending timestamp; this method takes no order argument.
        Collections.sort(target, new Comparator<ProjectGroup>() {
            @Override
            public int compare(ProjectGroup o1, ProjectGroup o2) {

                CustomFieldItem item1 = o1.getSelectedField();
                CustomFieldItem item2 = o2.getSelectedField();
                CustomField field1 = item1.getCustomField();
                CustomField field2 = item2.getCustomField();

                Date date1 = null != field1 ? DateKt.parseIsoDate(field1.getSelectedCustomFieldValueTitle()) : null;
                Date date2 = null != field2 ? DateKt.parseIsoDate(field2.getSelectedCustomFieldValueTitle()) : null;
                long timeStamp1 = null == date1 ? 0L : date1.getTime();
                long timeStamp2 = null == date2 ? 0L : date2.getTime();

                //升序排序
                return Long.compare(timeStamp1, timeStamp2);
            }
        });
        return target;
    }

    /**
     * Keeps the groups whose selected number lies in the inclusive range between start and end, in
     * ascending order. Unlike the date version, both bounds are primitives and always take part in
     * the check.
     */
    public static List<ProjectGroup> filterByNumberRange(
            List<ProjectGroup> projectGroups, CustomFieldItem fieldItem, long start, long end) {
        if (null == fieldItem
                || null == projectGroups || projectGroups.isEmpty()) {
            return null;
        }

        long tempStart = start;
        long tempEnd = end;

        // Example: start 50 and end 10 become the range 10 to 50, and the values 10 and 50 are
        // both kept.
        if (tempStart > tempEnd) {
            tempEnd = start;
            tempStart = end;
        }

        List<ProjectGroup> clone = new ArrayList<>();
        clone.addAll(projectGroups);
        String fieldItemKey = fieldItem.getKey();
        for (ProjectGroup projectGroup : clone) {
            List<CustomFieldItem> customFields = projectGroup.getFields();
            for (CustomFieldItem customField : customFields) {
                if (fieldItemKey.equals(customField.getKey())) {
                    projectGroup.setSelectedField(customField);
                    customField.setRequired(true);
                } else {
                    customField.setRequired(false);
                }
            }
        }



        List<ProjectGroup> target = new ArrayList<>();
        for (ProjectGroup projectGroup : clone) {
            CustomField customField = projectGroup.getSelectedField().getCustomField();
            if (null != customField) {
                List<String> value = customField.getSelectedCustomFieldValueIds();
                // A group needs at least one selected value id as well as a non-empty title; a
                // null CustomField or an empty selection drops it. A title that is not an integer
                // makes Long.valueOf throw NumberFormatException.
                if (null != value && !value.isEmpty()) {
                    String number = customField.getSelectedCustomFieldValueTitle();
                    if (!TextUtils.isEmpty(number)) {
                        long numberValue = Long.valueOf(number);
                        if (numberValue >= tempStart && numberValue <= tempEnd) {
                            target.add(projectGroup);
                        }
                    }
                }
            }

        }
        // Sorted ascending by the same parsed value. A missing value would count as 0, but every
        // kept group has one.
        Collections.sort(target, new Comparator<ProjectGroup>() {
            @Override
            public int compare(ProjectGroup o1, ProjectGroup o2) {
                CustomFieldItem item1 = o1.getSelectedField();
                CustomFieldItem item2 = o2.getSelectedField();
                CustomField field1 = item1.getCustomField();
                CustomField field2 = item2.getCustomField();
                long number1 = 0L;
                long number2 = 0L;
                if (null != field1) {
                    String value1 = field1.getSelectedCustomFieldValueTitle();
                    if (!ValidationUtils.isEmpty(value1)) {
                        number1 = Long.valueOf(value1);
                    }
                }
                if (null != field2) {
                    String value2 = field2.getSelectedCustomFieldValueTitle();
                    if (!ValidationUtils.isEmpty(value2)) {
                        number2 = Long.valueOf(value2);
                    }
                }

                //升序排序
                return Long.compare(number1, number2);
            }
        });
        return target;
    }

    /**
     * Counts the entries of choiceList that are both selected (their id is in idSet) and have a
     * value listed in choices. The inner loop breaks on the first id match, so each choice counts
     * at most once and duplicate ids in idSet do not raise the count. A choice with a null id
     * never matches, and any null argument gives 0. Example: choiceList {a: Red, b: Blue}, idSet
     * [a, b] and choices [Red] give 1.
     */
    public static int countMatchingChoices(
            List<String> choices, List<CustomField.Choice> choiceList, List<String> idSet) {
        int matchCount = 0;
        if (null != choices && null != choiceList && null != idSet) {
            for (CustomField.Choice choice : choiceList) {
                String _id = choice.get_id();
                String title = choice.getValue();
                for (String id : idSet) {
                    if (null != _id && _id.equals(id) && choices.contains(title)) {
                        matchCount++;
                        break;
                    }
                }
            }
        }
        return matchCount;
    }

    public List<CustomFieldItem> getFields() {
        return fields;
    }

    public Project getProject() {
        return project;
    }

    public CustomFieldItem getSelectedField() {
        return selectedField;
    }

    public void setFields(List<CustomFieldItem> fields) {
        this.fields = fields;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * Each call to a static helper overwrites this, so a group's selected field reflects the most
     * recent sort or filter.
     */
    public void setSelectedField(CustomFieldItem selectedField) {
        this.selectedField = selectedField;
    }
}
