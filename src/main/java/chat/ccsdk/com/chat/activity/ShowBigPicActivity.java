/*
 * Full-screen image viewer. launch passes a URL list and a start index; onCreate sets up the
 * window and the pager; each selected page then binds its PhotoView and loads its image from the
 * bitmap cache or by URL. Page views are found by tag, and binding is retried on later animation
 * frames until the page exists. The download button requests storage permission, after which
 * SaveImagePermissionCallback fetches the current image on the IO thread and saves it to a gallery
 * path. Drag, page-change, transition and dialog behaviour go to helper objects that are given
 * this activity.
 */
package chat.ccsdk.com.chat.activity;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.utils.BitmapUtils;
import chat.ccsdk.com.chat.utils.FileUtils2;
import chat.ccsdk.com.chat.utils.ImageLoader;
import chat.ccsdk.com.chat.utils.net.NetActivity;
import chat.ccsdk.com.chat.utils.permission.PermissionHelper;
import chat.ccsdk.com.chat.view.PhotoViewContainer;
import chat.ccsdk.com.chat.view.dialog.ActionDialog;
import chat.ccsdk.com.chat.view.photo.PhotoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ShowBigPicActivity extends NetActivity implements View.OnClickListener {
    private PagerAdapter pagerAdapter;
    protected ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Only one action dialog exists at a time: showActionDialog closes the previous one before
     * creating another.
     */
    ActionDialog dialog;
    LinearLayout downloadButton;
    /**
     * Index of the page opened first; onClick saves the URL at this index.
     */
    int currentIndex;
    /**
     * PhotoView of the bound page. It stays null until bindPhotoView finds the page, and loadImage
     * needs it set.
     */
    private PhotoView photoView;
    /**
     * Replaced by the intent's URL list in initFromIntent. Its indexes match pager positions, as
     * onPageSelected shows.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    PhotoViewContainer photoContainer;
    private PermissionHelper permissionHelper;
    boolean loadingEnabled = false;
    /**
     * Reset to false before each display attempt in loadImage.
     */
    boolean loadingFailed = false;
    ViewPager viewPager;

    private void initFromIntent() {
        if (getIntent() != null) {
            // These keys must match the ones launch writes. The index defaults to 0 when it is
            // missing.
            this.imageUrls = getIntent().getStringArrayListExtra("intent_imgs");
            this.currentIndex = getIntent().getIntExtra("intent_img_index", 0);
        }
        // Views are built after the extras are read, so setCurrentItem can use the index.
        initViews();
        setEnterSharedElementCallback(new ShowBigPicTransitionCallback(this));
    }

    private void initViews() {
        this.permissionHelper = new PermissionHelper(this);
        this.downloadButton = findViewById(R.id.ll_down);
        this.downloadButton.setOnClickListener(this);
        this.viewPager = findViewById(R.id.viewPager);
        this.pagerAdapter = new ShowBigPicPagerAdapter(this);
        // The adapter must be set before setCurrentItem, or the pager has no pages to move to.
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.currentIndex);
        this.viewPager.addOnPageChangeListener(new ShowBigPicPageChangeListener(this));
        this.photoContainer = findViewById(R.id.photo_container);
        this.photoContainer.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        this.photoContainer.setOnDragChangeListener(new ShowBigPicPageListener(this));
    }

    private void setupWindow() {
        // The feature must be requested before setContentView, which is why onCreate calls this
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // bindPhotoView registers this activity on each bound PhotoView, which is how image taps
        // arrive here.
        if (id == R.id.pv_image) {
            finishActivity();
        } else if (id == R.id.ll_down) {
            saveImage(this.imageUrls.get(this.currentIndex), this.downloadButton);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupWindow();
        setContentView(R.layout.activity_photo);
        initFromIntent();
    }

    public void showActionDialog() {
        if (this.dialog != null) {
            this.dialog.superDismiss();
        }
        this.dialog = new ActionDialog(this, new ShowBigPicDialogCallback(this));
        this.dialog.show();
    }

    @Override
    public void onCleanup() {
    }

    private void loadImage(String url) {
        // An image loads only when the view shows nothing yet, so revisiting a page reuses its
        // drawable.
        if (this.photoView.getDrawable() == null) {
            if (TextUtils.isEmpty(url)) {
                // A gray background marks a missing URL.
                this.photoView.setBackgroundColor(Color.GRAY);
                return;
            }
            this.loadingFailed = false;
            displayImage(this.photoView, url);
        }
    }

    final void onPageSelected(int i) {
        // Binding comes first because loadImage draws into the PhotoView that binding sets.
        bindPhotoView(i);
        loadImage(this.imageUrls.get(i));
    }

    protected void bindPhotoView(int position) {
        // Each page is looked up by a tag equal to its position.
        View findViewWithTag = this.viewPager.findViewWithTag(position);
        if (findViewWithTag != null) {
            this.photoView = findViewWithTag.findViewById(R.id.pv_image);
            this.photoView.setOnClickListener(this);
            return;
        }
        // page not laid out yet, retry on the next animation frame
        ViewCompat.postOnAnimation(this.viewPager, new ShowPageRunnable(this, position));
    }

    public static void launch(Activity activity, ArrayList<String> imageUrls, int index, View view) {
        Intent intent = new Intent(activity, ShowBigPicActivity.class);
        intent.putStringArrayListExtra("intent_imgs", imageUrls);
        intent.putExtra("intent_img_index", index);
        // A shared-element transition is used only when the source view is visible. Otherwise a
        // plain scene transition is used.
        ActivityOptionsCompat makeSceneTransitionAnimation = (view == null || view.getVisibility() != View.VISIBLE) ? ActivityOptionsCompat.makeSceneTransitionAnimation(activity) : ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "transition_view");
        // The name "transition_view" matches the one SharedElementTransitionListener maps.
        activity.startActivity(intent, makeSceneTransitionAnimation.toBundle());
    }

    private void saveImage(String url, LinearLayout linearLayout) {
        // Both read and write storage permissions are requested. The callback carries the URL and
        // the button it hides after saving.
        this.permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new SaveImagePermissionCallback(this, url, linearLayout));
    }

    public void displayImage(PhotoView photoView, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Bytes cached under the URL are drawn directly; otherwise ImageLoader fetches by URL.
            // An empty URL draws nothing.
            if (BitmapUtils.getCache().get(url) != null) {
                ImageLoader.loadBytes((byte[]) BitmapUtils.getCache().get(url), photoView);
            } else {
                ImageLoader.loadImage(url, photoView, null);
            }
        }
    }

    final File fetchImageFile(String url, String savePath) {
        File file = null;
        // Empty strings and strings not starting with http are treated as local paths and copied
        // to savePath. The result is null if the copy fails.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            if (FileUtils2.copyFile(url, savePath)) {
                file = new File(savePath);
            }
            return file;
        }
        try {
            // Any URL starting with http, https included, is downloaded. An IOException yields
            // null, which SaveImageCallback reports as a failed save.
            return FileUtils2.downloadFile(url, savePath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
