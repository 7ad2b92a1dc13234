/*
 * Passes text submitted in the leave-message dialog to the adapter's submitComment. It adds the
 * evaluation bean and list position captured at creation, so the comment stays tied to that row.
 */
package chat.ccsdk.com.cc.adapter;

import chat.ccsdk.com.cc.bean.TriggerEvaluateBean;
import chat.ccsdk.com.cc.view.dialog.LeaveMessageDialog;

class EvaluateInputListener implements LeaveMessageDialog.EvaluateInputCallback {

    final ChatAdapter adapter;

    final TriggerEvaluateBean bean;

    final int position;

    EvaluateInputListener(ChatAdapter adapter,
                          TriggerEvaluateBean bean,
                          int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onSubmit(String content) {
        adapter.submitComment(bean, content, position);
    }
}
