/*
 * Holds process-wide notification settings in static fields behind one eagerly created instance,
 * and plugs two interceptors into NotificationsApiFactory.
 */
package com.lanvaza.notifications.client;

import com.lanvaza.network.ApiErrorInterceptor;
import com.lanvaza.notifications.client.interceptor.TbInterceptor;

public final class NotificationsFacade {

    public static boolean debugMode;
    public static final NotificationsFacade instance = new NotificationsFacade();
    public static String token = "";
    /**
     * Private and never assigned here, so it keeps its default of false, which isEnabled reports.
     */
    private static boolean enabled;

    private NotificationsFacade() {
    }

    /**
     * Sets TbInterceptor (the authorization header) as the primary and ApiErrorInterceptor as the
     * secondary interceptor of NotificationsApiFactory.
     */
    public final static void registerInterceptors() {
        NotificationsApiFactory.setPrimaryInterceptor(new TbInterceptor());
        NotificationsApiFactory.setSecondaryInterceptor(new ApiErrorInterceptor());
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
