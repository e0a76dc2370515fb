package com.bravador.dfzmap.net.common;

import com.bravador.dfzmap.net.BaseDto;
import com.bravador.dfzmap.net.DataResponse;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.dto.ConfirmOrderDto;
import com.bravador.dfzmap.net.common.dto.DeleteUserDto;
import com.bravador.dfzmap.net.common.dto.LoginDto;
import com.bravador.dfzmap.net.common.dto.OrderStatusDto;
import com.bravador.dfzmap.net.common.dto.RegisterBySmsCodeDto;
import com.bravador.dfzmap.net.common.dto.SearchScenicSpotDto;
import com.bravador.dfzmap.net.common.dto.SearchVideoDto;
import com.bravador.dfzmap.net.common.dto.SendSmsCodeDto;
import com.bravador.dfzmap.net.common.vo.CountryVO;
import com.bravador.dfzmap.net.common.vo.LoginVO;
import com.bravador.dfzmap.net.common.vo.OrderVO;
import com.bravador.dfzmap.net.common.vo.ProductVO;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.common.vo.UserFeatureVO;
import com.bravador.dfzmap.net.common.vo.VideoSourceVO;

import java.util.List;
import java.util.Map;

/**
 * The app's server API, called through HttpUtils; each call blocks and is posted to
 * API_SERVER + the method name. Calls about the user need the login token.
 */
public interface CommonApiService {

    /**
     * Method names form the request path, so renaming one changes which endpoint is called.
     */
    DataResponse<Map<String, String>> configs(BaseDto dto);

    DataResponse<LoginVO> login(LoginDto dto);

    /**
     * Registers the account and logs it in.
     */
    DataResponse<LoginVO> registerLogin(LoginDto dto);

    /**
     * The code goes to the phone, and the later registerBySmsCode call carries it back.
     */
    DataResponse<Object> sendSmsCode(SendSmsCodeDto dto);

    DataResponse<LoginVO> registerBySmsCode(RegisterBySmsCodeDto dto);

    /**
     * Removes the logged-in account.
     */
    DataResponse<Object> deleteUser(DeleteUserDto dto);

    /**
     * Needs the login token. Entries can be expired or used up, so check UserFeatureVO.isValid.
     */
    DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto);

    DataResponse<List<ProductVO>> productList(BaseDto dto);

    /**
     * Places a pending order and returns it with what the payment app needs.
     */
    DataResponse<OrderVO> confirmOrder(ConfirmOrderDto dto);

    /**
     * Looks up one order by the orderNo that confirmOrder returned.
     */
    DataResponse<OrderVO> orderStatus(OrderStatusDto dto);

    /**
     * One page per call; pageIndex and pageSize travel in the dto.
     */
    DataResponse<PagedList<ScenicSpotVO>> searchScenicSpot(SearchScenicSpotDto dto);

    DataResponse<List<CountryVO>> countryList(BaseDto dto);

    DataResponse<PagedList<VideoSourceVO>> getVideoSourceList(SearchVideoDto dto);
}
