/*
 * Builds RecyclerView rows from a flat list of ObjectLink items, with one layout for each kind of
 * linked object: tasks, works, posts, events, entries, Weibo posts and retweets, GitHub items,
 * Evernote and YinXiang notes, ProcessOn diagrams, Jinshuju forms, collections and standards.
 * getItemViewType turns each row into an int code. onCreateViewHolder inflates the layout for that
 * code and wires a ClickHandler. onBindViewHolder then picks a branch by holder class and fills
 * the views from the link's data. Every method reads the same links list, and most row kinds hide
 * their divider by asking getItemViewType whether the next row is a header. Taps are turned into
 * positions when they happen and passed to the Listener, while entry rows fetch their project name
 * asynchronously through ProjectGroup.
 */
package com.lanvaza.lanvaza.relevant;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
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

import com.lanvaza.logic.EventLogic;
import app.core.ProjectGroup;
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
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.finder.viewmodel.HiddenLinksStack;
import com.lanvaza.lanvaza.finder.viewmodel.LinkTypeTitle;
import com.lanvaza.lanvaza.util.DateFormatter;
import app.common.IconResolver;
import com.lanvaza.lanvaza.widget.FileTypeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Shows a flat list of object links in which section header rows (LinkTypeTitle) and hidden-link
 * summary rows (HiddenLinksStack) sit between the regular link rows. Each link's linked type picks its
 * layout. The list belongs to the adapter and changes only through replaceLinks and removeLink.
 */
