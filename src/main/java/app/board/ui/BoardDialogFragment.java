/*
 * Shows one Board in a fixed-width dialog. newInstance stores the board in the fragment arguments
 * under "arg_model", and show3 shows a new instance with the tag TAG. onCreateDialog sizes the
 * window, and onCreateView inflates the layout. onViewCreated then reads the board back from the
 * arguments and fills the title, message and image views from its JSON content.
 */
package app.board.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.R;

import app.image.ImageLoaderHelper;
import app.util.DensityUtil;

import com.google.gson.JsonObject;
import com.lanvaza.spaceship.model.Board;

public class BoardDialogFragment extends AppCompatDialogFragment {
    private static final String TAG = "a";
    TextView titleView;
    TextView contentView;
    ImageView imageView;

    public static BoardDialogFragment newInstance(@NonNull Board board) {
        Bundle args = new Bundle();
        // This key must match the one read in onViewCreated, or the dialog shows an empty layout.
        args.putParcelable("arg_model", board);

        BoardDialogFragment fragment = new BoardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void show3(FragmentManager fm, @NonNull Board board) {
        BoardDialogFragment.newInstance(board).show(fm, BoardDialogFragment.TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext()) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    // The width is 315 dp converted to pixels, and the height wraps the content; a
                    // null window keeps the default size.
                    dialogWindow.setLayout(DensityUtil.dp2px(getContext(), 315.0F), WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_board_sample, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(com.mobile.auth.R.id.content);
        imageView = (ImageView) view.findViewById(R.id.img);
        Bundle bundle = getArguments();
        // With no arguments or no board, the views keep whatever the layout defines.
        if (bundle != null) {
            Board board = bundle.getParcelable("arg_model");
            if (board != null) {
                JsonObject content = board.content;
                // Gson's JsonObject.get returns null for a missing key, so content lacking
                // "title", "msg" or "img1" makes getAsString or getAsInt throw here.
                String title = content.get("title").getAsString();
                String msg = content.get("msg").getAsString();
                // "img1" holds an integer index, not a URL; it is used to pick which cached item
                // the image loader displays.
                int imgIndex = content.get("img1").getAsInt();

                titleView.setText(title);
                contentView.setText(msg);

                ImageLoaderHelper.getImageLoader().displayImage(board.getCachedItem(imgIndex), imageView);
            }
        }
    }
}
