/*
 * Unchecked exception holding a token; omitting it gives "null token".
 */
package com.lanvaza.client.exceptions

class NeedTwoFactorException(val token: String? = "null token") : RuntimeException()
