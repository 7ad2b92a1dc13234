/*
 * Keeps the owning LeaveMessageDialog's submit button enabled only while the watched text is
 * non-empty, by writing straight to its package-private submitButton field on every text change.
 */
package chat.ccsdk.com.cc.view.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ButtonEnableWatcher implements TextWatcher {
    final LeaveMessageDialog owner;
    ButtonEnableWatcher(LeaveMessageDialog owner) {
     this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.submitButton.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
