package app.draft;

import com.lanvaza.model.Event;

import java.util.Date;
import java.util.List;

/**
 * Events. The range query takes its start as a String but its end as a Date.
 */
public interface EventRepository extends BaseRepository<Event> {
    /**
     * 通过日程的id找到对应日程。
     *
     * @param eventId 日程的id
     * @return 找到的日程或null
     */
    Event findEvent(String eventId);

    /**
     * 列出指定范围内的日程。
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 指定范围内的日程数组
     */
    List<Event> listEvents(String startDate, Date endDate);

    /**
     * 删除指定id的日程。
     *
     * @param eventId 日程的id
     */
    void deleteEvent(String eventId);

    void saveEvent(Event event);
}
