package com.fendator.hotel.library.bean;

import java.util.List;

/**
 * One facility group of a hotel and its values.
 */
public class BeanFacilities {

    private String name;
    private List<String> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
