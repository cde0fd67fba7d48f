package com.lanvaza.lanvaza.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ifttt.sparklemotion.SparkleViewPagerLayout;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.IndicatorView;

/**
 * The guide pages shown full screen before the pre-check screen. Skip, or the start view on the
 * last page, hands over to {@link GuideCallback#showPreCheck()}.
 */
public class GuideFragment extends Fragment {
    private static final int PAGE_COUNT = 3;

    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.pantone)
    ImageView pantone;
    @BindView(R.id.notebook)
    ImageView notebook;
    @BindView(R.id.notes)
    ImageView notes;
    @BindView(R.id.illustrator_part_one_img)
    ImageView illustratorOne;
    @BindView(R.id.illustrator_part_two_img)
    ImageView illustratorTwo;
    @BindView(R.id.coffee)
    ImageView coffee;
    @BindView(R.id.terminal)
    ImageView terminal;
    @BindView(R.id.view_pager_layout)
    SparkleViewPagerLayout sparkleViewPagerLayout;
    @BindView(R.id.layout_guide)
    View guideLayout;
    @BindView(R.id.layout_start)
    View startLayout;
    @BindView(R.id.guide_indicator)
    IndicatorView indicatorView;
    @BindView(R.id.skip)
    TextView skip;

    private GuideCallback callback;
    private Unbinder unbinder;

    public interface GuideCallback {
        void showPreCheck();
    }

    public static GuideFragment newInstance(GuideCallback callback) {
        GuideFragment fragment = new GuideFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment restored by the FragmentManager has no callback; its host activity is one.
        if (callback == null && context instanceof GuideCallback) {
            callback = (GuideCallback) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        ViewPager viewPager = sparkleViewPagerLayout.getViewPager();
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        View.OnClickListener toPreCheck = v -> {
            if (callback != null) {
                callback.showPreCheck();
            }
        };
        skip.setOnClickListener(toPreCheck);
        startLayout.setOnClickListener(toPreCheck);
        showPage(viewPager.getCurrentItem());
    }

    private void showPage(int position) {
        indicatorView.setCurrentIndex(position);
        boolean last = position == PAGE_COUNT - 1;
        guideLayout.setVisibility(last ? View.GONE : View.VISIBLE);
        startLayout.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    private static class GuidePagerAdapter extends PagerAdapter {
        private static final int[] TITLES = {R.string.account_guide_title_1, R.string.account_guide_title_2, R.string.account_guide_title_3};
        private static final int[] SUB_TITLES = {R.string.account_guide_sub_title_1, R.string.account_guide_sub_title_2, R.string.account_guide_sub_title_3};

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_guide, container, false);
            ((TextView) page.findViewById(R.id.guide_page_title)).setText(TITLES[position]);
            ((TextView) page.findViewById(R.id.guide_page_sub_title)).setText(SUB_TITLES[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
