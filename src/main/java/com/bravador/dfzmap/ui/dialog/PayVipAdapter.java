/*
 * A RecyclerView adapter that shows purchasable products as fixed-width cards, each with a price,
 * a per-day price, a badge and feature lines. Selection lives in two places: the selectedProduct
 * field and each ProductVO's checked flag. A tap clears every flag, marks the tapped product,
 * tells the listener and rebinds all cards, and binding reads the flags to color and select each
 * card. The list is stored by reference, so the flags also change on the caller's objects.
 */
package com.bravador.dfzmap.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.net.Linq;
import com.bravador.dfzmap.net.TimeUnitEnum;
import com.bravador.dfzmap.net.common.vo.ProductVO;
import com.yingyongduoduo.ad.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PayVipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ProductVO selectedProduct;
    private List<ProductVO> productList;
    private int itemWidth;

    public PayVipAdapter(Context context) {
        this.context = context;
        int windowWidth = DensityUtils.getScreenWidth(context);
        // The card width is a third of the screen minus 26dp. For example, on a 1080-px screen
        // where 26dp converts to 78 px, it is 360 - 78 = 282 px.
        itemWidth = windowWidth / 3 - DensityUtils.dip2px(context, 26);
    }

    /**
     * Needed before a new product is marked, because the checked flags, not selectedProduct,
     * decide how each card is drawn.
     */
    private void clearChecked() {
        if (productList != null) {
            for (ProductVO product : productList) {
                product.setChecked(false);
            }
        }
    }

    /**
     * Each feature becomes one line: its amount description if amount-limited, then its expire
     * length followed by the unit description if time-limited (for example 12 followed by the
     * month description). A feature with neither limit reads "终身". The lines are joined with
     * newlines.
     */
    private String buildFeatureText(ProductVO product) {
        return Linq.of(product.getProductFeatures()).
                map(productFeatureVO -> {
                    StringBuilder builder = new StringBuilder();
                    if (productFeatureVO.isLimitAmount()) {
                        builder.append(productFeatureVO.getAmountDesc());
                    }
                    if (productFeatureVO.isLimitExpireTime()) {
                        builder.append(productFeatureVO.getExpireLength() + productFeatureVO.getExpireUnit().getDesc() + "");
                    }
                    if (productFeatureVO.isLimitAmount() || productFeatureVO.isLimitExpireTime()) {
                        return builder.toString();
                    }
                    return "终身";
                }).join("\n");
    }

    /**
     * Text is set only when the product and its price are present, and it is taken from the first
     * feature's result. An amount-limited feature counts 30 days per unit: price 30 with amount 2
     * gives 30 / 60 = 0.5, shown as "0.5". A time-limited feature counts 365 days per year, 30 per
     * month or 1 per day: price 88 for 1 year gives 88 / 365 ≈ 0.24, shown as "0.2".
     */
    private void bindAveragePrice(ProductVO product, TextView text) {
        if (product != null && product.getPrice() != null) {
            text.setText(Linq.of(product.getProductFeatures())
                    .map(productFeatureVO -> {
                        if (productFeatureVO.isLimitAmount()) {
                            int dayNum = 30 * productFeatureVO.getAmount();
                            return "* 平均每天 " + new DecimalFormat("0.0").format(product.getPrice().doubleValue() / dayNum) + "元";
                        } else if (productFeatureVO.isLimitExpireTime()) {
                            int dayNum = 0;
                            TimeUnitEnum unit = productFeatureVO.getExpireUnit();
                            switch (unit) {
                                case YEAR:
                                    dayNum = 365 * productFeatureVO.getExpireLength();
                                    break;
                                case MONTH:
                                    dayNum = 30 * productFeatureVO.getExpireLength();
                                    break;
                                case DAY:
                                    dayNum = productFeatureVO.getExpireLength();
                                    break;
                            }
                            return "* 平均每天 " + new DecimalFormat("0.0").format(product.getPrice().doubleValue() / dayNum) + "元";
                        }
                        if (productFeatureVO.isLimitAmount() || productFeatureVO.isLimitExpireTime()) {
                            return "* 平均每天 0.1元";
                        }
                        return "物超所值";

                    }).first());

        }

    }

    public ProductVO getSelectedProduct() {
        return selectedProduct;
    }

    @Override
    public int getItemCount() {
        if (productList == null) {
            return 0;
        }
        return productList.size();
    }

    /**
     * Only sets the flag on the given product. Other flags are left as they are and nothing is
     * refreshed, so the change shows once setProductList or a tap rebinds the cards.
     */
    public PayVipAdapter setSelectedProduct(ProductVO selectedProduct) {
        this.selectedProduct = selectedProduct;
        if (selectedProduct != null) {
            selectedProduct.setChecked(true);
        }

        return this;
    }

    public PayVipAdapter setProductList(List<ProductVO> productList) {
        this.productList = productList;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder1 = (ViewHolder) holder;
        //修改item宽度
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        //修改margin
        if (position == 0) {
            param.leftMargin = 0;
        } else {
            param.leftMargin = DensityUtils.dip2px(context, 4);
        }
        if (position == getItemCount() - 1) {
            param.rightMargin = 0;
        } else {
            param.rightMargin = DensityUtils.dip2px(context, 4);
        }
        param.topMargin = DensityUtils.dip2px(context, 1);
        param.bottomMargin = DensityUtils.dip2px(context, 1);
        viewHolder1.cardView.setLayoutParams(param);

        ProductVO product = productList.get(position);
        // The "0" pattern shows the price with no decimals, so 19.9 is displayed as "20".
        viewHolder1.priceText.setText(new DecimalFormat("0").format(product.getPrice()) + "");//价格
        bindAveragePrice(product, viewHolder1.averagePriceText);
        // The checked flag drives the per-day text color and the selected drawable state of the
        // badge image and the card wrapper.
        viewHolder1.averagePriceText.setTextColor(Color.parseColor(product.isChecked() ? "#CD7200" : "#919299"));
        viewHolder1.hotImage.setSelected(product.isChecked());

        viewHolder1.hotDesText.setText(getBadgeTitle(position));
        viewHolder1.featuresText.setText(buildFeatureText(product));
        viewHolder1.wrapperLayout.setSelected(product.isChecked());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent gives the correct layout params, and attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_vip, parent, false);
        return new ViewHolder(view);
    }

    public PayVipAdapter setFilterIndex(int filterIndex) {

        return this;
    }


    private ProductSelectListener listener;

    public PayVipAdapter setOnProductSelectListener(ProductSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Position 1 gets "热门选择" and position 2 gets "超值优惠"; every other position, 0 included, keeps
     * "物超所值".
     */
    private String getBadgeTitle(int pos) {
        String text = "物超所值";
        switch (pos) {
            case 1:
                text = "热门选择";
                break;
            case 2:
                text = "超值优惠";
                break;
        }
        return text;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView priceText;// 价格
        private TextView averagePriceText;//日均价格
        private TextView hotDesText;
        private TextView featuresText;
        private ImageView hotImage;
        private CardView cardView;//卡面
        private ConstraintLayout wrapperLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.itemCareView);
            wrapperLayout = itemView.findViewById(R.id.ll_product_wrapper);
            hotImage = itemView.findViewById(R.id.ivHot);
            featuresText = itemView.findViewById(R.id.tv_product_features);
            priceText = itemView.findViewById(R.id.tv_current_price);
            averagePriceText = itemView.findViewById(R.id.tvPriceAverage);
            hotDesText = itemView.findViewById(R.id.tvHotDes);

            // A click listener is attached only if the item view has none yet, so this holder
            // becomes the handler only when no other handler is present.
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative (NO_POSITION) while the item is being removed or has
            // not been laid out; the tap is ignored then.
            if (getAdapterPosition() < 0) {
                return;
            }
            clearChecked();
            selectedProduct = productList.get(getAdapterPosition());
            selectedProduct.setChecked(true);
            if (listener != null) {
                listener.onProductSelected(selectedProduct);
            }
            // The whole list is rebound, because both the previously checked card and the newly
            // checked card must be redrawn.
            notifyDataSetChanged();
        }

    }

    public interface ProductSelectListener {
        void onProductSelected(ProductVO product);
    }
}
