/*
 * Bottom sheet offering four actions (collaborate, move, copy link and delete) for a node passed
 * in its arguments. Each row forwards its tap to the FolderSheetListener set by the host, then
 * dismisses the sheet. The listener is held only in a field, so a tap while it is null neither
 * forwards nor dismisses.
 */
package folderpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;

import app.binding.FolderActionsBase;
import viewmodel.GroupMemberListView;

import click.NavigationClickListener;

public class FolderSheetFragment extends BottomSheetDialogFragment {
    /**
     * Set by the host between newInstance and show; it is a plain field, so it is not restored
     * with the arguments when the fragment is recreated.
     */
    private FolderSheetListener listener;
    private FolderActionsBase binding;
    private GroupMemberListView viewModel;
    
    public void setListener(FolderSheetListener listener) {
        this.listener = listener;
    }
    
    public interface FolderSheetListener {
        void onCollaborate();
        void onMove();
        void onDelete();
        void onCopyLink();
    }
    
    private void onMoveClicked(View view) {
        if (listener != null) {
            listener.onMove();
            dismiss();
        }
    }
    
    private void onCopyLinkClicked(View view) {
        if (listener != null) {
            listener.onCopyLink();
            dismiss();
        }
    }

    /**
     * The node is stored with putSerializable, so Node has to be Serializable; onViewCreated reads
     * it back for its id.
     */
    public static FolderSheetFragment newInstance(String workspaceId, Node node) {
        FolderSheetFragment sheetFragment = new FolderSheetFragment();
        Bundle arguments = new Bundle();
        arguments.putString("workspaceId", workspaceId);
        arguments.putSerializable("node", node);
        sheetFragment.setArguments(arguments);
        return sheetFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so that the dialog can attach the returned root itself.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.frag_folder_sheet, container, false);
        return binding.getRoot();
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() == null) {
            this.dismiss();
        }
        String workspaceId = getArguments().getString("workspaceId");
        Node node = ((Node)getArguments().getSerializable("node"));
        // A view model for this node is created and loaded each time the view is created.
        viewModel = new GroupMemberListView(workspaceId, node._id);
        viewModel.load();

        // Collaborate and delete go through NavigationClickListener's onViewClick, while move and
        // copy link use plain click handlers; all four call the listener first and dismiss
        // afterwards.
        binding.collaborateItem.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onCollaborate();
                    dismiss();
                }
            }
        });

        binding.moveItem.setOnClickListener(this::onMoveClicked);
        binding.copyLinkItem.setOnClickListener(this::onCopyLinkClicked);
        binding.deleteItem.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                    dismiss();
                }
            }
        });
    }
}
