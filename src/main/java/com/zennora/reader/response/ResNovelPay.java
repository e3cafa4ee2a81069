package com.zennora.reader.response;

import java.util.List;

/**
 * 产品列表: the ways to buy from a chapter on (name "00": 当前卷已出所有章节, else a chapter count).
 */
public class ResNovelPay {

    public static class DataBean {
        private String name;
        private String price;
        private List<String> productCodes;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public List<String> getProductCodes() {
            return productCodes;
        }
    }
}
