/*
 * Stand-in for the native chat core (libchat-api.so) and the chat server behind it, which can't be
 * had. The C forwarder stubs/native/chat-api.c hands it ChatkitCoreBase's requests; it keeps users,
 * sessions, messages, unread counts, read marks and the customer-care business data in memory,
 * answers each method name from them (Imcore.<Name>Request in, Imcore.<Name>Response out, status
 * Ok or 9 with the reason) and pushes what the server would through respond(), which the forwarder
 * delivers to ChatkitCoreBase.handleResponse (seqId 0 for pushes). send() and typing() are the
 * other side of a session; the business maps are set by the run that uses them.
 */
package chatapi;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import chat.Chat;
import imcore.Imcore;
import imcore.Imcore.AppMessage;
import imcore.Imcore.AppSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ChatApi {
    static {
        System.loadLibrary("chat-api");
    }

    /** Hands an answer (seqId of the request) or a push (seqId 0) to ChatkitCoreBase.handleResponse. */
    static native void respond(long seqId, String method, byte[] data);

    /** Customer-care business data by user id, "merchantId/contentTypeId" and template id. */
    public static final Map<String, List<Chat.AppUserOrder>> ORDERS = new HashMap<>();
    public static final Map<String, List<Chat.ExtractMoneyOrder>> EXTRACT_ORDERS = new HashMap<>();
    public static final Map<String, Chat.ContentBigCard> BIG_CARDS = new HashMap<>();
    public static final Map<String, Chat.ContentTemplateResponse> TEMPLATES = new HashMap<>();
    public static final Map<String, Chat.GetUserConfigResponse> USER_CONFIGS = new HashMap<>();
    /** Evaluations and comments the server has taken, by session id. */
    public static final Map<String, Chat.EvalCustomerServiceRequest> EVALUATIONS = new HashMap<>();
    public static final Map<String, String> COMMENTS = new HashMap<>();

    static final class Room {
        Imcore.Session session;
        final Set<String> members = new HashSet<>();
        final Set<String> hidden = new HashSet<>();
        final List<AppMessage> messages = new ArrayList<>();
        final Map<String, Long> readMarks = new HashMap<>();
    }

    static final Map<String, Room> rooms = new LinkedHashMap<>();
    static final List<Object[]> pushes = new ArrayList<>();
    static String storagePath;
    static Imcore.AppSyncEnvRequest env;
    static Imcore.User user;
    static String token;
    static boolean online = true;
    static long nextId = 1;

    static void init(String storagePath, String configJson) {
        ChatApi.storagePath = storagePath;
        env = null;
        user = null;
    }

    /** Answers one request; false when the method name is unknown or its bytes don't parse. */
    static boolean request(long seqId, String method, byte[] data) {
        StringBuilder type = new StringBuilder();
        for (String part : method.split("_")) {
            type.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        Message request;
        Message.Builder answer;
        try {
            request = (Message) Class.forName("imcore.Imcore$" + type + "Request").getMethod("parseFrom", byte[].class).invoke(null, (Object) data);
            answer = (Message.Builder) Class.forName("imcore.Imcore$" + type + "Response").getMethod("newBuilder").invoke(null);
        } catch (ReflectiveOperationException e) {
            return false;
        }
        String refusal = answer(method, request, answer);
        answer.setField(answer.getDescriptorForType().findFieldByName("status"), Imcore.Status.newBuilder()
                .setCode(refusal == null ? Imcore.StatusCode.Ok : Imcore.StatusCode.Forbidden).setMsg(refusal == null ? "" : refusal).build());
        respond(seqId, method, answer.build().toByteArray());
        flush();
        return true;
    }

    /** Fills the answer; returns null when done or the reason for refusing. */
    static String answer(String method, Message request, Message.Builder answer) {
        if (user == null && !method.equals("login") && !method.equals("app_logout") && !method.equals("app_sync_env") && !method.equals("app_update_server_addr")
                && !method.equals("app_change_language") && !method.equals("app_network_changed")) {
            return "not logged in";
        }
        switch (method) {
            case "app_sync_env": {
                Imcore.AppSyncEnvRequest r = (Imcore.AppSyncEnvRequest) request;
                if (r.getAppid().isEmpty() || r.getServerInfo().getServerAddr().isEmpty()) {
                    return "app id and server address are required";
                }
                env = r;
                return null;
            }
            case "app_update_server_addr": {
                Imcore.AppServerInfo info = ((Imcore.AppUpdateServerAddrRequest) request).getServerInfo();
                if (env == null || info.getServerAddr().isEmpty()) {
                    return env == null ? "environment not synced" : "server address is required";
                }
                env = env.toBuilder().setServerInfo(info).build();
                if (user != null) {
                    connect();
                }
                return null;
            }
            case "app_change_language":
                if (env == null) {
                    return "environment not synced";
                }
                env = env.toBuilder().setLanguage(((Imcore.AppChangeLanguageRequest) request).getLanguage()).build();
                return null;
            case "app_network_changed":
                online = ((Imcore.AppNetworkChangedRequest) request).getNetworkAvailable();
                if (user != null) {
                    connect();
                }
                return null;
            case "login": {
                Imcore.LoginRequest r = (Imcore.LoginRequest) request;
                if (env == null) {
                    return "environment not synced";
                }
                if (r.getUser().getUserId().isEmpty() || r.getAuthToken().isEmpty()) {
                    return "user id and auth token are required";
                }
                user = r.getUser();
                token = UUID.randomUUID().toString();
                connect();
                push("app_sync_time_notify", Imcore.AppSyncTimeNotify.newBuilder().setServerTime(System.currentTimeMillis() / 1000).build());
                pushSessionList();
                return null;
            }
            case "app_logout":
                user = null;
                token = null;
                return null;
            case "app_get_token":
                ((Imcore.AppGetTokenResponse.Builder) answer).setToken(token);
                return null;
            case "active_session": {
                Imcore.ActiveSessionRequest r = (Imcore.ActiveSessionRequest) request;
                return !r.getToken().equals(token) ? "invalid token" : room(r.getSessionId()) == null ? "session not found" : null;
            }
            case "app_get_session_list": {
                String userId = ((Imcore.AppGetSessionListRequest) request).getUser().getUserId();
                ((Imcore.AppGetSessionListResponse.Builder) answer).addAllSessionList(sessions(userId.isEmpty() ? user.getUserId() : userId));
                return null;
            }
            case "app_create_session":
                return createSession((Imcore.AppCreateSessionRequest) request, (Imcore.AppCreateSessionResponse.Builder) answer);
            case "app_delete_session": {
                Room room = room(((Imcore.AppDeleteSessionRequest) request).getSession().getServerSession().getSessionId());
                if (room == null) {
                    return "session not found";
                }
                room.hidden.add(user.getUserId());
                pushSessionList();
                return null;
            }
            case "open_session":
                return room(((Imcore.OpenSessionRequest) request).getSession().getSessionId()) == null ? "session not found" : null;
            case "app_open_session":
                return room(((Imcore.AppOpenSessionRequest) request).getOpenSessionRequest().getSession().getSessionId()) == null ? "session not found" : null;
            case "click_session":
                return room(((Imcore.ClickSessionRequest) request).getSession().getSessionId()) == null ? "session not found" : null;
            case "close_session":
                return room(((Imcore.CloseSessionRequest) request).getSession().getSessionId()) == null ? "session not found" : null;
            case "app_get_message_list":
                return messageList((Imcore.AppGetMessageListRequest) request, (Imcore.AppGetMessageListResponse.Builder) answer);
            case "app_get_last_message": {
                Room room = room(((Imcore.AppGetLastMessageRequest) request).getSession().getServerSession().getSessionId());
                if (room == null) {
                    return "session not found";
                }
                if (!room.messages.isEmpty()) {
                    ((Imcore.AppGetLastMessageResponse.Builder) answer).setMessage(room.messages.get(room.messages.size() - 1));
                }
                return null;
            }
            case "app_send_message": {
                AppMessage m = ((Imcore.AppSendMessageRequest) request).getMessage();
                Room room = room(m.getServerMessage().getSession().getSessionId());
                if (room == null) {
                    return "session not found";
                }
                AppMessage sent = store(room, m, user);
                ((Imcore.AppSendMessageResponse.Builder) answer).setMessage(sent);
                if (env != null && env.getEnableSendMessageNotify()) {
                    push("app_send_message_notify", Imcore.AppSendMessageResponse.newBuilder().setStatus(Imcore.Status.newBuilder().setCode(Imcore.StatusCode.Ok)).setMessage(sent).build());
                }
                push("session_update", view(room, user.getUserId()));
                return null;
            }
            case "app_save_message": {
                AppMessage m = ((Imcore.AppSaveMessageRequest) request).getMessage();
                Room room = room(m.getServerMessage().getSession().getSessionId());
                if (room == null) {
                    return "session not found";
                }
                store(room, m, m.getServerMessage().hasSender() ? m.getServerMessage().getSender() : user);
                return null;
            }
            case "app_reload_image_message": {
                AppMessage m = find(((Imcore.AppReloadImageMessageRequest) request).getMessage().getId());
                if (m == null) {
                    return "message not found";
                }
                pushDownload(m);
                return null;
            }
            case "app_download_task_result": {
                Imcore.AppDownloadTaskResultRequest r = (Imcore.AppDownloadTaskResultRequest) request;
                AppMessage m = find(r.getTask().getMessageId());
                if (m == null) {
                    return "message not found";
                }
                if (r.getSucceed()) {
                    replace(m, m.toBuilder().setMediaLocalPath(r.getTask().getLocalPath()).build());
                }
                return null;
            }
            case "app_update_message_local_state": {
                Imcore.AppUpdateMessageLocalStateRequest r = (Imcore.AppUpdateMessageLocalStateRequest) request;
                AppMessage m = find(r.getId());
                if (m == null) {
                    return "message not found";
                }
                replace(m, m.toBuilder().setLocalState(r.getLocalState()).build());
                return null;
            }
            case "app_mark_message_as_clicked":
                return find(((Imcore.AppMarkMessageAsClickedRequest) request).getId()) == null ? "message not found" : null;
            case "app_mark_message_as_read": {
                Imcore.AppMarkMessageAsReadRequest r = (Imcore.AppMarkMessageAsReadRequest) request;
                Room room = room(r.getSession().getServerSession().getSessionId());
                if (room == null) {
                    return "session not found";
                }
                long last = 0;
                for (AppMessage m : r.getMessageListList()) {
                    last = Math.max(last, m.getId());
                }
                markRead(room, last);
                return null;
            }
            case "app_mark_all_message_as_read": {
                String sessionId = ((Imcore.AppMarkAllMessageAsReadRequest) request).getSessionId();
                if (!sessionId.isEmpty() && room(sessionId) == null) {
                    return "session not found";
                }
                for (Room room : rooms.values()) {
                    if ((sessionId.isEmpty() || sessionId.equals(room.session.getSessionId())) && room.members.contains(user.getUserId())) {
                        markRead(room, nextId);
                    }
                }
                return null;
            }
            case "app_typing_state":
                return room(((Imcore.AppTypingStateRequest) request).getSession().getServerSession().getSessionId()) == null ? "session not found" : null;
            case "transparent_proxy":
                return proxy((Imcore.TransparentProxyRequest) request, (Imcore.TransparentProxyResponse.Builder) answer);
            default:
                return "unknown method";
        }
    }

    static String createSession(Imcore.AppCreateSessionRequest r, Imcore.AppCreateSessionResponse.Builder answer) {
        Imcore.User owner = r.hasUser() && !r.getUser().getUserId().isEmpty() ? r.getUser() : user;
        String teamId = r.getTeam().getTeamId();
        String peer = r.getToUser().getUserId();
        if (teamId.isEmpty() && (peer.isEmpty() || peer.equals(owner.getUserId()))) {
            return "a team or another user is required";
        }
        for (Room room : rooms.values()) {
            Imcore.Session s = room.session;
            boolean same = !r.getUniqueId().isEmpty() ? r.getUniqueId().equals(s.getSessionId())
                    : !teamId.isEmpty() ? teamId.equals(s.getTeam().getTeamId()) && room.members.contains(owner.getUserId())
                    : s.getTeam().getTeamId().isEmpty() && room.members.contains(owner.getUserId()) && room.members.contains(peer);
            if (same) {
                room.hidden.remove(owner.getUserId());
                answer.setSession(view(room, owner.getUserId()));
                return null;
            }
        }
        Room room = new Room();
        Imcore.Session.Builder s = Imcore.Session.newBuilder().setSessionId(r.getUniqueId().isEmpty() ? "s" + nextId++ : r.getUniqueId()).setUserA(owner);
        if (!teamId.isEmpty()) {
            s.setTeam(r.getTeam());
        }
        if (!peer.isEmpty()) {
            s.setUserB(r.getToUser());
            room.members.add(peer);
        }
        room.session = s.build();
        room.members.add(owner.getUserId());
        rooms.put(room.session.getSessionId(), room);
        answer.setSession(view(room, owner.getUserId()));
        pushSessionList();
        return null;
    }

    /** The count messages before start_message_id (all when 0), oldest first; marks them read unless told not to. */
    static String messageList(Imcore.AppGetMessageListRequest r, Imcore.AppGetMessageListResponse.Builder answer) {
        Room room = room(r.getSession().getServerSession().getSessionId());
        if (room == null) {
            return "session not found";
        }
        List<AppMessage> before = new ArrayList<>();
        for (AppMessage m : room.messages) {
            if (r.getStartMessageId() == 0 || m.getId() < r.getStartMessageId()) {
                before.add(m);
            }
        }
        List<AppMessage> page = before.subList(r.getCount() == 0 ? 0 : Math.max(0, before.size() - r.getCount()), before.size());
        answer.addAllMessageList(page);
        if (!r.getNotMarkAsRead() && !page.isEmpty()) {
            markRead(room, page.get(page.size() - 1).getId());
        }
        return null;
    }

    /** Runs a customer-care request carried by transparent_proxy; the answer goes into the body. */
    static String proxy(Imcore.TransparentProxyRequest r, Imcore.TransparentProxyResponse.Builder answer) {
        ByteString body = r.getBody();
        Message reply;
        try {
            switch (r.getMethod()) {
                case "AppUserOrderListRequest": {
                    Chat.AppUserOrderListRequest q = Chat.AppUserOrderListRequest.parseFrom(body);
                    reply = Chat.AppUserOrderListResponse.newBuilder().setStatus(chatStatus(null))
                            .addAllOrderList(page(ORDERS.get(q.getUserId()), q.getPage(), q.getSize())).build();
                    break;
                }
                case "AppUserExtractMoneyListRequest": {
                    Chat.AppUserExtractMoneyListRequest q = Chat.AppUserExtractMoneyListRequest.parseFrom(body);
                    reply = Chat.AppUserExtractMoneyListResponse.newBuilder().setStatus(chatStatus(null))
                            .addAllOrderList(page(EXTRACT_ORDERS.get(q.getUserId()), q.getPage(), q.getSize())).build();
                    break;
                }
                case "GetPaymentBigCardRequest": {
                    Chat.GetContentBigCardRequest q = Chat.GetContentBigCardRequest.parseFrom(body);
                    Chat.ContentBigCard card = BIG_CARDS.get(q.getMerchantId() + "/" + q.getContentTypeId());
                    Chat.GetContentBigCardResponse.Builder b = Chat.GetContentBigCardResponse.newBuilder().setStatus(chatStatus(card == null ? "no payment card for this merchant" : null));
                    reply = (card == null ? b : b.setBigCard(card)).build();
                    break;
                }
                case "DownloadPaymentTemplateRequest": {
                    Chat.ContentTemplateResponse template = TEMPLATES.get(Chat.DownloadContentTemplateRequest.parseFrom(body).getId());
                    Chat.DownloadContentTemplateResponse.Builder b = Chat.DownloadContentTemplateResponse.newBuilder().setStatus(chatStatus(template == null ? "template not found" : null));
                    reply = (template == null ? b : b.setTemplate(template)).build();
                    break;
                }
                case "EvalCustomerServiceRequest": {
                    Chat.EvalCustomerServiceRequest q = Chat.EvalCustomerServiceRequest.parseFrom(body);
                    String error = room(q.getSessionId()) == null ? "session not found"
                            : EVALUATIONS.containsKey(q.getSessionId()) ? "this service has been evaluated"
                            : q.getScore() < 1 || q.getScore() > 5 ? "score must be 1 to 5" : null;
                    if (error == null) {
                        EVALUATIONS.put(q.getSessionId(), q);
                    }
                    reply = Chat.EvalCustomerServiceResponse.newBuilder().setValid(error == null).setMessage(error == null ? "" : error).build();
                    break;
                }
                case "EvalCommentRequest": {
                    Chat.EvalCommentRequest q = Chat.EvalCommentRequest.parseFrom(body);
                    String error = room(q.getSessionId()) == null ? "session not found" : q.getComment().trim().isEmpty() ? "comment is empty" : null;
                    if (error == null) {
                        COMMENTS.put(q.getSessionId(), q.getComment());
                    }
                    reply = Chat.EvalCustomerServiceResponse.newBuilder().setValid(error == null).setMessage(error == null ? "" : error).build();
                    break;
                }
                case "GetUserConfigRequest": {
                    Chat.GetUserConfigResponse config = USER_CONFIGS.get(Chat.GetUserConfigRequest.parseFrom(body).getUserId());
                    reply = config != null ? config.toBuilder().setStatus(chatStatus(null)).build()
                            : Chat.GetUserConfigResponse.newBuilder().setStatus(chatStatus("no config for this user")).build();
                    break;
                }
                default:
                    return "unknown proxy method " + r.getMethod();
            }
        } catch (InvalidProtocolBufferException e) {
            return "bad request body";
        }
        answer.setBody(reply.toByteString());
        return null;
    }

    /** The other side of a session sends a message; the logged-in member gets it pushed. */
    public static AppMessage send(Imcore.User from, String sessionId, Imcore.Message.MessageType type, String content) {
        Room room = rooms.get(sessionId);
        AppMessage m = store(room, AppMessage.newBuilder().setServerMessage(Imcore.Message.newBuilder().setType(type).setContent(content)).build(), from);
        if (user != null && room.members.contains(user.getUserId()) && !user.getUserId().equals(from.getUserId())) {
            room.hidden.remove(user.getUserId());
            push("recv_message", m);
            push("session_update", view(room, user.getUserId()));
            if (type == Imcore.Message.MessageType.IMAGE || type == Imcore.Message.MessageType.VIDEO) {
                pushDownload(m);
            }
        }
        flush();
        return m;
    }

    /** The other side of a session starts or stops typing. */
    public static void typing(Imcore.User from, String sessionId, Imcore.TypingState state) {
        if (user != null && rooms.get(sessionId).members.contains(user.getUserId()) && !user.getUserId().equals(from.getUserId())) {
            push("app_typing_state_notify", Imcore.AppTypingStateNotify.newBuilder().setSessionId(sessionId).setTypingState(state).build());
        }
        flush();
    }

    static AppMessage store(Room room, AppMessage m, Imcore.User sender) {
        long id = nextId++;
        Imcore.Message.Builder server = m.getServerMessage().toBuilder().setMessageId("m" + id)
                .setSession(room.session).setSender(sender).setTimestamp(System.currentTimeMillis() / 1000);
        if (server.getContent().isEmpty() && !m.getMediaLocalPath().isEmpty()) {
            server.setContent(m.getMediaLocalPath());
        }
        AppMessage stored = m.toBuilder().setId(id).setServerMessage(server).setStatus(AppMessage.Status.SEND_SUCCESS).build();
        room.messages.add(stored);
        room.members.add(sender.getUserId());
        room.readMarks.put(sender.getUserId(), id);
        return stored;
    }

    static void markRead(Room room, long lastRead) {
        int unread = unread(room, user.getUserId());
        room.readMarks.put(user.getUserId(), Math.max(lastRead, room.readMarks.getOrDefault(user.getUserId(), 0L)));
        if (unread != unread(room, user.getUserId())) {
            push("session_update", view(room, user.getUserId()));
        }
    }

    static int unread(Room room, String userId) {
        long mark = room.readMarks.getOrDefault(userId, 0L);
        int count = 0;
        for (AppMessage m : room.messages) {
            if (m.getId() > mark && !userId.equals(m.getServerMessage().getSender().getUserId())) {
                count++;
            }
        }
        return count;
    }

    static AppSession view(Room room, String userId) {
        AppSession.Builder b = AppSession.newBuilder().setServerSession(room.session).setUnreadCount(unread(room, userId));
        if (!room.messages.isEmpty()) {
            b.setLastMessage(room.messages.get(room.messages.size() - 1));
        }
        return b.build();
    }

    /** The user's sessions, the latest active first. */
    static List<AppSession> sessions(String userId) {
        List<AppSession> list = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.members.contains(userId) && !room.hidden.contains(userId)) {
                list.add(view(room, userId));
            }
        }
        list.sort((a, b) -> Long.compare(b.getLastMessage().getId(), a.getLastMessage().getId()));
        return list;
    }

    /** A session the logged-in user is a member of, or null. */
    static Room room(String sessionId) {
        Room room = rooms.get(sessionId);
        return room != null && room.members.contains(user.getUserId()) ? room : null;
    }

    static AppMessage find(long id) {
        for (Room room : rooms.values()) {
            for (AppMessage m : room.messages) {
                if (m.getId() == id && room.members.contains(user.getUserId())) {
                    return m;
                }
            }
        }
        return null;
    }

    static void replace(AppMessage old, AppMessage updated) {
        for (Room room : rooms.values()) {
            int i = room.messages.indexOf(old);
            if (i >= 0) {
                room.messages.set(i, updated);
            }
        }
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (all == null || size <= 0) {
            return new ArrayList<>();
        }
        return all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size));
    }

    static Chat.Status chatStatus(String error) {
        return Chat.Status.newBuilder().setCode(error == null ? Chat.StatusCode.Ok : Chat.StatusCode.StatusCode_Unknown).setMsg(error == null ? "" : error).build();
    }

    static void pushDownload(AppMessage m) {
        String url = m.getServerMessage().getContent();
        if (url.startsWith("http")) {
            push("start_download_task", Imcore.AppDownloadTask.newBuilder().setUrl(url).setMessageId(m.getId())
                    .setLocalPath(storagePath + "/media/" + m.getServerMessage().getMessageId()).build());
        }
    }

    /** Connects to the server address: this stand-in's server answers on this machine only. */
    static void connect() {
        pushStatus(Imcore.AppStatusNotify.ServiceStatus.Connecting);
        String host = env.getServerInfo().getServerAddr().replaceFirst("^\\w+://", "").replaceFirst(":\\d+(/.*)?$", "");
        if (online) {
            pushStatus(host.equals("localhost") || host.startsWith("127.") || host.equals("[::1]")
                    ? Imcore.AppStatusNotify.ServiceStatus.Connected : Imcore.AppStatusNotify.ServiceStatus.Error);
        }
    }

    static void pushStatus(Imcore.AppStatusNotify.ServiceStatus status) {
        push("app_status_notify", Imcore.AppStatusNotify.newBuilder().setStatus(status).build());
    }

    static void pushSessionList() {
        push("session_list_update", Imcore.AppSessionListUpdate.newBuilder().addAllSessionList(sessions(user.getUserId())).build());
    }

    static void push(String name, Message message) {
        pushes.add(new Object[]{name, message.toByteArray()});
    }

    static void flush() {
        List<Object[]> out = new ArrayList<>(pushes);
        pushes.clear();
        for (Object[] p : out) {
            respond(0, (String) p[0], (byte[]) p[1]);
        }
    }
}
