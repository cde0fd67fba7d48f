/*
 * Describes the topmost screen on standard output after each step, and finds the views that steps
 * act on. print walks the activity's decor view, its toolbar and options menus, the dialog and
 * popup that belong to it and the newest toast, then draws a PNG. find, firstField and findItem
 * search the same shown windows that print describes. The toast count is the only state kept
 * between calls, so each toast prints once. Only visible views count anywhere, and once a window
 * is laid out, views with no size are left out as well.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the run shows of the top screen after each step: the activity, its shown views as an
 * indented tree (class, @id, "text", [x] checked), the dialog or popup on top, the latest toast,
 * and a PNG of the screen. Also finds the shown view that a step names.
 */
final class Screen {
    /**
     * Folder that the numbered PNGs go to; it is created on the first drawing.
     */
    private final File pngDir;
    /**
     * The shown toast count at the last print; a toast is printed only when the count has grown
     * past it.
     */
    private int toastsSeen;

    Screen(File pngDir) {
        this.pngDir = pngDir;
    }

    void print(Activity activity, int step) {
        if (activity == null) {
            System.out.println("no activity is open");
            return;
        }
        System.out.println("screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            List<String> names = new ArrayList<>();
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isAdded() && !f.isHidden()) {
                    names.add(f.getClass().getSimpleName());
                }
            }
            if (!names.isEmpty()) {
                System.out.println("fragments: " + String.join(", ", names));
            }
        }
        View decor = activity.getWindow().getDecorView();
        // A decor with no width has not been laid out, so sizes are ignored then rather than
        // hiding every view.
        tree(decor, "  ", decor.getWidth() > 0);
        List<String> menu = new ArrayList<>();
        List<Menu> toolbars = toolbarMenus(activity);
        for (Menu m : toolbars) {
            menu.add(titles(m));
        }
        try {
            // When a toolbar serves as the action bar, its menu is already listed above. Otherwise
            // the session builds the options menu, which is added only if no toolbar shows the
            // same titles.
            Menu options = actionBarMenu(activity, toolbars) ? null : Session.optionsMenu(activity);
            if (options != null && options.size() > 0 && !menu.contains(titles(options))) {
                menu.add(titles(options));
            }
        } catch (RuntimeException e) {
            // A failure while building the menu is printed in its place instead of ending the
            // print.
            menu.add("(the options menu threw " + e + ")");
        }
        // Menus with no visible items join to nothing and are dropped.
        menu.remove("");
        if (!menu.isEmpty()) {
            System.out.println("menu: " + String.join(" | ", menu));
        }
        Dialog dialog = shownDialog(activity);
        if (dialog != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            View d = dialog.getWindow().getDecorView();
            tree(d, "  ", d.getWidth() > 0);
        }
        PopupWindow popup = shownPopup(activity);
        if (popup != null) {
            System.out.println("popup: " + popup.getClass().getName());
            tree(popup.getContentView(), "  ", false);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast: \"" + text(ShadowToast.getTextOfLatestToast()) + "\"");
        }
        // The dialog's decor is passed so that it is drawn over the screen in the same PNG.
        png(decor, dialog == null ? null : dialog.getWindow().getDecorView(), step);
    }

    /** Prints a view and its shown children; a container with no id and one child is skipped. */
    private static void tree(View v, String indent, boolean laidOut) {
        // An invisible view hides its whole subtree. In a laid-out window, a view with no size
        // does too, unless sized lets it through.
        if (v.getVisibility() != View.VISIBLE || (laidOut && !sized(v))) {
            return;
        }
        List<View> children = new ArrayList<>();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && (!laidOut || sized(c))) {
                    children.add(c);
                }
            }
        }
        String line = describe(v);
        String id = idName(v);
        // A container with at most one shown child and a bare class name is not printed. The line
        // has no space only when describe added no id, text or mark. The window's content and
        // action_bar_root containers are skipped too, and a skipped view's children keep its
        // indent. For example, a FrameLayout with no id wrapping one LinearLayout prints only the
        // LinearLayout.
        boolean skip = v instanceof ViewGroup && ((children.size() <= 1 && line.indexOf(' ') < 0)
                || "android:content".equals(id) || "action_bar_root".equals(id));
        if (!skip) {
            System.out.println(indent + line);
        }
        for (View c : children) {
            tree(c, skip ? indent : indent + "  ", laidOut);
        }
    }

    /**
     * Whether the view has a size; a web view always counts, and so does a shown view that holds
     * one (Robolectric lays a web view out at none, so its holder may have none either).
     */
    private static boolean sized(View v) {
        return v instanceof WebView || (v.getWidth() > 0 && v.getHeight() > 0) || holdsWebView(v);
    }

    /**
     * Looks only through visible descendants, so a web view under a hidden container does not
     * count.
     */
    private static boolean holdsWebView(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof WebView) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holdsWebView(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String describe(View v) {
        // Anonymous classes have an empty simple name, so the full class name is used for them.
        StringBuilder b = new StringBuilder(v.getClass().getSimpleName().isEmpty()
                ? v.getClass().getName() : v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) {
            b.append(" @").append(id);
        }
        // A text view shows its text, or its hint when it is an empty field; other views show
        // their content description.
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() > 0) {
                b.append(" \"").append(text(t)).append('"');
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                b.append(" hint \"").append(text(((EditText) v).getHint())).append('"');
            }
        } else if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            b.append(" \"").append(text(v.getContentDescription())).append('"');
        }
        if (v instanceof Checkable) {
            b.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            // Pages are counted from one, so the first of three pages prints as page 1/3.
            b.append(" page ").append(((ViewPager) v).getCurrentItem() + 1)
                    .append('/').append(((ViewPager) v).getAdapter().getCount());
        }
        if (v instanceof WebView) {
            b.append(" loads \"").append(text(loaded((WebView) v))).append('"');
            String js = shadowOf((WebView) v).getLastEvaluatedJavascript();
            // Only the last script that the app evaluated on the view is inspected.
            int at = js == null ? -1 : js.indexOf("_handleMessageFromNative(");
            if (at >= 0) {
                // The app's last message to the page's bridge: an answer to its call, or a call.
                String message = js.substring(at + 25, js.lastIndexOf(')')).replace("\n", "\\n");
                // Messages over 240 characters are cut to 237 plus an ellipsis, so the printed
                // length is at most 240.
                b.append(" page got ").append(message.length() > 240 ? message.substring(0, 237) + "..." : message);
            }
        }
        if (!v.isEnabled()) {
            b.append(" (disabled)");
        }
        return b.toString();
    }

    /** What the web view was last asked to load: its URL, else the page that it was given. */
    private static String loaded(WebView v) {
        org.robolectric.shadows.ShadowWebView web = shadowOf(v);
        // Follows the shadow's separate records of URL loads, loads with a base URL and plain data
        // loads, in that order of preference.
        if (web.getLastLoadedUrl() != null) {
            return web.getLastLoadedUrl();
        }
        if (web.getLastLoadDataWithBaseURL() != null) {
            return web.getLastLoadDataWithBaseURL().data;
        }
        return web.getLastLoadData() == null ? "" : web.getLastLoadData().data;
    }

    private static String idName(View v) {
        // Ids of zero and NO_ID name nothing, and an id with no resource entry also gives null.
        if (v.getId() == View.NO_ID || v.getId() == 0) {
            return null;
        }
        try {
            Resources r = v.getResources();
            String pkg = r.getResourcePackageName(v.getId());
            // Framework ids are marked with android: so that they are told apart from the app's
            // own.
            return ("android".equals(pkg) ? "android:" : "") + r.getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** A notification's title and text, as its row in the shade shows them. */
    static String notificationText(android.app.Notification n) {
        CharSequence title = n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE);
        CharSequence body = n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
        // A missing title or text leaves its side empty, so a notification with only a title
        // prints as "Title | ".
        return text((title == null ? "" : title) + " | " + (body == null ? "" : body));
    }

    private static String text(CharSequence t) {
        String s = String.valueOf(t).replace("\n", "\\n");
        // Newlines are escaped, and anything over 80 characters is cut to 77 plus an ellipsis,
        // keeping each printed item short and on one line.
        return s.length() > 80 ? s.substring(0, 77) + "..." : s;
    }

    /** The shown view that a step names: "@id", else its text (whole, then part of it). */
    View find(Activity activity, String name) {
        // The popup is searched before the window under it. While a dialog is shown, its window
        // takes the place of the activity's, whose views are then not searched.
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shownPopup(activity);
        if (popup != null) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = shownDialog(activity);
        roots.add(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView());
        int nth = 1;
        // An id with a #N suffix picks the Nth match in tree order, so "@item#2" is the second
        // visible view with id item. With fewer than N matches, the search below runs on the name
        // without the suffix and gives the first match.
        if (name.startsWith("@") && name.matches(".*#\\d+")) {
            nth = Integer.parseInt(name.substring(name.lastIndexOf('#') + 1));
            name = name.substring(0, name.lastIndexOf('#'));
            List<View> all = new ArrayList<>();
            for (View root : roots) {
                collect(root, name, all);
            }
            if (all.size() >= nth) {
                return all.get(nth - 1);
            }
        }
        // The first pass needs the whole trimmed text to be equal, and the second accepts a
        // case-insensitive part of it. Ids match only in the first pass, so an id never matches by
        // part.
        for (int pass = 0; pass < 2; pass++) {
            for (View root : roots) {
                View found = find(root, name, pass == 1);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new Session.StepFailed("no shown view " + name);
    }

    /** The first shown text field, in the dialog or popup on top if there is one (for a field that has no id). */
    View firstField(Activity activity) {
        PopupWindow popup = shownPopup(activity);
        Dialog dialog = shownDialog(activity);
        // Only the topmost window is searched: the popup, else the dialog, else the activity.
        View root = popup != null ? popup.getContentView()
                : dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View found = firstField(root);
        if (found == null) {
            throw new Session.StepFailed("no shown text field");
        }
        return found;
    }

    /**
     * Depth-first, so the field earliest in tree order is returned.
     */
    private static View firstField(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.EditText) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstField(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike find, keeps every match in tree order instead of stopping at the first.
     */
    private static void collect(View v, String name, List<View> all) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (matches(v, name, false)) {
            all.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), name, all);
            }
        }
    }

    private static View find(View v, String name, boolean part) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (matches(v, name, part)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), name, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean matches(View v, String name, boolean part) {
        if (name.startsWith("@")) {
            return !part && name.substring(1).equals(idName(v));
        }
        // Views other than text views are matched by their content description, as describe prints
        // it.
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        if (t == null || t.length() == 0) {
            return false;
        }
        String s = t.toString().trim();
        // The view's text is trimmed but the step's name is not; the part match lowercases both
        // with the default locale.
        return part ? s.toLowerCase().contains(name.toLowerCase()) : s.equals(name);
    }

    /** The dialog shown over this activity, the latest first. */
    Dialog shownDialog(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks back from the newest shown dialog, so the one on top is found first.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            // A context menu's dialog is built on the window's own context, which leads to no activity.
            Activity owner = activityOf(d.getContext());
            // A dialog whose context leads to no activity is taken as belonging to any activity.
            if (d.isShowing() && (owner == activity || owner == null)) {
                return d;
            }
        }
        return null;
    }

    /** The shown popup of this screen (a popup of a screen below, as the board's guide under the note screen, is covered). */
    private static PopupWindow shownPopup(Activity activity) {
        // Only the application's latest popup window is looked at.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing() || popup.getContentView() == null) {
            return null;
        }
        Activity owner = activityOf(popup.getContentView().getContext());
        // A popup whose context leads to no activity is taken as this screen's.
        return owner == null || owner == activity ? popup : null;
    }

    private static Activity activityOf(Context context) {
        // Unwraps context wrappers, such as a themed context, until it reaches an activity or a
        // context that wraps nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    List<Menu> toolbarMenus(Activity activity) {
        List<Menu> menus = new ArrayList<>();
        collectToolbars(activity.getWindow().getDecorView(), menus);
        return menus;
    }

    private static void collectToolbars(View v, List<Menu> menus) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // The search stops at a toolbar, whose menu stands for its whole subtree.
        if (v instanceof androidx.appcompat.widget.Toolbar) {
            menus.add(((androidx.appcompat.widget.Toolbar) v).getMenu());
        } else if (v instanceof android.widget.Toolbar) {
            menus.add(((android.widget.Toolbar) v).getMenu());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectToolbars(((ViewGroup) v).getChildAt(i), menus);
            }
        }
    }

    /**
     * With a toolbar as the action bar, its menu is the options menu that the activity made;
     * making another would hand the activity (onCreateOptionsMenu) items that nobody shows.
     */
    static boolean actionBarMenu(Activity activity, List<Menu> toolbars) {
        // A toolbar counts only when some toolbar has at least one visible item.
        return activity instanceof androidx.appcompat.app.AppCompatActivity
                && ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar() != null
                && toolbars.stream().anyMatch(m -> !titles(m).isEmpty());
    }

    /** The shown item of that title or @id; one that the screen hides is not there to pick. */
    static MenuItem findItem(Menu menu, String name, Context context) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            String id = null;
            try {
                // Item ids are looked up in the given context's resources, and an id of zero has
                // no name.
                id = item.getItemId() == 0 ? null : context.getResources().getResourceEntryName(item.getItemId());
            } catch (Resources.NotFoundException ignored) {
                // an item with a generated id is found by its title
            }
            // An id matches only exactly as "@name", and a title matches ignoring case. A hidden
            // item's submenu is skipped with it, because the visibility check comes first.
            if (name.equals("@" + id) || (item.getTitle() != null && name.equalsIgnoreCase(item.getTitle().toString()))) {
                return item;
            }
            // Submenus of visible items are searched depth-first, each before the item's next
            // sibling.
            if (item.hasSubMenu()) {
                MenuItem sub = findItem(item.getSubMenu(), name, context);
                if (sub != null) {
                    return sub;
                }
            }
        }
        return null;
    }

    static String titles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                // A visible item with no title shows as "null".
                titles.add(String.valueOf(menu.getItem(i).getTitle()));
            }
        }
        return String.join(", ", titles);
    }

    /** Draws the screen, and the dialog over it dimmed, to NN.png (Robolectric's native graphics). */
    private void png(View decor, View dialog, int step) {
        // A window that has not been laid out has nothing to draw, so no file is written.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        // Step numbers are padded to two digits, so step 7 writes 07.png.
        File file = new File(pngDir, String.format("%02d.png", step));
        try {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White is drawn first so that the window's transparent parts come out white.
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            if (dialog != null && dialog.getWidth() > 0) {
                // The whole screen is dimmed before the dialog is drawn centered over it. The
                // offset is half the difference of the sizes, so a 1000-wide screen and an
                // 800-wide dialog place the dialog at x 100.
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
                canvas.restore();
            }
            // The folder is made only when there is a picture to write.
            pngDir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The path is printed relative to host.root when it lies under it.
            String root = System.getProperty("host.root", ".") + File.separator;
            System.out.println("png: " + (file.getPath().startsWith(root) ? file.getPath().substring(root.length()) : file.getPath()));
        } catch (Exception | LinkageError e) {
            System.out.println("png: not drawn (" + e + ")");
        }
    }
}
