package app.member;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.member.MemberView;
import com.lanvaza.todo.logic.TodoLogic;
import com.lanvaza.todo.model.TodoTask;

import java.util.ArrayList;
import java.util.List;

import schedulers.SchedulerProvider;

public class TodoTrackerPresenter extends MemberRemovePresenter {

    public TodoLogic todoLogic = new TodoLogic();

    public TodoTrackerPresenter(MemberView memberView) {
        super(memberView);
    }

    @Override
    public void removeMember(final String todoId, final Member member, final int index) {
        // A one-element list holding the member's user id is passed as the third updateTracker
        // argument, with null as the second.
        List<String> add = new ArrayList<>();
        add.add(member.get_userId());
        todoLogic.updateTracker(Long.parseLong(todoId), null, add)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(todoTask -> onTrackerUpdated(index, member, todoTask), this::onRemoveError);
    }

    private void onTrackerUpdated(int index, Member member, TodoTask t) throws Exception {
        memberView.showErrorMessage2(index, member.get_id());
    }
}
