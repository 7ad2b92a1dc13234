/*
 * Places a payment order from a string of key=value fields separated by '|'. initOrder parses the
 * string into OrderParams, copies the platform and channel values into JniUtil's static fields,
 * then calls requestOrder. requestOrder takes the order number from the parameters or builds one,
 * passes it to PayHelper.sendCommand and then to the subclass's onOrderReady. logOrder and
 * reportOrder queue delayed result messages through PayHelper, and subclasses decide which pay
 * types they support.
 */
package app.cache.pay;

import android.app.Activity;

import com.callenia.jni.JniUtil;
import com.callenia.util.RandomStringUtil;

import app.cache.constants.CodeConstants;

public abstract class BasePayment implements CodeConstants {
   protected String orderId;
   protected String orderParams;

   protected OrderParams orderInfo;
   public Activity activity;

   /**
    * Registers this instance with JniUtil and caches the game activity, so every subclass is
    * hooked in as it is constructed.
    */
   protected BasePayment() {
      JniUtil.addListener(this);
      this.activity = JniUtil.getGameActivity();
   }

   /**
    * Supplies the last field of every logged or reported message; subclasses may override it.
    */
   public int getLogFlag() {
      return 0;
   }

   public abstract boolean isPayTypeSupported(int payType);

   public void onDestroy() {
   }

   // uid padded to 8 digits, channel name to 3, then money type and money, filled up to 16 chars
   public String buildOrderId(String payStr) {
      // Re-parses the raw string rather than reusing orderInfo. Example: uid 1234, cn "7",
      // moneyType 1 and money 5 give 00001234, 007, 1 and 05, which is 14 chars, so 2 random chars
      // fill it to 16. A uid longer than 8 digits is kept whole, and no filler is added once 16
      // chars are reached.
      OrderParams placeOrderInfo = new OrderParams(payStr);
      StringBuffer orderBuf = new StringBuffer();
      String uid = String.valueOf(placeOrderInfo.getUid());
      int i;
      if (uid.length() < 8) {
         for(i = 0; i < 8 - uid.length(); ++i) {
            orderBuf.append("0");
         }
      }

      orderBuf.append(uid);
      String cn = placeOrderInfo.getChannelName();
      if (cn.length() < 3) {
         for(i = 0; i < 3 - cn.length(); ++i) {
            orderBuf.append("0");
         }
      }

      orderBuf.append(cn);
      orderBuf.append(placeOrderInfo.getMoneyType());
      String money = String.valueOf(placeOrderInfo.getMoney());
      // Only one zero is added, so money below 10 becomes two digits and larger values are left as
      // they are.
      if (money.length() < 2) {
         orderBuf.append("0");
      }

      orderBuf.append(money);
      if (16 - orderBuf.length() > 0) {
         orderBuf.append(RandomStringUtil.generate(16 - orderBuf.length(), true, true));
      }

      return orderBuf.toString().toUpperCase();
   }

   public void initOrder(String info) {
      this.orderParams = info;
      this.orderInfo = new OrderParams(info);
      // Publishes the platform, channel and channel name through JniUtil's static fields before
      // the request starts.
      JniUtil.parsedInt = this.orderInfo.getPlatform();
      JniUtil.statusText = this.orderInfo.getChannel();
      JniUtil.statusCode = this.orderInfo.getChannelName();
      // orderParams and orderInfo must both be set before this call, because requestOrder reads
      // them and ignores its own argument.
      this.requestOrder(info);
   }

   public void logOrder(String id, boolean stage) {
      // Example: id "A1", stage true and flag 0 queue "A1,1,0", which NotifyErrorTask handles 300
      // ms later.
      PayHelper.postDelayedCallback(id + "," + (stage ? 1 : 0) + "," + this.getLogFlag());
   }

   public abstract void onOrderReady(String orderId);

   public void onPause() {
   }

   public void onResume() {
   }

   public void reportOrder(String id) {
      // Queues "id,flag" for NotifyOrderTask after the same 300 ms delay.
      PayHelper.postDelayedNotify(id + "," + this.getLogFlag());
   }

   public void requestOrder(String payment) {
      JniUtil.getGameActivity().showDialog(100);
      // An order number supplied in the parameters takes priority; a missing key arrives here as
      // an empty string, so an id is built instead.
      String temp = this.orderInfo.getOrderNum();
      if (temp != null && temp.length() != 0) {
         this.orderId = this.orderInfo.getOrderNum();
      } else {
         this.orderId = this.buildOrderId(this.orderParams);
      }

      JniUtil.getGameActivity().removeDialog(100);
      // On failure a retry message is posted to JniUtil; on success the subclass receives the id
      // through onOrderReady.
      if (!PayHelper.sendCommand(this.orderId)) {
         JniUtil.postPayload("下单失败，请重试");
      } else {
         this.onOrderReady(this.orderId);
      }
   }

   public String getOrderId() {
      return this.orderId;
   }
}
