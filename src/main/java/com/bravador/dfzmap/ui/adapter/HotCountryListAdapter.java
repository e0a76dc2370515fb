/*
 * Shows a row of country names in which one position is drawn as selected through the name view's
 * selected state. selectedIndex starts at 0, so the first row appears selected as soon as data is
 * bound. A tap does not move the selection: it reports the tapped position to the listener, and
 * the highlight changes only when setSelectedIndex is called, which refreshes the old and new
 * rows. Data is appended with addCountries or replaced with replaceCountries.
 */
package com.bravador.dfzmap.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.net.common.vo.CountryVO;

import java.util.ArrayList;
import java.util.List;

public class HotCountryListAdapter extends RecyclerView.Adapter<HotCountryListAdapter.HotCountryViewHolder> {

    private List<CountryVO> countries;
    private HotCountryClickListener clickListener;

    public interface HotCountryClickListener {
        void onCountrySelected(int index);
    }

    public HotCountryListAdapter(HotCountryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A position, not an item; it is not adjusted when the list is added to or replaced.
     */
    private int selectedIndex = 0;

    @NonNull
    @Override
    public HotCountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_country, parent, false);
        return new HotCountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotCountryViewHolder holder, int position) {
        CountryVO country = countries.get(position);

        // 设置国家名称
        holder.nameView.setText(country.getName());

        // 设置选中状态
        if (selectedIndex == position) {
            // Both states are set explicitly on every bind, so a recycled view does not keep the
            // selected state from the row it showed before.
            holder.nameView.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
        }

        // 设置点击事件
        holder.nameView.setOnClickListener(v -> {
            // The holder is captured and its position is read at tap time, so the reported index
            // follows the row after insertions; it can be RecyclerView.NO_POSITION while the row
            // is being removed.
            dispatchClick(holder, v);
        });

    }

    private void dispatchClick(HotCountryViewHolder holder, View v) {
        if (clickListener != null) {
            clickListener.onCountrySelected(holder.getBindingAdapterPosition());
        }
    }

    public void addCountries(List<CountryVO> newCountries) {
        if (newCountries != null && !newCountries.isEmpty()) {
            if (countries == null) {
                countries = new ArrayList<>();
            }
            countries.addAll(newCountries);
            notifyItemRangeInserted(getItemCount() - newCountries.size(), newCountries.size());
        }
    }

    public void replaceCountries(List<CountryVO> newCountries) {
        countries = newCountries;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list reference, which is null before any data is set.
     */
    public List<CountryVO> getCountries() {
        return countries;
    }

    @Override
    public int getItemCount() {
        return countries == null ? 0 : countries.size();
    }

    public HotCountryListAdapter setSelectedIndex(int selectedIndex) {
        int oldPosition = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        // Both the old and the new row are rebound so the old one loses its selected state; if the
        // index is unchanged, the same row is refreshed twice. Returns this for chaining.
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedIndex);
        return this;
    }

    static class HotCountryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public HotCountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
