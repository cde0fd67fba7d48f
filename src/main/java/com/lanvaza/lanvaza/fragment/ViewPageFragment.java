/*
 * Hosts a four-page ViewPager with a tab bar above it. Each tab layout switches the pager when
 * clicked, and each page change re-highlights the tab icons and slides an underline image under
 * the selected tab. onCreateView runs setSignViewListener and initImageView before any page can be
 * selected, because setImgSign and labelAnimation read the arrays and offsets those two methods
 * fill. The adapter is attached 100 ms after the view is built and serves pages straight from
 * fragmentArrayList, which isEnd also uses for the page count. Callers can watch page changes
 * through ViewPageChangeListener and return to the first page with setSelectFirst.
 */
package com.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;
import com.lanvaza.lanvaza.R;
import app.util.DensityUtil;

import java.util.ArrayList;

public class ViewPageFragment extends BaseFragment implements View.OnTouchListener{

    private View view;
    private ViewPager viewPager;
    private ViewFragmentAdapter viewFragmentAdapter;

    private LibraryFragment libraryFragment;
    private PostFragment postFragment;
    private TasklistFragment tasklistFragment;
    private PostItFragment postItFragment;
    private MemberFragment memberFragment;

    private ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
    private ViewPageChangeListener viewPageChangeListener ;

    private ImageView mImageLine;
    /**
     * Both arrays are indexed by page position 0..3, so their length must match the four tabs
     * wired in setSignViewListener.
     */
    private LinearLayout[] mLayoutSign = new LinearLayout[VIWE_SIZE];
    private ImageView[] mImgSign = new ImageView[VIWE_SIZE];
    private int mBitmapW = 0;                   //动画图片宽度
    /**
     * Left margin in pixels that centres the underline image within one quarter of the screen
     * width; set by initImageView.
     */
    private int mOffset = 0;
    /**
     * Page index the underline currently sits at; labelAnimation animates from here and then
     * overwrites it.
     */
    private int currIndex = 0;

    /**
     * Number of tabs, also used as the offscreen page limit so that every one of the four pages
     * stays alive once loaded.
     */
    public static final int VIWE_SIZE = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_pager, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // Tab views and underline metrics must exist before the page listener below can fire.
        setSignViewListener(view);
        initImageView(view);        //初始化动画   下标动画

        postFragment = new PostFragment();
        tasklistFragment = new TasklistFragment();
        libraryFragment = new LibraryFragment();
        memberFragment = new MemberFragment();
        postItFragment = new PostItFragment();

        // Clearing first keeps the list at exactly four entries if the view is created again,
        // since the field outlives onCreateView.
        fragmentArrayList.clear();
        fragmentArrayList.add(postFragment);
        fragmentArrayList.add(tasklistFragment);
        fragmentArrayList.add(libraryFragment);
        fragmentArrayList.add(memberFragment);

