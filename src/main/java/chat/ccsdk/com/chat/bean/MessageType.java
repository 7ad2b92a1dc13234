/*
 * Message kinds that MessageProvider is asked for and that Session.notifyMessageChange reports to
 * the host.
 */
package chat.ccsdk.com.chat.bean;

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
    CT_ExpiredCancle,
}
