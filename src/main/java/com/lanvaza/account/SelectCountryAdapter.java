/*
 * Backs the country list: a RecyclerView adapter over CountryModel rows, with sticky group headers
 * drawn by the StickyHeaderAdapter decoration. Rows and headers both use CountryHolder, inflated
 * from different layouts. A tap reports the row's current position, which getItem turns back into
 * a model.
 */
package com.lanvaza.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.model.CountryModel;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The country list of SelectCountryActivity: one row per country with its calling code, under a
 * sticky header per group letter. A tap reports the row's position.
 */
public class SelectCountryAdapter extends RecyclerView.Adapter<SelectCountryAdapter.CountryHolder>
        implements StickyHeaderAdapter<SelectCountryAdapter.CountryHolder> {

    public interface OnSelectCountryListener {
        void onSelectCountry(int position);
    }

    private final LayoutInflater inflater;
    private final OnSelectCountryListener listener;
    /**
     * The adapter's own list: setCountries copies the caller's entries into it, so later adds or
     * removes on the caller's list show only after another setCountries call. A null list leaves
     * it empty.
     */
    private final List<CountryModel> countries = new ArrayList<>();

    public SelectCountryAdapter(Context context, OnSelectCountryListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setCountries(List<CountryModel> list) {
        countries.clear();
        if (list != null) countries.addAll(list);
        notifyDataSetChanged();
    }

    public CountryModel getItem(int position) {
        // Returns null for an out-of-range position, such as -1 or a position from before the list
        // shrank.
        return position >= 0 && position < countries.size() ? countries.get(position) : null;
    }

    @NonNull
    @Override
    public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CountryHolder(inflater.inflate(R.layout.account_item_country_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, int position) {
        CountryModel model = countries.get(position);
        holder.name.setText(model.getCountryName());
        holder.code.setText("+" + model.getCallingCode());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, because rows can
            // move without being rebound. It is NO_POSITION when the row no longer maps to the
            // data, and then the tap is dropped.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) listener.onSelectCountry(pos);
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /** Rows with the same group letter share a header. */
    @Override
    public long getHeaderId(int position) {
        String group = countries.get(position).getGroupName();
        // The header id is the first letter's char code, so every row of group "A" gets id 65 and
        // shares one header. An empty group name gives id 0, and a null group name throws.
        return group.isEmpty() ? 0 : group.charAt(0);
    }

    @Override
    public CountryHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new CountryHolder(inflater.inflate(R.layout.account_item_selected_country_title, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(CountryHolder holder, int position) {
        // The header shows the full group name of the row it is bound for, while the header id
        // uses only the first character of that name.
        holder.name.setText(countries.get(position).getGroupName());
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;

        CountryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.country_name);
            code = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
