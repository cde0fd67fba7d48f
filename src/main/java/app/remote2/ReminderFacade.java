package app.remote2;

import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;

import io.reactivex.a_2;
import io.reactivex.l_2;
import io.reactivex.r_2;
import io.reactivex.w_2;

import java.util.Date;

import api2.MessageService;
import app.local.MessageRepositoryImpl;
import app.remote.NetworkNotificationRepo;

/**
 * Reads and writes go to the network repository. MessageRepositoryImpl is used only to store
 * messages and to update a message after a snooze call.
 */
public class ReminderFacade implements MessageService {
    MessageService remote;
    MessageService local;

    public ReminderFacade() {
        this.remote = new NetworkNotificationRepo();
        this.local = new MessageRepositoryImpl();
    }

    @Override
    public a_2 markMessageRead(String messageId) {
        return this.remote.markMessageRead(messageId);
    }


    @Override
    public l_2<Message> getMessage(String messageId) {
        return this.remote.getMessage(messageId);
    }

    @Override
    public a_2 markAllRead() {
        return this.remote.markAllRead();
    }


    @Override
    public r_2<Message> listMessages(String filter, boolean read, int skip) {
        return this.remote.listMessages(filter, read, skip);
    }

    /**
     * Once the server answers, the local copy of the message takes the reminder from the response
     * and has its later flag cleared.
     */
    @Override
    public r_2<SnoozeResponse> getSnooze(String messageId) {
        return this.remote.getSnooze(messageId).flatMap(s -> this.snoozeThenMarkLater(messageId, s));
    }

    /**
     * Writes only to the local store; nothing is sent to the server.
     */
    @Override
    public void saveMessage(Message message) {
        this.local.saveMessage(message);
    }

    @Override
    public a_2 clearMessages() {
        return this.remote.clearMessages();
    }

    @Override
    public a_2 deleteAllMessages() {
        return this.remote.deleteAllMessages();
    }

    @Override
    public a_2 cancelSnooze() {
        return this.remote.cancelSnooze();
    }

    @Override
    public a_2 unsnoozeAll() {
        return this.remote.unsnoozeAll();
    }

    @Override
    public a_2 clearSnoozed() {
        return this.remote.clearSnoozed();
    }

    /**
     * Both lambdas capture the same server response s, so the reminder stored locally is the one
     * the server returned.
     */
    private w_2 snoozeThenMarkLater(String id, SnoozeResponse s) throws Exception {
        return this.local.getMessage(id)
                .m(message ->markNotLater(s,message))
                .u(message -> ReminderFacade.passResponse(s,message))
                .g(s)
                .F();
    }

    private static SnoozeResponse passResponse(SnoozeResponse snoozeResponse, Message message) throws Exception {
        return snoozeResponse;
    }


    /**
     * A response without a reminder writes an empty Reminder(null, null). Any previous reminder on
     * the local copy is dropped rather than kept.
     */
    private void markNotLater(SnoozeResponse snoozeResponse,Message message) throws Exception {
        SnoozeResponse.Reminder snoozeReminder = snoozeResponse.getReminder();
        if (snoozeReminder != null)
            message.setReminder(new Message.Reminder(snoozeReminder.getUpdated(), snoozeReminder.getReminderDate()));
        else
            message.setReminder(new Message.Reminder(null, null));
        // The flag is set after the reminder so that both changes go out in the single save below.
        message.setLater(false);
        this.saveMessage(message);
    }

    private void markLater(SnoozeResponse snoozeResponse,Message message) throws Exception {
        SnoozeResponse.Reminder snoozeReminder = snoozeResponse.getReminder();
        if (snoozeReminder != null)
            message.setReminder(new Message.Reminder(snoozeReminder.getUpdated(), snoozeReminder.getReminderDate()));
        else
            message.setReminder(new Message.Reminder(null, null));
        message.setLater(true);
        this.saveMessage(message);
    }

    /**
     * Unlike getSnooze, a successful snooze stores the later flag as true on the local copy,
     * through markLater.
     */
    @Override
    public r_2<SnoozeResponse> snoozeMessage(String messageId, Date reminderDate) {
        return this.remote.snoozeMessage(messageId, reminderDate).flatMap(s -> this.snoozeThenMarkNotLater(messageId, s));
    }

    private static SnoozeResponse passResponseLater(SnoozeResponse snoozeResponse, Message message) throws Exception {
        return snoozeResponse;
    }

    /**
     * Same shape as snoozeThenMarkLater, but applies markLater instead of markNotLater.
     */
    private w_2 snoozeThenMarkNotLater(String id, SnoozeResponse s) throws Exception {
        return this.local.getMessage(id)
                .m(message ->markLater(s,message))
                .u(message -> ReminderFacade.passResponseLater(s,message))
                .g(s)
                .F();
    }

    @Override
    public a_2 dismissAll() {
        return this.remote.dismissAll();
    }
}
