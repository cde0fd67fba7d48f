/*
 * Shows a mixed list of linked objects in one RecyclerView: tasks, works, posts, events, entries
 * with amounts, weibo posts, GitHub items, Evernote and YinXiang notes, ProcessOn and Jinshuju
 * items, folders and standard links, with header rows between groups. getItemViewType turns each
 * ObjectLink's linked type into an integer key, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills that holder from the link's data payload. All rows live
 * in one ArrayList, and addLinks and removeLinkById change it, each followed by a full
 * notifyDataSetChanged. Clicks go from an ItemClickHandler on each holder to the
 * LinkActionListener; some pass the ObjectLink and others only its adapter position. Entry rows
 * also ask a MemberService for their project and bind the result later on the main thread.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.data.MemberService;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.ObjectLink;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.integration.Evernote;
import com.lanvaza.model.integration.Github;
import com.lanvaza.model.integration.Jinshuju;
import com.lanvaza.model.integration.LinkTitle;
import com.lanvaza.model.integration.ProcessOn;
import com.lanvaza.model.integration.Standard;
import com.lanvaza.model.integration.Weibo;
import com.lanvaza.model.integration.YinXiangBiJi;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.ImageLoader2;
import com.lanvaza.lanvaza.util.AvatarLoader;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.FolderUtils;
import com.lanvaza.lanvaza.widget.FileTypeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * The integer view types from getItemViewType must match the cases in onCreateViewHolder. Type 0
 * is both the fallback and the header row, and every row's divider logic depends on 0 meaning
 * header.
 */
