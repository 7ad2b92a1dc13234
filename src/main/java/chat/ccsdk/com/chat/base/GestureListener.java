package chat.ccsdk.com.chat.base;

/**
 * Receives progress of a drag gesture, then one end call.
 */
public interface GestureListener {

    /**
     * On gesture move.
     *
     * @param orientation the orientation
     * @param ratioX      the horizontal ratio
     * @param ratioY      the vertical ratio
     */
    void onGestureMove(final int orientation, final float ratioX, final float ratioY);

    /**
     * On gesture end.
     */
    void onGestureEnd();

}
