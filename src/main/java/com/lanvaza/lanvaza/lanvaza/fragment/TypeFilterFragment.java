/*
 * Shows a multi-select list of content types and returns the user's choice to the calling
 * activity. Selection lives in selectedType, a 0/1 flag per index, aligned with types and
 * typeResIds. onCreate seeds the flags from the string resource ids passed to newInstance.
 * initViews mirrors the flags onto check icons. onClick toggles flags and icons together, and
 * checkDoneItem keeps the done action disabled while nothing is picked. Pressing done turns the
 * flags into a comma-joined type string plus the list of resource ids, sets them as the activity
 * result and finishes the activity.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Project;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;

public class TypeFilterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Intent extra key for the comma-joined type string returned on done.
     */
    public static String TYPE = "type";
    /**
     * Key used both for the argument list of preselected resource ids and for the returned list.
     */
    public static String TYPE_NAME_RESOURCE = "typeNameRes";

    @InjectView(R.id.filter_type_all)
    RelativeLayout filterTypeAll;
    @InjectView(R.id.filter_type_task)
    RelativeLayout filterTypeTask;
    @InjectView(R.id.filter_type_post)
    RelativeLayout filterTypePost;
    @InjectView(R.id.filter_type_event)
    RelativeLayout filterTypeEvent;
    @InjectView(R.id.filter_type_work)
    RelativeLayout filterTypeWork;
    @InjectView(R.id.filter_type_message)
    RelativeLayout filterTypeMessage;
    @InjectView(R.id.all_selected)
    ImageView allSelected;
    @InjectView(R.id.task_selected)
    ImageView taskSelected;
    @InjectView(R.id.post_selected)
    ImageView postSelected;
    @InjectView(R.id.event_selected)
    ImageView eventSelected;
    @InjectView(R.id.work_selected)
    ImageView workSelected;
    @InjectView(R.id.message_selected)
    ImageView messageSelected;
    @InjectView(R.id.entry_selected)
    ImageView entrySelected;
    @InjectView(R.id.filter_type_entry)
    RelativeLayout filterTypeEntry;

    /**
     * Parallel to typeResIds and selectedType: index i is the same type in all three, with 0 as
     * "all" (empty string) and 6 as "others", shown by the message row.
     */
    String[] types;
    int[] typeResIds;
    int[] selectedType;

    private MenuItem doneItem;
    private Project project;

    /**
     * typeNames are string resource ids such as R.string.filter_type_task, not type strings,
     * because onCreate matches them against typeResIds.
     */
    public static TypeFilterFragment newInstance(ArrayList<Integer> typeNames, Project project) {
        TypeFilterFragment fragment = new TypeFilterFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList(TYPE_NAME_RESOURCE, typeNames);
        args.putSerializable("data_obj", project);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        types = new String[]{"", "task", "post", "event", "work", "entry", "others"};
        typeResIds = new int[]{R.string.filter_type_all, R.string.filter_type_task,
                R.string.filter_type_post, R.string.filter_type_event, R.string.filter_type_work,
                R.string.filter_type_entry, R.string.filter_type_message};
        // Defaults to "all" when no preselection is passed.
        selectedType = new int[]{1, 0, 0, 0, 0, 0, 0};
        // For each index the inner loop sets 1 on the first matching id and 0 otherwise. An empty
        // list skips the inner loop and leaves the default "all". For example,
        // [R.string.filter_type_task] gives {0,1,0,0,0,0,0} and clears the default "all".
        if (getArguments().getIntegerArrayList(TYPE_NAME_RESOURCE) != null) {
            ArrayList<Integer> selectedTypeNames = getArguments().getIntegerArrayList(TYPE_NAME_RESOURCE);
            for (int i = 0; i < selectedType.length; i ++) {
                for (int j : selectedTypeNames) {
                    if (j == typeResIds[i]) {
                        selectedType[i] = 1;
                        break;
                    } else {
                        selectedType[i] = 0;
                    }
                }
            }
        }
        project = (Project) getArguments().getSerializable("data_obj");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_type_filter, container, false);
        // The fields must be bound before initViews touches them.
        ButterKnife.inject(this, view);
        initViews();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        // Kept so checkDoneItem can enable or fade the action later. A click before the menu
        // exists would find it unset.
        doneItem = menu.findItem(R.id.menu_done);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            // Builds the result from selectedType, not from icon visibility; the two are kept in
            // step by onClick.
            StringBuffer stringBuffer = new StringBuffer();
            ArrayList<Integer> selectedTypeNames = new ArrayList<>();
            Intent intent = new Intent();
            for (int i = 0; i < selectedType.length; i ++) {
                if (selectedType[i] != 0) {
                    stringBuffer.append(types[i] + ",");
                    selectedTypeNames.add(typeResIds[i]);
                }
            }
            // Strips the trailing comma: task and post give "task,post". With only "all" the
            // buffer is "," and becomes "". An empty buffer is left as is.
            if (StringUtils.isNotBlank(stringBuffer.toString())) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            intent.putExtra(TYPE, stringBuffer.toString());
            intent.putIntegerArrayListExtra(TYPE_NAME_RESOURCE, selectedTypeNames);
            // Hands both extras to the host activity and closes it, so the fragment exits with
            // this result. Other menu items fall through to super.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers this fragment as the click handler for all seven rows and shows a check icon where
     * the flag at that index is 1. Index 5 is entry and 6 is message, matching typeResIds.
     */
    private void initViews() {
        filterTypeAll.setOnClickListener(this);
        filterTypeEvent.setOnClickListener(this);
        filterTypeMessage.setOnClickListener(this);
        filterTypePost.setOnClickListener(this);
        filterTypeTask.setOnClickListener(this);
        filterTypeWork.setOnClickListener(this);
        filterTypeEntry.setOnClickListener(this);
        allSelected.setVisibility(selectedType[0] == 1 ? View.VISIBLE : View.GONE);
        taskSelected.setVisibility(selectedType[1] == 1 ? View.VISIBLE : View.GONE);
        postSelected.setVisibility(selectedType[2] == 1 ? View.VISIBLE : View.GONE);
        eventSelected.setVisibility(selectedType[3] == 1 ? View.VISIBLE : View.GONE);
        workSelected.setVisibility(selectedType[4] == 1 ? View.VISIBLE : View.GONE);
        entrySelected.setVisibility(selectedType[5] == 1 ? View.VISIBLE : View.GONE);
        messageSelected.setVisibility(selectedType[6] == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each row reads its current state from its icon's visibility and updates the icon and
        // selectedType together, then rechecks the done action.
        switch (v.getId()) {
            case R.id.filter_type_all:
                // Choosing "all" clears every specific type, so "all" and any specific selection
                // never coexist through this path.
                if (allSelected.getVisibility() == View.GONE) {
                    allSelected.setVisibility(View.VISIBLE);
                    taskSelected.setVisibility(View.GONE);
                    postSelected.setVisibility(View.GONE);
                    workSelected.setVisibility(View.GONE);
                    eventSelected.setVisibility(View.GONE);
                    entrySelected.setVisibility(View.GONE);
                    messageSelected.setVisibility(View.GONE);
                    selectedType[0] = 1;
                    selectedType[1] = 0;
                    selectedType[2] = 0;
                    selectedType[3] = 0;
                    selectedType[4] = 0;
                    selectedType[5] = 0;
                    selectedType[6] = 0;
                } else {
                    // Tapping "all" again keeps it on; it is cleared only by choosing a specific
                    // type.
                    allSelected.setVisibility(View.VISIBLE);
                    selectedType[0] = 1;
                }
                checkDoneItem();
                break;
            case R.id.filter_type_task:
                // Selecting a type drops "all". Deselecting it can leave every flag at 0, which
                // checkDoneItem then blocks.
                if (taskSelected.getVisibility() == View.GONE) {
                    taskSelected.setVisibility(View.VISIBLE);
                    allSelected.setVisibility(View.GONE);
                    selectedType[1] = 1;
                    selectedType[0] = 0;
                } else {
                    taskSelected.setVisibility(View.GONE);
                    selectedType[1] = 0;
                }
                checkDoneItem();
                break;
            case R.id.filter_type_post:
                if (postSelected.getVisibility() == View.GONE) {
                    allSelected.setVisibility(View.GONE);
                    postSelected.setVisibility(View.VISIBLE);
                    selectedType[2] = 1;
                    selectedType[0] = 0;
                } else {
                    postSelected.setVisibility(View.GONE);
                    selectedType[2] = 0;
                }
                checkDoneItem();
                break;
            case R.id.filter_type_event:
                if (eventSelected.getVisibility() == View.GONE) {
                    allSelected.setVisibility(View.GONE);
                    eventSelected.setVisibility(View.VISIBLE);
                    selectedType[3] = 1;
                    selectedType[0] = 0;
                } else {
                    eventSelected.setVisibility(View.GONE);
                    selectedType[3] = 0;
                }
                checkDoneItem();
                break;
            case R.id.filter_type_work:
                if (workSelected.getVisibility() == View.GONE) {
                    allSelected.setVisibility(View.GONE);
                    workSelected.setVisibility(View.VISIBLE);
                    selectedType[4] = 1;
                    selectedType[0] = 0;
                } else {
                    workSelected.setVisibility(View.GONE);
                    selectedType[4] = 0;
                }
                checkDoneItem();
                break;
            case R.id.filter_type_entry:
                if (entrySelected.getVisibility() == View.GONE) {
                    allSelected.setVisibility(View.GONE);
                    entrySelected.setVisibility(View.VISIBLE);
                    selectedType[5] = 1;
                    selectedType[0] = 0;
                } else {
                    entrySelected.setVisibility(View.GONE);
                    selectedType[5] = 0;
                }
                checkDoneItem();
                break;
            case R.id.filter_type_message:
                if (messageSelected.getVisibility() == View.GONE) {
                    allSelected.setVisibility(View.GONE);
                    messageSelected.setVisibility(View.VISIBLE);
                    selectedType[6] = 1;
                    selectedType[0] = 0;
                } else {
                    messageSelected.setVisibility(View.GONE);
                    selectedType[6] = 0;
                }
                checkDoneItem();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so the fragment does not keep the destroyed hierarchy. They stay
        // null until the next onCreateView.
        ButterKnife.reset(this);
    }

    /**
     * Disables done with the faded icon only when all seven flags are 0, so an empty selection can
     * never be returned from the menu.
     */
    private void checkDoneItem() {
        if (selectedType[0] == 0 && selectedType[1] == 0 && selectedType[2] == 0
                && selectedType[3] == 0 && selectedType[4] == 0 && selectedType[5] == 0 && selectedType[6] == 0) {
            doneItem.setIcon(R.drawable.ic_action_done_fade);
            doneItem.setEnabled(false);
        } else {
            doneItem.setIcon(R.drawable.ic_action_done);
            doneItem.setEnabled(true);
        }
    }
}
