package com.bravador.dfzmap.event;

import com.bravador.dfzmap.net.DataResponse;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.vo.CountryVO;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.ui.bean.PoiModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The replies of the loaders in bus, one event class per screen that waits for them. No subscribed
 * event extends another, since EventBus also hands a subclass to the subscribers of its parents.
 */
public class StreetMessageEvent {

    /**
     * Shared base of the reply events; nobody subscribes to it. response is never null once posted.
     */
    public abstract static class ResponseEvent<T> {
        public boolean success;
        /**
         * The post method sets this before posting and never leaves it null.
         */
        public DataResponse<T> response;

        /**
         * Fills in the reply and posts this event on the default bus.
         */
        public void post(DataResponse<T> response) {
            // response must not be null, because success is read from it at once.
            this.response = response;
            this.success = response.success();
            // Both fields are set before posting, so subscribers run during this call already see
            // them. Each call posts this same instance, so filling it in again changes what later
            // subscribers read.
            EventBus.getDefault().post(this);
        }
    }

    /**
     * A page of scenic spots; nobody subscribes to it.
     */
    public abstract static class ScenicListEvent extends ResponseEvent<PagedList<ScenicSpotVO>> {
    }

    /**
     * The raw body of the Baidu street-view lookup.
     */
    public static class BaiduLocationMessageEvent {
        public boolean success;
        public String result;
    }

    /**
     * AddressPoiActivity's panorama lookup, apart from HomeFragment's PanoramaEvent.
     */
    public static class AddressPoiPanoramaEvent {
        public boolean success;
        public String result;
    }

    /**
     * Extends ResponseEvent directly, so its subscribers get only this class.
     */
    public static class CountryListMessageEvent extends ResponseEvent<List<CountryVO>> {
    }

    /**
     * Extends ResponseEvent directly, so its subscribers get only this class.
     */
    public static class SearchDomesticListMessageEvent extends ResponseEvent<List<PoiModel>> {
    }

    /**
     * A leaf of ScenicListEvent. The subclasses below share no subscribers because none extends
     * another.
     */
    public static class CountryScenicList extends ScenicListEvent {
    }

    public static class CountrySubListMessageEvent extends ScenicListEvent {
    }

    public static class HomeFragmentStreetViewListMessageEvent extends ScenicListEvent {
    }

    public static class ListActivityStreetViewListMessageEvent extends ScenicListEvent {
    }

    public static class PanoramaListMessageEvent extends ScenicListEvent {
    }

    public static class SearchHometownListMessageEvent extends ScenicListEvent {
    }

    public static class BaiduHometownListMessageEvent extends ScenicListEvent {
    }

    public static class SearchActivityStreetViewListMessageEvent extends ScenicListEvent {
    }

    public static class SearchStreetViewListMessageEvent extends ScenicListEvent {
    }

    public static class StreetViewListMessageEvent extends ScenicListEvent {
    }

    public static class BaiduStreetViewListMessageEvent extends ScenicListEvent {
    }

    public static class VrStreetViewListMessageEvent extends ScenicListEvent {
    }

    public static class AddressPoiActivityStreetViewListMessageEvent extends ScenicListEvent {
    }

    public static class StreetViewListSearchRecommendMessageEvent extends ScenicListEvent {
    }
}
