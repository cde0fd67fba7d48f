/*
 * Shows a Board inside a given activity; Tracker holds the configured implementation.
 */
package app.tracking;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvaza.spaceship.model.Board;

public interface BoardDisplayer {
    void display(@NonNull AppCompatActivity activity, @NonNull Board board);
}
