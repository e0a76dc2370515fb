/*
 * A live video from getVideoSourceList, passed between screens in a Parcel whose read order and
 * write order must match field for field.
 */
package com.bravador.dfzmap.net.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scenic live video.
 */
public class VideoSourceVO implements Parcelable {
    private String title;
    private String videoUrl;
    private String thumbUrl;
    private boolean vip;

    /**
     * Reads title, videoUrl, thumbUrl and then the vip byte, mirroring writeToParcel; changing one
     * order without the other misreads every later field.
     */
    protected VideoSourceVO(Parcel in) {
        title = in.readString();
        videoUrl = in.readString();
        thumbUrl = in.readString();
        vip = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(videoUrl);
        dest.writeString(thumbUrl);
        // vip is stored as a single byte, 1 or 0, and reads back as true for any non-zero value.
        dest.writeByte((byte) (vip ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoSourceVO> CREATOR = new Creator<VideoSourceVO>() {
        @Override
        public VideoSourceVO createFromParcel(Parcel in) {
            return new VideoSourceVO(in);
        }

        @Override
        public VideoSourceVO[] newArray(int size) {
            return new VideoSourceVO[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isVip() {
        return vip;
    }
}
