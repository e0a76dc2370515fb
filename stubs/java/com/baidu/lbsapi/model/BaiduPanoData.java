// Stand-in for the Baidu panorama SDK's BaiduPanoData (the SDK is its maker's service, not served).
package com.baidu.lbsapi.model;

/** The street view found at a place: its panorama id, or none. */
public class BaiduPanoData {
    private final String pid;

    public BaiduPanoData(String pid) {
        this.pid = pid;
    }

    public boolean hasStreetPano() {
        return pid != null;
    }

    public String getPid() {
        return pid;
    }

    @Override
    public String toString() {
        return "BaiduPanoData{pid=" + pid + "}";
    }
}
