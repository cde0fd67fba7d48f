/*
 * Expirable key singleton: its name string is fixed, and instance is the only object the private
 * constructor ever builds.
 */
package uiflags;

import taskflag.ExpirableKey;

public final class CloseTemplatesExplorerKey extends ExpirableKey {
    public static final CloseTemplatesExplorerKey instance = new CloseTemplatesExplorerKey();

    private CloseTemplatesExplorerKey() {super("CLOSE_PROJECT_TEMPLATES_EXPLORER");}
}
