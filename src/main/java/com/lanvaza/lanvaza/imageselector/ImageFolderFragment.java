/*
 * Hosts the folder list as a panel that slides up by its own height and back down, and passes the
 * folder a user taps on to the hosting context. Selections flow from the adapter through
 * onFolderSelected here to the listener taken from the context at attach time. setFolders only has
 * an effect after onCreateView has built the adapter, and show and hide need a laid-out view since
 * they slide by its height. The animating flag is true from the start of a slide until its end
 * action runs.
 */
package com.lanvaza.lanvaza.imageselector;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.thoughts.R;
import com.lanvaza.util.widget.fragment.BaseFragment;

import image.picker.FolderItem;

import java.util.List;

public class ImageFolderFragment extends BaseFragment implements ImageFolderAdapter.FolderSelectListener {
    public static final String TAG = ImageFolderFragment.class.getSimpleName();

    private ImageFolderSelectListener listener;
    @BindView(R.id.recyclerView)
    RecyclerView rv;
    private ImageFolderAdapter adapter;
    private boolean animating;

    public static ImageFolderFragment newInstance() {
        return new ImageFolderFragment();
    }

    public void setFolders(List<FolderItem> folders) {
        // Folders set before the view is created are dropped, not kept for later.
        if (adapter != null) {
            adapter.setFolders(folders);
        }
    }

    public void show() {
        View view = getView();
        if (view != null) {
            // Starting from the full height puts the panel just below its own bounds; with a
            // height of 600 it slides from 600 to 0.
            view.setTranslationY(view.getHeight());
            animating = true;
            // The list stays INVISIBLE from onCreateView until the first show; hide does not make
            // it invisible again.
            rv.setVisibility(View.VISIBLE);
            view.animate().translationY(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    animating = false;
                }
            }).start();
        }
    }

    public void hide() {
        View view = getView();
        if (view != null) {
            view.setTranslationY(0);
            animating = true;
            view.animate().translationY(view.getHeight()).withEndAction(new Runnable() {
                @Override
                public void run() {
                    animating = false;
                }
            }).start();
        }
    }

    public boolean isShown() {
        View view = getView();
        // Exact comparison with 0 means a panel in mid-slide, or still at its initial offset of 1,
        // counts as not shown.
        return view != null && view.getTranslationY() == 0;
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, otherwise attaching fails at once.
        if (!(context instanceof ImageFolderSelectListener)) {
            throw new RuntimeException("Please implement ImageFolderSelectListener to the context that attached to");
        }
        this.listener = (ImageFolderSelectListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Without the reference, onFolderSelected does nothing until the next attach.
        this.listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.lanvaza.lanvaza.R.layout.fragment_image_folder, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        // An offset of 1 rather than 0 makes isShown return false before the first show has run.
        view.setTranslationY(1);
        rv.setVisibility(View.INVISIBLE);
        return view;
    }

    private void setupRecyclerView() {
        adapter = new ImageFolderAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Letting the animator reuse the same holder for payload updates turns a selection change
        // into a marker redraw on the existing row, not a swap between two holders.
        rv.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder,
                                                     List<Object> payloads) {
                return true;
            }
        });
        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(com.lanvaza.lanvaza.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.lanvaza.R.dimen.tb_divider_height)
                .build());
        rv.setAdapter(adapter);
    }

    @Override
    public void onFolderSelected(FolderItem imageFolder) {
        if (listener != null) {
            this.listener.onFolderSelected(imageFolder);
        }
    }

    public interface ImageFolderSelectListener {
        /**
         * it'll be called when new folder selected
         *
         * @param imageFolder : the newly selected folder
         */
        void onFolderSelected(FolderItem imageFolder);
    }
}
