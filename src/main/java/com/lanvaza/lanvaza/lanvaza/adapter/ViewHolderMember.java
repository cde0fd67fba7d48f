/*
 * Holds the views of one member row and turns a tap anywhere on the row into onMemberClick with
 * this holder and its adapter position. The position is read at click time, so it stays correct
 * after rows move. The adapter's listener uses the holder to update the check mark directly.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;

class ViewHolderMember extends RecyclerView.ViewHolder implements View.OnClickListener {
    @InjectView(R.id.avatar)
    ImageView avatar;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.is_checked)
    ImageView isChecked;
    @InjectView(R.id.new_member_label_tv)
    TextView isNew;
    @InjectView(R.id.line)
    View line;

    MemberClickListener listener;

    public ViewHolderMember(View itemView, MemberClickListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.inject(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onMemberClick(this, getAdapterPosition());
        }
    }
}
