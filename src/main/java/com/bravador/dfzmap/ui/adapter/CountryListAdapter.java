/*
 * Feeds a RecyclerView with country cards, each showing the country's short name, an icon loaded
 * through ImageLoader from the item's picture field, and a fixed panorama flag. The list starts
 * unset and counts as empty until addCountries appends to it or replaceCountries swaps it out.
 * Each of those paths sends the matching RecyclerView notification, so bound rows stay in step
 * with the data. A tap on a card passes that card's country to the listener given at construction.
 */
package com.bravador.dfzmap.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.naming.ImageLoader;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.common.vo.CountryVO;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

    /**
     * Null until the first add or replace; getItemCount treats null as zero rows, so
     * onBindViewHolder is not asked for an item before data arrives.
     */
    private List<CountryVO> countries;
    private CountryClickListener clickListener;

    public interface CountryClickListener {
        void onCountryClick(CountryVO country);
    }

    public CountryListAdapter(CountryClickListener clickListener) {
        this.clickListener = clickListener;
        CacheUtils.isNeedPay();
    }


    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_list, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        // The lambda below captures this country, so a tap reports the item bound to the card when
        // it was last bound, not a position looked up later.
        CountryVO country = countries.get(position);

        // 设置国家名称
        holder.nameView.setText(country.getShortName());

        // 加载国家图标
        ImageLoader.load(holder.iconView.getContext(), country.getPicimage(), holder.iconView);

        holder.flagView.setImageResource(R.mipmap.ic_item_panorama);

        // 设置点击事件
        holder.cardView.setOnClickListener(v -> {
            dispatchClick(country, v);
        });
    }

    private void dispatchClick(CountryVO country, View v) {
        // The listener may be null, in which case a tap does nothing.
        if (clickListener != null) {
            clickListener.onCountryClick(country);
        }
    }


    public void addCountries(List<CountryVO> newCountries) {
        if (newCountries != null && !newCountries.isEmpty()) {
            if (countries == null) {
                countries = new ArrayList<>();
            }
            countries.addAll(newCountries);
            // The start index is computed after addAll: with 10 rows and 5 new ones the count
            // becomes 15, so positions 10 to 14 are announced as inserted.
            notifyItemRangeInserted(getItemCount() - newCountries.size(), newCountries.size());
        }
    }

    public void replaceCountries(List<CountryVO> newCountries) {
        // The given list is kept by reference and may be null, which shows zero rows; a later
        // addCountries appends into this same list object.
        countries = newCountries;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return countries == null ? 0 : countries.size();
    }

    static class CountryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView iconView;
        private ImageView flagView;
        private CardView cardView;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            flagView = itemView.findViewById(R.id.ivIconFlag);
            cardView = itemView.findViewById(R.id.item_layout);
        }
    }
}
