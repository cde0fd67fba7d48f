/*
 * Shows a fixed list of four organization sizes, 30, 300, 1000 and 10000, each with a localized
 * description, in a RecyclerView. A tap on an item's text is passed with its position and
 * OrganizationSize to an optional OnItemClickListener. The list is built once in the constructor
 * and never changes, so bound positions stay valid.
 */
package com.lanvaza.account.org;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.account.model.OrganizationSize;

import java.util.ArrayList;
import java.util.List;

public class OrgSizeAdapter extends RecyclerView.Adapter<OrgSizeAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClickItem(int pos, OrganizationSize organizationSize);
    }

    private List<OrganizationSize> sizeList;
    private OnItemClickListener onItemClickListener;

    public OrgSizeAdapter(Context context) {
        sizeList = new ArrayList<>();
        // Insertion order sets the display order, from the smallest size at index 0 to the largest
        // at index 3.
        sizeList.add(new OrganizationSize(30, context.getString(R.string.account_thirty_people)));
        sizeList.add(new OrganizationSize(300, context.getString(R.string.account_three_hundreds_people)));
        sizeList.add(new OrganizationSize(1000, context.getString(R.string.account_one_thousand_people)));
        sizeList.add(new OrganizationSize(10000, context.getString(R.string.account_ten_thousands_more_people)));
    }

    @Override
    public int getItemCount() {
        return sizeList.size();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.onItemClickListener = mListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrganizationSize organizationSize = sizeList.get(position);
        holder.tvOrgSize.setText(organizationSize.getDescription());
        // The listener is looked up at click time, so one set after binding still works, and a
        // null listener makes taps do nothing.
        holder.tvOrgSize.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClickItem(position, organizationSize);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so XML layout params on the root are dropped and
        // explicit full-width, wrap-height params replace them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item_org_size, null, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrgSize;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOrgSize = (TextView) itemView.findViewById(R.id.tv_org_size);
        }
    }
}
