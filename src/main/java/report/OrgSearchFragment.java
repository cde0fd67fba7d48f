/*
 * A panel with a single search button. A tap sends an analytics event, opens the organization
 * statistics search screen for the organization given at creation, and then asks the activity to
 * handle a back press. The organization id travels from the arguments set in newInstance into the
 * click listener created in onCreateView.
 */
package report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ActivityNavigator;
import app.common.Analytics;
import com.lanvaza.lanvaza.organization.statistic.OrgStatisticsSearchActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

public class OrgSearchFragment extends BaseCommonFragment {

    TextView searchButton;

    /**
     * The id is passed on under the key data_obj_id, and a null id is passed as is. The back press
     * comes after the search screen has been started; OrgStatisticsFragment adds this panel
     * through a back-stack transaction.
     */
    private void onSearchClicked(@Nullable String organizationId, final View view) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_org_search_fragment_460)
                .putResource(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_begin_search);
        Bundle args = new Bundle();
        args.putString("data_obj_id", organizationId);
        ActivityNavigator.startFragmentWithExtras(this, OrgStatisticsSearchActivity.class, args);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public static OrgSearchFragment newInstance(String organizationId) {
        Bundle args = new Bundle();
        // Stored under extra_organization, which is the key onCreateView reads back.
        args.putString("extra_organization", organizationId);
        OrgSearchFragment fragment = new OrgSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_statistics_menu, container, false);
        searchButton = view.findViewById(R.id.btn_search);
        // Read once when the view is created; the lambda keeps this value for every later tap.
        String organizationId = getArguments() != null ? getArguments().getString("extra_organization") : null;
        searchButton.setOnClickListener(view1 -> onSearchClicked(organizationId, view1));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
