/*
 * Holds a region name and the names of the regions it contains. It converts to and from JSON under
 * the short keys "a" and "b", with the child names comma-joined in "b", and can be passed between
 * Android components as a Parcelable.
 */
package com.bravador.dfzmap.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravador.dfzmap.naming.StringUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionBean implements Parcelable {


    /**
     * The list from Arrays.asList is fixed-size, so adding or removing children after fromJSON
     * throws UnsupportedOperationException until setChild replaces the list.
     */
    public void fromJSON(JSONObject jsonObject) {
        name = jsonObject.optString("a");
        child = Arrays.asList(StringUtils.split(jsonObject.optString("b"), ","));
    }

    /**
     * 区域名称
     */
    private String name;

    /**
     * 包含的区域
     */
    private List<String> child;

    public List<String> getChild() {
        return child;
    }

    public void setChild(List<String> child) {
        this.child = child;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RegionBean() {
    }


    /**
     * Writes the child names back as one comma-joined string under "b", the form fromJSON splits.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("a", name);
        result.put("b", StringUtils.join(child, ","));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeStringList(this.child);
    }

    /**
     * Reads the name and then the string list, the order writeToParcel writes them in; the list
     * comes back as an ArrayList.
     */
    protected RegionBean(Parcel in) {
        this.name = in.readString();
        this.child = in.createStringArrayList();
    }

    public static final Creator<RegionBean> CREATOR = new Creator<RegionBean>() {
        @Override
        public RegionBean createFromParcel(Parcel source) {
            return new RegionBean(source);
        }

        @Override
        public RegionBean[] newArray(int size) {
            return new RegionBean[size];
        }
    };
}
