/*
 * Shows a full-width bottom sheet with three tappable rows (cancel, recharge order and exchange
 * order) and reports the chosen row to the caller. Both callbacks come in through the constructor
 * and may be null. Every tap, cancel included, closes the sheet after any callback has run.
 */
package chat.ccsdk.com.cc.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chat.ccsdk.com.cc.R;

public class OrderChoiceDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<OrderChoiceDialog> implements View.OnClickListener {
    private Context context;
    private RechargeListener rechargeListener;
    private ExchangeListener exchangeListener;

    public OrderChoiceDialog(Context context, RechargeListener rechargeListener, ExchangeListener exchangeListener) {
        super(context);
        this.context = context;
        this.rechargeListener = rechargeListener;
        this.exchangeListener = exchangeListener;
    }

    @Override
    public void setUiBeforShow() {
    }

    @Override
    public View onCreateView() {
        // A width scale of 1.0f stretches the sheet across the whole screen width.
        widthScale(1.0f);
        View view = View.inflate(context, R.layout.dialog_order, null);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        TextView tv_recharge_order = view.findViewById(R.id.tv_recharge_order);
        TextView tv_exchange_order = view.findViewById(R.id.tv_exchange_order);
        tv_cancle.setOnClickListener(this);
        tv_recharge_order.setOnClickListener(this);
        tv_exchange_order.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_exchange_order) {
            if (exchangeListener != null) exchangeListener.onExchange();
        } else if (v.getId() == R.id.tv_recharge_order) {
            if (rechargeListener != null) {
                rechargeListener.onRecharge();
            }
        }
        // All three rows reach this line, so the sheet closes even on cancel, and only after the
        // recharge or exchange callback returns.
        dismiss();
    }

    public interface RechargeListener {
        void onRecharge();
    }

    public interface ExchangeListener {
        void onExchange();
    }
}
