/*
 * Maps Android layout resources to the data-binding classes that bind them, so the androidx data
 * binding runtime can turn an inflated root view into a typed ViewDataBinding. Each R.layout id is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 90.
 * getDataBinder then splits that number into blocks of 50 to pick one of two switch methods, which
 * check the root view's tag and construct the matching binding. getLayoutId runs the reverse path,
 * from a tag string such as "layout/item_gap_0" to the resource id, and convertBrIdToString turns
 * a bindable variable id into its name. All three tables are filled in static initializers and are
 * only read afterward, and collectDependencies hands the runtime one further mapper to consult
 * alongside this one.
 */
package com.lanvaza.thoughts;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.CardBindingImpl;
import app.binding.CardTitleBinding;
import app.binding.CommentItemBinding;
import app.binding.CountBadgeBinding;
import app.binding.DocActionsBinding;
import app.binding.DocWebViewBindingImpl;
import app.binding.DocumentSheetBindingImpl;
import app.binding.DragItemBinding;
import app.binding.DragSheetBindingImpl;
import app.binding.DragSheetItemBinding;
import app.binding.EditDiscussionBinding;
import app.binding.EditPageBinding;
import app.binding.FavoriteItemBindingImpl;
import app.binding.FileItemBinding;
import app.binding.FileTypeTabsBinding;
import app.binding.FolderActionsBinding;
import app.binding.FolderItemAltBindingImpl;
import app.binding.FolderItemBindingImpl;
import app.binding.FolderItemBindingImpl2;
import app.binding.FragCreateDocumentBottomDialogBinding;
import app.binding.FragCreateOrgBinding;
import app.binding.FragSearchBinding;
import app.binding.FragSearchContainerBinding;
import app.binding.FragSearchHistoryBinding;
import app.binding.FrameBindingImpl;
import app.binding.FrameContainerBinding;
import app.binding.FrameContainerBinding2;
import app.binding.IconCardRowBinding;
import app.binding.ItemBlankSpaceHeaderBinding;
import app.binding.ItemCollaboratorHeaderBinding;
import app.binding.ItemCollaboratorTeamBinding;
import app.binding.ItemGapBinding;
import app.binding.ItemHeaderGrayBinding;
import app.binding.ItemLoadMoreBinding;
import app.binding.ItemParentFolderBinding;
import app.binding.ItemRecentBinding;
import app.binding.ItemSearchDocumentResultBinding;
import app.binding.ItemWorkSpaceDialogBinding;
import app.binding.ItemWorkspaceAllBinding;
import app.binding.ItemWorkspaceDirBinding2;
import app.binding.LayoutCreateDocTextControlBinding;
import app.binding.LayoutTextInsetBottomSheetBinding;
import app.binding.ListPageBindingImpl;
import app.binding.MarkAllReadBinding;
import app.binding.MemberCardBinding2;
import app.binding.MemberItemBinding;
import app.binding.MemberRoleBinding;
import app.binding.MemberRowBinding;
import app.binding.MemberSearchBindingImpl;
import app.binding.NameBindingImpl;
import app.binding.NameItemBinding2;
import app.binding.NameRowBinding;
import app.binding.NodeListBinding;
import app.binding.NodeMemberListBinding;
import app.binding.NotificationItemBindingImpl;
import app.binding.PermissionSelectBindingImpl;
import app.binding.PicSourceBinding;
import app.binding.PreviewBinding;
import app.binding.QrShareBindingImpl;
import app.binding.RecyclerRefreshBindingImpl;
import app.binding.RecyclerViewBinding;
import app.binding.ResultBindingImpl;
import app.binding.RoleItemBinding;
import app.binding.RoleSettingBinding;
import app.binding.RoleSettingsBindingImpl;
import app.binding.SearchBarBindingImpl;
import app.binding.SearchListBinding;
import app.binding.ShareSettingBinding;
import app.binding.SimpleBaseBinding;
import app.binding.SimpleTextBindingImpl;
import app.binding.SingleTextBinding;
import app.binding.TeamAvatarItemBinding;
import app.binding.TeamBindingImpl;
import app.binding.TeamCardBinding2;
import app.binding.TeamItemBinding3;
import app.binding.TeamInfoBindingImpl;
import app.binding.TeamItemBinding;
import app.binding.TeamItemBindingImpl;
import app.binding.TeamPickerItemBinding;
import app.binding.TextLabelBinding;
import app.binding.TextStatusBinding;
import app.binding.TitleBindingImpl;
import app.binding.TitleCardBinding;
import app.binding.TreeNodeItemBinding;
import app.binding.UserItemBindingImpl;
import app.binding.ViewPagerBinding;
import app.binding.WorkspaceCardBindingImpl;
import app.binding.WorkspaceItemBinding;
import app.binding.WorkspaceMemberRoleBinding;
import app.binding.WorkspaceMenuBinding;
import app.binding.WorkspaceSwitchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so one instance can serve any number of inflations: every method reads
 * only INTERNAL_LAYOUT_ID_LOOKUP, InnerLayoutIdLookup or InnerBrLookup. The local numbers must
 * stay contiguous from 1. getDataBinder treats 0 as an unknown layout and derives the switch
 * method from (localId - 1) / 50, so gaps or renumbering change which method is asked.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder relies on 0 meaning only "this resource id was never registered". The
   * numbers follow the alphabetical order of the layout names. Each constant is used in exactly
   * two other places: one put in the static block below, and one case in
   * internalGetViewDataBinding0 or internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYCHANGEFOLDER = 1;

  private static final int LAYOUT_ACTIVITYCREATEFOLDER = 2;

  private static final int LAYOUT_ACTIVITYIMAGEPREVIEW = 3;

  private static final int LAYOUT_ACTIVITYSHAREDQRCODE = 4;

  private static final int LAYOUT_ACTIVITYWORKSPACEDIR = 5;

  private static final int LAYOUT_FRAGADDNODEMEMBER = 6;

  private static final int LAYOUT_FRAGBASELIST = 7;

  private static final int LAYOUT_FRAGCOLLABORATOR = 8;

  private static final int LAYOUT_FRAGCREATEDOCUMMENTBOTTOMDIALOG = 9;

  private static final int LAYOUT_FRAGCREATEORG = 10;

  private static final int LAYOUT_FRAGDIALOGDOCDETAIL = 11;

  private static final int LAYOUT_FRAGDIALOGMEMBERROLE = 12;

  private static final int LAYOUT_FRAGDIALOGNOTIFICATIONBOTTOMSHEET = 13;

  private static final int LAYOUT_FRAGDIALOGRECENTBOTTOMSHEET = 14;

  private static final int LAYOUT_FRAGDIALOGWORKSPACE = 15;

  private static final int LAYOUT_FRAGDOCUMENTDETAIL = 16;

  private static final int LAYOUT_FRAGFOLDER = 17;

  private static final int LAYOUT_FRAGFOLDERSHEET = 18;

  private static final int LAYOUT_FRAGMEMBER = 19;

  private static final int LAYOUT_FRAGNODEMEMBERINHERITEDROLEDIALOG = 20;

  private static final int LAYOUT_FRAGNODEMEMBERROLEDIALOG = 21;

  private static final int LAYOUT_FRAGSEARCH = 22;

  private static final int LAYOUT_FRAGSEARCHCONTAINER = 23;

  private static final int LAYOUT_FRAGSEARCHHISTORY = 24;

  private static final int LAYOUT_FRAGSEARCHRESULT = 25;

  private static final int LAYOUT_FRAGTAKEORCHOOSEIMGSHEET = 26;

  private static final int LAYOUT_FRAGWORKSPACEDIRBOTTOMSHEET = 27;

  private static final int LAYOUT_FRAGWORKSPACEMEMBERROLEDIALOG = 28;

  private static final int LAYOUT_FRAGWORKSPACEMEMBERROLESHEET = 29;

  private static final int LAYOUT_FRAGWORKSPACEOPENNESSSHEET = 30;

  private static final int LAYOUT_FRAGMENTPREVIEWIMAGE = 31;

  /**
   * Local 32 lies in the first block, (32 - 1) / 50 = 0, so header_text is built by
   * internalGetViewDataBinding0 like every number up to 50.
   */
  private static final int LAYOUT_HEADERTEXT = 32;

  private static final int LAYOUT_ITEMADDNODEMEMBER = 33;

  private static final int LAYOUT_ITEMADDNODETEAM = 34;

  private static final int LAYOUT_ITEMBLANKSPACEHEADER = 35;

  private static final int LAYOUT_ITEMCOLLABORATORHEADER = 36;

  private static final int LAYOUT_ITEMCOLLABORATORTEAM = 37;

  private static final int LAYOUT_ITEMCOLLABORATORUSER = 38;

  private static final int LAYOUT_ITEMCOLLABORATORWORKSPACE = 39;

  private static final int LAYOUT_ITEMCOMMENT = 40;

  private static final int LAYOUT_ITEMDOCUMENTLIST = 41;

  private static final int LAYOUT_ITEMFAVOURITE = 42;

  private static final int LAYOUT_ITEMFOLDER = 43;

  private static final int LAYOUT_ITEMFOLDERCHILD = 44;

  private static final int LAYOUT_ITEMFOLDERCHILDDOCTEXT = 45;

  private static final int LAYOUT_ITEMFOLDERCHILDDOCTEXTIMAGE = 46;

  private static final int LAYOUT_ITEMFOLDERCHILDFILE = 47;

  private static final int LAYOUT_ITEMGAP = 48;

  private static final int LAYOUT_ITEMHEADERGRAY = 49;

  /**
   * Last number of the first block of 50. Because (50 - 1) / 50 = 0, this layout is built by
   * internalGetViewDataBinding0, and its case must stay in that method.
   */
  private static final int LAYOUT_ITEMLOADMORE = 50;

  /**
   * First number of the second block. Because (51 - 1) / 50 = 1, this constant and every one after
   * it is handled by internalGetViewDataBinding1. Renumbering them without moving their cases
   * would send them to a method with no matching case, and that method returns null.
   */
  private static final int LAYOUT_ITEMMEMBER = 51;

  private static final int LAYOUT_ITEMMEMBERCOUNT = 52;

  private static final int LAYOUT_ITEMMEMBERSEARCHHEADER = 53;

  private static final int LAYOUT_ITEMMENTIONALLMEMBER = 54;

  private static final int LAYOUT_ITEMMENTIONSEARCHMEMBER = 55;

  private static final int LAYOUT_ITEMMENTIONSEARCHTEAM = 56;

  private static final int LAYOUT_ITEMNODEWORKSPACEMEMBER = 57;

  private static final int LAYOUT_ITEMNOTIFICATION = 58;

  private static final int LAYOUT_ITEMORGANIZATION = 59;

  private static final int LAYOUT_ITEMORGANIZATIONLIST = 60;

  private static final int LAYOUT_ITEMPARENTFOLDER = 61;

  private static final int LAYOUT_ITEMRECENT = 62;

  private static final int LAYOUT_ITEMSEARCHDOCUMENTRESULT = 63;

  private static final int LAYOUT_ITEMSEARCHFILERESULT = 64;

  private static final int LAYOUT_ITEMSEARCHFOLDERRESULT = 65;

  private static final int LAYOUT_ITEMSEARCHHISTORY = 66;

  private static final int LAYOUT_ITEMSEARCHHISTORYCLEAN = 67;

  private static final int LAYOUT_ITEMSEARCHHISTORYHEADER = 68;

  private static final int LAYOUT_ITEMSEARCHRESULTHEADER = 69;

  private static final int LAYOUT_ITEMSELECTORG = 70;

  private static final int LAYOUT_ITEMSHARENODE = 71;

  private static final int LAYOUT_ITEMTEXT = 72;

  private static final int LAYOUT_ITEMTEXTWHITEBG = 73;

  private static final int LAYOUT_ITEMWORKSPACEDIALOG = 74;

  private static final int LAYOUT_ITEMWORKSPACEALL = 75;

  private static final int LAYOUT_ITEMWORKSPACEDIR = 76;

  private static final int LAYOUT_ITEMWORKSPACEDIRFOOTER = 77;

  private static final int LAYOUT_ITEMWORKSPACEDIRHEADER = 78;

  private static final int LAYOUT_ITEMWORKSPACEHEADER = 79;

  private static final int LAYOUT_ITEMWORKSPACEMEMBER = 80;

  private static final int LAYOUT_ITEMWORKSPACEMEMBERHEADER = 81;

  private static final int LAYOUT_ITEMWORKSPACERECENT = 82;

  private static final int LAYOUT_ITEMWORKSPACERECOMMENDEDMEMBER = 83;

  private static final int LAYOUT_ITEMWORKSPACERECOMMENDEDTEAM = 84;

  private static final int LAYOUT_ITEMWORKSPACESEARCHEDMEMBER = 85;

  private static final int LAYOUT_ITEMWORKSPACESEARCHEDTEAM = 86;

  private static final int LAYOUT_LAYOUTCREATEDOCTEXTCONTROL = 87;

  private static final int LAYOUT_LAYOUTTEXTINSETBOTTOMSHEET = 88;

  private static final int LAYOUT_LAYOUTTEXTSTATUSBOTTOMSHEET = 89;

  /**
   * Highest local number, and the tables below are sized for 90 entries to match. A 101st layout
   * would give (101 - 1) / 50 = 2. getDataBinder has no branch for 2, so such a layout would fall
   * through to return null even with a valid tag.
   */
  private static final int LAYOUT_THOUGHTSDIALOGBOTTOMSHARE = 90;

  /**
   * Translates a platform resource id (an R.layout field) into the local number above.
   * SparseIntArray stores int keys without boxing and finds them by binary search over its sorted
   * keys. The initial capacity of 90 holds all entries without growing. A get for any id not put
   * here yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(90);

  static {
    // Runs once when DataBinderMapperImpl is loaded, before any of its methods can read the table.
    // Each put pairs one R.layout field with its local number; putting the same resource id twice
    // would keep only the later number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.activity_change_folder, LAYOUT_ACTIVITYCHANGEFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.activity_create_folder, LAYOUT_ACTIVITYCREATEFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.activity_image_preview, LAYOUT_ACTIVITYIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.activity_shared_qr_code, LAYOUT_ACTIVITYSHAREDQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.activity_workspace_dir, LAYOUT_ACTIVITYWORKSPACEDIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_add_node_member, LAYOUT_FRAGADDNODEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_base_list, LAYOUT_FRAGBASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_collaborator, LAYOUT_FRAGCOLLABORATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_create_documment_bottom_dialog, LAYOUT_FRAGCREATEDOCUMMENTBOTTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_create_org, LAYOUT_FRAGCREATEORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_dialog_doc_detail, LAYOUT_FRAGDIALOGDOCDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_dialog_member_role, LAYOUT_FRAGDIALOGMEMBERROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_dialog_notification_bottom_sheet, LAYOUT_FRAGDIALOGNOTIFICATIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_dialog_recent_bottom_sheet, LAYOUT_FRAGDIALOGRECENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_dialog_work_space, LAYOUT_FRAGDIALOGWORKSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_document_detail, LAYOUT_FRAGDOCUMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_folder, LAYOUT_FRAGFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_folder_sheet, LAYOUT_FRAGFOLDERSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_member, LAYOUT_FRAGMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_node_member_inherited_role_dialog, LAYOUT_FRAGNODEMEMBERINHERITEDROLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_node_member_role_dialog, LAYOUT_FRAGNODEMEMBERROLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_search, LAYOUT_FRAGSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_search_container, LAYOUT_FRAGSEARCHCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_search_history, LAYOUT_FRAGSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_search_result, LAYOUT_FRAGSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_take_or_choose_img_sheet, LAYOUT_FRAGTAKEORCHOOSEIMGSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_workspace_dir_bottom_sheet, LAYOUT_FRAGWORKSPACEDIRBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_workspace_member_role_dialog, LAYOUT_FRAGWORKSPACEMEMBERROLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_workspace_member_role_sheet, LAYOUT_FRAGWORKSPACEMEMBERROLESHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.frag_workspace_openness_sheet, LAYOUT_FRAGWORKSPACEOPENNESSSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.fragment_preview_image, LAYOUT_FRAGMENTPREVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.header_text, LAYOUT_HEADERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_add_node_member, LAYOUT_ITEMADDNODEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_add_node_team, LAYOUT_ITEMADDNODETEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_blank_space_header, LAYOUT_ITEMBLANKSPACEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_collaborator_header, LAYOUT_ITEMCOLLABORATORHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_collaborator_team, LAYOUT_ITEMCOLLABORATORTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_collaborator_user, LAYOUT_ITEMCOLLABORATORUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_collaborator_workspace, LAYOUT_ITEMCOLLABORATORWORKSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_comment, LAYOUT_ITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_document_list, LAYOUT_ITEMDOCUMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_favourite, LAYOUT_ITEMFAVOURITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_folder, LAYOUT_ITEMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_folder_child, LAYOUT_ITEMFOLDERCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_folder_child_doc_text, LAYOUT_ITEMFOLDERCHILDDOCTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_folder_child_doc_text_image, LAYOUT_ITEMFOLDERCHILDDOCTEXTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_folder_child_file, LAYOUT_ITEMFOLDERCHILDFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_gap, LAYOUT_ITEMGAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_header_gray, LAYOUT_ITEMHEADERGRAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_load_more, LAYOUT_ITEMLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_member, LAYOUT_ITEMMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_member_count, LAYOUT_ITEMMEMBERCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_member_search_header, LAYOUT_ITEMMEMBERSEARCHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_mention_all_member, LAYOUT_ITEMMENTIONALLMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_mention_search_member, LAYOUT_ITEMMENTIONSEARCHMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_mention_search_team, LAYOUT_ITEMMENTIONSEARCHTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_node_workspace_member, LAYOUT_ITEMNODEWORKSPACEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_organization, LAYOUT_ITEMORGANIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_organization_list, LAYOUT_ITEMORGANIZATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_parent_folder, LAYOUT_ITEMPARENTFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_recent, LAYOUT_ITEMRECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_search_document_result, LAYOUT_ITEMSEARCHDOCUMENTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_search_file_result, LAYOUT_ITEMSEARCHFILERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_search_folder_result, LAYOUT_ITEMSEARCHFOLDERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_search_history, LAYOUT_ITEMSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_search_history_clean, LAYOUT_ITEMSEARCHHISTORYCLEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_search_history_header, LAYOUT_ITEMSEARCHHISTORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_search_result_header, LAYOUT_ITEMSEARCHRESULTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_select_org, LAYOUT_ITEMSELECTORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_share_node, LAYOUT_ITEMSHARENODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_text, LAYOUT_ITEMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_text_white_bg, LAYOUT_ITEMTEXTWHITEBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_work_space_dialog, LAYOUT_ITEMWORKSPACEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_all, LAYOUT_ITEMWORKSPACEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_dir, LAYOUT_ITEMWORKSPACEDIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_dir_footer, LAYOUT_ITEMWORKSPACEDIRFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_dir_header, LAYOUT_ITEMWORKSPACEDIRHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_header, LAYOUT_ITEMWORKSPACEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_member, LAYOUT_ITEMWORKSPACEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_member_header, LAYOUT_ITEMWORKSPACEMEMBERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_recent, LAYOUT_ITEMWORKSPACERECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_recommended_member, LAYOUT_ITEMWORKSPACERECOMMENDEDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_recommended_team, LAYOUT_ITEMWORKSPACERECOMMENDEDTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_searched_member, LAYOUT_ITEMWORKSPACESEARCHEDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.item_workspace_searched_team, LAYOUT_ITEMWORKSPACESEARCHEDTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.layout_create_doc_text_control, LAYOUT_LAYOUTCREATEDOCTEXTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.layout_text_inset_bottom_sheet, LAYOUT_LAYOUTTEXTINSETBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.layout_text_status_bottom_sheet, LAYOUT_LAYOUTTEXTSTATUSBOTTOMSHEET);
    // Final entry, making 90 puts, one per LAYOUT_ constant. If a layout's put were dropped, its
    // constant and switch case would remain, but getDataBinder would read 0 for it and return null
    // without looking at the view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvaza.thoughts.R.layout.thoughts_dialog_bottom_share, LAYOUT_THOUGHTSDIALOGBOTTOMSHARE);
  }

  /**
   * Returns a new single-element list on each call, holding a fresh mapper from the data binding
   * library's baseAdapters package. The runtime adds the returned mappers to the ones it consults,
   * so a layout id or tag this class answers with null or 0 can still be tried against them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a root view tag such as "layout/item_gap_0" into the matching R.layout id, the reverse
   * of the tag check in the switch methods. Both a null tag and a tag with no entry in
   * InnerLayoutIdLookup give 0 instead of throwing.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns before the HashMap lookup, so a null tag always yields 0 whatever the table holds;
    // HashMap itself would accept null as a key.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag. The result is kept as a boxed Integer so that
    // null can be tested before unboxing, because unboxing null directly would throw
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Example: "layout/item_gap_0" yields R.layout.item_gap, while "layout/item_gap_1" is not a
    // key and yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name using InnerBrLookup, whose ids run from 0 ("_all") to 9
   * ("workspace"). SparseArray.get returns null for an id outside that set, and the null is passed
   * back unchanged, unlike getLayoutId, which substitutes 0.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This is the first access to InnerBrLookup, so the first call also runs that class's static
    // initializer and fills its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds the binding for local numbers 51 to 90, the second block chosen by getDataBinder. In
   * each case the root view's tag must equal "layout/" + layout name + "_0". A match constructs
   * the listed binding class with the given component and view. Any other tag throws
   * IllegalArgumentException naming the layout and the tag received. The caller has already
   * rejected a null tag.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch is keyed on the local number, not the resource id, so its labels are the
    // compile-time LAYOUT_ constants. A number outside 51 to 90 matches no case and reaches the
    // return null at the end.
    switch(internalId) {
      case  LAYOUT_ITEMMEMBER: {
        // equals is called on the string literal, so the tag can be any object without a cast or a
        // null check. A tag that is not a String, or is a different string, fails the match and
        // ends in the exception below.
        if ("layout/item_member_0".equals(tag)) {
          // The binding class is fixed by this case and need not share the layout's name, as
          // MemberRowBinding for item_member shows. Changing which class a layout gets means
          // editing only this line.
          return new MemberRowBinding(component, view);
        }
        // Throwing here, instead of returning null, stops a view whose tag names a different
        // layout from being bound with this layout's class. The message carries the tag actually
        // found.
        throw new IllegalArgumentException("The tag for item_member is invalid. Received: " + tag);
      }
      // Local 52 goes to the second block because (52 - 1) / 50 = 1. It builds CountBadgeBinding
      // from the item_member_count tag.
      case  LAYOUT_ITEMMEMBERCOUNT: {
        if ("layout/item_member_count_0".equals(tag)) {
          return new CountBadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_member_count is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEMBERSEARCHHEADER: {
        if ("layout/item_member_search_header_0".equals(tag)) {
          return new FrameContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_member_search_header is invalid. Received: " + tag);
      }
      // The tag text must match exactly, with no trimming or case folding:
      // "layout/item_mention_all_member_0" with any other letter case is rejected by the throw
      // below.
      case  LAYOUT_ITEMMENTIONALLMEMBER: {
        if ("layout/item_mention_all_member_0".equals(tag)) {
          return new TeamAvatarItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mention_all_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMENTIONSEARCHMEMBER: {
        if ("layout/item_mention_search_member_0".equals(tag)) {
          return new UserItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mention_search_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMENTIONSEARCHTEAM: {
        if ("layout/item_mention_search_team_0".equals(tag)) {
          return new TeamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mention_search_team is invalid. Received: " + tag);
      }
      // item_node_workspace_member builds TeamItemBinding. This is a different class from
      // TeamItemBindingImpl, which item_workspace_recommended_team builds further down, so the two
      // are not interchangeable.
      case  LAYOUT_ITEMNODEWORKSPACEMEMBER: {
        if ("layout/item_node_workspace_member_0".equals(tag)) {
          return new TeamItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_node_workspace_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATION: {
        if ("layout/item_notification_0".equals(tag)) {
          return new NotificationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORGANIZATION: {
        if ("layout/item_organization_0".equals(tag)) {
          return new NameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_organization is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORGANIZATIONLIST: {
        if ("layout/item_organization_list_0".equals(tag)) {
          return new NameItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_organization_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPARENTFOLDER: {
        if ("layout/item_parent_folder_0".equals(tag)) {
          return new ItemParentFolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_parent_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECENT: {
        if ("layout/item_recent_0".equals(tag)) {
          return new ItemRecentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHDOCUMENTRESULT: {
        if ("layout/item_search_document_result_0".equals(tag)) {
          return new ItemSearchDocumentResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_document_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHFILERESULT: {
        if ("layout/item_search_file_result_0".equals(tag)) {
          return new FileItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_file_result is invalid. Received: " + tag);
      }
      // item_search_folder_result builds CardBindingImpl. item_search_history_header below builds
      // the same class from its own tag, so one binding type serves two layouts and each case
      // checks only its own tag string.
      case  LAYOUT_ITEMSEARCHFOLDERRESULT: {
        if ("layout/item_search_folder_result_0".equals(tag)) {
          return new CardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_folder_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHHISTORY: {
        if ("layout/item_search_history_0".equals(tag)) {
          return new CardTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHHISTORYCLEAN: {
        if ("layout/item_search_history_clean_0".equals(tag)) {
          return new TitleCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history_clean is invalid. Received: " + tag);
      }
      // Same binding class as item_search_folder_result. This case still rejects that layout's
      // tag, because the comparison is against "layout/item_search_history_header_0" only.
      case  LAYOUT_ITEMSEARCHHISTORYHEADER: {
        if ("layout/item_search_history_header_0".equals(tag)) {
          return new CardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHRESULTHEADER: {
        if ("layout/item_search_result_header_0".equals(tag)) {
          return new ResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_result_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTORG: {
        if ("layout/item_select_org_0".equals(tag)) {
          return new NameRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_org is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHARENODE: {
        if ("layout/item_share_node_0".equals(tag)) {
          return new TeamInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_node is invalid. Received: " + tag);
      }
      // item_text and item_text_white_bg, the next case, map to different classes,
      // SimpleTextBindingImpl and SingleTextBinding, although their layout names differ only by
      // the suffix.
      case  LAYOUT_ITEMTEXT: {
        if ("layout/item_text_0".equals(tag)) {
          return new SimpleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTWHITEBG: {
        if ("layout/item_text_white_bg_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_white_bg is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKSPACEDIALOG: {
        if ("layout/item_work_space_dialog_0".equals(tag)) {
          return new ItemWorkSpaceDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_space_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKSPACEALL: {
        if ("layout/item_workspace_all_0".equals(tag)) {
          return new ItemWorkspaceAllBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_all is invalid. Received: " + tag);
      }
      // Local 76 gives (76 - 1) / 50 = 1, so item_workspace_dir is dispatched here with
      // ItemWorkspaceDirBinding2 as its binding.
      case  LAYOUT_ITEMWORKSPACEDIR: {
        if ("layout/item_workspace_dir_0".equals(tag)) {
          return new ItemWorkspaceDirBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_dir is invalid. Received: " + tag);
      }
      // The footer and header of item_workspace_dir, this case and the next, each have their own
      // local number, tag and binding class. They are independent of case 76.
      case  LAYOUT_ITEMWORKSPACEDIRFOOTER: {
        if ("layout/item_workspace_dir_footer_0".equals(tag)) {
          return new FrameContainerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_dir_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKSPACEDIRHEADER: {
        if ("layout/item_workspace_dir_header_0".equals(tag)) {
          return new WorkspaceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_dir_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKSPACEHEADER: {
        if ("layout/item_workspace_header_0".equals(tag)) {
          return new TextLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKSPACEMEMBER: {
        if ("layout/item_workspace_member_0".equals(tag)) {
          return new MemberItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKSPACEMEMBERHEADER: {
        if ("layout/item_workspace_member_header_0".equals(tag)) {
          return new FrameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_member_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKSPACERECENT: {
        if ("layout/item_workspace_recent_0".equals(tag)) {
          return new WorkspaceCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_recent is invalid. Received: " + tag);
      }
      // item_workspace_recommended_member builds IconCardRowBinding. The recommended and searched
      // member and team rows, locals 83 to 86, each get a distinct class.
      case  LAYOUT_ITEMWORKSPACERECOMMENDEDMEMBER: {
        if ("layout/item_workspace_recommended_member_0".equals(tag)) {
          return new IconCardRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_recommended_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKSPACERECOMMENDEDTEAM: {
        if ("layout/item_workspace_recommended_team_0".equals(tag)) {
          return new TeamItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_recommended_team is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKSPACESEARCHEDMEMBER: {
        if ("layout/item_workspace_searched_member_0".equals(tag)) {
          return new FolderItemAltBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_searched_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKSPACESEARCHEDTEAM: {
        if ("layout/item_workspace_searched_team_0".equals(tag)) {
          return new TeamPickerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_workspace_searched_team is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCREATEDOCTEXTCONTROL: {
        if ("layout/layout_create_doc_text_control_0".equals(tag)) {
          return new LayoutCreateDocTextControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_create_doc_text_control is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTEXTINSETBOTTOMSHEET: {
        if ("layout/layout_text_inset_bottom_sheet_0".equals(tag)) {
          return new LayoutTextInsetBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_text_inset_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTEXTSTATUSBOTTOMSHEET: {
        if ("layout/layout_text_status_bottom_sheet_0".equals(tag)) {
          return new TextStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_text_status_bottom_sheet is invalid. Received: " + tag);
      }
      // Highest local number, 90: (90 - 1) / 50 = 1, the largest quotient getDataBinder produces
      // with the current table.
      case  LAYOUT_THOUGHTSDIALOGBOTTOMSHARE: {
        if ("layout/thoughts_dialog_bottom_share_0".equals(tag)) {
          return new ShareSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for thoughts_dialog_bottom_share is invalid. Received: " + tag);
      }
    }
    // Reached only for a local number with no case in this method. Through getDataBinder's block
    // split that would mean a number outside 51 to 90, which the current constants never produce.
    return null;
  }

  /**
   * Follows the same pattern as internalGetViewDataBinding1 for local numbers 1 to 50, covering
   * layouts from activity_change_folder through item_load_more. The tag format and the error
   * handling are the same: an exact match on "layout/" + name + "_0" builds the binding, and any
   * other tag throws IllegalArgumentException.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Cases appear in ascending local-number order, but the switch does not depend on that order.
    // Every number from 1 to 50 needs a case here and none in the other method, or getDataBinder's
    // dispatch would miss it.
    switch(internalId) {
      // Local 1, the lowest accepted number: (1 - 1) / 50 = 0. A local number of 0 never reaches
      // this switch because getDataBinder requires it to be greater than 0.
      case  LAYOUT_ACTIVITYCHANGEFOLDER: {
        if ("layout/activity_change_folder_0".equals(tag)) {
          return new EditPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEFOLDER: {
        if ("layout/activity_create_folder_0".equals(tag)) {
          return new EditDiscussionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMAGEPREVIEW: {
        if ("layout/activity_image_preview_0".equals(tag)) {
          return new ViewPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREDQRCODE: {
        if ("layout/activity_shared_qr_code_0".equals(tag)) {
          return new QrShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shared_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORKSPACEDIR: {
        if ("layout/activity_workspace_dir_0".equals(tag)) {
          return new NodeListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_workspace_dir is invalid. Received: " + tag);
      }
      // frag_add_node_member builds MemberSearchBindingImpl. As elsewhere, the class comes from
      // this case alone, so the view must already have been inflated from the layout whose tag is
      // checked.
      case  LAYOUT_FRAGADDNODEMEMBER: {
        if ("layout/frag_add_node_member_0".equals(tag)) {
          return new MemberSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_add_node_member is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGBASELIST: {
        if ("layout/frag_base_list_0".equals(tag)) {
          return new RecyclerRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_base_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGCOLLABORATOR: {
        if ("layout/frag_collaborator_0".equals(tag)) {
          return new NodeMemberListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_collaborator is invalid. Received: " + tag);
      }
      // The layout name is spelled frag_create_documment_bottom_dialog consistently in the
      // constant, the tag string and the R.layout field. All of them must match character for
      // character for the lookup and the tag check to succeed.
      case  LAYOUT_FRAGCREATEDOCUMMENTBOTTOMDIALOG: {
        if ("layout/frag_create_documment_bottom_dialog_0".equals(tag)) {
          return new FragCreateDocumentBottomDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_create_documment_bottom_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGCREATEORG: {
        if ("layout/frag_create_org_0".equals(tag)) {
          return new FragCreateOrgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_create_org is invalid. Received: " + tag);
      }
      // frag_dialog_doc_detail builds DocActionsBinding. A view tagged for frag_document_detail,
      // local 16, would fail this check because the tag strings differ.
      case  LAYOUT_FRAGDIALOGDOCDETAIL: {
        if ("layout/frag_dialog_doc_detail_0".equals(tag)) {
          return new DocActionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_dialog_doc_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGDIALOGMEMBERROLE: {
        if ("layout/frag_dialog_member_role_0".equals(tag)) {
          return new MemberRoleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_dialog_member_role is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGDIALOGNOTIFICATIONBOTTOMSHEET: {
        if ("layout/frag_dialog_notification_bottom_sheet_0".equals(tag)) {
          return new MarkAllReadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_dialog_notification_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGDIALOGRECENTBOTTOMSHEET: {
        if ("layout/frag_dialog_recent_bottom_sheet_0".equals(tag)) {
          return new FileTypeTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_dialog_recent_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGDIALOGWORKSPACE: {
        if ("layout/frag_dialog_work_space_0".equals(tag)) {
          return new RecyclerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_dialog_work_space is invalid. Received: " + tag);
      }
      // Local 16 builds DocWebViewBindingImpl. Its tag must be "layout/frag_document_detail_0";
      // the frag_dialog_doc_detail tag is rejected here.
      case  LAYOUT_FRAGDOCUMENTDETAIL: {
        if ("layout/frag_document_detail_0".equals(tag)) {
          return new DocWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_document_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGFOLDER: {
        if ("layout/frag_folder_0".equals(tag)) {
          return new ListPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGFOLDERSHEET: {
        if ("layout/frag_folder_sheet_0".equals(tag)) {
          return new FolderActionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_folder_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMEMBER: {
        if ("layout/frag_member_0".equals(tag)) {
          return new SearchBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_member is invalid. Received: " + tag);
      }
      // The inherited and direct node member role dialogs, locals 20 and 21, build
      // RoleSettingsBindingImpl and RoleSettingBinding respectively. Those are two distinct
      // classes whose names differ by one letter.
      case  LAYOUT_FRAGNODEMEMBERINHERITEDROLEDIALOG: {
        if ("layout/frag_node_member_inherited_role_dialog_0".equals(tag)) {
          return new RoleSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_node_member_inherited_role_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGNODEMEMBERROLEDIALOG: {
        if ("layout/frag_node_member_role_dialog_0".equals(tag)) {
          return new RoleSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_node_member_role_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGSEARCH: {
        if ("layout/frag_search_0".equals(tag)) {
          return new FragSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGSEARCHCONTAINER: {
        if ("layout/frag_search_container_0".equals(tag)) {
          return new FragSearchContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_search_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGSEARCHHISTORY: {
        if ("layout/frag_search_history_0".equals(tag)) {
          return new FragSearchHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_search_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGSEARCHRESULT: {
        if ("layout/frag_search_result_0".equals(tag)) {
          return new SearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGTAKEORCHOOSEIMGSHEET: {
        if ("layout/frag_take_or_choose_img_sheet_0".equals(tag)) {
          return new PicSourceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_take_or_choose_img_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGWORKSPACEDIRBOTTOMSHEET: {
        if ("layout/frag_workspace_dir_bottom_sheet_0".equals(tag)) {
          return new WorkspaceMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_workspace_dir_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGWORKSPACEMEMBERROLEDIALOG: {
        if ("layout/frag_workspace_member_role_dialog_0".equals(tag)) {
          return new WorkspaceMemberRoleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_workspace_member_role_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGWORKSPACEMEMBERROLESHEET: {
        if ("layout/frag_workspace_member_role_sheet_0".equals(tag)) {
          return new PermissionSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_workspace_member_role_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGWORKSPACEOPENNESSSHEET: {
        if ("layout/frag_workspace_openness_sheet_0".equals(tag)) {
          return new WorkspaceSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_workspace_openness_sheet is invalid. Received: " + tag);
      }
      // fragment_preview_image is local 31 and activity_image_preview is local 3. They build
      // PreviewBinding and ViewPagerBinding, so the two image preview screens do not share a
      // binding.
      case  LAYOUT_FRAGMENTPREVIEWIMAGE: {
        if ("layout/fragment_preview_image_0".equals(tag)) {
          return new PreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_preview_image is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERTEXT: {
        if ("layout/header_text_0".equals(tag)) {
          return new TitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_text is invalid. Received: " + tag);
      }
      // item_add_node_member builds FolderItemBindingImpl2, while item_folder, local 43, builds
      // FolderItemBindingImpl. The suffix keeps the two classes separate.
      case  LAYOUT_ITEMADDNODEMEMBER: {
        if ("layout/item_add_node_member_0".equals(tag)) {
          return new FolderItemBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_node_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDNODETEAM: {
        if ("layout/item_add_node_team_0".equals(tag)) {
          return new TeamItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_node_team is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBLANKSPACEHEADER: {
        if ("layout/item_blank_space_header_0".equals(tag)) {
          return new ItemBlankSpaceHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_blank_space_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLLABORATORHEADER: {
        if ("layout/item_collaborator_header_0".equals(tag)) {
          return new ItemCollaboratorHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collaborator_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLLABORATORTEAM: {
        if ("layout/item_collaborator_team_0".equals(tag)) {
          return new ItemCollaboratorTeamBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collaborator_team is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLLABORATORUSER: {
        if ("layout/item_collaborator_user_0".equals(tag)) {
          return new MemberCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collaborator_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLLABORATORWORKSPACE: {
        if ("layout/item_collaborator_workspace_0".equals(tag)) {
          return new RoleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collaborator_workspace is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMENT: {
        if ("layout/item_comment_0".equals(tag)) {
          return new CommentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCUMENTLIST: {
        if ("layout/item_document_list_0".equals(tag)) {
          return new TreeNodeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAVOURITE: {
        if ("layout/item_favourite_0".equals(tag)) {
          return new FavoriteItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favourite is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLDER: {
        if ("layout/item_folder_0".equals(tag)) {
          return new FolderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_folder is invalid. Received: " + tag);
      }
      // The four item_folder_child layouts, locals 44 to 47, each have their own tag and class:
      // DragItemBinding, DragSheetBindingImpl, DocumentSheetBindingImpl and DragSheetItemBinding.
      case  LAYOUT_ITEMFOLDERCHILD: {
        if ("layout/item_folder_child_0".equals(tag)) {
          return new DragItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_folder_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLDERCHILDDOCTEXT: {
        if ("layout/item_folder_child_doc_text_0".equals(tag)) {
          return new DragSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_folder_child_doc_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLDERCHILDDOCTEXTIMAGE: {
        if ("layout/item_folder_child_doc_text_image_0".equals(tag)) {
          return new DocumentSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_folder_child_doc_text_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLDERCHILDFILE: {
        if ("layout/item_folder_child_file_0".equals(tag)) {
          return new DragSheetItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_folder_child_file is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGAP: {
        if ("layout/item_gap_0".equals(tag)) {
          return new ItemGapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gap is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHEADERGRAY: {
        if ("layout/item_header_gray_0".equals(tag)) {
          return new ItemHeaderGrayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_header_gray is invalid. Received: " + tag);
      }
      // Local 50, the last case this method can receive: (50 - 1) / 50 = 0. Local 51 already goes
      // to internalGetViewDataBinding1.
      case  LAYOUT_ITEMLOADMORE: {
        if ("layout/item_load_more_0".equals(tag)) {
          return new ItemLoadMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_load_more is invalid. Received: " + tag);
      }
    }
    // Reached only when the number falls outside 1 to 50, which getDataBinder's block split rules
    // out for every number it passes here.
    return null;
  }

  /**
   * Entry point for binding a single root view. It translates the R.layout id to a local number,
   * requires the view to carry a tag, and hands off to one of the two switch methods, which either
   * construct the binding or throw on a mismatched tag. A layout id not in
   * INTERNAL_LAYOUT_ID_LOOKUP returns null without reading the view at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 when layoutId was never put, so the > 0 test below serves as the
    // membership check. Every registered layout maps to a number from 1 to 90.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the switch method compares the same object that
      // was checked for null here.
      final Object tag = view.getTag();
      // A missing tag fails here with RuntimeException before any dispatch, so the switch methods
      // only ever see non-null tags. A non-null but wrong tag is left for them to reject with
      // IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per lookup method
      final int quotient = (localizedLayoutId - 1) / 50;
      // Worked example: item_gap is local 48, and (48 - 1) / 50 = 0 selects
      // internalGetViewDataBinding0. item_text is local 72, and (72 - 1) / 50 = 1 selects
      // internalGetViewDataBinding1. Integer division truncates, so 1 to 50 give 0 and 51 to 100
      // give 1.
      switch(quotient) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // With 90 layouts the quotient never exceeds 1, since (90 - 1) / 50 = 1. A larger quotient
        // has no case and falls through to the final return null.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutId is unknown, or when the quotient has no case. A mismatched tag never
    // gets here, because the switch methods throw instead.
    return null;
  }

  /**
   * Overload for a binding whose root is several views. It returns null for a null or empty array.
   * For a registered layout it checks that the first view has a tag and throws RuntimeException if
   * not. No branch here constructs a binding, so every path that does not throw ends in return
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This guard comes before views[0] is read below, so an empty array returns null instead of
    // raising ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same membership test as the single-view overload: 0 means the id was never put in
    // INTERNAL_LAYOUT_ID_LOOKUP, and the views are then left unread.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the names of the bindable variable ids for convertBrIdToString. Being a nested static
   * class, its table is filled when the class is first used, at the first convertBrIdToString
   * call, rather than when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 10 matches the ten ids, 0 to 9, put below, so the array does not grow while it is
     * filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is "_all", which the data binding library reserves for a change to all properties at
      // once. The remaining ids follow the alphabetical order of the names.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "comment");
      sKeys.put(3, "favorite");
      sKeys.put(4, "team");
      sKeys.put(5, "title");
      sKeys.put(6, "user");
      // "viewModel" and "viewmodel" differ only in case yet are separate entries, with ids 7 and
      // 8. convertBrIdToString returns each exactly as written here.
      sKeys.put(7, "viewModel");
      sKeys.put(8, "viewmodel");
      sKeys.put(9, "workspace");
    }
  }

  /**
   * Reverse table from root-view tag string to R.layout id, read only by getLayoutId and, like
   * InnerBrLookup, filled lazily on first use. Its 90 keys are the same strings the switch methods
   * compare against. Renaming a layout therefore means updating its tag check, this table and
   * INTERNAL_LAYOUT_ID_LOOKUP together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the initial capacity of 90 up to a 128-slot table whose resize threshold, at
     * the default 0.75 load factor, is 96. The 90 puts below therefore never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(90);

    static {
      // Each key is "layout/" + layout name + "_0", and each value is the R.layout id that
      // INTERNAL_LAYOUT_ID_LOOKUP maps to a local number. A tag passed through getLayoutId and
      // then getDataBinder therefore reaches the switch case that checks that same tag.
      sKeys.put("layout/activity_change_folder_0", com.lanvaza.thoughts.R.layout.activity_change_folder);
      sKeys.put("layout/activity_create_folder_0", com.lanvaza.thoughts.R.layout.activity_create_folder);
      sKeys.put("layout/activity_image_preview_0", com.lanvaza.thoughts.R.layout.activity_image_preview);
      sKeys.put("layout/activity_shared_qr_code_0", com.lanvaza.thoughts.R.layout.activity_shared_qr_code);
      sKeys.put("layout/activity_workspace_dir_0", com.lanvaza.thoughts.R.layout.activity_workspace_dir);
      sKeys.put("layout/frag_add_node_member_0", com.lanvaza.thoughts.R.layout.frag_add_node_member);
      sKeys.put("layout/frag_base_list_0", com.lanvaza.thoughts.R.layout.frag_base_list);
      sKeys.put("layout/frag_collaborator_0", com.lanvaza.thoughts.R.layout.frag_collaborator);
      sKeys.put("layout/frag_create_documment_bottom_dialog_0", com.lanvaza.thoughts.R.layout.frag_create_documment_bottom_dialog);
      sKeys.put("layout/frag_create_org_0", com.lanvaza.thoughts.R.layout.frag_create_org);
      sKeys.put("layout/frag_dialog_doc_detail_0", com.lanvaza.thoughts.R.layout.frag_dialog_doc_detail);
      sKeys.put("layout/frag_dialog_member_role_0", com.lanvaza.thoughts.R.layout.frag_dialog_member_role);
      sKeys.put("layout/frag_dialog_notification_bottom_sheet_0", com.lanvaza.thoughts.R.layout.frag_dialog_notification_bottom_sheet);
      sKeys.put("layout/frag_dialog_recent_bottom_sheet_0", com.lanvaza.thoughts.R.layout.frag_dialog_recent_bottom_sheet);
      sKeys.put("layout/frag_dialog_work_space_0", com.lanvaza.thoughts.R.layout.frag_dialog_work_space);
      sKeys.put("layout/frag_document_detail_0", com.lanvaza.thoughts.R.layout.frag_document_detail);
      sKeys.put("layout/frag_folder_0", com.lanvaza.thoughts.R.layout.frag_folder);
      sKeys.put("layout/frag_folder_sheet_0", com.lanvaza.thoughts.R.layout.frag_folder_sheet);
      sKeys.put("layout/frag_member_0", com.lanvaza.thoughts.R.layout.frag_member);
      sKeys.put("layout/frag_node_member_inherited_role_dialog_0", com.lanvaza.thoughts.R.layout.frag_node_member_inherited_role_dialog);
      sKeys.put("layout/frag_node_member_role_dialog_0", com.lanvaza.thoughts.R.layout.frag_node_member_role_dialog);
      sKeys.put("layout/frag_search_0", com.lanvaza.thoughts.R.layout.frag_search);
      sKeys.put("layout/frag_search_container_0", com.lanvaza.thoughts.R.layout.frag_search_container);
      sKeys.put("layout/frag_search_history_0", com.lanvaza.thoughts.R.layout.frag_search_history);
      sKeys.put("layout/frag_search_result_0", com.lanvaza.thoughts.R.layout.frag_search_result);
      sKeys.put("layout/frag_take_or_choose_img_sheet_0", com.lanvaza.thoughts.R.layout.frag_take_or_choose_img_sheet);
      sKeys.put("layout/frag_workspace_dir_bottom_sheet_0", com.lanvaza.thoughts.R.layout.frag_workspace_dir_bottom_sheet);
      sKeys.put("layout/frag_workspace_member_role_dialog_0", com.lanvaza.thoughts.R.layout.frag_workspace_member_role_dialog);
      sKeys.put("layout/frag_workspace_member_role_sheet_0", com.lanvaza.thoughts.R.layout.frag_workspace_member_role_sheet);
      sKeys.put("layout/frag_workspace_openness_sheet_0", com.lanvaza.thoughts.R.layout.frag_workspace_openness_sheet);
      sKeys.put("layout/fragment_preview_image_0", com.lanvaza.thoughts.R.layout.fragment_preview_image);
      sKeys.put("layout/header_text_0", com.lanvaza.thoughts.R.layout.header_text);
      sKeys.put("layout/item_add_node_member_0", com.lanvaza.thoughts.R.layout.item_add_node_member);
      sKeys.put("layout/item_add_node_team_0", com.lanvaza.thoughts.R.layout.item_add_node_team);
      sKeys.put("layout/item_blank_space_header_0", com.lanvaza.thoughts.R.layout.item_blank_space_header);
      sKeys.put("layout/item_collaborator_header_0", com.lanvaza.thoughts.R.layout.item_collaborator_header);
      sKeys.put("layout/item_collaborator_team_0", com.lanvaza.thoughts.R.layout.item_collaborator_team);
      sKeys.put("layout/item_collaborator_user_0", com.lanvaza.thoughts.R.layout.item_collaborator_user);
      sKeys.put("layout/item_collaborator_workspace_0", com.lanvaza.thoughts.R.layout.item_collaborator_workspace);
      sKeys.put("layout/item_comment_0", com.lanvaza.thoughts.R.layout.item_comment);
      sKeys.put("layout/item_document_list_0", com.lanvaza.thoughts.R.layout.item_document_list);
      sKeys.put("layout/item_favourite_0", com.lanvaza.thoughts.R.layout.item_favourite);
      sKeys.put("layout/item_folder_0", com.lanvaza.thoughts.R.layout.item_folder);
      sKeys.put("layout/item_folder_child_0", com.lanvaza.thoughts.R.layout.item_folder_child);
      sKeys.put("layout/item_folder_child_doc_text_0", com.lanvaza.thoughts.R.layout.item_folder_child_doc_text);
      sKeys.put("layout/item_folder_child_doc_text_image_0", com.lanvaza.thoughts.R.layout.item_folder_child_doc_text_image);
      sKeys.put("layout/item_folder_child_file_0", com.lanvaza.thoughts.R.layout.item_folder_child_file);
      sKeys.put("layout/item_gap_0", com.lanvaza.thoughts.R.layout.item_gap);
      sKeys.put("layout/item_header_gray_0", com.lanvaza.thoughts.R.layout.item_header_gray);
      sKeys.put("layout/item_load_more_0", com.lanvaza.thoughts.R.layout.item_load_more);
      sKeys.put("layout/item_member_0", com.lanvaza.thoughts.R.layout.item_member);
      sKeys.put("layout/item_member_count_0", com.lanvaza.thoughts.R.layout.item_member_count);
      sKeys.put("layout/item_member_search_header_0", com.lanvaza.thoughts.R.layout.item_member_search_header);
      sKeys.put("layout/item_mention_all_member_0", com.lanvaza.thoughts.R.layout.item_mention_all_member);
      sKeys.put("layout/item_mention_search_member_0", com.lanvaza.thoughts.R.layout.item_mention_search_member);
      sKeys.put("layout/item_mention_search_team_0", com.lanvaza.thoughts.R.layout.item_mention_search_team);
      sKeys.put("layout/item_node_workspace_member_0", com.lanvaza.thoughts.R.layout.item_node_workspace_member);
      sKeys.put("layout/item_notification_0", com.lanvaza.thoughts.R.layout.item_notification);
      sKeys.put("layout/item_organization_0", com.lanvaza.thoughts.R.layout.item_organization);
      sKeys.put("layout/item_organization_list_0", com.lanvaza.thoughts.R.layout.item_organization_list);
      sKeys.put("layout/item_parent_folder_0", com.lanvaza.thoughts.R.layout.item_parent_folder);
      sKeys.put("layout/item_recent_0", com.lanvaza.thoughts.R.layout.item_recent);
      sKeys.put("layout/item_search_document_result_0", com.lanvaza.thoughts.R.layout.item_search_document_result);
      sKeys.put("layout/item_search_file_result_0", com.lanvaza.thoughts.R.layout.item_search_file_result);
      sKeys.put("layout/item_search_folder_result_0", com.lanvaza.thoughts.R.layout.item_search_folder_result);
      sKeys.put("layout/item_search_history_0", com.lanvaza.thoughts.R.layout.item_search_history);
      sKeys.put("layout/item_search_history_clean_0", com.lanvaza.thoughts.R.layout.item_search_history_clean);
      sKeys.put("layout/item_search_history_header_0", com.lanvaza.thoughts.R.layout.item_search_history_header);
      sKeys.put("layout/item_search_result_header_0", com.lanvaza.thoughts.R.layout.item_search_result_header);
      sKeys.put("layout/item_select_org_0", com.lanvaza.thoughts.R.layout.item_select_org);
      sKeys.put("layout/item_share_node_0", com.lanvaza.thoughts.R.layout.item_share_node);
      sKeys.put("layout/item_text_0", com.lanvaza.thoughts.R.layout.item_text);
      sKeys.put("layout/item_text_white_bg_0", com.lanvaza.thoughts.R.layout.item_text_white_bg);
      sKeys.put("layout/item_work_space_dialog_0", com.lanvaza.thoughts.R.layout.item_work_space_dialog);
      sKeys.put("layout/item_workspace_all_0", com.lanvaza.thoughts.R.layout.item_workspace_all);
      sKeys.put("layout/item_workspace_dir_0", com.lanvaza.thoughts.R.layout.item_workspace_dir);
      sKeys.put("layout/item_workspace_dir_footer_0", com.lanvaza.thoughts.R.layout.item_workspace_dir_footer);
      sKeys.put("layout/item_workspace_dir_header_0", com.lanvaza.thoughts.R.layout.item_workspace_dir_header);
      sKeys.put("layout/item_workspace_header_0", com.lanvaza.thoughts.R.layout.item_workspace_header);
      sKeys.put("layout/item_workspace_member_0", com.lanvaza.thoughts.R.layout.item_workspace_member);
      sKeys.put("layout/item_workspace_member_header_0", com.lanvaza.thoughts.R.layout.item_workspace_member_header);
      sKeys.put("layout/item_workspace_recent_0", com.lanvaza.thoughts.R.layout.item_workspace_recent);
      sKeys.put("layout/item_workspace_recommended_member_0", com.lanvaza.thoughts.R.layout.item_workspace_recommended_member);
      sKeys.put("layout/item_workspace_recommended_team_0", com.lanvaza.thoughts.R.layout.item_workspace_recommended_team);
      sKeys.put("layout/item_workspace_searched_member_0", com.lanvaza.thoughts.R.layout.item_workspace_searched_member);
      sKeys.put("layout/item_workspace_searched_team_0", com.lanvaza.thoughts.R.layout.item_workspace_searched_team);
      sKeys.put("layout/layout_create_doc_text_control_0", com.lanvaza.thoughts.R.layout.layout_create_doc_text_control);
      sKeys.put("layout/layout_text_inset_bottom_sheet_0", com.lanvaza.thoughts.R.layout.layout_text_inset_bottom_sheet);
      sKeys.put("layout/layout_text_status_bottom_sheet_0", com.lanvaza.thoughts.R.layout.layout_text_status_bottom_sheet);
      // Last of the 90 entries. A tag with no entry here makes getLayoutId return 0, even if
      // getDataBinder would still accept that layout by resource id.
      sKeys.put("layout/thoughts_dialog_bottom_share_0", com.lanvaza.thoughts.R.layout.thoughts_dialog_bottom_share);
    }
  }
}
