/*
 * Sends the related question at index from the FAQ bean as a text message through the chat
 * activity, and ignores the click while that activity is null or finishing.
 */
package chat.ccsdk.com.cc.adapter;

import android.view.View;

import chat.ccsdk.com.cc.bean.CustomerRobotFAQBean;

class RobotFaqClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    final CustomerRobotFAQBean faqBean;

    final int index;

    RobotFaqClickListener(ChatAdapter adapter,
                          CustomerRobotFAQBean faqBean,
                          int index) {
        this.adapter = adapter;
        this.faqBean = faqBean;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (adapter.chatActivity != null &&
                !adapter.chatActivity.isFinishing()) {
            // index must still be within related_question_list, because it was fixed when the
            // listener was created.
            adapter.chatActivity.sendTextMessage2(faqBean.related_question_list.get(index));
        }
    }
}
