/*
 * Serializable holder of an answer string and a list of related question strings.
 */
package chat.ccsdk.com.cc.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerRobotFAQBean implements Serializable {
    public String answer;
    public List<String> related_question_list;
}
