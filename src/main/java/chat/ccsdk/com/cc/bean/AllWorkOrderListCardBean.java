/*
 * Serializable holder for a card's user id, title, subtitle and url, with no logic.
 */
package chat.ccsdk.com.cc.bean;

import java.io.Serializable;

public class AllWorkOrderListCardBean implements Serializable {
    public String user_id;
    public String title;
    public String subtitle;
    public String url;

}
