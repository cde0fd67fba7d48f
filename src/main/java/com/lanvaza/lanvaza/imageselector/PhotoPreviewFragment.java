/*
 * Shows one image file in a rotatable view with zoom turned off, inside the photo operate screen.
 * The model comes in as a serialized argument from newInstance, is read in onCreate together with
 * a File for its url, and is drawn once the activity exists. Taps toggle the activity's full
 * screen mode, and refresh turns the image and writes the new angle back into the model.
 */
package com.lanvaza.lanvaza.imageselector;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.io.File;

public class PhotoPreviewFragment extends BaseFragment implements PhotoOperateActivity.Refreshable {
    private PhotoOperateActivity activity;
    @BindView(R.id.photo_iv)
    SubsamplingScaleImageView photoView;
    private ImageMediaModel model;
    private File file;

    public static PhotoPreviewFragment newInstance(ImageMediaModel model) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageMediaModel", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PhotoOperateActivity; any other context fails this cast.
        activity = (PhotoOperateActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            model = (ImageMediaModel) getArguments().getSerializable("imageMediaModel");
        }
        if (model != null) {
            String url = model.url;
            file = new File(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_preview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        photoView.setImage(ImageSource.uri(Uri.fromFile(file)));
        photoView.setZoomEnabled(false);
        // Starting from the model's orientation applies any rotation already saved in it by
        // refresh.
        photoView.setOrientation(model.orientation);
        photoView.setOnClickListener(this::onPhotoClicked);
    }

    private void onPhotoClicked(View view) {
        activity.toggleFullScreen();
    }

    @Override
    public void refresh() {
        // Without a view there is no photo view to turn, so the call is ignored.
        if (getView() != null) {
            // Adding 270 and taking the remainder by 360 steps the angle back by 90 and wraps it:
            // 0 becomes 270, 90 becomes 0, 270 becomes 180.
            int degrees = (photoView.getOrientation() + 270) % 360;
            photoView.setOrientation(degrees);
            model.orientation = degrees;
        }
    }
}
