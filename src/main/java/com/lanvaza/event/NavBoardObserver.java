/*
 * Contract for handling a named board action with Bundle arguments, returning an int.
 */
package com.lanvaza.event;

import android.os.Bundle;

public interface NavBoardObserver {

    public int doBoardAction(String action, Bundle b);

}
