package com.bravador.dfzmap.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bravador.dfzmap.net.common.vo.LoginVO;
import com.bravador.dfzmap.net.common.vo.UserFeatureVO;
import com.bravador.dfzmap.net.common.vo.UserPasswordVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.net.constants.SysConfigEnum;
import com.bravador.dfzmap.net.util.GsonUtil;

import java.util.Map;

/**
 * Keeps the login data (user, the user's features and the server config) and the account for the
 * automatic login in SharedPreferences.
 */
public class CacheUtils {

    private static final String KEY_LOGIN_DATA = "loginData";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PASSWORD = "password";

    private static SharedPreferences preferences;
    private static LoginVO loginData;

    /**
     * Must run before any other call, since preferences is null until then. Clearing loginData
     * makes the next read load from these preferences.
     */
    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cache_data", Context.MODE_PRIVATE);
        loginData = null;
    }

    /**
     * Never null: a logged-out user gets an object without token and user name.
     */
    public static synchronized LoginVO getLoginData() {
        // Loaded lazily. The "{}" default makes a first run parse into an empty LoginVO instead of
        // null.
        if (loginData == null) {
            loginData = GsonUtil.fromJson(preferences.getString(KEY_LOGIN_DATA, "{}"), LoginVO.class);
        }
        return loginData;
    }

    public static synchronized void setLoginData(LoginVO data) {
        loginData = data;
        // apply writes in the background, but the in-memory copy is already updated, so readers in
        // this process see the change at once.
        preferences.edit().putString(KEY_LOGIN_DATA, GsonUtil.toJson(data)).apply();
    }

    /**
     * Stores a login together with the account that made it, for the next automatic login.
     */
    public static synchronized void setLogin(LoginVO data, String userName, String password) {
        setLoginData(data);
        // A separate edit from setLoginData's, so the login data and the account are written one
        // after the other.
        preferences.edit().putString(KEY_USER_NAME, userName).putString(KEY_PASSWORD, password).apply();
    }

    /**
     * Stores a fresh server config into the login data.
     */
    public static synchronized void setConfigs(Map<String, String> configs) {
        // Changes the cached object in place, then saves it.
        LoginVO data = getLoginData();
        data.setConfigs(configs);
        setLoginData(data);
    }

    /**
     * Forgets the user, the features and the stored account; the server config stays.
     */
    public static synchronized void exitLogin() {
        // A fresh LoginVO drops token, user and features; only the configs are carried over.
        LoginVO data = new LoginVO();
        data.setConfigs(getLoginData().getConfigs());
        setLoginData(data);
        preferences.edit().remove(KEY_USER_NAME).remove(KEY_PASSWORD).apply();
    }

    /**
     * A logged-in state is defined by a non-empty token alone.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getLoginData().getToken());
    }

    public static UserPasswordVO getUserPassword() {
        return new UserPasswordVO(preferences.getString(KEY_USER_NAME, ""), preferences.getString(KEY_PASSWORD, ""));
    }

    public static String getConfig(String key, String defaultValue) {
        return getLoginData().getConfig(key, defaultValue);
    }

    /**
     * Missing, blank or non-numeric values all read as 0. trim allows spaces around the number.
     */
    public static int getConfigInt(SysConfigEnum key) {
        try {
            return Integer.parseInt(getConfig(key.name(), "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether paid features must be bought; the server config "needPay" decides, and without a
     * config they must.
     */
    public static boolean isNeedPay() {
        return getLoginData().getConfigBoolean("needPay", true);
    }

    /**
     * Whether the user holds the feature and it has not expired or been used up.
     */
    public static boolean canUse(FeatureEnum feature) {
        // Without a features list, nothing can be used.
        if (getLoginData().getUserFeatures() == null) {
            return false;
        }
        for (UserFeatureVO userFeature : getLoginData().getUserFeatures()) {
            if (userFeature.getFeature() == feature && userFeature.isValid()) {
                return true;
            }
        }
        return false;
    }
}
