/*
 * Searches team members for a query and passes the matches, minus any without an id and the one
 * whose id equals the token, to the view's showMembers on the main thread. Each search first
 * disposes the previous one and keeps its own subscription, so cancel can stop it.
 */
package member4;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.MemberHelper;

import ui.MemberSearchView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

public class MemberSearcher extends BasePresenter {

    private MemberSearchView view;
    private MemberHelper repository;
    private Disposable searchDisposable;

    public MemberSearcher(MemberSearchView memberSearchView) {
        this.view = memberSearchView;
        this.repository = new MemberHelper();
    }

    private boolean isOtherMember(Member member) throws Exception {
        // Drops members with a null id, and also the member whose id equals getToken().
        return member.get_id() != null && !member.get_id().equals(getToken());
    }

    private void handleSearchError(Throwable throwable) throws Exception {
        // An error delivers no list. The view's hideEmptyView is the only reaction.
        this.view.hideEmptyView();
    }

    public void search(String q) {
        cancel();
        searchDisposable = repository.listTeamMembers(q)
                .flatMap(Observable::fromIterable)
                .filter(member -> isOtherMember(member))
                .toList()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this.view::showMembers, throwable -> handleSearchError(throwable));
    }

    /** Drops the pending search, so that its late result can't replace the list shown. */
    public void cancel() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
    }
}
