/*
 * Posted by ClickableLinkMovementMethod; runs the long click of whatever span and view the owner
 * stored last.
 */
package chat.ccsdk.com.chat.utils;

class LinkClickRunnable implements Runnable{
    final ClickableLinkMovementMethod owner;

    LinkClickRunnable(final ClickableLinkMovementMethod owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.clickSpan.onLongClick(owner.textView);
    }
}
