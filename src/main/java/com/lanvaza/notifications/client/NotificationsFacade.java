package com.lanvaza.notifications.client;

import com.lanvaza.network.ApiErrorInterceptor;
import com.lanvaza.notifications.client.interceptor.TbInterceptor;

public final class NotificationsFacade {

    public static boolean debugMode;
    /**
     * Single shared instance. The private constructor keeps any other from being made.
     */
    public static final NotificationsFacade instance = new NotificationsFacade();
    public static String token = "";
    private static boolean enabled;

    private NotificationsFacade() {
    }

    /**
     * Adds TbInterceptor, then ApiErrorInterceptor, to NotificationsApiFactory.
     */
    public final static void registerInterceptors() {
        NotificationsApiFactory.addInterceptor(new TbInterceptor());
        NotificationsApiFactory.addErrorInterceptor(new ApiErrorInterceptor());
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
