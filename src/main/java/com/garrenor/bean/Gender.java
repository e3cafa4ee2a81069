package com.garrenor.bean;

/**
 * 描述：性别。getValue() is what the server stores (User.gender, updateUser's gender), toString()
 * what the profile shows.
 */
public enum Gender {
    MALE("1", "男"), FEMALE("2", "女"), OTHER("0", "保密");
    private String value;
    private String name;

    private Gender(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
