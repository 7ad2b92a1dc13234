/*
 * Runnable that carries an order report string and posts it to JniUtil under its own fixed code
 * when the delay has passed.
 */
package app.cache.pay;

import com.callenia.jni.JniUtil;

final class NotifyOrderTask implements Runnable {
   final String payload;

   NotifyOrderTask(String code) {
      this.payload = code;
   }

   public void run() {
      JniUtil.postWithArgs(76794, this.payload);
   }
}
