/*
 * Holds the switch key that controls showing the ship tab on the home page.
 */
package com.app.ztship.constants;

public class HomeTabKeys {

    /**
     * 船票首页tab显示开关项
     */
    public static String homeTabShipKey = "zship_home_tab_ship";
}
