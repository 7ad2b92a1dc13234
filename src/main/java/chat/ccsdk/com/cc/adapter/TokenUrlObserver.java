/*
 * Waits for one token response, then opens targetActivity on a URL made of baseUrl plus "&token="
 * and the token, passed as the "key_web_url" extra. A non-Ok status shows its message as a toast,
 * and a null value is ignored.
 */
package chat.ccsdk.com.cc.adapter;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.ccsdk.com.chat.lifecycle.OneShotObserver;
import chat.ccsdk.com.cc.utils.LogUtils;
import chat.ccsdk.com.cc.utils.NoticeUtils;

import imcore.Imcore;

class TokenUrlObserver extends OneShotObserver<Imcore.AppGetTokenResponse> {

    final ChatAdapter adapter;

    final String baseUrl;

    final Class targetActivity;

    TokenUrlObserver(ChatAdapter adapter,
                     LiveData liveData,
                     LifecycleOwner owner,
                     String baseUrl,
                     Class targetActivity) {
        super(liveData, owner);
        this.adapter = adapter;
        this.baseUrl = baseUrl;
        this.targetActivity = targetActivity;
    }

    @Override
    public void onChanged(@Nullable Imcore.AppGetTokenResponse res) {
        super.onChanged(res);
        if (res == null)
            return;
        if (res.getStatus().getCode() == Imcore.StatusCode.Ok) {
            // Appending with "&" assumes baseUrl already has a query string: "page?id=7" with
            // token T becomes "page?id=7&token=T".
            String newUrl = baseUrl + "&token=" + res.getToken();
            // 不把 token 写进日志
            LogUtils.d("ChatConfig", "newUrl =" + baseUrl);
            Intent intent = new Intent(adapter.activity2, targetActivity);
            intent.putExtra("key_web_url", newUrl);
            adapter.activity2.startActivity(intent);
        } else {
            NoticeUtils.showToast(res.getStatus().getMsg());
        }
    }
}
