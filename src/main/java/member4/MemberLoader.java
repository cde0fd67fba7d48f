/*
 * Fetches the current members once for each load call. The progress bar shows on subscribe and is
 * dismissed when the stream ends, on success or error. After that the list goes to showMembers2,
 * or the failure goes to onLoadError.
 */
package member4;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.remote2.MemberRepository;

import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

public class MemberLoader extends BasePresenter {

    private MemberListView view;
    private MemberRepository repository;

    public MemberLoader(MemberListView memberListView) {
        this.view = memberListView;
        this.repository = new MemberRepository();
    }

    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideProgress() throws Exception {
        view.dismissProgressBar();
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        view.onLoadError();
    }

    public void load() {
        // observeOn comes before doOnTerminate, so the dismissal and both subscribe handlers run
        // on the main thread.
        this.repository.listCurrentMembers()
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> showProgress(disposable))
                .doOnTerminate(() -> hideProgress())
                .subscribe(view::showMembers2, throwable -> handleLoadError(throwable));
    }

}
