/*
 * Serializable work order record: numeric id and status, user id, title, content, url and update
 * time.
 */
package chat.ccsdk.com.cc.bean;

import java.io.Serializable;

public class WorkOrderBean implements Serializable {

    public int work_order_id;
    public String user_id;
    public int status;
    public String title;
    public String content;
    public String url;
    public long update_time;
}
