package chat.ccsdk.com.cc.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.util.Locale;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.bean.PaymentSmallCard;

/**
 * Texts, colours and icons of the order cards: amounts come in cents (fen), times in seconds.
 */
public class CommonUtils {
    /** How long the timer of an order being handled runs at most. */
    public static long fiveMinutesMilliscend = 5 * 60 * 1000L;

    /** Cents as yuan with two decimals; with credited, a leading "+". */
    public static String FenToYuan(Context context, long fen, boolean credited) {
        return (credited ? "+" : "") + String.format(Locale.US, "%.2f", fen / 100.0);
    }

    /** A time in seconds as milliseconds; a time already in milliseconds stays as it is. */
    public static long millisecondLevel(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    /** Status text of a money-extraction order: 1 done, 2 failed, anything else in progress. */
    public static String getExtractMoneyOrderStatus(int status) {
        switch (status) {
            case 1:
                return "成功";
            case 2:
                return "失败";
            default:
                return "处理中";
        }
    }

    /** Paid orders (status 1) show green, others dark grey. */
    public static int getAppOrderStatusColor(Context context, int status) {
        return ContextCompat.getColor(context, status == 1 ? R.color.color_70B601 : R.color.color_333);
    }

    /** The timer shows while the order is being handled (operating 1). */
    public static boolean isShowPositiveTiming(int operating) {
        return operating == 1;
    }

    /** The icon of a payment way by its code (PaymentSmallCard.PaymentIcon values). */
    public static int getPaymentIcon(String code) {
        PaymentSmallCard.PaymentIcon[] icons = PaymentSmallCard.PaymentIcon.values();
        int[] drawables = {R.drawable.cc_pay_baitiao, R.drawable.cc_pay_huabei, R.drawable.cc_pay_jd, R.drawable.cc_pay_wechat,
                R.drawable.cc_pay_visa, R.drawable.cc_pay_bankcard, R.drawable.cc_pay_yunshanfu, R.drawable.cc_pay_zhifubao,
                R.drawable.cc_pay_qq, R.drawable.cc_pay_btc, R.drawable.cc_pay_other};
        for (int i = 0; i < icons.length && i < drawables.length; i++) {
            if (icons[i].value().equals(code)) {
                return drawables[i];
            }
        }
        return R.drawable.cc_pay_other;
    }

    public static void setPaymentIcon(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static int convertDip2Px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
