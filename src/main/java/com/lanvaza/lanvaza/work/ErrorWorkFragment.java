/*
 * Shows a placeholder page for a work that cannot be previewed. The icon and message are chosen by
 * whether the work is an image and whether it is a no-permission or deleted work. The work and the
 * page position come from the arguments. Most preview callbacks do nothing. On view creation and
 * on retry, clearWorkState tells the presenter to blank the title and disable share, download,
 * favorite, more and edit for this position, which takes effect only if setPresenter was called
 * first.
 */
package com.lanvaza.lanvaza.work;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Work;
import app.permission3.WorkPermission;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.io.File;

public class ErrorWorkFragment extends BaseFragment implements PreviewNavigator, FilePreviewPage {

    private PlaceholderPresenter presenter;
    /**
     * Stays -1 when there are no arguments or POSITION is absent.
     */
    private int position = -1;

    @BindView(R.id.work_placeholder)
    TextView tvPlaceHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_placeholder, container, false);
        ButterKnifeBind(this, view);
        return view;
    }

    public void setPresenter(@NonNull PlaceholderPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Uses the image icon when WorkLogic.isImageFile(work) is true, otherwise the file icon.
     */
    @DrawableRes
    private int getPlaceholderIcon(@NonNull Work work) {
        if (WorkLogic.isImageFile(work)) {
            return R.drawable.icon_placeholder_error_image;
        } else {
            return R.drawable.icon_placeholder_error_file;
        }
    }

    @StringRes
    private int getPlaceholderText(@NonNull Work work) {
        // The no-permission check comes before the deleted check, so it wins when both match.
        if (WorkLogic.isImageFile(work)) {
            if (work instanceof WorkPreviewPresenter.NoPermissionWork) {
                return R.string.access_image_deny;
            }
            if (work instanceof WorkPreviewPresenter.DeletedWork) {
                return R.string.deleted_image;
            }
            // Any other image gets the generic load-error text.
            return R.string.load_image_error;
        }

        // The same order applies to non-image files.
        if (work instanceof WorkPreviewPresenter.NoPermissionWork) {
            return R.string.access_file_deny;
        }
        if (work instanceof WorkPreviewPresenter.DeletedWork) {
            return R.string.deleted_file;
        }
        return R.string.load_file_error;
    }

    @Override
    public void bindToolbar(@NonNull Toolbar toolbar) {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onWorkDeleted(AbsWork work) {
    }

    @Override
    public void onPermissionDenied(AbsWork absWork, WorkPermission permission, String code) {
        // empty
    }

    @Override
    public void onFileSaved(String label, File file) {
    }

    @Override
    public void onMessageShown(String code) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onRetry() {
        // Retry only re-applies the disabled toolbar state and reloads nothing here.
        clearWorkState();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onPermissionChecked(AbsWork absWork, WorkPermission absWorkPermission, String currentRole) {
        //empty
    }

    @Override
    public void onShown() {
        //empty
    }

    @Override
    public void onHidden() {
        //empty
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onProgress(long progress, long max, float percent) {
    }

    @Override
    public void onPreviewReady() {
    }

    @Override
    public void onPositionChanged(int index) {
    }

    @Override
    public void onWorkUpdated(AbsWork work) {

    }

    @Override
    public void onWorkLoaded(AbsWork work) {

    }

    @Override
    public void onRetryClicked() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The data_obj argument is expected to hold a Work, and the cast throws for any other
            // type.
            Work work = (Work) getArguments().getSerializable("data_obj");
            position = getArguments().getInt("POSITION", -1);
            // The icon is placed above the text, and the other three sides are cleared.
            tvPlaceHolder.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(getContext(), getPlaceholderIcon(work)), null, null);
            tvPlaceHolder.setText(getPlaceholderText(work));
        }
        // Made visible even without arguments, in which case the layout's own text and icon
        // remain.
        tvPlaceHolder.setVisibility(View.VISIBLE);
        clearWorkState();
    }

    private void clearWorkState() {
        // Without a presenter, nothing is cleared.
        if (presenter != null) {
            presenter.setTitle(position, "");
            presenter.setShareEnabled(position, false);
            presenter.setDownloadEnabled(position, false);
            presenter.setFavoriteEnabled(position, false);
            presenter.setMoreEnabled(position, false);
            presenter.setEditEnabled(position, false);
        }
    }
}
