/*
 * Holds the views of a list of option rows: three check boxes, five labels, three RelativeLayout
 * rows and the LinearLayout that contains them. The constructor passes binding setup to
 * ViewDataBinding, then stores each view in a public final field that callers read directly.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableListBindingBase extends ViewDataBinding
{
    @NonNull
    public final CheckBox firstCheckBox;
    @NonNull
    public final RelativeLayout firstRow;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final CheckBox secondCheckBox;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final RelativeLayout secondRow;
    @NonNull
    public final CheckBox thirdCheckBox;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final TextView fourthLabel;
    @NonNull
    public final RelativeLayout fourthRow;
    @NonNull
    public final TextView fifthLabel;
    @NonNull
    public final LinearLayout listContainer;

    /**
     * Twelve view arguments follow the three base arguments. Because many share the CheckBox,
     * TextView or RelativeLayout type, a swapped argument still compiles, so a subclass must pass
     * them in exactly this order. Not every label has a matching check box or row: there is no
     * fourth or fifth check box, and no third or fifth row.
     */
    protected CheckableListBindingBase( Object bindingComponent, View root, int localFieldCount, CheckBox firstCheckBox,
                                        RelativeLayout firstRow, TextView firstLabel, CheckBox secondCheckBox,
                                        TextView secondLabel, RelativeLayout secondRow, CheckBox thirdCheckBox,
                                        TextView thirdLabel, TextView fourthLabel, RelativeLayout fourthRow,
                                        TextView fifthLabel, LinearLayout listContainer )
    {
        super( bindingComponent, root, localFieldCount );
        this.firstCheckBox = firstCheckBox;
        this.firstRow = firstRow;
        this.firstLabel = firstLabel;
        this.secondCheckBox = secondCheckBox;
        this.secondLabel = secondLabel;
        this.secondRow = secondRow;
        this.thirdCheckBox = thirdCheckBox;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fourthRow = fourthRow;
        this.fifthLabel = fifthLabel;
        this.listContainer = listContainer;
    }
}
