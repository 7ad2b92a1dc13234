package chat.ccsdk.com.chat.api;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import chat.ccsdk.com.chat.base.WalletThread;
import chat.ccsdk.com.chat.bean.Session;
import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ValriRixApi {
    private static final String TAG = ValriRixApi.class.getSimpleName();
    private static Method getInstance;
    private static Method queueEvent;
    private static boolean runOnGLThreadInit;
    public interface CallBack {
        void onResult(boolean success, String errMsg);
    }
    public interface YsCreateSessionListener {
        void reponse(Imcore.AppCreateSessionResponse createSessionResponse);

    }
    public interface UnreadMessageCountObserver {
        void onCountChanged(int unReadCount);
    }

    public interface SessionUnreadCountObserver {
        void onCountChanged(List<Imcore.AppSession> sessions);
    }

    public interface BackToAppObserver {
        void onBack();
    }

    public interface ServerFailObserver {
        void onNotify();
    }


    public static void imInit(final Context context, @NonNull final String appId, @NonNull final String appSecret,
                              @NonNull final String serverAddr, final boolean enableTLS, @NonNull final String cdnHost,
                              @NonNull final String appName, @NonNull final String chatCorePath,
                              @NonNull final Imcore.AppLanguage language,
                              @NonNull final String coreLevelString,
                              @NonNull final CallBack callBack) {
        WalletThread.init();

        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().init(context, appId, appSecret, serverAddr, enableTLS, cdnHost, appName, chatCorePath,
                        language, coreLevelString, new CallBack() {
                            @Override
                            public void onResult(final boolean success, final String errMsg) {
                                runCallback(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onResult(success, errMsg);
                                    }
                                });
                            }
                        });
            }
        });
    }
    public static void updateServerAddr(@NonNull final String serverAddr, final boolean enableTLS, @NonNull final String cdnHost,
                                        @NonNull final CallBack callBack) {
        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().updateServerAddress(serverAddr, enableTLS, cdnHost, new CallBack() {
                    @Override
                    public void onResult(final boolean success, final String errMsg) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(success, errMsg);
                            }
                        });
                    }
                });
            }
        });
    }


    public static void changeLanguage(@NonNull final Imcore.AppLanguage language, @NonNull final CallBack callBack) {
        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().changeLanguage(language, new CallBack() {
                    @Override
                    public void onResult(final boolean success, final String errMsg) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(success, errMsg);
                            }
                        });
                    }
                });
            }
        });
    }


    public static void login(@NonNull final String userId, @NonNull final String userName,
                             @NonNull final String authToken, @NonNull final CallBack callBack) {
        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().login2(userId, userName, authToken, new CallBack() {
                    @Override
                    public void onResult(final boolean success, final String errMsg) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(success, errMsg);
                            }
                        });
                    }
                });
            }
        });
    }

    public static void logout(@NonNull final CallBack callBack) {
        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().logout(new CallBack() {
                    @Override
                    public void onResult(final boolean success, final String errMsg) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(success, errMsg);
                            }
                        });
                    }
                });
            }
        });
    }


    public static void createSession(@NonNull final String peerUserId, @NonNull final String peerUserName,
                                     final String toUserId, @NonNull final CallBack callBack) {
        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().startYsChat2(peerUserId, peerUserName, toUserId, new CallBack() {
                    @Override
                    public void onResult(boolean success, final String errMsg) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(success, errMsg);
                            }
                        });
                    }
                });
            }
        });
    }

    public static MutableLiveData<Boolean> closeSession(Imcore.Session session) {
        MutableLiveData closeSessionMutableLive = new MutableLiveData<>();
        SessionManager.getInstance().closeSession2(session, new CallBack() {
            @Override
            public void onResult(boolean success, String errMsg) {
                if (success) {
                    closeSessionMutableLive.setValue(true);
                }
            }
        });
        return closeSessionMutableLive;
    }


    public static void showSessionList(@NonNull final CallBack callBack) {
        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().showSessionList(new CallBack() {
                    @Override
                    public void onResult(final boolean success, final String errMsg) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(success, errMsg);
                            }
                        });
                    }
                });
            }
        });
    }



    public static void addUnreadMessageCountObserver(@Nullable final UnreadMessageCountObserver observer,
                                                     @NonNull final CallBack callBack) {
        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().addUnreadObserver(observer == null ? null : new UnreadMessageCountObserver() {
                    @Override
                    public void onCountChanged(final int unReadCount) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                observer.onCountChanged(unReadCount);
                            }
                        });
                    }
                }, new CallBack() {
                    @Override
                    public void onResult(final boolean success, final String errMsg) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(success, errMsg);
                            }
                        });
                    }
                });
            }
        });
    }

    public static void setUnreadCSMessageCountObserver(@Nullable final UnreadMessageCountObserver observer,
                                                       @NonNull final CallBack callBack) {
        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().setCsUnreadObserver(observer == null ? null : new UnreadMessageCountObserver() {
                    @Override
                    public void onCountChanged(final int unReadCount) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                observer.onCountChanged(unReadCount);
                            }
                        });
                    }
                }, new CallBack() {
                    @Override
                    public void onResult(final boolean success, final String errMsg) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(success, errMsg);
                            }
                        });
                    }
                });
            }
        });
    }


    public static void setUnreadMessageCountObserver(@Nullable final UnreadMessageCountObserver observer,
                                                     @NonNull final CallBack callBack) {
        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().setUnreadObserver(observer == null ? null : new UnreadMessageCountObserver() {
                    @Override
                    public void onCountChanged(final int unReadCount) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                observer.onCountChanged(unReadCount);
                            }
                        });
                    }
                }, new CallBack() {
                    @Override
                    public void onResult(final boolean success, final String errMsg) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(success, errMsg);
                            }
                        });
                    }
                });
            }
        });
    }


    public static Session createSession() {
        return SessionManager.getInstance().getSession();
    }

    public static void getSessionList(SessionManager.SessionListListener sessionListListener, LifecycleOwner lifecycleOwner) {
        SessionManager.getInstance();
        SessionManager.fetchSessionList(sessionListListener, lifecycleOwner);
    }

    public static void setBackToAppObserver(@Nullable final BackToAppObserver observer,
                                            @NonNull final CallBack callBack) {
        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().setBackToAppObserver(observer == null ? null : new BackToAppObserver() {
                    @Override
                    public void onBack() {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                observer.onBack();
                            }
                        });
                    }
                }, new CallBack() {
                    @Override
                    public void onResult(final boolean success, final String errMsg) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(success, errMsg);
                            }
                        });
                    }
                });
            }
        });
    }

    public static void setServerFailObserver(@Nullable final ServerFailObserver observer,
                                             @NonNull final CallBack callBack) {
        WalletThread.post(WalletThread.ID.UI, new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().setServerFailObserver(observer == null ? null : new ServerFailObserver() {
                    @Override
                    public void onNotify() {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                observer.onNotify();
                            }
                        });
                    }
                }, new CallBack() {
                    @Override
                    public void onResult(final boolean success, final String errMsg) {
                        runCallback(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(success, errMsg);
                            }
                        });
                    }
                });
            }
        });
    }


    public static void appCreatesession(String appUserId, String appUserName,
                                        String appTeamId, String teamName, boolean isForce, boolean isAvatar, ValriRixApi.YsCreateSessionListener ysCreateSessionListener) {
        SessionManager.getInstance().createSession(appUserId,appUserName,appTeamId,teamName,isForce,isAvatar,ysCreateSessionListener);
    }


    // Runs the callback on the Cocos2dx GL thread when that class is present, otherwise inline
    private static void runCallback(Runnable runnable) {
        synchronized (ValriRixApi.class) {
            if (!runOnGLThreadInit) {
                try {
                    Class clz = Class.forName("org.cocos2dx.lib.Cocos2dxGLSurfaceView");
                    getInstance = clz.getMethod("getInstance");
                    queueEvent = clz.getMethod("queueEvent", Runnable.class);
                } catch (ClassNotFoundException e) {
                    Log.i(TAG, "Failed to get queueEvent!, err = " + e.getMessage());
                } catch (NoSuchMethodException e) {
                    Log.i(TAG, "Failed to get queueEvent!, err = " + e.getMessage());
                }
                runOnGLThreadInit = true;
            }
        }

        if (getInstance != null && queueEvent != null) {
            try {
                Object obj = getInstance.invoke(null);
                queueEvent.invoke(obj, runnable);
            } catch (IllegalAccessException e) {
                Log.i(TAG, "Failed to invoke queueEvent!, err = " + e.getMessage());
                runnable.run();
            } catch (InvocationTargetException e) {
                Log.i(TAG, "Failed to invoke queueEvent!, err = " + e.getMessage());
                runnable.run();
            }
        } else {
            runnable.run();
        }
    }

    public static void sendMessage(Imcore.AppMessage appMessage, SessionManager.SendMessageCallback sendMessageCallback) {
        SessionManager.getInstance().sendMessage(appMessage, sendMessageCallback);
    }


}
