/*
 * Gives do-nothing bodies to the CommentView callbacks listed here, so a subclass overrides only
 * the ones it needs. Methods not given here, such as showActivities and onPrompt that
 * ActivityPresenter calls, are not implemented in this abstract class. showErrorMessage carries no
 * @Override and is an extra no-op.
 */
package activity;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.RepeatCommentResponse;
import com.lanvaza.lanvaza.comment.CommentView;

import java.util.List;

public abstract class EmptyCommentView implements CommentView {
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void clearInput() {

    }

    @Override
    public void updateRange(int index, int count) {

    }

    @Override
    public void dismissProgressBar() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void addActivity(Activity activity) {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showRepeatComment(RepeatCommentResponse repeatCommentResponse, List<Member> members) {

    }

    @Override
    public void hideEmptyState() {

    }

    public void showErrorMessage(Throwable throwable) {

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void setEditable(boolean isEditable) {

    }
}
