/*
 * A base activity that supplies its own LifecycleRegistry and adds ReportFragment, which drives
 * that registry from the activity's callbacks. The registry is built on first request so it exists
 * before onCreate runs.
 */
package chat.ccsdk.com.cc.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

/**
 * 自行管理LifecycleRegistry的基础Activity
 */
public class SupportActivity extends AppCompatActivity implements LifecycleOwner {
  /**
   * Created lazily in getLifecycle rather than in the constructor or a field initializer.
   */
  private LifecycleRegistry mLifecycleRegistry;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Adds the fragment that reports lifecycle events to getLifecycle(); without it the registry
    // would not advance past its initial state.
    ReportFragment.injectIfNeededIn(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Moves the registry to CREATED before saving state, so observers stop receiving events after
    // instance state is saved.
    getLifecycle().markState(Lifecycle.State.CREATED);
    super.onSaveInstanceState(outState);
  }

  @Override
  public LifecycleRegistry getLifecycle() {
    // Created on first use: the androidx activity's constructor already asks for it.
    if (mLifecycleRegistry == null) {
      mLifecycleRegistry = new LifecycleRegistry(this);
    }
    return mLifecycleRegistry;
  }
}
