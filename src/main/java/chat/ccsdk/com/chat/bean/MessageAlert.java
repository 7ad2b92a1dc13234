/*
 * Describes an alert with a title, body content and two buttons, each button being a title paired
 * with its click callback, LeftBtnBlock or RightBtnBlock. The accessors store and return values
 * with no checks, so any field may be null, and code showing the alert must handle a missing
 * button callback or title.
 */
package chat.ccsdk.com.chat.bean;

import chat.ccsdk.com.chat.base.LeftBtnBlock;
import chat.ccsdk.com.chat.base.RightBtnBlock;

public class MessageAlert {
    /**
     * The callbacks are held by strong reference for as long as the alert object lives.
     */
    private LeftBtnBlock leftBtnBlock;
    private RightBtnBlock rightBtnBlock;
    private String leftBtnTitle;
    private String rightBtnTitle;
    private String title;
    private String content;

    public String getContent() {
        return content;
    }

    public LeftBtnBlock getLeftBtnBlock() {
        return leftBtnBlock;
    }

    public String getLeftBtnTitle() {
        return leftBtnTitle;
    }

    public RightBtnBlock getRightBtnBlock() {
        return rightBtnBlock;
    }

    public String getRightBtnTitle() {
        return rightBtnTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftBtnBlock(LeftBtnBlock leftBtnBlock) {
        this.leftBtnBlock = leftBtnBlock;
    }

    public void setLeftBtnTitle(String leftBtnTitle) {
        this.leftBtnTitle = leftBtnTitle;
    }

    public void setRightBtnBlock(RightBtnBlock rightBtnBlock) {
        this.rightBtnBlock = rightBtnBlock;
    }

    public void setRightBtnTitle(String rightBtnTitle) {
        this.rightBtnTitle = rightBtnTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
