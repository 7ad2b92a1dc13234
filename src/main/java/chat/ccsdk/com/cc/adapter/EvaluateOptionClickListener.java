/*
 * One click handler is shared by the controls of an evaluation row and chooses its action by the
 * clicked view's id. The three rating ids form one exclusive group over holder fields f, g and h,
 * and each then calls showEvaluationItem with the holder and position. The j/k and l/m pairs are
 * two more exclusive groups that only toggle selection. The submit and leave-message ids hand the
 * bean and position to the adapter, and any other id does nothing.
 */
package chat.ccsdk.com.cc.adapter;

import android.view.View;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.bean.TriggerEvaluateBean;

class EvaluateOptionClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    final ChatAdapter.EvaluationViewHolder holder;

    final int position;

    final TriggerEvaluateBean bean;

    EvaluateOptionClickListener(ChatAdapter adapter,
                                ChatAdapter.EvaluationViewHolder holder,
                                int position,
                                TriggerEvaluateBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Each rating branch selects one of f, g and h and clears the other two, so the selection
        // is already updated when showEvaluationItem is called.
        if (v.getId() == R.id.tv_evaluate_satisfied) {
            holder.f.setSelected(true);
            holder.g.setSelected(false);
            holder.h.setSelected(false);
            adapter.showEvaluationItem(holder, position);

        } else if (v.getId() == R.id.tv_evaluate_ordinary) {
            holder.f.setSelected(false);
            holder.g.setSelected(true);
            holder.h.setSelected(false);
            adapter.showEvaluationItem(holder, position);

        } else if (v.getId() == R.id.tv_evaluate_unsatisfied) {
            holder.f.setSelected(false);
            holder.g.setSelected(false);
            holder.h.setSelected(true);
            adapter.showEvaluationItem(holder, position);

        } else if (v.getId() == R.id.tv_question_solved) {
            holder.j.setSelected(true);
            holder.k.setSelected(false);

        } else if (v.getId() == R.id.tv_question_unsolved) {
            holder.j.setSelected(false);
            holder.k.setSelected(true);

        } else if (v.getId() == R.id.tv_attitude_good) {
            holder.l.setSelected(true);
            holder.m.setSelected(false);

        } else if (v.getId() == R.id.tv_attitude_bad) {
            holder.l.setSelected(false);
            holder.m.setSelected(true);

        } else if (v.getId() == R.id.tv_submit) {
            // The holder is passed along with the bean and position, carrying the selection states
            // that the branches above set.
            adapter.submitEvaluation(bean, position, holder);

        } else if (v.getId() == R.id.iv_leaveMessage) {
            adapter.showEvaluateDialog(bean, position);

        }
    }
}
