package com.fendator.base.utils;

/**
 * Input checks: a mainland mobile number, a password of 8 to 14 letters and digits.
 */
public class MyVerification {

    /** 11 digits starting with 1 and 3 to 9. */
    public static boolean isMobileNO(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 8 to 14 characters, letters and digits mixed. */
    public static boolean isPassMobileNO(String password) {
        return password != null && password.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{8,14}");
    }
}
