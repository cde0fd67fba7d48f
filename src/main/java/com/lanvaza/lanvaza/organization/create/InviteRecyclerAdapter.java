/*
 * Adapter for a growing list of email inputs whose text lives in inviteList, one string per row.
 * It starts with three blank rows, and giving focus to the last row while it is blank appends
 * another. Each edit is written back to the row's list entry and recolors the field: grey for
 * blank or email-like text, red otherwise. getEmails collects the non-blank entries, and
 * setEditable enables or disables all fields.
 */
package com.lanvaza.lanvaza.organization.create;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import app.common.Analytics;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class InviteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Three blank rows exist from the start, and fields stay editable until setEditable(true).
     */
    public InviteRecyclerAdapter(Context ctx) {
        super();
        context = ctx;
        inviteList = new ArrayList<>();
        editable = true;
        inviteList.add("");
        inviteList.add("");
        inviteList.add("");
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Tracks the one watcher attached to its field, so a recycled holder can drop the watcher from
     * its previous bind.
     */
    public static final class InviteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.email)
        public EditText email;

        private TextWatcher mTextWatcher;

        public InviteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public final EditText getEmail() {
            return this.email;
        }

        public final void setEmail(EditText email) {
            this.email = email;
        }

        /**
         * Removing the previous watcher first keeps one watcher per field. Without it, each rebind
         * would add another watcher, repeating list writes and analytics events on every
         * keystroke.
         */
        public final void setTextChangeListener(TextWatcher newTextWatcher) {
            TextWatcher watcher = this.mTextWatcher;
            if (null != watcher) {
                this.email.removeTextChangedListener(watcher);
            }

            EditText email = this.email;
            email.addTextChangedListener(newTextWatcher);

            this.mTextWatcher = newTextWatcher;
        }

        public final void removeTextChangeListener() {
            TextWatcher watcher = this.mTextWatcher;
            if (null != watcher) {
                EditText email = this.email;
                email.removeTextChangedListener(watcher);
            }

        }
    }

    private boolean editable;

    private boolean initialFocusRequested;

    /**
     * Backing text of each row; blank strings stand for empty rows, and getItemCount is its size.
     */
    private ArrayList<String> inviteList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_member_to_org, parent, false);
        return (RecyclerView.ViewHolder) new InviteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return inviteList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InviteViewHolder) {
            // holder is captured for the listeners below. The old watcher is removed before
            // setText, so loading text from inviteList doesn't fire afterTextChanged, which would
            // write back to the list and could log analytics.
            final RecyclerView.ViewHolder holder = viewHolder;
            ((InviteViewHolder) viewHolder).removeTextChangeListener();
            ((InviteViewHolder) viewHolder).getEmail().setText(inviteList.get(position));
            ((InviteViewHolder) viewHolder).getEmail().setEnabled(editable);
            // The initial background follows the watcher rule below: grey for blank or email-like
            // text, red otherwise.
            if (StringUtils.isEmail(((InviteViewHolder) viewHolder).getEmail().getText().toString())
                    || StringsKt.isBlank((CharSequence) ((InviteViewHolder) viewHolder).getEmail().getText().toString())) {
                ((InviteViewHolder) viewHolder).getEmail().setBackground(context.getDrawable(R.drawable.bg_edittext_round_grey));
            } else {
                ((InviteViewHolder) viewHolder).getEmail().setBackground(context.getDrawable(R.drawable.bg_edittext_round_red));
            }
            ((InviteViewHolder) viewHolder).getEmail().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public final void onFocusChange(View view, boolean hasFocus) {
                    // Appends only when the focused row is the last one and blank. For example,
                    // with 3 rows, focusing blank row 2 gives 2 + 1 == 3, so a fourth row is
                    // added, while focusing row 0 adds nothing.
                    if (hasFocus && holder.getAdapterPosition() + 1 == inviteList.size()
                            && StringsKt.isBlank((CharSequence) ((InviteViewHolder) holder).getEmail().getText().toString())) {
                        inviteList.add("");
                        // A full rebind shows the new row and reapplies text, enabled state and
                        // listeners to every visible row.
                        notifyDataSetChanged();
                    }
                }
            });
            ((InviteViewHolder) viewHolder).setTextChangeListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // The current adapter position picks the list entry, so the edit lands in
                    // whichever row this holder shows now.
                    inviteList.set(holder.getAdapterPosition(), String.valueOf(editable));
                    if (StringUtils.isEmail(String.valueOf(editable)) || StringsKt.isBlank((CharSequence) (String.valueOf(editable)))) {
                        ((InviteViewHolder) holder).getEmail().setBackground(getContext().getDrawable(R.drawable.bg_edittext_round_grey));
                    } else {
                        ((InviteViewHolder) holder).getEmail().setBackground(getContext().getDrawable(R.drawable.bg_edittext_round_red));
                    }

                    // Fires whenever the text becomes exactly one character long, which includes
                    // deleting down to one character, not only typing the first.
                    if (String.valueOf(editable).length() == 1) {
                        Analytics.newEvent().putResource(R.string.a_eprop_control, R.string.a_segment_create_org_invite_step).putResource(R.string.a_eprop_type, R.string.a_type_create_org_invite).track(R.string.a_event_create_organization_input_member);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // Focuses the row three from the end on the first bind only. With the initial three
            // rows, that is the first row.
            if (!initialFocusRequested && position == inviteList.size() - 3) {
                initialFocusRequested = true;
                ((InviteViewHolder) viewHolder).getEmail().requestFocus();
            }
        }

    }

    /**
     * Blank entries are dropped, but the rest are returned as typed, including those shown with
     * the red background.
     */
    public final List<String> getEmails() {
        ArrayList<String> new_list = new ArrayList<>();

        for (String email : inviteList) {
            if (!StringsKt.isBlank((CharSequence) email)) {
                new_list.add(email);
            }
        }
        return new_list;
    }

    /**
     * The flag is inverted: true locks the fields. The full rebind applies the new enabled state
     * to every row.
     */
    public final void setEditable(boolean locked) {
        editable = !locked;
        notifyDataSetChanged();
    }
}
