/*
 * Serializable user record. Each @SerializedName key equals its field name, so Gson maps the JSON
 * keys directly. When avatar_index is absent from the JSON, it stays at zero.
 */
package chat.ccsdk.com.cc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocalUser implements Serializable {
    @SerializedName("team_id")
    public String team_id;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("user_name")
    public String user_name;
    @SerializedName("avatar_index")
    public int avatar_index;
    @SerializedName("avatar_url")
    public String avatar_url;
}