        // The adapter is attached on the main thread 100 ms later; a NullPointerException thrown
        // during that setup is caught and ignored, leaving the pager without an adapter.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                try{
                    // The adapter reads fragmentArrayList at call time, so it sees the four
                    // fragments added above.
                    viewFragmentAdapter = new ViewFragmentAdapter(getFragmentManager());
                    viewPager.setAdapter(viewFragmentAdapter);
                    viewPager.setOffscreenPageLimit(VIWE_SIZE);
                }catch(NullPointerException ex){

                }
            }
        }, 100);

        // On selection the outside listener is told first, then the icons and the underline are
        // updated.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if(viewPageChangeListener != null){
                    viewPageChangeListener.onPageSelected(position);
                }
                setImgSign(position);
                labelAnimation(position);   //动画图片下标
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

        // onTouch returns false, so touches still reach the pager's own paging.
        viewPager.setOnTouchListener(this);
        return view;
    }

    /**
     * 设置四个标签点击响应
     */
    private void setSignViewListener(View v){
        // Array order sets the tab order (wall 0, task 1, library 2, member 3), matching
        // fragmentArrayList order: post, tasklist, library, member.
        mLayoutSign[0 ] = (LinearLayout) v.findViewById(R.id.layout_wall);
        mLayoutSign[1 ] = (LinearLayout) v.findViewById(R.id.layout_task);
        mLayoutSign[2 ] = (LinearLayout) v.findViewById(R.id.layout_library);
        mLayoutSign[3 ] = (LinearLayout) v.findViewById(R.id.layout_member);
        // Each click listener keeps its own index, so clicking tab i calls setCurrentItem(i),
        // which fires onPageSelected when the page actually changes.
        for(int i = 0 ; i < 4 ; i++)
            mLayoutSign[i].setOnClickListener(new PagerChangeListener(i));

        mImgSign[0] = (ImageView)v.findViewById(R.id.img_wall);
        mImgSign[1] = (ImageView)v.findViewById(R.id.img_task);
        mImgSign[2] = (ImageView)v.findViewById(R.id.img_library);
        mImgSign[3] = (ImageView)v.findViewById(R.id.img_member);
    }

    private class PagerChangeListener implements View.OnClickListener{

        int index = 0;

        public PagerChangeListener(int i){
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }

    }

    /**
     * 高亮选中标签的图标
     */
    private void setImgSign(int index){

        // All four icons are reset to their plain drawable first, so only the selected one is lit
        // after the switch.
        mImgSign[0].setImageResource(R.drawable.ic_tab_wall);
        mImgSign[1].setImageResource(R.drawable.ic_tab_task);
        mImgSign[2].setImageResource(R.drawable.ic_tab_collection);
        mImgSign[3].setImageResource(R.drawable.ic_tab_member);

        // An index outside 0..3 leaves every icon plain.
        switch( index ){
            case 0://墙
                mImgSign[index ].setImageResource(R.drawable.ic_tab_wall_lighted);
                break;
            case 1://任务
                mImgSign[index ].setImageResource(R.drawable.ic_tab_task_lighted);
                break;
            case 2://文件
                mImgSign[index ].setImageResource(R.drawable.ic_tab_collection_lighted);
                break;
            case 3://成员
                mImgSign[index ].setImageResource(R.drawable.ic_tab_member_lighted);
            default:
                break;
        }
    }

    /**
     * 初始化下标动画参数
     */
    private void initImageView(View v){
        mImageLine = (ImageView)v.findViewById(R.id.pager_anim_img);
        // The bitmap is decoded only to read its width in pixels.
        mBitmapW = BitmapFactory.decodeResource(getResources(), R.drawable.select_blue_line).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the Activity stored in onAttach, so this must run after attachment, as it does from
        // onCreateView.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Example: a 1080 px screen and a 120 px bitmap give a quarter of 270 and an offset of
        // (270 - 120) / 2 = 75.
        mOffset = (screenW / 4 - mBitmapW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        // The matrix shifts the bitmap by mOffset inside the view, and the view itself is one
        // quarter of the screen wide, as set below.
        matrix.postTranslate(mOffset, 0);
        mImageLine.setImageMatrix(matrix);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW / 4, getResources().getDimensionPixelSize(R.dimen.tabUnderlineLightedHeight));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mImageLine.setLayoutParams(params);
    }
    /**
     * 标签下面动画图片偏移动画
     */
    private void labelAnimation(int position){
        // One tab step is offset + bitmap + offset, which equals a quarter of the screen when the
        // division is exact; with the numbers above, 75 * 2 + 120 = 270 px.
        int one = (mOffset * 2 + mBitmapW);// 页卡1 -> 页卡2 偏移量
        // Moves from the old tab's x to the new one's; for example, going from tab 1 to tab 3
        // animates from 270 to 810 px.
        Animation animation = new TranslateAnimation(currIndex * one, one * position, 0, 0);
        currIndex = position;
        animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
        animation.setDuration(60);// 动画持续时间
        mImageLine.startAnimation(animation);// 是用ImageView来显示动画的
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Reads the pager's current item, so onCreateView must have run.
     */
    public boolean isFirst(){
        return viewPager.getCurrentItem() == 0 ? true : false;
    }

    public boolean isEnd(){
        // The last page is size - 1, which is 3 with four fragments.
        return viewPager.getCurrentItem() == fragmentArrayList.size() - 1 ? true : false;
    }

    /**
     * 页面切换时的监听接口
     */
    public interface ViewPageChangeListener{

        public void onPageSelected(int position);
    }

    /**
     * Only one listener is kept: a new call replaces it, and null turns the callback off.
     */
    public void setViewPageChangeListener(ViewPageChangeListener vpc){
        viewPageChangeListener = vpc;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with code 10002 or 10016 are passed on to the post page; all other results go
        // only to the base class.
        if( resultCode == 10002 ){
            LogUtils.i("ViewPage onActivityResult");
            postFragment.onActivityResult(requestCode, resultCode, data);
        }
        if( resultCode == 10016 ){
            postFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Serves pages straight from fragmentArrayList; FragmentStatePagerAdapter saves and restores
     * the state of fragments it removes.
     */
    public class ViewFragmentAdapter extends FragmentStatePagerAdapter{

        public ViewFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the end of the list fall back to the first page instead of throwing.
            if( position < fragmentArrayList.size() )
                return fragmentArrayList.get(position);
            else
                return fragmentArrayList.get(0);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view matches the fragment whose root view it is.
            return object != null && view == ((Fragment) object).getView();
        }

    }

    /**
     * Set in onAttach and read by initImageView for the display metrics.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Moves the underline to tab 0 directly, because setCurrentItem fires onPageSelected only if
     * the page actually changes.
     */
    public void setSelectFirst(){
        viewPager.setCurrentItem(0);
        labelAnimation(0);
    }

}
