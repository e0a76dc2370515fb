/*
 * Shows the VIP products, lets the user pick WeChat Pay or Alipay, and starts a payment, then
 * waits for the outcome through EventBus events. initView registers with EventBus and asks for the
 * product list. The list comes back to VipBus, which fills the adapter and preselects the middle
 * product. When payEvent reports that a payment went through, getOrderStatus polls the order on a
 * worker thread until it reaches a final state. It then refreshes the cached user features and
 * posts a PayResultEvent, and the main thread answers with a success dialog or a toast. The worker
 * thread and the main thread share shouldLoading and the cached login data.
 */
package com.bravador.dfzmap.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.databinding.ActivityPayVipBinding;
import com.bravador.dfzmap.net.BaseDto;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.DataResponse;
import com.bravador.dfzmap.net.HttpUtils;
import com.bravador.dfzmap.net.InterfaceManager.LoginInterface;
import com.bravador.dfzmap.net.InterfaceManager.PayInterface;
import com.bravador.dfzmap.net.Linq;
import com.bravador.dfzmap.net.PayDao;
import com.bravador.dfzmap.net.TimeUnitEnum;
import com.bravador.dfzmap.net.common.CommonApiService;
import com.bravador.dfzmap.net.common.dto.OrderStatusDto;
import com.bravador.dfzmap.net.common.vo.LoginVO;
import com.bravador.dfzmap.net.common.vo.OrderVO;
import com.bravador.dfzmap.net.common.vo.ProductVO;
import com.bravador.dfzmap.net.common.vo.UserFeatureVO;
import com.bravador.dfzmap.net.constants.FeatureEnum;
import com.bravador.dfzmap.net.constants.PayTypeEnum;
import com.bravador.dfzmap.net.event.AutoLoginEvent;
import com.bravador.dfzmap.net.event.PayEvent;
import com.bravador.dfzmap.net.event.PayResultEvent;
import com.bravador.dfzmap.ui.dialog.PayVipAdapter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买vip弹窗
 */
