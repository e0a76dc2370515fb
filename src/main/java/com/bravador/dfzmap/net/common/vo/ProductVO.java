/*
 * A product from productList: its id, its price as an exact BigDecimal and the features it grants.
 */
package com.bravador.dfzmap.net.common.vo;

import java.math.BigDecimal;
import java.util.List;

/**
 * A VIP product; checked is the selection in the purchase list.
 */
public class ProductVO {
    private long id;
    private BigDecimal price;
    private List<ProductFeatureVO> productFeatures;
    private boolean checked;

    public long getId() {
        return id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only this flag has a setter; it does not clear the other products' flags, so a single
     * selection is left to the caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
