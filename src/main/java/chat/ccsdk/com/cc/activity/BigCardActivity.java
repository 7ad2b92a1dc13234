/*
 * Shows a full-screen card built from two cached objects: a card looked up by the merchant id and
 * type id from the launch intent, and a template looked up by the template id. onCreate loads both
 * first and closes the screen if either is missing. Otherwise it binds the views and renders one
 * child view per content block of the template into a vertical container, in list order. The
 * background colour comes from the template's colour string, with a green resource as the
 * fallback. The back arrow and the album text both close the screen.
 */
package chat.ccsdk.com.cc.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import chat.Chat.ContentBigCard;
import chat.Chat.ContentBlock;
import chat.Chat.ContentTemplateResponse;
import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.activity.vm.BigCardVM;
import chat.ccsdk.com.cc.data.ChatCache;
import chat.ccsdk.com.cc.utils.StatusBarUtil;
import chat.ccsdk.com.cc.utils.Util;
import chat.ccsdk.com.cc.view.BigCardInfoView;
import chat.ccsdk.com.cc.view.BigCardQRCodeView;
import chat.ccsdk.com.cc.view.BigCardWarnView;
import chat.ccsdk.com.chat.utils.net.NetActivity;

import java.util.List;

/**
 * 大卡展示界面
 */
public class BigCardActivity extends NetActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView albumText;
    private LinearLayout contentContainer;
    private ConstraintLayout rootLayout;
    LinearLayout loadingLayout;

    private BigCardVM viewModel;

    /**
     * Set by loadData. It stays null when the intent is absent or the cache returns nothing, and
     * onCreate uses that to finish early.
     */
    public ContentBigCard bigCard;
    public ContentTemplateResponse templateResponse;

    /**
     * Intent extra keys a caller must set. The type id is read as an int and defaults to 0 when
     * the extra is missing.
     */
    public static final String MERCHANT_ID_EXTRA = "payment_merchant_id";
    public static final String TYPE_ID_EXTRA = "payment_type_id";
    public static final String TEMPLATE_ID_EXTRA = "payment_template_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_card);
        StatusBarUtil.setTransparent(this);
        loadData();
        // Views are looked up and rendered only after both objects are known to be non-null,
        // because every block builder dereferences them.
        if (bigCard == null || templateResponse == null) {
            finishActivity();
        } else {
            bindViews();
            renderContent();
        }
    }

    @Override
    public void onCleanup() {

    }

    private void loadData() {
        if (getIntent() != null) {
            String merchantId = getIntent().getStringExtra(MERCHANT_ID_EXTRA);
            int typeId = getIntent().getIntExtra(TYPE_ID_EXTRA, 0);
            String templateId = getIntent().getStringExtra(TEMPLATE_ID_EXTRA);
            bigCard = ChatCache.getInstance().getBigCard(merchantId, typeId, true);
            templateResponse = ChatCache.getInstance().getTemplateResponse(templateId, true);
        }
        // The view model and its observers are set up even when the intent is null, so they exist
        // before any early finish.
        viewModel = ViewModelProviders.of(this).get(BigCardVM.class);
        viewModel.errorMessage.observe(this, new LoadingStateObserver(this));
        viewModel.loading.observe(this, new SaveImagePermissionObserver(this));
    }

    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        albumText = findViewById(R.id.tv_album);
        contentContainer = findViewById(R.id.ll_container);
        rootLayout = findViewById(R.id.constraint_layout);
        loadingLayout = findViewById(R.id.llLoading);
        backButton.setOnClickListener(this);
        albumText.setOnClickListener(this);
        attachSwipeBack();
    }

    @Override
    public void finishSelf() {
        finish();
        // When the close comes from a swipe gesture, the exit animation is replaced with (0, 0) so
        // no second transition plays after the swipe.
        if (swipeFinishing) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_album || id == R.id.iv_back) {
            finishActivity();
        }
    }

    private void renderContent() {
        rootLayout.setBackgroundColor(resolveBackgroundColor());
        List<ContentBlock> contentBlockList = templateResponse.getContentBlockList();

        // Clearing first keeps a repeated render from duplicating blocks.
        contentContainer.removeAllViews();
        for (int index = 0; index < contentBlockList.size(); index++) {
            ContentBlock contentBlock = contentBlockList.get(index);
            View contentView = createBlockView(contentBlock);
            contentContainer.addView(contentView);
            // Every block except the first gets a top margin of 16.7dp converted to pixels. With
            // three blocks, gaps appear only before the second and the third.
            if (index != 0) {
                Util.addMarginTop(contentView, (int)Util.dpToPx(this, 16.7f));
            }
        }
    }

    private View createBlockView(ContentBlock contentBlock) {
        // Content type 0 builds a QR code view, 1 an info view and 2 a warning view. Any other
        // value falls through to the QR code view.
        switch (contentBlock.getContentTypeValue()) {
            case 0:
                return createQrCodeView(contentBlock);
            case 1:
                return createInfoView(contentBlock);
            case 2:
                return createWarnView(contentBlock);
        }
        return createQrCodeView(contentBlock);
    }

    private BigCardQRCodeView createQrCodeView(ContentBlock contentBlock) {
        BigCardQRCodeView qrCodeView = new BigCardQRCodeView(this);
        qrCodeView.setActivity(this);
        qrCodeView.setPaymentTemplate(templateResponse);
        qrCodeView.setImageUrl(bigCard.getQrcodeUrl());
        qrCodeView.setContentBlock(contentBlock);
        return qrCodeView;
    }

    private BigCardWarnView createWarnView(ContentBlock contentBlock) {
        BigCardWarnView warnView = new BigCardWarnView(this);
        warnView.setContentBlock(contentBlock);
        warnView.setNotices(bigCard.getNoticesList());
        return warnView;
    }

    private BigCardInfoView createInfoView(ContentBlock contentBlock) {
        BigCardInfoView infoView = new BigCardInfoView(this);
        infoView.setContentBlock(contentBlock);
        // The template's icon is passed to the info view as raw bytes rather than as a URL string.
        infoView.setImageUrl(templateResponse.getContentIcon().toByteArray());
        infoView.setContents(bigCard.getCopyableContentsList());
        return infoView;
    }

    public int resolveBackgroundColor() {
        // A null or empty colour gives the green resource. A string Color.parseColor rejects, such
        // as "#12", throws IllegalArgumentException and also falls back to green.
        if (TextUtils.isEmpty(templateResponse.getColor())) {
            return getResources().getColor(R.color.colorCoinAssetGreen);
        }
        try {
            return Color.parseColor(templateResponse.getColor());
        } catch (IllegalArgumentException ex) {
            return getResources().getColor(R.color.colorCoinAssetGreen);
        }
    }
}
