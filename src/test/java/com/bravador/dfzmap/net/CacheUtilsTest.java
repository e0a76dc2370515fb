/*
 * Checks the cached login state's two gates: the pay flag, which stays on unless a config entry
 * turns it off, and feature use, which a feature entry that is expired or used up does not open.
 */
package com.bravador.dfzmap.net;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.net.InterfaceManager.LoginInterface;
import com.bravador.dfzmap.net.common.vo.LoginVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.net.util.GsonUtil;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CacheUtilsTest extends AppTest {

    @Test
    public void payIsNeededUnlessTheServerConfigSaysOtherwise() {
        // Before any configs are loaded, pay is needed.
        assertTrue(CacheUtils.isNeedPay());
        LoginInterface.loadConfigs();
        waitFor(() -> !CacheUtils.getLoginData().getConfigs().isEmpty());
        // The configs the server sends leave pay still needed.
        assertTrue(CacheUtils.isNeedPay());
        // Only an explicit "false" for needPay turns the gate off.
        CacheUtils.setConfigs(Collections.singletonMap("needPay", "false"));
        assertFalse(CacheUtils.isNeedPay());
    }

    @Test
    public void expiredOrUsedUpFeaturesStayClosed() {
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // Two MAP_VR entries: one expired a second ago, one limited to an amount of zero. Neither
        // opens the feature.
        CacheUtils.setLoginData(GsonUtil.fromJson("{'token':'t','userFeatures':["
                + "{'feature':'MAP_VR','limitExpireTime':true,'expireTime':" + (System.currentTimeMillis() - 1000) + "},"
                + "{'feature':'MAP_VR','limitAmount':true,'amount':0}]}", LoginVO.class));
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }
}
