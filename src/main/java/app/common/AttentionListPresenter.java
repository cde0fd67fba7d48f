/*
 * Static helpers for list screens: formatting badge counts, filling a link preview's secondary
 * text and image, enlarging a view's touch area, checking activity liveness and whether a
 * RecyclerView's last row is visible, warning about a blank object id, and scheduling a daily
 * repeating broadcast. They share no state. Each method reads its arguments and writes directly to
 * the views or system services passed in.
 */
package app.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.recurrencerule.RecurrenceRuleHelper;
import com.lanvaza.lanvaza.others.UpdateReceiver;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.core.EventLogic;
import app.image.ImageLoaderHelper;
import app.util.DateFormatUtils;

import java.util.Calendar;

public class AttentionListPresenter {

  public static String formatCount(long numb, int limit) {
    // Zero gives an empty string, and anything above limit is capped with a plus: formatCount(150,
    // 99) returns "99+", while formatCount(42, 99) returns "42".
    if (numb == 0) return "";
    else if (numb > limit) return limit + "+";
    else return String.valueOf(numb);
  }

  public static void bindPreviewInfo(Context context, TextView textView, HrefPreview preview) {
    HrefPreview.Content info = preview.getInfo();

    String text = "";
    // Grey is the default text color. Only a dated task replaces it, with the color derived from
    // its end date.
    textView.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
    if (info != null) {
      if (info.getExtra() != null) {
        HrefPreview.Content.Extra extra = info.getExtra();
        switch (preview.getType()) {
          case "work":
          case "collection": // fall through
            if (extra.getFileSize() != 0) {
              // For work and collection previews, a non-zero file size comes first followed by a
              // comma and a space, then the formatted relative update time.
              text += FileUtils.formatSize(extra.getFileSize()) + ", ";
            }
            text += String.format(context.getString(R.string.label_attention_list_presenter_15d0),
                DateFormatUtils.formatRelativeTime(context, extra.getUpdated()));
            break;
          case "task":
            // A task with neither date shows its note when it has one. Otherwise it shows the
            // start-to-end range.
            if (extra.getEndDate() == null && extra.getStartDate() == null) {
              if (extra.getNote() != null) {
                text = extra.getNote();
              }
            } else {
              text = TaskBoardDateView.formatDateRange(context, extra.getStartDate(), extra.getEndDate());
              textView.setTextColor(DateFormatUtils.getDateColor(extra.getEndDate(), context));
            }
            break;
          case "event":
            // Recurring events show a description of their recurrence rule; one-off events show
            // their start and end time.
            if (extra.getRecurrence() != null) {
              text = new RecurrenceRuleHelper(context, null).getDetailDisplayInfo(
                  EventLogic.convertRecurrence(extra.getRecurrence(), extra.isAllDay(), false));
            } else {
              text = EventTimeTextView.formatDateRenderToday(context, extra.getEventStartDate(),
                  extra.getEventEndDate(), extra.isAllDay());
            }
            break;
          default:
            break;
        }
      }

      // The description is a fallback whenever the type-specific text is empty, including unknown
      // types and a missing extra.
      if (ValidationUtils.isEmpty(text) && !ValidationUtils.isEmpty(info.getDescribe())) {
        text = info.getDescribe();
      }
    }

    if (ValidationUtils.isEmpty(text)) {
      // An empty result hides the view so that no blank line takes up space.
      textView.setVisibility(View.GONE);
    } else {
      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
    }
  }

  public static void loadPreviewImage(ImageView imageView, String prevImg, String type) {
    // A non-empty image url is handed to the image loader. Otherwise a drawable is chosen by type,
    // and a null or unknown type gets the earth icon.
    if (!ValidationUtils.isEmpty(prevImg)) {
      ImageLoaderHelper.getImageLoader().displayImage(prevImg, imageView, ImageLoaderHelper.EARTH_OPTIONS);
    } else {
      if (type == null) {
        type = "external";
      }
      int res;
      switch (type) {
        case "task":
          res = R.drawable.ic_attention_list_presenter_5f7;
          break;
        case "work":
          res = R.drawable.ic_attention_list_presenter_2c9;
          break;
        case "event":
          res = R.drawable.ic_attention_list_presenter_4fe;
          break;
        case "collection":
          res = R.drawable.ic_attention_list_presenter_659;
          break;
        case "post":
          res = R.drawable.ic_attention_list_presenter_59d;
          break;
        case "external":
        default:
          res = R.drawable.icon_earth;
          break;
      }
      imageView.setImageResource(res);
    }
  }

