/*
 * Exception that carries an account auth response, which the catching code can read or replace.
 */
package com.lanvaza.account

import com.lanvaza.account.response.AccountAuthRes

class AbnormalAccountLoginException(var response: AccountAuthRes) : Exception()