public class LinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used while binding for color, drawable and format-string lookups and for date formatting.
     */
    private Context context;
    /**
     * Fetched once from the context's system service and reused for every inflate. Rows are
     * inflated with attachToRoot false because RecyclerView attaches them itself.
     */
    private LayoutInflater inflater;
    /**
     * Backing list in display order. Adapter positions index straight into it, and getItemCount
     * returns its size.
     */
    private ArrayList<ObjectLink> links;
    /**
     * May be null. Every click callback checks it before forwarding, so with a null listener
     * clicks are dropped.
     */
    private LinkActionListener listener;
    /**
     * Only entry rows use it, to look up the project named by an entry's project id.
     */
    private MemberService projectRepository;

    private static final String TAG = LinksAdapter.class.getSimpleName();

    /**
     * Starts with an empty list, so getItemCount is 0 until addLinks is called.
     */
    public LinksAdapter(Context context, LinkActionListener listener) {
        this.context = context;
        this.links = new ArrayList<ObjectLink>();
        this.listener = listener;
        // The inflater comes from the context given here, so layouts pick up that context's theme.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.projectRepository = new MemberService();
    }

    /**
     * Appends after the existing rows with no duplicate check, then redraws the whole list instead
     * of signalling a range insert.
     */
    public void addLinks(Collection<ObjectLink> list) {
        this.links.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first row whose id equals linkId and then stops, so later duplicates stay.
     * A null or empty id removes nothing. Removal goes through the iterator so the list is not
     * changed under the loop, and the refresh runs only when a row was actually removed.
     */
    public void removeLinkById(String linkId) {
        if (!StringUtils.isEmpty(linkId)) {
            for (Iterator<ObjectLink> trackIterator = links.iterator(); trackIterator.hasNext(); ) {
                if (linkId.equals(trackIterator.next().get_id())) {
                    trackIterator.remove();
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Picks a layout key for a row. getLink returns null for an out-of-range position, and the
     * linked type handed to fromString is then null. Any enum constant not listed in the switch
     * keeps the default 0, so onCreateViewHolder builds a header row for it.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        ObjectLink link = getLink(position);
        ObjectLink.ObjectLinkType type = ObjectLink.ObjectLinkType.fromString(link != null ? link.getLinkedType() : null);
        switch (type) {
            case task:
                viewType = 1;
                break;
            case work:
                viewType = 2;
                break;
            case post:
                viewType = 3;
                break;
            case event:
                viewType = 4;
                break;
            case entry:
                viewType = 5;
                break;
            case weibo:
                viewType = 6;
                // Weibo rows split in two. A Weibo payload with a retweeted status selects 7, the
                // retweet layout. A plain post, a missing payload or a payload of another class
                // keeps 6.
                if (link != null && link.getData() != null && link.getData() instanceof Weibo) {
                    Weibo weibo = (Weibo) link.getData();
                    if (weibo.getRetweeted_status() != null) {
                        viewType = 7;
                    }
                }
                break;
            case github:
                viewType = 9;
                break;
            case evernote:
                viewType = 11;
                break;
            case processon:
                viewType = 12;
                break;
            case yinxiang:
                viewType = 13;
                break;
            case jinshuju:
                viewType = 14;
                break;
            case collection:
                viewType = 15;
                break;
            case standard:
                viewType = 16;
                break;
        }

        return viewType;
    }

    /**
     * Inflates the layout for each view type and wraps it in the holder class that
     * onBindViewHolder later tests with instanceof. Every holder except the header gets its own
     * ItemClickHandler. Long clicks always forward the ObjectLink, while short clicks forward
     * either the link or just the position, depending on the type. A view type with no case leaves
     * holder null.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                // Header rows get no click handler, so tapping them does nothing.
                final View linkTitleView = inflater.inflate(R.layout.item_header, parent, false);
                holder = new LinkTitleHolder(linkTitleView);
                break;
            case 1:
                final View taskLinkItemView = inflater.inflate(R.layout.item_link_task, parent, false);
                // Task, work, post, event and entry rows turn the clicked position into its
                // ObjectLink at click time. getLink returns null for an out-of-range position, so
                // onLinkClick and onLinkLongClick can receive null.
                holder = new LinkTaskHolder(taskLinkItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(position));
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 2:
                final View workLinkItemView = inflater.inflate(R.layout.item_link_work, parent, false);
                holder = new LinkWorkHolder(workLinkItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(position));
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 3:
                final View postLinkItemView = inflater.inflate(R.layout.item_link_post, parent, false);
                holder = new LinkPostHolder(postLinkItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(position));
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 4:
                final View eventLinkItemView = inflater.inflate(R.layout.item_link_event, parent, false);
                holder = new LinkEventHolder(eventLinkItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(position));
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 5:
                final View entryLinkItemView = inflater.inflate(R.layout.item_link_entry, parent, false);
                holder = new LinkEntryHolder(entryLinkItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(position));
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 6:
                final View weiboLinkItemView = inflater.inflate(R.layout.item_weibo, parent, false);
                // Weibo rows send only the adapter position through onItemClick, so the listener
                // has to look up the row itself.
                holder = new WeiboViewHolder(weiboLinkItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 7:
                final View retweetedWeiboLinkItemView = inflater.inflate(R.layout.item_retweeted_weibo, parent, false);
                // Retweet rows use the same onItemClick callback as plain weibo rows, so the
                // listener cannot tell the two apart by callback.
                holder = new RetweetedWeiboViewHolder(retweetedWeiboLinkItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 9:
                final View lastGitItemView = inflater.inflate(R.layout.item_github, parent, false);
                // From here on each integration type has its own position-based callback on the
                // listener, while long clicks still go through onLinkLongClick with the link.
                holder = new GithubViewHolder(lastGitItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onGithubClick(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 11:
                final View linkEvernotetemView = inflater.inflate(R.layout.item_link_evernote, parent, false);
                holder = new EverNoteViewHolder(linkEvernotetemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onEvernoteClick(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 12:
                final View linkProcessOnItemView = inflater.inflate(R.layout.item_link_processon, parent, false);
                holder = new ProcessOnViewHolder(linkProcessOnItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onProcessOnClick(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 13:
                // Reuses the Evernote layout. YinXiangViewHolder binds the same view ids as
                // EverNoteViewHolder, so one layout serves both.
                final View linkYinXiangItemView = inflater.inflate(R.layout.item_link_evernote, parent, false);
                holder = new YinXiangViewHolder(linkYinXiangItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onYinXiangClick(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 14:
                final View linkJinShuJuItemView = inflater.inflate(R.layout.item_link_jinshuju, parent, false);
                holder = new JinshujuViewHolder(linkJinShuJuItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onJinshujuClick(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 15:
                final View linkCollectionItemView = inflater.inflate(R.layout.item_link_folder, parent, false);
                holder = new CollectionViewHolder(linkCollectionItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onCollectionClick(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
            case 16:
                final View linkStandardItemView = inflater.inflate(R.layout.item_link_standard, parent, false);
                holder = new StandardViewHolder(linkStandardItemView, new ItemClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) {
                            listener.onStandardClick(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;
        }

        return holder;
    }

    /**
     * Looks up the row's link and dispatches on the holder's class rather than the view type, then
     * casts the payload and fills the views. Branches set both visibility states because holders
     * are recycled and would otherwise keep an earlier row's state. Rows hide their divider when
     * the next row is view type 0, so the last row before a header has none, and the final row of
     * the list keeps its divider. A null link binds nothing.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ObjectLink link = getLink(position);

        if (link != null) {
            // Header rows show the LinkTitle's title. With any other payload the text view is not
            // touched.
            if (holder instanceof LinkTitleHolder) {
                LinkTitleHolder linkTitleHolder = (LinkTitleHolder) holder;
                Object object = link.getData();
                if (object != null && object instanceof LinkTitle) {
                    LinkTitle linkTitle = (LinkTitle) object;
                    linkTitleHolder.text.setText(linkTitle.getTitle());
                }
            } else if (holder instanceof LinkTaskHolder) {
                LinkTaskHolder linkTaskHolder = (LinkTaskHolder) holder;
                Object object = link.getData();
                // As in every branch below, the payload must have the expected class before any of
                // its fields are read.
                if (object != null && object instanceof Task) {
                    Task task = (Task) object;
                    // Builds the subtitle from the task's project name, then the link's task list
                    // title and stage name when present, joined by a comma and a space. Project
                    // Alpha, list Backlog and stage Doing give "Alpha, Backlog, Doing". Without a
                    // project the line is hidden even if a list or stage exists.
                    Task.Project project = task.getProject();
                    if (project != null) {
                        linkTaskHolder.projectName.setVisibility(View.VISIBLE);
                        StringBuilder strBui = new StringBuilder(project.getName());
                        if (link.getTaskList() != null) {
                            strBui.append(", ").append(link.getTaskList().getTitle());
                        }
                        if (link.getStage() != null) {
                            strBui.append(", ").append(link.getStage().getName());
                        }
                        linkTaskHolder.projectName.setText(strBui);
                    } else {
                        linkTaskHolder.projectName.setVisibility(View.GONE);
                    }
                    linkTaskHolder.isDone.setChecked(task.isDone());
                    linkTaskHolder.content.setText(task.getContent());
                    // The avatar shows the task's executor. With no executor the default large
                    // avatar drawable is set, so a recycled row's image does not stay.
                    SimpleUser creator = task.getExecutor();
                    if (creator != null) {
                        AvatarLoader.loadAvatar(creator.getAvatarUrl(), linkTaskHolder.avatar);
                    } else {
                        linkTaskHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
                    }
                    // An empty formatted due date hides the label. Otherwise its color comes from
                    // DateFormatter, based on the same due date.
                    String dueDateText = DateFormatter.formatDueDate(task.getDueDate(), context, true);
                    if (StringUtils.isEmpty(dueDateText)) {
                        linkTaskHolder.dueDate.setVisibility(View.GONE);
                    } else {
                        linkTaskHolder.dueDate.setVisibility(View.VISIBLE);
                        linkTaskHolder.dueDate.setTextColor(DateFormatter.getDueDateColor(task.getDueDate(), context));
                        linkTaskHolder.dueDate.setText(dueDateText);
                    }

                    // Priority
                    if (task.getPriority() == 2) {
                        // Priority 2 maps to the extremely urgent color and 1 to urgent. Any other
                        // value gets opaque white (ARGB 0xFFFFFFFF), which also resets a recycled
                        // row's strip.
                        linkTaskHolder.priorityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_extremely_urgent));
                    } else if (task.getPriority() == 1) {
                        linkTaskHolder.priorityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_urgent));
                    } else {
                        linkTaskHolder.priorityView.setBackgroundColor(0xFFFFFFFF);
                    }

                    // Divider rule shared by all row types. With five rows, position 2 hides its
                    // divider when row 3 is a header. Position 4, the last row, always shows it,
                    // because the first condition fails before getItemViewType is asked about a
                    // position past the end.
                    if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                        linkTaskHolder.divider.setVisibility(View.GONE);
                    } else {
                        linkTaskHolder.divider.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof LinkWorkHolder) {
                LinkWorkHolder linkWorkHolder = (LinkWorkHolder) holder;
                Object object = link.getData();
                if (object != null && object instanceof Work) {
                    Work work = (Work) object;

                    // Work, post and event rows read the Project from their own payload, unlike
                    // collection rows, which read it from the link.
                    Project project = work.getProject();
                    if (project != null) {
                        linkWorkHolder.workProjectName.setVisibility(View.VISIBLE);
                        linkWorkHolder.workProjectName.setText(project.getName());
                    } else {
                        linkWorkHolder.workProjectName.setVisibility(View.GONE);
                    }

                    // The file type view receives both the thumbnail URL and the file type;
                    // FileTypeView decides how they are drawn.
                    linkWorkHolder.workType.setFileInfo(work.getThumbnailUrl(), work.getFileType());
                    linkWorkHolder.workName.setText(work.getFileName());

                    if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                        linkWorkHolder.divider.setVisibility(View.GONE);
                    } else {
                        linkWorkHolder.divider.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof LinkPostHolder) {
                LinkPostHolder linkPostHolder = (LinkPostHolder) holder;
                Object object = link.getData();
                if (object != null && object instanceof Post) {
                    Post post = (Post) object;

                    Project project = post.getProject();
                    if (project != null) {
                        linkPostHolder.postProjectName.setVisibility(View.VISIBLE);
                        linkPostHolder.postProjectName.setText(project.getName());
                    } else {
                        linkPostHolder.postProjectName.setVisibility(View.GONE);
                    }
                    linkPostHolder.postTitle.setText(post.getTitle());
                    // Content longer than 60 characters is cut to its first 60 before HTML
                    // parsing, so the limit counts markup as well as visible text. A 100-character
                    // string keeps characters 0 to 59.
                    String originalContent = post.getContent();
                    if (originalContent.length() > 60) {
                        originalContent = originalContent.substring(0, 60);
                    }
                    linkPostHolder.postContent.setText(Html.fromHtml(originalContent));
                    if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                        linkPostHolder.divider.setVisibility(View.GONE);
                    } else {
                        linkPostHolder.divider.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof LinkEventHolder) {
                LinkEventHolder linkEventHolder = (LinkEventHolder) holder;
                Object object = link.getData();
                if (object != null && object instanceof Event) {
                    Event event = (Event) object;
                    Project project = event.getProject();
                    if (project != null) {
                        linkEventHolder.eventProjectName.setVisibility(View.VISIBLE);
                        linkEventHolder.eventProjectName.setText(project.getName());
                    } else {
                        linkEventHolder.eventProjectName.setVisibility(View.GONE);
                    }
                    linkEventHolder.eventTitle.setText(event.getTitle());
                    // Two layouts for the date lines. On a single day, the first line shows only
                    // the date, with weekday and no year this year, otherwise the plain date
                    // format, and the second shows start time, a dash and end time. Across days,
                    // the first line shows start date and time with a trailing dash and the second
                    // shows end date and time; each date includes a weekday and shows a year only
                    // outside the current year.
                    Date startDate = event.getStartDate();
                    Date endDate = event.getEndDate();
                    String startDateText, endDateText;
                    if (DateUtils.isSameDay(startDate, endDate)) {
                        if (DateUtils.isThisYear(startDate)) {
                            startDateText = DateFormatter.format(startDate, context.getString(R.string.format_date_with_week_without_year));
                        } else {
                            startDateText = DateFormatter.format(startDate, context.getString(R.string.format_date));
                        }
                        endDateText = DateFormatter.formatTime(startDate) + " - " + DateFormatter.formatTime(endDate);
                    } else {
                        if (DateUtils.isThisYear(startDate)) {
                            startDateText = DateFormatter.format(startDate,
                                            context.getString(R.string.format_date_with_week_without_year)) +
                                    " " + DateFormatter.formatTime(startDate) + " - ";
                        } else {
                            startDateText = DateFormatter.format(startDate,
                                            context.getString(R.string.format_date_with_week)) +
                                    " " + DateFormatter.formatTime(startDate) + " - ";
                        }
                        if (DateUtils.isThisYear(endDate)) {
                            endDateText = DateFormatter.format(endDate,
                                            context.getString(R.string.format_date_with_week_without_year)) +
                                    " " + DateFormatter.formatTime(endDate);
                        } else {
                            endDateText = DateFormatter.format(endDate,
                                            context.getString(R.string.format_date_with_week)) +
                                    " " + DateFormatter.formatTime(endDate);
                        }
                    }
                    linkEventHolder.starDate.setText(startDateText);
                    linkEventHolder.endDate.setText(endDateText);
                    if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                        linkEventHolder.divider.setVisibility(View.GONE);
                    } else {
                        linkEventHolder.divider.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof LinkEntryHolder) {
                LinkEntryHolder linkEntryHolder = (LinkEntryHolder) holder;
                Object object = link.getData();
                if (object != null && object instanceof Entry) {
                    Entry entry = (Entry) object;
                    // The entry is stored as the tag before the project query starts. The callback
                    // compares the tag by identity and stops if the holder has since been rebound
                    // to another entry, so a slow query cannot write a stale project name into a
                    // recycled row.
                    linkEntryHolder.entryProjectName.setTag(entry);
                    // The result is observed on the main thread because the callback touches
                    // views. A null project hides the name. Errors are only logged, and the name
                    // view keeps whatever it showed before.
                    projectRepository.getProjectFromDb(entry.get_projectId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Project>() {
                                        @Override
                                        public void accept(Project project) throws Exception {
                                            if (linkEntryHolder.entryProjectName.getTag() != entry) {
                                                return;
                                            }
                                            if (project != null) {
                                                linkEntryHolder.entryProjectName.setVisibility(View.VISIBLE);
                                                linkEntryHolder.entryProjectName.setText(project.getName());
                                            } else {
                                                linkEntryHolder.entryProjectName.setVisibility(View.GONE);
                                            }
                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            Logger.error(TAG, "query project form db failed", throwable);
                                        }
                                    });
                    // Entry type -1 draws the amount in the pay color with a minus sign, and every
                    // other type uses the income color with a plus sign. An amount whose string
                    // form is 12.5 shows as -12.5 for type -1 and +12.5 otherwise.
                    if (entry.getType() == -1) {
                        linkEntryHolder.entryAmount.setTextColor(ContextCompat.getColor(context, R.color.color_entry_pay));
                        linkEntryHolder.entryAmount.setText("-" + entry.getAmount());
                    } else {
                        linkEntryHolder.entryAmount.setTextColor(ContextCompat.getColor(context, R.color.color_entry_income));
                        linkEntryHolder.entryAmount.setText("+" + entry.getAmount());
                    }
                    // The entry's content, not a separate title field, fills the title view.
                    linkEntryHolder.entryTitle.setText(entry.getContent());
                    if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                        linkEntryHolder.divider.setVisibility(View.GONE);
                    } else {
                        linkEntryHolder.divider.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof WeiboViewHolder || holder instanceof RetweetedWeiboViewHolder) {
                // Both weibo holders share one binder, which reads the link again by position.
                bindWeiboHolder(holder, position);
            } else if (holder instanceof GithubViewHolder) {
                // GitHub rows switch on the payload's type string. Each of the four handled kinds
                // rewrites the type label, info line, icon, time and detail views, so a recycled
                // holder takes on the new kind completely.
                GithubViewHolder linkGithubViewHolder = (GithubViewHolder) holder;
                Object object = link.getData();
                if (object != null && object instanceof Github) {
                    Github gitsubmodule = (Github) object;
                    // Sets the paint flags to underline only, for every GitHub row. The branch
                    // case then clears that bit again, so a holder reused from an issue row does
                    // not keep an underline.
                    linkGithubViewHolder.tvGithubTypeInfo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    String gitType = gitsubmodule.getType();
                    if ("branch".equals(gitType)) {
                        linkGithubViewHolder.tvCreateTime.setVisibility(View.GONE);
                        linkGithubViewHolder.tvGithubType.setText("Branches:");
                        Github.RepoEntity githubRepo = gitsubmodule.getRepo();
                        // The repo name defaults to empty when the repo is absent, so the span
                        // offsets below stay within the text.
                        String repoReference = "";
                        if (githubRepo != null) {
                            repoReference = githubRepo.getFull_name();
                        }
                        String branchName = gitsubmodule.getName();
                        StringBuilder innerBranch = new StringBuilder();
                        innerBranch.append(repoReference).append("  ").append(branchName);
                        SpannableString spannableString = new SpannableString(innerBranch.toString());
                        // The highlight starts two characters after the repo name, past the
                        // two-space separator, and runs to the end. For repo a/b and branch dev
                        // the text is "a/b  dev", length 8, so characters 5 to 8 cover exactly
                        // dev, in the fixed color at 85 percent size.
                        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(20, 122, 166)), repoReference.length() + 2, innerBranch.toString().length(), 0);
                        spannableString.setSpan(new RelativeSizeSpan(0.85f), repoReference.length() + 2, innerBranch.toString().length(), 0);
                        // ANDing with the complement of UNDERLINE_TEXT_FLAG clears only that bit
                        // and keeps any other paint flags.
                        linkGithubViewHolder.tvGithubTypeInfo.setPaintFlags(linkGithubViewHolder.tvGithubTypeInfo.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                        linkGithubViewHolder.tvGithubTypeInfo.setText(spannableString);
                        linkGithubViewHolder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(context, R.drawable.ic_link_github_branch), null, null, null);
                        linkGithubViewHolder.tvGithubDetailInfo.setVisibility(View.GONE);
                    } else if ("issue".equals(gitType)) {
                        // Issue rows show a relative created time, the title with an issue icon,
                        // and a detail line of repo, number and opener login. A Status line is
                        // added only when a state is present.
                        Date itemCreateTime = DateUtils.parseDate(gitsubmodule.getCreated_at());
                        linkGithubViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        linkGithubViewHolder.tvCreateTime.setText(DateFormatter.formatCreatedTime(context, itemCreateTime));
                        linkGithubViewHolder.tvGithubType.setText("Issues:");
                        linkGithubViewHolder.tvGithubTypeInfo.setText(gitsubmodule.getTitle());
                        linkGithubViewHolder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(context, R.drawable.ic_link_gihub_issue), null, null, null);
                        Github.RepoEntity githubRepo = gitsubmodule.getRepo();
                        String repoReference = "";
                        if (githubRepo != null) {
                            repoReference = githubRepo.getFull_name();
                        }
                        StringBuilder innerBranch = new StringBuilder();
                        // With repo a/b, number 7 and login dev, the detail reads "a/b # 7 opened
                        // by dev", then a new line "Status: open" when the state is open.
                        innerBranch.append(repoReference).append(" # ").append(gitsubmodule.getNumber()).append(" opened by ").append(gitsubmodule.getUser().getLogin());
                        if (StringUtils.isNotEmpty(gitsubmodule.getState())) {
                            innerBranch.append("\n").append("Status: ").append(gitsubmodule.getState());
                        }
                        linkGithubViewHolder.tvGithubDetailInfo.setVisibility(View.VISIBLE);
                        linkGithubViewHolder.tvGithubDetailInfo.setText(innerBranch.toString());
                    } else if ("pullRequest".equals(gitType)) {
                        // Pull request rows use the same time and title handling as issues. The
                        // detail line adds a merge line with the head and base refs highlighted.
                        Date itemCreateTime = DateUtils.parseDate(gitsubmodule.getCreated_at());
                        linkGithubViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        linkGithubViewHolder.tvCreateTime.setText(DateFormatter.formatCreatedTime(context, itemCreateTime));
                        linkGithubViewHolder.tvGithubType.setText("Pull Requests:");
                        linkGithubViewHolder.tvGithubTypeInfo.setText(gitsubmodule.getTitle());
                        linkGithubViewHolder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(context, R.drawable.ic_link_github_pr), null, null, null);
                        Github.RepoEntity githubRepo = gitsubmodule.getRepo();
                        String repoReference = "";
                        if (githubRepo != null) {
                            repoReference = githubRepo.getFull_name();
                        }
                        StringBuilder innerBranch = new StringBuilder();
                        innerBranch.append(repoReference)
                                .append(" # ")
                                .append(gitsubmodule.getNumber())
                                .append(" opened by ")
                                .append(gitsubmodule.getUser().getLogin())
                                .append("\n")
                                .append("merge  ");

                        // Offsets are taken from the builder length just before and after each ref
                        // is appended, so the spans cover exactly the head and base refs. If the
                        // text up to "merge  " is 40 characters and head is feature, the first
                        // span is 40 to 47. The eight-character "  into  " moves the second span
                        // start to 55, and base main ends it at 59.
                        int fromStart = innerBranch.toString().length();
                        innerBranch.append(gitsubmodule.getHead().getRef());
                        int fromEnd = innerBranch.toString().length();
                        innerBranch.append("  into  ");

                        int toStart = innerBranch.toString().length();
                        innerBranch.append(gitsubmodule.getBase().getRef());
                        int toEnd = innerBranch.toString().length();

                        SpannableString spannableString = new SpannableString(innerBranch.toString());

                        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(20, 122, 166)), fromStart, fromEnd, 0);
                        spannableString.setSpan(new RelativeSizeSpan(0.85f), fromStart, fromEnd, 0);
                        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(20, 122, 166)), toStart, toEnd, 0);
                        spannableString.setSpan(new RelativeSizeSpan(0.85f), toStart, toEnd, 0);

                        linkGithubViewHolder.tvGithubDetailInfo.setVisibility(View.VISIBLE);
                        linkGithubViewHolder.tvGithubDetailInfo.setText(spannableString);
                    } else if ("commit".equals(gitType)) {
                        // Commit time comes from the committer date, not from getCreated_at as for
                        // issues and pull requests. The pattern quotes T and Z as literal
                        // characters.
                        Date itemCreateTime = DateFormatter.parse(gitsubmodule.getCommit().getCommitter().getDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
                        linkGithubViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
                        linkGithubViewHolder.tvCreateTime.setText(DateFormatter.formatCreatedTime(context, itemCreateTime));
                        linkGithubViewHolder.tvGithubType.setText("Commits:");
                        linkGithubViewHolder.tvGithubTypeInfo.setText(gitsubmodule.getCommit().getMessage());
                        linkGithubViewHolder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(context, R.drawable.ic_link_github_commit), null, null, null);
                        Github.RepoEntity githubRepo = gitsubmodule.getRepo();
                        String repoReference = "";
                        if (githubRepo != null) {
                            repoReference = githubRepo.getFull_name();
                        }
                        StringBuilder innerBranch = new StringBuilder();
                        // The commit detail line names the committer instead of a user login.
                        // Otherwise it follows the issue format.
                        innerBranch.append(repoReference).append(" # ").append(gitsubmodule.getNumber()).append(" opened by ").append(gitsubmodule.getCommit().getCommitter().getName());
                        if (StringUtils.isNotEmpty(gitsubmodule.getState())) {
                            innerBranch.append("\n").append("Status: ").append(gitsubmodule.getState());
                        }
                        linkGithubViewHolder.tvGithubDetailInfo.setVisibility(View.VISIBLE);
                        linkGithubViewHolder.tvGithubDetailInfo.setText(innerBranch.toString());
                    }
                    if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                        linkGithubViewHolder.divider.setVisibility(View.GONE);
                    } else {
                        linkGithubViewHolder.divider.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof EverNoteViewHolder) {
                EverNoteViewHolder everNoteViewHolder = (EverNoteViewHolder) holder;
                Object object = link.getData();
                if (object != null && object instanceof Evernote) {
                    Evernote evernote = (Evernote) object;
                    // Content is written and then hidden, so only the title and created time show.
                    // The divider below is updated here even when the payload is not an Evernote.
                    Date itemCreateTime = DateUtils.parseDate(evernote.getCreated());
                    everNoteViewHolder.title.setText(evernote.getTitle());
                    everNoteViewHolder.content.setText(evernote.getContent());
                    everNoteViewHolder.content.setVisibility(View.GONE);
                    everNoteViewHolder.createDes.setText(DateFormatter.formatCreatedTime(context, itemCreateTime));
                }
                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    everNoteViewHolder.divider.setVisibility(View.GONE);
                } else {
                    everNoteViewHolder.divider.setVisibility(View.VISIBLE);
                }
            } else if (holder instanceof YinXiangViewHolder) {
                YinXiangViewHolder yinXiangViewHolder = (YinXiangViewHolder) holder;
                Object object = link.getData();
                // Same binding as the Evernote branch, except that the divider is updated only
                // when the payload matches.
                if (object != null && object instanceof YinXiangBiJi) {
                    YinXiangBiJi yinxiang = (YinXiangBiJi) object;
                    Date itemCreateTime = DateUtils.parseDate(yinxiang.getCreated());
                    yinXiangViewHolder.title.setText(yinxiang.getTitle());
                    yinXiangViewHolder.content.setText(yinxiang.getContent());
                    yinXiangViewHolder.content.setVisibility(View.GONE);
                    yinXiangViewHolder.createDes.setText(DateFormatter.formatCreatedTime(context, itemCreateTime));

                    if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                        yinXiangViewHolder.divider.setVisibility(View.GONE);
                    } else {
                        yinXiangViewHolder.divider.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof ProcessOnViewHolder) {
                ProcessOnViewHolder processOnViewHolder = (ProcessOnViewHolder) holder;
                Object object = link.getData();
                if (object != null && object instanceof ProcessOn) {
                    ProcessOn processOn = (ProcessOn) object;
                    // The title view shows the relative last-modified time, not the item title. It
                    // stays empty unless the link has a creator and the modify string parsed with
                    // the given pattern.
                    Date modifyDate = DateFormatter.parse(processOn.getLastModify(), "yyyy-MM-dd HH:mm:ss");
                    String createTxt = "";
                    if (link.getCreator() != null && modifyDate != null) {
                        createTxt = String.format(DateFormatter.formatCreatedTime(context, modifyDate));
                    }
                    processOnViewHolder.title.setText(createTxt);
                    // The thumbnail goes through ImageLoader2 and the ProcessOn title goes into
                    // the name view.
                    ImageLoader2.getLoader().displayImage(processOn.getThumb(), processOnViewHolder.thumb);
                    processOnViewHolder.name.setText(processOn.getTitle());
                }
                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    processOnViewHolder.divider.setVisibility(View.GONE);
                } else {
                    processOnViewHolder.divider.setVisibility(View.VISIBLE);
                }
            } else if (holder instanceof JinshujuViewHolder) {
                JinshujuViewHolder jinshujuViewHolder = (JinshujuViewHolder) holder;
                Object object = link.getData();

                if (object != null && object instanceof Jinshuju) {
                    Jinshuju jinshuju = (Jinshuju) object;
                    Jinshuju.Entry entry = jinshuju.getEntry();
                    // With an entry, the title shrinks to 12 and turns grey_50, and the
                    // description and content appear. Without one, the title returns to 16 and
                    // grey_22, both extra views hide and the link's own title is shown. Both
                    // branches set size, color and visibility, so recycled rows switch cleanly.
                    if (entry != null) {
                        jinshujuViewHolder.title.setTextSize(12);
                        jinshujuViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_50));
                        jinshujuViewHolder.description.setVisibility(View.VISIBLE);
                        jinshujuViewHolder.content.setVisibility(View.VISIBLE);
                        // The serial number is turned into a string and filled into the
                        // jinshuju_description format resource.
                        String nextEntry = String.format(context.getString(R.string.jinshuju_description), String.valueOf(entry.getSerial_number()));
                        jinshujuViewHolder.description.setText(nextEntry);
                        jinshujuViewHolder.content.setText(entry.getContent());
                        jinshujuViewHolder.title.setText(jinshuju.getName());
                    } else {
                        jinshujuViewHolder.title.setTextSize(16);
                        jinshujuViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22));
                        jinshujuViewHolder.description.setVisibility(View.GONE);
                        jinshujuViewHolder.content.setVisibility(View.GONE);
                        // Without an entry the title comes from the link itself, not from the
                        // Jinshuju payload.
                        jinshujuViewHolder.title.setText(link.getTitle());
                    }

                    if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                        jinshujuViewHolder.divider.setVisibility(View.GONE);
                    } else {
                        jinshujuViewHolder.divider.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof CollectionViewHolder) {
                CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
                Object object = link.getData();

                if (object != null && object instanceof com.lanvaza.model.Collection) {
                    com.lanvaza.model.Collection collection = (com.lanvaza.model.Collection) object;
                    // The project name comes from the link, not the collection. It is set to an
                    // empty string when absent so recycled text does not remain.
                    Project project = link.getProject();
                    if (project != null) {
                        collectionViewHolder.projectName.setText(project.getName());
                    } else {
                        collectionViewHolder.projectName.setText("");
                    }
                    // A non-empty RGBA string from the collection wins. Otherwise FolderUtils
                    // derives a color from the collection itself.
                    String color = collection.getWorkDirColorRGBA();
                    if (StringUtils.isNotEmpty(color)) {
                        collectionViewHolder.fileTypeView.setFolderInfo(color);
                    } else {
                        collectionViewHolder.fileTypeView.setFolderInfo(FolderUtils.getFolderColor(collection));
                    }
                    collectionViewHolder.folderName.setText(collection.getTitle());
                }

                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    collectionViewHolder.divider.setVisibility(View.GONE);
                } else {
                    collectionViewHolder.divider.setVisibility(View.VISIBLE);
                }
            } else if (holder instanceof StandardViewHolder) {
                StandardViewHolder standardViewHolder = (StandardViewHolder) holder;
                Object object = link.getData();
                // instanceof is false for null, so this one check also covers a missing payload.
                // Empty content hides the content view rather than showing a blank line.
                if (object instanceof Standard) {
                    Standard data = (Standard) object;
                    standardViewHolder.titleTv.setText(data.title);
                    if (StringUtils.isEmpty((CharSequence) data.content)) {
                        standardViewHolder.contentTv.setVisibility(View.GONE);
                    } else {
                        standardViewHolder.contentTv.setVisibility(View.VISIBLE);
                        standardViewHolder.contentTv.setText(data.content);
                    }
                }
                // The same divider rule as the other rows, written as position + 1 <
                // getItemCount().
                if (position + 1 < getItemCount() && getItemViewType(position + 1) == 0) {
                    standardViewHolder.divider.setVisibility(View.GONE);
                } else {
                    standardViewHolder.divider.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    @Override
    public int getItemCount() {
        // Counts every row, headers included, since headers are ordinary entries in the same list.
        return links.size();
    }

    /**
     * Bounds-checked lookup: positions below 0 or at or past the size give null instead of
     * throwing. RecyclerView.NO_POSITION, which is -1, therefore yields null here.
     */
    public ObjectLink getLink(int position) {
        if (position >= 0 && position < links.size()) {
            return links.get(position);
        }
        return null;
    }

    /**
     * Binds the shared header fields through bindWeiboHeader, then adds the parts specific to each
     * layout. Retweet rows show the original post text, a picture link built from the retweeted
     * status id and an @ mention of its author. Plain rows build the picture link from their own
     * id.
     */
    public void bindWeiboHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast expects a Weibo payload. retweetedStatusEntity is null for plain posts and is
        // only read in the retweet branch.
        Weibo weibo = ((Weibo) links.get(position).getData());
        Weibo.RetweetedStatusEntity retweetedStatusEntity = weibo.getRetweeted_status();
        if (holder instanceof RetweetedWeiboViewHolder) {
            RetweetedWeiboViewHolder retweetedWeiboViewHolder = (RetweetedWeiboViewHolder) holder;
            bindWeiboHeader(
                    retweetedWeiboViewHolder.tvCreateTime,
                    retweetedWeiboViewHolder.ivCreatorAvatar,
                    retweetedWeiboViewHolder.tvCreatorName,
                    retweetedWeiboViewHolder.tvWeiboContent,
                    weibo);
            retweetedWeiboViewHolder.tvOriginWeiboContent.setText(retweetedStatusEntity.getText());
            // The picture link shows only when the retweeted status has at least one picture URL.
            // For id 123 the text reads pic.weibo.com/123.
            if (weibo.getRetweeted_status().getPic_urls() != null && weibo.getRetweeted_status().getPic_urls().size() > 0) {
                retweetedWeiboViewHolder.tvWeiboLink.setVisibility(View.VISIBLE);
                retweetedWeiboViewHolder.tvWeiboLink.setText(
                        "pic.weibo.com/" + weibo.getRetweeted_status().getId());
            } else {
                retweetedWeiboViewHolder.tvWeiboLink.setVisibility(View.GONE);
            }
            // The mention uses the retweeted status author's name with an @ in front.
            retweetedWeiboViewHolder.tvMention.setText("@" + weibo.getRetweeted_status().getUser().getName());
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                retweetedWeiboViewHolder.divider.setVisibility(View.GONE);
            } else {
                retweetedWeiboViewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof WeiboViewHolder) {
            WeiboViewHolder weiboViewHolder = (WeiboViewHolder) holder;
            bindWeiboHeader(
                    weiboViewHolder.tvCreateTime,
                    weiboViewHolder.ivCreatorAvatar,
                    weiboViewHolder.tvCreatorName,
                    weiboViewHolder.tvWeiboContent,
                    weibo);
            // Same picture-link rule as for retweets, but checked against the post's own picture
            // list and id.
            if (weibo.getPic_urls() != null && weibo.getPic_urls().size() > 0) {
                weiboViewHolder.tvWeiboLink.setVisibility(View.VISIBLE);
                weiboViewHolder.tvWeiboLink.setText(
                        "pic.weibo.com/" + weibo.getId());
            } else {
                weiboViewHolder.tvWeiboLink.setVisibility(View.GONE);
            }
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                weiboViewHolder.divider.setVisibility(View.GONE);
            } else {
                weiboViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the four views both weibo layouts share. A missing user blanks the name and sets the
     * default avatar. A user without a large avatar URL also gets the default, so a recycled
     * holder never shows another row's avatar.
     */
    private void bindWeiboHeader(final TextView createTimeTv, final ImageView creatorAvatarIv, final TextView creatorNameTv, final TextView weiboContentTv, Weibo weibo) {
        Weibo.UserEntity user = weibo.getUser();
        // The pattern reads weekday, month, day, time, zone offset and year, in that order.
        Date itemCreateTime = DateFormatter.parse(weibo.getCreated_at(), "EEE MMM dd HH:mm:ss ZZZ yyyy");
        createTimeTv.setText(DateFormatter.formatCreatedTime(context, itemCreateTime));
        if (user != null) {
            creatorNameTv.setText(user.getName());
            String avatarUrl = user.getAvatar_large();
            if (StringUtils.isNotEmpty(avatarUrl)) {
                AvatarLoader.loadAvatar(avatarUrl, creatorAvatarIv);
            } else {
                creatorAvatarIv.setImageResource(R.drawable.ic_avatar_large);
            }
        } else {
            creatorNameTv.setText("");
            creatorAvatarIv.setImageResource(R.drawable.ic_avatar_large);
        }
        weiboContentTv.setText(weibo.getText());
    }

    /**
     * Holder for view type 0 header rows. It carries only a text view and no click handler.
     */
    static class LinkTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        public LinkTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for task rows. ButterKnife binds the fields from the inflated view before the click
     * listeners are attached.
     */
    static class LinkTaskHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_is_done)
        CheckBox isDone;
        @BindView(R.id.task_content)
        TextView content;
        @BindView(R.id.task_executor_avatar)
        ImageView avatar;
        @BindView(R.id.task_due_date)
        TextView dueDate;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.priority_layout)
        View priorityView;
        @BindView(R.id.project_name)
        TextView projectName;

        public LinkTaskHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * Holder for work rows: file type view, name, project name and divider.
     */
    static class LinkWorkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_work_type_logo)
        FileTypeView workType;
        @BindView(R.id.item_work_name)
        TextView workName;
        @BindView(R.id.work_projectName)
        TextView workProjectName;
        @BindView(R.id.divider)
        View divider;

        public LinkWorkHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * Holder for post rows. The content view receives HTML parsed from the truncated content.
     */
    static class LinkPostHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvProjectName)
        TextView postProjectName;
        @BindView(R.id.tvPostTitle)
        TextView postTitle;
        @BindView(R.id.tvPostContent)
        TextView postContent;
        @BindView(R.id.divider)
        View divider;

        public LinkPostHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * Holder for event rows. starDate and endDate take the two date lines built in
     * onBindViewHolder.
     */
    static class LinkEventHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_title)
        TextView eventTitle;
        @BindView(R.id.project_name)
        TextView eventProjectName;
        @BindView(R.id.event_date_star)
        TextView starDate;
        @BindView(R.id.event_date_end)
        TextView endDate;
        @BindView(R.id.divider)
        View divider;

        public LinkEventHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * Holder for entry rows. Its project name view also carries the entry as a tag, for the
     * asynchronous lookup.
     */
    static class LinkEntryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_title)
        TextView entryTitle;
        @BindView(R.id.project_name)
        TextView entryProjectName;
        @BindView(R.id.entry_amount)
        TextView entryAmount;
        @BindView(R.id.divider)
        View divider;

        public LinkEntryHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * Its first four field ids match RetweetedWeiboViewHolder, so bindWeiboHeader can fill either
     * holder.
     */
    public static class WeiboViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCreateTime)
        TextView tvCreateTime;
        @BindView(R.id.ivCreatorAvatar)
        ImageView ivCreatorAvatar;
        @BindView(R.id.tvCreatorName)
        TextView tvCreatorName;
        @BindView(R.id.tvWeiboContent)
        TextView tvWeiboContent;
        @BindView(R.id.tvWeiboLink)
        TextView tvWeiboLink;
        @BindView(R.id.divider)
        View divider;

        public WeiboViewHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * Adds the original text, mention and picture link views that a retweet needs on top of the
     * shared header.
     */
    public static class RetweetedWeiboViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCreateTime)
        TextView tvCreateTime;
        @BindView(R.id.ivCreatorAvatar)
        ImageView ivCreatorAvatar;
        @BindView(R.id.tvCreatorName)
        TextView tvCreatorName;
        @BindView(R.id.tvWeiboContent)
        TextView tvWeiboContent;
        @BindView(R.id.tvOriginalText)
        TextView tvOriginWeiboContent;
        @BindView(R.id.tvWeiboLink)
        TextView tvWeiboLink;
        @BindView(R.id.tvMention)
        TextView tvMention;
        @BindView(R.id.divider)
        View divider;

        public RetweetedWeiboViewHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * Holder for all four GitHub item kinds. The type label, info line, time and detail views are
     * reconfigured for each kind.
     */
    public static class GithubViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lastActivityLayout)
        View lastActivityLayout;
        @BindView(R.id.tvGithubType)
        TextView tvGithubType;
        @BindView(R.id.tvGithubTypeInfo)
        TextView tvGithubTypeInfo;
        @BindView(R.id.tvCreateTime)
        TextView tvCreateTime;
        @BindView(R.id.tvGithubDetailInfo)
        TextView tvGithubDetailInfo;
        @BindView(R.id.divider)
        View divider;

        public GithubViewHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * Binds the same ids as EverNoteViewHolder because both inflate item_link_evernote.
     */
    public static class YinXiangViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNoteTitle)
        TextView title;
        @BindView(R.id.tvNoteContent)
        TextView content;
        @BindView(R.id.tvCreateTime)
        TextView createDes;
        @BindView(R.id.divider)
        View divider;

        public YinXiangViewHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    public static class EverNoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNoteTitle)
        TextView title;
        @BindView(R.id.tvNoteContent)
        TextView content;
        @BindView(R.id.tvCreateTime)
        TextView createDes;
        @BindView(R.id.divider)
        View divider;

        public EverNoteViewHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * title holds the relative modified time and name holds the ProcessOn title, as bound above.
     */
    public static class ProcessOnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.divider)
        View divider;

        public ProcessOnViewHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * Its title size, color and the visibility of description and content all change with whether
     * an entry is present.
     */
    public static class JinshujuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.divider)
        View divider;

        public JinshujuViewHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * Holder for folder rows. The file type view shows a folder in the chosen color.
     */
    static class CollectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collection_type_logo)
        FileTypeView fileTypeView;
        @BindView(R.id.collection_name)
        TextView folderName;
        @BindView(R.id.collection_projectName)
        TextView projectName;
        @BindView(R.id.divider)
        View divider;

        CollectionViewHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * Holder for standard links. The content view is hidden when there is no content.
     */
    public static class StandardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView titleTv;
        @BindView(R.id.tv_content)
        TextView contentTv;
        @BindView(R.id.divider)
        View divider;

        public StandardViewHolder(View itemView, ItemClickHandler handler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            handler.bindListeners(this);
        }
    }

    /**
     * onCreateViewHolder gives each holder its own anonymous subclass, which decides what a click
     * or long click forwards.
     */
    private static abstract class ItemClickHandler {
        public abstract void onClick(int position);
        public abstract void onItemLongClick(int position);

        /**
         * Attaches the listeners once, when the holder is created. The position is read with
         * getAdapterPosition on each click rather than captured, so it stays right after rows are
         * added or removed. It can be -1 while a change is pending, and that value is passed on.
         */
        public void bindListeners(final RecyclerView.ViewHolder holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Qualified with ItemClickHandler.this because an unqualified onClick here
                    // would resolve to the listener's own onClick(View) and not compile with an
                    // int.
                    ItemClickHandler.this.onClick(holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ItemClickHandler.this.onItemLongClick(holder.getAdapterPosition());
                    // Returning true consumes the long press, so no click follows on release.
                    return true;
                }
            });
        }
    }


    /**
     * Callbacks for row interactions. onLinkClick and onLinkLongClick receive the ObjectLink,
     * which may be null when the position is out of range. The others receive only the adapter
     * position, which may be -1.
     */
    public interface LinkActionListener {
        /**
         * Called for both plain and retweeted weibo rows.
         */
        void onItemClick(int position);
        void onLinkLongClick(ObjectLink link);
        /**
         * Called for task, work, post, event and entry rows.
         */
        void onLinkClick(ObjectLink link);
        void onGithubClick(int position);
        void onEvernoteClick(int position);
        void onYinXiangClick(int position);
        void onProcessOnClick(int position);
        void onJinshujuClick(int position);
        void onCollectionClick(int position);
        void onStandardClick(int position);
    }
}
