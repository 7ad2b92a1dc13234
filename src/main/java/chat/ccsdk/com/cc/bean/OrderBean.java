/*
 * Holds an AppUserOrder reference, an ExtractMoneyOrder reference and the isAppUserOrder flag. The
 * constructor stores all three exactly as passed and does not check them against each other.
 */
package chat.ccsdk.com.cc.bean;

import chat.Chat;

public class OrderBean {

    public Chat.AppUserOrder appUserOrders;
    public Chat.ExtractMoneyOrder extractMoneyOrders;
    public boolean isAppUserOrder;


    public OrderBean(Chat.AppUserOrder appUserOrders, Chat.ExtractMoneyOrder extractMoneyOrders, boolean isAppUserOrder) {
        this.appUserOrders = appUserOrders;
        this.extractMoneyOrders = extractMoneyOrders;
        this.isAppUserOrder = isAppUserOrder;
    }
}
