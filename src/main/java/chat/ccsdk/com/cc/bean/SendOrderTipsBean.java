/*
 * Serializable holder of content text, a highlight string and a color string.
 */
package chat.ccsdk.com.cc.bean;

import java.io.Serializable;

public class SendOrderTipsBean implements Serializable {

    public String content;
    public String highlight;
    public String color;

}
