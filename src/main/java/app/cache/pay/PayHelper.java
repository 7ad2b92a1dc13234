/*
 * Static helpers for the payment flow: random digit strings, delayed notifications posted to the
 * game activity's main thread, and forwarding an order id to JniUtil.
 */
package app.cache.pay;

import android.os.Handler;

import com.callenia.jni.JniUtil;

import java.util.Random;

import app.cache.constants.CodeConstants;

public class PayHelper implements CodeConstants {
   public static String randomDigits(int length) {
      StringBuffer buffer = new StringBuffer();

      for(int i = 0; i < length; ++i) {
         // Creates a new Random for each digit; a length of 0 or less returns "".
         buffer.append((new Random()).nextInt(10));
      }

      return buffer.toString();
   }

   /**
    * Posts to the main looper with a 300 ms delay, so the task runs on the UI thread.
    */
   public static void postDelayedCallback(String data) {
      (new Handler(JniUtil.getGameActivity().getMainLooper())).postDelayed(new NotifyErrorTask(data), 300L);
   }

   public static void postDelayedNotify(String data) {
      (new Handler(JniUtil.getGameActivity().getMainLooper())).postDelayed(new NotifyOrderTask(data), 300L);
   }

   /**
    * Returns true whatever the JniUtil call does.
    */
   public static boolean sendCommand(String orderId) {
      JniUtil.callCCMD(25556, orderId);
      return true;
   }
}
