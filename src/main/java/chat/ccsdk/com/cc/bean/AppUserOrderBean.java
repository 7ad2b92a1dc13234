/*
 * Serializable holder for one order's fields: price, type and status codes, timestamps, icon data
 * and merchant display data. It has no methods, so every field keeps its Java default (zero, false
 * or null) until a caller or deserializer sets it.
 */
package chat.ccsdk.com.cc.bean;

import java.io.Serializable;

public class AppUserOrderBean  implements Serializable {

    public int order_id;
    public int price;
    public int order_type;
    public int status;
    public long create_time;
    public long pay_time;
    public int operating;
    public long operating_time;
    public boolean order;
    public String order_icon_str;
    public int order_icon;
    public String order_code;
    public String order_icon_url;

    public String merchant_pic;
    public String merchant_name;
    public String merchant_con_type_str;
    public int merchant_con_type;
    public String merchant_con_type_code;
    public String status_text;
    public int avatar_index;

}
