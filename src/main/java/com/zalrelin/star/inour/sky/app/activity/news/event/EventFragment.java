/*
 * Shows the event list in a vertical RecyclerView. initData binds the views, sizes the loading
 * animation and calls loadData, which subscribes to the repository's event stream and refills the
 * shared events list on each emission. The subscription's Disposable is kept so onDestroy can
 * cancel it, and an error swaps the empty layout for the error view.
 */
package com.zalrelin.star.inour.sky.app.activity.news.event;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.SubscriptionRepository;
import app.repository.impl.SubscriptionRepositoryImpl;
import app.analytics.events.EventReporter;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseLazyFragment;
import com.zalrelin.star.inour.sky.app.activity.news.MediaActivity;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class EventFragment extends BaseLazyFragment {

    public EventAdapter adapter;
    /**
     * This list is handed to EventAdapter in initData and refilled in place by onNext, so it has
     * to stay the same list object.
     */
    public List<NewsBeans> events = new ArrayList<>();

    public LottieAnimationView animationView;

    public RecyclerView recyclerView;
    public SubscriptionRepository repository;
    public Disposable disposable;

    public RelativeLayout emptyLayout;
    public View errorView;
    /**
     * Set once a list has been delivered; nothing in this class clears it afterwards.
     */
    public boolean loaded;
    public MediaActivity mediaActivity;



    @Override
    public void initData() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen width in pixels is read here and used below to size the animation.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        EventReporter.reportEventWithTwoPairs("normal_page", "event_tab", "page", "interaction", "display");
        // The host activity must be a MediaActivity, or this cast throws ClassCastException.
        mediaActivity = (MediaActivity) getActivity();

        recyclerView = findView(R.id.T0);
        // The adapter is built before loadData runs, because onNext calls notifyDataSetChanged on
        // it.
        adapter = new EventAdapter(events, getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);


        emptyLayout = findView(R.id.w1);
        errorView = findView(R.id.S0);
        animationView = findView(R.id.v1);
        // Fill the screen width and keep a 1080x1820 aspect ratio
        RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) animationView.getLayoutParams();
        int width = displayMetrics.widthPixels;
        LayoutParams.width = width;
        // Integer division truncates: a 1080-pixel width gives 1820, and a 720-pixel width gives
        // 1310400 / 1080 = 1213.
        LayoutParams.height = width * 1820 / 1080;
        animationView.setLayoutParams(LayoutParams);

        loadData();


    }

    @Override
    public int getLayoutId() {
        return R.layout.I;
    }


    /**
     * Each call builds a new repository and subscribes again, and the new subscription replaces
     * the stored disposable.
     */
    public final void loadData() {


        repository = new SubscriptionRepositoryImpl();
        repository.getEvents(false)
                .subscribe(new Observer<List<NewsBeans>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<NewsBeans> newsBeans) {

                             // Clearing first makes each emission replace the list rather than add
                             // to it.
                             events.clear();

                             events.addAll(newsBeans);

                             adapter.notifyDataSetChanged();

                             // mediaActivity is null only if getActivity() returned null when
                             // initData ran; otherwise the empty layout is hidden once data
                             // arrives.
                             if (mediaActivity != null) {
                                 emptyLayout.setVisibility(View.GONE);
                             }

                             loaded = true;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the list keeps whatever it held, and only the error view is
                        // shown.
                        errorView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends the subscription, so no later callback touches the views of a destroyed
        // fragment.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
