/*
 * Callbacks reporting whether a file was opened, unmatched, or had no app.
 */
package app.fileopen;

import java.io.File;

public interface FileOpenListener2 {
    void onFileOpened(String extension, File file);
    void onNoHandlerFound(String extension, File file);
    void onActivityNotFound(String extension, File file);
}
