/*
 * Decides when festival data and dialog messages should be fetched from the server and starts
 * those fetches, throttled by timestamps in PrefsStore. The festival fetch is skipped while the
 * last delivered list is under 24 hours old, and because that timestamp is saved only when a list
 * arrives, a failed fetch is retried on the next call. The dialog fetch is gated by
 * DialogRepository.shouldRequestDialog, and results go to FestivalHelper and DialogRepository.
 * shouldShowFestival checks both gates and also waits for the cochava callback flag or a full day
 * since first entry.
 */
package app.device.settings;

import android.content.Context;

import app.data.DialogRepository;
import app.repository.impl.ServerRepositoryImpl;
import app.util.FestivalHelper;

import com.github.dranorix.beans.ResponseFestival;
import com.evtavia.fcm.beans.DialogBeans;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class FestivalManager {
    /**
     * Created lazily with double-checked locking; the volatile field lets other threads see a
     * fully built instance.
     */
    public static volatile FestivalManager instance;

    public static FestivalManager getInstance(){
        if(instance == null){
            synchronized (FestivalManager.class) {
                if(instance == null){
                    instance = new FestivalManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否需要请求节日或对话框数据
     * @return
     */
    public boolean shouldShowFestival(){
        boolean cochavaCallback = PrefsStore.getInstance().getBoolean("key_cochava_call_back", false);
        long firstEnterTime = PrefsStore.getInstance().getLong("KEY_FIRST_ENTER_LOCAL_TIME_MILLIS", 0);
        // Example: with first entry at time T and no callback yet, this returns false until T plus
        // 86,400,000 ms; a missing entry time (0) keeps it false until the callback flag is set.
        if(!cochavaCallback){
            // cochava 回调未到，且首次进入时间未知或未满一天
            if (firstEnterTime == 0 || (firstEnterTime + (24 * 60 * 60 * 1000)) > System.currentTimeMillis()) {
                return false;
            }
        }

        // 24*60*60*1000 is 86,400,000 ms and fits in an int; with no stored fetch time the default
        // 0 makes the difference huge, so the first check returns true.
        if(System.currentTimeMillis() - PrefsStore.getInstance().getLong("key_get_festival_time_millis", 0) >= (24 * 60  * 60 * 1000)){
            return true;
        }

        if (DialogRepository.getInstance().shouldRequestDialog()){
            return true;
        }
        return false;
    }

    /**
     * Each fetch checks its own gate, so calling this often only starts requests that are due.
     */
    public void refresh(Context context){
        // 请求新的节日文件
        fetchFestivals();

        // 请求对话框
        fetchDialogMessages();
    }

    public final void fetchDialogMessages(){
        if(!DialogRepository.getInstance().shouldRequestDialog()){
            return;
        }
        try {
            // The request time is saved before subscribing, so it is recorded even if the request
            // then fails.
            PrefsStore.getInstance().putLong("key_request_dialog_message_time", System.currentTimeMillis());
            // The Disposable from onSubscribe is not kept, so the subscription runs until it
            // completes or errors; synchronous exceptions while subscribing land in the catch
            // below, asynchronous ones in onError.
            new ServerRepositoryImpl().getDialogs().subscribe(new Observer<List<DialogBeans>>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                }
    
                @Override
                public void onNext(@NonNull List<DialogBeans> dialogBeans) {
                    DialogRepository.getInstance().saveDialogList(dialogBeans);
                }
    
                @Override
                public void onError(@NonNull Throwable e) {
                    e.printStackTrace();
                }
    
                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void fetchFestivals(){
        if(System.currentTimeMillis() - PrefsStore.getInstance().getLong("key_get_festival_time_millis", 0) < (24 * 60  * 60 * 1000)){
            return;
        }
        try {
            new ServerRepositoryImpl()
                    .getFestivals()
                    .subscribe(new Observer<List<ResponseFestival>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                        }
    
                        @Override
                        public void onNext(@NonNull List<ResponseFestival> festivals) {
                            // The time is stamped per emitted list, before saving, so only a
                            // delivered response restarts the 24-hour wait.
                            PrefsStore.getInstance().putLong("key_get_festival_time_millis", System.currentTimeMillis());
                            FestivalHelper.saveFestivals(festivals);
                        }
    
                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                        }
    
                        @Override
                        public void onComplete() {
    
                        }
                    });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
