/*
 * When invoked, sets up a messaging ConfigBuilder: the host from MessagingProxy, logging only
 * while notifications are off, the default user agent, ten retries, the given token, and the
 * message mappers.
 */
package com.lanvaza

import app.image.AppConfig
import com.lanvaza.messaging.core.ConfigBuilder
import com.lanvaza.lanvaza.client.CommonHeaders

internal class InitMessagingConfig(private val token: String): Function1<ConfigBuilder, Unit> {


    override operator fun invoke(`this`: ConfigBuilder) {
        `this`.setHost(MessagingProxy.loadToken());
        `this`.setLoggable(!AppConfig.isNotificationEnabled());
        `this`.setUserAgent(CommonHeaders.UserAgent.getDefaultValue());
        `this`.setMaxRetryTimes(10);
        `this`.setToken(token);
        `this`.configureMessageMappers(InitMessagingMappers);
    }
}
