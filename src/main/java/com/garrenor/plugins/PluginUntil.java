package com.garrenor.plugins;

import java.util.Arrays;
import java.util.List;

/**
 * The action names the H5 pages call on the app's plugins (cordova.exec(ok, fail, plugin, action,
 * args)). An action outside getList() is not the app's: BasePlugin.execute answers it as invalid.
 */
public class PluginUntil {

    /** CDVLocation: the phone's position. */
    public static final String getLocation = "getLocation";
    /** HotelPlugin: show or hide the host's title bar (args[0] "show" / "hide"). */
    public static final String showHideNavigationBar = "showHideNavigationBar";
    /** HotelPlugin: leave the hotel page. */
    public static final String dismissHotel = "dismissHotel";
    /** HotelPlugin: open the login screen when nobody is signed in. */
    public static final String showLogin = "showLogin";
    /** HotelPlugin: open a hotel page (args[0] a WebConfig as JSON). */
    public static final String showHotel = "showHotel";
    /** HotelPlugin: pay an order (args[0] {payType: "Weixin" / "Alipay", data}). */
    public static final String payOrder = "payOrder";
    /** PopToMonthCardPlugin: open the novel month card screens. */
    public static final String popMonthCard = "popMonthCard";
    /** MyPayPlugin: pay a product (args[0] {productCodes, price, type}). */
    public static final String pay = "pay";

    private static final List<String> LIST = Arrays.asList(getLocation, showHideNavigationBar, dismissHotel,
            showLogin, showHotel, payOrder, popMonthCard, pay);

    public static List<String> getList() {
        return LIST;
    }
}
