/*
 * Supplies a replaceable Callable that builds a fresh AccountRepoImpl per call.
 */
package com.lanvaza.account.repo

import java.util.concurrent.Callable

object AccountRepoFactory {

    @JvmStatic
    var builder: Callable<AccountRepo> = Callable<AccountRepo> { AccountRepoImpl() }
}
