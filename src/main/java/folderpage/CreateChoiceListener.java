/*
 * Handles the two choices of the CreateDocumentBottomSheet shown by FolderDetailFragment: each
 * closes the sheet, then starts an activity for the fragment's workspace and folder with a request
 * code that the fragment's onActivityResult checks.
 */
package folderpage;

import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.folder.CreateFolderActivity;

import document.CreateDocumentBottomSheet;

class CreateChoiceListener implements CreateDocumentBottomSheet.CreateDocumentListener {
    final FolderDetailFragment fragment;
    final CreateDocumentBottomSheet sheet;

    CreateChoiceListener(FolderDetailFragment fragment, CreateDocumentBottomSheet sheet) {
        this.fragment = fragment;
        this.sheet = sheet;
    }

    @Override
    public void onCreateDocument() {
        sheet.dismiss();
        // A 1617 result refreshes the list only on RESULT_OK, while 1616 below refreshes whatever
        // the result code.
        CreateFolderActivity.launch(fragment,
                fragment.workspaceId, fragment.folderId,
                1617);
    }

    @Override
    public void onImportDocument() {
        sheet.dismiss();
        DocumentDetailActivity.startFromFolder(fragment,
                fragment.workspaceId, fragment.folderId,
                1616);
    }
}
