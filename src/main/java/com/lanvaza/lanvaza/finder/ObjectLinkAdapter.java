/*
 * Turns a flat list of ObjectLink records into RecyclerView rows of many kinds: section titles,
 * hidden-link counters, linked tasks, files, posts, events, entries, test cases and several
 * integration cards. getItemViewType maps each link to an integer view type, onCreateViewHolder
 * inflates the matching layout and wires an ItemClickListener that routes taps to
 * LinkActionListener, and onBindViewHolder picks a branch by holder class and fills the views from
 * link.getData(). The links list is the shared state; replaceLinks and removeLinkById change it
 * and then redraw the whole list. Most row kinds hide their bottom divider by checking the next
 * row's view type.
 */
package com.lanvaza.lanvaza.finder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.ObjectLink;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.TestCase;
import com.lanvaza.model.Work;
import com.lanvaza.model.integration.Evernote;
import com.lanvaza.model.integration.GitIntegration;
import com.lanvaza.model.integration.Github;
import com.lanvaza.model.integration.Jinshuju;
import com.lanvaza.model.integration.LinkTitle;
import com.lanvaza.model.integration.ProcessOn;
import com.lanvaza.model.integration.Standard;
import com.lanvaza.model.integration.Web;
import com.lanvaza.model.integration.Wechat;
import com.lanvaza.model.integration.Weibo;
import com.lanvaza.model.integration.YinXiangBiJi;
import com.lanvaza.model.integration.Zhihu;
import com.lanvaza.lanvaza.finder.viewmodel.HiddenLinksStack;
import com.lanvaza.lanvaza.finder.viewmodel.LinkTypeTitle;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;

import app.common.IconResolver;
import app.common.ImageUtils;
import app.core.EventLogic;
import app.core.ProjectGroup;
import app.image.ImageLoaderHelper;
import app.util.DateFormatUtils;

