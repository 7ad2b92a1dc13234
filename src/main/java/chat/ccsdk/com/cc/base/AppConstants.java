/*
 * Shared constants for the chat UI: push message type names, help navigation paths, intent extra
 * keys for the image viewer, a picker request code and modes, upstream parameter keys, and
 * numbered state, type, level and kind codes.
 */
package chat.ccsdk.com.cc.base;

public class AppConstants {

    /**
     * 离线推送
     */
    public static final String PUSH_OFFLINE = "PushOffline";

    public static final int OFFLINE_PUSH_ID = 12;

    /**
     * Each help path is a menu route whose screen names are joined by ">".
     */
    public static final String HELP_PATH_1 = "我的>交易明细>交易详情>对此订单有疑问";
    public static final String HELP_PATH_2 = "我的>联系客服";
    public static final String HELP_PATH_3 = "消息盒子>消息列表>专属客服会话";
    public static final String HELP_PATH_4 = "买币>选择买币币种>点我反馈";
    public static final String HELP_PATH_5 = "卖币>选择币种>填写卖出信息>确认交易>联系客服";
    public static final String HELP_PATH_6 = "买币>选择买币币种>支付宝/微信/QQ买入>订单确认>付款方式";

    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;
    public static final int STATE_6 = 6;
    public static final int STATE_7 = 7;
    public static final int STATE_8 = 8;

    public static final String CS_ONLINE = "cs_online";//客服在线
    public static final String CS_OFFLINE = "cs_offline";//客服不在线

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;

    /**
     * Unlike the final LEVEL_ constants, these two are mutable statics, so any code can reassign
     * them at runtime and every later reader sees the new value.
     */
    public static int DEFAULT_LEVEL = 1;
    public static int ALT_LEVEL = 2;

    /**
     * 图片浏览
     */
    public static final String INTENT_IMG_INDEX = "intent_img_index"; //图片索引
    public static final String INTENT_IMGS = "intent_imgs";   //图片地址列表
    public static final String TRANSITION_VIEW = "transition_view"; //过渡View

    /**
     * 图片选择
     */
    public static final int REQUEST_CODE_PICK = 0x1002;
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;

    /**
     * 上游参数
     */
    public static final String SESSION_ID_KEY = "session_id";
    public static final String ORDER_KEY = "order";
    public static final String ORDER_ID_KEY = "order_id";
    public static final String TEAM_ID_KEY = "team_id";
    public static final String TEAM_NAME_KEY = "team_name";
    public static final String EXTRA_KEY = "extra";
    public static final String ORIENTATION_KEY = "orientation";


    /**
     * 等級
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    /**
     * 类型
     */
    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;

    /*******
     * 消息推送
     *******/
    public static final String SERVANT_MESSAGE = "SERVANT_MESSAGE";

    /**
     * The values use different casing styles (SERVANT_MESSAGE vs PushOrder); Java string
     * comparison is case-sensitive, so each value must be used exactly as written.
     */
    public static final String SYSTEM_MESSAGE = "SYSTEM_MESSAGE";
    public static final String PUSH_ORDER = "PushOrder";
    public static final String PUSH_ONLINE = "PushOnline";
}
