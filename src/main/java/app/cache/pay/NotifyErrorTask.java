/*
 * Runnable that hands its stored string to JniUtil under a fixed code once PayHelper's delay has
 * passed.
 */
package app.cache.pay;

import com.callenia.jni.JniUtil;

final class NotifyErrorTask implements Runnable {
   final String payload;

   NotifyErrorTask(String desc) {
      this.payload = desc;
   }

   public void run() {
      JniUtil.postWithArgs(76788, this.payload);
   }
}
