/*
 * Describes a two-button alert: a title, body content, a title for each button and a callback
 * object for each button. The left callback is typed as Refreshable and the right one as
 * Clearable. The alert only stores them, so the code that shows it decides when to call them.
 * Every field starts null and changes only through its setter.
 */
package chat.ccsdk.com.cc.bean;

import chat.ccsdk.com.cc.base.Clearable;
import chat.ccsdk.com.cc.base.Refreshable;

public class MessageAlert {

    public Refreshable getLeftBtnBlock() {
        return leftBtnBlock;
    }

    public void setLeftBtnBlock(Refreshable leftBtnBlock) {
        this.leftBtnBlock = leftBtnBlock;
    }

    public Clearable getRightBtnBlock() {
        return rightBtnBlock;
    }

    public void setRightBtnBlock(Clearable rightBtnBlock) {
        this.rightBtnBlock = rightBtnBlock;
    }

    /**
     * Either callback stays null unless its setter is called, so code that reads them must check
     * for null before invoking them.
     */
    private Refreshable leftBtnBlock;
    private Clearable rightBtnBlock;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftBtnTitle() {
        return leftBtnTitle;
    }

    public void setLeftBtnTitle(String leftBtnTitle) {
        this.leftBtnTitle = leftBtnTitle;
    }

    public String getRightBtnTitle() {
        return rightBtnTitle;
    }

    public void setRightBtnTitle(String rightBtnTitle) {
        this.rightBtnTitle = rightBtnTitle;
    }

    private String title;
    private String content;
    private String leftBtnTitle;
    private String rightBtnTitle;
}
