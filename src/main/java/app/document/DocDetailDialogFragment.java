/*
 * Shows a bottom sheet of actions for one document node: open, download, share, rename and delete.
 * The factory packs a workspace id, a node id and a share flag into the arguments. onCreateView
 * reads them back, and onViewCreated then wires the buttons. Open, download, rename and delete go
 * to the ActionListener the host sets, while share opens ThoughtsShareFragment directly with the
 * stored ids.
 */
package app.document;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.thoughts.R;

import app.binding.DocDetailBinding;

import document2.LoadingViewModel;

import click.NavigationClickListener;

import app.share.ThoughtsShareFragment;

public class DocDetailDialogFragment extends BottomSheetDialogFragment {
    /**
     * Filled from the arguments in onCreateView; the share button passes this and nodeId to
     * ThoughtsShareFragment.
     */
    private String workspaceId;
    private String nodeId;
    private DocDetailBinding binding;
    private LoadingViewModel viewModel;
    /**
     * Set by the host through setListener and not stored in the arguments bundle, so it stays null
     * until a host sets it.
     */
    private ActionListener listener;

    /**
     * Use this factory rather than the bare constructor, because onCreateView dereferences
     * getArguments() without a null check and would throw on a fragment built without arguments.
     */
    public static DocDetailDialogFragment newInstance(String workspaceId, String nodeId, boolean disableShare) {
        DocDetailDialogFragment fragment = new DocDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("workspaceId", workspaceId);
        bundle.putString("nodeId", nodeId);
        bundle.putBoolean("disableShare", disableShare);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_dialog_doc_detail, container, false);
        workspaceId = getArguments().getString("workspaceId");
        nodeId = getArguments().getString("nodeId");
        boolean disableShare = getArguments().getBoolean("disableShare");
        viewModel = new LoadingViewModel();
        // The disableShare argument is what sets the view model's loading flag, and the layout
        // receives that flag through setViewModel.
        viewModel.setLoading(disableShare);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.openButton.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                // With no listener the tap is ignored and the sheet stays open; the sheet is
                // dismissed only after the callback has run.
                if (listener != null) {
                    listener.onOpen();
                    dismiss();
                }
            }
        });
        binding.downloadButton.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onDownload();
                    dismiss();
                }
            }
        });
        binding.shareButton.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                // Share does not need the listener, and the sheet is dismissed whether or not a
                // fragment manager was available to show the share sheet.
                if (getFragmentManager() != null) {
                    ThoughtsShareFragment thoughtsShareFragment = ThoughtsShareFragment.newInstance(workspaceId, nodeId);
                    // Shown with an empty tag, so it cannot be found later by a meaningful tag.
                    thoughtsShareFragment.show(getFragmentManager(), "");
                }
                dismiss();

            }
        });
        binding.renameButton.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onRename();
                    dismiss();
                }
            }
        });
        binding.deleteButton.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                    dismiss();
                }
            }
        });
    }

    /**
     * Must be called before the user taps an action, since taps made while this is unset do
     * nothing.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the four listener-driven buttons; share has no callback here.
     */
    public interface ActionListener {
        void onOpen();
        void onDelete();
        void onRename();
        void onDownload();
    }

}
