package app.fileopen;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Handlers are tried in order on one shared intent, and the first to return true ends the chain.
 */
public interface FileIntentHandler {
    /**
     * Handles a intent for opening that file.
     * @param intent the intent to setup
     * @return whether this handler has handled the file. To stop other handlers from doing any further work.
     */
    boolean handle(Context context, Intent intent, File file, String extension);
}
