/*
 * Shows a list of image folders in a panel that slides vertically by its own height. The host
 * context must implement ImageFolderSelectListener, and a folder picked in the adapter goes
 * straight to it. Folders arrive from outside through updateFolders, which does nothing until
 * onCreateView has built the adapter. The animating flag is true from the start of show or hide
 * until that animation's end action runs. isShown reports the panel as showing only when its
 * translation is exactly zero.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.ImageFolder;
import com.lanvaza.lanvaza.lanvaza.adapter.ImageFolderAdapter;

import java.util.List;

public class ImageFolderFragment extends BaseFragment implements ImageFolderAdapter.FolderSelectListener {
    public static final String TAG = ImageFolderFragment.class.getSimpleName();

    private ImageFolderAdapter adapter;
    private ImageFolderSelectListener listener;
    /**
     * True from the moment show or hide starts until that animation's end action runs.
     */
    private boolean animating;

    @BindView(R.id.recyclerView) RecyclerView rv;

    public static ImageFolderFragment newInstance() {
        return new ImageFolderFragment();
    }

    public void updateFolders(List<ImageFolder> folders) {
        if (adapter != null) {
            adapter.setFolders(folders);
        }
    }

    public void show() {
        View view = getView();
        if (view != null) {
            // The panel starts one full height below its resting place and slides up. For example,
            // a 400px view animates translationY from 400 to 0.
            view.setTranslationY(view.getHeight());
            animating = true;
            // The list becomes visible only here, because onCreateView left it invisible.
            rv.setVisibility(View.VISIBLE);
            view.animate().translationY(0)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            animating = false;
                        }
                    })
                    .start();
        }
    }

    public void hide() {
        View view = getView();
        if (view != null) {
            view.setTranslationY(0);
            animating = true;
            // Slides down by the view's height, the reverse of show. The list itself stays
            // visible.
            view.animate().translationY(view.getHeight())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            animating = false;
                        }
                    })
                    .start();
        }
    }

    public boolean isShown() {
        View view = getView();
        // Uses an exact float compare. A fresh view sits at translation 1, so it reports not shown
        // until show finishes. It also reads as shown at the instant hide starts, because hide
        // first resets the translation to 0.
        return view != null && view.getTranslationY() == 0f;
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the callback throws, so listener is non-null
        // from onAttach until onDetach.
        if (context instanceof ImageFolderSelectListener) {
            listener = (ImageFolderSelectListener) context;
        } else {
            throw new RuntimeException("Please implement ImageFolderSelectListener to the context that attached to");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_folder, container, false);
        bindViews(this, view);
        setupRecyclerView();
        // Translation 1 instead of 0 keeps isShown false before the first show, and the list stays
        // invisible until show makes it visible.
        view.setTranslationY(1);
        rv.setVisibility(View.INVISIBLE);
        return view;
    }

    private void setupRecyclerView() {
        adapter = new ImageFolderAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Returning true lets change animations reuse the same holder instead of cross-fading a
        // separate copy.
        rv.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
                return true;
            }
        });
        rv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .build()
        );
        rv.setAdapter(adapter);
    }

    @Override
    public void onFolderSelected(ImageFolder folder) {
        if (listener != null) {
            listener.onImageFolderSelected(folder);
        }
    }

    public interface ImageFolderSelectListener {
        void onImageFolderSelected(ImageFolder folder);
    }
}
