/*
 * Shows recommended scenic spots as cards with a title and a rounded poster. Each item's poster
 * path is joined onto an image prefix read from CacheUtils config at construction, and the result
 * is loaded with rounded corners through ImageLoader. The list can only be replaced as a whole,
 * and a tap reports the bound spot to the listener given at construction.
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
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;

import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.RecommendViewHolder> {

    private List<ScenicSpotVO> items;
    private RecommendClickListener clickListener;
    /**
     * Read once in the constructor, with a built-in fallback; later config changes do not reach
     * this adapter.
     */
    private String imagePrefix;

    public interface RecommendClickListener {
        void onSpotClick(ScenicSpotVO spot);
    }

    public RecommendListAdapter(RecommendClickListener clickListener) {
        this.clickListener = clickListener;
        this.imagePrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://images.example/static/mapvr/");
        CacheUtils.isNeedPay();
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        // items is non-null here, because getItemCount reports zero rows until replaceItems sets a
        // list.
        ScenicSpotVO spot = items.get(position);

        // 设置标题
        holder.titleView.setText(spot.getTitle());

        // 加载图标
        String posterUrl = imagePrefix + spot.getPoster();

        // The prefix and poster path are joined by plain string concatenation with no separator
        // added; 8 is the corner value handed to loadRounded.
        ImageLoader.loadRounded(holder.iconView.getContext(), posterUrl, holder.iconView, 8);

        // 设置点击事件
        holder.cardView.setOnClickListener(v -> {
            // The captured spot is what the listener receives.
            dispatchClick(spot, v);
        });

    }

    private void dispatchClick(ScenicSpotVO spot, View v) {
        if (clickListener != null) {
            clickListener.onSpotClick(spot);
        }
    }

    public void replaceItems(List<ScenicSpotVO> newItems) {
        // Kept by reference; passing null shows zero rows.
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;
        private CardView cardView;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            cardView = itemView.findViewById(R.id.item_layout);
        }
    }
}
