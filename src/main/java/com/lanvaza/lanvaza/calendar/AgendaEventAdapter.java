/*
 * Feeds a RecyclerView agenda from a flat list of AgendaEventShowInfo rows, choosing for each row
 * an event card, a row for the selected date, another row without an event, or an optional
 * trailing load-more footer. Rows are replaced through setEvents or inserted through addEventsAt,
 * and both rebind every view. The same list drives the sticky month headers, whose ids group rows
 * by the year and month of their start date. It also drives divider visibility, which hides the
 * divider where that id changes and after the final row. Taps, long presses and footer binding go
 * to the AgendaListener given at construction.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.calendar.AgendaEventShowInfo;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import com.lanvaza.lanvaza.util.DetailViewHelper;
import app.util.DateFormatUtils;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class AgendaEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
    FlexibleDividerDecoration.VisibilityProvider, StickyHeaderAdapter<AgendaEventAdapter.HeaderViewHolder> {

  /**
   * View type ids returned by getItemViewType and switched on in onCreateViewHolder; OTHER and
   * TODAY are rows with no Event, EVENT has one, and FOOTER is the extra row past the end of the
   * list.
   */
  private static final int VIEW_TYPE_OTHER = 1;
  private static final int VIEW_TYPE_TODAY = 2;
  private static final int VIEW_TYPE_EVENT = 3;
  private static final int VIEW_TYPE_FOOTER = 4;

  /**
   * When true, getItemCount adds one row after the events, and binding that row asks the listener
   * for more data.
   */
  private boolean showFooter = false;
  /**
   * Backing list owned by the adapter; getEvents hands out this same instance, so outside edits
   * change the rows without any notify call.
   */
  private List<AgendaEventShowInfo> events = new ArrayList<>();
  private AgendaListener listener;
  /**
   * Compared with Date.equals against a row's start, so only an exact millisecond match makes an
   * eventless row the TODAY type; null turns TODAY off.
   */
  private Date selectedDate;

  public AgendaEventAdapter(AgendaListener listener) {
    this.listener = listener;
  }

  @Override
  public long getHeaderId(int position) {
    // Returns -1 for the footer and for NO_POSITION, so those rows share no header id with real
    // rows.
    if (position == RecyclerView.NO_POSITION || position >= events.size()) {
      return -1;
    } else {
      Calendar calendar = Calendar.getInstance();
      AgendaEventShowInfo showInfo = getShowInfo(position);
      calendar.setTime(showInfo.getShowStartDate());
      // Packs the year and the zero-based month into one number, so every row in the same month
      // shares a header; a start in the twelfth month of year Y gives Y*100+11, and the next month
      // gives (Y+1)*100+0, which is still larger.
      return calendar.get(Calendar.YEAR) * 100L + calendar.get(Calendar.MONTH);
    }
  }

  @Override
  public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agenda_header,
        parent, false);
    return new HeaderViewHolder(headerView);
  }

  @Override
  public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
    if (RecyclerView.NO_POSITION == position) {
      return;
    }
    // Header text comes from the row the decoration asks about, formatted with the year-month
    // pattern resource.
    String titleText = DateFormatUtils.formatDate(getShowInfo(position).getShowStartDate(),
        holder.titleText.getResources().getString(R.string.format_year_month));
    holder.titleText.setText(titleText);
  }

  @Override
  public int getItemCount() {
    // Uses getEvents().size(), so the count and getItemViewType agree on where the footer starts.
    return getEvents().size() + (showFooter ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    // Any position at or past the end of the list is the footer, which only exists while
    // showFooter is true.
    if (position >= events.size()) {
      return VIEW_TYPE_FOOTER;
    } else {
      AgendaEventShowInfo showInfo = getShowInfo(position);
      // Order matters: the TODAY check must come before the plain null-event check, since both
      // apply to rows without an Event.
      if (showInfo.getEvent() == null && selectedDate != null && showInfo.getShowStartDate()
          .equals(selectedDate)) {
        return VIEW_TYPE_TODAY;
      } else if (showInfo.getEvent() == null) {
        return VIEW_TYPE_OTHER;
      } else {
        return VIEW_TYPE_EVENT;
      }
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (RecyclerView.NO_POSITION == position) {
      return;
    }

    // Binding the footer is the load-more trigger, so each time it is bound, for example when
    // scrolled back into view, onLoadMore runs again.
    if (position >= events.size()) {
      listener.onLoadMore();
      return;
    }

    AgendaEventShowInfo showInfo = getShowInfo(position);
    if (getItemViewType(position) == VIEW_TYPE_EVENT) {
      EventViewHolder eventViewHolder = (EventViewHolder) holder;
      // dayText gets the day of month, while the view named monthText receives the weekday name.
      String dayText = DateFormatUtils.formatDayOfMonth(showInfo.getShowStartDate());
      String monthText = DateFormatUtils.getWeekdayName(showInfo.getShowStartDate());
      // 如果当前 position 日期与上一个 position 日期相同
      if (position > 0) {
        AgendaEventShowInfo agendaEventShowInfo = getShowInfo(position);
        // The previous row's start is compared even when that row has no event, so an event on the
        // same day as a preceding date row also hides its date.
        AgendaEventShowInfo lastAgendaEventShowInfo = getShowInfo(position - 1);
        Date startDate = agendaEventShowInfo.getShowStartDate();
        Date lastEndDate = lastAgendaEventShowInfo.getShowStartDate();
        // Visibility is set in both branches because holders are recycled and may still carry
        // another row's state.
        if (DateKt.isSameDay(startDate, lastEndDate)) {
          // 隐藏 日期 星期
          eventViewHolder.monthText.setVisibility(View.INVISIBLE);
          eventViewHolder.dayText.setVisibility(View.INVISIBLE);
        } else {
          // 展示 日期 星期
          eventViewHolder.dayText.setVisibility(View.VISIBLE);
          eventViewHolder.monthText.setVisibility(View.VISIBLE);
        }
      } else {
        // 展示 日期 星期
        eventViewHolder.monthText.setVisibility(View.VISIBLE);
        eventViewHolder.dayText.setVisibility(View.VISIBLE);
      }

      eventViewHolder.monthText.setText(monthText);
      eventViewHolder.dayText.setText(dayText);

      eventViewHolder.timeText
          .setAgendaDate(showInfo.getShowStartDate(), showInfo.getShowEndDate(),
              showInfo.isShowAllDay());
      final Event event = getShowInfo(position).getEvent();
      eventViewHolder.titleText.setText(event.getTitle());

      // A non-empty recurrence array shows the repeat icon to the right of the time with 8 dp
      // padding; otherwise the icon and padding are cleared so a recycled holder loses them.
      if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
        eventViewHolder.timeText
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tb_event_list_recurrence_icon, 0);
        eventViewHolder.timeText
            .setCompoundDrawablePadding(DensityUtil.dp2px(eventViewHolder.titleText.getContext(), 8.0F));
      } else {
        eventViewHolder.timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        eventViewHolder.timeText.setCompoundDrawablePadding(0);
      }

      // A blank location is hidden with GONE rather than INVISIBLE, so it takes no space.
      if (ValidationUtils.isBlank(event.getLocation())) {
        eventViewHolder.locationText.setVisibility(View.GONE);
      } else {
        eventViewHolder.locationText.setVisibility(View.VISIBLE);
        eventViewHolder.locationText.setText(event.getLocation());
      }
      DetailViewHelper.showTags(eventViewHolder.tagLayout, event.getTags(), true);

      // Hidden first so a holder reused from an event with members does not keep showing them when
      // this event has none.
      eventViewHolder.involverView.setVisibility(View.GONE);
      List<Member> followers = event.getFollowers();
      String[] involveMembers = event.getInvolveMembers();
      // Followers win over involveMembers when both exist; only non-null followers are copied, and
      // each copy carries just the avatar URL.
      if ((followers != null && !followers.isEmpty())) {
        List<Member> followerCopies = new ArrayList<>(followers.size());
        for (Member member : followers) {
          if (member != null) {
            Member followerCopy = new Member();
            followerCopy.setAvatarUrl(member.getAvatarUrl());
            followerCopies.add(followerCopy);
          }
        }
        eventViewHolder.involverView.setVisibility(View.VISIBLE);
        eventViewHolder.involverView.setInvolverNumberCount(followerCopies);
      } else if (involveMembers != null && involveMembers.length > 0) {
        // With only member ids, one empty Member per id is passed, so the view gets the count
        // without avatars; three ids give three blank members.
        ArrayList<Member> involverList = new ArrayList<>(event.getInvolveMembers().length);
        for (int i = 0; i < involveMembers.length; i++) {
          involverList.add(new Member());
        }
        eventViewHolder.involverView.setVisibility(View.VISIBLE);
        eventViewHolder.involverView.setInvolverNumberCount(involverList);
      }
    }

    // Rows of type OTHER get no binding, because their layout has nothing to fill.
    if (getItemViewType(position) == VIEW_TYPE_TODAY) {
      DateViewHolder dateViewHolder = (DateViewHolder) holder;
      String dayText = DateFormatUtils.formatDayOfMonth(showInfo.getShowStartDate());
      String monthText = DateFormatUtils.getWeekdayName(showInfo.getShowStartDate());

      dateViewHolder.monthText.setText(monthText);
      dateViewHolder.dayText.setText(dayText);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The view variable declared in the OTHER case is reused by the later cases because switch
    // cases share one scope; the EVENT case keeps its own block.
    switch (viewType) {
      case VIEW_TYPE_EVENT: {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_card,
            parent, false);
        // Clicks look up the row by the holder's current adapter position, so they follow the list
        // even after inserts.
        return new EventViewHolder(view, new EventViewHolder.EventClickListener() {
          @Override
          public void onItemClick(int position) {
            if (listener != null) {
              listener.onEventClick(getShowInfo(position).getEvent());
            }
          }

          @Override
          public void onItemLongClick(int position) {
            if (listener != null) {
              listener.onEventLongClick(getShowInfo(position).getEvent());
            }
          }
        });
      }
      case VIEW_TYPE_OTHER:
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_agenda,
            parent, false);
        return new EmptyViewHolder(view);
      case VIEW_TYPE_TODAY:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agenda_date, parent,
            false);
        return new DateViewHolder(view);
      case VIEW_TYPE_FOOTER:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.load_more_view, parent, false);
        return new FooterViewHolder(view);

      // Unknown view types fall back to the event card with the same click handling.
      default:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_card, parent,
            false);
        return new EventViewHolder(view, new EventViewHolder.EventClickListener() {
          @Override
          public void onItemClick(int position) {
            if (listener != null) {
              listener.onEventClick(getShowInfo(position).getEvent());
            }
          }

          @Override
          public void onItemLongClick(int position) {
            if (listener != null) {
              listener.onEventLongClick(getShowInfo(position).getEvent());
            }
          }
        });
    }
  }

  /**
   * Inserts into the owned list at an index that must lie between 0 and the current size, or
   * List.addAll throws; notifyDataSetChanged then rebinds all rows.
   */
  public void addEventsAt(Collection<AgendaEventShowInfo> events, int position) {
    this.events.addAll(position, events);
    this.notifyDataSetChanged();
  }

  @Override
  public boolean shouldHideDivider(int position, RecyclerView parent) {
    // Hides the divider where the next row starts a new month group and after the final row,
    // footer included; && binds first, so this reads (not last and the header changes) or last.
    return position != getItemCount() - 1 && getHeaderId(position) != getHeaderId(position + 1)
        || position == getItemCount() - 1;
  }

  public List<AgendaEventShowInfo> getEvents() {
    return events;
  }

  public AgendaEventShowInfo getShowInfo(int position) {
    return events.get(position);
  }

  public void setSelectedDate(Date selectedDate) {
    this.selectedDate = selectedDate;
  }

  public void setShowFooter(boolean showFooter) {
    this.showFooter = showFooter;
  }

  /**
   * Null or empty input leaves the list empty; the rows are copied, so later changes to the
   * caller's collection have no effect.
   */
  public void setEvents(Collection<AgendaEventShowInfo> events) {
    this.events.clear();
    if (events != null && !events.isEmpty()) {
      this.events.addAll(events);
    }
    notifyDataSetChanged();
  }

  /**
   * Holds the card views and forwards clicks, by position, to its EventClickListener.
   */
  static class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
      View.OnLongClickListener {
    TextView titleText;
    EventTimeTextView timeText;
    TextView locationText;
    FlowLayout tagLayout;
    InvolverView involverView;
    TextView dayText;
    TextView monthText;

    EventClickListener clickListener;

    interface EventClickListener {

      void onItemClick(int position);

      void onItemLongClick(int position);
    }

    public EventViewHolder(View itemView, EventClickListener clickListener) {
      super(itemView);
      this.clickListener = clickListener;
      dayText = itemView.findViewById(R.id.tv_day_of_month);
      monthText = itemView.findViewById(R.id.tv_month);
      timeText = itemView.findViewById(R.id.tv_agenda_item_time);
      titleText = itemView.findViewById(R.id.tv_agenda_item_title);
      locationText = itemView.findViewById(R.id.tv_agenda_item_address);
      involverView = itemView.findViewById(R.id.iv_agenda_item_involvers);
      tagLayout = itemView.findViewById(R.id.tag_layout);

      itemView.setOnClickListener(this);
      itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
      // getAdapterPosition returns NO_POSITION (-1) while the holder is being removed or data is
      // waiting for a layout, so such clicks are dropped.
      if (clickListener != null && getAdapterPosition() >= 0) {
        clickListener.onItemClick(getAdapterPosition());
      }
    }

    @Override
    public boolean onLongClick(View view) {
      if (clickListener != null && getAdapterPosition() >= 0) {
        clickListener.onItemLongClick(getAdapterPosition());
      }
      // Always consumes the long press, even when no listener ran, so a plain click does not
      // follow it.
      return true;
    }
  }

  static class HeaderViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;

    HeaderViewHolder(View itemView) {
      super(itemView);
      // The header layout reuses the tv_agenda_item_time id for its month title.
      titleText = itemView.findViewById(R.id.tv_agenda_item_time);
    }
  }

  static class DateViewHolder extends RecyclerView.ViewHolder {

    TextView dayText;
    TextView monthText;

    public DateViewHolder(View itemView) {
      super(itemView);
      dayText = itemView.findViewById(R.id.day_text_340);
      monthText = itemView.findViewById(R.id.month_text_34d);
    }
  }

  static class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Callbacks from the adapter; onLoadMore fires whenever the footer row is bound.
   */
  public interface AgendaListener {

    void onEventClick(Event event);

    void onEventLongClick(Event event);

    void onLoadMore();
  }

  public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
      super(itemView);
    }
  }
}
