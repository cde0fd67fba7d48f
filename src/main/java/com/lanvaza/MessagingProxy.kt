package com.lanvaza

import android.annotation.SuppressLint
import androidx.collection.ArraySet
import com.lanvaza.util.event.EventBus
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.messaging.agent.MessagingAgent
import com.lanvaza.model.User
import com.lanvaza.lanvaza.snapper.event.CrossNotifyEvent
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent
import com.lanvaza.lanvaza.snapper.event.NewMessageEvent
import com.lanvaza.lanvaza.snapper.event.ReadAllMessagesEvent
import com.lanvaza.lanvaza.snapper.parser.ChangeActivities
import com.lanvaza.lanvaza.snapper.parser.ChangeTask
import com.lanvaza.lanvaza.snapper.parser.ChangeTasks
import com.lanvaza.lanvaza.snapper.parser.ChangeTodo
import com.lanvaza.lanvaza.snapper.parser.CustomFieldChanged
import com.lanvaza.lanvaza.snapper.parser.NewActivities
import com.lanvaza.lanvaza.snapper.parser.NewChatMessage
import com.lanvaza.lanvaza.snapper.parser.NewHomeActivities
import com.lanvaza.lanvaza.snapper.parser.NewMessage
import com.lanvaza.lanvaza.snapper.parser.NewSkitch
import com.lanvaza.lanvaza.snapper.parser.NewTask
import com.lanvaza.lanvaza.snapper.parser.NewTodo
import com.lanvaza.lanvaza.snapper.parser.RefreshTask
import com.lanvaza.lanvaza.snapper.parser.RemoveActivities
import com.lanvaza.lanvaza.snapper.parser.RemoveSkitch
import com.lanvaza.lanvaza.snapper.parser.RemoveTask
import com.lanvaza.lanvaza.snapper.parser.RemoveTodo
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.utils.LogUtils
import app.core.NotificationService
import app.core.ProjectGroup
import app.core.UserSession
import io.reactivex.Flowable
import io.reactivex.Single
import schedulers.SchedulerProvider
import rxutil.EmptyConsumers
import java.util.concurrent.TimeUnit

object MessagingProxy {

    /**
     * 用此开关控制是否启用 Snapper 连接
     */
    @JvmStatic
    var messagingEnabled = false

    /**
     * getToken builds its own UserSession rather than using this one, while startConnection reads
     * and saves the sid through this instance.
     */
    private val userLogic = UserSession()
    private val messageLogic = ProjectGroup()
    private val organizationLogic = OrganizationLogic()
    private val appLogic = NotificationService()
    private val todoLogic = TodoLogic()

    /** The socket service's host, that InitMessagingConfig sets on the config. */
    internal fun loadToken(): String = CoreApiFactory.getInstance().apiConfig.snapperUrl

    @JvmStatic
    fun stopMessaging() {
        MessagingAgent.closeSnapper()
    }

