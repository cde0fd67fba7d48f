/*
 * Persists Event models through EventDao, converting them with EventMapper in both directions.
 * Single lookups and deletes go by id. batchDelete and insertAll convert the whole list and send
 * it in one dao call, while delete removes only the row with the event's get_id value.
 */
package app.dao;

import app.convert2.EventMapper;
import app.dao2.EventDao;
import app.draft.EventRepository;
import app.model.EventEntity;

import com.lanvaza.model.Event;
import com.lanvaza.utils.IterableKt;

import java.util.Date;
import java.util.List;

public class EventStore implements EventRepository {
    /**
     * Dao supplied by the constructor and used by every method here.
     */
    EventDao eventDao;

    public EventStore(EventDao eventDao) {
        this.eventDao = eventDao;
    }

    @Override
    public Event findEvent(String id) {
        EventEntity dataList =
                this.eventDao.findById(id);

        return EventMapper.toEvent(dataList);
    }

    @Override
    public void deleteEvent(String id) {
        // Deletes by id without loading the row first.
        this.eventDao.deleteById(id);
    }

    @Override
    public void saveEvent(Event event) {
        this.eventDao.insert(EventMapper.toEventData(event));
    }

    @Override
    public void batchDelete(List<Event> list) {
        List<EventEntity> toEventData = IterableKt.map(list, EventMapper::toEventData);
        if (toEventData != null) {
            this.eventDao.delete(toEventData.toArray(new EventEntity[toEventData.size()]));
        }
    }

    @Override
    public List<Event> listEvents(String projectId, Date minEndDate) {
        List<EventEntity> liveData =
                this.eventDao.findRecurringOrStartingAfter(projectId, minEndDate);
        return IterableKt.map(liveData, EventMapper::toEvent);
    }

    @Override
    public void insertAll(List<Event> list) {
        // Converts the whole list and inserts it in one batch call.
        List<EventEntity> toEventData = IterableKt.map(list, EventMapper::toEventData);

        if (toEventData != null) {
            this.eventDao.insert(toEventData.toArray(new EventEntity[toEventData.size()]));
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one Event; a row with the same id is replaced.
     */
    @Override
    public void insert(Event entity) {
        saveEvent(entity);
    }

    @Override
    public void update(Event entity) {
        saveEvent(entity);
    }

    @Override
    public void delete(Event entity) {
        // Only get_id() is used, so the delete goes through deleteById.
        deleteEvent(entity.get_id());
    }
}
