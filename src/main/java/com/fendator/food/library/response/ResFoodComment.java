package com.fendator.food.library.response;

import com.fendator.food.library.bean.BeanFoodComment;
import java.util.List;

/**
 * One page of a shop's reviews.
 */
public class ResFoodComment {

    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * The page: its number, the review count, the reviews.
     */
    public static class Page {

        private int pageNum;
        private int total;
        private List<BeanFoodComment> data;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<BeanFoodComment> getData() {
            return data;
        }

        public void setData(List<BeanFoodComment> data) {
            this.data = data;
        }
    }
}
