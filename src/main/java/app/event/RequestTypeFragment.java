/*
 * Shows two request-type choices, and the number passed to newInstance decides which choice's
 * marker view is visible at first. Tapping a choice moves the marker, reports type 1 or 2 to the
 * listener and pops the back stack, closing the fragment. The listener is kept only in a field set
 * by newInstance, not in the arguments bundle, so every callback checks it for null.
 */
package app.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

public class RequestTypeFragment extends BaseCommonFragment implements View.OnClickListener {

    /**
     * Receives the selected type and the fragment's resumed state; it can be null.
     */
    private OnRequestTypeListener listener;

    View typeOneButton;

    View typeTwoButton;

    public interface OnRequestTypeListener {
        void onTypeSelected(int type);
        void onResumeStateChanged(boolean resumed);
    }

    View typeTwoView;

    View typeOneView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_category_choose, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        typeOneButton = view.findViewById(R.id.type_one_btn);
        typeOneView = view.findViewById(R.id.type_one_view);
        typeTwoButton = view.findViewById(R.id.type_two_btn);
        typeTwoView = view.findViewById(R.id.type_two_view);
        initViews();
    }

    /**
     * The type is read from the arguments, and getInt yields 0 when the key is missing. Values
     * other than 1 and 2 leave both markers as the layout defines them.
     */
    private void initViews() {
        if (getArguments() != null) {
            int type = getArguments().getInt("requestType");
            switch (type) {
                case 1:
                    typeOneView.setVisibility(View.VISIBLE);
                    typeTwoView.setVisibility(View.GONE);
                    break;
                case 2:
                    typeOneView.setVisibility(View.GONE);
                    typeTwoView.setVisibility(View.VISIBLE);
                    break;
            }
        }
        this.typeOneButton.setOnClickListener(this);
        this.typeTwoButton.setOnClickListener(this);
    }


    /**
     * Stores the initial type under the same key that initViews reads.
     */
    public static RequestTypeFragment newInstance(OnRequestTypeListener listener, int checkedTyep) {
        RequestTypeFragment fragment = new RequestTypeFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putInt("requestType", checkedTyep);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both markers are hidden before the chosen one is shown, so only one is ever visible after a
     * tap. The back stack is popped only when the fragment manager is available.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.type_one_btn) {
            hideTypeViews();
            typeOneView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onTypeSelected(1);
            }
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        } else if (id == R.id.type_two_btn) {
            hideTypeViews();
            typeTwoView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onTypeSelected(2);
            }
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Null checks keep this safe to call if the marker views were never found.
     */
    private void hideTypeViews() {
        if (typeOneView != null) {
            typeOneView.setVisibility(View.GONE);
        }
        if (typeTwoView != null) {
            typeTwoView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports true on resume and false on pause, so the listener can follow whether the fragment
     * is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onResumeStateChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null) {
            listener.onResumeStateChanged(false);
        }
    }
}
