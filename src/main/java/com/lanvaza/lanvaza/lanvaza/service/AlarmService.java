/*
 * Handles short background requests chosen by the "requestAction" extra. "myTaskDone" fetches the
 * task named by "objectId" and then broadcasts a refresh to the home widget provider. "badge"
 * fetches the user's badge counts, saves them through AccountManager, posts a BadgeUpdatedEvent
 * and sets the launcher badge. "update_chat" posts a NewChatMessageEvent for a topic id, but only
 * while SnapperAgent is disabled. A null intent, or an action matching none of these, is only
 * logged.
 */
package com.lanvaza.lanvaza.lanvaza.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.lanvaza.repository.PushRepository;
import com.lanvaza.repository.TaskRepository;
import com.lanvaza.utils.BadgeHelper;
import com.lanvaza.utils.Logger;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.app.AccountManager;
import com.lanvaza.lanvaza.app.EventBus;
import com.lanvaza.lanvaza.snapper.SnapperAgent;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.BadgeUpdatedEvent;
import com.lanvaza.lanvaza.lanvaza.receiver.MeWidgetProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class AlarmService extends IntentService {

	/**
	 * Source of badge counts; onCreate assigns a new instance over this one.
	 */
	private PushRepository userRepository = new PushRepository();
	private TaskRepository taskRepository = new TaskRepository();

	public AlarmService() {
		// The name given to IntentService labels its worker thread.
		super("UpdateService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		userRepository = new PushRepository();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String tag = "AlarmService";
		Logger.d(tag, "start get myTasks & myEvents");
		if (intent != null) {
			String action = intent.getStringExtra("requestAction");
			if ("myTaskDone".equals(action)) {
				fetchTaskAndRefresh(intent);
			} else if ("badge".equals(action)) {
				loadBadge();
			} else if ("update_chat".equals(action)) {
				postChatEvent(intent.getStringExtra("objectId"));
			}
		}
	}

	/**
	 * The event carries only the topic id, with its other two fields null; when SnapperAgent
	 * reports enabled, nothing is posted.
	 */
	private void postChatEvent(final String topicId) {
		if (!SnapperAgent.isEnabled()) {
			EventBus.getInstance().post(new NewChatMessageEvent(topicId, null, null));
		}
	}

	/**
	 * Without an objectId nothing is fetched and no refresh is sent. Both the task consumer and
	 * the error consumer call sendWidgetRefresh, so the widget gets its refresh signal whether the
	 * fetch succeeds or fails.
	 */
	private void fetchTaskAndRefresh(final Intent serviceIntent) {
		final String taskID = serviceIntent.getStringExtra("objectId");
		if (taskID != null) {
			taskRepository.fetchTask(taskID, true)
					.b(new Consumer<Task>() {
						@Override
						public void accept(Task task) throws Exception {
							sendWidgetRefresh(serviceIntent);
						}

					}, new Consumer<Throwable>() {

						@Override
						public void accept(Throwable throwable) throws Exception {
							sendWidgetRefresh(serviceIntent);
						}
					});
		}
	}

	/**
	 * On success the badge is first saved, then announced on the event bus, then pushed to the
	 * launcher icon count. On failure it is only logged, so the saved badge keeps its old value.
	 */
	private void loadBadge() {
		userRepository.fetchBadge()
				.a(AndroidSchedulers.a())
				.b(new Consumer<User.Badge>() {
					@Override
					public void accept(User.Badge badge) throws Exception {
						AccountManager.getInstance().saveBadge(badge);
						EventBus.getInstance().post(new BadgeUpdatedEvent(badge));
						BadgeHelper.updateBadge(AlarmService.this, badge.getBadge());
					}
				}, new Consumer<Throwable>() {

					@Override
					public void accept(Throwable throwable) throws Exception {
						Logger.e("AlarmService", "load user badge failed", throwable);
					}
				});
	}

	/**
	 * Every extra of the service intent, including objectId and requestAction, is copied onto the
	 * broadcast for the widget provider to read. A missing bundle becomes an empty one, so
	 * putExtras always gets a non-null bundle.
	 */
	private void sendWidgetRefresh(Intent serviceIntent) {
		Bundle bundle = serviceIntent.getExtras();
		if (bundle == null) {
			bundle = new Bundle();
		}

		Intent intent = new Intent(this, MeWidgetProvider.class);
		intent.setAction("MeWidgetProvider.refresh_end");
		intent.putExtras(bundle);
		sendBroadcast(intent);

	}

}
