/*
 * Renders a list where each order is either an app user order or an extract-money order, and keeps
 * a running timer on rows whose operating state calls for positive timing. The constructor
 * registers the adapter as a lifecycle observer, creates a Handler, and posts a CountdownTicker at
 * once. The ticker adds 1000 to timeOffset every second and calls refreshCountdown for each holder
 * in viewHolders. convert adds timing rows to viewHolders by adapter position and fills in the
 * other fields. The destroy callback removes the observer and the pending tick, which stops the
 * loop.
 */
package chat.ccsdk.com.cc.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.bean.OrderBean;
import chat.ccsdk.com.cc.data.AvatarResources;
import chat.ccsdk.com.cc.utils.CommonUtils;
import chat.ccsdk.com.cc.utils.FormatterUtil;
import chat.ccsdk.com.chat.utils.ChatUtils;
import chat.ccsdk.com.chat.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> implements LifecycleObserver {

    //<editor-fold desc="变量声明">
    private FragmentActivity activity;
    /**
     * Holders that need the timer, keyed by adapter position; a later put for the same position
     * replaces the earlier holder, so each position is ticked once.
     */
    SparseArray<BaseViewHolder> viewHolders = new SparseArray<>();
    /**
     * Starts at -1000 because the ticker is posted at once and its first run adds 1000, giving an
     * offset of 0; after n runs it is (n-1)*1000, so three runs give 2000.
     */
    long timeOffset = -1 * 1000;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that builds the
     * adapter, and both ticks and view updates run on that thread.
     */
    Handler handler;
    /**
     * Kept so that onDestory can remove exactly this callback.
     */
    private Runnable refreshTask;
    //</editor-fold>

    //<editor-fold desc="构造">
    public OrderListAdapter(FragmentActivity activity) {
        super(R.layout.item_order);
        this.activity = activity;
        // Registering here is what makes onDestory run on ON_DESTROY.
        activity.getLifecycle().addObserver(this);
        handler = new Handler();
        refreshTask = new CountdownTicker(this);
        // post rather than postDelayed makes the first tick happen at once and moves timeOffset
        // from -1000 to 0.
        handler.post(refreshTask);
    }
    //</editor-fold>

    //<editor-fold desc="生命周期">
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        activity.getLifecycle().removeObserver(this);
        if (handler != null && refreshTask != null) {
            // The ticker reposts itself, so it keeps running and keeps the adapter reachable until
            // this removal.
            handler.removeCallbacks(refreshTask);
        }
    }
    //</editor-fold>

    //<editor-fold desc="倒数处理">
    final void refreshCountdown(BaseViewHolder helper,
                                long timeOffset) {
        // -1 means the holder is not bound to a position, and getData().get(-1) would throw on a
        // standard list.
        if (helper.getAdapterPosition() == -1)
            return;
        // Example: an operating time of 5000 with timeOffset 3000 gives 8000; a sum of -2000 is
        // clamped to 0 on the next line.
        long operatingTime = getData().get(helper.getAdapterPosition()).appUserOrders.getOperatingTime() + timeOffset;
        operatingTime = operatingTime >= 0 ? operatingTime : 0;
        // Sums at or above CommonUtils.fiveMinutesMilliscend are shown as that constant, so the
        // displayed timer stops growing at the cap.
        if (operatingTime < CommonUtils.fiveMinutesMilliscend) {
            helper.setText(R.id.tv_status_time_text, FormatterUtil.formatDateShowMSTimer(operatingTime));

        } else {
            helper.setText(R.id.tv_status_time_text, FormatterUtil.formatDateShowMSTimer(CommonUtils.fiveMinutesMilliscend));
        }

    }
    //</editor-fold>

    //<editor-fold desc="列表信息渲染">
    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderBean item) {
        if (item.isAppUserOrder) {
            // 需要计时的订单登记下来，每秒刷新
            if (CommonUtils.isShowPositiveTiming(item.appUserOrders.getOperating())) {
                // Uses the same isShowPositiveTiming test that sets tv_status_time_text's flag
                // below. The immediate refreshCountdown fills the text without waiting up to a
                // second for the next tick.
                viewHolders.put(helper.getAdapterPosition(), helper);
                refreshCountdown(helper, this.timeOffset);
            }
            // Server times pass through millisecondLevel before formatting, as the create time
            // does in the extract-money branch.
            helper.setText(R.id.tv_create_time_text, ChatUtils.formatFullDateTime(CommonUtils.millisecondLevel(item.appUserOrders.getCreateTime())));
            helper.setText(R.id.tv_pay_time_text, ChatUtils.formatFullDateTime(CommonUtils.millisecondLevel(item.appUserOrders.getPayTime())));
            helper.setText(R.id.tv_status_text, item.appUserOrders.getStatusText());
            // operating == 1 overrides the status colour with color_333; otherwise the colour
            // follows the order status.
            helper.setTextColor(R.id.tv_status_text, item.appUserOrders.getOperating() == 1 ? ContextCompat.getColor(activity, R.color.color_333)
                    : CommonUtils.getAppOrderStatusColor(activity, item.appUserOrders.getStatus()));
            helper.setGone(R.id.tv_status_confirm, item.appUserOrders.getOrder());
            // 定时倒数时间
            helper.setGone(R.id.tv_status_time_text, CommonUtils.isShowPositiveTiming(item.appUserOrders.getOperating()));
            // The pay-time group's flag is true only when operating is not 1 and status is 1 or 3.
            helper.setGone(R.id.group_pay_time, !(item.appUserOrders.getOperating() == 1) && (item.appUserOrders.getStatus() == 1 || item.appUserOrders.getStatus() == 3));

            helper.setText(R.id.tv_pay_type_one, R.string.dialog_order_send_pay_way);
            helper.setText(R.id.tv_order, R.string.dialog_order_send_order);

            // orderIcon 0 chooses layout_order_top_two with the merchant details. Any other value
            // chooses the compact layout_order_top_one, which extract-money orders also use.
            if (item.appUserOrders.getOrderIcon() == 0) {
                helper.setGone(R.id.layout_order_top_one, false);
                helper.setGone(R.id.layout_order_top_two, true);
                CommonUtils.setPaymentIcon(item.appUserOrders.getOrderIconUrl(), (ImageView) helper.getView(R.id.iv_pay_type));
                helper.setText(R.id.tv_pay_type_text, item.appUserOrders.getOrderIconStr());
                helper.setVisible(R.id.tv_pay_type_two_money, (item.appUserOrders.getStatus() == 1 || item.appUserOrders.getStatus() == 3));
                helper.setText(R.id.tv_pay_type_two_money, CommonUtils.FenToYuan(activity, item.appUserOrders.getPrice(), true));
                helper.setText(R.id.tv_pay_way_text, item.appUserOrders.getMerchantConTypeStr());
                helper.setImageResource(R.id.iv_pay_way, CommonUtils.getPaymentIcon(item.appUserOrders.getMerchantConTypeCode()));
                helper.setText(R.id.tv_agent_text, item.appUserOrders.getMerchantName());
                helper.setText(R.id.tv_orderText, String.valueOf(item.appUserOrders.getOrderCode()));
                // 代理人 View
                if (!TextUtils.isEmpty(item.appUserOrders.getMerchantPic())) {
                    helper.setGone(R.id.tv_agent_pic, false);
                    helper.setGone(R.id.iv_agent, true);
                    ImageLoader.loadCircleImage((ImageView) helper.getView(R.id.iv_agent), item.appUserOrders.getMerchantPic(), null);
                } else {
                    helper.setGone(R.id.tv_agent_pic, true);
                    helper.setVisible(R.id.iv_agent, false);
                    helper.setText(R.id.tv_agent_pic, TextUtils.isEmpty(item.appUserOrders.getMerchantName()) ? "" : ChatUtils.substringSafe(item.appUserOrders.getMerchantName(), 0, 1));
                    helper.setBackgroundRes(R.id.tv_agent_pic, AvatarResources.getInstance().getBackgroundIcon(item.appUserOrders.getAvatarIndex()));
                }
            } else {
                helper.setGone(R.id.layout_order_top_one, true);
                helper.setGone(R.id.layout_order_top_two, false);
                CommonUtils.setPaymentIcon(item.appUserOrders.getOrderIconUrl(), (ImageView) helper.getView(R.id.iv_pay_type_one));
                helper.setText(R.id.tv_pay_type_one_text, item.appUserOrders.getOrderIconStr());
                // The third FenToYuan argument and the green colour on the next line both depend
                // on status 1 with operating not 1; in every other case the colour is color_333.
                helper.setText(R.id.tv_pay_type_one_money, CommonUtils.FenToYuan(activity, item.appUserOrders.getPrice(), !(item.appUserOrders.getOperating() == 1) && item.appUserOrders.getStatus() == 1));
                helper.setTextColor(R.id.tv_pay_type_one_money, activity.getResources().getColor((item.appUserOrders.getStatus() == 1 && !(item.appUserOrders.getOperating() == 1)) ? R.color.color_70B601 : R.color.color_333));
                helper.setText(R.id.tv_order_text, String.valueOf(item.appUserOrders.getOrderCode()));
            }
        } else {
            // Extract-money rows pass false for the timer text and pay-time group flags and are
            // never added to viewHolders, so the ticker never updates them.
            helper.setText(R.id.tv_pay_type_one, R.string.dialog_order_extract_pay_way);
            helper.setText(R.id.tv_order, R.string.dialog_order_send_order_extract);
            helper.setGone(R.id.layout_order_top_one, true);
            helper.setGone(R.id.layout_order_top_two, false);
            CommonUtils.setPaymentIcon(item.extractMoneyOrders.getOrderIconUrl(), (ImageView) helper.getView(R.id.iv_pay_type_one));
            helper.setText(R.id.tv_pay_type_one_text, item.extractMoneyOrders.getOrderIconStr());
            helper.setText(R.id.tv_pay_type_one_money, CommonUtils.FenToYuan(activity, item.extractMoneyOrders.getPrice(), false));
            helper.setTextColor(R.id.tv_pay_type_one_money, activity.getResources().getColor(R.color.color_333));
            helper.setText(R.id.tv_order_text, String.valueOf(item.extractMoneyOrders.getOrderId()));
            // 订单创建时间
            helper.setText(R.id.tv_create_time_text, ChatUtils.formatFullDateTime(CommonUtils.millisecondLevel(item.extractMoneyOrders.getCreateTime())));
            helper.setText(R.id.tv_status_text, CommonUtils.getExtractMoneyOrderStatus(item.extractMoneyOrders.getStatus()));
            helper.setTextColor(R.id.tv_status_text, activity.getResources().getColor(R.color.color_333));
            helper.setGone(R.id.tv_status_confirm, item.extractMoneyOrders.getOrder());
            helper.setGone(R.id.tv_status_time_text, false);
            helper.setGone(R.id.group_pay_time, false);
        }
    }
    //</editor-fold>

}
