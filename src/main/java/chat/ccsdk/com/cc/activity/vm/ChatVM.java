/*
 * Keeps the state of a chat screen and sends its server requests. Each load builds a protobuf
 * request and passes its bytes, with a request name, to ChatkitCore.transparentProxy. The returned
 * LiveData goes to a one-shot observer that writes the result back into this view model's public
 * fields. The big card flow runs loadBigCard, then BigCardResponseObserver, then loadTemplate,
 * which uses the local file or falls back to downloadTemplate and TemplateDownloadObserver;
 * cacheTemplate ends both paths. Order and withdrawal lists page through orderPage and extractPage
 * and publish into the shared orders value.
 */
package chat.ccsdk.com.cc.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import chat.Chat;
import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.bean.LocalAppMessageBean;
import chat.ccsdk.com.cc.bean.OrderBean;
import chat.ccsdk.com.cc.bean.PaymentBigCardList;
import chat.ccsdk.com.cc.data.ChatCache;
import chat.ccsdk.com.cc.utils.FileIOUtils;
import chat.ccsdk.com.cc.utils.FileUtils;
import chat.ccsdk.com.chat.manager.SessionManager;

import com.valririx.chatshell.core.ChatkitCore;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import java.util.List;

public class ChatVM extends AndroidViewModel {
    private static final String GET_BIG_CARD_REQUEST = "GetPaymentBigCardRequest";
    private static final String DOWNLOAD_TEMPLATE_REQUEST = "DownloadPaymentTemplateRequest";
    /**
     * These are the timeouts passed to transparentProxy: the big card request gets 15, and every
     * other request here gets 0.
     */
    private static final Long BIG_CARD_TIMEOUT = 15L;
    private static final Long DEFAULT_TIMEOUT = 0L;

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Fires with null once a template has been parsed and cached, so observers react to the event
     * rather than to a value.
     */
    public MutableLiveData<Void> templateLoaded = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<List<OrderBean>> orders = new MutableLiveData<>();
    public Imcore.AppSession appSession;
    public PaymentBigCardList bigCardList;
    public LocalAppMessageBean localMessage;
    public String templateId;
    public String extraInfo;
    public int contentTypeId;
    public String merchantId;
    /**
     * Each counter holds the index of the next page to request; a load sends the current value and
     * then increments it, and a failed answer decrements it again.
     */
    public int orderPage = 0, extractPage = 0;
    public int pageSize = 5;
    /**
     * refreshing records whether the latest list load restarted at page zero; lastRefresh is set
     * the same way, but only by loadExtractMoneyList.
     */
    public boolean refreshing;
    public int pageCount;
    public boolean hasMore = true;
    public boolean lastRefresh;
    private Gson gson;

    public ChatVM(@NonNull Application application) {
        super(application);
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public void loadExtractMoneyList(boolean isRefresh) {
        refreshing = isRefresh;
        lastRefresh = isRefresh;
        if (isRefresh) {
            extractPage = 0; // 重置页码
        }
        // The counter moves forward when the request is built; a failed response steps it back.
        Chat.AppUserExtractMoneyListRequest protoRequest = Chat.AppUserExtractMoneyListRequest.newBuilder()
                .setPage(extractPage++).setSize(pageSize).setUserId(SessionManager.userId).build();
        new ExtractMoneyListObserver(this,
                ChatkitCore.getInstance().transparentProxy("AppUserExtractMoneyListRequest", protoRequest.toByteArray(), DEFAULT_TIMEOUT),
                null);
    }

    /**
     * Example: after loadOrderList(true) the request carries page 0 and orderPage becomes 1; a
     * following loadOrderList(false) asks for page 1 and leaves orderPage at 2.
     */
    public void loadOrderList(boolean isRefresh) {
        refreshing = isRefresh;
        if (isRefresh) {
            orderPage = 0; // 重置页码
        }
        Chat.AppUserOrderListRequest protoRequest = Chat.AppUserOrderListRequest.newBuilder()
                .setPage(orderPage++).setSize(pageSize).setUserId(SessionManager.userId).build();
        new OrderListObserver(this,
                ChatkitCore.getInstance().transparentProxy("AppUserOrderListRequest", protoRequest.toByteArray(), DEFAULT_TIMEOUT),
                null);
    }

    public void loadBigCard(int contentTypeId, String merchantId) {
        // loading goes true here and is cleared either by the observers on failure or by
        // cacheTemplate on success.
        loading.setValue(true);
        // These values are stored on the view model and also passed to the observer, which keeps
        // its own copies as the cache key.
        this.merchantId = merchantId;
        this.contentTypeId = contentTypeId;
        Chat.GetContentBigCardRequest protoRequest = Chat.GetContentBigCardRequest.newBuilder()
                .setMerchantId(merchantId)
                .setContentTypeId(contentTypeId)
                .build();

        new BigCardResponseObserver(this,
                ChatkitCore.getInstance().transparentProxy(GET_BIG_CARD_REQUEST, protoRequest.toByteArray(), BIG_CARD_TIMEOUT),
                null, merchantId, contentTypeId);
    }

    /**
     * 使用指定消息或默认消息
     *
     * @param message 指定显示消息
     */
    String messageOrDefault(String message) {
        // TextUtils.isEmpty is true for both null and zero-length text, so either one falls back
        // to the generic warning string.
        return TextUtils.isEmpty(message)
                ? getApplication().getResources().getString(R.string.dialog_warning_message)
                : message;
    }

    /**
     * 下载交易模板
     */
    private void downloadTemplate() {
        Chat.DownloadContentTemplateRequest protoRequest = Chat.DownloadContentTemplateRequest.newBuilder()
                .setId(templateId)
                .build();
        new TemplateDownloadObserver(this,
                ChatkitCore.getInstance().transparentProxy(DOWNLOAD_TEMPLATE_REQUEST, protoRequest.toByteArray(), DEFAULT_TIMEOUT),
                null);
    }

    /**
     * 加载模板
     */
    final void loadTemplate() {
        // 本地是否有模板
        byte[] body = FileIOUtils.readFile2BytesByStream(FileUtils.getFilesDir(getApplication(), templateId));
        // When cacheTemplate returns false, because the read gave null or bytes that do not parse,
        // the template is fetched from the server instead.
        if (!cacheTemplate(body)) {
            downloadTemplate();
        }
    }

    /**
     * 缓存模板数据
     *
     * @param bodyData Response Body
     */
    boolean cacheTemplate(byte[] bodyData) {
        // Serves both the local file read in loadTemplate and the downloaded bytes in
        // TemplateDownloadObserver, so both must hold a serialized ContentTemplateResponse. On
        // success it stores the parsed result under the current templateId, clears loading and
        // fires templateLoaded, in that order. A null or unparsable input changes no state and
        // returns false.
        if (bodyData != null) {
            try {
                Chat.ContentTemplateResponse templateResponse = Chat.ContentTemplateResponse.parseFrom(bodyData);
                if (templateResponse != null) {
                    ChatCache.getInstance().putTemplateResponse(templateId, templateResponse);
                    loading.setValue(false);
                    templateLoaded.setValue(null);
                    return true;
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Calls clearListener on the process-wide ChatCache instance as this view model is
        // discarded.
        ChatCache.getInstance().clearListener();
    }
}
