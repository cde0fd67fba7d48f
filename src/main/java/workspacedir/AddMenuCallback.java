/*
 * Handles the two choices of the create sheet for a WorkspaceDirFragment. Each choice records a
 * click, dismisses the sheet, and starts a screen for the fragment's current workspace, so the
 * result comes back to that fragment's onActivityResult.
 */
package workspacedir;

import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.folder.CreateFolderActivity;

import document.CreateDocumentBottomSheet;

import com.lanvaza.lanvaza.util.AnalyticsTracker;

class AddMenuCallback implements CreateDocumentBottomSheet.CreateDocumentListener {
  final WorkspaceDirFragment fragment;
  final CreateDocumentBottomSheet dialog;

  AddMenuCallback(WorkspaceDirFragment fragment, CreateDocumentBottomSheet dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override public void onCreateDocument() {
    AnalyticsTracker.getInstance().trackClick();
    dialog.dismiss();
    // Request code 716 makes the fragment reload when this screen returns RESULT_OK.
    CreateFolderActivity.launch(fragment, fragment.viewModel.getWorkspaceId(), null, 716);
  }

  @Override public void onImportDocument() {
    AnalyticsTracker.getInstance().trackClick();
    dialog.dismiss();
    // Request code 1000 makes the fragment reload whatever result comes back.
    DocumentDetailActivity.startFromFragmentWithType(fragment, fragment.viewModel.getWorkspaceId(), "",6001, 1000);
  }
}
