/*
 * Shows a mixed list of linked objects in a RecyclerView, with one row style for each kind of
 * link: tasks, files, posts, events, entries, Weibo, GitHub, note services, forms, folders, web
 * pages and more. getItemViewType turns each ObjectLink into an int view type. onCreateViewHolder
 * inflates the matching layout and attaches click callbacks. onBindViewHolder copies the link's
 * data into the holder's views. The adapter owns its backing list, which setLinks replaces and
 * removeLink trims, and both ask for a full redraw. Taps and long presses go through
 * ItemClickListener, which reads the holder's position when the touch happens and reports it to
 * LinkActionListener.
 */
package com.lanvaza.lanvaza.finder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.EventLogic;
import com.lanvaza.logic.ProjectLogic;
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
import app.image2.ImageLoaderFactory;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.finder.viewmodel.HiddenLinksStack;
import com.lanvaza.lanvaza.finder.viewmodel.LinkTypeTitle;
import com.lanvaza.lanvaza.util.FolderInfoUtils;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

/**
 * Holds ObjectLink rows. Title rows and folded "hidden links" rows sit in the same list as real
 * links and are told apart by their runtime class before the linked-type string is looked at. Most
 * bind branches also check the type of the row after them to decide whether to draw a divider, so
 * binding a row depends on its neighbour as well as its own data.
 */