  // 扩大点击区域
  public static void expandTouchArea(final View view, final int expandTouchWidth) {
    if (view == null) {
      return;
    }
    view.setEnabled(true);
    Rect bounds = new Rect();
    // getHitRect reports the view's bounds in its parent's coordinates, the space the parent's
    // TouchDelegate works in. For example, bounds of (10,10,50,50) with a width of 8 grow to
    // (2,2,58,58).
    view.getHitRect(bounds);
    bounds.left -= expandTouchWidth;
    bounds.top -= expandTouchWidth;
    bounds.right += expandTouchWidth;
    bounds.bottom += expandTouchWidth;

    TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
    // A parent holds only one TouchDelegate, so expanding a second child of the same parent
    // replaces the first child's delegate.
    if (view.getParent() instanceof View) {
      ((View) view.getParent()).setTouchDelegate(touchDelegate);
    }
  }

  public static boolean isActivityAlive(Activity activity) {
    // A null or destroyed activity counts as not alive.
    boolean isAlive = !(activity == null || ((activity instanceof Activity) ? activity.isDestroyed() :
            activity.isDestroyed() || activity.isFinishing()));
    return isAlive;
  }

  /**
   * 判断最后一个item是否完全可见.
   */
  public static boolean isLastItemCompletelyVisible(@NonNull RecyclerView recyclerView, @NonNull LinearLayoutManager layoutManager) {
    // A missing adapter or one with no items returns false before the layout manager is queried.
    if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
      return false;
    }

    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
    // With 10 items, this returns true only when position 9 is fully on screen. NO_POSITION is
    // returned when nothing is laid out.
    return lastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION &&
        lastCompletelyVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1;
  }

  /**
   * 判断最后一个item是否可见.
   */
  public static boolean isLastItemVisible(@NonNull RecyclerView recyclerView, @NonNull LinearLayoutManager layoutManager) {
    if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
      return false;
    }

    // Unlike the completely-visible check, a last row that is only partly on screen counts here.
    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
    return lastVisibleItemPosition != RecyclerView.NO_POSITION &&
        lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1;
  }

  public static boolean showEmptyWarning(BoundToObjectType objectType, String objectId) {
    // A blank id shows a toast chosen by type, and any other type shows none. A blank id returns
    // true either way; a non-blank id returns false.
    if (ValidationUtils.isBlank(objectId)) {
      switch (objectType) {
        case entry:
          ToastUtils.showToast(R.string.toast_attention_list_presenter_65d);
          break;
        case event:
          ToastUtils.showToast(R.string.toast_attention_list_presenter_65e);
          break;
        case post:
          ToastUtils.showToast(R.string.toast_attention_list_presenter_65f);
          break;
        case task:
          ToastUtils.showToast(R.string.toast_attention_list_presenter_6b1);
          break;
        case work:
          ToastUtils.showToast(R.string.toast_attention_list_presenter_6b3);
          break;
        default:
          break;
      }
      return true;
    }
    return false;
  }

  public static void scheduleDailyAlarm(Context context, boolean on, int hour, int minute) {
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent i = new Intent(context, UpdateReceiver.class);
    // Each call builds the same receiver intent with request code 0, so cancel matches the
    // PendingIntent that setRepeating used.
    PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_MUTABLE);
    if (on) {
      Calendar calendar = Calendar.getInstance();
      long nowMills = System.currentTimeMillis();
      calendar.setTimeInMillis(nowMills);
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, 0);
      // If today's target time has already passed, the first alarm moves to tomorrow. At 09:30,
      // asking for 08:00 schedules tomorrow at 08:00, while asking for 10:00 schedules today.
      if (nowMills > calendar.getTime().getTime()) {
        calendar.add(Calendar.DAY_OF_YEAR, 1);
      }
      // The interval of 86,400,000 ms repeats the alarm daily. RTC_WAKEUP measures wall-clock time
      // and wakes the device.
      am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000L, pi);
    } else {
      if (am != null) {
        am.cancel(pi);
      }
    }
  }
}
