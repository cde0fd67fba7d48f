/*
 * Shows a swipeable full-screen gallery of images, one ImagePreviewFragment per URL, starting at a
 * given index. Launchers pass parallel lists of names and URLs plus the start index as
 * serializable extras. The status bar is switched to theme 2 on create and back to theme 1 when
 * leaving by back.
 */
package com.lanvaza.thoughts.document.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseActivity;

import app.binding.ViewPagerBaseBinding;

import app.document.ImagePreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity<ViewPagerBaseBinding> {

    /**
     * Wraps a single image into one-element lists and opens it at index 0.
     */
    public static void startWithSingleImage(Fragment fragment, String imageName, String imageUrl) {
        ArrayList<String> imgNames = new ArrayList<>();
        imgNames.add(imageName);
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(imageUrl);
        startWithImages(fragment, imgNames, imgUrls, 0);
    }

    /**
     * imgNames and imgUrls are parallel: entry i of each describes the same image.
     */
    public static void startWithImages(@NonNull Fragment fragment, @NonNull ArrayList<String> imgNames,
                                       @NonNull ArrayList<String> imgUrls, int index) {
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_img_names", imgNames);
        bundle.putSerializable("extra_img_urls", imgUrls);
        bundle.putInt("extra_img_index", index);
        intent.putExtras(bundle);
        // Started from the fragment's host activity, not for a result.
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Theme 1 is reapplied as the preview closes so the status bar matches the light style of
        // the screens using it.
        this.setStatusBarTheme(1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusBarTheme(2);

        Bundle bundle = getIntent().getExtras();

        ArrayList<String> imgNames = (ArrayList<String>) bundle.getSerializable("extra_img_names");
        ArrayList<String> imgUrls = (ArrayList<String>) bundle.getSerializable("extra_img_urls");
        int index = bundle.getInt("extra_img_index");
        List<Fragment> fragments = new ArrayList<>();
        // The loop runs over the URL list, so imgNames must hold at least as many entries or get
        // throws.
        for (int i = 0; i < imgUrls.size(); i++) {
            fragments.add(ImagePreviewFragment.newInstance(imgNames.get(i), imgUrls.get(i)));
        }
        binding.viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), imgNames, fragments));
        // An index outside the pages is clamped by ViewPager rather than failing.
        binding.viewPager.setCurrentItem(index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    /**
     * Serves the prebuilt fragments by position and uses the image names as page titles.
     */
    public class ImagePagerAdapter extends FragmentPagerAdapter {
        private List<String> names;
        private List<Fragment> fragments;

        public ImagePagerAdapter(FragmentManager fm, List<String> names, List<Fragment> fragments) {
            super(fm);
            this.names = names;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names.get(position);
        }
    }
}
