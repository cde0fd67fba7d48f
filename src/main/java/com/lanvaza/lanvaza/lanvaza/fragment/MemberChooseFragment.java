/*
 * Lets the user pick members of a project, either one executor or a set of involved members, and
 * hands the result back through Callback. getInstance packs the mode and the members already
 * chosen into arguments, and onAttach reads them and finds the callback. onCreateView asks the
 * presenter for the project's members, and onLoadMembersFinish turns them into adapter rows with
 * earlier choices marked. Executor mode finishes on a row tap and the other mode on the done menu
 * item; both remove the fragment afterwards.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberInfo;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.presenter.MemberPresenter;
import com.lanvaza.lanvaza.lanvaza.adapter.MemberChooseAdapter;
import com.lanvaza.lanvaza.view.MemberView;

import java.util.ArrayList;
import java.util.List;

public class MemberChooseFragment extends BaseFragment implements MemberView, AdapterView.OnItemClickListener
{
    @InjectView(R.id.container) ListView listView;

    private Callback callback;
    private MemberPresenter presenter;
    private boolean isExecutor;
    private MemberChooseAdapter adapter;
    private ArrayList<Member> selectedMembers;

    public interface Callback
    {
        public String getProjectId();
        public void onExecutorSelected(Member executor);
        public void onInvolvedMembersSelected(ArrayList<Member> members);
    }

    public static MemberChooseFragment getInstance(boolean isExecutor, ArrayList<Member> selectedMembers)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExecutor", isExecutor);
        bundle.putSerializable("selectedMembers", selectedMembers);
        MemberChooseFragment instance = new MemberChooseFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        isExecutor = getArguments().getBoolean("isExecutor");
        selectedMembers = (ArrayList<Member>)getArguments().getSerializable("selectedMembers");
        presenter = new MemberPresenter(this);
        adapter = new MemberChooseAdapter(getActivity(), isExecutor);
        // The host activity is used as the callback when it implements Callback; otherwise the
        // target fragment is cast to Callback.
        if(activity instanceof Callback)
            callback = (Callback)activity;
        else
            callback = (Callback)getTargetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_member_choose, container, false);
        ButterKnife.inject(this, view);
        setHasOptionsMenu(true);
        listView.setAdapter(adapter);
        if(isExecutor) listView.setOnItemClickListener(this);
        // Relies on the callback set in onAttach, which runs before onCreateView; the list fills
        // later, when the presenter calls onLoadMembersFinish.
        presenter.getMembers(callback.getProjectId());
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the done item a parent menu may have added and inflates this screen's own menu; in
        // executor mode that item is hidden too, since a row tap finishes the choice.
        if(menu.findItem(R.id.menu_done)!=null) menu.findItem(R.id.menu_done).setVisible(false);
        inflater.inflate(R.menu.menu_done_child, menu);
        if(isExecutor)
            menu.findItem(R.id.menu_done_child).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_done_child:
                // Sends the members whose rows are marked, in list order, then removes this
                // fragment through the activity's fragment manager.
                callback.onInvolvedMembersSelected(adapter.getSelectedMembers());
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Registered only in executor mode, so a single tap picks the member at position i and
        // closes the fragment.
        callback.onExecutorSelected(adapter.getItem(i));
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onLoadMemberAndTeamSuc(List<Member> members, List<Team> teams)
    {

    }

    @Override
    public void onLoadMembersFinish(List<Member> members)
    {
        // Marks each loaded member as selected when its id equals the id of any member passed in
        // selectedMembers. Example: loading A, B and C with selectedMembers holding B gives rows A
        // off, B on, C off.
        List<MemberInfo> data = new ArrayList<>();
        for(Member member : members)
        {
            MemberInfo info = new MemberInfo();
            if(selectedMembers!=null && selectedMembers.size()>0)
            {
                for(Member m : selectedMembers)
                {
                    if(member.get_id().equals(m.get_id()))
                    {
                        info.setSelected(true);
                        break;
                    }
                }
            }
            info.setMember(member);
            data.add(info);
        }
        adapter.update(data);
    }

    @Override
    public void onDeleteMemberSuc()
    {

    }
}
