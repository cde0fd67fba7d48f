package app.member;

import callback.ListCallback;

import com.lanvaza.model.Member;
import com.lanvaza.todo.logic.TodoLogic;
import com.lanvaza.todo.model.TbUser;
import com.lanvaza.utils.IterableKt;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class TodoMembersLoader extends MemberSearchPresenter {

    private TodoLogic todoLogic;
    private String todoId;

    public TodoMembersLoader(ListCallback view, String projectId, String todoId) {
        super(view, projectId, null);
        this.todoId = todoId;
        todoLogic = new TodoLogic();
    }

    @Override
    protected Observable<List<Member>> fetchInvitedMembers() {
        return todoLogic.getTodo(Long.valueOf(todoId)).map((todoTask) -> {
            if (todoTask.getTrackers() != null) {
                return IterableKt.map(todoTask.getTrackers(), TbUser::toMember);
            }
            return new ArrayList<Member>();
        }).toObservable();
    }


}
