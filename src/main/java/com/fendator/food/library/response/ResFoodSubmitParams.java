package com.fendator.food.library.response;

import java.util.List;

/**
 * The choices of the order form: remark tags, seat rows, seat types, coaches and delivery times
 * (HHmm-HHmm).
 */
public class ResFoodSubmitParams {

    private List<String> orderOption;
    private List<String> seatLineOption;
    private List<String> seatTypeOption;
    private List<String> coachNoOption;
    private List<String> serviceTimeOption;

    public List<String> getOrderOption() {
        return orderOption;
    }

    public void setOrderOption(List<String> orderOption) {
        this.orderOption = orderOption;
    }

    public List<String> getSeatLineOption() {
        return seatLineOption;
    }

    public void setSeatLineOption(List<String> seatLineOption) {
        this.seatLineOption = seatLineOption;
    }

    public List<String> getSeatTypeOption() {
        return seatTypeOption;
    }

    public void setSeatTypeOption(List<String> seatTypeOption) {
        this.seatTypeOption = seatTypeOption;
    }

    public List<String> getCoachNoOption() {
        return coachNoOption;
    }

    public void setCoachNoOption(List<String> coachNoOption) {
        this.coachNoOption = coachNoOption;
    }

    public List<String> getServiceTimeOption() {
        return serviceTimeOption;
    }

    public void setServiceTimeOption(List<String> serviceTimeOption) {
        this.serviceTimeOption = serviceTimeOption;
    }
}
