/*
 * Holds the state of the service chat screen so it outlives the activity: the app session with its
 * key, title and team name, the history and loaded flags, the pending and current message beans,
 * and LiveData for loading and error updates.
 */
package chat.ccsdk.com.chat.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import chat.ccsdk.com.chat.bean.LocalAppMessageBean;
import chat.ccsdk.com.chat.manager.SessionManager;

import com.google.gson.Gson;

import imcore.Imcore;

public class YsServiceVM extends AndroidViewModel {
    public Imcore.AppSession appSession;
    public String sessionKey;
    public String sessionTitle;
    public String teamName;
    public boolean hasMoreHistory = true;
    public LocalAppMessageBean pendingMessage;
    public LocalAppMessageBean currentMessage;
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public boolean loaded = true;

    private Gson gson;

    public YsServiceVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Creates one Gson on the first call and reuses it afterwards.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    protected void onCleared() {
        // Once this view model is destroyed, the message listener on the SessionManager singleton
        // is cleared, so none stays registered after the screen's state is gone.
        super.onCleared();
        SessionManager.getInstance().clearMessageListener();
    }

    /**
     * Points both pendingMessage and currentMessage at the same bean.
     */
    public void setPendingMessage(LocalAppMessageBean msg) {
        pendingMessage = msg;
        currentMessage = msg;
    }
}
