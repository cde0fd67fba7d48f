/*
 * Lets the user pick one of two request types, shown as two rows with a check mark on the chosen
 * one. The starting type comes from the "requestType" argument set in newInstance; onCreate reads
 * it, and initViews applies it once onCreateView has bound the views. A tap reports 1 or 0 to the
 * listener and pops this fragment off its manager's back stack. onResume and onPause report
 * visibility changes to the same listener.
 */
package app.tasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanvaza.account.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

public class RequestTypeFragment extends BaseCommonFragment implements View.OnClickListener {
  RelativeLayout rlOptionOne;
  RelativeLayout rlOptionTwo;
  ImageView icOptionOne;
  ImageView icOptionTwo;

  /**
   * Held only in this field, not in the arguments bundle; every call site checks it for null
   * before use.
   */
  private RequestTypeListener listener;
  /**
   * 1 checks option one and 0 checks option two; any other value leaves both checks as the layout
   * sets them.
   */
  private int requestType;

  /**
   * Relies on the four view fields bound in onCreateView, so it runs only from there.
   */
  private void initViews() {
    rlOptionOne.setOnClickListener(this);
    rlOptionTwo.setOnClickListener(this);
    switch (requestType) {
      case 1:
        icOptionOne.setVisibility(View.VISIBLE);
        break;
      case 0:
        icOptionTwo.setVisibility(View.VISIBLE);
      default:
        break;
    }
  }

  /**
   * Clears both checks so only the one set right after stays visible.
   */
  private void hideChecks() {
    icOptionOne.setVisibility(View.GONE);
    icOptionTwo.setVisibility(View.GONE);
  }

  public static RequestTypeFragment newInstance(RequestTypeFragment.RequestTypeListener listener, int type) {
    Bundle args = new Bundle();
    RequestTypeFragment fragment = new RequestTypeFragment();
    fragment.listener = listener;
    args.putInt("requestType", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onClick(View v) {
    // May be null when the fragment is not attached, hence the null checks before popping.
    FragmentManager fm = getFragmentManager();
    switch (v.getId()) {
      case R.id.rl_option_one:
        hideChecks();
        icOptionOne.setVisibility(View.VISIBLE);
        if (null != listener) {
          listener.onTypeSelected(1);
        }
        if (null != fm) {
          fm.popBackStack();
        }
        break;
      case R.id.rl_option_two:
        hideChecks();
        icOptionTwo.setVisibility(View.VISIBLE);
        if (null != listener) {
          listener.onTypeSelected(0);
        }
        if (null != fm) {
          fm.popBackStack();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Falls back to 1 if the key is missing; with no arguments at all, the field keeps its
      // default of 0.
      requestType = getArguments().getInt("requestType", 1);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_task_request_type, container, false);
    rlOptionOne = (RelativeLayout) view.findViewById(R.id.rl_option_one);
    rlOptionTwo = (RelativeLayout) view.findViewById(R.id.rl_option_two);
    icOptionOne = (ImageView) view.findViewById(R.id.ic_option_one);
    icOptionTwo = (ImageView) view.findViewById(R.id.ic_option_two);
    initViews();
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (null != listener) {
      listener.onVisibilityChanged(false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (null != listener) {
      listener.onVisibilityChanged(true);
    }
  }

  public interface RequestTypeListener {
    void onTypeSelected(int type);

    void onVisibilityChanged(boolean visible);
  }
}
