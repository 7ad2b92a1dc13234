/*
 * Serializable holder of a single text field, with no logic.
 */
package chat.ccsdk.com.cc.bean;

import java.io.Serializable;

public class CustomerBusyBean implements Serializable {

    public String text;

}
