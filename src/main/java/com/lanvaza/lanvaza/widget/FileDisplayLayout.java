/*
 * Grid of file cards, three per row, built from the local paths given to setFilePaths.
 * setFilePaths keeps only the paths the file resolver returns an openable file for. The inner
 * adapter copies them into its own list and rebinds, and each card resolves its path again to show
 * the type icon, name and formatted size. The layout, dividers and adapter are set up once in the
 * constructor.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.file.model.TbFile;
import com.lanvaza.file.util.TbFileResolver;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class FileDisplayLayout extends RecyclerView {

    /**
     * Keeps its own list, replaced whole by setPaths, so later changes to the caller's list do not
     * reach the grid.
     */
    final class FilePreviewAdapter extends RecyclerView.Adapter<FilePreviewAdapter.FileItemViewHolder> {

        private List<String> paths;

        public class FileItemViewHolder extends RecyclerView.ViewHolder {
            FileTypeView fileTypeView;
            TextView nameView;
            TextView sizeView;

            public FileItemViewHolder(View view) {
                super(view);
                fileTypeView = (FileTypeView) view.findViewById(R.id.file_type_view);
                nameView = (TextView) view.findViewById(R.id.text_file_name);
                sizeView = (TextView) view.findViewById(R.id.text_file_size);
            }
        }

        public FilePreviewAdapter() {
            paths = new ArrayList<String>();
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @Override
        public void onBindViewHolder(FileItemViewHolder viewHolder, int position) {
            String path = paths.get(position);
            // The result is used without a null check, relying on setFilePaths having already
            // dropped paths that resolved to nothing.
            TbFile f = TbFileResolver.getInstance().getTbFile(path);

            viewHolder.fileTypeView.setFileInfo(path, f.getExtension());
            viewHolder.nameView.setText(f.getName());
            viewHolder.sizeView.setText(FileUtils.formatSize(f.length()));
        }

        @Override
        public FileItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_info, viewGroup, false);
            return new FileItemViewHolder(view);
        }

        public void setPaths(List<String> paths) {
            this.paths.clear();
            this.paths.addAll(paths);
            // Rebinds every card, since no per-item change is computed.
            this.notifyDataSetChanged();
        }
    }

    private FilePreviewAdapter adapter;

    public FileDisplayLayout(Context context) {
        this(context, null);
    }

    public FileDisplayLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initLayout();
    }

    private void initLayout() {

        // Tells RecyclerView that adapter changes do not change this view's own size.
        setHasFixedSize(true);
        // Three columns stacked downward. Example: 7 paths fill rows of 3, 3 and 1.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.setLayoutManager(linearLayoutManager);
        this.setVerticalScrollBarEnabled(false);

        //  add divider for vertical and horizontal
        androidx.recyclerview.widget.DividerItemDecoration horizontalDecoration = new androidx.recyclerview.widget.DividerItemDecoration(getContext(), androidx.recyclerview.widget.DividerItemDecoration.HORIZONTAL);
        addItemDecoration(horizontalDecoration);

        androidx.recyclerview.widget.DividerItemDecoration verticalDecoration = new androidx.recyclerview.widget.DividerItemDecoration(getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        addItemDecoration(verticalDecoration);

        adapter = new FilePreviewAdapter();
        this.setAdapter(adapter);

    }

    /**
     * Example: of three paths, if one resolves to null and one is not openable, a single card is
     * shown. An empty list clears the grid.
     */
    public void setFilePaths(List<String> filePaths) {
        List<String> dealFilePaths = new ArrayList<>();
        for (String path : filePaths) {
            TbFile tbFile = TbFileResolver.getInstance().getTbFile(path);
            if (tbFile != null && tbFile.isOpenable()) {
                dealFilePaths.add(path);
            }
        }
        adapter.setPaths(dealFilePaths);
    }

}
