package kotlinx.android.synthetic;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The lookup that the kotlin-android-extensions plugin generated for a Fragment's synthetic view
 * properties: the view with that id in the fragment's view, or null while the fragment has none.
 * Its result has Kotlin's platform type, as the plugin's properties had, so callers may use it
 * either with or without a safe call.
 */
public final class FragmentViews {

    private FragmentViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.<T>findViewById(id);
    }
}
