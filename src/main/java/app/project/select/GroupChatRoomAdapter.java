/*
 * Draws chat room rows, each backed by a project or else a group, under sticky section headers.
 * The base filterable adapter matches rows by the name, pinyin and initials given here. While it
 * filters, every header id becomes -1 and sections disappear. Section ids come from the first
 * eight hex characters of a header id, and header titles come from the header kind and its section
 * count. Row clicks reach ItemClickListener with the holder's adapter position.
 */
package app.project.select;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Group;
import com.lanvaza.model.GroupChatRoom;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.member.FilterableMemberAdapter;
import com.lanvaza.lanvaza.project.ProjectGroupChatChecker;
import com.lanvaza.todo.R;
import com.lanvaza.utils.StringUtils;

import app.common.ImageUtils;
import app.core.MemberRepository;
import app.image.ImageLoaderHelper;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

public class GroupChatRoomAdapter extends FilterableMemberAdapter<GroupChatRoomAdapter.ChatRoomViewHolder, GroupChatRoom>
    implements StickyHeaderAdapter<GroupChatRoomAdapter.HeaderViewHolder> {

  /**
   * Holder for a sticky section header; only its title text is bound.
   */
  static class HeaderViewHolder extends RecyclerView.ViewHolder {
    TextView headerText;

    HeaderViewHolder(View itemView) {
      super(itemView);
      headerText = (TextView) itemView.findViewById(butterknife.R.id.text);
    }

  }

  static class ChatRoomViewHolder extends RecyclerView.ViewHolder {

    RoundedImageView avatar;
    TextView titleText;
    TextView badge;

    public ChatRoomViewHolder(View itemView, ItemClickListener listener) {
      super(itemView);
      avatar = (RoundedImageView) itemView.findViewById(R.id.avatar);
      titleText = (TextView) itemView.findViewById(R.id.title);
      badge = (TextView) itemView.findViewById(R.id.badge);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          int adapterPosition = getAdapterPosition();
          // getAdapterPosition returns -1 (NO_POSITION) while the holder is being removed or the
          // layout is pending, so such clicks are dropped.
          if (adapterPosition >= 0) {
            listener.onItemClick(adapterPosition);
          }
        }
      });
    }
  }

  private Context context;
  private ItemClickListener listener;


  public GroupChatRoomAdapter(Context context, ItemClickListener listener, FilterableMemberAdapter.FilterResultListener filterResultListener) {
    super(filterResultListener);
    this.context = context;
    this.listener = listener;
  }

  @Override public ChatRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ChatRoomViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_member_mine_list_item, parent, false), listener);
  }

  @Override public void onBindViewHolder(final ChatRoomViewHolder holder, int position) {
    GroupChatRoom room = getItem(position);
    Project project = room != null ? room.getProject() : null;
    Group group = room != null ? room.getGroup() : null;
    // Projects win over groups when a room has both. Unavailable projects get a grey title, a
    // visible badge and a grayscale logo.
    if (project != null) {
      final ProjectGroupChatChecker checker = new ProjectGroupChatChecker(project);
      ImageLoaderHelper.getImageLoader()
              .displayImage(project.getLogo(), holder.avatar, ImageLoaderHelper.PLACEHOLDER_OPTIONS, new ImageLoadingListener() {
                @Override public void onLoadingStarted(String s, View view) {

                }

                @Override public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override public void onLoadingCancelled(String s, View view) {

                }

                // Runs after the loader has set the bitmap; for unavailable projects it swaps in a
                // grayscale copy.
                @Override public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                  ImageView imageView = (ImageView) view;
                  if (bitmap != null && !checker.canShowGroupChat()) {
                    Bitmap newBitmap = ImageUtils.toGrayscale(bitmap);
                    imageView.setImageBitmap(newBitmap);
                  }
                }
              });
      holder.titleText.setText(project.getName());
      holder.titleText.setTextColor(ContextCompat.getColor(context, checker.canShowGroupChat() ? R.color.tb_color_grey_22 : R.color.tb_color_grey_64));
      holder.badge.setVisibility(checker.canShowGroupChat() ? View.GONE : View.VISIBLE);
    } else if (group != null) {
      // Group rows reset title colour and badge, because holders can be recycled from greyed
      // project rows.
      ImageLoaderHelper.getImageLoader().displayImage(group.getLogo(), holder.avatar, ImageLoaderHelper.PLACEHOLDER_OPTIONS);
      holder.titleText.setText(group.getName());
      holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22));
      holder.badge.setVisibility(View.GONE);
    }

  }

  @Override public long getHeaderId(final int position) {
    GroupChatRoom room = getItem(position);
    // -1 is the sticky decoration's no-header id, so no headers are drawn while filtering, and the
    // fragment's isLastInSection is never true then.
    if (isFiltering() || room == null) return -1;
    return parseHeaderId(room.getHeader());
  }

  /**
   * Name, pinyin and initials each read items directly, checking the project before the group, and
   * return an empty string when neither is set.
   */
  @Override public String getName(int position) {
    GroupChatRoom room = items.get(position);
    if (room.getProject() != null) {
      return room.getProject().getName();
    } else if (room.getGroup() != null) {
      return room.getGroup().getName();
    }
    return "";
  }

  @Override public String getPinYin(int position) {
    GroupChatRoom room = items.get(position);
    if (room.getProject() != null) {
      return room.getProject().getPinyin();
    } else if (room.getGroup() != null) {
      return room.getGroup().getPinyin();
    }
    return "";
  }

  @Override public String getInitials(int position) {
    GroupChatRoom room = items.get(position);
    if (room.getProject() != null) {
      return room.getProject().getPy();
    } else if (room.getGroup() != null) {
      return room.getGroup().getPy();
    }
    return "";
  }

  // The first 8 characters of the header id are read as a hex number to identify the section
  private long parseHeaderId(GroupChatRoom.Header header) {
    // Needs an id of at least eight hex digits, or substring or parsing throws. For example, an id
    // starting 5f3a1b2c gives 1597643564. Eight hex digits always parse to a non-negative long, so
    // a real section never equals -1.
    return header != null && !StringUtils.isEmpty(header.getId())
        ? Long.valueOf(header.getId().substring(0, 8), 16) : -1;
  }

  @Override public GroupChatRoomAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
    return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.list_member_group_header_item,
        viewGroup, false));
  }

  @Override public void onBindHeaderViewHolder(GroupChatRoomAdapter.HeaderViewHolder headerViewHolder, int position) {
    // Uses the header of the row at the given position; a null room leaves the header text
    // unchanged.
    GroupChatRoom room = getItem(position);
    if (room != null) {
      headerViewHolder.headerText.setText(headerTitle(room.getHeader()));
    }
  }

  private String headerTitle(GroupChatRoom.Header header) {
    // header must be non-null. Known header kinds use string resources, with the grayscale flag
    // choosing between two for each; group and project titles format in the section count.
    String headerId = header.getId();
    if (MemberRepository.isMyTeamsHeader(headerId)) {
      return context.getString(R.string.g_my_teams);
    } else if (MemberRepository.isAdditionalTeamsHeader(headerId)) {
      return context.getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.home_contact_team : R.string.g_additional_teams);
    } else if (MemberRepository.isGroupsHeader(headerId)) {
      return String.format(context.getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.g_col_sharing : R.string.g_groups), header.getSectionCount());
    } else if (MemberRepository.isProjectsHeader(headerId)) {
      return String.format(context.getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.fav_project : R.string.g_projects), header.getSectionCount());
    } else {
      // Any other header shows its name and count; for example, name Design with count 3 gives
      // Design·3.
      return String.format("%s·%d", header.getName(), header.getSectionCount());
    }
  }

  public interface ItemClickListener {
    /**
     * position is the adapter position of the clicked row.
     */
    void onItemClick(int position);
  }
}
