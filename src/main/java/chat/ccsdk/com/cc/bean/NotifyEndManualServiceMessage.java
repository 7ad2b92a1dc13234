/*
 * Serializable holder for the user_text JSON field, mapped by Gson's @SerializedName.
 */
package chat.ccsdk.com.cc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifyEndManualServiceMessage implements Serializable {
    @SerializedName("user_text")
    public String user_text;
}
