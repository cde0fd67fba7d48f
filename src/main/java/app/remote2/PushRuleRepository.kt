/*
 * Implements PushApi by delegating every member to a new NotificationRepository.
 */
package app.remote2

import api2.NotificationRepository
import app.push.PushApi

class PushRuleRepository :
    PushApi by NotificationRepository()
