/*
 * Declares the seventeen references of a page layout. These include a toolbar, a title TextView
 * and close, more, send and share icons. The rest are a coordinator, a nested scroll view, a web
 * view, an editor container, a KeyBoardLayout, a bottom bar, a container and a count text, plus
 * three nested bindings for header, footer and empty-state layouts. The constructor forwards the
 * binding component, root and observed-field count to ViewDataBinding and then stores every
 * reference as given. The page's view model lives in the protected thought field, and setThought
 * is left abstract for subclasses.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import document2.DocumentDetailViewModel;

abstract public class ThoughtPageBinding extends ViewDataBinding {

    /**
     * header, footer and emptyState arrive as bindings, not views, so their views are reached one
     * level deeper through each binding's own fields.
     */
    protected ThoughtPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderBinding header, 
        android.widget.LinearLayout container, 
        android.widget.ImageView closeIcon, 
        androidx.coordinatorlayout.widget.CoordinatorLayout coordinator, 
        android.widget.TextView title, 
        FooterBinding footer, 
        com.lanvaza.lanvaza.widget.KeyBoardLayout keyboardLayout, 
        android.widget.ImageView sendIcon, 
        androidx.core.widget.NestedScrollView scrollView, 
        android.widget.ImageView moreIcon, 
        EmptyStateBinding emptyState, 
        android.widget.RelativeLayout editorContainer, 
        androidx.appcompat.widget.Toolbar toolbar, 
        com.lanvaza.thoughts.webview.ThoughtsWebView webView, 
        android.widget.LinearLayout bottomBar, 
        android.widget.TextView countText, 
        android.widget.ImageView shareIcon) {
        
        // Java requires this call to come before the field assignments. ViewDataBinding keeps the
        // root and prepares storage for _localFieldCount observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        
        this.header = header;
        this.container = container;
        this.closeIcon = closeIcon;
        this.coordinator = coordinator;
        this.title = title;
        this.footer = footer;
        this.keyboardLayout = keyboardLayout;
        this.sendIcon = sendIcon;
        this.scrollView = scrollView;
        this.moreIcon = moreIcon;
        this.emptyState = emptyState;
        this.editorContainer = editorContainer;
        this.toolbar = toolbar;
        this.webView = webView;
        this.bottomBar = bottomBar;
        this.countText = countText;
        this.shareIcon = shareIcon;
        
    }
    // field header
    @NonNull public final HeaderBinding header;
    // field container
    @NonNull public final android.widget.LinearLayout container;
    // field closeIcon
    @NonNull public final android.widget.ImageView closeIcon;
    // field coordinator
    @NonNull public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    // field title
    @NonNull public final android.widget.TextView title;
    // field footer
    @NonNull public final FooterBinding footer;
    // field keyboardLayout
    @NonNull public final com.lanvaza.lanvaza.widget.KeyBoardLayout keyboardLayout;
    // field sendIcon
    @NonNull public final android.widget.ImageView sendIcon;
    // field scrollView
    @NonNull public final androidx.core.widget.NestedScrollView scrollView;
    // field moreIcon
    @NonNull public final android.widget.ImageView moreIcon;
    // field emptyState
    @NonNull public final EmptyStateBinding emptyState;
    // field editorContainer
    @NonNull public final android.widget.RelativeLayout editorContainer;
    // field toolbar
    @NonNull public final androidx.appcompat.widget.Toolbar toolbar;
    // field webView
    @NonNull public final com.lanvaza.thoughts.webview.ThoughtsWebView webView;
    // field bottomBar
    @NonNull public final android.widget.LinearLayout bottomBar;
    // field countText
    @NonNull public final android.widget.TextView countText;
    // field shareIcon (share_iv)
    @NonNull public final android.widget.ImageView shareIcon;
    @Bindable
    protected DocumentDetailViewModel thought; // variable field

    /**
     * Accepts null, and each subclass decides how the new view model is stored in thought and
     * applied to the views.
     */
    public abstract void setThought(@Nullable DocumentDetailViewModel thought);

}
