/*
 * Lists video sources as rows with a title, a thumbnail loaded from each item's thumb URL and a
 * VIP badge. Whether the badge can appear is fixed in the constructor: payment must be required
 * and map VR must not be usable. The click listener is set afterwards through the chainable
 * setClickListener, so taps before that call do nothing. Data arrives by appending, by full
 * replacement, or through updateVideos, which swaps the list and refreshes a trailing range of
 * rows.
 */
package com.bravador.dfzmap.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.naming.ImageLoader;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.common.vo.VideoSourceVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveViewHolder> {

    private List<VideoSourceVO> videos;
    private LiveClickListener clickListener;
    /**
     * True only if payment is required and map VR is not usable, both read once at construction;
     * onBindViewHolder also needs the item to be VIP before showing the badge.
     */
    private boolean payRequired;
    private String imagePrefix = "https://images.example/static/mapvr/";

    public interface LiveClickListener {
        void onVideoClick(VideoSourceVO video);
    }

    public LiveListAdapter(Context context) {
        CacheUtils.getConfig("mapvr_image_url_prefix", "https://images.example/static/mapvr/");
        this.payRequired = CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, int position) {
        // videos is non-null here, because getItemCount reports zero rows until a list is set.
        VideoSourceVO video = videos.get(position);

        // 设置名称
        holder.titleView.setText(video.getTitle());

        // 加载图标
        String thumbUrl = resolveThumb(video);

        // The thumbnail URL from resolveThumb is used without adding any prefix.
        ImageLoader.load(holder.iconView.getContext(), thumbUrl, holder.iconView);

        // 设置VIP标识
        if (payRequired && video.isVip()) {
            // Shown only for VIP items when payRequired is true.
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so rows line up whether or not they are VIP.
            holder.vipView.setVisibility(View.INVISIBLE);
        }

        // 设置点击事件
        holder.backgroundView.setOnClickListener(v -> {
            // The captured video is what the listener receives.
            dispatchClick(video, v);
        });

    }

    private void dispatchClick(VideoSourceVO video, View v) {
        if (clickListener != null) {
            clickListener.onVideoClick(video);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor; passing null turns taps off
     * again.
     */
    public LiveListAdapter setClickListener(LiveClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void addVideos(List<VideoSourceVO> newVideos) {
        if (newVideos != null && !newVideos.isEmpty()) {
            if (videos == null) {
                videos = new ArrayList<>();
            }
            videos.addAll(newVideos);
            // Computed after addAll: 20 existing videos plus 10 new ones gives 30, so positions 20
            // to 29 are announced as inserted.
            notifyItemRangeInserted(getItemCount() - newVideos.size(), newVideos.size());
        }
    }

    public void replaceVideos(List<VideoSourceVO> newVideos) {
        videos = newVideos;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and refreshes only the last addedCount rows. For example, 20 items with
     * addedCount 5 refreshes positions 15 to 19.
     */
    public void updateVideos(List<VideoSourceVO> newVideos, int addedCount) {
        videos = newVideos;
        notifyItemRangeChanged(getItemCount() - addedCount, addedCount);
    }

    /**
     * Returns the live list reference, which is null before any data is set.
     */
    public List<VideoSourceVO> getVideos() {
        return videos;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }


    /**
     * Returns the item's thumb URL unchanged.
     */
    private String resolveThumb(VideoSourceVO video) {
        return video.getThumbUrl();
    }

    static class LiveViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;
        private ImageView vipView;
        private View itemLayout;
        private View backgroundView;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            vipView = itemView.findViewById(R.id.ivVip);
            itemLayout = itemView.findViewById(R.id.item_layout);
            backgroundView = itemView.findViewById(R.id.llBackground);
        }
    }
}
