/*
 * Shows a Board as a dialog built from a template layout, with a title, a message and an image.
 * newInstance stores the Board in the arguments, onCreateDialog fixes the window width, and
 * onViewCreated binds the views and fills them from the board's JSON content. onDestroyView
 * releases the bindings.
 */
package com.lanvaza.lanvaza.onboarding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.lanvaza.R;
import com.lanvaza.spaceship.model.Board;
import com.lanvaza.lanvaza.util.ImageLoader2;
import app.util.DensityUtil;

public class BoardDialogFragment extends AppCompatDialogFragment {
    private static final String TAG = BoardDialogFragment.class.getSimpleName();

    private Unbinder unbinder;
    @BindView(com.lanvaza.lanvaza.R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(com.lanvaza.lanvaza.R.id.iv)
    ImageView iv;

    /**
     * Convenience entry point; the fragment tag is the class's simple name.
     */
    public static void show2(FragmentManager manager, Board board) {
        BoardDialogFragment.newInstance(board).show(manager, TAG);
    }

    /**
     * The Board travels as a Parcelable under "arg_model", which is the key onViewCreated reads
     * back, so the fragment can be recreated from its arguments.
     */
    public static BoardDialogFragment newInstance(Board model) {
        Bundle args = new Bundle();
        args.putParcelable("arg_model", model);
        BoardDialogFragment fragment = new BoardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext()) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Window window = getWindow();
                if (window != null) {
                    // Fixes the width at 315dp converted to pixels for the device density, while
                    // the height wraps the content. The window check guards the case where the
                    // dialog has no window.
                    window.setLayout(DensityUtil.dip2px(getContext(), 315.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.lanvaza.lanvaza.R.layout.onboarding_template, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the arguments are read, so the text views exist even when the
        // method returns early below.
        unbinder = ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // Without arguments or a board, the template keeps its layout defaults and no image is
        // loaded.
        if (args == null) {
            return;
        }
        Board model = args.getParcelable("arg_model");
        if (model == null) {
            return;
        }

        JsonObject content = model.content;
        // The JSON must hold "title", "msg" and "img1". A missing key makes Gson's get return
        // null, and the chained getAs call then throws.
        String title = content.get("title").getAsString();
        String contentTxt = content.get("msg").getAsString();
        // img1 is read as an int and handed to model.getCachedItem, which resolves what the image
        // loader displays.
        int img = content.get("img1").getAsInt();
        this.title.setText(title);
        this.content.setText(contentTxt);
        ImageLoader2.getInstance().displayImage(model.getCachedItem(img), iv);
    }

    @Override
    public void onDestroyView() {
        // The unbinder is null only if onViewCreated never ran for this view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
