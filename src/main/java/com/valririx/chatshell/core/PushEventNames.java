/*
 * Holds string names for pushed events as compile-time constants; each value is its constant's
 * name in lower case.
 */
package com.valririx.chatshell.core;

/**
 * Java inlines these literals into classes that read them, so a changed value needs those classes
 * recompiled.
 */
public class PushEventNames {
    public static final String APP_SEND_MESSAGE_NOTIFY = "app_send_message_notify";
    public static final String APP_SYNC_TIME_NOTIFY = "app_sync_time_notify";
    public static final String APP_TYPING_STATE_NOTIFY = "app_typing_state_notify";
    public static final String SESSION_LIST_UPDATE = "session_list_update";
    public static final String START_DOWNLOAD_TASK = "start_download_task";
    public static final String APP_STATUS_NOTIFY = "app_status_notify";

    public static final String SESSION_UPDATE = "session_update";
    public static final String RECV_MESSAGE = "recv_message";
}
