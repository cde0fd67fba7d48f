/*
 * Supplies a base URL, plus a builder contract that produces such a config.
 */
package com.lanvaza.notifications.client;

public interface ApiConfig {
  String getBaseUrl();

  interface Builder {
    ApiConfig build();
  }
}
