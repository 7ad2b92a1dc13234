/*
 * Shared constants for the chat module: push tags, '>'-joined screen paths, session states,
 * orientations, media kinds, Intent extra keys, card styles, link types and message-type strings.
 */
package chat.ccsdk.com.chat.base;

public class Constants {

    public static final String pushOrderTag = "PushOrder";
    public static final String pushOnlineTag = "PushOnline";
    public static final String pushOfflineTag = "PushOffline";

    public static final int maxInputLength = 12;

    /**
     * Each path string joins screen names with '>' separators.
     */
    public static final String orderDetailPath = "我的>交易明细>交易详情>对此订单有疑问";
    public static final String contactServicePath = "我的>联系客服";
    public static final String messageBoxPath = "消息盒子>消息列表>专属客服会话";
    public static final String buyCoinPath = "买币>选择买币币种>点我反馈";
    public static final String sellCoinPath = "卖币>选择币种>填写卖出信息>确认交易>联系客服";
    public static final String buyCoinPaymentPath = "买币>选择买币币种>支付宝/微信/QQ买入>订单确认>付款方式";

    /**
     * Session states are consecutive ints from 0 to 8, so a new state must take a value none of
     * these use.
     */
    public static final int sessionStateNone = 0;
    public static final int sessionStateOpen = 1;
    public static final int sessionStateClosed = 2;
    public static final int sessionStateWaiting = 3;
    public static final int sessionStateTransfer = 4;
    public static final int sessionStateQueued = 5;
    public static final int sessionStateService = 6;
    public static final int sessionStateEnded = 7;
    public static final int sessionStateArchived = 8;

    public static final String csOnlineEvent = "cs_online";
    public static final String csOfflineEvent = "cs_offline";

    /**
     * Orientation values run 0 to 2.
     */
    public static final int orientationPortrait = 0;
    public static final int orientationLandscape = 1;
    public static final int orientationSensor = 2;

    /**
     * typeImage and typeVideo are not final, so unlike the others they are not compile-time
     * constants, can be reassigned at runtime and cannot serve as switch case labels.
     */
    public static int typeImage = 1;
    public static int typeVideo = 2;

    // 图片浏览用到的字段
    public static final String intentImgIndexKey = "intent_img_index";
    public static final String intentImgsKey = "intent_imgs";
    public static final String transitionViewKey = "transition_view";
    /**
     * 0x1002 is 4098, which fits in the lower 16 bits that Android activity request codes are
     * limited to.
     */
    public static final int requestCodeImagePreview = 0x1002;

    public static final int mediaKindImage = 0;
    public static final int mediaKindVideo = 1;
    public static final int mediaKindFile = 2;

    /**
     * Intent extra keys; Session.startYsChat writes teamIdKey, teamNameKey and toUserIdKey, so the
     * receiving activity must read the same keys.
     */
    public static final String sessionIdKey = "session_id";
    public static final String orderKey = "order";
    public static final String orderIdKey = "order_id";
    public static final String teamIdKey = "team_id";
    public static final String teamNameKey = "team_name";
    public static final String orientationKey = "orientation";
    public static final String toUserIdKey = "to_user_id";

    /**
     * Card styles start at 1, while link types start at 0 with linkTypeNone.
     */
    public static final int cardStyleOne = 1;
    public static final int cardStyleTwo = 2;
    public static final int cardStyleThree = 3;

    public static final int linkTypeNone = 0;
    public static final int linkTypeInner = 1;
    public static final int linkTypeOuter = 2;

    // 专属客服
    public static final String servantMessageType = "SERVANT_MESSAGE";
    public static final String systemMessageType = "SYSTEM_MESSAGE";
    public static final String csServantType = "CS_SERVANT";

    // intent key
    public static final String showFloatingOrderKey = "show_floating_order";
}
