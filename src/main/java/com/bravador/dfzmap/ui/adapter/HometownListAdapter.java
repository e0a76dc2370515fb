/*
 * Binds scenic spot items to cards showing a name, the title as an address line, up to two posters
 * and a VIP badge. The constructor reads the poster URL prefix and the pay and map-VR flags from
 * CacheUtils once, so later changes to those settings reach only adapters created afterwards. An
 * item with no name gets one from a NameGenerator, stored on the item itself; replaceItems
 * installs a fresh generator along with the new list. Rows are appended with addItems or swapped
 * wholesale with replaceItems, and taps go to the listener given at construction.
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

import com.bumptech.glide.Glide;
import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.naming.ImageLoader;
import com.bravador.dfzmap.naming.NameGenerator;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.common.vo.ScenicSpotPosterVO;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;

import java.util.ArrayList;
import java.util.List;

public class HometownListAdapter extends RecyclerView.Adapter<HometownListAdapter.HometownViewHolder> {

    private List<ScenicSpotVO> items;
    private HometownClickListener clickListener;
    /**
     * Read once in the constructor; together with mapVrEnabled it decides whether a VIP item shows
     * the badge.
     */
    private boolean payRequired;
    private boolean mapVrEnabled;
    private NameGenerator nameProvider = new NameGenerator();
    /**
     * Joined directly in front of each poster's URL in loadPosters, with no separator added.
     */
    private String imagePrefix;

    public interface HometownClickListener {
        void onHometownClick(ScenicSpotVO hometown);
    }

    public HometownListAdapter(HometownClickListener clickListener) {
        this.clickListener = clickListener;

        // A built-in fallback prefix is used when the config has no value; the fallback ends with
        // a slash because poster paths are appended to it as they are.
        imagePrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://images.example/static/mapvr/");
        this.payRequired = CacheUtils.isNeedPay();
        this.mapVrEnabled = CacheUtils.canUse(FeatureEnum.MAP_VR);

    }

    @NonNull
    @Override
    public HometownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hometown, parent, false);
        return new HometownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HometownViewHolder holder, int position) {
        // items is non-null here, because getItemCount reports zero rows until a list has been
        // set.
        ScenicSpotVO hometown = items.get(position);

        // 设置名称
        if (TextUtils.isEmpty(hometown.getName())) {
            // The generated name is written back into the item, so it stays the same on rebinding.
            hometown.setName(nameProvider.randomFullName());
        }
        holder.nameView.setText(hometown.getName());

        // 设置地址
        holder.addressView.setText(hometown.getTitle());

        // 设置图片
        loadPosters(holder.posterView1, holder.posterView2, hometown.getPosters());

        // 设置VIP标识
        if (!mapVrEnabled && payRequired && hometown.isVip()) {
            // The badge shows only when map VR is not usable, payment is required and the item is
            // VIP; any other combination hides it.
            holder.vipFlagView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between VIP and non-VIP items.
            holder.vipFlagView.setVisibility(View.INVISIBLE);
        }

        // 设置点击事件
        holder.itemLayout.setOnClickListener(v -> {
            // The captured item, not the position, is what the listener receives.
            dispatchClick(hometown, v);
        });
    }

    private void dispatchClick(ScenicSpotVO hometown, View v) {
        if (clickListener != null) {
            clickListener.onHometownClick(hometown);
        }
    }

    /**
     * Loads at most the first two posters; an entry with an empty URL is skipped. Both views are
     * cleared first, so a recycled holder shows none of the posters it loaded before.
     */
    private void loadPosters(ImageView posterView1, ImageView posterView2, List<ScenicSpotPosterVO> posters) {
        Glide.with(posterView1.getContext()).clear(posterView1);
        Glide.with(posterView2.getContext()).clear(posterView2);
        // Any exception from reading the list or the poster objects is caught and printed, leaving
        // the already cleared views empty.
        try {
            if (posters == null || posters.size() == 0)
                return;

            String posterUrl1 = posters.get(0).getUrl();
            if (!TextUtils.isEmpty(posterUrl1)) {
                ImageLoader.load(posterView1.getContext(), imagePrefix + posterUrl1, posterView1);
            }

            if (posters.size() > 1) {
                String posterUrl2 = posters.get(1).getUrl();
                if (!TextUtils.isEmpty(posterUrl2)) {
                    ImageLoader.load(posterView1.getContext(), imagePrefix + posterUrl2, posterView2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addItems(List<ScenicSpotVO> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(newItems);
            // Computed after addAll: 8 existing items plus 4 new ones gives 12, so positions 8 to
            // 11 are announced as inserted.
            notifyItemRangeInserted(getItemCount() - newItems.size(), newItems.size());
        }
    }

    public void replaceItems(List<ScenicSpotVO> newItems) {
        // Kept by reference and may be null; names generated during binding are set on the items
        // of this list.
        items = newItems;
        nameProvider = new NameGenerator();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    static class HometownViewHolder extends RecyclerView.ViewHolder {
        private ImageView posterView1;
        private ImageView posterView2;
        private ImageView vipFlagView;
        private TextView nameView;
        private TextView addressView;
        private CardView itemLayout;

        public HometownViewHolder(@NonNull View itemView) {
            super(itemView);
            posterView1 = itemView.findViewById(R.id.image1);
            posterView2 = itemView.findViewById(R.id.image2);
            vipFlagView = itemView.findViewById(R.id.ivVipFlag);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tvAddress);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
