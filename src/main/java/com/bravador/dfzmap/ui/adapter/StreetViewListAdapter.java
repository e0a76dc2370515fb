/*
 * Binds scenic spots to street-view cards with a title, a poster, a VIP badge and a platform flag
 * icon. The pay and map-VR flags and the image prefix are read once at construction; the platform
 * is set through the chainable setPlatform and applies to every row. Posters of items tagged live
 * are used as absolute URLs or as asset paths, while all other posters are joined onto the image
 * prefix. Rows are appended with addItems, replaced with replaceItems, or swapped through
 * updateItems, which refreshes a trailing range.
 */
package com.bravador.dfzmap.ui.adapter;

import android.text.TextUtils;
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
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;

import java.util.ArrayList;
import java.util.List;

public class StreetViewListAdapter extends RecyclerView.Adapter<StreetViewListAdapter.StreetViewViewHolder> {

    private List<ScenicSpotVO> items;
    private StreetViewClickListener clickListener;
    private boolean payRequired;
    private boolean mapVrEnabled;
    /**
     * Null until setPlatform is called; setPlatform sends no notification, so rows already shown
     * keep their flag until they are rebound.
     */
    private String platform;
    /**
     * Read once in the constructor and used only for posters of items not tagged live.
     */
    private String imagePrefix;

    public interface StreetViewClickListener {
        void onStreetViewClick(ScenicSpotVO streetView);
    }

    public StreetViewListAdapter(StreetViewClickListener clickListener) {
        this.clickListener = clickListener;
        imagePrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://images.example/static/mapvr/");
        this.payRequired = CacheUtils.isNeedPay();
        this.mapVrEnabled = CacheUtils.canUse(FeatureEnum.MAP_VR);

    }

    @NonNull
    @Override
    public StreetViewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_street_view, parent, false);
        return new StreetViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreetViewViewHolder holder, int position) {
        // items is non-null here, because getItemCount reports zero rows until a list is set.
        ScenicSpotVO streetView = items.get(position);

        // 设置标题
        holder.titleView.setText(streetView.getTitle());

        // 加载图标
        String posterUrl = resolvePosterUrl(streetView);
        ImageLoader.load(holder.iconView.getContext(), posterUrl, holder.iconView);

        // 设置VIP标识
        if (!mapVrEnabled && payRequired && streetView.isVip()) {
            // The badge shows only when map VR is not usable, payment is required and the item is
            // VIP; otherwise it is INVISIBLE, which keeps its space.
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.INVISIBLE);
        }

        // 设置平台标识
        if (TextUtils.isEmpty(platform)) {
            // An empty or unset platform gets the panorama flag, the same icon as the default
            // case, so only the single listed platform value shows the VR flag.
            holder.flagView.setImageResource(R.mipmap.ic_item_panorama);
        } else {
            switch (platform) {
                case "720yun":
                    holder.flagView.setImageResource(R.mipmap.ic_item_vr);
                    break;
                default:
                    holder.flagView.setImageResource(R.mipmap.ic_item_panorama);
                    break;
            }
        }

        // 设置点击事件
        holder.itemLayout.setOnClickListener(v -> {
            // The captured item is what the listener receives.
            dispatchClick(streetView, v);
        });
    }

    private void dispatchClick(ScenicSpotVO streetView, View v) {
        if (clickListener != null) {
            clickListener.onStreetViewClick(streetView);
        }
    }

    /**
     * 根据标签解析海报地址：直播使用原地址或本地资源，其余拼接图片前缀。
     */
    private String resolvePosterUrl(ScenicSpotVO item) {
        String poster = item.getPoster();
        if ("live".equals(item.getTags())) {
            // 直播内置资源可为网络或本地路径
            if (!TextUtils.isEmpty(poster) && poster.startsWith("http")) {
                return poster;
            }
            return "file:///android_asset/" + poster;
        }
        // Items not tagged live always get the configured prefix in front of their poster path.
        return imagePrefix + poster;
    }

    public StreetViewListAdapter setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public void addItems(List<ScenicSpotVO> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(newItems);
            // Computed after addAll: 6 existing items plus 3 new ones gives 9, so positions 6 to 8
            // are announced as inserted.
            notifyItemRangeInserted(getItemCount() - newItems.size(),newItems.size());
        }
    }

    public void replaceItems(List<ScenicSpotVO> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    /**
     * The last addedCount rows of the new list are refreshed.
     */
    public void updateItems(List<ScenicSpotVO> newItems,int addedCount) {
        items = newItems;
        // Only a change notice for positions from count minus addedCount to the end is sent; for
        // example, 12 items with addedCount 4 refreshes positions 8 to 11.
        notifyItemRangeChanged(getItemCount() - addedCount, addedCount);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<ScenicSpotVO> getItems() {
        // Never returns null: when no data is set, a new empty list is returned, and anything
        // added to that list does not reach the adapter.
        return items == null ? new ArrayList<>() : items;
    }

    static class StreetViewViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;
        private ImageView flagView;
        private ImageView vipView;
        private CardView itemLayout;

        public StreetViewViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            flagView = itemView.findViewById(R.id.ivIconFlag);
            vipView = itemView.findViewById(R.id.ivVipFlag);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
