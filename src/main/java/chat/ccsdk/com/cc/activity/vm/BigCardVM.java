/*
 * Holds only an error text and a loading flag as observable values for a big card screen, and
 * sends no requests of its own.
 */
package chat.ccsdk.com.cc.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class BigCardVM extends AndroidViewModel {

    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public BigCardVM(@NonNull Application application) {
        super(application);
    }


}
