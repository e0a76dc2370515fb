package com.bravador.dfzmap.net;

import android.app.Activity;

import com.bravador.dfzmap.net.common.CommonApiService;
import com.bravador.dfzmap.net.common.dto.ConfirmOrderDto;
import com.bravador.dfzmap.net.common.dto.DeleteUserDto;
import com.bravador.dfzmap.net.common.dto.LoginDto;
import com.bravador.dfzmap.net.common.dto.RegisterBySmsCodeDto;
import com.bravador.dfzmap.net.common.dto.SendSmsCodeDto;
import com.bravador.dfzmap.net.common.vo.LoginVO;
import com.bravador.dfzmap.net.common.vo.OrderVO;
import com.bravador.dfzmap.net.common.vo.ProductVO;
import com.bravador.dfzmap.net.common.vo.UserFeatureVO;
import com.bravador.dfzmap.net.constants.PayTypeEnum;
import com.bravador.dfzmap.net.event.AutoLoginEvent;
import com.bravador.dfzmap.net.event.ConfigEvent;
import com.bravador.dfzmap.net.event.DeleteUserEvent;
import com.bravador.dfzmap.net.event.PayEvent;
import com.bravador.dfzmap.net.event.RegisterLoginEvent;
import com.bravador.dfzmap.net.event.SendSMSEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The server calls behind the screens. Each runs on AppExecutors and posts its result on EventBus.
 */
public class InterfaceManager {

    /**
     * Builds a new proxy on each call; the proxy keeps no state between calls.
     */
    private static CommonApiService api() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    public static class LoginInterface {

        /**
         * Logs in and keeps the account for the next automatic login; posts AutoLoginEvent.
         */
        public static void login(String userName, String password) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<LoginVO> response = api().login(new LoginDto(userName, password));
                // The account is stored only when data came back, but the event below carries the
                // server's success flag either way.
                if (response.success() && response.getData() != null) {
                    CacheUtils.setLogin(response.getData(), userName, password);
                }
                // Posted from the pool thread. Subscribers that touch views must ask EventBus for
                // the main thread.
                EventBus.getDefault().post(new AutoLoginEvent(response.success(), response.getMsg()));
            });
        }

        /**
         * Refreshes the server config; only a failure is posted, as AutoLoginEvent.
         */
        public static void loadConfigs() {
            AppExecutors.runNetworkIO(() -> {
                // A successful refresh posts nothing.
                if (!refreshConfigs()) {
                    EventBus.getDefault().post(new AutoLoginEvent(false, "获取配置失败"));
                }
            });
        }

        /**
         * Refreshes the server config and posts ConfigEvent from it (the cached one on failure).
         */
        public static void loadRegisterConfigs() {
            AppExecutors.runNetworkIO(() -> {
                // The outcome is ignored: on failure the event is built from the cached config.
                refreshConfigs();
                // Without any cached config, needVerificationCode reads as false.
                EventBus.getDefault().post(new ConfigEvent(CacheUtils.getLoginData().getConfigBoolean("needVerificationCode", false)));
            });
        }

        private static boolean refreshConfigs() {
            DataResponse<Map<String, String>> response = api().configs(new BaseDto());
            if (response.success() && response.getData() != null) {
                CacheUtils.setConfigs(response.getData());
                return true;
            }
            return false;
        }

        /**
         * Registers the account without a code and logs it in; posts RegisterLoginEvent.
         */
        public static void registerLogin(String userName, String password) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<LoginVO> response = api().registerLogin(new LoginDto(userName, password));
                if (response.success() && response.getData() != null) {
                    CacheUtils.setLogin(response.getData(), userName, password);
                }
                EventBus.getDefault().post(new RegisterLoginEvent(response.success(), response.getMsg()));
            });
        }

        /**
         * Removes the logged-in account, then forgets it here too; posts DeleteUserEvent.
         */
        public static void logoutAccount(String password) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<Object> response = api().deleteUser(new DeleteUserDto(password));
                // Only a successful delete forgets the login and the stored account here.
                if (response.success()) {
                    CacheUtils.exitLogin();
                }
                EventBus.getDefault().post(new DeleteUserEvent(response.success(), response.getMsg()));
            });
        }

        /**
         * Fetches the user's features again into the cached login data.
         */
        public static void resetLoginDate() {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<List<UserFeatureVO>> response = api().userFeatures(new BaseDto());
                // Unlike the other calls, success with no data is also stored. That leaves null
                // features, which canUse treats as none. Nothing is posted.
                if (response.success()) {
                    LoginVO loginData = CacheUtils.getLoginData();
                    loginData.setUserFeatures(response.getData());
                    CacheUtils.setLoginData(loginData);
                }
            });
        }
    }

    public static class PayInterface {

        /**
         * Posts the products as an ArrayList, an empty one on failure.
         */
        public static void getProductList() {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<List<ProductVO>> response = api().productList(new BaseDto());
                // A list is always posted, so subscribers always get an answer. An empty list
                // looks the same as a failure.
                ArrayList<ProductVO> products = new ArrayList<>();
                if (response.success() && response.getData() != null) {
                    products.addAll(response.getData());
                }
                // EventBus matches on the event's class, so subscribers take ArrayList<ProductVO>
                // or a supertype of it.
                EventBus.getDefault().post(products);
            });
        }

        /**
         * Places the order, then PayDao hands it to the payment app; the outcome is a PayEvent.
         */
        public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String description, String remark) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<OrderVO> response = api().confirmOrder(new ConfirmOrderDto(product.getId(), payType, description, remark));
                if (response.success() && response.getData() != null) {
                    // PayDao posts the PayEvent itself, still on this pool thread, which keeps
                    // Alipay's blocking call off the main thread.
                    PayDao.getInstance().pay(response.getData(), payType);
                } else {
                    // A null order number means no order was created.
                    EventBus.getDefault().post(new PayEvent(false, null, response.getMsg()));
                }
            });
        }
    }

    public static class RegisterInterface {

        /**
         * Asks the server to send a code to the phone; posts SendSMSEvent.
         */
        public static void getVerificationCode(SendSmsCodeDto dto) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<Object> response = api().sendSmsCode(dto);
                EventBus.getDefault().post(new SendSMSEvent(response.success(), response.getMsg()));
            });
        }

        /**
         * Registers with the code sent to the phone and logs in; posts RegisterLoginEvent.
         */
        public static void registerBySmsCode(String userName, String password, String code) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<LoginVO> response = api().registerBySmsCode(new RegisterBySmsCodeDto(userName, password, code));
                if (response.success() && response.getData() != null) {
                    CacheUtils.setLogin(response.getData(), userName, password);
                }
                EventBus.getDefault().post(new RegisterLoginEvent(response.success(), response.getMsg()));
            });
        }
    }
}