public class LinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only as the log tag when the project lookup for an entry row fails.
     */
    private static final String TAG = LinksAdapter.class.getSimpleName();

    /**
     * Source of strings, colours, drawables and the layout inflater, and passed to the
     * DateFormatter helpers while binding.
     */
    private Context context;
    /**
     * Backing list for the adapter. A row's adapter position is its index here, so getLink,
     * getItemCount and bindWeiboHolder all index it directly.
     */
    private ArrayList<ObjectLink> links;
    private LayoutInflater inflater;
    /**
     * May be null. Every click handler checks it before calling, so an adapter without a listener
     * still shows rows and simply ignores taps.
     */
    private Listener listener;
    /**
     * Only entry rows use it, to look up a project by the entry's project id.
     */
    private ProjectGroup projectRepo;

    /**
     * Copies the given elements into the adapter's own list instead of keeping the caller's
     * collection, so later changes to the argument do not reach the rows. A null argument clears
     * the list, the same as an empty one. A full notifyDataSetChanged follows because every
     * position may have changed.
     */
    public void replaceLinks(Collection<ObjectLink> links) {
        this.links.clear();
        if (links != null) {
            this.links.addAll(links);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops only the first link whose id equals linkId, then refreshes all rows, so dividers next
     * to the removed row are computed again. A null or empty id returns at once. An id that
     * matches nothing leaves the list as it is and sends no notification.
     */
    public void removeLink(String linkId) {
        if (StringUtils.isEmpty(linkId)) {
            return;
        }
        // Removing through the iterator lets the list shrink during the loop without a
        // ConcurrentModificationException. The break stops after the first match, so a duplicate
        // id stays in the list.
        for (Iterator<ObjectLink> iterator = links.iterator(); iterator.hasNext();) {
            if (linkId.equals(iterator.next().get_id())) {
                iterator.remove();
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Each adapter creates its own ProjectGroup, which only the entry rows use for their
     * project lookup.
     */
    public LinksAdapter(Context context, Listener listener) {
        this.context = context;
        this.links = new ArrayList<ObjectLink>();
        this.listener = listener;
        // The inflater is looked up once here and reused for every row that onCreateViewHolder
        // creates.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.projectRepo = new ProjectGroup();
    }

    /**
     * The codes returned here are the only ones onCreateViewHolder handles, so a new row kind
     * needs a matching code in both places. Example: a link whose linked type is weibo and whose
     * Weibo data has a retweeted status gives 7, which inflates item_retweeted_weibo.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        // getLink returns null for a position outside the list. That null then reaches
        // getLinkViewType, which passes null to ObjectLinkType.fromString.
        ObjectLink link = getLink(position);

        // The two synthetic row classes are recognised by their class before the linked type is
        // consulted, so their own linked type string never picks a layout.
        if (link instanceof HiddenLinksStack) {
            type = 17;
        } else if (link instanceof LinkTypeTitle) {
            type = 0;
        } else {
            type = getLinkViewType(link);
        }

        return type;
    }

    /**
     * Maps the link's linked-type string to a layout code through ObjectLinkType.fromString. The
     * numbers are not in a continuous sequence: 8 and 10 are never produced here.
     */
    private int getLinkViewType(ObjectLink objectLink) {
        // A linked type that matches no case keeps 0, the same code as a header row, so it gets
        // the header layout.
        int type = 0;
        ObjectLink.ObjectLinkType linkType = ObjectLink.ObjectLinkType.fromString(
                objectLink != null ? objectLink.getLinkedType() : null);
        switch (linkType) {
            case task:
                type = 1;
                break;
            case work:
                type = 2;
                break;
            case post:
                type = 3;
                break;
            case event:
                type = 4;
                break;
            case entry:
                type = 5;
                break;
            case weibo:
                type = 6;
                // For Weibo data the code is chosen per item. A post with a retweeted status
                // becomes 7 (retweet layout), and any other post stays 6. When the data is not a
                // Weibo instance, the code stays 6.
                if (objectLink != null && objectLink.getData() != null && objectLink.getData() instanceof Weibo) {
                    type = ((Weibo) objectLink.getData()).getRetweeted_status() != null ? 7 : 6;
                }
                break;
            case github:
                type = 9;
                break;
            case evernote:
                type = 11;
                break;
            case processon:
                type = 12;
                break;
            case yinxiang:
                type = 13;
                break;
            case jinshuju:
                type = 14;
                break;
            case collection:
                type = 15;
                break;
            case standard:
                type = 16;
                break;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;

        View view;
        switch (viewType) {
            case 0:
                // Header rows and hidden-link summary rows get no ClickHandler, so tapping them
                // does nothing.
                view = inflater.inflate(R.layout.item_header, parent, false);
                holder = new LinkTitleHolder(view);
                break;

            case 1:
                view = inflater.inflate(R.layout.item_link_task, parent, false);
                // Positions are resolved when the tap happens, and getLink turns a position of -1
                // into null, so onLinkClick can receive a null link.
                holder = new LinkTaskHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onLinkClick(getLink(position));
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(position));
                        }
                    }
                });
                break;

            case 2:
                view = inflater.inflate(R.layout.item_link_work, parent, false);
                holder = new LinkWorkHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onLinkClick(getLink(position));
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 3:
                view = inflater.inflate(R.layout.item_link_post, parent, false);
                holder = new LinkPostHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onLinkClick(getLink(position));
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 4:
                view = inflater.inflate(R.layout.item_link_event, parent, false);
                holder = new LinkEventHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onLinkClick(getLink(position));
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 5:
                view = inflater.inflate(R.layout.item_link_entry, parent, false);
                holder = new LinkEntryHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onLinkClick(getLink(position));
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 6:
                view = inflater.inflate(R.layout.item_weibo, parent, false);
                // Unlike the task to entry rows, the Weibo click passes the raw position. The
                // listener has to call getLink itself to reach the item.
                holder = new WeiboViewHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onWeiboClick(position);
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 7:
                view = inflater.inflate(R.layout.item_retweeted_weibo, parent, false);
                holder = new RetweetedWeiboViewHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onWeiboClick(position);
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 9:
                view = inflater.inflate(R.layout.item_github, parent, false);
                holder = new GithubViewHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onGithubClick(position);
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 11:
                view = inflater.inflate(R.layout.item_link_evernote, parent, false);
                holder = new EverNoteViewHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onEverNoteClick(position);
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 12:
                view = inflater.inflate(R.layout.item_link_processon, parent, false);
                holder = new ProcessOnViewHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onProcessOnClick(position);
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 13:
                // YinXiang rows reuse the Evernote layout but get their own holder class, so
                // onBindViewHolder can tell the two apart and cast the data to the right model.
                view = inflater.inflate(R.layout.item_link_evernote, parent, false);
                holder = new YinXiangViewHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onYinXiangClick(position);
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 14:
                view = inflater.inflate(R.layout.item_link_jinshuju, parent, false);
                holder = new JinshujuViewHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onJinshujuClick(position);
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 15:
                view = inflater.inflate(R.layout.item_link_folder, parent, false);
                holder = new CollectionViewHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onCollectionClick(position);
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            // Code 16 comes from the standard linked type in getLinkViewType.
            case 16: // 标准
                view = inflater.inflate(R.layout.item_link_standard, parent, false);
                holder = new StandardViewHolder(view, new ClickHandler() {
                    @Override
                    public void onClick(int position) {
                        if (listener != null) listener.onStandardClick(position);
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) listener.onLinkLongClick(getLink(position));
                    }
                });
                break;

            case 17:
                view = inflater.inflate(R.layout.item_link_hidden, parent, false);
                holder = new LinkHiddenHolder(view);
                break;

            default:
                // A code with no case produces no holder at all.
                holder = null;
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ObjectLink link = getLink(position);
        // A position outside the list leaves the holder exactly as it was last bound.
        if (link == null) {
            return;
        }

        if (holder instanceof LinkHiddenHolder) {
            LinkHiddenHolder hiddenHolder = (LinkHiddenHolder) holder;
            HiddenLinksStack hiddenLink = (HiddenLinksStack) link;
            // The summary text is built from the stack's size and the label for its linked type.
            // For example, a stack of 3 task links passes 3 and the tasks label into
            // invisible_link_title.
            hiddenHolder.bindTitle(context, hiddenLink.size,
                    ObjectLink.ObjectLinkType.fromString(hiddenLink.getLinkedType()));

        } else if (holder instanceof LinkTitleHolder) {
            LinkTitleHolder titleHolder = (LinkTitleHolder) holder;
            Object object = link.getData();
            // Only LinkTitle data sets the header text. Other data, such as that of an
            // unrecognised link type that fell back to code 0, leaves the recycled header text
            // unchanged.
            if (object != null && object instanceof LinkTitle) {
                LinkTitle linkTitle = (LinkTitle) object;
                titleHolder.text.setText(linkTitle.getTitle());
            }

        } else if (holder instanceof LinkTaskHolder) {
            LinkTaskHolder taskHolder = (LinkTaskHolder) holder;
            Object object = link.getData();
            if (object != null && object instanceof Task) {
                Task task = (Task) object;
                // Without a project, the whole project line is hidden and only the task's own
                // fields are shown.
                Project project = task.getProject();
                if (project != null) {
                    taskHolder.projectName.setVisibility(View.VISIBLE);
                    // The line joins the project name with the task list title and stage name when
                    // they exist. Example: project "Alpha", list "Backlog", stage "Design" gives
                    // "Alpha, Backlog, Design".
                    StringBuilder nameBuilder = new StringBuilder(project.getName());
                    if (link.getTaskList() != null) {
                        nameBuilder.append(", ").append(link.getTaskList().getTitle());
                    }
                    if (link.getStage() != null) {
                        nameBuilder.append(", ").append(link.getStage().getName());
                    }
                    taskHolder.projectName.setText(nameBuilder);

                    // The short id is shown only when the project has a prefix. Example: prefix
                    // "APP" and unique id 42 give "APP-42".
                    if (StringUtils.isEmpty(project.getUniqueIdPrefix())) {
                        taskHolder.uniqueId.setVisibility(View.GONE);
                    } else {
                        taskHolder.uniqueId.setVisibility(View.VISIBLE);
                        taskHolder.uniqueId.setText(
                                project.getUniqueIdPrefix() + "-" + String.valueOf(task.getUniqueId()));
                    }
                } else {
                    taskHolder.projectName.setVisibility(View.GONE);
                }
                taskHolder.isDone.setChecked(task.isDone());
                taskHolder.content.setText(task.getContent());

                SimpleUser user = task.getExecutor();
                if (user != null) {
                    // Without an executor, the default avatar replaces whatever image a recycled
                    // holder showed before.
                    ImageLoader2.loadImage(user.getAvatarUrl(), taskHolder.avatar);
                } else {
                    taskHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
                }

                // When the formatted due date is empty, the date view is hidden. Otherwise its
                // colour comes from the same due date, through getDueDateColor.
                String timeStr = DateFormatter.formatDueDate(task.getDueDate(), context, true);
                if (StringUtils.isEmpty(timeStr)) {
                    taskHolder.dueDate.setVisibility(View.GONE);
                } else {
                    taskHolder.dueDate.setVisibility(View.VISIBLE);
                    taskHolder.dueDate.setTextColor(DateFormatter.getDueDateColor(task.getDueDate(), context));
                    taskHolder.dueDate.setText(timeStr);
                }
                // Priority 2 and 1 each get their own colour resource. Every other value,
                // including 0 and negative numbers, resets the bar to white so a recycled row
                // loses an earlier colour.
                if (task.getPriority() == 2) {
                    taskHolder.priorityView.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.color_priority_extremely_urgent));
                } else {
                    if (task.getPriority() == 1) {
                        taskHolder.priorityView.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.color_priority_urgent));
                    } else {
                        taskHolder.priorityView.setBackgroundColor(Color.WHITE);
                    }
                }

                // The divider is hidden only when a next row exists and is a header (code 0), so a
                // section's last row does not draw a line above the next header. Example: in a
                // 5-row list where row 3 is a header, row 2 has no divider. The last row (position
                // 4) fails the first test and always keeps its divider.
                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    taskHolder.divider.setVisibility(View.GONE);
                } else {
                    taskHolder.divider.setVisibility(View.VISIBLE);
                }
            }

        } else if (holder instanceof LinkWorkHolder) {
            LinkWorkHolder workHolder = (LinkWorkHolder) holder;
            Object object = link.getData();
            if (object != null && object instanceof Work) {
                Work work = (Work) object;
                Project project = work.getProject();
                if (project != null) {
                    workHolder.workProjectName.setVisibility(View.VISIBLE);
                    workHolder.workProjectName.setText(project.getName());
                } else {
                    workHolder.workProjectName.setVisibility(View.GONE);
                }
                // FileTypeView receives both the thumbnail URL and the file type to decide what to
                // draw.
                workHolder.workType.setFileInfo(work.getThumbnailUrl(), work.getFileType());
                workHolder.workName.setText(work.getFileName());

                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    workHolder.divider.setVisibility(View.GONE);
                } else {
                    workHolder.divider.setVisibility(View.VISIBLE);
                }
            }

        } else if (holder instanceof LinkPostHolder) {
            LinkPostHolder postHolder = (LinkPostHolder) holder;
            Object object = link.getData();
            if (object != null && object instanceof Post) {
                Post post = (Post) object;
                Project project = post.getProject();
                if (project != null) {
                    postHolder.postProjectName.setVisibility(View.VISIBLE);
                    postHolder.postProjectName.setText(project.getName());
                } else {
                    postHolder.postProjectName.setVisibility(View.GONE);
                }
                postHolder.postTitle.setText(post.getTitle());
                String content = post.getContent();
                // Only the first 60 characters of the raw content are kept, and the HTML is parsed
                // after cutting. Example: a 100-character body is cut to characters 0 to 59 and
                // then passed to Html.fromHtml.
                if (content.length() > 60) {
                    content = content.substring(0, 60);
                }
                postHolder.postContent.setText(Html.fromHtml(content));

                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    postHolder.divider.setVisibility(View.GONE);
                } else {
                    postHolder.divider.setVisibility(View.VISIBLE);
                }
            }

        } else if (holder instanceof LinkEventHolder) {
            LinkEventHolder eventHolder = (LinkEventHolder) holder;
            Object object = link.getData();
            if (object != null && object instanceof Event) {
                Event event = (Event) object;
                Project project = event.getProject();
                if (project != null) {
                    eventHolder.eventProjectName.setVisibility(View.VISIBLE);
                    eventHolder.eventProjectName.setText(project.getName());
                } else {
                    eventHolder.eventProjectName.setVisibility(View.GONE);
                }
                eventHolder.eventTitle.setText(event.getTitle());
                String startDate;
                String endDate;
                // EventLogic works out both ends of the event. true asks for the start and false
                // for the end.
                Date startTime = EventLogic.getEventDate(event, true);
                Date endTime = EventLogic.getEventDate(event, false);
                // A single-day event puts the date, plus a trailing space, in the start view and
                // only the time range in the end view. Example: starting at 09:00 and ending at
                // 10:30 gives end text "09:00 - 10:30", using DateFormatter.formatTime for each
                // part. A date outside the current year uses format_date instead of the
                // week-without-year format.
                if (DateUtils.isSameDay(startTime, endTime)) {
                    if (DateUtils.isThisYear(startTime)) {
                        startDate = DateFormatter.formatDate(
                                startTime, context.getString(R.string.format_date_with_week_without_year));
                    } else {
                        startDate = DateFormatter.formatDate(startTime, context.getString(R.string.format_date));
                    }
                    // A space parts the date from the times beside it, as the multi-day start ends in " - ".
                    startDate += " ";
                    endDate = DateFormatter.formatTime(startTime) + " - " + DateFormatter.formatTime(endTime);
                } else {
                    // A multi-day event puts the full start date and time followed by " - " in the
                    // start view, and the full end date and time in the end view. Each side
                    // separately uses the format without year only when its own date falls in the
                    // current year.
                    if (DateUtils.isThisYear(startTime)) {
                        startDate = DateFormatter.formatDate(
                                startTime, context.getString(R.string.format_date_with_week_without_year)) +
                                " " + DateFormatter.formatTime(startTime) + " - ";
                    } else {
                        startDate = DateFormatter.formatDate(startTime, context.getString(R.string.format_date_with_week)) +
                                " " + DateFormatter.formatTime(startTime) + " - ";
                    }
                    // end date
                    if (DateUtils.isThisYear(endTime)) {
                        endDate = DateFormatter.formatDate(
                                endTime, context.getString(R.string.format_date_with_week_without_year)) +
                                " " + DateFormatter.formatTime(endTime);
                    } else {
                        endDate = DateFormatter.formatDate(endTime, context.getString(R.string.format_date_with_week)) +
                                " " + DateFormatter.formatTime(endTime);
                    }
                }
                eventHolder.starDate.setText(startDate);
                eventHolder.endDate.setText(endDate);

                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    eventHolder.divider.setVisibility(View.GONE);
                } else {
                    eventHolder.divider.setVisibility(View.VISIBLE);
                }
            }

        } else if (holder instanceof LinkEntryHolder) {
            LinkEntryHolder entryHolder = (LinkEntryHolder) holder;
            Object object = link.getData();
            if (object != null && object instanceof Entry) {
                final Entry entry = (Entry) object;

                // The project name arrives asynchronously from the local store and is applied on
                // the main thread, only if the holder is still bound to this link. A failure is
                // only logged, and the name view keeps its previous state.
                entryHolder.itemView.setTag(link);
                // The query starts on every bind, so scrolling a row back into view looks the
                // project up again.
                projectRepo.getProjectById(entry.get_projectId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Project>() {
                            @Override
                            public void accept(Project project) {
                                if (entryHolder.itemView.getTag() != link) {
                                    return;
                                }
                                if (project != null) {
                                    entryHolder.entryProjectName.setVisibility(View.VISIBLE);
                                    entryHolder.entryProjectName.setText(project.getName());
                                } else {
                                    entryHolder.entryProjectName.setVisibility(View.GONE);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Logger.error(TAG, "query project form db failed", throwable);
                            }
                        });

                // A type of -1 marks money paid: it is shown with a minus sign in the pay colour.
                // Every other type is shown with a plus sign in the income colour. Example: amount
                // 25 with type -1 shows "-25".
                if (entry.getType() == -1) {
                    entryHolder.entryAmount.setTextColor(
                            ContextCompat.getColor(context, R.color.color_entry_pay));
                    entryHolder.entryAmount.setText("-" + entry.getAmount());
                } else {
                    entryHolder.entryAmount.setTextColor(
                            ContextCompat.getColor(context, R.color.color_entry_income));
                    entryHolder.entryAmount.setText("+" + entry.getAmount());
                }
                entryHolder.entryTitle.setText(entry.getContent());

                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    entryHolder.divider.setVisibility(View.GONE);
                } else {
                    entryHolder.divider.setVisibility(View.VISIBLE);
                }
            }

        } else if (holder instanceof WeiboViewHolder || holder instanceof RetweetedWeiboViewHolder) {
            // Both Weibo layouts share one binder, which tells them apart again by holder class.
            bindWeiboHolder(holder, position);
        } else if (holder instanceof GithubViewHolder) {
            GithubViewHolder gitHolder = (GithubViewHolder) holder;
            Object object = link.getData();
            if (object != null && object instanceof Github) {
                Github github = (Github) object;
                // setPaintFlags replaces the whole flag set, so this line leaves only the
                // underline flag on the view. The branch case then clears it again, while issues,
                // pull requests and commits keep it.
                gitHolder.tvGithubTypeInfo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                String type = github.getType();
                // The GitHub type string chooses the header label, icon and detail text. A type
                // other than the four handled here leaves those views as the recycled holder had
                // them.
                if ("branch".equals(type)) {
                    gitHolder.tvCreateTime.setVisibility(View.GONE);
                    gitHolder.tvGithubType.setText("Branches:");
                    Github.RepoEntity repo = github.getRepo();
                    String repoName = "";
                    if (repo != null) {
                        repoName = repo.getFull_name();
                    }
                    String branchName = github.getName();
                    StringBuilder sb = new StringBuilder();
                    sb.append(repoName).append("  ").append(branchName);
                    SpannableString ss = new SpannableString(sb.toString());
                    // The repository name stays plain, and the two separator spaces and the branch
                    // name are coloured and shrunk. Example: repoName "a/b" (length 3) with branch
                    // "dev" gives "a/b  dev", and both spans run from index 5 to 8, covering
                    // "dev".
                    ss.setSpan(new ForegroundColorSpan(Color.rgb(20, 122, 166)), repoName.length() + 2, sb.toString().length(), 0);
                    ss.setSpan(new RelativeSizeSpan(0.85f), repoName.length() + 2, sb.toString().length(), 0);
                    // Branch rows have no detail line and no creation time, so both views are
                    // hidden here.
                    gitHolder.tvGithubTypeInfo.setPaintFlags(gitHolder.tvGithubTypeInfo.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    gitHolder.tvGithubTypeInfo.setText(ss);
                    gitHolder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.drawable.ic_link_github_branch), null, null, null);
                    gitHolder.tvGithubDetailInfo.setVisibility(View.GONE);
                } else if ("issue".equals(type)) {
                    String createdAt = github.getCreated_at();
                    // The creation time string is parsed by DateUtils.toDate and shown through
                    // formatCreatedTime.
                    Date createdDate = DateUtils.toDate(createdAt);
                    gitHolder.tvCreateTime.setVisibility(View.VISIBLE);
                    gitHolder.tvCreateTime.setText(DateFormatter.formatCreatedTime(context, createdDate));

                    gitHolder.tvGithubType.setText("Issues:");
                    gitHolder.tvGithubTypeInfo.setText(github.getTitle());
                    gitHolder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.drawable.ic_link_gihub_issue), null, null, null);
                    Github.RepoEntity repo = github.getRepo();
                    String repoName = "";
                    if (repo != null) {
                        repoName = repo.getFull_name();
                    }

                    StringBuilder sb = new StringBuilder();
                    // Example detail: repo "a/b", number 12, login "kim" and state "open" give
                    // "a/b # 12 opened by kim" and then a second line "Status: open". An empty
                    // state leaves out the second line.
                    sb.append(repoName)
                            .append(" # ")
                            .append(github.getNumber())
                            .append(" opened by ")
                            .append(github.getUser().getLogin());
                    if (!StringUtils.isEmpty(github.getState())) {
                        sb.append("\n")
                                .append("Status: ")
                                .append(github.getState());
                    }
                    gitHolder.tvGithubDetailInfo.setVisibility(View.VISIBLE);
                    gitHolder.tvGithubDetailInfo.setText(sb.toString());
                } else if ("pullRequest".equals(type)) {
                    String createdAt = github.getCreated_at();
                    Date createdDate = DateUtils.toDate(createdAt);
                    gitHolder.tvCreateTime.setVisibility(View.VISIBLE);
                    gitHolder.tvCreateTime.setText(DateFormatter.formatCreatedTime(context, createdDate));

                    gitHolder.tvGithubType.setText("Pull Requests:");
                    gitHolder.tvGithubTypeInfo.setText(github.getTitle());
                    gitHolder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.drawable.ic_link_github_pr), null, null, null);
                    Github.RepoEntity repo = github.getRepo();
                    String repoName = "";
                    if (repo != null) {
                        repoName = repo.getFull_name();
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append(repoName)
                            .append(" # ")
                            .append(github.getNumber())
                            .append(" opened by ")
                            .append(github.getUser().getLogin())
                            .append("\n")
                            .append("merge  ");

                    // Start and end offsets are read from the builder around each ref, so the
                    // spans cover exactly the head and base branch names. The fixed words "merge"
                    // and "into" are left unstyled.
                    int headStart = sb.toString().length();
                    sb.append(github.getHead().getRef());
                    int headEnd = sb.toString().length();
                    sb.append("  into  ");

                    int baseStart = sb.toString().length();
                    sb.append(github.getBase().getRef());
                    int baseEnd = sb.toString().length();
                    SpannableString ss = new SpannableString(sb.toString());
                    ss.setSpan(new ForegroundColorSpan(Color.rgb(20, 122, 166)), headStart, headEnd, 0);
                    ss.setSpan(new RelativeSizeSpan(0.85f), headStart, headEnd, 0);
                    ss.setSpan(new ForegroundColorSpan(Color.rgb(20, 122, 166)), baseStart, baseEnd, 0);
                    ss.setSpan(new RelativeSizeSpan(0.85f), baseStart, baseEnd, 0);
                    gitHolder.tvGithubDetailInfo.setVisibility(View.VISIBLE);
                    gitHolder.tvGithubDetailInfo.setText(ss);
                } else if ("commit".equals(type)) {
                    // Commit rows take their time from the committer date, parsed with an explicit
                    // UTC-style pattern instead of DateUtils.toDate, and their title from the
                    // commit message.
                    String createdAt = github.getCommit().getCommitter().getDate();
                    Date createdDate = DateFormatter.parseDate(createdAt, "yyyy-MM-dd'T'HH:mm:ss'Z'");
                    gitHolder.tvCreateTime.setVisibility(View.VISIBLE);
                    gitHolder.tvCreateTime.setText(DateFormatter.formatCreatedTime(context, createdDate));

                    gitHolder.tvGithubType.setText("Commits:");
                    gitHolder.tvGithubTypeInfo.setText(github.getCommit().getMessage());
                    gitHolder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.drawable.ic_link_github_commit), null, null, null);
                    Github.RepoEntity repo = github.getRepo();
                    String repoName = "";
                    if (repo != null) {
                        repoName = repo.getFull_name();
                    }

                    StringBuilder sb = new StringBuilder();
                    // For commits, the detail line names the committer, where issue and pull
                    // request rows name the GitHub user.
                    sb.append(repoName)
                            .append(" # ")
                            .append(github.getNumber())
                            .append(" opened by ")
                            .append(github.getCommit().getCommitter().getName());
                    if (!StringUtils.isEmpty(github.getState())) {
                        sb.append("\n")
                                .append("Status: ")
                                .append(github.getState());
                    }
                    gitHolder.tvGithubDetailInfo.setVisibility(View.VISIBLE);
                    gitHolder.tvGithubDetailInfo.setText(sb.toString());
                }

                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    gitHolder.divider.setVisibility(View.GONE);
                } else {
                    gitHolder.divider.setVisibility(View.VISIBLE);
                }
            }

        } else if (holder instanceof EverNoteViewHolder) {
            EverNoteViewHolder everNoteHolder = (EverNoteViewHolder) holder;
            Object object = link.getData();
            if (object != null && object instanceof Evernote) {
                Evernote evernote = (Evernote) object;
                // The note content is set but then hidden, so only the title and creation time are
                // visible.
                String noteCreateTime = evernote.getCreated();
                Date createdDate = DateUtils.toDate(noteCreateTime);
                everNoteHolder.title.setText(evernote.getTitle());
                everNoteHolder.content.setText(evernote.getContent());
                everNoteHolder.content.setVisibility(View.GONE);
                everNoteHolder.createDes.setText(DateFormatter.formatCreatedTime(context, createdDate));
            }

            // Here the divider is decided even when the data is not an Evernote instance, unlike
            // most other branches.
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                everNoteHolder.divider.setVisibility(View.GONE);
            } else {
                everNoteHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof YinXiangViewHolder) {
            YinXiangViewHolder yinxiangHolder = (YinXiangViewHolder) holder;
            Object object = link.getData();
            if (object != null && object instanceof YinXiangBiJi) {
                YinXiangBiJi yinXiang = (YinXiangBiJi) object;
                String createTime = yinXiang.getCreated();
                Date createDate = DateUtils.toDate(createTime);
                yinxiangHolder.title.setText(yinXiang.getTitle());
                yinxiangHolder.content.setText(yinXiang.getContent());
                yinxiangHolder.content.setVisibility(View.GONE);
                yinxiangHolder.createDes.setText(DateFormatter.formatCreatedTime(context, createDate));

                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    yinxiangHolder.divider.setVisibility(View.GONE);
                } else {
                    yinxiangHolder.divider.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof ProcessOnViewHolder) {
            ProcessOnViewHolder processOnHolder = (ProcessOnViewHolder) holder;
            Object object = link.getData();
            if (object != null && object instanceof ProcessOn) {
                ProcessOn processOn = (ProcessOn) object;
                String timeStr = processOn.getLastModify();
                // The last-modified string is parsed with a fixed "yyyy-MM-dd HH:mm:ss" pattern.
                // The title line shows the formatted time only when the link has a creator and the
                // parse gave a date. Otherwise it is set to an empty string.
                Date date = DateFormatter.parseDate(timeStr, "yyyy-MM-dd HH:mm:ss");
                String title = "";
                if (link.getCreator() != null && date != null) {
                    title = String.format(DateFormatter.formatCreatedTime(context, date));
                }
                processOnHolder.title.setText(title);
                // The thumbnail is loaded through the shared ImageLoader2 instance, while other
                // rows use the static loadImage helper.
                ImageLoader2.getInstance().displayImage(processOn.getThumb(), processOnHolder.thumb);
                processOnHolder.name.setText(processOn.getTitle());
            }

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                processOnHolder.divider.setVisibility(View.GONE);
            } else {
                processOnHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof JinshujuViewHolder) {
            JinshujuViewHolder jinshujuHolder = (JinshujuViewHolder) holder;
            Object object = link.getData();
            if (object != null && object instanceof Jinshuju) {
                Jinshuju jinshuju = (Jinshuju) object;
                Jinshuju.Entry entry = jinshuju.getEntry();
                // A Jinshuju item with an entry is shown as a form reply: a small grey title, a
                // description built from the entry's serial number, and the entry content. Without
                // an entry it is shown as a form link: a larger title taken from the link's own
                // title, with the other two views hidden. Size, colour and visibility are set in
                // both cases because holders are recycled.
                if (entry != null) {  // 表单回复
                    jinshujuHolder.title.setTextSize(12);
                    jinshujuHolder.title.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_50));
                    jinshujuHolder.description.setVisibility(View.VISIBLE);
                    jinshujuHolder.content.setVisibility(View.VISIBLE);
                    // The serial number is turned into a string before it fills the
                    // jinshuju_description template.
                    String description = String.format(
                            context.getString(R.string.jinshuju_description), String.valueOf(entry.getSerial_number()));
                    jinshujuHolder.description.setText(description);
                    jinshujuHolder.content.setText(entry.getContent());
                    jinshujuHolder.title.setText(jinshuju.getName());
                } else { // 表单链接
                    jinshujuHolder.title.setTextSize(16);
                    jinshujuHolder.title.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22));
                    jinshujuHolder.description.setVisibility(View.GONE);
                    jinshujuHolder.content.setVisibility(View.GONE);
                    jinshujuHolder.title.setText(link.getTitle());
                }
                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    jinshujuHolder.divider.setVisibility(View.GONE);
                } else {
                    jinshujuHolder.divider.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder folderHolder = (CollectionViewHolder) holder;
            Object object = link.getData();
            // The model class is written with its full name because java.util.Collection is
            // imported for replaceLinks.
            if (object != null && object instanceof com.lanvaza.model.Collection) {
                com.lanvaza.model.Collection collection = (com.lanvaza.model.Collection) object;
                Project project = link.getProject();
                if (project != null) {
                    folderHolder.projectName.setText(project.getName());
                } else {
                    // Without a project, the name is blanked rather than hidden, so the row keeps
                    // its height.
                    folderHolder.projectName.setText("");
                }
                // A stored RGBA colour wins. Without one, the folder icon of the collection's
                // colour is shown.
                String rgC = collection.getWorkDirColorRGBA();
                if (!StringUtils.isEmpty(rgC)) {
                    folderHolder.fileTypeView.setFolderInfo(rgC);
                } else {
                    folderHolder.fileTypeView.setFolderInfo(IconResolver.getCollectionIcon(collection));
                }

                folderHolder.folderName.setText(collection.getTitle());
            }
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                folderHolder.divider.setVisibility(View.GONE);
            } else {
                folderHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof StandardViewHolder) {
            StandardViewHolder standardViewHolder = (StandardViewHolder) holder;
            Object object = link.getData();
            // instanceof is false for null, so no separate null check is needed before the cast.
            if (object instanceof Standard) {
                Standard standard = (Standard) object;
                standardViewHolder.titleTv.setText(standard.title);
                // isBlank also hides content that is only whitespace, not just null or empty text.
                if (StringUtils.isBlank(standard.content)) {
                    standardViewHolder.contentTv.setVisibility(View.GONE);
                } else {
                    standardViewHolder.contentTv.setVisibility(View.VISIBLE);
                    standardViewHolder.contentTv.setText(standard.content);
                }
            }
            // Same divider test as the other branches, written as position + 1 < count instead of
            // position < count - 1.
            if (position + 1 < getItemCount() && getItemViewType(position + 1) == 0) {
                standardViewHolder.divider.setVisibility(View.GONE);
            } else {
                standardViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    /**
     * Returns null for any position outside the list, including the -1 that getAdapterPosition
     * reports for a holder with no current position. Every caller in this class except
     * bindWeiboHolder goes through here.
     */
    public ObjectLink getLink(int position) {
        if (position < 0 || position >= links.size()) {
            return null;
        }

        return links.get(position);
    }

    /**
     * Two callbacks receive the ObjectLink itself. The integration callbacks receive only the
     * adapter position at tap time, which may be -1, and the receiver resolves it, for example
     * with getLink.
     */
    public interface Listener {
        void onLinkClick(ObjectLink link);
        void onLinkLongClick(ObjectLink link);

        void onWeiboClick(int position);

        void onGithubClick(int position);

        void onEverNoteClick(int position);

        void onYinXiangClick(int position);

        void onProcessOnClick(int position);

        void onJinshujuClick(int position);

        void onCollectionClick(int position);

        void onStandardClick(int position);
    }

    /**
     * One anonymous subclass is created per holder in onCreateViewHolder. It links that holder's
     * taps to the right Listener method.
     */
    private static abstract class ClickHandler {
        public abstract void onClick(int position);
        public abstract void onLongClick(int position);

        /**
         * Called from each clickable holder's constructor after ButterKnife binding, so the
         * listeners stay on the item view for the holder's whole life.
         */
        public void setupClicks(final RecyclerView.ViewHolder holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at bind time, so a tap still maps to
                    // the right row after inserts or removals shift positions.
                    LinksAdapter.ClickHandler.this.onClick(holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no normal click follows when the
                    // finger lifts. A long press therefore reaches only onLinkLongClick.
                    LinksAdapter.ClickHandler.this.onLongClick(holder.getAdapterPosition());
                    return true;
                }
            });
        }
    }

    /**
     * Header row holder. Its only field is the title text, set in onBindViewHolder when the data
     * is a LinkTitle.
     */
    static class LinkTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        public LinkTitleHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from views with the matching ids in the
            // inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Task row. Besides content, it holds the done box, executor avatar, due date, priority bar,
     * short id and the divider used by the shared next-row rule.
     */
    static class LinkTaskHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_is_done)
        CheckBox isDone;
        @BindView(R.id.task_executor_avatar)
        ImageView avatar;
        @BindView(R.id.project_name)
        TextView projectName;
        @BindView(R.id.task_content)
        TextView content;
        @BindView(R.id.task_due_date)
        TextView dueDate;
        @BindView(R.id.priority_layout)
        View priorityView;
        @BindView(R.id.unique_id)
        TextView uniqueId;
        @BindView(R.id.divider)
        View divider;

        /**
         * Every clickable holder follows the same order: call super with the view, bind the
         * fields, then attach click handling.
         */
        public LinkTaskHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * Work row. workType is a FileTypeView that draws from a thumbnail URL and file type.
     */
    static class LinkWorkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.work_projectName)
        TextView workProjectName;
        @BindView(R.id.item_work_type_logo)
        FileTypeView workType;
        @BindView(R.id.item_work_name)
        TextView workName;
        @BindView(R.id.divider)
        View divider;

        public LinkWorkHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    static class LinkPostHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvProjectName)
        TextView postProjectName;
        @BindView(R.id.tvPostTitle)
        TextView postTitle;
        @BindView(R.id.tvPostContent)
        TextView postContent;
        @BindView(R.id.divider)
        View divider;

        public LinkPostHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * Event row. starDate and endDate receive the two halves of the date text built in
     * onBindViewHolder.
     */
    static class LinkEventHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.project_name)
        TextView eventProjectName;
        @BindView(R.id.event_title)
        TextView eventTitle;
        @BindView(R.id.event_date_star)
        TextView starDate;
        @BindView(R.id.event_date_end)
        TextView endDate;
        @BindView(R.id.divider)
        View divider;

        public LinkEventHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * Entry row. entryProjectName is written only by the asynchronous project lookup.
     */
    static class LinkEntryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.project_name)
        TextView entryProjectName;
        @BindView(R.id.entry_title)
        TextView entryTitle;
        @BindView(R.id.entry_amount)
        TextView entryAmount;
        @BindView(R.id.divider)
        View divider;

        public LinkEntryHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * Summary row for a stack of hidden links. It has no click handling.
     */
    static class LinkHiddenHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        public LinkHiddenHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Fills invisible_link_title with the count first and the type label second. Example:
         * count 2 with the files label is formatted with those two arguments in that order.
         */
        public void bindTitle(Context context, int count, ObjectLink.ObjectLinkType linkType) {
            String linkTitle = getTypeLabel(context, linkType);
            title.setText(String.format(context.getString(R.string.invisible_link_title), count, linkTitle));
        }

        /**
         * Only task, work, post, event, entry and collection have labels. Any other type gives an
         * empty label, so the summary shows the count without a type name.
         */
        private String getTypeLabel(Context context, ObjectLink.ObjectLinkType type) {
            String label = "";
            switch (type) {
                case task:
                    label = context.getString(R.string.tasks);
                    break;
                case work:
                    label = context.getString(R.string.files);
                    break;
                case post:
                    label = context.getString(R.string.posts);
                    break;
                case event:
                    label = context.getString(R.string.events);
                    break;
                case entry:
                    label = context.getString(R.string.entries);
                    break;
                case collection:
                    label = context.getString(R.string.folders);
                    break;
            }

            return label;
        }
    }

    /**
     * Plain Weibo post row. The binding fills its fields through bindWeiboViews and
     * bindWeiboHolder.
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

        public WeiboViewHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * Retweet row. It adds the mention line and the original post's text to the fields of the
     * plain layout.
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
        @BindView(R.id.tvWeiboLink)
        TextView tvWeiboLink;
        @BindView(R.id.tvMention)
        TextView tvMention;
        @BindView(R.id.tvOriginalText)
        TextView tvOriginWeiboContent;
        @BindView(R.id.divider)
        View divider;

        public RetweetedWeiboViewHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * GitHub row. The three text views are filled differently for branches, issues, pull requests
     * and commits, and lastActivityLayout is bound but not set by the binding here.
     */
    public static class GithubViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCreateTime)
        TextView tvCreateTime;
        @BindView(R.id.tvGithubType)
        TextView tvGithubType;
        @BindView(R.id.tvGithubTypeInfo)
        TextView tvGithubTypeInfo;
        @BindView(R.id.tvGithubDetailInfo)
        TextView tvGithubDetailInfo;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.lastActivityLayout)
        View lastActivityLayout;

        public GithubViewHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * Evernote and YinXiang holders bind the same ids because both inflate item_link_evernote.
     */
    public static class EverNoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNoteTitle)
        TextView title;
        @BindView(R.id.tvNoteContent)
        TextView content;
        @BindView(R.id.tvCreateTime)
        TextView createDes;
        @BindView(R.id.divider)
        View divider;

        public EverNoteViewHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    public static class YinXiangViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNoteTitle)
        TextView title;
        @BindView(R.id.tvNoteContent)
        TextView content;
        @BindView(R.id.tvCreateTime)
        TextView createDes;
        @BindView(R.id.divider)
        View divider;

        public YinXiangViewHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * ProcessOn row: a time title, a thumbnail image and the diagram name.
     */
    public static class ProcessOnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.divider)
        View divider;

        public ProcessOnViewHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * Jinshuju row. description and content are shown only for form replies.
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

        public JinshujuViewHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * Collection row. fileTypeView shows either a stored RGBA colour or an icon from IconResolver.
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

        CollectionViewHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * Standard row: a title and optional content text.
     */
    public static class StandardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView titleTv;
        @BindView(R.id.tv_content)
        TextView contentTv;
        @BindView(R.id.divider)
        View divider;

        public StandardViewHolder(View v, ClickHandler clickHandler) {
            super(v);
            ButterKnife.bind(this, v);
            clickHandler.setupClicks(this);
        }
    }

    /**
     * Reads the list with links.get instead of getLink, so the position must be valid. The data is
     * cast to Weibo without a check. The type code only picks a Weibo holder for links whose
     * linked type is weibo.
     */
    public void bindWeiboHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ObjectLink link = links.get(position);
        Weibo weibo = (Weibo) link.getData();
        Weibo.RetweetedStatusEntity retweeted = weibo.getRetweeted_status();

        if (viewHolder instanceof RetweetedWeiboViewHolder) {
            RetweetedWeiboViewHolder holder = (RetweetedWeiboViewHolder) viewHolder;
            bindWeiboViews(holder.tvCreateTime, holder.ivCreatorAvatar, holder.tvCreatorName,
                    holder.tvWeiboContent, weibo);
            // The retweeted status supplies the original text, the picture link and the mention.
            // The outer post supplies the time, author, avatar and comment text through
            // bindWeiboViews.
            holder.tvOriginWeiboContent.setText(retweeted.getText());

            // For a retweet, the picture link comes from the retweeted status and is shown
            // only when that status has a non-empty picture list.
            if (weibo.getRetweeted_status().getPic_urls() != null && weibo.getRetweeted_status().getPic_urls().size() > 0) {
                holder.tvWeiboLink.setVisibility(View.VISIBLE);
                // The link text is "pic.weibo.com/" followed by the status id. Example: id 123
                // shows "pic.weibo.com/123".
                holder.tvWeiboLink.setText("pic.weibo.com/" + weibo.getRetweeted_status().getId());
            } else {
                holder.tvWeiboLink.setVisibility(View.GONE);
            }

            // The mention names the author of the retweeted status, prefixed with "@".
            holder.tvMention.setText("@" + weibo.getRetweeted_status().getUser().getName());

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof WeiboViewHolder) {
            WeiboViewHolder holder = (WeiboViewHolder) viewHolder;
            bindWeiboViews(holder.tvCreateTime, holder.ivCreatorAvatar, holder.tvCreatorName, holder.tvWeiboContent, weibo);
            // A plain post shows the picture link from its own picture list and id, not from a
            // retweeted status.
            if (weibo.getPic_urls() != null && weibo.getPic_urls().size() > 0) {
                holder.tvWeiboLink.setVisibility(View.VISIBLE);
                holder.tvWeiboLink.setText("pic.weibo.com/" + weibo.getId());
            } else {
                holder.tvWeiboLink.setVisibility(View.GONE);
            }
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Fills the four views that both Weibo layouts share, so both holder types show time, author
     * and text the same way.
     */
    private void bindWeiboViews(TextView tvCreateTime, final ImageView ivCreatorAvatar,
                                TextView tvCreatorName, TextView tvWeiboContent, Weibo weibo) {
        Weibo.UserEntity user = weibo.getUser();
        // Weibo created_at format: EEE MMM dd HH:mm:ss ZZZ yyyy
        String time = weibo.getCreated_at();
        Date createDate = DateFormatter.parseDate(time, "EEE MMM dd HH:mm:ss ZZZ yyyy");
        // The parsed date is passed straight to formatCreatedTime.
        tvCreateTime.setText(DateFormatter.formatCreatedTime(context, createDate));
        // Without a user, the name is blanked and the default avatar is set, so a recycled holder
        // does not keep another author's picture. The same default is used when the user has no
        // large avatar URL.
        if (user != null) {
            tvCreatorName.setText(user.getName());
            String url = user.getAvatar_large();
            if (!StringUtils.isEmpty(url)) {
                ImageLoader2.loadImage(url, ivCreatorAvatar);
            } else {
                ivCreatorAvatar.setImageResource(R.drawable.ic_avatar_large);
            }
        } else {
            tvCreatorName.setText("");
            ivCreatorAvatar.setImageResource(R.drawable.ic_avatar_large);
        }
        // The post's own text goes into the content view. For a retweet this is the reposting
        // comment, and the original text is set separately by bindWeiboHolder.
        tvWeiboContent.setText(weibo.getText());
    }

}