import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class ObjectLinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag passed to LogUtils.error when the project lookup for an entry row fails.
     */
    private static final String TAG = "g1";
    /**
     * Backing list, owned by the adapter: created empty in the constructor and changed only
     * through replaceLinks and removeLinkById, which keep the same list instance.
     */
    private ArrayList<ObjectLink> links;
    /**
     * May be null; every click callback built in onCreateViewHolder checks it before forwarding,
     * so with a null listener taps do nothing.
     */
    private LinkActionListener listener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Source of the project shown on entry rows; it is queried once for every entry row that
     * onBindViewHolder binds.
     */
    private ProjectGroup repository;

    /**
     * The inflater and the ProjectGroup are created once here. Each adapter has its own
     * ProjectGroup, which the entry rows use for project lookups.
     */
    public ObjectLinkAdapter(Context context, LinkActionListener listener) {
        this.context = context;
        this.links = new ArrayList<>();
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        repository = new ProjectGroup();
    }

    /**
     * Callbacks raised by row taps. Rows built on TaskHolder, and file, post, event, entry and
     * test case rows, report the tapped ObjectLink through onLinkClicked, while each integration
     * kind has its own callback that receives only the adapter position. Thoughts rows report
     * through onStandardClicked. Long presses on any clickable row go to onLinkLongClicked.
     * onLinkClicked and onLinkLongClicked can receive null when the tapped position no longer maps
     * to a link.
     */
    public interface LinkActionListener {
        void onLinkClicked(ObjectLink link);
        void onWeiboClicked(int position);
        void onGithubClicked(int position);
        void onYinXiangClicked(int position);
        void onEvernoteClicked(int position);
        void onGitIntegrationClicked(int position);
        void onProcessOnClicked(int position);
        void onJinshujuClicked(int position);
        void onLinkLongClicked(ObjectLink link);
        void onCollectionClicked(int position);
        void onStandardClicked(int position);
        void onZhihuClicked(int position);
        void onWechatClicked(int position);
        void onWebClicked(int position);
    }

    /**
     * Section headers (LinkTypeTitle) become type 0 and collapsed-link stacks (HiddenLinksStack)
     * become type 17, whatever their linked type. These subclass checks run first because the
     * subclasses are ObjectLinks too and would otherwise be classified by getLinkedType. Every
     * other link goes through resolveViewType; a position outside the list yields a null link,
     * which is passed on unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        ObjectLink link = getLink(position);

        int viewType;
        if (link instanceof HiddenLinksStack) {
            viewType = 17;
        } else if (link instanceof LinkTypeTitle) {
            viewType = 0;
        } else {
            viewType = resolveViewType(link);
        }
        return viewType;
    }

    /**
     * Parses the link's linked type string with ObjectLinkType.fromString and maps it to the
     * number onCreateViewHolder switches on. Most types map one-to-one, but weibo is split by its
     * content. These numbers must stay in step with onCreateViewHolder and with the divider checks
     * that compare a neighbour's view type against 0.
     */
    private int resolveViewType(ObjectLink link) {
        ObjectLink.ObjectLinkType type = ObjectLink.ObjectLinkType.fromString(link !=  null ? link.getLinkedType() : null);

        int viewType;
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
                // A weibo link gets the retweet layout (7) only when its data is a Weibo whose
                // retweeted status is present. A missing data object, data of another class or a
                // plain post all give 6. bindWeiboHolder relies on this: a type-7 holder is
                // created only for links that carry a retweeted status.
                if (link == null ||
                        link.getData() == null ||
                        !(link.getData() instanceof Weibo) ||
                        ((Weibo) link.getData()).getRetweeted_status() == null) {
                    viewType = 6;
                } else {
                    viewType = 7;
                }
                break;
            case github:
                viewType = 9;
                break;
            case gitintegration:
                viewType = 10;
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
            // Work items share the task layout and TaskHolder but keep their own number;
            // onBindViewHolder tells them apart from tasks by the data class, not by this value.
            case aoneworkitem:
                viewType = 23;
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
            case testcase:
                viewType = 18;
                break;
            case zhihu:
                viewType = 19;
                break;
            case wechat:
                viewType = 20;
                break;
            case web:
                viewType = 21;
                break;
            // Thoughts get their own number so they can inflate their own layout, but they are
            // bound through StandardHolder and clicked through onStandardClicked.
            case thoughts:
                viewType = 22;
                break;
            // Any type without a case lands on 0, the same value as section titles. Such a link
            // therefore gets a LinkTitleHolder, and its text is filled only if its data is a
            // LinkTitle.
            default:
                viewType = 0;
                break;
        }
        return viewType;
    }

    /**
     * Inflates each layout without attaching it, because RecyclerView attaches the row itself, and
     * builds the holder, whose constructor hooks an ItemClickListener to the row. The listeners
     * call getLink at tap time, so they follow the current list rather than the one at creation.
     * Title (0) and hidden-stack (17) rows get no click listener here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(R.layout.linked_item_title, parent, false);
                return new LinkTitleHolder(view);
            }
            // Plain tasks (1) and work items (23) share one layout and TaskHolder;
            // onBindViewHolder later picks bindTask or bindAoneWorkItem from the data class.
            case 1:
            case 23: {
                View view = inflater.inflate(R.layout.linked_item, parent, false);
                return new TaskHolder(view, new ItemClickListener() {

                    // Generic rows hand the whole ObjectLink to the listener. The position comes
                    // from getAdapterPosition and can be RecyclerView.NO_POSITION (-1) while the
                    // row is being removed. getLink then returns null, so the listener must accept
                    // a null link.
                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onLinkClicked(getLink(position));
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 2: {
                View view = inflater.inflate(R.layout.linked_item_work, parent, false);
                return new WorkHolder(view, new ItemClickListener() {

                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onLinkClicked(getLink(position));
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 3: {
                View view = inflater.inflate(R.layout.linked_item_blog, parent, false);
                return new PostHolder(view, new ItemClickListener() {

                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onLinkClicked(getLink(position));
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 4: {
                View view = inflater.inflate(R.layout.linked_item_event, parent, false);
                return new EventHolder(view, new ItemClickListener() {

                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onLinkClicked(getLink(position));
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 5: {
                View view = inflater.inflate(R.layout.linked_item_entry, parent, false);
                return new EntryHolder(view, new ItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onLinkClicked(getLink(position));
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            // Weibo rows, like every integration card below, report only the position to their
            // click callback, and the receiver looks up the link. Long presses still pass the
            // ObjectLink, as for every other clickable row.
            case 6: {
                View view = inflater.inflate(R.layout.search_item_weibo, parent, false);
                return new WeiboHolder(view, new ItemClickListener() {

                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onWeiboClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            // Retweets use a layout with extra views for the quoted post, but both weibo kinds
            // arrive through the same onWeiboClicked callback with only a position.
            case 7: {
                View view = inflater.inflate(R.layout.search_item_weibo_retweeted, parent, false);
                return new RetweetedWeiboHolder(view, new ItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onWeiboClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 9: {
                View view = inflater.inflate(R.layout.linked_item_github, parent, false);
                return new GithubHolder(view, new ItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onGithubClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 10: {
                View view = inflater.inflate(R.layout.integration_subitem, parent, false);
                return new GitIntegrationHolder(view, new ItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onGitIntegrationClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 11: {
                View view = inflater.inflate(R.layout.linked_item_evernote, parent, false);
                return new EvernoteHolder(view, new ItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onEvernoteClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 12: {
                View view = inflater.inflate(R.layout.linked_item_processon, parent, false);
                return new ProcessOnHolder(view, new ItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onProcessOnClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });

            }

            // YinXiang notes reuse the Evernote layout, so YinXiangHolder looks up the same view
            // ids as EvernoteHolder. The two kinds differ only in holder class, which is what
            // onBindViewHolder branches on, and in the click callback.
            case 13: {
                View view = inflater.inflate(R.layout.linked_item_evernote, parent, false);
                return new YinXiangHolder(view, new ItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onYinXiangClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }

            case 14: {
                View view = inflater.inflate(R.layout.linked_item_jinshuju, parent, false);
                return new JinshujuHolder(view, new ItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onJinshujuClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 15: {
                View view = inflater.inflate(R.layout.linked_item_collection, parent, false);
                return new CollectionHolder(view, new ItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onCollectionClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 16: {
                View view = inflater.inflate(R.layout.linked_item_standard, parent, false);
                return new StandardHolder(view, new ItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onStandardClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            // The hidden-links row is display-only: HiddenLinksHolder takes no ItemClickListener,
            // so the adapter installs no click or long-click handler on it.
            case 17: {
                View view = inflater.inflate(R.layout.linked_item_hidden_links, parent, false);
                return new HiddenLinksHolder(view);
            }
            // Test cases behave like the generic rows: a tap passes the ObjectLink, not the
            // position.
            case 18: {
                View view = inflater.inflate(R.layout.linked_item_testcase, parent, false);
                return new TestCaseHolder(view, new ItemClickListener() {

                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onLinkClicked(getLink(position));
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 19: {
                View view = inflater.inflate(R.layout.linked_item_zhihu, parent, false);
                return new ZhihuHolder(view, new ItemClickListener() {

                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onZhihuClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 20: {
                View view = inflater.inflate(R.layout.linked_item_wechat, parent, false);
                return new WechatHolder(view, new ItemClickListener() {

                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onWechatClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            case 21: {
                View view = inflater.inflate(R.layout.linked_item_web, parent, false);
                return new WebHolder(view, new ItemClickListener() {

                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onWebClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            // Thoughts inflate their own layout but reuse StandardHolder, so that layout must
            // contain the tv_title, tv_content and divider ids the holder looks up. They are bound
            // in the Standard branch, and their text is filled only when the data is a Standard.
            case 22: {
                View view = inflater.inflate(R.layout.linked_item_thoughts, parent, false);
                return new StandardHolder(view, new ItemClickListener() {

                    @Override
                    public void onItemClicked(int position) {
                        if (listener != null) {
                            listener.onStandardClicked(position);
                        }
                    }

                    @Override
                    public void onItemLongClicked(int position) {
                        if (listener != null) {
                            listener.onLinkLongClicked(getLink(position));
                        }
                    }
                });
            }
            default:
                return null;
        }
    }

    /**
     * Removes the first link whose id equals linkId, redraws the whole list with
     * notifyDataSetChanged and stops, so a duplicate id later in the list stays. A null or blank
     * id, or an id that matches nothing, changes nothing and sends no notification. Removing
     * through the iterator keeps the walk valid while the list shrinks, and the comparison is
     * linkId.equals(...), so a link with a null id never matches.
     */
    public void removeLinkById(String linkId) {
        if (StringUtils.isBlank(linkId)) {
            return;
        }
        Iterator<ObjectLink> iterator = links.iterator();
        while (iterator.hasNext()) {
            ObjectLink next = iterator.next();
            if (linkId.equals(next.get_id())) {
                iterator.remove();
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Dispatches on the concrete holder class, not on the view type, so tasks and work items,
     * which share TaskHolder, are told apart later by their data class. Each branch checks that
     * link.getData() is of the expected model class; when it is not, the branch either returns
     * early or skips the content and updates only the divider. Optional views are set to VISIBLE
     * or GONE on each bind, because holders are recycled between rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ObjectLink link = getLink(position);
        // Out-of-range positions give null from getLink, and in that case nothing is bound.
        if (link == null) {
            return;
        }
        if (holder instanceof HiddenLinksHolder) {
            HiddenLinksHolder linksHolder = (HiddenLinksHolder) holder;
            // The stack's size field is the number of links collapsed into this row; its linked
            // type selects the noun used in the counter text.
            HiddenLinksStack stack = (HiddenLinksStack) link;
            linksHolder.bindCount(context, stack.size, ObjectLink.ObjectLinkType.fromString(stack.getLinkedType()));
        } else if (holder instanceof LinkTitleHolder) {
            LinkTitleHolder linkTitleHolder = (LinkTitleHolder) holder;
            // The header text comes from the LinkTitle payload, not from the link's own title.
            Object data = link.getData();
            if (!(data instanceof LinkTitle)) {
                return;
            }
            LinkTitle typeTitle = (LinkTitle) data;
            linkTitleHolder.titleView.setText(typeTitle.getTitle());
        } else if (holder instanceof TaskHolder) {
            TaskHolder taskHolder = (TaskHolder) holder;
            Object data = link.getData();
            // The data class, not the view type, selects the binder: an AoneWorkItem payload goes
            // to bindAoneWorkItem and a Task payload goes to bindTask.
            if (data instanceof ObjectLink.AoneWorkItem) {
                bindAoneWorkItem(position, taskHolder, (ObjectLink.AoneWorkItem) data);
            } else if (data instanceof Task) {
                bindTask(position, link, taskHolder, (Task) data);
            }
        } else if (holder instanceof TestCaseHolder) {
            TestCaseHolder testHolder = (TestCaseHolder) holder;
            Object data = link.getData();
            if (!(data instanceof TestCase)) {
                return;
            }

            TestCase test = (TestCase) data;

            // The project is optional. With none, the project label is collapsed (GONE) instead of
            // left blank, so the row loses that line.
            Project project = test.getProject();
            if (project != null) {
                testHolder.projectView.setVisibility(View.VISIBLE);
                testHolder.projectView.setText(project.getName());
            } else {
                testHolder.projectView.setVisibility(View.GONE);
            }
            testHolder.titleView.setText(test.getTitle());

            SimpleUser executor = test.getExecutor();
            if (executor != null) {
                // An executor shows its avatar. An unassigned case gets the default large avatar
                // drawable, which also replaces any avatar left from a recycled row.
                ImageUtils.showImage(executor.getAvatarUrl(), testHolder.avatarView);
            } else {
                testHolder.avatarView.setImageResource(R.drawable.ic_avatar_large);
            }

            // Worked example with rows [title, testcase, testcase, title, work]. At position 2 the
            // next row (3) has view type 0, so the divider is GONE. At position 1 the next row is
            // a test case, so the divider is VISIBLE. The last row (4) fails position <
            // getItemCount() - 1 and keeps its divider. A following link of a type that maps to 0
            // also hides it.
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                testHolder.dividerView.setVisibility(View.GONE);
            } else {
                testHolder.dividerView.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof WorkHolder) {
            WorkHolder workHolder = (WorkHolder) holder;
            Object data = link.getData();
            if (!(data instanceof Work)) {
                return;
            }
            Work work = (Work) data;
            Project project = work.getProject();
            if (project != null) {
                workHolder.projectView.setVisibility(View.VISIBLE);
                workHolder.projectView.setText(project.getName());
            } else {
                workHolder.projectView.setVisibility(View.GONE);
            }
            // FileTypeView receives both the thumbnail URL and the file type to draw the icon,
            // while the file name goes to the separate name view.
            workHolder.fileTypeView.setFileInfo(work.getThumbnailUrl(), work.getFileType());
            workHolder.nameView.setText(work.getFileName());

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                workHolder.dividerView.setVisibility(View.GONE);
            } else {
                workHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof PostHolder) {
            PostHolder postHolder = (PostHolder) holder;
            Object data = link.getData();
            if (!(data instanceof Post)) {
                return;
            }
            Post post = (Post) data;
            Project project = post.getProject();
            if (project != null) {
                postHolder.projectView.setVisibility(View.VISIBLE);
                postHolder.projectView.setText(project.getName());
            } else {
                postHolder.projectView.setVisibility(View.GONE);
            }

            postHolder.titleView.setText(post.getTitle());

            // Only the first 60 characters of the raw content are kept, and the cut happens before
            // HTML parsing, so markup counts toward the 60. Example: a 150-character body is cut
            // to characters 0 to 59 and then passed to Html.fromHtml; shorter bodies pass through
            // whole. The content must be non-null here, since its length is read directly.
            String content = post.getContent();
            if (content.length() > 60) {
                content = content.substring(0, 60);
            }
            postHolder.contentView.setText(Html.fromHtml(content));

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                postHolder.dividerView.setVisibility(View.GONE);
            } else {
                postHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof EventHolder) {
            EventHolder eventHolder = (EventHolder) holder;
            Object data = link.getData();
            if (!(data instanceof Event)) {
                return;
            }
            Event event = (Event) data;

            Project project = event.getProject();
            if (project != null) {
                eventHolder.projectView.setVisibility(View.VISIBLE);
                eventHolder.projectView.setText(project.getName());
            } else {
                eventHolder.projectView.setVisibility(View.GONE);
            }

            eventHolder.titleView.setText(event.getTitle());

            // EventLogic.getEventDate gives the start date when passed true and the end date when
            // passed false. How the two date views are filled depends on whether start and end
            // fall on the same day.
            Date startDate = EventLogic.getEventDate(event, true);
            Date endDate = EventLogic.getEventDate(event, false);
            String startDateString;
            String endDateString;
            // Same-day events: the start view shows only the date, with weekday and without year
            // in the current year and in the plain date format otherwise. The end view shows the
            // time range, so an event running from 09:00 to 10:30 gives the end text "09:00 -
            // 10:30".
            if (DateKt.isSameDay(startDate, endDate)) {
                if (DateKt.isThisYear(startDate)) {
                    startDateString = DateFormatUtils.formatDate(startDate,
                            context.getString(R.string.format_date_with_week_without_year));
                } else {
                    startDateString = DateFormatUtils.formatDate(startDate,
                            context.getString(R.string.format_date));
                }
                endDateString = DateFormatUtils.formatTime24h(startDate) + " - " + DateFormatUtils.formatTime24h(endDate);
            } else {
                // Multi-day events: each view shows a date plus a 24-hour time, and the start text
                // ends with " - " so the two views read as one range, e.g. start "<date> 09:00 - "
                // and end "<date> 18:00". Each side picks its own date format from isThisYear, so
                // the two halves can use different formats.
                if (DateKt.isThisYear(startDate)) {
                    startDateString = DateFormatUtils.formatDate(startDate,
                            context.getString(R.string.format_date_with_week_without_year)) + " "
                            + DateFormatUtils.formatTime24h(startDate) + " - ";
                } else {
                    startDateString = DateFormatUtils.formatDate(startDate,
                            context.getString(R.string.format_date_with_week)) + " "
                            + DateFormatUtils.formatTime24h(startDate) + " - ";
                }

                if (DateKt.isThisYear(endDate)) {
                    endDateString = DateFormatUtils.formatDate(endDate,
                            context.getString(R.string.format_date_with_week_without_year)) + " "
                            + DateFormatUtils.formatTime24h(endDate);
                } else {
                    endDateString = DateFormatUtils.formatDate(endDate,
                            context.getString(R.string.format_date_with_week)) + " "
                            + DateFormatUtils.formatTime24h(endDate);
                }

            }
            eventHolder.startDateView.setText(startDateString);
            eventHolder.endDateView.setText(endDateString);

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                eventHolder.dividerView.setVisibility(View.GONE);
            } else {
                eventHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof EntryHolder) {
            EntryHolder entryHolder = (EntryHolder) holder;
            Object data = link.getData();
            if (!(data instanceof Entry)) {
                return;
            }
            Entry entry = (Entry) data;
            // The project name arrives asynchronously on the main thread, after the rest of the
            // row is bound. It is applied only if the holder is still bound to this link. A failed
            // lookup is only logged, and the project view keeps whatever it showed before.
            entryHolder.itemView.setTag(link);
            repository.getProjectById(entry.get_projectId())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(
                            project -> {
                                if (entryHolder.itemView.getTag() == link) {
                                    bindEntryProject(entryHolder, project);
                                }
                            },
                            error -> logProjectQueryError(error)
                    );
            // Type -1 gets red text and a leading minus, so an amount of 25 shows as "-25"; any
            // other type value is green with a plus, "+25". Colour and text are set on each bind,
            // so a recycled row does not keep the other sign's colour.
            if (entry.getType() == -1) {
                entryHolder.amountView.setTextColor(ContextCompat.getColor(context, R.color.fr_color_red_22));
                entryHolder.amountView.setText("-" + entry.getAmount());
            } else {
                entryHolder.amountView.setTextColor(ContextCompat.getColor(context, R.color.fr_color_green_22));
                entryHolder.amountView.setText("+" + entry.getAmount());
            }
            entryHolder.contentView.setText(entry.getContent());

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                entryHolder.dividerView.setVisibility(View.GONE);
            } else {
                entryHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof WeiboHolder || holder instanceof RetweetedWeiboHolder) {
            // Both weibo holder classes go through bindWeiboHolder, which reads the link from the
            // list again by position.
            bindWeiboHolder(holder, position);
        } else if (holder instanceof GithubHolder) {
            GithubHolder githubHolder = (GithubHolder) holder;
            Object data = link.getData();
            if (!(data instanceof Github)) {
                return;
            }

            Github github = (Github) data;
            // setPaintFlags replaces the whole flag set with just the underline flag, so each
            // Github row starts underlined on every bind, and only the branch case clears that
            // bit. Resetting it here keeps a recycled holder from carrying a branch row's cleared
            // underline into an issue or commit row.
            githubHolder.titleView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            String type = github.getType();
            // The type string picks one of four arrangements for the same holder: branch, issue,
            // pullRequest and commit.
            if ("branch".equals(type)) {
                githubHolder.typeView.setText("Branches:");
                String repoName = "";
                Github.RepoEntity repo = github.getRepo();
                if (repo != null) {
                    repoName = repo.getFull_name();
                }
                String branchName = github.getName();
                // The title is the repo full name, two spaces, then the branch name, and the
                // branch part, from lengthRepo + 2 to the end, is coloured and shrunk to 85%.
                // Example: repo "team/app" (8 chars) and branch "dev" give "team/app  dev", 13
                // chars, and the spans cover 10 to 13, which is exactly "dev". Without a repo,
                // repoName stays empty and the span starts at 2.
                StringBuilder sb = new StringBuilder();
                sb.append(repoName);
                sb.append("  ");
                sb.append(branchName);
                SpannableString content = new SpannableString(sb.toString());
                int lengthRepo = repoName.length();
                int lengthName = sb.toString().length();
                content.setSpan(new ForegroundColorSpan(Color.rgb(20, 122, 166)),
                        lengthRepo + 2, lengthName, 0);
                content.setSpan(new RelativeSizeSpan(0.85f), lengthRepo + 2, lengthName, 0);
                githubHolder.titleView.setPaintFlags(
                        githubHolder.titleView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                githubHolder.titleView.setText(content);
                githubHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                        R.drawable.branches), null, null, null);
                // Branches have no detail line, so the detail view is collapsed; the other three
                // types make it visible again.
                githubHolder.detailView.setVisibility(View.GONE);
            } else if ("issue".equals(type)) {
                githubHolder.typeView.setText("Issues:");
                githubHolder.titleView.setText(github.getTitle());
                githubHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                        R.drawable.issue), null, null, null);


                String repoName = "";
                Github.RepoEntity repo = github.getRepo();
                if (repo != null) {
                    repoName = repo.getFull_name();
                }

                // The detail reads "<repo> # <number> opened by <login>", with a second "Status:
                // <state>" line only when the state is not blank. Example: repo "team/app", number
                // 12, login "dev1" and state "open" give "team/app # 12 opened by dev1" followed
                // by a newline and "Status: open".
                StringBuilder sb = new StringBuilder();
                sb.append(repoName);
                sb.append(" # ");
                sb.append(github.getNumber());
                sb.append(" opened by ");
                sb.append(github.getUser().getLogin());
                if (!(StringUtils.isBlank(github.getState()))) {
                    sb.append("\n");
                    sb.append("Status: ");
                    sb.append(github.getState());
                }

                githubHolder.detailView.setVisibility(View.VISIBLE);
                githubHolder.detailView.setText(sb.toString());
            } else if ("pullRequest".equals(type)) {
                githubHolder.typeView.setText("Pull Requests:");
                githubHolder.titleView.setText(github.getTitle());
                githubHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                        R.drawable.pull_request), null, null, null);

                String repoName = "";
                Github.RepoEntity repo = github.getRepo();
                if (repo != null) {
                    repoName = repo.getFull_name();
                }
                // Each length is taken right before or right after a ref is appended, so the spans
                // cover exactly the head ref and the base ref. Example: if the text up to "merge
                // " is 30 characters and the head ref is "feature" (7), the first span runs from
                // 30 to 37. "  into  " adds 8, so a base ref "main" is spanned from 45 to 49.
                StringBuilder sb = new StringBuilder();
                sb.append(repoName);
                sb.append(" # ");
                sb.append(github.getNumber());
                sb.append(" opened by ");
                sb.append(github.getUser().getLogin());
                sb.append("\n");
                sb.append("merge  ");
                int lengthFrom = sb.toString().length();
                sb.append(github.getHead().getRef());
                int lengthFromEnd = sb.toString().length();

                sb.append("  into  ");
                int lengthTo = sb.toString().length();
                sb.append(github.getBase().getRef());
                int lengthToEnd = sb.toString().length();
                SpannableString content = new SpannableString(sb.toString());

                content.setSpan(new ForegroundColorSpan(Color.rgb(20, 122, 166)),
                        lengthFrom, lengthFromEnd, 0);
                content.setSpan(new RelativeSizeSpan(0.85f), lengthFrom, lengthFromEnd, 0);

                content.setSpan(new ForegroundColorSpan(Color.rgb(20, 122, 166)),
                        lengthTo, lengthToEnd, 0);
                content.setSpan(new RelativeSizeSpan(0.85f), lengthTo, lengthToEnd, 0);

                githubHolder.detailView.setVisibility(View.VISIBLE);
                githubHolder.detailView.setText(content);
            } else if ("commit".equals(type)) {
                githubHolder.typeView.setText("Commits:");
                // Commits take their title from the commit message, and the detail line names the
                // committer rather than a Github user; otherwise the detail text has the same
                // shape as for issues.
                githubHolder.titleView.setText(github.getCommit().getMessage());
                githubHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                        R.drawable.commits), null, null, null);

                String repoName = "";
                Github.RepoEntity repo = github.getRepo();
                if (repo != null) {
                    repoName = repo.getFull_name();
                }
                StringBuilder sb = new StringBuilder();
                sb.append(repoName);
                sb.append(" # ");
                sb.append(github.getNumber());
                sb.append(" opened by ");
                sb.append(github.getCommit().getCommitter().getName());

                if (!(StringUtils.isBlank(github.getState()))) {
                    sb.append("\n");
                    sb.append("Status: ");
                    sb.append(github.getState());
                }
                githubHolder.detailView.setVisibility(View.VISIBLE);
                githubHolder.detailView.setText(sb.toString());
            }

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                githubHolder.dividerView.setVisibility(View.GONE);
            } else {
                githubHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof EvernoteHolder) {
            EvernoteHolder evernoteHolder = (EvernoteHolder) holder;
            Object data = link.getData();
            if (data != null && data instanceof Evernote) {
                Evernote evernote = (Evernote) data;
                // The ISO creation timestamp is parsed and shown as relative time. The content
                // text is set, but the view is then hidden, so only the title and date are
                // visible.
                Date date = DateKt.parseIsoDate(evernote.getCreated());
                evernoteHolder.titleView.setText(evernote.getTitle());
                evernoteHolder.contentView.setText(evernote.getContent());
                evernoteHolder.contentView.setVisibility(View.GONE);
                evernoteHolder.dateView.setText(DateFormatUtils.formatRelativeTime(context, date));
            }

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                evernoteHolder.dividerView.setVisibility(View.GONE);
            } else {
                evernoteHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof YinXiangHolder) {
            // Renders the same way as the Evernote branch, but a payload of another class returns
            // before the divider is updated.
            YinXiangHolder yinXiangHolder = (YinXiangHolder) holder;
            Object data = link.getData();
            if (data == null || !(data instanceof YinXiangBiJi)) {
                return;
            }
            YinXiangBiJi yinXiang = (YinXiangBiJi) data;
            Date date = DateKt.parseIsoDate(yinXiang.getCreated());
            yinXiangHolder.titleView.setText(yinXiang.getTitle());
            yinXiangHolder.contentView.setText(yinXiang.getContent());
            yinXiangHolder.contentView.setVisibility(View.GONE);
            yinXiangHolder.dateView.setText(DateFormatUtils.formatRelativeTime(context, date));

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                yinXiangHolder.dividerView.setVisibility(View.GONE);
            } else {
                yinXiangHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ProcessOnHolder) {
            ProcessOnHolder processOnHolder = (ProcessOnHolder) holder;
            Object data = link.getData();
            if (data instanceof ProcessOn) {
                ProcessOn processOn = (ProcessOn) data;
                // lastModify is parsed with the pattern yyyy-MM-dd HH:mm:ss. The creator view
                // shows the relative modification time only when the link has a creator and the
                // date parsed; otherwise it is set to an empty string, which clears any text from
                // a recycled row.
                Date date = DateFormatUtils.parseDate(processOn.getLastModify(), "yyyy-MM-dd HH:mm:ss");
                String creator = "";
                if (link.getCreator() != null && date != null) {
                    String dateString;
                    dateString = DateFormatUtils.formatRelativeTime(context, date);

                    creator = String.format(dateString);
                }
                processOnHolder.creatorView.setText(creator);
                ImageLoaderHelper.getImageLoader().displayImage(processOn.getThumb(),
                        processOnHolder.thumbView);
                processOnHolder.titleView.setText(processOn.getTitle());
            }
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                processOnHolder.dividerView.setVisibility(View.GONE);
            } else {
                processOnHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof JinshujuHolder) {
            JinshujuHolder jinshujuHolder = (JinshujuHolder) holder;
            Object data = link.getData();
            if (data instanceof Jinshuju) {
                Jinshuju jinshuju = (Jinshuju) data;
                Jinshuju.Entry entry = jinshuju.getEntry();
                // One holder, two looks. With a submitted entry, the form name becomes a 12 sp
                // grey caption above the serial number and the entry content. Without one, the
                // link title is shown alone at 16 sp and the serial and content views are
                // collapsed. Size, colour and visibility are set in both branches because the
                // holder may be recycled from the other look.
                if (entry != null) {
                    jinshujuHolder.titleView.setTextSize(12);
                    jinshujuHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_50));
                    jinshujuHolder.serialView.setVisibility(View.VISIBLE);
                    jinshujuHolder.contentView.setVisibility(View.VISIBLE);
                    // The serial number is turned into a string and substituted into the
                    // detail_serial_number format resource.
                    String serialNumber = String.format(context.getString(R.string.detail_serial_number),
                            String.valueOf(entry.getSerial_number()));
                    jinshujuHolder.serialView.setText(serialNumber);
                    jinshujuHolder.contentView.setText(entry.getContent());
                    jinshujuHolder.titleView.setText(jinshuju.getName());
                } else {
                    jinshujuHolder.titleView.setTextSize(16);
                    jinshujuHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22));
                    jinshujuHolder.serialView.setVisibility(View.GONE);
                    jinshujuHolder.contentView.setVisibility(View.GONE);
                    jinshujuHolder.titleView.setText(link.getTitle());
                }
                if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                    jinshujuHolder.dividerView.setVisibility(View.GONE);
                } else {
                    jinshujuHolder.dividerView.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof CollectionHolder) {
            CollectionHolder collectionHolder = (CollectionHolder) holder;
            Object data = link.getData();
            if (data instanceof com.lanvaza.model.Collection) {
                com.lanvaza.model.Collection collection = (com.lanvaza.model.Collection) data;
                // The project name comes from the link itself, not from the collection payload.
                Project project = link.getProject();
                if (project != null) {
                    collectionHolder.projectView.setText(project.getName());
                }
                // A non-blank RGBA colour string on the collection takes precedence; otherwise
                // IconResolver picks the folder icon from the collection.
                String workDirColorRGBA = collection.getWorkDirColorRGBA();
                if (!(StringUtils.isBlank(workDirColorRGBA))) {
                    collectionHolder.fileTypeView.setFolderInfo(workDirColorRGBA);
                } else {
                    collectionHolder.fileTypeView.setFolderInfo(IconResolver.getCollectionIcon(collection));
                }
                collectionHolder.titleView.setText(collection.getTitle());
            }
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                collectionHolder.dividerView.setVisibility(View.GONE);
            } else {
                collectionHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof StandardHolder) {
            StandardHolder standardHolder = (StandardHolder) holder;
            Object data = link.getData();
            if (data instanceof Standard) {
                Standard standard = (Standard) data;
                standardHolder.titleView.setText(standard.title);
                // Empty content collapses the content view; otherwise the view is made visible and
                // filled, which undoes a collapse left by a recycled row.
                if (StringUtils.isEmpty(standard.content)) {
                    standardHolder.contentView.setVisibility(View.GONE);
                } else {
                    standardHolder.contentView.setVisibility(View.VISIBLE);
                    standardHolder.contentView.setText(standard.content);
                }
            }

            // position + 1 < getItemCount() is the same integer test as position < getItemCount()
            // - 1 in the other branches.
            if (position + 1 < getItemCount() && getItemViewType(position + 1) == 0) {
                standardHolder.dividerView.setVisibility(View.GONE);
            } else {
                standardHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ZhihuHolder) {
            ZhihuHolder zhihuHolder = (ZhihuHolder) holder;
            Object data = link.getData();
            if (data instanceof Zhihu) {
                Zhihu zhihu = (Zhihu) data;
                // A missing or empty title is written as an empty string rather than hiding the
                // view, which clears text left by a recycled row.
                if (zhihu.getTitle() != null && !zhihu.getTitle().isEmpty()) {
                    zhihuHolder.titleView.setText(zhihu.getTitle());
                } else {
                    zhihuHolder.titleView.setText("");
                }

                if (zhihu.getContent() != null && !zhihu.getContent().isEmpty()) {
                    zhihuHolder.contentView.setVisibility(View.VISIBLE);
                    zhihuHolder.contentView.setText(zhihu.getContent());
                } else {
                    zhihuHolder.contentView.setVisibility(View.GONE);
                }
                // Only the two known sub-types set the type label. The sub-type is compared by
                // calling equals on the getter's result, so it must be non-null.
                if (zhihu.getSubType().equals("zhihu-question")) {
                    zhihuHolder.typeView.setText(R.string.integration_zhihu_question);
                } else if (zhihu.getSubType().equals("zhihu-article")) {
                    zhihuHolder.typeView.setText(R.string.integration_zhihu_article);
                }
                // The preview image is shown only for a non-empty URL and is collapsed otherwise.
                // ZhihuHolder has no divider view, so this branch sets no divider.
                if (zhihu.getImage() != null && zhihu.getImage().url != null && !zhihu.getImage().url.isEmpty()) {
                    zhihuHolder.imageView.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getImageLoader().displayImage(zhihu.getImage().url,
                            zhihuHolder.imageView);
                } else {
                    zhihuHolder.imageView.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof WechatHolder) {
            WechatHolder wechatHolder = (WechatHolder) holder;
            Object data = link.getData();
            if (data instanceof Wechat) {
                Wechat wechat = (Wechat) data;
                // Wechat rows follow the same rules as Zhihu rows: an empty title is blanked,
                // while empty content and a missing or empty image URL collapse their views.
                if (wechat.getTitle() != null && !wechat.getTitle().isEmpty()) {
                    wechatHolder.titleView.setText(wechat.getTitle());
                } else {
                    wechatHolder.titleView.setText("");
                }

                if (wechat.getContent() != null && !wechat.getContent().isEmpty()) {
                    wechatHolder.contentView.setVisibility(View.VISIBLE);
                    wechatHolder.contentView.setText(wechat.getContent());
                } else {
                    wechatHolder.contentView.setVisibility(View.GONE);
                }
                if (wechat.getImage() != null && wechat.getImage().url != null && !wechat.getImage().url.isEmpty()) {
                    wechatHolder.imageView.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getImageLoader().displayImage(wechat.getImage().url,
                            wechatHolder.imageView);
                } else {
                    wechatHolder.imageView.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof WebHolder) {
            WebHolder webHolder = (WebHolder) holder;
            Object data = link.getData();
            if (data instanceof Web) {
                Web web = (Web) data;
                // Unlike the Zhihu and Wechat rows, an empty web title collapses the title view
                // instead of blanking it.
                if (web.getTitle() != null && !web.getTitle().isEmpty()) {
                    webHolder.titleView.setText(web.getTitle());
                    webHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    webHolder.titleView.setVisibility(View.GONE);
                }

                if (web.getContent() != null && !web.getContent().isEmpty()) {
                    webHolder.contentView.setText(web.getContent());
                    webHolder.contentView.setVisibility(View.VISIBLE);
                } else {
                    webHolder.contentView.setVisibility(View.GONE);
                }
                // The thumb is first reset to the default html drawable and is replaced only if a
                // thumbnail URL exists, so a page without a thumbnail shows the default rather
                // than an icon from a recycled row.
                webHolder.thumbView.setImageResource(R.drawable.html);
                if (web.getThumbnailUrl() != null && !web.getThumbnailUrl().isEmpty()) {
                    ImageLoaderHelper.getImageLoader().displayImage(web.getThumbnailUrl(),
                            webHolder.thumbView);
                }
                webHolder.originUrlView.setText(web.getOriginUrl());
                if (web.getImage() != null && web.getImage().getUrl() != null &&
                        !web.getImage().getUrl().isEmpty()) {
                    webHolder.imageView.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getImageLoader().displayImage(web.getImage().getUrl(),
                            webHolder.imageView);
                } else {
                    webHolder.imageView.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof GitIntegrationHolder) {
            GitIntegrationHolder gitHolder = (GitIntegrationHolder) holder;
            Object data = link.getData();
            if (data instanceof GitIntegration) {
                GitIntegration entry = (GitIntegration) data;
                gitHolder.titleView.setText(entry.getTitle());
                // The date comes from the creation time of the integration record, not from the
                // git item itself, and is formatted by formatSmartDate with its boolean argument
                // set to true.
                gitHolder.dateView.setText(DateFormatUtils.formatSmartDate(entry.getIntegration().getCreated(), context, true));
                gitHolder.contentView.setText(entry.getContent());
            }

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                gitHolder.dividerView.setVisibility(View.GONE);
            } else {
                gitHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the views that plain and retweet rows share. created_at is parsed with a pattern of
     * weekday, month name, day, time, zone offset and year, and is shown as relative time. A
     * missing user blanks the name and shows the default avatar, and a user with a blank
     * large-avatar URL keeps the name but also gets the default avatar. Every view passed in is
     * written on each call.
     */
    private void bindWeiboCard(TextView timeView, ImageView avatarView, TextView nameView,
                               TextView textView, Weibo weibo) {
        Weibo.UserEntity userEntity = weibo.getUser();
        Date date = DateFormatUtils.parseDate(weibo.getCreated_at(),
                "EEE MMM dd HH:mm:ss ZZZ yyyy");
        timeView.setText(DateFormatUtils.formatRelativeTime(context, date));
        if (userEntity != null) {
            nameView.setText(userEntity.getName());
            String avatar = userEntity.getAvatar_large();
            if (!(StringUtils.isBlank(avatar))) {
                ImageUtils.showImage(avatar, avatarView);
            } else {
                avatarView.setImageResource(R.drawable.ic_avatar_large);
            }
        } else {
            nameView.setText("");
            avatarView.setImageResource(R.drawable.ic_avatar_large);
        }
        textView.setText(weibo.getText());
    }

    /**
     * Binds a work item into the task layout: the checkbox gets the work-item selector drawable
     * and the item's title goes in the content line.
     */
    private void bindAoneWorkItem(int position, TaskHolder taskHolder, ObjectLink.AoneWorkItem workItem) {
        taskHolder.checkBox.setButtonDrawable(R.drawable.workitem_aone_selector);
        taskHolder.contentView.setText(workItem.title);

        // The due date string is shown exactly as received; only its colour comes from parsing it
        // as yyyy-MM-dd and passing the result to getDateColor.
        if (workItem.dueDate != null) {
            taskHolder.dueDateView.setVisibility(View.VISIBLE);
            taskHolder.dueDateView.setText(workItem.dueDate);
            taskHolder.dueDateView.setTextColor(
                    DateFormatUtils.getDateColor(DateFormatUtils.parseDate(workItem.dueDate, "yyyy-MM-dd"), context)
            );
        } else {
            taskHolder.dueDateView.setVisibility(View.GONE);
        }

        // The project line starts from workItem.project and appends ", type" and ", status" when
        // each is present. Type "Req" maps to the ring label, "Bug" to the bug label and any other
        // value to the task label. Example: project "Core", type "Bug" and status "Open" give
        // "Core, <bug label>, Open"; with type and status null the line is just "Core". The
        // StringBuilder needs a non-null project string.
        StringBuilder sb = new StringBuilder(workItem.project);

        if (workItem.type != null) {
            String workItemType;
            if ("Req".equals(workItem.type)) {
                workItemType = context.getString(R.string.aone_workitem_type_ring);
            } else {
                workItemType = "Bug".equals(workItem.type) ?
                        context.getString(R.string.aone_workitem_type_bug) : context.getString(R.string.aone_workitem_type_task);
            }

            sb.append(", ").append(workItemType);
        }

        if (workItem.status != null) {
            sb.append(", ").append(workItem.status);
        }

        taskHolder.titleView.setText(sb);

        ImageUtils.displayAvatar(workItem.avatar, taskHolder.avatarView);

        updateDividerVisibility(position, taskHolder);
    }

    /**
     * Fills a TaskHolder from a Task together with details carried by the link: the scenario
     * config, task list and stage.
     */
    private void bindTask(int position, ObjectLink link, TaskHolder taskHolder, Task task) {

        Project project = task.getProject();
        if (project != null) {
            taskHolder.titleView.setVisibility(View.VISIBLE);
            // The project line is the project name, then the scenario config name or, when there
            // is none, the task list title, then the stage name. Example: project "Web", no
            // scenario config, task list "Backlog" and stage "Doing" give "Web, Backlog, Doing"; a
            // scenario config named "Bug" would replace "Backlog".
            StringBuilder sb = new StringBuilder(project.getName());
            if (link.getScenarioFieldConfig() != null) {
                sb.append(", ").append(link.getScenarioFieldConfig().getName());
            } else if (link.getTaskList() != null) {
                sb.append(", ").append(link.getTaskList().getTitle());
            }
            if (link.getStage() != null) {
                sb.append(", ").append(link.getStage().getName());
            }
            taskHolder.titleView.setText(sb);
            // The readable id is shown only when the project has a prefix, e.g. prefix "WEB" and
            // unique id 42 give "WEB-42".
            if (StringUtils.isBlank(project.getUniqueIdPrefix())) {
                taskHolder.prefixView.setVisibility(View.GONE);
            } else {
                taskHolder.prefixView.setVisibility(View.VISIBLE);
                taskHolder.prefixView.setText(project.getUniqueIdPrefix() + "-" + task.getUniqueId());
            }
        } else {
            taskHolder.titleView.setVisibility(View.GONE);
        }

        // The checked state is set from isDone on every bind, overwriting whatever a recycled row
        // showed.
        taskHolder.checkBox.setChecked(task.isDone());
        taskHolder.contentView.setText(task.getContent());


        SimpleUser executor = task.getExecutor();

        if (executor != null) {
            ImageUtils.showImage(executor.getAvatarUrl(), taskHolder.avatarView);
        } else {
            taskHolder.avatarView.setImageResource(R.drawable.ic_avatar_large);
        }

        // formatSmartDate turns the due date into display text. A blank result hides the view, and
        // only a non-blank result sets the colour from getDateColor and the text.
        String dueDate = DateFormatUtils.formatSmartDate(task.getDueDate(), context, true);
        if (StringUtils.isBlank(dueDate)) {
            taskHolder.dueDateView.setVisibility(View.GONE);
        } else {
            taskHolder.dueDateView.setVisibility(View.VISIBLE);
            taskHolder.dueDateView.setTextColor(DateFormatUtils.getDateColor(task.getDueDate(), context));
            taskHolder.dueDateView.setText(dueDate);
        }
        updateDividerVisibility(position, taskHolder);
    }

    /**
     * Applies a looked-up project to an entry row, showing its name or collapsing the label when
     * the project is null. It is declared to throw Exception, and its only caller is the
     * subscriber lambda in onBindViewHolder.
     */
    private static void bindEntryProject(EntryHolder entryHolder, Project project) throws Exception {
        if (project != null) {
            entryHolder.projectView.setVisibility(View.VISIBLE);
            entryHolder.projectView.setText(project.getName());
        } else {
            entryHolder.projectView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs a failed project lookup under TAG and does nothing else, so the rest of the entry row
     * stays as bound.
     */
    private static void logProjectQueryError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, "query project form db failed", throwable);

    }

    /**
     * Reads the Weibo payload straight from the backing list at position, without getLink's bounds
     * check, and casts it unconditionally, so it expects a position whose link resolveViewType
     * classified as 6 or 7. For a RetweetedWeiboHolder the retweeted status is non-null, because
     * type 7 is chosen only in that case.
     */
    public void bindWeiboHolder(RecyclerView.ViewHolder holder, int position) {
        Weibo weibo = (Weibo) links.get(position).getData();
        Weibo.RetweetedStatusEntity retweetedStatus = weibo.getRetweeted_status();

        if (holder instanceof RetweetedWeiboHolder) {
            RetweetedWeiboHolder retweetedWeiboHolder = (RetweetedWeiboHolder) holder;
            bindWeiboCard(retweetedWeiboHolder.timeView, retweetedWeiboHolder.avatarView,
                    retweetedWeiboHolder.nameView, retweetedWeiboHolder.textView,
                    weibo);
            retweetedWeiboHolder.retweetedTextView.setText(retweetedStatus.getText());

            // Retweeted rows, like plain rows below, show the picture hint only when the picture
            // list is non-empty.
            if (weibo.getRetweeted_status().getPic_urls() != null && weibo.getRetweeted_status().getPic_urls().size() > 0) {
                retweetedWeiboHolder.picHintView.setVisibility(View.VISIBLE);
                retweetedWeiboHolder.picHintView.setText("pic.weibo.com/" + weibo.getRetweeted_status().getId());
            } else {
                retweetedWeiboHolder.picHintView.setVisibility(View.GONE);
            }
            // The retweeted author's name is shown with a leading @ sign.
            retweetedWeiboHolder.retweetedUserView.setText("@" + weibo.getRetweeted_status().getUser().getName());

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                retweetedWeiboHolder.dividerView.setVisibility(View.GONE);
            } else {
                retweetedWeiboHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof WeiboHolder) {
            WeiboHolder weiboHolder = (WeiboHolder) holder;
            bindWeiboCard(weiboHolder.timeView, weiboHolder.avatarView,
                    weiboHolder.nameView, weiboHolder.textView,
                    weibo);
            // Plain posts show a picture hint, built from a fixed prefix and the post id, only
            // when the post lists at least one picture URL.
            if (weibo.getPic_urls() != null && weibo.getPic_urls().size() > 0) {
                weiboHolder.picView.setVisibility(View.VISIBLE);
                weiboHolder.picView.setText("pic.weibo.com/" + weibo.getId());
            } else {
                weiboHolder.picView.setVisibility(View.GONE);
            }

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 0) {
                weiboHolder.dividerView.setVisibility(View.GONE);
            } else {
                weiboHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    // Hides the divider when the next row is a section title.
    private void updateDividerVisibility(int position, TaskHolder taskHolder) {
        // Used by both task binders; the other branches write the same test inline.
        if (position < getItemCount() -1 && getItemViewType(position + 1) == 0) {
            taskHolder.dividerView.setVisibility(View.GONE);
        } else {
            taskHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the contents of the existing list rather than the list itself, and a null argument
     * leaves the adapter empty. Items keep the collection's iteration order, which becomes the row
     * order, and the whole list is redrawn.
     */
    public void replaceLinks(Collection<ObjectLink> newLinks) {
        this.links.clear();
        if (newLinks != null) {
            this.links.addAll(newLinks);
        }
        notifyDataSetChanged();
    }

    /**
     * Bounds-checked access: any position below 0, or at or past the size, returns null instead of
     * throwing. Click handlers and onBindViewHolder rely on this; for example, getLink(-1) for
     * RecyclerView.NO_POSITION yields null.
     */
    public ObjectLink getLink(int position) {
        if (position < 0 || position >= links.size()) {
            return null;
        }
        return links.get(position);
    }

    /**
     * Counts every link, section titles and hidden-link stacks included, since each one becomes a
     * row.
     */
    @Override
    public int getItemCount() {
        return links.size();
    }

    /**
     * Holds the views of a file row. The constructor wires the row's click handlers through the
     * ItemClickListener before any binding.
     */
    static class WorkHolder extends RecyclerView.ViewHolder {

        TextView projectView;
        FileTypeView fileTypeView;
        TextView nameView;
        View dividerView;

        public WorkHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            fileTypeView = itemView.findViewById(R.id.fileTypeView);
            nameView = itemView.findViewById(R.id.tvNameRelated);
            projectView = itemView.findViewById(R.id.projectView);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    static class TestCaseHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView projectView;
        ImageView avatarView;
        View dividerView;

        public TestCaseHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            projectView = itemView.findViewById(R.id.tv_project);
            titleView = itemView.findViewById(R.id.testcase_title);
            avatarView = itemView.findViewById(R.id.testcase_avatar);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * Shared by task and work-item rows. titleView, looked up under tv_project, is the project
     * line and contentView is the task text. The checkbox shows completion for tasks and gets a
     * different button drawable for work items.
     */
    static class TaskHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        CheckBox checkBox;
        TextView contentView;
        TextView dueDateView;
        TextView prefixView;
        ImageView avatarView;
        View dividerView;

        public TaskHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_project);
            checkBox = itemView.findViewById(R.id.checkbox);
            contentView = itemView.findViewById(R.id.contentView);
            dueDateView = itemView.findViewById(R.id.dueDateView);
            prefixView = itemView.findViewById(R.id.prefixView);
            avatarView = itemView.findViewById(R.id.avatar);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    static class PostHolder extends RecyclerView.ViewHolder {
        TextView projectView;
        TextView titleView;
        TextView contentView;
        View dividerView;

        public PostHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            projectView = itemView.findViewById(R.id.post_project);
            titleView = itemView.findViewById(R.id.post_title);
            contentView = itemView.findViewById(R.id.tvDescription);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * startDateView and endDateView together show the event's range in the same-day or multi-day
     * arrangement chosen in onBindViewHolder.
     */
    static class EventHolder extends RecyclerView.ViewHolder {
        TextView projectView;
        TextView startDateView;
        TextView endDateView;
        TextView titleView;

        View dividerView;

        public EventHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            projectView = itemView.findViewById(R.id.tv_project);
            titleView = itemView.findViewById(R.id.event_title);
            startDateView = itemView.findViewById(R.id.tv_start_date);
            endDateView = itemView.findViewById(R.id.tv_end_date);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * projectView is filled later than the other views, by the asynchronous project lookup.
     */
    static class EntryHolder extends RecyclerView.ViewHolder {
        TextView projectView;
        TextView contentView;
        TextView amountView;
        View dividerView;

        public EntryHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            projectView = itemView.findViewById(R.id.tv_project);
            contentView = itemView.findViewById(R.id.entry_content);
            amountView = itemView.findViewById(R.id.tv_amount);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * Row for a stack of links that are not shown one by one. It displays only a count and a type
     * label and has no click handling.
     */
    static class HiddenLinksHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HiddenLinksHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(butterknife.R.id.title);
        }

        /**
         * Maps seven linked types to their label strings. Every other type, including the
         * integration kinds, gives an empty string, which bindCount still puts into the template.
         */
        private String getTypeLabel(Context context, ObjectLink.ObjectLinkType type) {
            String result = "";
            switch (type) {
                case task:
                    result = context.getString(R.string.task);
                    break;
                case work:
                    result = context.getString(R.string.file);
                    break;
                case post:
                    result = context.getString(R.string.post);
                    break;
                case event:
                    result = context.getString(R.string.event);
                    break;
                case entry:
                    result = context.getString(R.string.entry);
                    break;
                case collection:
                    result = context.getString(R.string.repo);
                    break;
                case testcase:
                    result = context.getString(R.string.settingprojectsitem_task_test);
                    break;
                default:
                    break;
            }
            return result;
        }

        /**
         * Fills the more_hidden_links_format template with the count and then the type label, so
         * the template must take an integer argument first and a string second. Example: three
         * hidden tasks fill it with 3 and the task label.
         */
        public void bindCount(Context context, int hiddenCount, ObjectLink.ObjectLinkType type) {
            String template = context.getString(R.string.more_hidden_links_format);
            titleView.setText(String.format(
                            template,
                            hiddenCount,
                            getTypeLabel(context, type)
                    )
            );
        }
    }

    /**
     * Section header row; only its text is set, and it comes from the LinkTitle payload.
     */
    static class LinkTitleHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public LinkTitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(butterknife.R.id.text);
        }
    }

    /**
     * Plain post row; picView shows the picture hint as text, not as an image.
     */
    public static class WeiboHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        ImageView avatarView;
        TextView nameView;
        TextView textView;
        TextView picView;
        View dividerView;

        public WeiboHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            timeView = itemView.findViewById(R.id.weibo_time);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            textView = itemView.findViewById(R.id.linked_weibo_text);
            picView = itemView.findViewById(R.id.linked_weibo_pic);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * Adds views for the quoted post's text, author and picture hint to the plain-post views. The
     * first four fields are filled by bindWeiboCard exactly as for WeiboHolder.
     */
    public static class RetweetedWeiboHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        ImageView avatarView;
        TextView nameView;
        TextView textView;
        TextView retweetedTextView;
        TextView picHintView;
        TextView retweetedUserView;
        View dividerView;

        public RetweetedWeiboHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            timeView = itemView.findViewById(R.id.weibo_time);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            textView = itemView.findViewById(R.id.linked_weibo_text);
            retweetedTextView = itemView.findViewById(R.id.retweeted_text);
            picHintView = itemView.findViewById(R.id.linked_weibo_pic);
            retweetedUserView = itemView.findViewById(R.id.retweeted_user);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * typeView shows the kind label, such as "Issues:", titleView the branch, issue, pull request
     * or commit title with an icon on its left, and detailView the extra lines.
     */
    public static class GithubHolder extends RecyclerView.ViewHolder {
        TextView typeView;
        TextView titleView;
        TextView detailView;
        View iconView;
        View dividerView;

        public GithubHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tv_type);
            titleView = itemView.findViewById(R.id.github_title);
            detailView = itemView.findViewById(R.id.linked_github_text);
            iconView = itemView.findViewById(R.id.iv_icon);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * creatorView shows the relative last-modified time and thumbView the image loaded from the
     * ProcessOn thumb URL.
     */
    public static class ProcessOnHolder extends RecyclerView.ViewHolder {
        TextView creatorView;
        TextView titleView;
        ImageView thumbView;
        View dividerView;

        public ProcessOnHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            creatorView = itemView.findViewById(butterknife.R.id.title);
            thumbView = itemView.findViewById(R.id.linkableAttachmentView);
            titleView = itemView.findViewById(R.id.objectLinkTitle);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * Within the note layout, dateView is found under the weibo_time id.
     */
    public static class EvernoteHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView dateView;
        View dividerView;

        public EvernoteHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.note_title);
            contentView = itemView.findViewById(R.id.note_content);
            dateView = itemView.findViewById(R.id.weibo_time);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * Makes the same view lookups as EvernoteHolder, since both are inflated from
     * linked_item_evernote. A separate class lets onBindViewHolder route YinXiangBiJi data to its
     * own branch.
     */
    public static class YinXiangHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView dateView;
        View dividerView;

        public YinXiangHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.note_title);
            contentView = itemView.findViewById(R.id.note_content);
            dateView = itemView.findViewById(R.id.weibo_time);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }


    public static class GitIntegrationHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView dateView;
        View dividerView;

        public GitIntegrationHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            dateView = itemView.findViewById(R.id.tvDate);
            contentView = itemView.findViewById(R.id.tv_detail);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * serialView and contentView are visible only for links that carry a submitted entry.
     */
    public static class JinshujuHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView serialView;
        TextView contentView;
        View dividerView;

        public JinshujuHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(butterknife.R.id.title);
            serialView = itemView.findViewById(R.id.serial);
            contentView = itemView.findViewById(com.mobile.auth.R.id.content);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * fileTypeView shows a folder, either coloured from the collection's RGBA string or with an
     * icon chosen for it.
     */
    static class CollectionHolder extends RecyclerView.ViewHolder {
        TextView projectView;
        TextView titleView;
        FileTypeView fileTypeView;
        View dividerView;


        CollectionHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            projectView = itemView.findViewById(R.id.tvProject);
            titleView = itemView.findViewById(R.id.collection_title);
            fileTypeView = itemView.findViewById(R.id.collection_icon);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * Used for both standard and thoughts rows; contentView collapses when the content is empty.
     */
    public static class StandardHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        View dividerView;

        public StandardHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            dividerView = itemView.findViewById(R.id.divider);
            listener.bind(this);
        }
    }

    /**
     * Has no divider view, so onBindViewHolder sets no divider for these rows.
     */
    public static class ZhihuHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView typeView;
        TextView contentView;
        ImageView imageView;

        public ZhihuHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            typeView = itemView.findViewById(R.id.type);
            contentView = itemView.findViewById(R.id.tv_detail);
            imageView = itemView.findViewById(R.id.imageView);
            listener.bind(this);
        }
    }

    public static class WechatHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        ImageView imageView;

        public WechatHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(butterknife.R.id.title);
            contentView = itemView.findViewById(com.mobile.auth.R.id.content);
            imageView = itemView.findViewById(R.id.imageView);
            listener.bind(this);
        }
    }

    /**
     * thumbView holds the site icon, which is the default html drawable unless a thumbnail URL is
     * given, and imageView holds an optional preview image.
     */
    public static class WebHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView originUrlView;
        ImageView thumbView;
        ImageView imageView;

        public WebHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            contentView = itemView.findViewById(R.id.tv_detail);
            originUrlView = itemView.findViewById(R.id.originUrlView);
            thumbView = itemView.findViewById(R.id.iv_favicon);
            imageView = itemView.findViewById(R.id.imageView);
            listener.bind(this);
        }
    }

    /**
     * Turns view click events on a holder's row into position callbacks. Each anonymous subclass
     * in onCreateViewHolder decides how a position is passed on to LinkActionListener.
     */
    private abstract static class ItemClickListener {

        public abstract void onItemClicked(int position);

        public abstract void onItemLongClicked(int position);

        /**
         * Returning true consumes the long press, so no normal click follows when the finger
         * lifts. A long press therefore calls only onItemLongClicked for the row.
         */
        private boolean onViewLongClicked(RecyclerView.ViewHolder holder, View view) {
            onItemLongClicked(holder.getAdapterPosition());
            return true;
        }

        /**
         * The position is read at tap time with getAdapterPosition, so a tap after insertions or
         * removals maps to the row's current index, or to NO_POSITION (-1) while the row is being
         * removed.
         */
        private void onViewClicked(RecyclerView.ViewHolder holder, View view) {
            onItemClicked(holder.getAdapterPosition());
        }

        /**
         * Called once per holder, from its constructor. The lambdas capture the holder rather than
         * a position, so one holder serves every row it is recycled into.
         */
        public void bind(final RecyclerView.ViewHolder holder) {
            holder.itemView.setOnClickListener(view -> onViewClicked(holder, view));
            holder.itemView.setOnLongClickListener(view -> onViewLongClicked(holder, view));
        }
    }
}
