/*
 * Every operation builds a ThoughtsApi call, moves its result to the main thread and adds the
 * subscription to one shared CompositeDisposable. Success is mapped to a Callback method and
 * failure is written to error. For role changes and adds, the callback is chosen from the role id
 * sent in the request body. leaveNode first looks up the signed-in user's member entry and then
 * removes it. dispose cancels every call still pending.
 */
package app.viewmodel2;

import androidx.databinding.ObservableField;

import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.request.NodeMemberBody;

import java.util.List;
import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import ids.ObjectIds;
import schedulers.SchedulerProvider;
import thoughts.api.ThoughtsApi;

/**
 * Changes the collaborators of one node (role, add, remove, leave) and reports each outcome to
 * its callback; a failure goes to {@link #error}.
 */
public class CollaboratorModel {

    /** How many members one page of the node's member list holds when looking up the own entry. */
    private static final int MEMBER_PAGE = 100;

    /**
     * Written on the main thread, because observeOn comes before subscribe in every chain.
     */
    public final ObservableField<Throwable> error = new ObservableField<>();

    private final Callback callback;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CollaboratorModel(Callback callback) {
        this.callback = callback;
    }

    public void updateMemberRole(String workspaceId, String nodeId, String memberId, RoleIdBody body) {
        // The outcome comes from the role id in the request, not from the server's reply.
        run(ThoughtsApi.getInstance().updateNodeRole(workspaceId, nodeId, memberId, body),
                () -> onRoleSet(body._roleId));
    }

    public void addMember(String workspaceId, String nodeId, NodeMemberBody body) {
        // A separate chain because this call emits the added member instead of completing. The
        // member is ignored, and the request's role decides the callback.
        disposables.add(ThoughtsApi.getInstance().addNodeMember(workspaceId, nodeId, body)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(member -> onRoleSet(body._roleId), error::set));
    }

    public void removeMember(String workspaceId, String nodeId, String memberId) {
        run(ThoughtsApi.getInstance().removeNodeMember(workspaceId, nodeId, memberId), callback::onRemoved);
    }

    /** Removes the signed-in user's own entry from the node. */
    public void leaveNode(String workspaceId, String nodeId) {
        String userId = AccountAgent.get().getUserId();
        // Reads one page of up to 100 members with a null cursor and keeps the entry whose user id
        // matches. If no entry on that page matches, firstOrError fails with
        // NoSuchElementException, which ends up in error. The removal uses the entry's own id, not
        // the user id.
        Completable leave = ThoughtsApi.getInstance().listNodeMembers(workspaceId, nodeId, null, MEMBER_PAGE)
                .map(HttpResult::getResult)
                .flatMap(Observable::fromIterable)
                .filter(member -> member.user != null && Objects.equals(userId, member.user._id))
                .firstOrError()
                .flatMapCompletable(member -> ThoughtsApi.getInstance().removeNodeMember(workspaceId, nodeId, member._id));
        run(leave, callback::onExited);
    }

    public void dispose() {
        // clear cancels pending calls but leaves the composite usable for later calls.
        disposables.clear();
    }

    private void run(Completable call, Runnable onDone) {
        disposables.add(call
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onDone::run, error::set));
    }

    private void onRoleSet(String roleId) {
        // Checked from the broadest role down; an id matching none of the helpers counts as no
        // access.
        if (ObjectIds.isFullAccess(roleId)) {
            callback.onFullAccessSet();
        } else if (ObjectIds.isEditable(roleId)) {
            callback.onEditableSet();
        } else if (ObjectIds.isReadOnly(roleId)) {
            callback.onReadOnlySet();
        } else {
            callback.onNoAccessSet();
        }
    }

    /** The outcomes the collaborator screen shows. */
    public interface Callback {

        void onFullAccessSet();

        void onEditableSet();

        void onReadOnlySet();

        void onNoAccessSet();

        void onRemoved();

        void onExited();
    }
}
