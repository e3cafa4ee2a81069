package com.fendator.change.library.utils;

import android.content.Context;

import com.linsh.utilseverywhere.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Checks of what the user types on the seat-change screens.
 */
public class CommonFuns {

    /** The province codes that begin a resident identity card number. */
    private static final List<String> AREAS = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String SEAT_CODES = "9PMO6431WF";
    private static final String[] SEAT_NAMES = {"商务座", "特等座", "一等座", "二等座", "高软", "软卧", "硬卧", "硬座", "无座", "动卧"};

    /** The name of a seat type code (9 商务座 ... F 动卧); an unknown code is shown as it is. */
    public static String seatTypeName(String code) {
        int i = code == null || code.length() != 1 ? -1 : SEAT_CODES.indexOf(code);
        return i < 0 ? String.valueOf(code) : SEAT_NAMES[i];
    }

    /**
     * Whether the text is a valid resident identity card number (15 digits, or 17 digits and a
     * check character): digits, birthday, province code and, for 18 characters, the check
     * character. What is wrong is shown to the user.
     */
    public static boolean IDCardValidate(Context context, String id) throws ParseException {
        String error = null;
        String body = id.length() == 18 ? id.substring(0, 17) : id.length() == 15 ? id.substring(0, 6) + "19" + id.substring(6) : null;
        if (body == null) {
            error = "身份证号码长度应该为15位或18位";
        } else if (!body.matches("\\d+")) {
            error = "身份证号码除最后一位外都应为数字";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            Date birthday;
            try {
                birthday = format.parse(body.substring(6, 14));
            } catch (ParseException e) {
                birthday = null;
            }
            Calendar oldest = Calendar.getInstance();
            oldest.add(Calendar.YEAR, -150);
            if (birthday == null || birthday.after(new Date()) || birthday.before(oldest.getTime())) {
                error = "身份证生日无效";
            } else if (!AREAS.contains(body.substring(0, 2))) {
                error = "身份证地区编码错误";
            } else if (id.length() == 18) {
                int sum = 0;
                for (int i = 0; i < 17; i++) {
                    sum += (body.charAt(i) - '0') * WEIGHTS[i];
                }
                if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                    error = "身份证无效，不是合法的身份证号码";
                }
            }
        }
        if (error != null) {
            ToastUtils.show(context, error);
            return false;
        }
        return true;
    }
}
