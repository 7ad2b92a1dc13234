/*
 * Gson-mapped start message carrying a customer session id, a welcome text and the customer as a
 * nested LocalUser.
 */
package chat.ccsdk.com.cc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StartManualServiceMessage implements Serializable{

    @SerializedName("customer_session_id")
    public String customer_session_id;
    @SerializedName("welcome")
    public String welcome;
    @SerializedName("customer")
    public LocalUser customer;
}
