/*
 * Gives the screens several names for the same few image-loader objects. Every loading call
 * fetches the loader from ImageLoaderAgent.getImageLoader() and passes one of the agent's option
 * presets. The constants only copy preset references from the agent, so many names point to one
 * preset. Request is a small builder that holds a url and a preset until into() hands both to the
 * loader.
 */
package com.lanvaza.lanvaza.util;

import android.view.View;
import android.widget.ImageView;

import com.lanvaza.lanvaza.ImageLoaderAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shortcuts to the app's image loader (Universal Image Loader, set up by {@link ImageLoaderAgent})
 * and its display presets under the names the screens use.
 */
public final class ImageLoader2 {

    /**
     * Both avatar names hold the same object. Each constant reads the agent's field once, when
     * this class is initialised, so a later reassignment in ImageLoaderAgent is not seen here.
     */
    public static final DisplayImageOptions AVATAR_OPTIONS = ImageLoaderAgent.avatarOptions;
    public static final DisplayImageOptions DEFAULT_AVATAR = ImageLoaderAgent.avatarOptions;

    /**
     * These five names all refer to the default preset, the same one display() and a new Request
     * use.
     */
    public static final DisplayImageOptions DISPLAY_OPTIONS = ImageLoaderAgent.defaultOptions;
    public static final DisplayImageOptions DISPLAY_OPTION = ImageLoaderAgent.defaultOptions;
    public static final DisplayImageOptions DEFAULT_DISPLAY_OPTIONS = ImageLoaderAgent.defaultOptions;
    public static final DisplayImageOptions displayOptions = ImageLoaderAgent.defaultOptions;
    public static final DisplayImageOptions defaultOptions = ImageLoaderAgent.defaultOptions;

    /**
     * All eight logo and placeholder names share the agent's loading preset.
     */
    public static final DisplayImageOptions LOGO_OPTIONS = ImageLoaderAgent.loadingOptions;
    public static final DisplayImageOptions logoOptions = ImageLoaderAgent.loadingOptions;
    public static final DisplayImageOptions PROJECT_LOGO_OPTIONS = ImageLoaderAgent.loadingOptions;
    public static final DisplayImageOptions PROJECT_ICON_OPTIONS = ImageLoaderAgent.loadingOptions;
    public static final DisplayImageOptions STARRED_LOGO_OPTIONS = ImageLoaderAgent.loadingOptions;
    public static final DisplayImageOptions STAR_ICON_OPTIONS = ImageLoaderAgent.loadingOptions;
    public static final DisplayImageOptions PROJECT_LOGO_PLACEHOLDER = ImageLoaderAgent.loadingOptions;
    public static final DisplayImageOptions placeholder = ImageLoaderAgent.loadingOptions;

    /**
     * Each constant makes its own roundedOptions(12) call when the class is initialised.
     */
    public static final DisplayImageOptions PLUGIN_ICON_OPTIONS = ImageLoaderAgent.roundedOptions(12);
    public static final DisplayImageOptions ORG_PLUGIN_OPTIONS = ImageLoaderAgent.roundedOptions(12);

    /**
     * The attachment and folder-cover names share the agent's work preset.
     */
    public static final DisplayImageOptions ATTACHMENT_OPTIONS = ImageLoaderAgent.workOptions;
    public static final DisplayImageOptions FOLDER_COVER_PLACEHOLDER = ImageLoaderAgent.workOptions;

    private ImageLoader2() {
    }

    /**
     * The method the other getters and every display call go through, so a change to the agent's
     * loader reaches them all.
     */
    public static ImageLoader getInstance() {
        return ImageLoaderAgent.getImageLoader();
    }

    public static ImageLoader getImageLoader() {
        return getInstance();
    }

    public static ImageLoader getLoader() {
        return getInstance();
    }

    /** Shows the image at the url with the default preset. */
    public static void display(String url, ImageView view) {
        getInstance().displayImage(url, view, ImageLoaderAgent.defaultOptions);
    }

    public static void displayImage(String url, ImageView view) {
        display(url, view);
    }

    public static void load(String url, ImageView view) {
        display(url, view);
    }

    public static void loadImage(String url, ImageView view) {
        display(url, view);
    }

    /** Shows an avatar, with the default avatar while loading, for no url and on failure. */
    public static void loadAvatar(String url, ImageView view) {
        getInstance().displayImage(url, view, ImageLoaderAgent.avatarOptions);
    }

    public static void displayAvatar(String url, ImageView view) {
        loadAvatar(url, view);
    }

    /** An avatar from outside the app's server, which is not cached. */
    public static void loadExternalAvatar(String url, ImageView view) {
        // Uses the no-cache avatar preset instead of avatarOptions; otherwise it is the same as
        // loadAvatar.
        getInstance().displayImage(url, view, ImageLoaderAgent.avatarNoCacheOptions);
    }

    /**
     * Each call returns a fresh Request that starts with the default preset and no url.
     */
    public static Request with(View target) {
        return new Request();
    }

    /** with(view).load(url).into(view): shows the url in the view with the default preset. */
    public static final class Request {
        private String url;
        private DisplayImageOptions options = ImageLoaderAgent.defaultOptions;

        Request() {
        }

        public Request load(String url) {
            this.url = url;
            return this;
        }

        /**
         * Replaces the preset for this request only; the shared presets are not touched.
         */
        public Request options(DisplayImageOptions options) {
            this.options = options;
            return this;
        }

        public void into(ImageView view) {
            // If load() was never called, the url passed to the loader is null.
            getInstance().displayImage(url, view, options);
        }
    }
}
