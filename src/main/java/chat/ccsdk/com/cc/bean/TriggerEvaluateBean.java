/*
 * Serializable holder of a customer session id, several comment and thank-you texts, and the
 * customer's user id and nickname.
 */
package chat.ccsdk.com.cc.bean;

import java.io.Serializable;

public class TriggerEvaluateBean implements Serializable {

    public String customer_session_id;
    public String comment_text;
    public String evaluated_text;
    public String thank_comment_text;
    public String thank_evaluate_text;
    public String customer_user_id;
    public String customer_nickname;
}
