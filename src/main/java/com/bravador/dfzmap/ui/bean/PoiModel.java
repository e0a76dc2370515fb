/*
 * Represents one point of interest: a name, an address, ids, a city, an area code, a type, a
 * description and a position with accuracy and altitude, plus an isWorld flag. The same fields
 * move two ways: into and out of JSON through fromJSON and toJSON, and between Android components
 * through writeToParcel and the Parcel constructor. The Parcel constructor must read fields in the
 * same order the writer writes them. Equality looks only at the coordinates, and toString prints
 * the JSON form.
 */
package com.bravador.dfzmap.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiModel implements Parcelable {

    public PoiModel() {
    }

    /**
     * Reads eight strings, then four doubles, then isWorld as a byte in which any nonzero value
     * means true, matching the order in writeToParcel exactly. Reordering either side alone would
     * put values into the wrong fields.
     */
    protected PoiModel(Parcel in) {
        name = in.readString();
        address = in.readString();
        uid = in.readString();
        city = in.readString();
        adcode = in.readString();
        typeCode = in.readString();
        typeDes = in.readString();
        info = in.readString();
        accuracy = in.readDouble();
        altitude = in.readDouble();
        latitude = in.readDouble();
        longitude = in.readDouble();
        isWorld = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof PoiModel) {
            PoiModel poiModel = (PoiModel) obj;
            return poiModel.getLatitude() == getLatitude() && poiModel.getLongitude() == getLongitude();
        }
        return false;
    }

    /**
     * Android rebuilds models from a Parcel through this creator, which hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<PoiModel> CREATOR = new Creator<PoiModel>() {
        @Override
        public PoiModel createFromParcel(Parcel in) {
            return new PoiModel(in);
        }

        @Override
        public PoiModel[] newArray(int size) {
            return new PoiModel[size];
        }
    };

    /**
     * A missing key leaves a string field as "" (optString) and a double as NaN (optDouble).
     * isWorld is not read here, so it keeps whatever value it had. The keys match the ones toJSON
     * writes.
     */
    public void fromJSON(JSONObject dataJSON) {
        name = dataJSON.optString("name");
        typeCode = dataJSON.optString("typeCode");
        typeDes = dataJSON.optString("typeDes");
        address = dataJSON.optString("address");
        uid = dataJSON.optString("uid");
        city = dataJSON.optString("city");
        adcode = dataJSON.optString("adcode");
        info = dataJSON.optString("info");
        accuracy = dataJSON.optDouble("accuracy");
        altitude = dataJSON.optDouble("altitude");
        latitude = dataJSON.optDouble("latitude");
        longitude = dataJSON.optDouble("longitude");
    }

    /**
     * POI名称
     */
    private String name;

    public String getTypeDes() {
        return typeDes;
    }

    public PoiModel setTypeDes(String typeDes) {
        this.typeDes = typeDes;
        return this;
    }

    /**
     * 名称的解释说明
     */
    private String typeDes;

    /**
     * poi类型编号
     */
    private String typeCode;

    /**
     * 地址
     */
    private String address;


    /**
     * 唯一id
     */
    private String uid;
    /**
     * 城市名
     */
    private String city;
    /**
     * 区域code
     */
    private String adcode;
    /**
     * 描述
     */
    private String info;
    /**
     * 精准度
     */
    private double accuracy;
    /**
     * 高度
     */
    private double altitude;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 经度
     */
    private double longitude;

    /**
     * Travels only through the Parcel; fromJSON and toJSON both leave it out.
     */
    private boolean isWorld;


    public boolean isWorld() {
        return isWorld;
    }

    public PoiModel setWorld(boolean world) {
        isWorld = world;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public PoiModel setTypeCode(String typeCode) {
        this.typeCode = typeCode;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdcode() {
        if (TextUtils.isEmpty(adcode)) {
            return adcode;
        }
        return adcode;
    }

    public PoiModel setAdcode(String adcode) {
        this.adcode = adcode;
        return this;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * A null string field is left out of the result, because put with a null value removes the
     * key. A NaN or infinite double makes put throw JSONException, for example after fromJSON read
     * a missing latitude.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("typeDes", typeDes);
        jsonObject.put("typeCode", typeCode);
        jsonObject.put("address", address);
        jsonObject.put("uid", uid);
        jsonObject.put("city", city);
        jsonObject.put("adcode", adcode);
        jsonObject.put("info", info);
        jsonObject.put("accuracy", accuracy);
        jsonObject.put("altitude", altitude);
        jsonObject.put("latitude", latitude);
        jsonObject.put("longitude", longitude);
        return jsonObject;
    }

    /**
     * When toJSON throws, for example on a NaN coordinate, the stack trace is printed and Object's
     * default class-name-and-hash text is returned instead.
     */
    @Override
    public String toString() {
        try {
            return toJSON().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(uid);
        dest.writeString(city);
        dest.writeString(adcode);
        dest.writeString(typeCode);
        dest.writeString(typeDes);
        dest.writeString(info);
        dest.writeDouble(accuracy);
        dest.writeDouble(altitude);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (isWorld ? 1 : 0));
    }
}
