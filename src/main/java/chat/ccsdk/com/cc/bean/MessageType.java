/*
 * Enumerates message kinds. Session.notifyMessageChange stores one of these and passes it to its
 * listener.
 */
package chat.ccsdk.com.cc.bean;

public enum MessageType {
    CT_Initial,
    CT_BannerInfoContent,
    CT_System,
    CT_Offline,
    CT_AlertOnQuit,
    CT_Banner,
    CT_ToolbarTitle,
    CT_TimeOutOffline,
    CT_ManualCancle,
    CT_ExpiredCancle
}
