/*
 * Shows one image file full-size in a SubsamplingScaleImageView and lets its host
 * PhotoOperateActivity rotate it and toggle full screen. The model arrives through the
 * "imageMediaModel" argument set in newInstance and is read in onCreate. onCreateView binds the
 * view and onActivityCreated loads the file, so that lifecycle order is needed. Rotation is stored
 * in the model's orientation field, so the next load in onActivityCreated starts at the last
 * angle.
 */
package com.lanvaza.lanvaza.imageselector;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.io.File;

public class ImagePreviewFragment extends BaseCommonFragment implements PhotoOperateActivity.Refreshable {
    SubsamplingScaleImageView imageView;

    private ImageMediaModel mediaModel;
    /**
     * Set in onAttach by casting the context, so the fragment can only be attached to a
     * PhotoOperateActivity; any other host throws ClassCastException.
     */
    private PhotoOperateActivity operateActivity;
    private File imageFile;

    public static ImagePreviewFragment newInstance(ImageMediaModel imageMediaModel) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("imageMediaModel", imageMediaModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Installed as the image's click listener in onActivityCreated; full-screen state is owned by
     * the host activity.
     */
    private void onImageClicked(View view) {
        operateActivity.toggleFullScreen();
    }

    @Override
    public void refresh() {
        View rootView = getView();
        // The null check skips rotation before onCreateView has run or after the view is gone,
        // when imageView may not be bound.
        if (rootView != null) {
            // rotate the image a quarter turn counter-clockwise
            int orientation = (imageView.getOrientation() + 90 + 180) % 360;
            imageView.setOrientation(orientation);
            // Writing the angle back to the model lets the next onActivityCreated reapply it.
            mediaModel.orientation = orientation;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageView.setImage(ImageSource.uri(Uri.fromFile(imageFile)));
        imageView.setZoomEnabled(false);
        imageView.setOrientation(mediaModel.orientation);
        imageView.setOnClickListener(this::onImageClicked);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        operateActivity = (PhotoOperateActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mediaModel = (ImageMediaModel) getArguments().getSerializable("imageMediaModel");
        }
        if (mediaModel != null) {
            // imageFile stays null when no model argument was given.
            imageFile = new File(mediaModel.url);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_preview, container, false);
        imageView = rootView.findViewById(R.id.image_view_78b);
        return rootView;
    }

}
