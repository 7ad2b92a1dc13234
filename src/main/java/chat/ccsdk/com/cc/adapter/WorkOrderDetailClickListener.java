/*
 * Opens one work order's details. On click it asks the adapter for a token URL built from
 * ChatConfig.workOrderDetailUrlPrefix plus the bean's url, with WorkOrderDetailActivity as the
 * target.
 */
package chat.ccsdk.com.cc.adapter;

import android.view.View;

import chat.ccsdk.com.cc.activity.WorkOrderDetailActivity;
import chat.ccsdk.com.cc.bean.WorkOrderBean;
import chat.ccsdk.com.cc.session.ChatConfig;

class WorkOrderDetailClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    final WorkOrderBean bean;

    WorkOrderDetailClickListener(ChatAdapter adapter,
                                 WorkOrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        adapter.requestToken(ChatConfig.workOrderDetailUrlPrefix + bean.url,
                WorkOrderDetailActivity.class);
    }
}