    @JvmStatic
    fun openConnection() {
        // Any exception from getting or opening the agent is caught and dropped, so the caller
        // gets no sign that the connection failed to open.
        try {
            MessagingAgent.requireSnapper().open()
        } catch (e: Exception) {

        }

    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun startMessaging() {
        // The previous agent is closed before reconnecting. The Single is subscribed with no
        // handlers, so its errors are not seen here.
        stopMessaging()
        connectMessaging().subscribe()
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun connectMessaging(): Single<String> {
        // initMessaging runs in doOnSuccess, before the flatMap, so the agent is set up before
        // observeMessages is subscribed. The first message becomes the sid. If that stream
        // completes with nothing, firstOrError fails the Single and startConnection never runs.
        return if (messagingEnabled) {
            getToken()
                    .subscribeOn(SchedulerProvider.background())
                    .doOnSuccess(::initMessaging)
                    .flatMap { MessagingAgent.observeMessages().firstOrError() }
                    .doOnSuccess(::startConnection)
        } else {
            Single.just("")
        }
    }

    private fun getToken(): Single<String> {
        val userLogic = UserSession()
        return Single.just(userLogic.snapperToken)
                .flatMap { s ->
                    if (s.isEmpty())
                        // With an empty stored token, the user is refreshed and the token of its
                        // first emitted User is used. If the refresh emits nothing, toSingle on
                        // the empty Maybe fails with NoSuchElementException.
                        userLogic.refreshUser()
                                .map(User::getSnapperToken)
                                .elementAt(0)
                                .toSingle()
                    else
                        Single.just(s)
                }
    }

    private fun initMessaging(token: String) {
        MessagingAgent.initSnapper(InitMessagingConfig(token))
    }

    private fun startConnection(sid: String) {
        val sidLast = userLogic.sid
        val orgIdLast = OrganizationLogic.getLastWorkspaceId()
        val userIdLast = userLogic.userId

        LogUtils.debug(javaClass.simpleName, "startConnection() sid: $sid, orgId: $orgIdLast")

        // This block runs only when the sid differs from the saved one. For example, with "a"
        // saved and "b" received, "b" is saved, and both the record delete and the unsubscribe are
        // called with "b".
        if (sid != sidLast) {
            userLogic.saveSid(sid)

            messageLogic.deleteProjectRecord(sid).subscribe()
            appLogic.unsubscribe(sid, "app:" + NotificationService.presetIdOne).subscribe()
        }

        // These three calls run on every connect, whether or not the sid changed. The org id and
        // user id are read before the save above.
        organizationLogic.exitOrganization(orgIdLast, sid)
                .subscribe(EmptyConsumers.empty())

        todoLogic.subscribeTodo(orgIdLast, userIdLast, sid)
                .subscribe(EmptyConsumers.empty())

        todoLogic.subscribeLanvazaTodo(orgIdLast, userLogic.userId, sid)
                .subscribe(EmptyConsumers.empty())

        // The subscriptions made here are not kept, so nothing in this object disposes them.
        registerEventListeners()
    }

    private fun registerEventListeners() {
        // Registered classes are filtered out because the loop below posts them. Every other event
        // is posted one at a time on the background scheduler.
        MessagingAgent.observeBatches()
                .flatMap(::flattenEvents)
                .filter(::isUnregisteredEvent)
                .observeOn(SchedulerProvider.background())
                .doOnNext(::dispatchEvent)
                .subscribe()

        // events of the registered classes are posted grouped per second
        for (it in eventClasses) {
            // Each registered class gets its own stream. For example, three NewMessageEvent
            // objects arriving within one second are posted as a single list of three. A second in
            // which none arrive still emits an empty list.
            MessagingAgent.observeBatches()
                    .flatMap(::flattenEventBatch)
                    .ofType(it)
                    .buffer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(SchedulerProvider.background())
                    .doOnNext(EventBus::post)
                    .subscribe()
        }
    }

    private fun flattenEvents(events: List<Any>): Flowable<Any> {
        return Flowable.fromIterable(events)
    }

    private fun flattenEventBatch(events: List<Any>): Flowable<Any> {
        return Flowable.fromIterable(events)
    }

    /**
     * This is declared above the init block, so the set already exists when init fills it. The
     * test uses the exact javaClass, so a subclass of a registered class counts as unregistered.
     */
    private val eventClasses = ArraySet<Class<*>>()

    private fun isUnregisteredEvent(event: Any): Boolean {
        return !isRegisteredEvent(event)
    }

    private fun isRegisteredEvent(it: Any): Boolean {
        return eventClasses.contains(it.javaClass)
    }

    private fun dispatchEvent(event: Any) {
        EventBus.post(event)
    }

    init {
        eventClasses.add(CrossNotifyEvent::class.java)
        eventClasses.add(ReadAllMessagesEvent::class.java)
        eventClasses.add(NewMessageEvent::class.java)
        eventClasses.add(NewChatMessageEvent::class.java)
    }
}
