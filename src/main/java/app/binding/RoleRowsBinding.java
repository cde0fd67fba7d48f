/*
 * Keeps direct references to the views of a role choice layout so callers can reach them without
 * findViewById: five check boxes, eight text views and five relative layouts, each stored once as
 * a public final field. A subclass looks the views up and hands them to the protected constructor,
 * which is the only place the fields are set.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the role choice sheet: per role a row, its title, its description and its check box.
 */
public abstract class RoleRowsBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox1;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final RelativeLayout layout1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final CheckBox checkBox2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final RelativeLayout layout2;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final CheckBox checkBox3;
    @NonNull
    public final RelativeLayout layout3;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final CheckBox checkBox4;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final RelativeLayout layout4;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final CheckBox checkBox5;
    @NonNull
    public final RelativeLayout layout5;
    @NonNull
    public final TextView textView8;

    /**
     * Arguments are bound by position only. Many of them share a type, so swapping two TextView or
     * CheckBox arguments still compiles but wires a field to the wrong view; a subclass must pass
     * them in exactly this interleaved order.
     */
    protected RoleRowsBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox1, TextView textView1, RelativeLayout layout1, TextView textView2, CheckBox checkBox2, TextView textView3, RelativeLayout layout2, TextView textView4, CheckBox checkBox3, RelativeLayout layout3, TextView textView5, CheckBox checkBox4, TextView textView6, RelativeLayout layout4, TextView textView7, CheckBox checkBox5, RelativeLayout layout5, TextView textView8) {
        // localFieldCount goes straight to ViewDataBinding, which uses it to size its table of
        // observed fields; this class adds no observed fields of its own.
        super(bindingComponent, root, localFieldCount);
        this.checkBox1 = checkBox1;
        this.textView1 = textView1;
        this.layout1 = layout1;
        this.textView2 = textView2;
        this.checkBox2 = checkBox2;
        this.textView3 = textView3;
        this.layout2 = layout2;
        this.textView4 = textView4;
        this.checkBox3 = checkBox3;
        this.layout3 = layout3;
        this.textView5 = textView5;
        this.checkBox4 = checkBox4;
        this.textView6 = textView6;
        this.layout4 = layout4;
        this.textView7 = textView7;
        this.checkBox5 = checkBox5;
        this.layout5 = layout5;
        this.textView8 = textView8;
    }
}
