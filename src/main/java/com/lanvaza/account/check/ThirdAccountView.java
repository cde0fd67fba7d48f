/*
 * Callbacks for loading third-party accounts: the list with a participate-only flag, or an error.
 */
package com.lanvaza.account.check;

import com.lanvaza.account.model.ThirdAccount;

import java.util.List;

public interface ThirdAccountView {
    void getThirdAccountListSuc(List<ThirdAccount> thirdList, boolean isOnlyParticipate);
    void getThirdAccountListError(Throwable t);
}
