/*
 * Lists POI search results with a name, an address, an icon, and the distance from a reference
 * point held by MyApplication. navigationMode picks the icon for all rows: a navigation icon when
 * set, the panorama icon otherwise. The distance is computed on each bind with the Baidu map SDK's
 * DistanceUtil and shown in meters below 1000, in whole kilometres from 1000 up, and hidden at
 * zero or below. Results are appended with addPois or replaced with replacePois, and a tap reports
 * the POI to the listener given at construction.
 */
package com.bravador.dfzmap.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.ui.bean.PoiModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.SearchAddressViewHolder> {

    private List<PoiModel> poiItems;
    private SearchAddressClickListener clickListener;
    /**
     * Applies to all rows; setNavigationMode sends no notification, so rows already bound keep
     * their icon until they are rebound.
     */
    private boolean navigationMode = false;

    public interface SearchAddressClickListener {
        void onPoiClick(PoiModel poi);
    }

    public SearchAddressAdapter(SearchAddressClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public SearchAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_address, parent, false);
        return new SearchAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAddressViewHolder holder, int position) {
        // poiItems is non-null here, because getItemCount reports zero rows until a list is set.
        final PoiModel poiModel = this.poiItems.get(position);

        holder.nameView.setText(poiModel.getName());
        holder.addressView.setText(poiModel.getAddress());


        if (navigationMode) {
            holder.iconView.setImageResource(R.mipmap.ic_navigation);
        } else {
            holder.iconView.setImageResource(R.mipmap.ic_item_panorama);
        }

        // The anonymous listener captures the final poiModel, so a tap reports the item bound to
        // this row.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPoiClick(poiModel);
                }
            }
        });


        // The start point is read from the application on every bind, so a change to it affects
        // only rows bound afterwards; getPoiModel() is dereferenced directly and must return a
        // non-null model.
        double startLat = MyApplication.getInstance().getPoiModel().getLatitude();
        double startLng = MyApplication.getInstance().getPoiModel().getLongitude();
        LatLng start = new LatLng(startLat, startLng);
        double endLat = poiModel.getLatitude();
        double endLng = poiModel.getLongitude();
        LatLng end = new LatLng(endLat, endLng);
        // 计算两点距离，单位为米

        int distance = (int) DistanceUtil.getDistance(start,end);
        // The meter value is cast to int, which drops the fraction: 850.7 m shows as 850米. A
        // result of 0 or less, such as the same point, falls through to the hidden case.
        if (1000 > distance && distance > 0) {
            holder.distanceView.setText(distance + "米");
            holder.distanceView.setVisibility(View.VISIBLE);

        } else if (1000 <=  distance) {
            // Integer division truncates: 1999 m shows as 1公里 and 2500 m as 2公里.
            holder.distanceView.setText((distance / 1000) + "公里");
            holder.distanceView.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the label's space entirely when no distance is shown.
            holder.distanceView.setVisibility(View.GONE);
        }
    }

    public void addPois(List<PoiModel> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            if (poiItems == null) {
                poiItems = new ArrayList<>();
            }
            poiItems.addAll(newItems);
            // Computed after addAll: 15 existing POIs plus 5 new ones gives 20, so positions 15 to
            // 19 are announced as inserted.
            notifyItemRangeInserted(getItemCount() - newItems.size(), newItems.size());
        }
    }

    public void replacePois(List<PoiModel> newPois) {
        poiItems = newPois;
        notifyDataSetChanged();
    }

    /**
     * Returns this for chaining; call it before rows are bound, because no refresh is triggered.
     */
    public SearchAddressAdapter setNavigationMode(boolean navigationMode) {
        this.navigationMode = navigationMode;
        return this;
    }

    @Override
    public int getItemCount() {
        return poiItems == null ? 0 : poiItems.size();
    }

    static class SearchAddressViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView distanceView;
        private TextView nameView;
        private TextView addressView;
        private View itemLayout;

        public SearchAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivIcon);
            distanceView = itemView.findViewById(R.id.tvDistance);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }
}
