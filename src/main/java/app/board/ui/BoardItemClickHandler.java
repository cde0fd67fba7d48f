/*
 * Shows a BoardDialogFragment only for boards of type "A"; other types are ignored.
 */
package app.board.ui;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.tracking.BoardDisplayer;

import com.lanvaza.spaceship.model.Board;

public class BoardItemClickHandler implements BoardDisplayer {
    @Override
    public void display(@NonNull AppCompatActivity activity, @NonNull Board board) {
        // The constant is on the left, so a null type gives false instead of throwing.
        if ("A".equals(board.type)) {
            BoardDialogFragment.show3(activity.getSupportFragmentManager(), board);
        }
    }
}
