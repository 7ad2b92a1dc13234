/*
 * Serializable holder of an order's price, type, status, create and pay times, and icon fields; it
 * has no methods.
 */
package chat.ccsdk.com.cc.bean;

import java.io.Serializable;

public class ExtractMoneyOrderBean implements Serializable {

    public int order_id;
    public int price;
    public int order_type;
    public int status;
    public long create_time;
    public long pay_time;
    public boolean order;

    public String order_icon_str;
    public int order_icon;
    public String order_icon_url;

}
