/*
 * Keeps the local subscribe-log table in step with the billing library and with a remote
 * subscription repository. initBillingProcessor creates a BillingProcessor whose initialization
 * callback starts a worker thread. That thread records a subscription status, then chains
 * querySubscriptions, queryPurchases and syncSubscribeLogs, and finally posts release of the
 * processor to the UI thread. syncSubscribeLogs checks each stored log's purchasing id against the
 * returned lists, keeps active rows, deletes the rest, and uploads state changes for rows last
 * updated more than a day away. saveSubscribeLog upserts one log by uuid, and
 * syncSubscribeMessages pulls remote messages into the table at most once per day.
 */
package com.zalrelin.star.inour.sky.app.utils.billing;

import android.content.Context;
import android.text.TextUtils;

import app.device.settings.BeanMapper;
import app.device.settings.DebugLog;
import app.device.settings.PrefsStore;
import app.util.SubscriptionStore;
import app.repository.SubscriptionRepository;
import app.repository.impl.SubscriptionRepositoryImpl;

import app.strings.StringLookup;

import com.android.billingclient.api.Purchase;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.IBillingHandler;
import com.common.statistics.utils.action.Action1;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.beans.SubscribeMessage;
import com.zalrelin.star.inour.sky.app.greendao.SubscribeLog;
import com.zalrelin.star.inour.sky.app.greendao.SubscribeLogDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseStatus;

