package chat.ccsdk.com.chat.bean;

import java.io.Serializable;

/**
 * Serializable pair of a type string and its content.
 */
public class ExternalBean implements Serializable {
    public String type;
    public String content;
}
