/*
 * Shows a board from the spaceship library as a dialog fragment, but only when the board's type is
 * exactly "A".
 */
package com.lanvaza.lanvaza.onboarding;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvaza.spaceship.BoardPresenter;
import com.lanvaza.spaceship.model.Board;

public class BoardDisplayer implements BoardPresenter {
    @Override
    public void showBoard(@NonNull AppCompatActivity activity, @NonNull Board board) {
        // Any other type, including null, is ignored without error.
        if ("A".equals(board.type)) {
            BoardDialogFragment.show2(activity.getSupportFragmentManager(), board);
        }
    }
}
