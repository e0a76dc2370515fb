/*
 * A country from countryList, passed between screens in a Parcel; the Parcel constructor and
 * writeToParcel are a pair that must agree field for field.
 */
package com.bravador.dfzmap.net.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country with scenic spots. Parcelable only, so intents carry it without a cast.
 */
public class CountryVO implements Parcelable {
    private long id;
    private String name;
    private String shortName;
    private String picimage;
    private boolean popular;

    public CountryVO() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one without the other shifts every later read.
     */
    protected CountryVO(Parcel in) {
        id = in.readLong();
        name = in.readString();
        shortName = in.readString();
        picimage = in.readString();
        popular = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(shortName);
        dest.writeString(picimage);
        // popular travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        dest.writeByte((byte) (popular ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CountryVO> CREATOR = new Creator<CountryVO>() {
        @Override
        public CountryVO createFromParcel(Parcel in) {
            return new CountryVO(in);
        }

        @Override
        public CountryVO[] newArray(int size) {
            return new CountryVO[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getPicimage() {
        return picimage;
    }

    public boolean isPopular() {
        return popular;
    }
}