public class LinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Logging tag, used only when the project lookup for an entry row fails.
     */
    private static final String TAG = LinksAdapter.class.getSimpleName();
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder. Each value
     * only has to differ from the others. The same id must never stand for two holder classes, or
     * RecyclerView would hand a holder of the wrong class to a row.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_TASK = 1;
    private static final int TYPE_WORK = 2;
    private static final int TYPE_POST = 3;
    private static final int TYPE_EVENT = 4;
    private static final int TYPE_ENTRY = 5;
    private static final int TYPE_WEIBO = 6;
    private static final int TYPE_RETWEETED_WEIBO = 7;
    private static final int TYPE_GITHUB = 9;
    private static final int TYPE_GIT_INTEGRATION = 10;
    private static final int TYPE_EVERNOTE = 11;
    private static final int TYPE_PROCESSON = 12;
    private static final int TYPE_YINXIANG = 13;
    private static final int TYPE_JINSHUJU = 14;
    // 收藏
    private static final int TYPE_FOLDER = 15;
    // 规范
    private static final int TYPE_STANDARD = 16;
    // 折叠
    private static final int TYPE_HIDDEN = 17;
    // 测试用例
    private static final int TYPE_TESTCASE = 18;
    // 知乎
    private static final int TYPE_ZHIHU = 19;
    // 微信
    private static final int TYPE_WECHAT = 20;
    // web
    private static final int TYPE_WEB = 21;
    /**
     * Thoughts rows have their own id and layout but reuse StandardViewHolder and the standard tap
     * callback, so they are bound by the standard branch of onBindViewHolder.
     */
    private static final int TYPE_THOUGHTS = 22;
    /**
     * Work-item rows get their own id but share the task layout and LinkTaskHolder.
     * onBindViewHolder tells the two apart by the class of the link's data.
     */
    private static final int TYPE_AONE_WORK_ITEM = 23;

    /**
     * Used to inflate nothing but to resolve strings, colors and drawables while binding; taken
     * once in the constructor and kept for the adapter's lifetime.
     */
    private Context context;
    /**
     * Receiver for row clicks. It may be null, and every callback checks for that before calling
     * it, so an adapter built without a listener just ignores touches.
     */
    private LinkActionListener listener;
    /**
     * The adapter's own copy of the rows. Positions given to the listener and used by getLink
     * index into this list, so a position read before a change to the list may point at another
     * row afterwards.
     */
    private ArrayList<ObjectLink> links;
    /**
     * Created once from the context's inflater service and reused by every onCreateViewHolder
     * call.
     */
    private LayoutInflater inflater;
    /**
     * Runs the database lookup that gives entry rows their project name; one instance is created
     * per adapter.
     */
    private ProjectLogic projectLogic;

    /**
     * Checks the two synthetic row classes first: a HiddenLinksStack or LinkTypeTitle can carry
     * any linked-type string, and without these checks it would be drawn as an ordinary row of
     * that type.
     */
    @Override
    public int getItemViewType(int position) {
        // getLink gives null for an out-of-range position, and that null is passed on to
        // getTypeForLink, which handles it.
        ObjectLink link = getLink(position);
        if (link instanceof HiddenLinksStack) {
            return TYPE_HIDDEN;
        } else if (link instanceof LinkTypeTitle) {
            return TYPE_TITLE;
        } else {
            return getTypeForLink(link);
        }
    }

    /**
     * Maps the linked-type string to a view-type id through ObjectLink.ObjectLinkType.fromString.
     * Any type without its own case falls to the default and is drawn as a title row.
     */
    private int getTypeForLink(ObjectLink link) {
        // A null link is passed to fromString as a null type string instead of being dereferenced
        // here.
        switch (ObjectLink.ObjectLinkType.fromString(link != null ? link.getLinkedType() : null)) {
            case task:
                return TYPE_TASK;
            case aoneworkitem:
                return TYPE_AONE_WORK_ITEM;
            case work:
                return TYPE_WORK;
            case post:
                return TYPE_POST;
            case event:
                return TYPE_EVENT;
            case entry:
                return TYPE_ENTRY;
            // One Weibo type string gives two layouts. If the data is a Weibo whose retweeted
            // status is set, the row uses the retweet layout, which has extra views for the
            // original post and its author. Otherwise it uses the plain layout. bindWeiboHolder
            // relies on this split when it reads the retweeted status without checking it.
            case weibo:
                if (link != null && link.getData() != null
                        && link.getData() instanceof Weibo
                        && ((Weibo) link.getData()).getRetweeted_status() != null) {
                    return TYPE_RETWEETED_WEIBO;
                } else {
                    return TYPE_WEIBO;
                }
            case github:
                return TYPE_GITHUB;
            case gitintegration:
                return TYPE_GIT_INTEGRATION;
            case evernote:
                return TYPE_EVERNOTE;
            case processon:
                return TYPE_PROCESSON;
            case yinxiang:
                return TYPE_YINXIANG;
            case jinshuju:
                return TYPE_JINSHUJU;
            case collection:
                return TYPE_FOLDER;
            case standard:
                return TYPE_STANDARD;
            case testcase:
                return TYPE_TESTCASE;
            case zhihu:
                return TYPE_ZHIHU;
            case wechat:
                return TYPE_WECHAT;
            case web:
                return TYPE_WEB;
            case thoughts:
                return TYPE_THOUGHTS;
            // Unknown or missing types become TYPE_TITLE, which binds through LinkTitleHolder.
            // That branch only writes text when the data is a LinkTitle, so such a row shows
            // whatever the header layout holds.
            default:
                return TYPE_TITLE;
        }
    }

    /**
     * Replaces the whole list and redraws everything. A null collection just empties the list. The
     * incoming items are copied into the adapter's own list, so later changes to the caller's
     * collection are not seen until setLinks is called again.
     */
    public void setLinks(Collection<ObjectLink> links) {
        this.links.clear();
        if (links != null) {
            this.links.addAll(links);
        }
        // A full notify is used instead of range notifications, so RecyclerView rebinds every
        // visible row and runs no item animations.
        notifyDataSetChanged();
    }

    /**
     * Removes the first link whose id equals linkId and redraws the list. A blank id or an id that
     * is not found leaves the list untouched and does not notify.
     */
    public void removeLink(String linkId) {
        if (StringUtils.isBlank(linkId)) {
            return;
        }
        // An explicit Iterator is used so the match can be removed while looping without a
        // ConcurrentModificationException.
        for (Iterator<ObjectLink> iterator = links.iterator(); iterator.hasNext();) {
            ObjectLink objectLink = iterator.next();
            if (linkId.equals(objectLink.get_id())) {
                iterator.remove();
                // The loop stops after the first match. If the same id is in the list twice, only
                // the earlier copy is removed by one call.
                notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Builds a holder for the view type chosen by getItemViewType. For every clickable type it
     * also builds an ItemClickListener that routes touches to the matching LinkActionListener
     * method. In every case a long press resolves the link with getLink and calls onLinkClick.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            // Title rows have no click handling and get a holder that only binds text.
            case TYPE_TITLE:
                // Inflating with the parent but attachToRoot false gives the row the parent's
                // layout params, while RecyclerView still attaches the view itself.
                itemView = inflater.inflate(R.layout.item_header, parent, false);
                return new LinkTitleHolder(itemView);
            // Work items fall through to the task case and get the same layout, holder and
            // callbacks.
            case TYPE_AONE_WORK_ITEM:
            case TYPE_TASK:
                itemView = inflater.inflate(R.layout.item_link_task, parent, false);
                // Each callback turns the position into a link through getLink at the moment of
                // the touch. If the holder was already detached, its position is -1, so the
                // listener receives null instead of an out-of-range error.
                return new LinkTaskHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(adapterPosition));
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_WORK:
                itemView = inflater.inflate(R.layout.item_link_work, parent, false);
                return new LinkWorkHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(adapterPosition));
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_POST:
                itemView = inflater.inflate(R.layout.item_link_post, parent, false);
                return new LinkPostHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(adapterPosition));
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_EVENT:
                itemView = inflater.inflate(R.layout.item_link_event, parent, false);
                return new LinkEventHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(adapterPosition));
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_ENTRY:
                itemView = inflater.inflate(R.layout.item_link_entry, parent, false);
                return new LinkEntryHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(adapterPosition));
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            // Plain and retweeted Weibo rows send a tap to the listener as a bare position, not as
            // a resolved link, so the listener must look the row up itself.
            case TYPE_WEIBO:
                itemView = inflater.inflate(R.layout.item_weibo, parent, false);
                return new WeiboViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onItemClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_RETWEETED_WEIBO:
                itemView = inflater.inflate(R.layout.item_retweeted_weibo, parent, false);
                return new RetweetedWeiboViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onItemClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_GITHUB:
                itemView = inflater.inflate(R.layout.item_github, parent, false);
                return new GithubViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onItemLongClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            // From here on, each integration type has its own position-based tap method on the
            // listener. A long press still goes through getLink to onLinkClick, as in every other
            // case.
            case TYPE_GIT_INTEGRATION:
                itemView = inflater.inflate(R.layout.item_gitintegration, parent, false);
                return new GitIntegrationViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onGitIntegrationClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_EVERNOTE:
                itemView = inflater.inflate(R.layout.item_link_evernote, parent, false);
                return new EverNoteViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onEvernoteClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_PROCESSON:
                itemView = inflater.inflate(R.layout.item_link_processon, parent, false);
                return new ProcessOnViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onProcessOnClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            // Yinxiang rows reuse the Evernote layout, so YinXiangViewHolder binds the same view
            // ids as EverNoteViewHolder but has its own tap callback.
            case TYPE_YINXIANG:
                itemView = inflater.inflate(R.layout.item_link_evernote, parent, false);
                return new YinXiangViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onYinxiangClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });

            case TYPE_JINSHUJU:
                itemView = inflater.inflate(R.layout.item_link_jinshuju, parent, false);
                return new JinshujuViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onJinshujuClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });

            case TYPE_FOLDER:
                itemView = inflater.inflate(R.layout.item_link_folder, parent, false);
                return new CollectionViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onCollectionClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_STANDARD:
                itemView = inflater.inflate(R.layout.item_link_standard, parent, false);
                return new StandardViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onStandardClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            // The folded-links row gets no click callbacks, so touching it does nothing through
            // this adapter.
            case TYPE_HIDDEN:
                itemView = inflater.inflate(R.layout.item_link_hidden, parent, false);
                return new LinkHiddenHolder(itemView);
            case TYPE_TESTCASE:
                itemView = inflater.inflate(R.layout.item_link_testcase, parent, false);
                return new LinkTestcaseHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkLongClick(getLink(adapterPosition));
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_ZHIHU:
                itemView = inflater.inflate(R.layout.item_zhihu, parent, false);
                return new ZhihuViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onZhihuClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_WECHAT:
                itemView = inflater.inflate(R.layout.item_wechat, parent, false);
                return new WechatViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onWechatClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            case TYPE_WEB:
                itemView = inflater.inflate(R.layout.item_link_web, parent, false);
                return new WebViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onWebClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            // Thoughts rows inflate their own layout but are bound as StandardViewHolder. That
            // layout must therefore provide every id StandardViewHolder binds, including the title
            // id taken from the other R class.
            case TYPE_THOUGHTS:
                itemView = inflater.inflate(R.layout.item_link_thoughts, parent, false);
                return new StandardViewHolder(itemView, new ItemClickListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onStandardClick(adapterPosition);
                        }
                    }

                    @Override
                    public void onItemLongClick(int adapterPosition) {
                        if (listener != null) {
                            listener.onLinkClick(getLink(adapterPosition));
                        }
                    }
                });
            default:
                return null;
        }
    }

    /**
     * Fills a holder from the link at its position. Branches are chosen by holder class, not by
     * view type, and order matters: a subclass checked after its parent would never be reached.
     * Each branch that finds data of the wrong class returns early, leaving the recycled views
     * showing whatever an earlier row put there.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read by position from the adapter's own list, so it reflects the current contents even
        // if the holder was built for an earlier row.
        final ObjectLink link = getLink(position);
        // A null link, from an out-of-range position, leaves the holder as it is.
        if (link == null) {
            return;
        }
        if (holder instanceof LinkHiddenHolder) {
            final LinkHiddenHolder linkHiddenHolder = (LinkHiddenHolder) holder;
            final HiddenLinksStack typeMap = (HiddenLinksStack) link;
            // The folded row shows how many links are hidden and the plural name of their linked
            // type, both read from the HiddenLinksStack itself.
            linkHiddenHolder.bind(context, typeMap.size, ObjectLink.ObjectLinkType.fromString(typeMap.getLinkedType()));
        } else if (holder instanceof LinkTitleHolder) {
            final LinkTitleHolder linkTitleHolder = (LinkTitleHolder) holder;
            Object data = link.getData();
            if (!(data instanceof LinkTitle)) {
                return;
            }
            LinkTitle linkTitle = (LinkTitle) data;
            linkTitleHolder.text.setText(linkTitle.getTitle());
        } else if (holder instanceof LinkTaskHolder) {
            final LinkTaskHolder linkTaskHolder = (LinkTaskHolder) holder;
            Object data = link.getData();
            // Task and work-item rows share a holder, so the data class picks the binder. Data of
            // any other class leaves the row as it was recycled.
            if (data instanceof ObjectLink.AoneWorkItem) {
                bindAoneWorkItem(position, linkTaskHolder, (ObjectLink.AoneWorkItem) data);
            } else if (data instanceof Task) {
                Task task = (Task) data;
                bindTask(position, link, linkTaskHolder, task);
            }
        } else if (holder instanceof LinkTestcaseHolder) {
            final LinkTestcaseHolder linkTestcaseHolder = (LinkTestcaseHolder) holder;
            Object data = link.getData();
            if (!(data instanceof TestCase)) {
                return;
            }
            final TestCase testCase = (TestCase) data;
            Project project = testCase.getProject();
            // Project name is shown when the test case has a project and hidden otherwise. Both
            // branches set visibility, so a recycled row never keeps a stale name.
            if (null != project) {
                linkTestcaseHolder.projectName.setVisibility(View.VISIBLE);
                linkTestcaseHolder.projectName.setText(project.getName());
            } else {
                linkTestcaseHolder.projectName.setVisibility(View.GONE);
            }
            linkTestcaseHolder.content.setText(testCase.getTitle());
            // No executor falls back to the default large avatar, which also clears the picture
            // from a recycled row.
            SimpleUser executor = testCase.getExecutor();
            if (executor != null) {
                ImageLoader2.loadAvatar(executor.getAvatarUrl(), linkTestcaseHolder.avatar);
            } else {
                linkTestcaseHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            }
            // Hides the divider when the next row is a title, so a section's last row does not
            // draw a line right above the next header. The position check keeps the last row out
            // of the lookahead, and the last row always shows its divider. For rows [task, title,
            // task], the first task hides its divider and the last one shows it.
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                linkTestcaseHolder.divider.setVisibility(View.GONE);
            } else {
                linkTestcaseHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof LinkWorkHolder) {
            final LinkWorkHolder linkWorkHolder = (LinkWorkHolder) holder;
            Object data = link.getData();
            if (!(data instanceof Work)) {
                return;
            }
            Work work = (Work) data;
            Project project = work.getProject();
            if (null != project) {
                linkWorkHolder.workProjectName.setVisibility(View.VISIBLE);
                linkWorkHolder.workProjectName.setText(project.getName());
            } else {
                linkWorkHolder.workProjectName.setVisibility(View.GONE);
            }
            // FileTypeView gets both the thumbnail url and the file type, so it can fall back on a
            // type icon when there is no thumbnail.
            linkWorkHolder.workType.setFileInfo(work.getThumbnailUrl(), work.getFileType());
            linkWorkHolder.workName.setText(work.getFileName());
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                linkWorkHolder.divider.setVisibility(View.GONE);
            } else {
                linkWorkHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof LinkPostHolder) {
            final LinkPostHolder linkPostHolder = (LinkPostHolder) holder;
            Object data = link.getData();
            if (!(data instanceof Post)) {
                return;
            }
            Post post = (Post) data;
            Project project = post.getProject();
            if (null != project) {
                linkPostHolder.postProjectName.setVisibility(View.VISIBLE);
                linkPostHolder.postProjectName.setText(project.getName());
            } else {
                linkPostHolder.postProjectName.setVisibility(View.GONE);
            }
            linkPostHolder.postTitle.setText(post.getTitle());
            // Post bodies are cut to their first 60 characters before HTML parsing. A
            // 100-character body becomes its first 60 characters; a 40-character one is used
            // whole.
            String content = post.getContent();
            if (content.length() > 60) {
                content = content.substring(0, 60);
            }
            // Html.fromHtml turns the HTML in the cut text into styled text.
            linkPostHolder.postContent.setText(Html.fromHtml(content));
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                linkPostHolder.divider.setVisibility(View.GONE);
            } else {
                linkPostHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof LinkEventHolder) {
            final LinkEventHolder linkEventHolder = (LinkEventHolder) holder;
            Object data = link.getData();
            if (!(data instanceof Event)) {
                return;
            }
            Event event = (Event) data;
            Project project = event.getProject();
            if (null != project) {
                linkEventHolder.eventProjectName.setVisibility(View.VISIBLE);
                linkEventHolder.eventProjectName.setText(project.getName());
            } else {
                linkEventHolder.eventProjectName.setVisibility(View.GONE);
            }
            linkEventHolder.eventTitle.setText(event.getTitle());
            // EventLogic works out the start (true) and end (false) dates, so the event model's
            // own fields are not read here directly.
            Date start = EventLogic.getEventDate(event, true);
            Date due = EventLogic.getEventDate(event, false);
            String timeScope, starDate;
            // Same-day events show the date once and a time range below it. Events spanning days
            // show a full date and time for each end. In both cases dates in the current year use
            // the week-without-year format.
            if (DateUtils.isSameDay(start, due)) {
                starDate = DateUtils.isThisYear(start) ?
                        DateFormatter.formatDate(start, context.getString(R.string.format_date_with_week_without_year)) :
                        DateFormatter.formatDate(start, context.getString(R.string.format_date));
                // In the same-day case the local named endDate holds the start time, and timeScope
                // becomes start time, " - ", end time.
                String endDate = DateFormatter.formatTime(start);
                timeScope = endDate + " - " + DateFormatter.formatTime(due);

            } else {
                // For multi-day events starDate ends with " - ", so the two text views read as one
                // range, start above and end below.
                starDate = DateUtils.isThisYear(start) ?
                        DateFormatter.formatDate(start, context.getString(R.string.format_date_with_week_without_year)) + " " + DateFormatter.formatTime(start) + " - " :
                        DateFormatter.formatDate(start, context.getString(R.string.format_date_with_week)) + " " + DateFormatter.formatTime(start) + " - ";

                // The end date is formatted on its own, so an event from one year into the next
                // shows the year only on the end that is not in the current year.
                timeScope = DateUtils.isThisYear(due) ?
                        DateFormatter.formatDate(due, context.getString(R.string.format_date_with_week_without_year)) + " " + DateFormatter.formatTime(due) :
                        DateFormatter.formatDate(due, context.getString(R.string.format_date_with_week)) + " " + DateFormatter.formatTime(due);
            }
            linkEventHolder.starDate.setText(starDate);
            linkEventHolder.endDate.setText(timeScope);
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                linkEventHolder.divider.setVisibility(View.GONE);
            } else {
                linkEventHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof LinkEntryHolder) {
            final LinkEntryHolder linkEntryHolder = (LinkEntryHolder) holder;
            Object data = link.getData();
            if (!(data instanceof Entry)) {
                return;
            }
            Entry entry = (Entry) data;
            // The holder keeps the subscription of its last project lookup. Disposing it before a
            // new lookup stops an earlier, slower query from writing another entry's project name
            // into this recycled row.
            if (linkEntryHolder.projectDisposable != null) {
                linkEntryHolder.projectDisposable.dispose();
            }
            // The lookup result is delivered on the main thread, because the callbacks touch
            // views. A failed query is only logged and leaves the project name view as it was.
            linkEntryHolder.projectDisposable = projectLogic.queryProjectFromDb(entry.get_projectId()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(project -> bindEntryProject(linkEntryHolder, project),
                            e -> logQueryError(e));
            // Type -1 is shown as an outgoing amount in the pay color with a minus sign. Any other
            // type is shown as income with a plus sign. An amount of 12.5 with type -1 reads
            // "-12.5".
            if (entry.getType() == -1) {
                linkEntryHolder.entryAmount.setTextColor(ContextCompat.getColor(context, R.color.color_entry_pay));
                linkEntryHolder.entryAmount.setText("-" + entry.getAmount());
            } else {
                linkEntryHolder.entryAmount.setTextColor(ContextCompat.getColor(context, R.color.color_entry_income));
                linkEntryHolder.entryAmount.setText("+" + entry.getAmount());
            }
            linkEntryHolder.entryTitle.setText(entry.getContent());
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                linkEntryHolder.divider.setVisibility(View.GONE);
            } else {
                linkEntryHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof WeiboViewHolder || holder instanceof RetweetedWeiboViewHolder) {
            // Both Weibo holder classes share one binder, which picks its layout-specific fields
            // by holder class.
            bindWeiboHolder(holder, position);
        } else if (holder instanceof GithubViewHolder) {
            GithubViewHolder githubholder = (GithubViewHolder) holder;
            Object objectData = link.getData();
            if (!(objectData instanceof Github)) {
                return;
            }
            Github github = (Github) objectData;

            // Sets the paint flags to underline alone, replacing any flags the view had. Each
            // GitHub type below then sets its own text on top of that.
            githubholder.tvGithubTypeInfo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            String type = github.getType();
            // The GitHub data type string picks one of four layouts for the two text lines. A type
            // not matched by any branch leaves both lines as they were recycled and only updates
            // the divider.
            if ("branch".equals(type)) {
                githubholder.tvGithubType.setText("Branches:");
                Github.RepoEntity repoEntity = github.getRepo();
                String repoFullName = "";
                if (repoEntity != null) {
                    repoFullName = repoEntity.getFull_name();
                }
                String branchName = github.getName();

                StringBuilder sb = new StringBuilder();
                sb.append(repoFullName);
                sb.append("  ");
                sb.append(branchName);

                // Only the branch name after the two-space gap is colored and shrunk. With repo
                // "org/repo" (length 8) and branch "dev", the text is "org/repo  dev" and both
                // spans cover indices 10 to 13, which is "dev".
                SpannableString spanBranchStr = new SpannableString(sb.toString());

                spanBranchStr.setSpan(
                        new ForegroundColorSpan(Color.rgb(20, 122, 166)),
                        repoFullName.length() + 2,
                        sb.toString().length(),
                        0);

                spanBranchStr.setSpan(
                        new RelativeSizeSpan(0.85f),
                        repoFullName.length() + 2,
                        sb.toString().length(),
                        0);

                // Branch rows clear the underline that was set above by masking it out of the
                // current flags, so only this type shows its info line without underline.
                githubholder.tvGithubTypeInfo.setPaintFlags(githubholder.tvGithubTypeInfo.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                githubholder.tvGithubTypeInfo.setText(spanBranchStr);

                Drawable branchDrawable = ContextCompat.getDrawable(context, R.drawable.ic_link_github_branch);
                githubholder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(branchDrawable, null, null, null);
                // Branch rows need no detail line. The other three types set it back to visible,
                // because the holder may be recycled from a branch row.
                githubholder.tvGithubDetailInfo.setVisibility(View.GONE);
            } else if ("issue".equals(type)) {
                githubholder.tvGithubType.setText("Issues:");
                githubholder.tvGithubTypeInfo.setText(github.getTitle());
                Drawable issueDrawable = ContextCompat.getDrawable(context, R.drawable.ic_link_gihub_issue);
                githubholder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(issueDrawable, null, null, null);
                Github.RepoEntity repo = github.getRepo();
                String repoName = "";
                if (null != repo) {
                    repoName = repo.getFull_name();
                }
                StringBuilder sb = new StringBuilder();
                sb.append(repoName);
                sb.append(" # ");
                sb.append(github.getNumber());
                sb.append(" opened by ");
                sb.append(github.getUser().getLogin());
                String status = github.getState();
                // The status line is added only when GitHub gives a non-blank state, so the detail
                // text is one line or two.
                if (!StringUtils.isBlank(status)) {
                    sb.append("\n");
                    sb.append("Status: ");
                    sb.append(status);
                }
                githubholder.tvGithubDetailInfo.setVisibility(View.VISIBLE);
                githubholder.tvGithubDetailInfo.setText(sb.toString());
            } else if ("pullRequest".equals(type)) {
                githubholder.tvGithubType.setText("Pull Requests:");
                githubholder.tvGithubTypeInfo.setText(github.getTitle());
                Drawable pullReqDrawable = ContextCompat.getDrawable(context, R.drawable.ic_link_github_pr);
                githubholder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(pullReqDrawable, null, null, null);
                Github.RepoEntity repo = github.getRepo();
                String repoName = "";
                if (null != repo) {
                    repoName = repo.getFull_name();
                }
                StringBuilder sb = new StringBuilder();
                sb.append(repoName);
                sb.append(" # ");
                sb.append(github.getNumber());
                sb.append(" opened by ");
                sb.append(github.getUser().getLogin());
                sb.append("\n");
                sb.append("merge  ");

                // Span bounds are taken from the builder's length before and after each ref is
                // appended, so they stay right whatever the repo name or number is. With repo
                // "a/b", number 7 and login "u", the head ref starts at index 27. With head "feat"
                // it ends at 31; after "  into  " the base "main" covers 39 to 43.
                int headRefNamebeginIndex = sb.toString().length();
                sb.append(github.getHead().getRef());
                int headRefNameEndIndex = sb.toString().length();

                sb.append("  into  ");
                int headRefBeginIndex = sb.toString().length();
                sb.append(github.getBase().getRef());
                int headRefEndIndex = sb.toString().length();

                // All four spans are set on one SpannableString built from the final text, so the
                // recorded indices must match that exact string.
                SpannableString spanHeadRefName = new SpannableString(sb.toString());

                spanHeadRefName.setSpan(
                        new ForegroundColorSpan(Color.rgb(20, 122, 166)),
                        headRefNamebeginIndex,
                        headRefNameEndIndex,
                        0);

                spanHeadRefName.setSpan(
                        new RelativeSizeSpan(0.85f),
                        headRefNamebeginIndex,
                        headRefNameEndIndex,
                        0);

                spanHeadRefName.setSpan(
                        new ForegroundColorSpan(Color.rgb(20, 122, 166)),
                        headRefBeginIndex,
                        headRefEndIndex,
                        0);

                spanHeadRefName.setSpan(
                        new RelativeSizeSpan(0.85f),
                        headRefBeginIndex,
                        headRefEndIndex,
                        0);

                githubholder.tvGithubDetailInfo.setVisibility(View.VISIBLE);
                githubholder.tvGithubDetailInfo.setText(spanHeadRefName);
            } else if ("commit".equals(type)) {
                githubholder.tvGithubType.setText("Commits:");
                githubholder.tvGithubTypeInfo.setText(github.getCommit().getMessage());
                Drawable commitDrawable = ContextCompat.getDrawable(context, R.drawable.ic_link_github_commit);
                githubholder.tvGithubTypeInfo.setCompoundDrawablesWithIntrinsicBounds(commitDrawable, null, null, null);
                Github.RepoEntity repo = github.getRepo();
                String repoName = "";
                if (null != repo) {
                    repoName = repo.getFull_name();
                }
                StringBuilder sb = new StringBuilder();
                sb.append(repoName);
                sb.append(" # ");
                sb.append(github.getNumber());
                sb.append(" opened by ");
                sb.append(github.getCommit().getCommitter().getName());

                String status = github.getState();
                if (!StringUtils.isBlank(status)) {
                    sb.append("\n");
                    sb.append("Status: ");
                    sb.append(status);
                }
                githubholder.tvGithubDetailInfo.setVisibility(View.VISIBLE);
                githubholder.tvGithubDetailInfo.setText(sb.toString());
            }

            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                githubholder.divider.setVisibility(View.GONE);
            } else {
                githubholder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof EverNoteViewHolder) {
            EverNoteViewHolder everNoteViewHolder = (EverNoteViewHolder) holder;
            Object data = link.getData();
            // Even when the data is missing or of another class, the divider is still updated
            // before returning, so the row's separator stays in line with its neighbours.
            if (data == null || !(data instanceof Evernote)) {
                if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                    everNoteViewHolder.divider.setVisibility(View.GONE);
                } else {
                    everNoteViewHolder.divider.setVisibility(View.VISIBLE);
                }
                return;
            }
            Evernote evernote = (Evernote) data;
            // The created time goes through DateUtils.toDate and is then shown as relative display
            // text by DateFormatter.formatDisplayTime.
            Date date = DateUtils.toDate(evernote.getCreated());
            everNoteViewHolder.title.setText(evernote.getTitle());
            everNoteViewHolder.content.setText(evernote.getContent());
            // The note body is written but then hidden, so the row shows only title and time.
            everNoteViewHolder.content.setVisibility(View.GONE);
            everNoteViewHolder.createDes.setText(DateFormatter.formatDisplayTime(context, date));
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                everNoteViewHolder.divider.setVisibility(View.GONE);
            } else {
                everNoteViewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof YinXiangViewHolder) {
            YinXiangViewHolder yinXiangViewHolder = (YinXiangViewHolder) holder;
            Object data = link.getData();
            // Unlike the Evernote branch, missing data returns without touching the divider, so a
            // recycled row keeps its old divider state.
            if (data == null || !(data instanceof YinXiangBiJi)) {
                return;
            }
            YinXiangBiJi evernote = (YinXiangBiJi) data;
            Date date = DateUtils.toDate(evernote.getCreated());
            yinXiangViewHolder.title.setText(evernote.getTitle());
            yinXiangViewHolder.content.setText(evernote.getContent());
            yinXiangViewHolder.content.setVisibility(View.GONE);
            yinXiangViewHolder.createDes.setText(DateFormatter.formatDisplayTime(context, date));
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                yinXiangViewHolder.divider.setVisibility(View.GONE);
            } else {
                yinXiangViewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ProcessOnViewHolder) {
            ProcessOnViewHolder processOnViewHolder = (ProcessOnViewHolder) holder;
            Object data = link.getData();
            if (data instanceof ProcessOn) {
                ProcessOn processOn = (ProcessOn) data;
                // lastModify is parsed with the fixed "yyyy-MM-dd HH:mm:ss" pattern. If that parse
                // yields null, the title line is left empty.
                Date date = DateFormatter.parseDate(processOn.getLastModify(), "yyyy-MM-dd HH:mm:ss");
                String title = "";
                // The time line is filled only when the link also has a creator. Otherwise it is
                // set to the empty string, which clears any text left from a recycled row.
                if (link.getCreator() != null && date != null) {
                    title = String.format(DateFormatter.formatDisplayTime(context, date));
                }
                processOnViewHolder.title.setText(title);
                // The thumbnail goes through the shared image loader singleton, which loads it
                // into the ImageView.
                ImageLoaderFactory.getInstance().load(processOnViewHolder.thumb, processOn.getThumb());
                processOnViewHolder.name.setText(processOn.getTitle());
            }
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                processOnViewHolder.divider.setVisibility(View.GONE);
            } else {
                processOnViewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof JinshujuViewHolder) {
            JinshujuViewHolder jinshujuViewHolder = (JinshujuViewHolder) holder;
            Object objectData = link.getData();
            // Jinshuju rows are bound, divider included, only when the data is a Jinshuju. With
            // any other data the whole row keeps its recycled state.
            if (objectData instanceof Jinshuju) {
                Jinshuju jinshuju = (Jinshuju) objectData;
                Jinshuju.Entry entry = jinshuju.getEntry();
                // With a form entry the row shows the form name as a small grey caption, a
                // description line made from the entry's serial number, and the entry content.
                // Without an entry it shows only a larger dark title from the link itself. Both
                // branches set size, color and visibility, because recycled holders may come from
                // the other case.
                if (entry != null) {
                    jinshujuViewHolder.title.setTextSize(12);
                    jinshujuViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_50));
                    jinshujuViewHolder.description.setVisibility(View.VISIBLE);
                    jinshujuViewHolder.content.setVisibility(View.VISIBLE);
                    // jinshuju_description is a format string filled with the entry's serial
                    // number as text; serial 5 is passed as "5".
                    String description = String.format(context.getString(R.string.jinshuju_description), String.valueOf(entry.getSerial_number()));
                    jinshujuViewHolder.description.setText(description);
                    jinshujuViewHolder.content.setText(entry.getContent());
                    jinshujuViewHolder.title.setText(jinshuju.getName());
                } else {
                    jinshujuViewHolder.title.setTextSize(16);
                    jinshujuViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22));
                    jinshujuViewHolder.description.setVisibility(View.GONE);
                    jinshujuViewHolder.content.setVisibility(View.GONE);
                    jinshujuViewHolder.title.setText(link.getTitle());
                }
                if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                    jinshujuViewHolder.divider.setVisibility(View.GONE);
                } else {
                    jinshujuViewHolder.divider.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
            Object data = link.getData();
            if (data instanceof com.lanvaza.model.Collection) {
                com.lanvaza.model.Collection collection = (com.lanvaza.model.Collection) data;
                Project project = link.getProject();
                if (project != null) {
                    collectionViewHolder.projectName.setText(project.getName());
                }
                // The folder color comes from the collection's own RGBA value when it is not
                // blank; otherwise FolderInfoUtils works out one from the collection.
                String rgba = collection.getWorkDirColorRGBA();
                if (!StringUtils.isBlank(rgba)) {
                    collectionViewHolder.fileTypeView.setFolderInfo(rgba);
                } else {
                    rgba = FolderInfoUtils.getFolderColor(collection);
                    collectionViewHolder.fileTypeView.setFolderInfo(rgba);
                }
                // The project name is set only when the link carries a project. A link without one
                // leaves the text from whatever row the holder showed before.
                collectionViewHolder.folderName.setText(collection.getTitle());
            }
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                collectionViewHolder.divider.setVisibility(View.GONE);
            } else {
                collectionViewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof StandardViewHolder) {
            StandardViewHolder standardViewHolder = (StandardViewHolder) holder;
            Object objectData = link.getData();
            if (objectData instanceof Standard) {
                Standard standard = (Standard) objectData;
                standardViewHolder.titleTv.setText(standard.title);
                // The content line is shown only for non-empty content, so standard and thoughts
                // rows collapse to a single line when they have no body.
                if (StringUtils.isEmpty(standard.content)) {
                    standardViewHolder.contentTv.setVisibility(View.GONE);
                } else {
                    standardViewHolder.contentTv.setVisibility(View.VISIBLE);
                    standardViewHolder.contentTv.setText(standard.content);
                }
            }
            // Same divider rule as the other rows, written as position + 1 < count, which is the
            // same bound as position < count - 1.
            if (position + 1 < getItemCount() && getItemViewType(position + 1) == TYPE_TITLE) {
                standardViewHolder.divider.setVisibility(View.GONE);
            } else {
                standardViewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ZhihuViewHolder) {
            ZhihuViewHolder zhihuViewHolder = (ZhihuViewHolder) holder;
            Object objectData = link.getData();
            if (objectData instanceof Zhihu) {
                Zhihu zhihu = (Zhihu) objectData;
                // A null or empty title is written as "" instead of being skipped, so a recycled
                // row does not keep an older title.
                if (zhihu.getTitle() != null && !zhihu.getTitle().isEmpty()) {
                    zhihuViewHolder.tvTitle.setText(zhihu.getTitle());
                } else {
                    zhihuViewHolder.tvTitle.setText("");
                }
                if (zhihu.getContent() != null && !zhihu.getContent().isEmpty()) {
                    zhihuViewHolder.tvContent.setVisibility(View.VISIBLE);
                    zhihuViewHolder.tvContent.setText(zhihu.getContent());
                } else {
                    zhihuViewHolder.tvContent.setVisibility(View.GONE);
                }
                // Only the two known subtypes set the label. Any other subtype leaves the label
                // from the previous bind.
                if (zhihu.getSubType().equals("zhihu-question")) {
                    zhihuViewHolder.tvSubtype.setText(R.string.zhihu_question);
                } else if (zhihu.getSubType().equals("zhihu-article")) {
                    zhihuViewHolder.tvSubtype.setText(R.string.zhihu_article);
                }
                // The preview image is shown and loaded only when an image with a non-empty url
                // exists; otherwise it is hidden, so no old picture stays visible.
                if (zhihu.getImage() != null && zhihu.getImage().url != null && !zhihu.getImage().url.isEmpty()) {
                    zhihuViewHolder.preView.setVisibility(View.VISIBLE);
                    ImageLoaderFactory.getInstance().load(zhihuViewHolder.preView, zhihu.getImage().url);
                } else {
                    zhihuViewHolder.preView.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof WechatViewHolder) {
            WechatViewHolder holder1 = (WechatViewHolder) holder;
            Object objectData = link.getData();
            if (objectData instanceof Wechat) {
                Wechat object = (Wechat) objectData;
                // Same pattern as the Zhihu row: empty title cleared, content and image views
                // shown only when they have data.
                if (object.getTitle() != null && !object.getTitle().isEmpty()) {
                    holder1.tvTitle.setText(object.getTitle());
                } else {
                    holder1.tvTitle.setText("");
                }
                if (object.getContent() != null && !object.getContent().isEmpty()) {
                    holder1.tvContent.setVisibility(View.VISIBLE);
                    holder1.tvContent.setText(object.getContent());
                } else {
                    holder1.tvContent.setVisibility(View.GONE);
                }
                if (object.getImage() != null && object.getImage().url != null && !object.getImage().url.isEmpty()) {
                    holder1.imageView.setVisibility(View.VISIBLE);
                    ImageLoaderFactory.getInstance().load(holder1.imageView, object.getImage().url);
                } else {
                    holder1.imageView.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof WebViewHolder) {
            WebViewHolder webViewHolder = (WebViewHolder) holder;
            Object objectData = link.getData();
            if (objectData instanceof Web) {
                Web web = (Web) objectData;
                // Web rows hide the title view when there is no title, unlike the Zhihu and WeChat
                // rows, which keep it and set it empty.
                if (web.getTitle() != null && !web.getTitle().isEmpty()) {
                    webViewHolder.tvTitle.setText(web.getTitle());
                    webViewHolder.tvTitle.setVisibility(View.VISIBLE);
                } else {
                    webViewHolder.tvTitle.setVisibility(View.GONE);
                }
                if (web.getContent() != null && !web.getContent().isEmpty()) {
                    webViewHolder.tvContent.setText(web.getContent());
                    webViewHolder.tvContent.setVisibility(View.VISIBLE);
                } else {
                    webViewHolder.tvContent.setVisibility(View.GONE);
                }
                // The earth drawable is set first as a placeholder, and then replaced by the site
                // thumbnail only when a thumbnail url exists. Without this reset, a recycled row
                // would keep the previous site's icon.
                webViewHolder.webImage.setImageResource(R.drawable.link_earth);
                if (web.getThumbnailUrl() != null && !web.getThumbnailUrl().isEmpty()) {
                    ImageLoaderFactory.getInstance().load(webViewHolder.webImage, web.getThumbnailUrl());
                }
                webViewHolder.tvUrl.setText(web.getOriginUrl());
                if (web.getImage() != null && web.getImage().getUrl() != null && !web.getImage().getUrl().isEmpty()) {
                    webViewHolder.preView.setVisibility(View.VISIBLE);
                    ImageLoaderFactory.getInstance().load(webViewHolder.preView, web.getImage().getUrl());
                } else {
                    webViewHolder.preView.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof GitIntegrationViewHolder) {
            final GitIntegrationViewHolder gitIntegrationViewHolder = (GitIntegrationViewHolder) holder;
            Object objectData = link.getData();
            // Git integration rows fill title, creation date and content. The divider below is
            // updated whatever the data class.
            if (objectData instanceof GitIntegration) {
                GitIntegration gitIntegration = (GitIntegration) objectData;
                gitIntegrationViewHolder.title.setText(gitIntegration.getTitle());
                Date date = gitIntegration.getIntegration().getCreated();
                // formatDisplayDate is given true for its last flag, the same value bindTask
                // passes for due dates.
                String dateTxt = DateFormatter.formatDisplayDate(date, context, true);
                gitIntegrationViewHolder.date.setText(dateTxt);
                gitIntegrationViewHolder.content.setText(gitIntegration.getContent());
            }
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                gitIntegrationViewHolder.divider.setVisibility(View.GONE);
            } else {
                gitIntegrationViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the project name when the database returned a project and hides it otherwise. It is
     * static and declares Exception so its call fits RxJava's Consumer, whose accept method may
     * throw.
     */
    private static void bindEntryProject(LinkEntryHolder entryHolder, Project project) throws Exception {
        if (project != null) {
            entryHolder.entryProjectName.setVisibility(View.VISIBLE);
            entryHolder.entryProjectName.setText(project.getName());
        } else {
            entryHolder.entryProjectName.setVisibility(View.GONE);
        }
    }

    /**
     * Error callback for the entry project lookup. It only logs, so a failed lookup leaves the
     * project view in its earlier state.
     */
    private static void logQueryError(Throwable e) throws Exception {
        Logger.error(TAG, "query project form db failed", e);
    }

    /**
     * Binds a work item into the task layout. The checkbox becomes a work-item icon, the due date
     * text is shown as given, and the second line joins project, type and status.
     */
    private void bindAoneWorkItem(int position, LinkTaskHolder holder, ObjectLink.AoneWorkItem item) {
        holder.isDone.setButtonDrawable(R.drawable.ic_aone_work_item);
        holder.content.setText(item.title);
        if (item.dueDate != null) {
            holder.dueDate.setVisibility(View.VISIBLE);
            holder.dueDate.setText(item.dueDate);
            // The due date string is parsed with "yyyy-MM-dd" only to choose its color; the text
            // shown is the raw string.
            int dueColor = DateFormatter.getDueDateColor(DateFormatter.parseDate(item.dueDate, "yyyy-MM-dd"), context);
            holder.dueDate.setTextColor(dueColor);
        } else {
            holder.dueDate.setVisibility(View.GONE);
        }

        // Builds "project, type, status" and skips the parts that are null. For project "Alpha",
        // type "Bug" and status "open", the line is "Alpha", then the issue string, then "open",
        // joined by ", ".
        StringBuilder stringBuilder = new StringBuilder(item.project);
        if (item.type != null) {
            String typeStr;
            // "Req" maps to the story string and "Bug" to the issue string. Any other non-null
            // type, including an unknown one, is shown as a task.
            if (Objects.equals("Req", item.type)) {
                typeStr = context.getString(R.string.story);
            } else if (Objects.equals("Bug", item.type)) {
                typeStr = context.getString(R.string.issue);
            } else {
                typeStr = context.getString(R.string.task);
            }
            stringBuilder.append(", ").append(typeStr);
        }
        if (item.status != null) {
            stringBuilder.append(", ").append(item.status);
        }
        holder.projectName.setText(stringBuilder);
        // Work-item avatars go through loadExternalAvatar, while tasks and test cases use
        // loadAvatar.
        ImageLoader2.loadExternalAvatar(item.avatar, holder.avatar);
        updateDivider(position, holder);
    }

    /**
     * Binds a Task: a context line with project and list or stage, an optional "PREFIX-number" id,
     * the done state, content, executor avatar and a colored due date.
     */
    private void bindTask(int position, ObjectLink objectLink, LinkTaskHolder linkTaskHolder, Task task) {
        Project project = task.getProject();
        if (null != project) {
            linkTaskHolder.projectName.setVisibility(View.VISIBLE);
            // The context line starts with the project name. It adds the scenario field config
            // name if one is set, otherwise the task list title, then the stage name if set.
            // Project "Web", list "Sprint", stage "Doing" gives "Web, Sprint, Doing".
            StringBuilder nameBuilder = new StringBuilder(project.getName());
            if (null != objectLink.getScenarioFieldConfig()) {
                nameBuilder.append(", ").append(objectLink.getScenarioFieldConfig().getName());
            } else if (null != objectLink.getTaskList()) {
                nameBuilder.append(", ").append(objectLink.getTaskList().getTitle());
            }
            if (objectLink.getStage() != null) {
                nameBuilder.append(", ").append(objectLink.getStage().getName());
            }
            linkTaskHolder.projectName.setText(nameBuilder);
            // The unique id is shown only when the project has a non-blank prefix. Prefix "PRJ"
            // and unique id 42 give "PRJ-42". A task without a project never changes the unique id
            // view, so it keeps its recycled state.
            if (StringUtils.isBlank(project.getUniqueIdPrefix())) {
                linkTaskHolder.uniqueId.setVisibility(View.GONE);
            } else {
                linkTaskHolder.uniqueId.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                sb.append(project.getUniqueIdPrefix()).append("-").append(task.getUniqueId());
                linkTaskHolder.uniqueId.setText(sb.toString());
            }
        } else {
            linkTaskHolder.projectName.setVisibility(View.GONE);
        }
        // The checkbox shows the done state only; the holder adds no change listener to it, so
        // ticking it changes nothing in the task here.
        linkTaskHolder.isDone.setChecked(task.isDone());
        linkTaskHolder.content.setText(task.getContent());
        SimpleUser executor = task.getExecutor();
        if (executor != null) {
            ImageLoader2.loadAvatar(executor.getAvatarUrl(), linkTaskHolder.avatar);
        } else {
            linkTaskHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
        }
        // A blank formatted due date, as when the task has none, hides the date. Otherwise the
        // color comes from DateFormatter.getDueDateColor for the same date.
        String dueDateStr = DateFormatter.formatDisplayDate(task.getDueDate(), context, true);
        if (StringUtils.isBlank(dueDateStr)) {
            linkTaskHolder.dueDate.setVisibility(View.GONE);
        } else {
            int dueColor = DateFormatter.getDueDateColor(task.getDueDate(), context);
            linkTaskHolder.dueDate.setVisibility(View.VISIBLE);
            linkTaskHolder.dueDate.setTextColor(dueColor);
            linkTaskHolder.dueDate.setText(dueDateStr);
        }
        updateDivider(position, linkTaskHolder);
    }

    /**
     * Shared divider rule for the task layout: hide the line when the next row is a title, and
     * always show it on the last row.
     */
    private void updateDivider(int position, LinkTaskHolder linkTaskHolder) {
        if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
            linkTaskHolder.divider.setVisibility(View.GONE);
        } else {
            linkTaskHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts every row in the list, including title and folded rows, so positions match getLink
     * one to one.
     */
    @Override
    public int getItemCount() {
        return links.size();
    }

    /**
     * Starts with an empty list; rows appear only after setLinks. The context must be able to
     * provide the layout inflater service.
     */
    public LinksAdapter(Context context, LinkActionListener linkActionListener) {
        this.context = context;
        this.links = new ArrayList<>();
        this.listener = linkActionListener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each adapter makes its own ProjectLogic, used only for entry rows.
        this.projectLogic = new ProjectLogic();
    }

    /**
     * Bounds-checked lookup that gives null for any position outside the list, including -1. Every
     * caller here, such as the click callbacks, handles that null result.
     */
    public ObjectLink getLink(int position) {
        // The check covers both ends, so a detached holder's -1 position and a position read
        // before removeLink shrank the list give null.
        if (position >= 0 && position < links.size()) {
            return links.get(position);
        }
        return null;
    }

    /**
     * Header row for a section; only its text view is bound, from the LinkTitle data.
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
     * Holder shared by tasks and work items. ButterKnife binds the annotated views from itemView,
     * and the click callback is attached once here, not on every bind.
     */
    static class LinkTaskHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.projectNameTv)
        TextView projectName;
        @BindView(R.id.unique_id)
        TextView uniqueId;
        @BindView(R.id.task_content)
        TextView content;
        @BindView(R.id.task_due_date)
        TextView dueDate;
        @BindView(R.id.task_executor_avatar)
        ImageView avatar;
        @BindView(R.id.task_is_done)
        CheckBox isDone;
        @BindView(R.id.divider)
        View divider;

        public LinkTaskHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Test case row: project name, title, executor avatar and divider.
     */
    static class LinkTestcaseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.projectNameTv)
        TextView projectName;
        @BindView(R.id.testcase_content)
        TextView content;
        @BindView(R.id.testcase_executor_avatar)
        ImageView avatar;
        @BindView(R.id.divider)
        View divider;

        public LinkTestcaseHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * File row: a FileTypeView for the thumbnail or type icon, the file name and the project name.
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

        public LinkWorkHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Post row with project name, title and a short HTML preview of the body.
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

        public LinkPostHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Event row. starDate and endDate hold the two lines built in onBindViewHolder, whose content
     * changes for same-day and multi-day events.
     */
    static class LinkEventHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.projectNameTv)
        TextView eventProjectName;
        @BindView(R.id.event_title)
        TextView eventTitle;
        @BindView(R.id.event_date_star)
        TextView starDate;
        @BindView(R.id.event_date_end)
        TextView endDate;
        @BindView(R.id.divider)
        View divider;

        public LinkEventHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Entry row. Besides the bound views it carries the subscription for its pending project
     * lookup.
     */
    static class LinkEntryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_amount)
        TextView entryAmount;
        @BindView(R.id.projectNameTv)
        TextView entryProjectName;
        @BindView(R.id.entry_title)
        TextView entryTitle;
        @BindView(R.id.divider)
        View divider;
        /**
         * Set on every bind of an entry row and disposed before the next one. It is not cleared
         * when the holder is recycled for another view type.
         */
        Disposable projectDisposable;

        public LinkEntryHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Plain Weibo row; its creator fields are filled by bindWeiboContent, which the retweet holder
     * also uses.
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

        public WeiboViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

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

        public RetweetedWeiboViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * GitHub row: a type heading, an info line with an icon, and an optional detail line.
     */
    public static class GithubViewHolder extends RecyclerView.ViewHolder {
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

        public GithubViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Git integration row with title, date and content.
     */
    public static class GitIntegrationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView title;

        @BindView(R.id.tvDate)
        TextView date;

        @BindView(R.id.tvContent)
        TextView content;

        @BindView(R.id.divider)
        View divider;

        public GitIntegrationViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }


    /**
     * Note row. Its content view is filled but always hidden in onBindViewHolder.
     */
    public static class EverNoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNoteTitle)
        TextView title;

        @BindView(R.id.tvCreateTime)
        TextView createDes;

        @BindView(R.id.tvNoteContent)
        TextView content;

        @BindView(R.id.divider)
        View divider;

        public EverNoteViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Same view ids as EverNoteViewHolder, because Yinxiang rows inflate the Evernote layout.
     */
    public static class YinXiangViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNoteTitle)
        TextView title;

        @BindView(R.id.tvCreateTime)
        TextView createDes;

        @BindView(R.id.tvNoteContent)
        TextView content;

        @BindView(R.id.divider)
        View divider;

        public YinXiangViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * ProcessOn row with a time line, a name and a loaded thumbnail.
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

        public ProcessOnViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Form row whose title style and extra lines depend on whether the form link has an entry.
     */
    public static class JinshujuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.description)
        TextView description;

        /**
         * Bound from com.lanvaza.R instead of the app's R, so the layout must supply that id.
         */
        @BindView(com.lanvaza.R.id.content)
        TextView content;

        @BindView(R.id.divider)
        View divider;

        public JinshujuViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Folded row telling the user how many links of one type are not shown.
     */
    static class LinkHiddenHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        public LinkHiddenHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills invisible_link_title with the count and the plural type name; a count of 3 for
         * tasks passes 3 and the tasks string.
         */
        public void bind(Context context, int count, ObjectLink.ObjectLinkType type) {
            title.setText(String.format(context.getString(R.string.invisible_link_title),
                    count, getTypeName(context, type)));
        }

        /**
         * Only seven link types have a plural name here. Every other type gives an empty string,
         * so the title is formatted with a blank name.
         */
        private String getTypeName(Context context, ObjectLink.ObjectLinkType type) {
            switch (type) {
                case task:
                    return context.getString(R.string.tasks);
                case work:
                    return context.getString(R.string.files);
                case post:
                    return context.getString(R.string.posts);
                case event:
                    return context.getString(R.string.events);
                case entry:
                    return context.getString(R.string.entries);
                case collection:
                    return context.getString(R.string.folders);
                case testcase:
                    return context.getString(R.string.test_case);
            }
            return "";
        }
    }

    /**
     * Folder row with project name, folder name and a FileTypeView set to the folder color.
     */
    static class CollectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collection_projectName)
        TextView projectName;
        @BindView(R.id.collection_name)
        TextView folderName;
        @BindView(R.id.collection_type_logo)
        FileTypeView fileTypeView;
        @BindView(R.id.divider)
        View divider;

        CollectionViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Holder for both standard and thoughts rows, so both layouts must provide these ids.
     */
    public static class StandardViewHolder extends RecyclerView.ViewHolder {
        /**
         * The title id comes from com.lanvaza.thoughts.R, so every layout used with this holder
         * must supply it.
         */
        @BindView(com.lanvaza.thoughts.R.id.tv_title)
        TextView titleTv;
        @BindView(R.id.tv_content)
        TextView contentTv;
        @BindView(R.id.divider)
        View divider;

        public StandardViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Zhihu row with title, optional content, optional preview image and a subtype label.
     */
    public static class ZhihuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.preview)
        ImageView preView;
        @BindView(R.id.tvSubtype)
        TextView tvSubtype;

        public ZhihuViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Web row with title, content, origin url, a site icon with placeholder and an optional
     * preview image.
     */
    public static class WebViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvUrl)
        TextView tvUrl;
        @BindView(R.id.preview)
        ImageView preView;
        @BindView(R.id.webImage)
        ImageView webImage;

        public WebViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * WeChat row with title, optional content and optional preview image.
     */
    public static class WechatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView tvTitle;
        /**
         * Bound from com.lanvaza.R instead of the app's R, so the layout must supply that id.
         */
        @BindView(com.lanvaza.R.id.content)
        TextView tvContent;
        @BindView(R.id.preview)
        ImageView imageView;

        public WechatViewHolder(View itemView, ItemClickListener callBack) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            callBack.attachClicks(this);
        }
    }

    /**
     * Binds both Weibo layouts from the link at this position. It casts the data to Weibo without
     * a check, relying on getTypeForLink having picked a Weibo layout only for Weibo data.
     */
    public void bindWeiboHolder(RecyclerView.ViewHolder holder, int position) {
        Weibo rawData = (Weibo) links.get(position).getData();
        Weibo.RetweetedStatusEntity retweetedStatusEntity = rawData.getRetweeted_status();
        // The retweet holder is checked first. For a retweet, the picture link and the mention
        // come from the retweeted status, not from the outer post.
        if (holder instanceof RetweetedWeiboViewHolder) {
            RetweetedWeiboViewHolder retweetedWeiboViewHolder = (RetweetedWeiboViewHolder) holder;
            bindWeiboContent(retweetedWeiboViewHolder.tvCreateTime,
                    retweetedWeiboViewHolder.ivCreatorAvatar,
                    retweetedWeiboViewHolder.tvCreatorName,
                    retweetedWeiboViewHolder.tvWeiboContent,
                    rawData);
            // The retweeted status read here is non-null, because getTypeForLink picks the retweet
            // layout only when it is set.
            retweetedWeiboViewHolder.tvOriginWeiboContent.setText(retweetedStatusEntity.getText());
            // Retweeted rows, like plain rows, show the picture link only when the list has
            // entries.
            if (rawData.getRetweeted_status().getPic_urls() != null && rawData.getRetweeted_status().getPic_urls().size() > 0) {
                retweetedWeiboViewHolder.tvWeiboLink.setVisibility(View.VISIBLE);
                retweetedWeiboViewHolder.tvWeiboLink.setText("pic.weibo.com/" + rawData.getRetweeted_status().getId());
            } else {
                retweetedWeiboViewHolder.tvWeiboLink.setVisibility(View.GONE);
            }
            // The mention line is the original author's name with "@" in front.
            retweetedWeiboViewHolder.tvMention.setText("@" + rawData.getRetweeted_status().getUser().getName());
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                retweetedWeiboViewHolder.divider.setVisibility(View.GONE);
            } else {
                retweetedWeiboViewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof WeiboViewHolder) {
            // The plain layout takes its picture link from the post's own id and picture list.
            WeiboViewHolder weiboViewHolder = (WeiboViewHolder) holder;
            bindWeiboContent(weiboViewHolder.tvCreateTime,
                    weiboViewHolder.ivCreatorAvatar,
                    weiboViewHolder.tvCreatorName,
                    weiboViewHolder.tvWeiboContent,
                    rawData);
            if (rawData.getPic_urls() != null && rawData.getPic_urls().size() > 0) {
                weiboViewHolder.tvWeiboLink.setVisibility(View.VISIBLE);
                weiboViewHolder.tvWeiboLink.setText("pic.weibo.com/" + rawData.getId());
            } else {
                weiboViewHolder.tvWeiboLink.setVisibility(View.GONE);
            }
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_TITLE) {
                weiboViewHolder.divider.setVisibility(View.GONE);
            } else {
                weiboViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared by both Weibo layouts: creation time, creator name and avatar, and post text. When
     * the user is missing, the name and avatar are reset, so a recycled row shows no other
     * creator.
     */
    private void bindWeiboContent(TextView tvCreateTime,
                                  ImageView ivCreatorAvatar,
                                  TextView tvCreatorName,
                                  TextView tvWeiboContent,
                                  Weibo rawData) {
        Weibo.UserEntity userEntity = rawData.getUser();
        // created_at is parsed with the pattern "EEE MMM dd HH:mm:ss ZZZ yyyy", for example "Tue
        // May 31 17:46:55 +0800 2011", and then shown through formatDisplayTime.
        Date time = DateFormatter.parseDate(rawData.getCreated_at(), "EEE MMM dd HH:mm:ss ZZZ yyyy");
        tvCreateTime.setText(DateFormatter.formatDisplayTime(context, time));
        if (userEntity != null) {
            tvCreatorName.setText(userEntity.getName());
            String url = userEntity.getAvatar_large();
            // A blank avatar url falls back to the default large avatar instead of loading
            // nothing.
            if (!StringUtils.isBlank(url)) {
                ImageLoader2.loadAvatar(url, ivCreatorAvatar);
            } else {
                ivCreatorAvatar.setImageResource(R.drawable.ic_avatar_large);
            }
        } else {
            tvCreatorName.setText("");
            ivCreatorAvatar.setImageResource(R.drawable.ic_avatar_large);
        }
        tvWeiboContent.setText(rawData.getText());
    }

    /**
     * Callbacks from rows to the host. Methods taking a position leave the lookup to the receiver,
     * which can use getLink; methods taking an ObjectLink get it already resolved and possibly
     * null.
     */
    public interface LinkActionListener {
        void onItemClick(int position);

        void onLinkClick(ObjectLink objectLink);

        void onItemLongClick(int position);

        void onLinkLongClick(ObjectLink objectLink);

        void onGitIntegrationClick(int position);

        void onEvernoteClick(int position);

        void onYinxiangClick(int position);

        void onProcessOnClick(int position);

        void onJinshujuClick(int position);

        void onCollectionClick(int position);

        void onStandardClick(int position);

        void onZhihuClick(int position);

        void onWechatClick(int position);

        void onWebClick(int position);
    }

    /**
     * Per-holder bridge from view touches to adapter positions. onCreateViewHolder builds one for
     * each holder with the routing for that view type.
     */
    private static abstract class ItemClickListener {
        public abstract void onItemClick(final int adapterPosition);

        public abstract void onItemLongClick(final int adapterPosition);

        /**
         * Sets both listeners on the row's root view. The position is read inside the lambdas,
         * when the touch happens, so a row that moved since it was bound reports its current
         * position.
         */
        public void attachClicks(final RecyclerView.ViewHolder holder) {
            // getAdapterPosition returns -1 for a holder that is no longer bound; the callbacks
            // pass that on, and getLink turns it into null.
            holder.itemView.setOnClickListener(v -> {
                onItemClick(holder.getAdapterPosition());
            });
            holder.itemView.setOnLongClickListener(v -> {
                onItemLongClick(holder.getAdapterPosition());
                // Returning true consumes the long press, so lifting the finger afterwards does
                // not trigger onItemClick.
                return true;
            });
        }
    }
}
