/*
 * Installs the authorization and HTTP-status interceptors on NotificationsApiFactory and records
 * that in a static flag, which isInitialized reads through the INSTANCE singleton.
 */
package com.lanvaza.notifications.client;

import com.lanvaza.network.HttpStatusInterceptor;

import app.network.AuthHeaderInterceptor;

public final class NotificationsSetup {

  private NotificationsSetup() {}

  private static boolean initialized;

  public static boolean enabled;

  public static String pushToken = "";

  public static final NotificationsSetup INSTANCE = new NotificationsSetup();


  public static final void initialize() {
    NotificationsApiFactory.setPrimaryInterceptor(new AuthHeaderInterceptor());
    NotificationsApiFactory.setSecondaryInterceptor(new HttpStatusInterceptor());
    initialized = true;
  }

  public final boolean isInitialized() {
    return initialized;
  }
}
