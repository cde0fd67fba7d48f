/*
 * Describes one shared item by type, title, description, url and image url, and turns the type
 * into a thumbnail drawable id and an Intent for the matching detail activity. Both read the type
 * field at call time, so setType must run before either is used, and getTransactionIntent also
 * needs a non-empty url.
 */
package com.lanvaza.lanvaza.model;

import android.content.Context;
import android.content.Intent;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.activity.EntryDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.EventDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.PostDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkDetailActivity;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class Share {

    /**
     * Types are matched by exact, case-sensitive text; work items use the text file, not work.
     */
    private static final String TYPE_TASK = "task";
    private static final String TYPE_WORK = "file";
    private static final String TYPE_EVENT = "event";
    private static final String TYPE_POST = "post";
    private static final String TYPE_ENTRY = "entry";

    /**
     * Fields have package access and start as null; the setters store values with no checks.
     */
    String type;
    String description;
    String title;
    String url;
    String imgUrl;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public int getThumbnailResId() {
        int resId;
        // type must be non-null here, because a Java switch on a null String throws
        // NullPointerException; a file type has no case of its own, so it gets the default file
        // icon, as does any unknown text.
        switch (type) {
            case TYPE_TASK:
                resId = R.drawable.img_share_task;
                break;
            case TYPE_EVENT:
                resId = R.drawable.img_share_event;
                break;
            case TYPE_POST:
                resId = R.drawable.img_share_post;
                break;
            case TYPE_ENTRY:
                resId = R.drawable.img_share_entry;
                break;
            default:
                resId = FileTypeView.FileType.DEFAULT.getResId();
                break;
        }

        return resId;
    }

    public Intent getTransactionIntent(Context context) {
        Intent intent = null;
        // An empty url skips the switch and returns null even for a known type; for example, type
        // task with url t1 gives a TaskDetailActivity intent whose data_obj_id extra is t1.
        if (!StringUtils.isEmpty(url)) {
            switch (type) {
                case TYPE_TASK:
                    intent = new Intent(context, TaskDetailActivity.class);
                    break;
                case TYPE_EVENT:
                    intent = new Intent(context, EventDetailActivity.class);
                    break;
                case TYPE_POST:
                    intent = new Intent(context, PostDetailActivity.class);
                    break;
                case TYPE_ENTRY:
                    intent = new Intent(context, EntryDetailActivity.class);
                    break;
                case TYPE_WORK:
                    intent = new Intent(context, WorkDetailActivity.class);
                    break;
                default:
                    break;
            }
            // Unknown types leave intent null, so callers must check the result before starting
            // it.
            if (intent != null) {
                intent.putExtra("data_obj_id", url);
            }
        }

        return intent;
    }

    public boolean isWork() {
        // The constant is the receiver, so a null type returns false instead of throwing.
        return TYPE_WORK.equals(type);
    }
}
