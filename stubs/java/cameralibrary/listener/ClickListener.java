// Stand-in for the CJT camera view's ClickListener (cameralibrary, not served).
package cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