import org.greenrobot.greendao.query.QueryBuilder;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BackgroundBillingUtil {
    /**
     * Assigned by initBillingProcessor and read by the worker thread, which queries through it and
     * then releases it.
     */
    public BillingProcessor billingProcessor;

    /**
     * Starts the chain; the second list from the subscription query is handed on, and the purchase
     * query follows inside the callback.
     */
    public final void querySubscriptions(BillingProcessor billingProcessor) throws Exception {
        billingProcessor.querySubscribe(true, (list, list2) -> queryPurchases(billingProcessor, list, list2));
    }

    /**
     * Passes the subscription list together with both purchase lists; syncSubscribeLogs reads the
     * subscription list and the second purchase list.
     */
    private void queryPurchases(BillingProcessor billingProcessor, List list, List list2) {
        billingProcessor.queryPurchases(true, (list3, list4) -> syncSubscribeLogs(list2, list3, list4));
    }

    /**
     * Reconciles every stored log against the id lists, then writes, deletes and uploads in three
     * batches.
     */
    private void syncSubscribeLogs(List list, List list2, List list3) {
        boolean subscribed;
        List<SubscribeLog> subscribeLogs = SQLiteManager.getInstance().getSubscribeLogDao().queryBuilder().list();
        ArrayList<SubscribeMessage> arrayList = new ArrayList<>();
        ArrayList<SubscribeLog> arrayList2 = new ArrayList<>();
        ArrayList<SubscribeLog> arrayList3 = new ArrayList<>();
        for (SubscribeLog subscribeLog : subscribeLogs) {
            // A log without a purchasing id cannot be matched, so it is queued for deletion.
            if (TextUtils.isEmpty(subscribeLog.getPurchasingId())) {
                arrayList3.add(subscribeLog);
            } else {
                try {
                    // Type 2 logs are looked up in the second purchase list and all other types in
                    // the subscription list; any exception during the lookup counts as not
                    // subscribed.
                    if (subscribeLog.getType() == 2) {
                        subscribed = list3.contains(subscribeLog.getPurchasingId());
                    } else {
                        subscribed = list.contains(subscribeLog.getPurchasingId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscribed = false;
                }
                // Only a changed state is recorded. With 86,400,000 ms being 24 hours, a log last
                // updated 30 hours ago gets a message queued and its time reset. A log updated 2
                // hours ago changes locally but is not uploaded, and its time stays the same.
                if ((subscribed ? 1 : 0) != subscribeLog.getIsSubscribe()) {
                    subscribeLog.setIsSubscribe(subscribed ? 1 : 0);
                    if (Math.abs(subscribeLog.getUpdateTime() - System.currentTimeMillis()) > 86400000L) {
                        arrayList.add(new SubscribeMessage(subscribeLog.getUuid(), subscribeLog.getPurchasingId(), subscribeLog.getType(), subscribed ? 1 : 0));
                        subscribeLog.setUpdateTime(System.currentTimeMillis());
                    }
                }
                // Active rows are re-saved so their new flag and time persist; inactive rows,
                // including ones just flipped to 0, are deleted.
                if (subscribeLog.getIsSubscribe() == 1) {
                    arrayList2.add(subscribeLog);
                } else {
                    arrayList3.add(subscribeLog);
                }
            }
        }
        // Empty checks skip needless transactions and network calls.
        if (!arrayList2.isEmpty()) {
            SQLiteManager.getInstance().getSubscribeLogDao().insertOrReplaceInTx(arrayList2);
        }
        if (!arrayList3.isEmpty()) {
            SQLiteManager.getInstance().getSubscribeLogDao().deleteInTx(arrayList3);
        }
        if (!arrayList.isEmpty()) {
            // Uploads the batched changes; the observer ignores the response and any error.
            new SubscriptionRepositoryImpl().subscribe(arrayList).subscribe(new Observer<ResponseStatus>() {
                @Override // io.reactivex.rxjava3.core.Observer
                public void onComplete() {
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onError(@NonNull Throwable th) {
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onNext(@NonNull ResponseStatus responseStatus) {
                }
            });
        }
    }

    /**
     * Looks up existing rows by uuid. A new log is inserted and uploaded at once. An existing row
     * takes the purchasing id and flag and is saved again, but it is uploaded and takes the new
     * update time only when its stored time is more than 24 hours from now.
     */
    public static void saveSubscribeLog(BillingProcessor billingProcessor, SubscribeLog subscribeLog) {
        QueryBuilder<SubscribeLog> queryBuilder = SQLiteManager.getInstance().getSubscribeLogDao().queryBuilder();
        queryBuilder.where(SubscribeLogDao.Properties.Uuid.eq(subscribeLog.getUuid()));
        List<SubscribeLog> subscribeLogs = queryBuilder.list();
        SubscriptionRepository subscriptionRepository = new SubscriptionRepositoryImpl();
        if (subscribeLogs.isEmpty()) {
            SQLiteManager.getInstance().getSubscribeLogDao().insertOrReplace(subscribeLog);
            ArrayList<SubscribeMessage> arrayList = new ArrayList<>();
            arrayList.add(new SubscribeMessage(subscribeLog.getUuid(), subscribeLog.getPurchasingId(), subscribeLog.getType(), subscribeLog.getIsSubscribe()));
            subscriptionRepository.subscribe(arrayList).subscribe(new Observer<ResponseStatus>() {
                @Override // io.reactivex.rxjava3.core.Observer
                public void onComplete() {
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onError(@NonNull Throwable th) {
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onNext(@NonNull ResponseStatus responseStatus) {
                }
            });
            return;
        }
        // If several rows share the uuid, only the first returned one is updated.
        SubscribeLog subscribeLog2 = subscribeLogs.get(0);
        subscribeLog2.setPurchasingId(subscribeLog.getPurchasingId());
        subscribeLog2.setIsSubscribe(subscribeLog.getIsSubscribe());
        if (Math.abs(subscribeLog2.getUpdateTime() - System.currentTimeMillis()) > 86400000L) {
            subscribeLog2.setUpdateTime(subscribeLog.getUpdateTime());
            ArrayList<SubscribeMessage> arrayList2 = new ArrayList<>();
            arrayList2.add(new SubscribeMessage(subscribeLog.getUuid(), subscribeLog.getPurchasingId(), subscribeLog.getType(), subscribeLog.getIsSubscribe()));
            subscriptionRepository.subscribe(arrayList2).subscribe(new Observer<ResponseStatus>() {
                @Override // io.reactivex.rxjava3.core.Observer
                public void onComplete() {
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onError(@NonNull Throwable th) {
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onNext(@NonNull ResponseStatus responseStatus) {
                }
            });
        }
        SQLiteManager.getInstance().getSubscribeLogDao().insertOrReplace(subscribeLog2);
    }

    /**
     * Gated by a stored timestamp; the timestamp is written before the request, so a failed
     * request is not retried for another 24 hours.
     */
    public static void syncSubscribeMessages() throws Exception {
        if (Math.abs(System.currentTimeMillis() - PrefsStore.getInstance().getLong(StringLookup.lookup(-3174500183830605378L), 0L)) > 86400000L) {
            PrefsStore.getInstance().putLong(StringLookup.lookup(-3174500312679624258L), System.currentTimeMillis());
            new SubscriptionRepositoryImpl().getSubscribeMessages().subscribe(new Observer<List<SubscribeMessage>>() {
                @Override // io.reactivex.rxjava3.core.Observer
                public void onComplete() {
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onError(@NonNull Throwable th) {
                    th.printStackTrace();
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override // io.reactivex.rxjava3.core.Observer
                public void onNext(@NonNull List<SubscribeMessage> list) {
                    ArrayList<SubscribeLog> arrayList = new ArrayList<>();
                    // Each remote message becomes a log; insertOrReplace overwrites rows whose
                    // keys already exist.
                    for (SubscribeMessage subscribeMessage : list) {
                        arrayList.add(BeanMapper.toSubscribeLog(subscribeMessage));
                    }
                    if (!arrayList.isEmpty()) {
                        SQLiteManager.getInstance().getSubscribeLogDao().insertOrReplaceInTx(arrayList);
                    }
                }
            });
        }
    }

    /**
     * Construction failures are logged, and the field keeps its previous value.
     */
    public void initBillingProcessor(final Context context) {
        try {
            this.billingProcessor = new BillingProcessor(context, new IBillingHandler() {
                @Override // com.anjlab.android.iab.v3.IBillingHandler
                public void onProductPurchased(@androidx.annotation.NonNull List<Purchase> list) {
                }

                @Override // com.anjlab.android.iab.v3.IBillingHandler
                public void onPurchaseHistoryRestored() {
                }

                @Override // com.anjlab.android.iab.v3.IBillingHandler
                public void onBillingError(int i, Throwable th) {
                }

                @Override // com.anjlab.android.iab.v3.IBillingHandler
                public void onBillingDisconnected() {
                }

                @Override // com.anjlab.android.iab.v3.IBillingHandler
                public void onBillingInitialized() {
                    // The status check and queries run on a new thread started from the
                    // initialization callback.
                    Thread worker = new Thread() {
                        private void releaseProcessor() {
                            BackgroundBillingUtil.this.billingProcessor.release();
                        }

                        @Override // java.lang.Thread, java.lang.Runnable
                        public void run() {
                            try {
                                BillingUtils.checkSubscribed(BackgroundBillingUtil.this.billingProcessor, new Action1<Boolean>() {
                                    @Override // com.common.statistics.utils.action.Action1
                                    public void call(Boolean bool) {
                                        // Stores status 3 when checkSubscribed reports true,
                                        // otherwise 1.
                                        if (bool.booleanValue()) {
                                            SubscriptionStore.getInstance().setSubStatus(3L);
                                        } else {
                                            SubscriptionStore.getInstance().setSubStatus(1L);
                                        }
                                    }
                                });
                                BackgroundBillingUtil.this.querySubscriptions(BackgroundBillingUtil.this.billingProcessor);
                            } catch (Exception e) {
                                DebugLog.printStackTraceIfEnabled(e);
                            }
                            // Posted after the try/catch, so release is requested whether or not
                            // the calls above threw.
                            App.postToUi(() -> releaseProcessor());
                        }
                    };
                    worker.start();
                }
            });
        } catch (Exception e) {
            DebugLog.printStackTraceIfEnabled(e);
        }
    }
}
