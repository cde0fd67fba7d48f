/*
 * Shows one local image file, described by an ImageMediaModel from the arguments, in a subsampling
 * image view with zoom off and the model's orientation applied. The host must be
 * PhotoOperateActivity: onAttach casts the context to it, and taps on the photo toggle its bottom
 * bar. The host calls rotate through the Rotatable interface, and each rotation is written back
 * into the model.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.ImageMediaModel;
import com.lanvaza.lanvaza.lanvaza.activity.PhotoOperateActivity;

import java.io.File;

public class PhotoPreviewFragment extends BaseFragment implements PhotoOperateActivity.Rotatable {
    @BindView(R.id.photo_iv)
    SubsamplingScaleImageView photoView;

    private File file;
    private ImageMediaModel imageMediaModel;
    /**
     * Set in onAttach; the photo's click listener uses it.
     */
    private PhotoOperateActivity activity;

    public static PhotoPreviewFragment newInstance(ImageMediaModel imageMediaModel) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("imageMediaModel", imageMediaModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type throws ClassCastException here.
        activity = (PhotoOperateActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the model in the arguments with a non-null path; new File throws
        // NullPointerException on a null path.
        imageMediaModel = (ImageMediaModel) getArguments().getSerializable("imageMediaModel");
        String path = imageMediaModel.path;
        file = new File(path);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_preview, container, false);
        bindViews(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has bound photoView and onCreate has built the file.
        photoView.setImage(ImageSource.uri(Uri.fromFile(file)));
        photoView.setZoomEnabled(false);
        photoView.setOrientation(imageMediaModel.orientation);
        photoView.setOnClickListener(view -> activity.toggleBottomBar());
    }

    @Override
    public void rotate() {
        // Skipped when there is no view, since photoView is only bound while the view exists.
        if (getView() != null) {
            // Adding 270 and taking mod 360 steps back by 90 degrees: 0 becomes 270, 270 becomes
            // 180, 90 becomes 0.
            int newOrientation = (photoView.getOrientation() + 270) % 360;
            photoView.setOrientation(newOrientation);
            // Saving the orientation in the model keeps it after this view is recreated, because
            // onActivityCreated reapplies it.
            imageMediaModel.orientation = newOrientation;
        }
    }
}
