package chat.ccsdk.com.chat.manager;

/**
 * The listener types of the chat flow's dialogs (base.DialogFactory).
 */
public final class DialogFactory {
    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnPositiveListener {
        void onPositive();
    }

    public interface OnNegativeListener {
        void onNegative();
    }
}
