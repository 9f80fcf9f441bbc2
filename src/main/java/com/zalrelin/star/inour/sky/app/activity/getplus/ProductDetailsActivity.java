/*
 * Shows one product passed in the launching intent and drives its buy, download, pause/resume and
 * apply flow. onInit reads the product, registers with EventBus and billing, builds both confirm
 * dialogs, wires the buttons, reattaches to any running download task that has the product's id,
 * and 500 ms later checks ownership to reveal the download button. initData then fills the texts,
 * dialogs and image banner; it uses the views and dialogs that onInit creates. The button's state
 * value (0, 1 or 2) selects what performButtonAction does, and a product status of 2 routes the
 * button to the apply dialog. Applying extracts the product zip, records the applied flags in the
 * database and restarts the app from the splash screen.
 */
package com.zalrelin.star.inour.sky.app.activity.getplus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Process;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.dialog.TwoButtonDialog;
import app.download.task.DownloadTask;
import app.device.settings.PrefsStore;
import app.device.settings.StorageUtil;
import app.device.settings.FirebaseHelper;
import app.device.settings.NetworkUtils;
import app.analytics.events.EventReporter;
import app.model.ProductSelection;

import com.common.statistics.utils.action.Action0;
import com.common.statistics.utils.action.Action2;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.activity.splash.SplashActivity;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.ProductBeanDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadMessage;
import com.zalrelin.star.inour.sky.app.services.download.beans.DownloadStatus;
import com.zalrelin.star.inour.sky.app.services.download.utils.DownloadUtils;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;
import com.zalrelin.star.inour.sky.app.views.DownloadProgressButton;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailsActivity extends BaseActivity {
 
    /**
     * Both dialogs are built in onInit: applyDialog confirms extraction, and mobileNetworkDialog
     * asks before downloading when the network type is 2.
     */
    public TwoButtonDialog mobileNetworkDialog, applyDialog;
    public View purchaseView;
    public BillingUtils billingUtils = new BillingUtils();
    public TextView priceView, sizeView, titleView, detailsView, introView;
    public DownloadProgressButton downloadButton;
    public DownloadTask downloadTask;
    /**
     * Maps a task id to the listener this activity attached to that task, so the old listener can
     * be removed before progressCallback is added again.
     */
    public Map<String, Action2<Long, Long>> progressListeners = new HashMap<>();
    public ProductBean product;
    public String sizeText;
    /**
     * Read from the intent; the values 3 and 4 switch the analytics events to the "notification"
     * category.
     */
    public int keyCommand;
    /**
     * Maps the number of comma-separated URLs in each "stars" product to that product; a later row
     * with the same count overwrites the earlier one.
     */
    public Map<Integer,ProductBean> productsByUrlCount=new HashMap<>();
 
    public Banner<String, ProductDetailsBannerAdapter> banner;
    public CircleIndicator indicator;
    public ProductDetailsBannerAdapter detailsBannerAdapter;
    /**
     * A single shared instance, so the same object can be stored in progressListeners and matched
     * when it is removed.
     */
    public Action2<Long, Long> progressCallback = (downloadedBytes, totalBytes) -> {
        onProgress(downloadedBytes, totalBytes);
    };
    private void onProgress(Long downloadedBytes, Long totalBytes) {
        if (!isDestroyed()) {
            // Integer percentage truncated from a float ratio, for example 2,000,000 of 3,000,000
            // bytes gives 66.
            int progress = (int) (downloadedBytes * 100f / totalBytes);
            downloadButton.setState(1);
            downloadButton.setProgressText("", progress);

        }
    }
private void restartApp() {
    // Restart the app
    Intent intent = new Intent(this, SplashActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    // Kill current process, so everything is reloaded
    Process.killProcess(Process.myPid());
}
 
    /**
     * Billing receives this as an action; when it runs it re-checks ownership and, if the product
     * is owned, swaps the purchase view for the download button, then either shows APPLIED or
     * starts performButtonAction at once.
     */
    public Action0 purchaseCallback = new Action0() {
        private void onPurchaseChecked(Boolean hasPurchased) {
            try {
                if (hasPurchased) {
                    purchaseView.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    if (product.getHasApplied()) {
                        downloadButton.setAlpha(0.5F);
                        downloadButton.setEnabled(false);
                        downloadButton.setCurrentText("APPLIED");

                    } else {
                        performButtonAction();
                    }
                }
            } catch (Exception e) {
                // Failures are only printed, and the views stay as they were.
                e.printStackTrace();
            }
        }

        @Override
        public void call() {
            billingUtils.checkPurchase(ProductDetailsActivity.this, product, item -> onPurchaseChecked(item));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.t;
    }

    @Override
    public void initData() {
 
 
        // The dialog setup and initBanner below run even when product is null.
        if (product != null) {
            titleView.setText(product.getTitle());
            detailsView.setText(product.getDetails());
            introView.setText(Html.fromHtml(product.getIntroduction()));
            // sizeText is reused as the message of the mobile-network dialog.
            sizeText =  "SIZE "+product.getSize();
            sizeView.setText(sizeText);
            App.getInstance();
             // Premium plans show the pro price, matching the id that the purchase click charges.
             if (App.isPremiumPlan()) {
                priceView.setText(String.format("%s ONE TIME PURCHASE", product.getProPrice()));
            } else {
                priceView.setText(String.format("%s ONE TIME PURCHASE", product.getPrice()));
            }
            // For "stars" products, loads every "stars" row to build productsByUrlCount; for
            // example, URLs "a,b,c" give key 3.
            if(product.getProductType().equals("stars")) {
                QueryBuilder<ProductBean> queryBuilder = SQLiteManager.getInstance().getProductDao().queryBuilder();
                queryBuilder.where(ProductBeanDao.Properties.ProductType.eq("stars"));
                List<ProductBean> list = queryBuilder.list();
                for (ProductBean bean : list) {
                    productsByUrlCount.put(bean.getProductUrl().split(",").length, bean);
                }
            }
        }
        applyDialog.setTitleText(getResources().getString(R.string.c));
        applyDialog.setMessageText(getResources().getString(R.string.B));
        mobileNetworkDialog.setTitleText(getResources().getString(R.string.E));
        mobileNetworkDialog.setMessageText(sizeText);
        mobileNetworkDialog.setTitleTextSize(16);
        mobileNetworkDialog.setMessageTextSize(24);
        mobileNetworkDialog.setTitleTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mobileNetworkDialog.setMessageTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
         
        initBanner();
        if(product !=null){
            List<String> poster = new ArrayList<>();
            // Each comma-separated detail picture URL becomes one banner page; an empty value
            // leaves the banner with no pages.
            if (!TextUtils.isEmpty(product.getPicDetailsUrl()))
                Collections.addAll(poster, product.getPicDetailsUrl().split(","));
          
            detailsBannerAdapter.setDatas(poster);
            detailsBannerAdapter.notifyDataSetChanged();
        }
        
    }

    @Override
    public void onInit() {
        // Callers must pass the product under "data"; the non-notification event below reads its
        // first comma-separated product id.
        product = ((ProductBean) getIntent().getSerializableExtra("data"));
        keyCommand = getIntent().getIntExtra("KEY_COMMAND", 0);
        if (keyCommand == 3 || keyCommand == 4) {
            EventReporter.reportEventWithTwoPairs("notification", "product_detail", "purchase", "interaction", "display");
        } else {
            EventReporter.reportEventWithTwoPairs("normal_page", "get_plus_details", product.getProductId().split(",")[0], "interaction", "display");
        }
        EventBus.getDefault().register(this);
        // The first action is empty, and the second is purchaseCallback.
        billingUtils.initBilling("product_detail", "a1", ProductDetailsActivity.this, () -> {
        }, purchaseCallback);
        // The screen metrics are used below to size the banner as a square.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        downloadButton = findViewById(R.id.F);
        titleView = findViewById(R.id.M3);
        detailsView = findViewById(R.id.n3);
        introView = findViewById(R.id.s3);
        sizeView = findViewById(R.id.F3);
        findViewById(R.id.D);
        purchaseView = findViewById(R.id.e0);
        priceView = findViewById(R.id.J3);
        banner = findViewById(R.id.p);
        indicator = findViewById(R.id.q);
        // One builder makes applyDialog; a fresh builder then makes mobileNetworkDialog so the
        // confirm actions stay separate.
        TwoButtonDialog.Builder builder = new TwoButtonDialog.Builder(ProductDetailsActivity.this);
        builder.setConfirmAction(new Action0() {
            @Override
            public void call() {
                if (product != null) {
                    // The last applied id is stored before extraction, so it is recorded even if
                    // extraction fails.
                    PrefsStore.getInstance().putLong("key_last_applied", product.getId());
                    File file = StorageUtil.getZipFile(product);
                    if (file.exists()) {
                        try {
                            ZipFile zipFile = new ZipFile(file);
                            zipFile.extractAll(StorageUtil.getStellariumDir());
                            product.setHasApplied(true);
                            downloadButton.setAlpha(0.5F);
                            downloadButton.setEnabled(false);

                            // Products sharing the same search value form a group: only this one
                            // is marked applied, the rest are cleared, and all are written in one
                            // transaction. Without a search value, only this row is saved.
                            if (!TextUtils.isEmpty(product.getSearch())) {
                                QueryBuilder<ProductBean> queryBuilder = SQLiteManager.getInstance().getProductDao().queryBuilder();
                                queryBuilder.where(ProductBeanDao.Properties.Search.eq(product.getSearch()));
                                List<ProductBean> list = queryBuilder.list();
                                for (ProductBean bean : list) {
                                    if (bean.getId().equals(product.getId())) {
                                        bean.setHasApplied(true);
                                    } else {
                                        bean.setHasApplied(false);
                                    }
                                }
                                SQLiteManager.getInstance().getProductDao().insertOrReplaceInTx(list);
                            } else {
                                 SQLiteManager.getInstance().getProductDao().insertOrReplace(product);
                            }

                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }
                    // The restart runs whether or not the zip existed or extraction succeeded.
                    restartAfterApply();
                }

            }
        });
        applyDialog = builder.build();
        builder = new TwoButtonDialog.Builder(ProductDetailsActivity.this);
        builder.setConfirmAction(new Action0() {
            @Override
            public void call() {
                EventReporter.reportEventWithTwoPairs("normal_page", "get_plus_details", "mobile_network", "interaction", "click");
                performButtonAction();
            }


        });
        mobileNetworkDialog = builder.build();
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Square banner whose height equals the screen width, for example 1080 gives 1080×1080 px.
        int width = metrics.widthPixels;  // 获取屏幕宽度
        int height = width;       // 高度等于宽度，创建正方形

        layoutParams.width = width;
        layoutParams.height = height;
        banner.setLayoutParams(layoutParams);
        findViewById(R.id.Q2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network type 0 stops with a toast. Type 2 asks for confirmation unless the
                // product already has status 2. Any other type goes straight to
                // performButtonAction.
                if (NetworkUtils.getNetworkType(getApplicationContext()) == 0) {
                    Toast.makeText(ProductDetailsActivity.this, "Network anomaly!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (NetworkUtils.getNetworkType(getApplicationContext()) == 2 && product.getStatus() != 2) {
                    EventReporter.reportEventWithTwoPairs("normal_page", "get_plus_details", "mobile_network", "interaction", "display");
                    mobileNetworkDialog.show();
                } else {
                    performButtonAction();
                }
            }
        });


        purchaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If billing is not ready, it is started again and the user is asked to retry; no
                // purchase is attempted on this tap.
                if (!billingUtils.billingInitialized) {
                    billingUtils.initBilling("product_detail", "a1", ProductDetailsActivity.this, () -> {
                    }, purchaseCallback);
                    showToast("Billing System is busy, Please wait a moment.");
                    return;
                }
                if (product != null) {
                    App.getInstance();
                    // The premium plan buys the pro product id and others buy the regular id,
                    // mirroring the price shown in initData.
                    if (App.isPremiumPlan()) {
                        billingUtils.purchase(ProductDetailsActivity.this, product.getProProductId());
                    } else {
                        billingUtils.purchase(ProductDetailsActivity.this, product.getProductId());
                    }
                    FirebaseHelper.logEvent(ProductDetailsActivity.this, "hightuser_event");
                }
                if (keyCommand == 3 || keyCommand == 4) {
                    EventReporter.reportEventWithTwoPairs("notification", "product_detail", "purchase", "interaction", "click");
                } else {
                    EventReporter.reportEventWithTwoPairs("normal_page", "get_plus_details", "purchase", "interaction", "display");
                }
            }
        });
        // Finds a running task whose id equals the product id; if several match, the last one
        // wins.
        List<DownloadTask> allTasks = DownloadUtils.getInstance().getTaskList();
        for (DownloadTask task : allTasks) {
            if (task.getTaskId().equals(String.valueOf(product.getId()))) {
                downloadTask = task;
            }
        }

        // Reattaches by replacing any listener stored for this id, then restores the button from
        // the task's status.
        if (downloadTask != null) {
            Action2<Long, Long> callback = progressListeners.get(downloadTask.getTaskId());
            if (callback != null) {
                downloadTask.removeProgressListener(callback);
                progressListeners.remove(downloadTask.getTaskId());
            }
            downloadTask.addProgressListener(progressCallback);
            progressListeners.put(downloadTask.getTaskId(), progressCallback);

            if (downloadTask.getStatus() == DownloadStatus.pause) {
                downloadButton.setCurrentText("CONTINUE");
                downloadButton.setState(2);
            } else if (downloadTask.getStatus() == DownloadStatus.downloading) {
                // Same percentage formula as onProgress.
                int progress = (int) (downloadTask.getDownloadedBytes() * 100f / downloadTask.getTotalBytes());
                downloadButton.setState(1);
                downloadButton.setProgressText("", progress);
            }
        } else {
            // With no task, status 2 offers APPLY, or shows a disabled APPLIED button if the
            // product was already applied; otherwise it offers DOWNLOAD.
            if (product.getStatus() == 2) {
                downloadButton.setCurrentText("APPLY");
                downloadButton.setState(0);
                if (product.getHasApplied()) {
                    downloadButton.setAlpha(0.5F);
                    downloadButton.setEnabled(false);
                    downloadButton.setCurrentText("APPLIED");
                }
            } else {
                downloadButton.setCurrentText("DOWNLOAD");
                downloadButton.setState(0);
            }

        }

        // After 500 ms the purchase state is checked, and the purchase view stays visible unless
        // one of the conditions below holds.
        App.postDelayed(new Runnable() {
            private void onPurchaseChecked(Boolean hasPurchased) {
                try {
                    File file = StorageUtil.getZipFile(product);
                    // Download is allowed when the product is owned, the zip exists, the product
                    // id is empty, or the plan is premium and the pro id is empty; for example, a
                    // premium user with an empty pro id skips buying.
                    if (product != null && (hasPurchased || file.exists() || TextUtils.isEmpty(product.getProductId()) || (App.isPremiumPlan() && TextUtils.isEmpty(product.getProProductId())))) {
                        purchaseView.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.VISIBLE);
                        if (product.getHasApplied()) {
                            downloadButton.setAlpha(0.5F);
                            downloadButton.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void run() {
                // Skips the check if the activity was destroyed during the delay.
                if (isDestroyed()) return;
                billingUtils.checkPurchase(ProductDetailsActivity.this, product, item -> onPurchaseChecked(item));
            }
        }, 500L);
    }

    @Override
    public void onBackPressed() {
        // Returns the possibly updated product to the caller under "data" with
        // RESULT_PRODUCT_UPDATED.
        Intent intent = new Intent();
        intent.putExtra("data", product);
        setResult(GetPlusActivity.RESULT_PRODUCT_UPDATED, intent);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Billing is released before the base class tears down.
        billingUtils.release(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductSelection productSelection) {

        if (!productSelection.isSelected()) {
            downloadButton.setState(2);
            downloadButton.setCurrentText("CONTINUE");
            return;
        }
        if (productSelection.getProduct().getId().equals(product.getId())) {
            product = productSelection.getProduct();
            if (productSelection.getProduct().getStatus() == 2) {
                downloadButton.setState(0);
                downloadButton.setCurrentText("APPLY");
            } else {
                downloadButton.setCurrentText("DOWNLOAD");
            }
   
            int index = product.getProductUrl().split(",").length;
            // For "stars", if any other stars product has fewer URLs than this one, this product's
            // status is set to 2, and the stars rows are then saved in one transaction.
            if(product.getProductType().equals("stars")){
                QueryBuilder<ProductBean> queryBuilder = SQLiteManager.getInstance().getProductDao().queryBuilder();
                queryBuilder.where(ProductBeanDao.Properties.ProductType.eq("stars"));
                List<ProductBean> list = queryBuilder.list();
                for (ProductBean bean : list) {
                    if(!bean.getId().equals(product.getId())){
                        if(bean.getProductUrl().split(",").length<product.getProductUrl().split(",").length){
                            product.setStatus(2);
                        }
                    }
                }
                SQLiteManager.getInstance().getProductDao().insertOrReplaceInTx(list);
            }

        }
    }

    // Button states: 0 idle, 1 downloading, 2 paused
    public final void performButtonAction() {
        // Idle or paused either opens the apply dialog (status 2) or starts a new task; while
        // downloading, a tap pauses instead.
        if (downloadButton.getState() == 0||downloadButton.getState() == 2) {
          if(product.getStatus()==2){
              EventReporter.reportEventWithTwoPairs("normal_page", "get_plus_details", "apply", "interaction", "click");
              applyDialog.show();
              return;
          }
                if (keyCommand == 3 || keyCommand == 4) {
                    EventReporter.reportEventWithTwoPairs("notification", "product_detail", "download", "interaction", "click");
                } else {
                    EventReporter.reportEventWithTwoPairs("normal_page", "get_plus_details", "download", "interaction", "click");
                }
                // Switches to state 1 immediately, so the next tap takes the pause branch.
                downloadButton.setState(1);
                downloadButton.setProgressText("", downloadButton.getProgress());
                List<DownloadMessage> messages = new ArrayList<>();
                String groupUrl = product.getProductUrl();
                // One DownloadMessage per URL, with ids "product0", "product1" and so on.
                String[] split = groupUrl.split(",");
                for (int i = 0; i < split.length; i++) {
                    File download;
                    // For "stars", URL i is saved to the zip of the stars product with i+1 URLs;
                    // for example, with three URLs, URL 0 targets the 1-URL product and URL 2 the
                    // 3-URL product. Other types send every URL to this product's own zip.
                    if(product.getProductType().equals("stars")){
                        download= StorageUtil.getZipFile(productsByUrlCount.get(i+1));
                    }else {
                        download= StorageUtil.getZipFile(product);
                    }
                    messages.add(new DownloadMessage("product" + i, split[i], download.getAbsolutePath()));
                }
                // The task id is the product id, which is the key onInit uses to reattach;
                // resuming from pause also builds a new task here.
                DownloadTask downloadTask = new DownloadTask(String.valueOf(product.getId()), messages, product);
                DownloadUtils.getInstance().addTask(downloadTask);
                this.downloadTask = downloadTask;
                this.downloadTask.addProgressListener(progressCallback);
                progressListeners.put(downloadTask.getTaskId(), progressCallback);
        } else if (downloadButton.getState() == 1) {
            downloadButton.setState(2);
            downloadButton.setCurrentText("CONTINUE");
            downloadTask.pauseAll();
        }
    }
    /**
     * Creates the adapter empty; initData supplies the picture URLs afterwards, so this must run
     * first.
     */
    public final void initBanner() {
        //设置banner样式
        ProductDetailsBannerAdapter productBannerAdapter = new ProductDetailsBannerAdapter(this, new ArrayList<>());
        detailsBannerAdapter=productBannerAdapter ;
        banner.setAdapter(productBannerAdapter);
        banner.addBannerLifecycleObserver(this);//添加生命周期观察者
        banner.setIndicator(indicator, false);//可传入任意View
        // Pages advance every 3000 ms.
        banner.setLoopTime(3000);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        float distance = 10;
        float indicatorSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, distance, getResources().getDisplayMetrics());
        banner.setIndicatorNormalColor(Color.parseColor("#30FFFFFF"));
        banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
        // Indicator dots are 8 dp, converted to pixels for the current density.
        int indicatorSizeInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        banner.setIndicatorWidth(indicatorSizeInPixels, indicatorSizeInPixels); // Set width for normal and selected states
        banner.setIndicatorHeight(indicatorSizeInPixels); // Set height for all states


        banner.start();
    }
    /**
     * Releases billing, then restarts the app through SplashActivity after 500 ms.
     */
    public void  restartAfterApply(){
        billingUtils.release(this);
        App.postDelayed(() -> {
            restartApp();
        }, 500);

    }
    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

}
