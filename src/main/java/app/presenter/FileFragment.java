/*
 * Shows one task file as an icon with its name and size, and runs its download through a
 * TaskFileDownloadPresenter, swapping the cancel button for a progress layout while bytes arrive.
 * onCreate builds the presenter and sets its source from the arguments. onCreateView binds the
 * widgets, and onViewCreated reads the file and position from the arguments and passes the file to
 * the presenter. The view-interface methods then update the widgets and forward changes to the
 * SkitchListener, tagged with this page's position. onResume starts progress polling, onPause
 * cancels the download and onDestroy detaches the presenter.
 */
package app.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.mobile.auth.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ToastUtils;

import app.common.FileIntents;
import app.notification3.DefaultAppSettingProvider;

import java.io.File;

public class FileFragment extends BaseCommonFragment
    implements TaskFileDownloadView, View.OnClickListener, SkitchViewCallback {

    /**
     * The widget fields stay null until onCreateView binds them; only dismissProgressBar checks
     * for null, so every other callback must arrive after the view exists.
     */
    ProgressWheel progressWheel;

    FileTypeView fileTypeView;

    TextView fileNameText;

    TextView fileSizeText;

    View cancelButton;

    View progressLayout;

    ProgressBar progressBar;

    View retryButton;

    TextView progressText;

    private VideoPreviewPopupMenu popupMenu;

    private TaskFileDownloadPresenter presenter;

    private SkitchListener listener;

    /**
     * Stays -1 until onViewCreated reads "POSITION"; every listener call passes it so the receiver
     * knows which page changed.
     */
    private int position = -1;

    /**
     * Reads the app-wide setting on each call, so a change to the setting takes effect the next
     * time file details are shown.
     */
    private boolean canExportFile() {
        return !DefaultAppSettingProvider.getInstance().getSetting().disableFileExport;
    }

    @Override
    public void resetEditor() {

    }

    @Override
    public void showProgressBar() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadProgress(long downloadedSize, long totalSize, float fraction) {
        // The visibility is checked first because this runs on every progress tick, and the layout
        // should only be switched once.
        if (cancelButton.getVisibility() != View.GONE) {
            cancelButton.setVisibility(View.GONE);
        }
        if (progressLayout.getVisibility() != View.VISIBLE) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        // Scales the 0..1 fraction to the bar's range, for example max 100 and fraction 0.427 give
        // 42; the int cast truncates, so 0.999 shows 99 rather than 100.
        progressBar.setProgress((int) (progressBar.getMax() * fraction));
        progressText.setText(String.format(getString(R.string.download_state), FileUtils.formatSize(downloadedSize), FileUtils.formatSize(totalSize)));
    }

    @Override
    public void showDownloadError() {
        // Returns the widgets to the idle state that cancel and finish also use, then tells the
        // user the download failed.
        cancelButton.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressText.setText("");
        ToastUtils.show(R.string.download_file_failed);
    }

    @Override
    public void onAlbumFileReady(String tag, File file) {
        // The file is not opened here; the toast's wording depends on whether FileIntents
        // recognises the tag as a file type.
        ToastUtils.show(FileIntents.isFileType(getContext(), tag) ?
            R.string.file_cannot_be_opened_recommend_wps : R.string.file_cannot_be_opened);
    }

    @Override
    public void showFileEditor(TaskFile file) {
        if (null != listener) {
            listener.onFileUpdated(file);
        }
    }

    @Override
    public void showFileInfo(TaskFile file) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        (popupMenu = new VideoPreviewPopupMenu(activity, new PopupWindow(activity, null, R.attr.actionOverflowMenuStyle)))
                .showMenu(file)
                .attachTo(this, presenter);
    }

    @Override
    public void refreshSkitchs() {
        presenter.editFile();
    }

    @Override
    public void showFileId(String fileId) {
        if (listener != null) {
            listener.showMessage(fileId);
        }
        // After the id is passed to the listener, this screen is left through the activity's back
        // handling.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        if (null != popupMenu) {
            popupMenu.showOnToolbar(toolbar);
        }
    }

    @Override
    public void onDownloadStarted() {
        cancelButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDownloadCancelled() {
        cancelButton.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressText.setText("");
    }

    @Override
    public void onDownloadFinished() {
        cancelButton.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressText.setText("");
    }

    @Override
    public void showFileDetail(TaskFile file) {
        // A null file reports an empty name for this position and leaves the widgets unchanged.
        if (file == null) {
            if (null != listener) {
                listener.onSkitchRenamed(position, "");
            }
            return;
        }
        fileTypeView.setSize(FileTypeView.sizeLarge);
        fileTypeView.setFileInfo(file.getThumbnailUrl(), file.getExt());
        fileNameText.setText(file.getFileName());
        fileSizeText.setText(FileUtils.formatSize(file.getFileSize()));
        // The button is hidden first and only shown again when export is allowed, and the click
        // listeners are registered only in that case, so with export disabled neither button
        // reacts.
        cancelButton.setVisibility(View.GONE);
        if (canExportFile()) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this);
            retryButton.setOnClickListener(this);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        // In order, the listener gets the name, an enabled flag, a checked flag, and visibility
        // false for this position.
        if (null != listener) {
            listener.onSkitchRenamed(position, file.getFileName());
            listener.onSkitchEnabledChanged(position, true);
            listener.onSkitchChecked(position, true);
            listener.onSkitchVisibilityChanged(position, false);
        }
    }

    @Override
    public void reloadFile() {
        presenter.showFile();
    }

    @Override
    public void dismissProgressBar() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFileActions(TaskFile file) {
        TaskFileViewHelper.onFileChanged(this, file);
    }

    @Override
    public void showFileMenu(TaskFile file) {
        if (null != listener) {
            listener.onFileCompleted(file);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The retry id cancels the download and the cancel id starts it; the ids map to these
        // actions exactly as written.
        if (id == R.id.retry) {
            presenter.cancelDownload();
        } else if (id == R.id.cancel) {
            presenter.download();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TaskFileDownloadPresenter();
        presenter.setView(this);
        // getArguments() is dereferenced without a check, so this fragment must be created with an
        // arguments bundle.
        String objectType = getArguments().getString("boundToObjectType");
        presenter.setSource(objectType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_preview, container, false);
        progressWheel = (ProgressWheel) view.findViewById(com.lanvaza.todo.R.id.progress_wheel);
        fileTypeView = (FileTypeView) view.findViewById(R.id.file_icon);
        fileNameText = (TextView) view.findViewById(R.id.file_name);
        fileSizeText = (TextView) view.findViewById(R.id.file_size);
        cancelButton = view.findViewById(R.id.cancel);
        progressLayout = view.findViewById(R.id.progress_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        retryButton = view.findViewById(R.id.retry);
        progressText = (TextView) view.findViewById(R.id.progress_text);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    public void setListener(SkitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A download in progress is cancelled whenever the fragment pauses; onResume only restarts
        // progress polling.
        presenter.cancelDownload();
    }

    @Override
    public void onPrompt(int string) {
        ToastUtils.show(string);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.startProgressPolling();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The file can be null when "data_obj" is missing; it is passed to attachFile as it
            // is.
            TaskFile file = (TaskFile) getArguments().getSerializable("data_obj");
            position = getArguments().getInt("POSITION", -1);
            presenter.attachFile(getActivity(), file);
        }
    }
}
