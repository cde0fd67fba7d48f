/*
 * Hosts a web-based document editor in a fragment and connects native toolbars, bottom sheets and
 * dialogs to a ThoughtsWebView and a DocumentDetailViewModel. onViewCreated registers on the event
 * bus, binds the view model and calls initData. initData reads the arguments, sets up the sheets,
 * web view and listeners, then either loads an existing document or asks the view model to create
 * one. Results come back through observable-property callbacks and LiveData observers that fill
 * the workspace, role, parentNode and documentId fields, which the click handlers and menu actions
 * read later. onDestroyView detaches the same callbacks, destroys the web view and unregisters
 * from the bus.
 */
package app.document;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.collaborator.CollaboratorActivity;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.document.fragment.ImagePreviewActivity;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.webview.ThoughtsWebView;
import com.lanvaza.thoughts.webview.model.Block;
import com.lanvaza.thoughts.webview.model.DatePickerDate;
import com.lanvaza.thoughts.webview.model.EditorStateDidChangeData;
import com.lanvaza.thoughts.webview.model.EventStatus;
import com.lanvaza.thoughts.webview.model.LoadingStatus;
import com.lanvaza.thoughts.webview.model.RelationNode;
import com.lanvaza.thoughts.webview.model.SectionPreview;
import com.lanvaza.thoughts.webview.model.SectionPreviewData;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import app.binding.ThoughtPageBinding;
import app.base.DataBindingFragment;
import app.common.Analytics;
import app.config3.ServerUrls;
import fileopen.ImagePicker;
import app.share.ThoughtsShareFragment;
import com.lanvaza.util.event.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.config.AppManager;
import app.config.BuildInfo;
import member.BoundTypes;
import document.UrlBuilder;
import document2.DocumentDetailViewModel;
import app.common.ClipboardUtils;
import ih.ExceptionMessages;
import com.lanvaza.utils.KeyboardUtils;
import ih.ViewUtils;
import com.lanvaza.lanvaza.util.AnalyticsTracker;
import document.DocumentView;
import listener.OnThoughtsListener;
import event.CloseAllDocsEvent;
import event.ShareChangedEvent;
import app.image.AppConfig;
import orientation.OrientationEvent;
import click.NavigationClickListener;
import com.lanvaza.lanvaza.widget.KeyBoardLayout.SoftKeyboardListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * initData hands the fragment to the view model through attachView. Editor events arrive through
 * an OnThoughtsListener set on the web view, and button clicks go through one shared
 * ClickListener.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DocumentDetailFragment extends DataBindingFragment<ThoughtPageBinding> implements DocumentView {
    /**
     * Read from the arguments, with 6000 as the default. 6000 opens the document named by
     * documentId and 6001 creates a new one. loadDocument and onDestroyView branch on the same two
     * values.
     */
    private int documentType;
    private String workspaceId;
    /**
     * Starts as the argument value. On the 6001 path DocumentChangedCallback replaces it with the
     * id of the node the view model reports as currentNode.
     */
    private String documentId;
    /**
     * Only read on the 6001 path. A null value calls createDocument with a null parent id.
     */
    private String folderId;

    /**
     * Set by WorkspaceChangedCallback. showMoreMenu does nothing while this field or its
     * workspaceSecurity is null.
     */
    private Workspace workspace;
    /**
     * Last entry of the view model's childNodes. It is shown in the attached title, opened by the
     * title click and passed to the collaborator screen as its title.
     */
    private Node parentNode;
    /**
     * Null until roleMine is reported. While it is null, the delete and rename menu actions return
     * without any feedback.
     */
    private RoleMine role;
    /**
     * Mirrors the soft keyboard state as set by setKeyboardVisible. toggleSheet refuses to expand
     * a sheet while this is true.
     */
    private boolean keyboardVisible;

    /**
     * Set when a button asks for a sheet while the keyboard is up. setKeyboardVisible(false) opens
     * the pinned sheet once the keyboard is gone, and the text sheet wins if both flags are set.
     * Each flag is cleared when its own sheet reaches STATE_HIDDEN.
     */
    private boolean textSheetPinned = false;
    private boolean insetSheetPinned = false;

    /**
     * Assigned in initTextSheet and initInsetSheet. collapseSheet and toggleSheet read them
     * without null checks, so they must be called only after initData has run.
     */
    private BottomSheetBehavior textSheet;
    private BottomSheetBehavior insetSheet;

    private ImagePicker imagePicker;
    /**
     * Pending callback from the web page's file chooser. onActivityResult answers it for request
     * 1994 and then clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Last collapsed state reported by the editor selection. true shows the title row of the
     * selection bar; false shows its formatting toolbar.
     */
    private boolean selectionCollapsed = true;

    /**
     * true from a "start" save status until any later status arrives.
     */
    private boolean saving;
    /**
     * Set when a web console message contains Error or Exception; this class only ever sets it to
     * true.
     */
    private boolean webError;

    /**
     * Each callback is a single instance so the exact object added in initData can be removed
     * again in onDestroyView, because removal matches by identity.
     */
    private RoleChangedCallback roleCallback;
    private ParentNodeCallback nodeCallback;
    private DocumentChangedCallback docCallback;
    private OpenDocumentCallback openCallback;
    private WorkspaceChangedCallback workspaceCallback;
    private ErrorCallback errorCallback;

    /**
     * Created together with the fragment rather than fetched from a provider, so its state lives
     * exactly as long as this fragment instance.
     */
    private DocumentDetailViewModel viewModel5;
    private ClickListener clickListener;
    /**
     * Serializes upload responses into the JSON string that is passed to the editor's insertImage.
     */
    private Gson gson;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. All
     * arguments therefore travel through the bundle built in newInstance.
     */
    public DocumentDetailFragment() {
        roleCallback = new RoleChangedCallback();
        nodeCallback = new ParentNodeCallback();
        docCallback = new DocumentChangedCallback();
        openCallback = new OpenDocumentCallback();
        workspaceCallback = new WorkspaceChangedCallback();
        errorCallback = new ErrorCallback();
        viewModel5 = new DocumentDetailViewModel();
        clickListener = new ClickListener();
        gson = new Gson();
    }

    /**
     * NavigationClickListener delivers clicks through onViewClick. Ids not matched here,
     * including workspace_layout, do nothing.
     */
    private class ClickListener extends NavigationClickListener {
        @Override
        public void onViewClick(View v) {
            int viewId = v.getId();
            // Opens the parent in a new detail screen. The click does nothing until
            // ParentNodeCallback has set parentNode.
            if (viewId == R.id.doc_parent_name_tv) {
                if (parentNode != null) {
                    DocumentDetailActivity.start(
                        requireActivity(),
                        workspaceId,
                        parentNode._id);
                }
            } else if (viewId == R.id.close_all_docs_iv) {
                // This fragment receives the same event in onCloseAllDocsEvent and finishes its
                // own activity.
                EventBus.getDefault().post(new CloseAllDocsEvent());
            } else if (viewId == R.id.share_iv) {
                // getFragmentManager returns null while the fragment is detached, and the share
                // sheet is then skipped.
                if (getFragmentManager() != null) {
                    ThoughtsShareFragment.newInstance(workspaceId, documentId)
                                    .show(getFragmentManager(), "");
                }
            } else if (viewId == R.id.more_iv) {
                showMoreMenu();

            } else if (viewId != R.id.workspace_layout) {
                if (viewId ==
                    R.id.text_status_cancel_iv) {
                    // Hides the sheet and dismisses the keyboard. Once the sheet reaches HIDDEN,
                    // its callback clears textSheetPinned, so the keyboard-hidden handler has no
                    // sheet to reopen.
                    collapseSheet(textSheet);
                    KeyboardUtils.hideKeyboard(
                            requireActivity(),
                            binding.webView);
                } else if (viewId == R.id.text_status_h1_iv) {
                    // Block commands are sent to the editor as plain strings. updateBlockStatus
                    // matches the same strings when the editor reports blocks back, so both sides
                    // must change together.
                    binding.webView.replaceText("header-one");
                } else if (viewId == R.id.text_status_h2_iv) {
                    binding.webView.replaceText("header-two");
                } else if (viewId == R.id.text_status_h3_iv) {
                    binding.webView.replaceText("header-three");
                } else if (viewId == R.id.text_status_quotation_iv) {
                    binding.webView.replaceText("blockquote");
                } else if (viewId == R.id.text_status_point_line_iv) {
                    binding.webView.replaceText("unordered-list-item");
                } else if (viewId == R.id.text_status_number_line_iv) {
                    binding.webView.replaceText("ordered-list-item");
                } else if (viewId == R.id.text_status_task_iv) {
                    binding.webView.replaceText("checkbox");
                } else if (viewId == R.id.text_status_code_iv) {
                    binding.webView.replaceText("code-block");
                } else if (viewId == R.id.text_status_left_iv) {
                    binding.webView.replaceText("align-left");
                } else if (viewId == R.id.text_status_center_iv) {
                    binding.webView.replaceText("align-center");
                } else if (viewId == R.id.text_status_right_iv) {
                    binding.webView.replaceText("align-right");
                } else if (viewId == R.id.text_status_do_left_iv) {
                    binding.webView.replaceText("remove-indent");
                } else if (viewId == R.id.text_status_do_right_iv) {
                    binding.webView.replaceText("insert-indent");
                } else if (viewId == R.id.text_inset_cancel_iv) {
                    // Same as the text sheet cancel: hiding the inset sheet clears
                    // insetSheetPinned, so the sheet is not reopened once the keyboard goes away.
                    collapseSheet(insetSheet);
                    KeyboardUtils.hideKeyboard(
                            requireActivity(),
                            binding.webView);
                } else if (viewId == R.id.text_inset_image_tv) {
                    // Closes the inset sheet before the gallery opens. uploadImage uploads the
                    // picked file and inserts it.
                    collapseSheet(insetSheet);
                    pickImage();
                } else if (viewId == R.id.text_inset_picture_tv) {
                    collapseSheet(insetSheet);
                    pickPicture();
                } else if (viewId == R.id.text_inset_separate_line_tv) {
                    // Unlike the formatting buttons, this one goes through insertText and leaves
                    // the sheet open.
                    binding.webView.insertText("hr");
                } else if (viewId == R.id.doc_text_control_normal_font_iv) {
                    // Only pins the sheet and raises the keyboard. The sheet itself appears later,
                    // when the keyboard is hidden and setKeyboardVisible(false) toggles it open.
                    textSheetPinned = true;
                    KeyboardUtils.showKeyboard(requireActivity(), binding.webView);
                } else if (viewId == R.id.doc_text_control_normal_inset_iv) {
                    insetSheetPinned = true;
                    KeyboardUtils.showKeyboard(requireActivity(), binding.webView);
                } else if (viewId == R.id.doc_text_control_normal_next_iv) {
                    // Undo and redo go through replaceText, the same path as formatting commands.
                    binding.webView.replaceText("redo");
                } else if (viewId == R.id.doc_text_control_normal_previous_iv) {
                    binding.webView.replaceText("undo");
                } else if (viewId == R.id.doc_text_control_select_more_iv) {
                    textSheetPinned = true;
                    KeyboardUtils.showKeyboard(
                            requireActivity(),
                            binding.webView);
                } else if (viewId == R.id.doc_text_control_select_bold_iv) {
                    // Inline styles use the upper-case names that setInlineStyles expects back
                    // from the editor. LINK has no matching highlight there.
                    binding.webView.replaceText("BOLD");
                } else if (viewId == R.id.doc_text_control_select_i_iv) {
                    binding.webView.replaceText("ITALIC");
                } else if (viewId == R.id.doc_text_control_select_bottom_line_iv) {
                    binding.webView.replaceText("UNDERLINE");
                } else if (viewId == R.id.doc_text_control_select_bottom_del_line_iv) {
                    binding.webView.replaceText("STRIKETHROUGH");
                } else if (viewId == R.id.doc_text_control_select_link_iv) {
                    binding.webView.replaceText("LINK");
                }
            }
        }
    }

    /**
     * Any change of the view model's error field is treated as fatal: the mapped message is shown
     * and the hosting activity finishes.
     */
    private class ErrorCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ToastUtils.showToast(ExceptionMessages.getExceptionMessage(viewModel5.error.get()));
            requireActivity().finish();
        }
    }

    /**
     * Caches the latest workspace. A recycled workspace closes the screen with a prompt; a null
     * value only clears the cache.
     */
    private class WorkspaceChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            workspace = viewModel5.workspace.get();
            if (workspace != null && workspace.isRecycled) {
                requireActivity().finish();
                ToastUtils.showToastRes(R.string.recycled_workspace_prompt);
            }
        }
    }

    /**
     * Opens a new detail screen for whichever node the view model puts in selectedNode. A null
     * node does nothing.
     */
    private class OpenDocumentCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Node node = viewModel5.selectedNode.get();
            if (node != null) {
                DocumentDetailActivity.start(
                    requireActivity(),
                    workspaceId,
                    node._id);
            }
        }
    }

    /**
     * Registered only on the 6001 path. When currentNode becomes non-null, its id replaces
     * documentId and the role, children and editor page are loaded for it. A null node changes
     * nothing.
     */
    private class DocumentChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Node node = viewModel5.currentNode.get();
            if (node != null) {
                documentId = node._id;
                viewModel5.loadRole(workspaceId, documentId);
                viewModel5.loadChildren(workspaceId, documentId);
                loadDocument(documentId);
            }
        }
    }

    /**
     * When childrenLoaded turns true, the last entry of childNodes becomes parentNode and the
     * attached title is shown. An empty list leaves parentNode as it was.
     */
    private class ParentNodeCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (viewModel5.childrenLoaded.get()) {
                List<Node> nodes = viewModel5.childNodes;
                if (!nodes.isEmpty()) {
                    Node newNode = nodes.get(nodes.size() - 1);
                    parentNode = newNode;
                    showAttachedTitle();
                }
            }
        }
    }

    /**
     * Copies roleMine into role, which the delete and rename actions check. The value may be null
     * again.
     */
    private class RoleChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            role = viewModel5.roleMine.get();
        }
    }

    /**
     * The header stays visible and the title and toolbar swap places. It is called when the
     * keyboard appears and from onEditorStateChanged when the collapsed state flips.
     */
    private void updateSelectionBar(boolean collapsed) {
        binding.emptyState.header.setVisibility(View.VISIBLE);
        binding.emptyState.title.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        binding.emptyState.toolbar.setVisibility(collapsed ? View.GONE : View.VISIBLE);
    }

    /**
     * setStatusIcons first resets every icon to black. Each block then tints its type icon and its
     * alignment icon with colorPrimaryDark, so a multi-block selection can light several icons at
     * once. For blocks [header-one with align-center, blockquote], the h1, center and quote icons
     * light up. A null or empty list leaves every icon reset.
     */
    private void updateBlockStatus(List<Block> blocks) {
        int darkColor = R.color.colorPrimaryDark;
        setStatusIcons();
        if (blocks == null || blocks.isEmpty()) {
            return;
        }
        for (Block block : blocks) {
            if ("header-one".equals(block.blockType)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_text_status_h1,
                    darkColor, binding.header.h1);
            } else if ("header-two".equals(block.blockType)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_text_status_h2,
                    darkColor, binding.header.h2);
            } else if ("header-three".equals(block.blockType)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_text_status_h3,
                    darkColor, binding.header.h3);
            } else if ("blockquote".equals(block.blockType)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_text_status_quote,
                    darkColor, binding.header.quote);
            } else if ("unordered-list-item".equals(block.blockType)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_text_status_bullet_list,
                    darkColor, binding.header.bulletList);
            } else if ("ordered-list-item".equals(block.blockType)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_text_status_number_list,
                    darkColor, binding.header.numberList);
            } else if ("checkbox".equals(block.blockType)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_text_status_todo_list,
                    darkColor, binding.header.todoList);
            } else if ("code-block".equals(block.blockType)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_text_status_code,
                    darkColor, binding.header.code);
            }
            if ("align-left".equals(block.align)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_text_status_left,
                    darkColor, binding.header.alignLeft);
            } else if ("align-center".equals(block.align)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_text_status_center,
                    darkColor, binding.header.alignCenter);
            } else if ("align-right".equals(block.align)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_text_status_right,
                    darkColor, binding.header.alignRight);
            }
        }
    }

    private void uploadImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // On success the upload response is sent to the editor as JSON and a toast is shown. A
        // failure shows a toast. Progress is ignored, and an empty path skips the upload.
        FileUploader.getInstance().uploadFile(
            path,
            new FileUploader.IFileUploaderListener() {
                @Override
                public void uploadProgress(float progress, long uploadSize, long totalSize) {

                }

                @Override
                public void uploadSuc(
                    @NonNull String s,
                    @NonNull FileUploadResponse fileUploadResponse,
                    @NonNull String s1) {

                    binding.webView.insertImage(
                        gson.toJson(fileUploadResponse));
                    Toast.makeText(
                        requireActivity(),
                        R.string.image_upload_suc,
                        Toast.LENGTH_SHORT)
                        .show();
                }

                @Override
                public void uploadFailed(@NonNull String s) {
                    ToastUtils.showToastRes(R.string.upload_failed_tip);
                }
            });
    }

    /**
     * Returns silently while the role is unknown. Roles that pass BoundTypes.canDelete get a
     * confirmation dialog whose positive button runs onDeleteConfirmed; any other role gets a
     * role_fail toast.
     */
    private void confirmDeleteDocument() {
        if (role == null) {
            return;
        }
        if (BoundTypes.canDelete(role._id)) {
            new MaterialDialog.Builder(requireActivity())
                    .content(R.string.delete_document_title)
                    .positiveText(R.string.delete)
                    .negativeText(R.string.cancel)
                    .theme(Theme.LIGHT)
                    .contentColorRes(R.color.text_color)
                    .negativeColor(Color.parseColor("#FFA6A6A6"))
                    .positiveColor(Color.parseColor("#FFFD5C63"))
                    .onPositive((dialog, which) ->
                            onDeleteConfirmed(dialog, which))
                    .onNegative((dialog, which) ->
                            dismissDialog(dialog, which))
                    .show();
        } else {
            Toast.makeText(
                requireActivity(),
                R.string.role_fail,
                Toast.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Maps a web node to an in-app URI by type: event, task and work become scheme:type:id, and
     * folder becomes works:id with the projectId query. For type "task" with id 42, the result
     * ends in task:42. An empty or unknown type returns an empty string, which the caller treats
     * as the signal to open node.url instead.
     */
    private String buildNodeLink(com.lanvaza.thoughts.webview.model.Node node) {
        if (ValidationUtils.isEmpty(node.nodeType)) {
            return "";
        }
        String link = "";
        switch (node.nodeType) {
            case "event":
                link = String
                    .format("lanvaza://event:%s", node.nodeId);
                break;
            case "task":
                link = String
                    .format("lanvaza://task:%s", node.nodeId);
                break;
            case "work":
                link = String
                    .format("lanvaza://work:%s", node.nodeId);
                break;
            case "folder":
                link = String
                    .format("lanvaza://works:%s?projectId=%s",
                        node.nodeId, node.projectId);
                break;
            default:
                break;
        }
        return link;
    }

    /**
     * Empty URLs are ignored. Any other URL is opened as a browsable VIEW intent.
     */
    private void openUrl(String url) {
        if (!ValidationUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * An expanded sheet is hidden. A collapsed or hidden sheet expands only while the keyboard is
     * down, so a toggle with the keyboard up leaves it unchanged. Dragging and settling states are
     * ignored.
     */
    private void toggleSheet(BottomSheetBehavior sheet) {
        switch (sheet.getState()) {
            case BottomSheetBehavior.STATE_EXPANDED:
                sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
            case BottomSheetBehavior.STATE_HIDDEN:
                if (!keyboardVisible) {
                    sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            default:
                break;
        }
    }

    /**
     * getLocalVisibleRect gives the on-screen part of the container in its own coordinates, and
     * showCreate turns true when its bottom equals the full height. For a 2000 px container
     * showing rows 800 to 2000, rect.bottom is 2000 and showCreate is true; showing rows 0 to
     * 1200, it is false.
     */
    private void checkScrollAtBottom() {
        int containerHeight =
            binding.editorContainer.getHeight();
        Rect rect = new Rect();
        binding.editorContainer.getLocalVisibleRect(rect);
        viewModel5.showCreate.set(rect.bottom == containerHeight);
    }

    /**
     * The field is set first, so toggleSheet in the hidden branch already sees the keyboard as
     * down and is allowed to expand the pinned sheet. With the keyboard up, both sheets close and
     * the selection bar returns in the state saved in selectionCollapsed.
     */
    private void setKeyboardVisible(boolean keyboardVisible) {
        this.keyboardVisible = keyboardVisible;
        if (keyboardVisible) {
            collapseSheet(textSheet);
            collapseSheet(insetSheet);
            updateSelectionBar(selectionCollapsed);
        } else {
            binding.emptyState.header.setVisibility(View.GONE);
            binding.emptyState.title.setVisibility(View.GONE);
            binding.emptyState.toolbar.setVisibility(View.GONE);
            if (textSheetPinned) {
                showTextSheet();
            } else if (insetSheetPinned) {
                showInsetSheet();
            }
        }
    }

    /**
     * Needs both the workspace and its security settings; until WorkspaceChangedCallback delivers
     * them, the more button does nothing. disableShare is passed into the dialog, and the listener
     * below carries out the action the user chooses.
     */
    private void showMoreMenu() {
        if (workspace == null) {
            return;
        }
        final Workspace.WorkspaceSecurity security =
                workspace.workspaceSecurity;
        if (security == null) {
            return;
        }
        DocDetailDialogFragment dialog = DocDetailDialogFragment.newInstance(workspaceId,
                documentId,
                security.disableShare);
        dialog.setListener(new DocDetailDialogFragment.ActionListener() {
            @Override
            public void onOpen() {
                // Opens the collaborator screen with request code 1991. onActivityResult finishes
                // this screen with result 1992 when that screen returns 4001. An empty title is
                // sent when there is no parent.
                if (!TextUtils.isEmpty(documentId)) {
                    if (workspace != null) {
                        if (getContext() != null) {
                            Analytics.newEvent()
                                    .putResource(R.string.b_eprop_action, R.string.b_action_open_collaborate_box)
                                    .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                                    .putResource(R.string.b_eprop_type, R.string.b_type_document)
                                    .putResource(R.string.b_eprop_control, R.string.b_control_collaborate_box)
                                    .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                                    .track(R.string.b_action_open_collaborate_box);
                            CollaboratorActivity.start(
                                    DocumentDetailFragment.this,
                                    parentNode != null ? parentNode.title : "",
                                    workspace.organizationId,
                                    workspaceId,
                                    documentId, 1991,
                                getContext().getString(R.string.b_type_document));
                        }
                    }
                }
            }

            @Override
            public void onDownload() {
                Analytics.newEvent()
                        .putResource(R.string.b_eprop_action, R.string.b_action_copy_link_content)
                        .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                        .putResource(R.string.b_eprop_type, R.string.b_type_document)
                        .putResource(R.string.b_eprop_control, R.string.b_control_more_menu)
                        .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                        .track(R.string.b_action_copy_link_content);
                ClipboardUtils.copyToClipboard(requireActivity(), UrlBuilder.buildDocUrl(workspaceId, documentId));

                ToastUtils.showToastRes(R.string.copied_to_clipboard);
            }

            @Override
            public void onDelete() {
                Analytics.newEvent()
                        .putResource(R.string.b_eprop_action, R.string.b_action_delete_content)
                        .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                        .putResource(R.string.b_eprop_type, R.string.b_type_document)
                        .putResource(R.string.b_eprop_control, R.string.b_control_more_menu)
                        .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                        .track(R.string.b_action_delete_content);
                // The analytics event is sent before the role check, so it is recorded even when
                // confirmDeleteDocument refuses.
                confirmDeleteDocument();
            }

            @Override
            public void onRename() {
                if (role == null) {
                    return;
                }
                if (!BoundTypes.canDelete(role._id) && !BoundTypes.canCreate(role._id)) {
                    Toast.makeText(requireActivity(),
                                    R.string.no_role_create_children_doc,
                                    Toast.LENGTH_SHORT)
                            .show();
                } else {
                    viewModel5.createDocument(workspaceId, documentId);
                }
            }
        });
        dialog.show(getChildFragmentManager(), "Create_DocBottomSheetDialogFragment");
    }

    /**
     * Only "start" sets saving. Every other status, including a null saveStatus, clears it.
     */
    private void onSaveStatusChanged(EventStatus status) {
        String saveStatus = status.saveStatus;
        if ("start".equals(saveStatus)) {
            saving = true;
        } else if ("success".equals(saveStatus)) {
            saving = false;
        } else if ("error".equals(saveStatus)) {
            saving = false;
        } else {
            saving = false;
        }
    }

    /**
     * Closes the text sheet first so the two sheets are not expanded together, then toggles the
     * inset sheet.
     */
    private void showInsetSheet() {
        collapseSheet(textSheet);
        toggleSheet(insetSheet);
    }

    /**
     * Mirror of showInsetSheet: closes the inset sheet, then toggles the text sheet.
     */
    private void showTextSheet() {
        collapseSheet(insetSheet);
        toggleSheet(textSheet);
    }

    /**
     * Used when switching to landscape. The portrait branch of onOrientationChanged makes the same
     * three roots visible again.
     */
    private void hideAllBars() {
        binding.header.getRoot().setVisibility(View.GONE);
        binding.footer.getRoot().setVisibility(View.GONE);
        binding.emptyState.getRoot().setVisibility(View.GONE);
    }

    /**
     * Moves the sheet to HIDDEN, and only from EXPANDED. Sheets in any other state are left alone,
     * so repeated calls change nothing.
     */
    private void collapseSheet(BottomSheetBehavior sheet) {
        if (BottomSheetBehavior.STATE_EXPANDED == sheet.getState()) {
            sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * BottomSheetBehavior.from throws unless the view is a child of a CoordinatorLayout whose
     * layout params carry a BottomSheetBehavior.
     */
    private void initTextSheet() {
        textSheet = BottomSheetBehavior.from(binding.header.sheet);
        ViewCompat.setElevation(
            binding.header.sheet,
            getResources().getDimension(R.dimen.space_normal));
        textSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(
                @NonNull View view,
                int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // While a sheet is expanded, the scroll view gets a 500 px bottom margin;
                        // HIDDEN sets it back to 0. Both sheets write the same margin, so hiding
                        // one resets it even if the other is still open.
                        ViewGroup.MarginLayoutParams scrollParams =
                            (ViewGroup.MarginLayoutParams) binding.scrollView.getLayoutParams();
                        scrollParams.bottomMargin = 500;
                        binding.scrollView.setLayoutParams(scrollParams);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        textSheetPinned = false;
                        scrollParams =
                            (ViewGroup.MarginLayoutParams) binding.scrollView.getLayoutParams();
                        scrollParams.bottomMargin = 0;
                        binding.scrollView.setLayoutParams(scrollParams);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(
                @NonNull View bottomSheet,
                float slideOffset) {
            }
        });

        binding.header.cancel
            .setOnClickListener(clickListener);
        binding.header.h1
            .setOnClickListener(clickListener);
        binding.header.h2
            .setOnClickListener(clickListener);
        binding.header.h3
            .setOnClickListener(clickListener);
        binding.header.quote
            .setOnClickListener(clickListener);
        binding.header.bulletList
            .setOnClickListener(clickListener);
        binding.header.numberList
            .setOnClickListener(clickListener);
        binding.header.todoList
            .setOnClickListener(clickListener);
        binding.header.code
            .setOnClickListener(clickListener);
        binding.header.alignLeft
            .setOnClickListener(clickListener);
        binding.header.alignCenter
            .setOnClickListener(clickListener);
        binding.header.alignRight
            .setOnClickListener(clickListener);
        binding.header.doLeft
            .setOnClickListener(clickListener);
        binding.header.doRight
            .setOnClickListener(clickListener);
    }

    /**
     * Mirrors initTextSheet for the footer sheet, clearing insetSheetPinned on HIDDEN and wiring
     * the image, picture, separator and cancel buttons.
     */
    private void initInsetSheet() {
        insetSheet = BottomSheetBehavior.from(binding.footer.sheet);
        ViewCompat.setElevation(
            binding.footer.sheet,
            getResources().getDimension(R.dimen.space_normal));
        insetSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(
                @NonNull View view,
                int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        ViewGroup.MarginLayoutParams scrollParams =
                            (ViewGroup.MarginLayoutParams) binding.scrollView.getLayoutParams();
                        scrollParams.bottomMargin = 500;
                        binding.scrollView.setLayoutParams(scrollParams);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        insetSheetPinned = false;
                        scrollParams =
                            (ViewGroup.MarginLayoutParams) binding.scrollView.getLayoutParams();
                        scrollParams.bottomMargin = 0;
                        binding.scrollView.setLayoutParams(scrollParams);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(
                @NonNull View bottomSheet,
                float slideOffset) {
            }
        });
        binding.footer.image
            .setOnClickListener(clickListener);
        binding.footer.picture
            .setOnClickListener(clickListener);
        binding.footer.separateLine
            .setOnClickListener(clickListener);
        binding.footer.cancel
            .setOnClickListener(clickListener);
    }

    /**
     * Closes the activity at once when there are no arguments. The sheets are created before
     * setStatusIcons and initListeners, because the keyboard listener reaches collapseSheet, which
     * needs both sheets.
     */
    private void initData() {
        if (getArguments() == null) {
            requireActivity().finish();
            return;
        }

        // A missing documentType falls back to 6000, the path that opens an existing document.
        documentType = getArguments().getInt("documentType", 6000);
        workspaceId = getArguments().getString("workspaceId");
        documentId = getArguments().getString("documentId");
        folderId = getArguments().getString("folderId");
        imagePicker = new ImagePicker(this);

        ViewUtils.setSelectableBackground(binding.sendIcon);
        initFontControls();
        initTextSheet();
        initInsetSheet();
        initWebView();
        setStatusIcons();
        initControlIcons();
        initListeners();
        viewModel5.attachView(this);
        viewModel5.error.addOnPropertyChangedCallback(errorCallback);

        // 6000 loads everything at once: the editor page, workspace, role, parent chain, node and
        // child list. 6001 loads only the workspace and requests a new document; the editor page
        // comes later through DocumentChangedCallback. Any other value loads nothing.
        if (documentType == 6000) {
            Analytics.newEvent()
                    .putResource(R.string.b_eprop_action, R.string.b_action_detail_displayed)
                    .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                    .putResource(R.string.b_eprop_type, R.string.b_type_document)
                    .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                    .track(R.string.b_action_detail_displayed);
            viewModel5.initDocument(workspaceId, documentId);
            loadDocument(documentId);
            // The callback is attached before loadWorkspace is called, so a result delivered
            // during that call is still seen.
            viewModel5.workspace.addOnPropertyChangedCallback(workspaceCallback);
            viewModel5.loadWorkspace(workspaceId);
            viewModel5.loadRole(workspaceId, documentId);
            viewModel5.loadChildren(workspaceId, documentId);
            viewModel5.loadNode(workspaceId, documentId);
            viewModel5.loadNodeList(workspaceId, documentId);
        } else if (documentType == 6001) {
            viewModel5.currentNode.addOnPropertyChangedCallback(docCallback);
            viewModel5.workspace.addOnPropertyChangedCallback(workspaceCallback);
            viewModel5.loadWorkspace(workspaceId);
            if (folderId != null) {
                viewModel5.createDocument(workspaceId, folderId);
            } else {
                viewModel5.createDocument(workspaceId, null);
            }
        }

        // Added on both paths and removed again in onDestroyView.
        viewModel5.roleMine.addOnPropertyChangedCallback(roleCallback);

        viewModel5.childrenLoaded.addOnPropertyChangedCallback(nodeCallback);

        viewModel5.selectedNode.addOnPropertyChangedCallback(openCallback);

        // LiveData observers are bound to this fragment's lifecycle, so they are removed
        // automatically when it is destroyed.
        viewModel5.nodeLiveData.observe(this, (Node node) ->
            openNode(node));
        viewModel5.nodeListLiveData.observe(this, (List list) ->
            showChildDocs(list));
    }

    /**
     * Keyboard changes are ignored while refreshing is true, which onOrientationChanged sets in
     * landscape, so a rotation does not toggle bars or sheets.
     */
    private void initListeners() {
        binding.scrollView.setOnScrollChangeListener(
            (NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        binding.keyboardLayout.setOnSoftKeyboardListener(new SoftKeyboardListener() {
            @Override
            public void onShown(int height) {
                if (!viewModel5.refreshing.get()) {
                    setKeyboardVisible(true);
                }
            }

            @Override
            public void onHidden() {
                if (!viewModel5.refreshing.get()) {
                    setKeyboardVisible(false);
                }
            }
        });
        binding.title.setOnClickListener(clickListener);
        binding.coordinator.setOnClickListener(clickListener);
        binding.shareIcon.setOnClickListener(clickListener);
        binding.sendIcon.setOnClickListener(clickListener);
        binding.bottomBar.setOnClickListener(clickListener);
    }

    /**
     * Resets the four inline-style icons to black. setInlineStyles calls it before tinting the
     * active ones.
     */
    private void initControlIcons() {
        int darkColor = R.color.black;
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_doc_text_control_bold,
            darkColor, binding.emptyState.bold);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_doc_text_control_i,
            darkColor, binding.emptyState.italic);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_doc_text_control_bottom_line,
            darkColor, binding.emptyState.bottomLine);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_doc_text_control_del_line,
            darkColor, binding.emptyState.deleteLine);
    }

    /**
     * Resets all thirteen block, alignment and indent icons to black. updateBlockStatus calls it
     * before tinting; the indent icons never get tinted.
     */
    private void setStatusIcons() {
        int darkColor = R.color.black;
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_h1,
            darkColor, binding.header.h1);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_h2,
            darkColor, binding.header.h2);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_h3,
            darkColor, binding.header.h3);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_quote,
            darkColor, binding.header.quote);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_bullet_list,
            darkColor, binding.header.bulletList);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_number_list,
            darkColor, binding.header.numberList);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_todo_list,
            darkColor, binding.header.todoList);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_code,
            darkColor, binding.header.code);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_left,
            darkColor, binding.header.alignLeft);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_center,
            darkColor, binding.header.alignCenter);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_right,
            darkColor, binding.header.alignRight);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_outdent,
            darkColor, binding.header.doLeft);
        ViewUtils.setTintedDrawable(
            requireActivity(), R.drawable.icon_text_status_indent,
            darkColor, binding.header.doRight);
    }

    /**
     * Wires both rows of the selection bar to the shared listener: font, inset, undo and redo on
     * the normal row, and the inline styles, link and more on the selected-text row.
     */
    private void initFontControls() {
        ViewCompat.setElevation(
            binding.emptyState.header,
            getResources().getDimension(R.dimen.space_normal));
        binding.emptyState.normalFont
            .setOnClickListener(clickListener);
        binding.emptyState.normalInset
            .setOnClickListener(clickListener);
        binding.emptyState.normalPrevious
            .setOnClickListener(clickListener);
        binding.emptyState.normalNext
            .setOnClickListener(clickListener);

        binding.emptyState.bold
            .setOnClickListener(clickListener);
        binding.emptyState.italic
            .setOnClickListener(clickListener);
        binding.emptyState.bold
            .setOnClickListener(clickListener);
        binding.emptyState.bottomLine
            .setOnClickListener(clickListener);
        binding.emptyState.deleteLine
            .setOnClickListener(clickListener);
        binding.emptyState.link
            .setOnClickListener(clickListener);
        binding.emptyState.selectMore
            .setOnClickListener(clickListener);
    }

    private void initWebView() {
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(
                WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {

                // createIntent builds an intent from the accept types and flags the page passed to
                // the chooser.
                Intent intent = fileChooserParams.createIntent();
                try {
                    // The callback is stored only once the chooser activity has actually started.
                    // When no activity can handle the intent, the stored field keeps its earlier
                    // value and false is returned.
                    startActivityForResult(intent, 1994);
                    DocumentDetailFragment.this.filePathCallback = filePathCallback;
                    return true;
                } catch (ActivityNotFoundException e) {
                    LogUtils.error("DocumentDetailFragment", e, e);
                    return false;
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Only the text of the message is checked; the message is still passed on to the
                // default handling.
                if (consoleMessage.message().contains("Error") ||
                        consoleMessage.message().contains("Exception")) {
                    webError = true;
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });
        binding.webView.setOnThoughtsListener(new OnThoughtsListener() {
            @Override
            public void onLoadingStatus(LoadingStatus loadingStatus) {
                // The bottom check is posted to the container, so it runs on a later turn of the
                // UI thread after the current work finishes.
                if (!loadingStatus.isLoading) {
                    viewModel5.creating.set(true);
                    binding.editorContainer.post(() ->
                        checkScroll());
                }
            }

            @Override
            public void onOrientationChanged(OrientationEvent event) {
                if (getActivity() != null) {
                    // Landscape sets refreshing first so the keyboard listener ignores the resize,
                    // then clears the keyboard state, hides all bars and locks the activity to
                    // landscape. Any other value reverses each step and locks it to portrait.
                    if ("landscape".equals(event.getOrientation())) {
                        viewModel5.refreshing.set(true);
                        setKeyboardVisible(false);
                        hideAllBars();
                        getActivity()
                                .setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        viewModel5.refreshing.set(false);
                        setKeyboardVisible(false);
                        binding.header.getRoot().setVisibility(View.VISIBLE);
                        binding.footer.getRoot().setVisibility(View.VISIBLE);
                        binding.emptyState.getRoot().setVisibility(View.VISIBLE);
                        getActivity()
                                .setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }

            private void checkScroll() {
                checkScrollAtBottom();
            }

            @Override
            public void onNodeClick(com.lanvaza.thoughts.webview.model.Node node
            ) {
                // Uses the workspace id carried by the clicked node, not this screen's
                // workspaceId.
                DocumentDetailActivity.start(
                    requireActivity(),
                    node.workspaceId,
                    node.nodeId);
            }

            @Override
            public void onEditorStateChanged(EditorStateDidChangeData data) {
                // Icons are repainted on every change. The selection bar is rebuilt only when the
                // collapsed state actually flips, for example from a caret to a selected range.
                if (data == null || data.selection == null) {
                    return;
                }
                updateBlockStatus(data.selection.blocks);
                setInlineStyles(data.selection.inlineStyles);
                if (data.selection.isCollapsed != selectionCollapsed) {
                    selectionCollapsed = data.selection.isCollapsed;
                    updateSelectionBar(selectionCollapsed);
                }
            }

            @Override
            public void onSaveStatus(EventStatus status) {
                onSaveStatusChanged(status);
            }

            @Override
            public void onOpenLink(String url) {
                // For hosts AppConfig accepts, a non-empty next_url query parameter replaces the
                // link; every other link opens as given. createChooser always asks the user which
                // browser to use.
                Uri uri = Uri.parse(url);
                if (AppConfig.isTrustedHost(uri.getHost())) {
                    String nextUrl = uri.getQueryParameter("next_url");
                    if (!ValidationUtils.isEmpty(nextUrl)) {
                        uri = Uri.parse(nextUrl);
                    }
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                FragmentActivity activity = requireActivity();
                activity.startActivity(
                    Intent.createChooser(
                        intent, activity
                            .getString(R.string.choose_browser)));
            }

            @Override
            public void onRelationNode(RelationNode node) {
                // Dispatches by relation type. Relations without a type, or arriving while
                // getContext is null, are dropped.
                if (node.type == null || getContext() == null) {
                    return;
                }
                switch (node.type) {
                    case "thoughts-node":
                        if (node.node == null || node.node.nodeType == null) {
                            break;
                        }
                        // Documents and folders open their own screens. Files are loaded through
                        // the view model, and openNode opens FileActivity when a file-typed node
                        // arrives on nodeLiveData.
                        switch (node.node.nodeType) {
                            case "document":
                                DocumentDetailActivity.start(
                                    requireActivity(),
                                    node.node.workspaceId,
                                    node.node.nodeId);
                                break;
                            case "folder":
                                FolderActivity.start(
                                    requireActivity(),
                                    node.node.workspaceId,
                                    node.node.nodeId);
                                break;
                            case "file":
                                viewModel5.loadNode(node.node.workspaceId, node.node.nodeId);
                                break;
                            default:
                                break;
                        }
                        break;
                    case "lanvaza-task":
                        // Tries the in-app task link first. If no activity can handle it, the
                        // task's web page is built from the upload host with every "api/" removed:
                        // a host ending in api/ with project p, list l and task t becomes
                        // host/project/p/tasks/scrum/l/task/t.
                        AppManager.UriNavigator navigator =
                            AppManager.getInstance().getListener();
                        try {
                            String taskURL = String.format(
                                "lanvaza://task:%s",
                                node.task.taskId);
                            navigator.open(getContext(),
                                Uri.parse(taskURL));
                        } catch (ActivityNotFoundException e) {
                            String host = ServerUrls
                                .getInstance()
                                .getUploadHost()
                                .replaceAll("api/", "");
                            String taskURL = String.format(
                                    host + "project/%s/tasks/scrum/%s/task/%s",
                                    node.task.projectId,
                                    node.task.tasklistId,
                                    node.task.taskId);
                            openUrl(taskURL);
                        }
                        break;
                    case "lanvaza-node":
                        if (node.node != null) {
                            // An empty link means buildNodeLink knows no URI for this type, so the
                            // node's own url is opened directly. A link that no activity handles
                            // falls back to the same url.
                            String link = buildNodeLink(node.node);
                            if (link.isEmpty()) {
                                openUrl(node.node.url);
                                return;
                            }
                            try {
                                AppManager
                                    .getInstance()
                                    .getListener()
                                    .open(getContext(), Uri.parse(link));
                            } catch (ActivityNotFoundException e) {
                                openUrl(node.node.url);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSectionPreview(SectionPreview preview) {
                // Images open in a gallery when allImages exists and index lies inside it;
                // otherwise only the single image in data is shown. With three images, index 2
                // opens the gallery on the third one, while index 3 falls back to the single view.
                if ("image".equals(preview.type)) {
                    SectionPreviewData data = preview.data;
                    if (data.allImages != null
                            && data.index >= 0
                            && data.index < data.allImages.size()) {

                        ArrayList<String> names = new ArrayList<>();
                        ArrayList<String> urls = new ArrayList<>();
                        for (SectionPreviewData url : data.allImages) {
                            names.add(url.fileName);
                            urls.add(url.downloadUrl);
                        }
                        ImagePreviewActivity.startWithImages(
                            DocumentDetailFragment.this,
                            names,
                            urls,
                            data.index);
                    } else {
                        ImagePreviewActivity.startWithSingleImage(
                            DocumentDetailFragment.this,
                            data.fileName,
                            data.downloadUrl);
                    }
                } else if ("attachment".equals(preview.type)) {
                    // Attachments need non-null data. FileActivity receives the whole preview
                    // object.
                    if (preview.data != null) {
                        FileActivity.startWithPreview(
                            requireActivity(),
                            preview);
                    }
                }
            }

            @Override
            public void onDatePicker(DatePickerDate datePickerDate) {
                // A missing date starts the picker on today.
                Date date = datePickerDate.date;
                if (date == null) {
                    date = new Date();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                DatePickerDialog picker = new DatePickerDialog(
                    requireActivity(),
                    (view, year, month, dayOfMonth) ->
                        applyPickedDate(datePickerDate, view, year, month, dayOfMonth),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
                picker.show();
            }

            // Starts from the current time and replaces only year, month and day, so the time of
            // day when the user picked is kept. The month is zero-based, as DatePickerDialog
            // reports it. The request's dateKey is sent back together with the date.
            private void applyPickedDate(DatePickerDate pickerDate,
                                         DatePicker datePicker,
                                         int year, int month,
                                         int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                binding.webView.sendDatePicker(pickerDate.dateKey,
                    calendar.getTime());
            }
        });
    }

    /**
     * Requests the delete and closes the screen at once with result 1992, without waiting for the
     * view model to report completion.
     */
    private void onDeleteConfirmed(MaterialDialog dialog,
                                   DialogAction which) {
        viewModel5.deleteNode(workspaceId, documentId);
        Toast.makeText(requireActivity(),
                R.string.delete_document_end,
                Toast.LENGTH_SHORT)
                .show();

        Analytics.newEvent()
                .putResource(R.string.b_eprop_action, R.string.b_action_deleted_content)
                .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                .putResource(R.string.b_eprop_type, R.string.b_type_document)
                .putResource(R.string.b_eprop_control, R.string.b_control_more_menu)
                .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                .track(R.string.b_action_deleted_content);
        AnalyticsTracker.getInstance().trackDocumentDeleted(documentId);
        requireActivity().setResult(1992);
        requireActivity().finish();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Handles nodes from nodeLiveData. An archived linked document closes the screen with a
     * prompt, a file opens FileActivity, and any other type is ignored.
     */
    private void openNode(Node node) {
        if (node != null) {
            switch (node.type) {
                case "document":
                    if (node.extra != null
                            && node.extra.link != null
                            && node.extra.link.isArchived) {

                        ToastUtils.showToastRes(R.string.doc_deleted_prompt);
                        requireActivity().finish();
                    }
                    break;
                case "file":
                    FileActivity.startWithIds(
                        requireActivity(),
                        node._workspaceId,
                        node._id);
                    break;
                default:
                    break;
            }
        }
    }

    private void openChildDoc(Node node, View v) {
        DocumentDetailActivity.start(
            requireActivity(),
            node._workspaceId,
            node._id);
    }

    /**
     * Rebuilds the child rows only for a non-empty list; a null or empty list leaves the earlier
     * rows on screen. Each row opens its node in a new detail screen.
     */
    private void showChildDocs(List nodes) {
        if (nodes != null && nodes.size() > 0) {
            binding.container.removeAllViews();
            for (Object n : nodes) {
                Node node = (Node) n;
                View view = LayoutInflater.from(requireContext()).inflate(R.layout.item_child_doc, binding.container, false);
                TextView tv = view.findViewById(R.id.child_doc_name_tv);
                tv.setText(node.title);
                view.setOnClickListener(v -> openChildDoc(node, v));
                binding.container.addView(view);
            }
        }
    }

    /**
     * The scroll offsets are unused; only the visible-rect check decides showCreate.
     */
    private void onScrollChanged(
        NestedScrollView v,
        int scrollX,
        int scrollY,
        int oldScrollX,
        int oldScrollY) {

        checkScrollAtBottom();
    }

    /**
     * Packs the four values into the bundle that initData reads. Pass 6000 to open documentId, or
     * 6001 to create a document under folderId, which may be null.
     */
    public static DocumentDetailFragment newInstance(
        String workspaceId,
        String documentId,
        int documentType,
        String folderId) {

        Bundle args = new Bundle();
        args.putString("workspaceId", workspaceId);
        args.putString("documentId", documentId);
        args.putInt("documentType", documentType);
        args.putString("folderId", folderId);
        DocumentDetailFragment fragment = new DocumentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_document_detail;
    }

    /**
     * The picker's result comes back later through onActivityResult, which forwards unmatched
     * request codes to the picker. The callback then uploads the photo by absolute path; a denied
     * permission is silently ignored.
     */
    private void pickPicture() {
        imagePicker.takePhoto();
        imagePicker.setCallback(new ImagePicker.Callback() {
            @Override
            public void onImagePicked(boolean isOriginalImg, File image, Uri uri) {
                uploadImage(image.getAbsolutePath());
            }

            @Override
            public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
            }
        });
    }

    /**
     * Creates the picker again if needed, then opens the gallery. The picked file is uploaded
     * using its absolute path.
     */
    private void pickImage() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker(this);
        }
        imagePicker.pickFromGallery();
        imagePicker.setCallback(new ImagePicker.Callback() {
            @Override
            public void onImagePicked(boolean isOriginalImg, File image, Uri uri) {
                uploadImage(image.getAbsolutePath());
            }

            @Override
            public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
            }
        });
    }

    /**
     * Same reset-then-tint pattern as updateBlockStatus. For ["BOLD", "ITALIC"], those two icons
     * turn colorPrimaryDark and underline and strikethrough stay black.
     */
    private void setInlineStyles(List<String> inlineStyles) {
        int darkColor = R.color.colorPrimaryDark;
        initControlIcons();
        if (inlineStyles == null || inlineStyles.isEmpty()) {
            return;
        }
        for (String s : inlineStyles) {
            if ("UNDERLINE".equals(s)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_doc_text_control_bottom_line,
                    darkColor, binding.emptyState.bottomLine);
            } else if ("ITALIC".equals(s)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_doc_text_control_i,
                    darkColor, binding.emptyState.italic);
            } else if ("STRIKETHROUGH".equals(s)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_doc_text_control_del_line,
                    darkColor, binding.emptyState.deleteLine);
            } else if ("BOLD".equals(s)) {
                ViewUtils.setTintedDrawable(
                    requireActivity(), R.drawable.icon_doc_text_control_bold,
                    darkColor, binding.emptyState.bold);
            }
        }
    }

    /**
     * Empty ids are ignored. The current access token goes both into the URL and into an OAuth2
     * Authorization header. 6001 uses buildDocEditUrl instead of buildDocEditUrlV2, and
     * non-release builds add a version cookie header.
     */
    private void loadDocument(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        final String token = AccountAgent.get().getAccessToken();
        String url = UrlBuilder.buildDocEditUrlV2(
            workspaceId,
            id,
            token);
        if (documentType == 6001) {
            url = UrlBuilder.buildDocEditUrl(
                workspaceId,
                id,
                token);
        }
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "OAuth2 " + token);
        if (!BuildInfo.isReleaseBuild()) {
            map.put("Cookie", "version=ga");
        }
        binding.webView.loadUrl(url, map);
    }

    /**
     * Shows the localized prefix, a full-width colon and the title, with only the title recolored.
     * With a two-character prefix plus colon and the title "Notes", the span covers positions 2 to
     * 7.
     */
    private void showAttachedTitle() {
        if (this.parentNode != null && !TextUtils.isEmpty(parentNode.title)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String attached = getResources().getString(R.string.attached) + "：";
            String title = attached + parentNode.title;
            builder.append(title);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1A1A1A")), attached.length(), title.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(builder);
            String parentNodeType = parentNode.type;
            // 仅在子文档的情况下允许跳转，文件的情况下不允许跳转
            binding.title.setEnabled(TextUtils.isEmpty(parentNodeType) || "document".equals(parentNodeType));
        }
    }

    /**
     * Shows a toast only; the screen stays open.
     */
    @Override
    public void onCreateChildDocFailed() {
        Toast.makeText(requireActivity(),
                R.string.create_children_doc_fail,
                Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Three routes: 1991 is the collaborator screen, which closes this one with 1992 when it
     * returns 4001. 1994 is the web file chooser. Every other code goes to the image picker.
     */
    @Override
    public void onActivityResult(
        int requestCode,
        int resultCode,
        Intent data) {
        if (requestCode == 1991) {
            if (resultCode == 4001) {
                requireActivity().setResult(1992);
                requireActivity().finish();
            }
        } else if (requestCode == 1994) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // A cancel still answers with an empty array; WebView opens no further file
                // chooser until the pending callback has been answered.
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(results);
                }
            } else {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[0]);
                }
            }
            // Cleared after each answer, so each callback is used once.
            filePathCallback = null;
        } else {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Finishes this screen on any close-all event, including the one its own close button posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseAllDocsEvent(CloseAllDocsEvent event) {
        requireActivity().finish();
    }

    /**
     * Removes exactly the callbacks initData added for the current documentType. The web view is
     * detached from its parent before it is destroyed, and unregistering pairs with the register
     * call in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        viewModel5.error.removeOnPropertyChangedCallback(errorCallback);
        if (documentType == 6000) {
            viewModel5.workspace.removeOnPropertyChangedCallback(workspaceCallback);
        } else if (documentType == 6001) {
            viewModel5.currentNode.removeOnPropertyChangedCallback(docCallback);
            viewModel5.workspace.removeOnPropertyChangedCallback(workspaceCallback);
        }
        viewModel5.roleMine.removeOnPropertyChangedCallback(roleCallback);
        viewModel5.childrenLoaded.removeOnPropertyChangedCallback(nodeCallback);
        viewModel5.selectedNode.removeOnPropertyChangedCallback(openCallback);

        final ThoughtsWebView webView = binding.webView;
        if (webView != null) {
            webView.clearHistory();
            webView.clearFormData();
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * A sharing change reloads the node and the workspace, whose security settings feed the more
     * menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocSharedStateChanged(ShareChangedEvent event) {
        viewModel5.loadNode(workspaceId, documentId);
        viewModel5.loadWorkspace(workspaceId);
    }

    /**
     * Keeps the web view's pause and resume in step with the fragment; onResume is the matching
     * call.
     */
    @Override
    public void onPause() {
        binding.webView.onPause();
        super.onPause();
    }

    /**
     * Forwards permission results to the image picker, which started the camera or gallery
     * request.
     */
    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        binding.webView.onResume();
        super.onResume();
    }

    /**
     * Registers on the bus and binds the view model to the layout before initData, which runs
     * last.
     */
    @Override
    public void onViewCreated(
        @NonNull View view,
        @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        binding.setThought(viewModel5);
        initData();
    }
}
