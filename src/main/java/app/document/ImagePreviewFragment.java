/*
 * Displays a full-screen preview of one image. The factory stores a file name and a URL in the
 * arguments. onViewCreated uses the name as the toolbar title, adds a back icon, and hands the URL
 * to the shared image loader to draw into the pinch-zoom view.
 */
package app.document;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.thoughts.R;

import app.binding.ImagePreviewBinding;

import app.base.DataBindingFragment;

import app.image2.ImageLoaderFactory;

public class ImagePreviewFragment extends DataBindingFragment<ImagePreviewBinding> {

    public static ImagePreviewFragment newInstance(String fileName, String url) {
        ImagePreviewFragment imagePreviewFragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString("extra_img_name", fileName);
        args.putString("extra_img_url", url);
        imagePreviewFragment.setArguments(args);
        return imagePreviewFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is configured: no title, no back icon, no toolbar setup and no
        // image.
        if(getArguments() != null){
            String fileName = getArguments().getString("extra_img_name");
            String url = getArguments().getString("extra_img_url");
            binding.toolbar.setTitle(fileName);
            binding.toolbar.setNavigationIcon(R.drawable.icon_back_cross_white);
            setToolbar(binding.toolbar);
            ImageLoaderFactory.getInstance().load(binding.pinchImage, url, null);
        }

    }

    @Override
    protected int getLayoutId() {
        // Layout resource matching ImagePreviewBinding, which supplies the toolbar and pinchImage
        // views used above.
        return R.layout.fragment_preview_image;
    }
}