public class PayVipActivity extends BaseActivity<ActivityPayVipBinding> implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * Holds the product list and the current selection; payVip reads the chosen product from here.
     */
    private PayVipAdapter payProductAdapter;
    /**
     * WeChat API handle built in initWechatPay and handed to PayDao before each payment.
     */
    private IWXAPI api;

    /**
     * Keeps the order-status loop in getOrderStatus running. The main thread sets it and the
     * worker thread clears it, so it is atomic to make the change visible across threads.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean();

    @Override
    protected int initContentView(Bundle saveInstanceState) {
        return R.layout.activity_pay_vip;
    }

    /**
     * Shows the progress dialog and asks for the products. The reply comes back as an
     * ArrayList<ProductVO> event to VipBus, which hides the dialog again. The retry dialog in
     * showGetDataFail calls this too.
     */
    private void getRootVipList() {
        showProgress();
        PayInterface.getProductList();
    }

    private void onProductSelected(final ProductVO product) {
        // A product with no price is ignored here, and processPriceAverage makes the same check
        // again.
        if (product.getPrice() != null) {
            processPriceAverage(product);
        }
    }

    private void initCheckState() {
        // WeChat is offered only when a "wxappId" config value exists; Alipay is offered unless
        // "disableAlipay" is true.
        final boolean wxEmpty = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        final boolean disabledAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);

        viewBinding.rlWechat.setVisibility(View.GONE);
        viewBinding.rlAliy.setVisibility(View.GONE);

        final boolean showAlipay = !disabledAlipay;
        final boolean showWxpay = (!wxEmpty);
        viewBinding.rlWechat.setVisibility(showWxpay ? View.VISIBLE : View.GONE);
        viewBinding.rlAliy.setVisibility(showAlipay ? View.VISIBLE : View.GONE);
        //如果微信和支付宝都没有显示出来，则显示支付宝
        if (!showWxpay && !showAlipay) {
            viewBinding.rlAliy.setVisibility(View.VISIBLE);
        }

        // Alipay wins whenever its row is visible. Because payVip picks WXPAY_APP only when
        // rlWechat is selected, exactly one row is left selected here.
        if (viewBinding.rlAliy.getVisibility() == View.VISIBLE) {
            viewBinding.rlAliy.setSelected(true);
            viewBinding.rlWechat.setSelected(false);
        } else {
            viewBinding.rlAliy.setSelected(false);
            viewBinding.rlWechat.setSelected(true);
        }
    }

    private void initRecyclerView() {
        payProductAdapter = new PayVipAdapter(this);
        // Picking a product in the list sends it through onProductSelected.
        payProductAdapter.setOnProductSelectListener(p -> onProductSelected(p));
        viewBinding.recyclerView.setAdapter(payProductAdapter);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void initWechatPay() {
        // The API is created and registered with the same configured app id, and the launch intent
        // is handed to it with this activity as handler. onReq and onResp here are empty.
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }

    private void openPrivacyPage(final View view) {
        PrivacyActivity.startIntent(PayVipActivity.this, PrivacyActivity.VIP_AGREEMENT);
    }

    private void payVip() {
        // With no connection, nothing reaches PayDao or PayInterface.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(PayVipActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The row selection decides the pay type: WeChat if its row is selected, otherwise Alipay.
        PayTypeEnum payType = viewBinding.rlWechat.isSelected() ? PayTypeEnum.WXPAY_APP : PayTypeEnum.ALIPAY_APP;
        // PayDao is given this activity and the WeChat handle before PayInterface.pay runs;
        // onDestroy clears the activity again.
        PayDao.getInstance().setActivity(this).setApi(api);
        ProductVO product = payProductAdapter.getSelectedProduct();
        if (payProductAdapter != null && product != null) {
            PayInterface.pay(this, product, payType, "", "");
        } else {
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works out a per-day price from each product feature, mapped through Linq and reduced with
     * first().
     */
    private void processPriceAverage(ProductVO product) {
        if (product == null || product.getPrice() == null) {
            return;
        }
        String average = Linq.of(product.getProductFeatures()).map(p -> {
            if (p.isLimitAmount()) {
                // A feature with an amount limit divides the price by amount × 30; for example, a
                // price of 30 with amount 2 gives 30 / 60 → "0.5".
                return "" + new DecimalFormat("0.0").format((product.getPrice().doubleValue() / (p.getAmount() * 30)));
            } else if (p.isLimitExpireTime()) {
                TimeUnitEnum unit = p.getExpireUnit();
                int length = 0;
                // A feature with an expiry limit turns its length into days: MONTH counts 30 days
                // and YEAR counts 365. For example, 3 MONTH at a price of 45 gives 45 / 90 →
                // "0.50".
                switch (unit) {
                    case DAY:
                        length = p.getExpireLength();
                        break;
                    case MONTH:
                        length = p.getExpireLength() * 30;
                        break;
                    case YEAR:
                        length = p.getExpireLength() * 365;
                        break;
                }
                return new DecimalFormat(("0.00")).format(product.getPrice().doubleValue() / length);
            } else if (p.isLimitAmount() && p.isLimitExpireTime()) {
                return "0.01";
            } else {
                return "物超所值";
            }
        }).first();
    }

    /**
     * Runs from the success dialog. It resets the login date, returns RESULT_OK to the caller and
     * closes the screen.
     */
    private void onPaySuccessConfirmed(DialogInterface dialog, int which) {
        LoginInterface.resetLoginDate();
        setResult(RESULT_OK);
        finish();
    }

    private void setData(final List<ProductVO> list) {
        if (payProductAdapter != null) {
            payProductAdapter.setProductList(list);
        }
    }

    private void showGetDataFail() {
        // Offers a retry that calls getRootVipList again, which shows the progress dialog once
        // more.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRootVipList();
                    }
                })
                .create();
        // The back key can close the dialog, but a touch outside it cannot.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void showPaySuccessDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("支付成功")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> onPaySuccessConfirmed(dialog, which))
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(ArrayList<ProductVO> vipList) {
        if (vipList != null && vipList.size() > 0) {
            // Picks the middle product by integer division, so 5 items select index 2 and 4 items
            // also select index 2.
            int centerIndex = vipList.size() / 2;
            payProductAdapter.setSelectedProduct(vipList.get(centerIndex));
            payProductAdapter.setFilterIndex(centerIndex);
            processPriceAverage(vipList.get(centerIndex));
            setData(vipList);
        } else if (!isFinishing()) {
            showGetDataFail();
        }
        // This always hides the progress dialog, which pairs it with the showProgress in
        // getRootVipList.
        hideProgress();
    }

    @Override
    public void initView() {
        super.initView();
        // Registering comes before getRootVipList, so the handlers are in place before any reply
        // can arrive.
        EventBus.getDefault().register(this);

        viewBinding.rlWechat.setOnClickListener(this);
        viewBinding.rlAliy.setOnClickListener(this);
        viewBinding.tvPay.setOnClickListener(this);
        viewBinding.tvPrivacy.setOnClickListener(v -> openPrivacyPage(v));
        initWechatPay();
        initCheckState();
        initRecyclerView();
        getRootVipList();
        // The notice is only a toast; the page still loads and still allows buying.
        if (CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            Toast.makeText(PayVipActivity.this, "提示：当前已是VIP会员", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isWxInstall() {
        // Builds a separate API instance rather than using the api field.
        IWXAPI api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        return api.isWXAppInstalled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(final AutoLoginEvent event) {
        hideProgress();
        if (event == null || !event.isSuccess()) {
            Toast.makeText(PayVipActivity.this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            PayInterface.getProductList();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }

    @Override
    public void onClick(View v) {
        // The two payment rows act as a single choice: picking one clears the other.
        switch (v.getId()) {
            case R.id.rlAliy:
                viewBinding.rlWechat.setSelected(false);
                viewBinding.rlAliy.setSelected(true);
                break;
            case R.id.rlWechat:
                viewBinding.rlWechat.setSelected(true);
                viewBinding.rlAliy.setSelected(false);
                break;
            case R.id.tvPay:
                payVip();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // PayDao's reference to this activity is cleared before teardown.
        PayDao.getInstance().setActivity(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(final PayEvent event) {
        if (event.isSucceed()) {
            //支付回来，调起loading
            getOrderStatus(event.getOrderNo());
        } else {
            Toast.makeText(PayVipActivity.this, event.getMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(final PayResultEvent event) {
        hideProgress();
        if (event != null) {
            if (event.isSuccess()) {
                showPaySuccessDialog();
            } else {
                Toast.makeText(PayVipActivity.this, event.getResult() + "", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PayVipActivity.this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取该笔订单的状态
     */
    private void getOrderStatus(final String orderNo) {
        // The progress dialog stays up until payResultEvent hides it. The flag is set before the
        // thread starts, so the loop's first check passes.
        showProgress();
        shouldLoading.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The service calls here are synchronous, which is why they run on their own
                // thread.
                final CommonApiService apiService = HttpUtils.getInstance().getService(CommonApiService.class);
                while (shouldLoading.get()) {
                    final DataResponse<OrderVO> response = apiService.orderStatus(new OrderStatusDto(orderNo));
                    final OrderVO order = response.getData();
                    // When a response is not successful, the loop asks again at once, without the
                    // 3-second wait.
                    if (response.success()) {
                        switch (order.getPayStatus()) {
                            case PENDING:
                                try {
                                    // A pending order is checked again every 3 seconds.
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            case REFUNDED:
                                // Clearing the flag and then continuing ends the loop at its next
                                // check.
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                continue;
                            case CLOSED:
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                continue;
                            case PAID:
                                shouldLoading.set(false);
                                //同步userFeature
                                final DataResponse<List<UserFeatureVO>> userFeatureVOResponse = apiService.userFeatures(new BaseDto());
                                if (userFeatureVOResponse.success()) {
                                    LoginVO loginVO = CacheUtils.getLoginData();
                                    loginVO.setUserFeatures(userFeatureVOResponse.getData());
                                    // The updated login data is cached before success is posted,
                                    // so the success handler sees the new features.
                                    CacheUtils.setLoginData(loginVO);
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                } else {
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                                }
                                continue;
                        }
                    }
                }
            }
        }).start();
    }
}
