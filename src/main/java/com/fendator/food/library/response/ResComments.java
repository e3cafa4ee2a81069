package com.fendator.food.library.response;

import java.util.List;

/**
 * The tags a review can choose, good and bad, for the merchant and for the delivery.
 */
public class ResComments {

    private List<String> merchantGoodOption;
    private List<String> merchantBadOption;
    private List<String> deliverGoodOption;
    private List<String> deliverBadOption;

    public List<String> getMerchantGoodOption() {
        return merchantGoodOption;
    }

    public void setMerchantGoodOption(List<String> merchantGoodOption) {
        this.merchantGoodOption = merchantGoodOption;
    }

    public List<String> getMerchantBadOption() {
        return merchantBadOption;
    }

    public void setMerchantBadOption(List<String> merchantBadOption) {
        this.merchantBadOption = merchantBadOption;
    }

    public List<String> getDeliverGoodOption() {
        return deliverGoodOption;
    }

    public void setDeliverGoodOption(List<String> deliverGoodOption) {
        this.deliverGoodOption = deliverGoodOption;
    }

    public List<String> getDeliverBadOption() {
        return deliverBadOption;
    }

    public void setDeliverBadOption(List<String> deliverBadOption) {
        this.deliverBadOption = deliverBadOption;
    }
}
