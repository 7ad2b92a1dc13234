/*
 * Opens the full work-order list. On click it asks the adapter for a token URL built from
 * ChatConfig.workOrderListUrlPrefix plus the bean's url, with WorkOrderAllActivity as the target.
 */
package chat.ccsdk.com.cc.adapter;

import android.view.View;

import chat.ccsdk.com.cc.activity.WorkOrderAllActivity;
import chat.ccsdk.com.cc.bean.AllWorkOrderListCardBean;
import chat.ccsdk.com.cc.session.ChatConfig;

class WorkOrderAllClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    final AllWorkOrderListCardBean bean;

    WorkOrderAllClickListener(ChatAdapter adapter,
                              AllWorkOrderListCardBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        adapter.requestToken(ChatConfig.workOrderListUrlPrefix + bean.url,
                WorkOrderAllActivity.class);
    }
}
