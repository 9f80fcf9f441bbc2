/*
 * Displays news in a RecyclerView. initData applies the locale, subscribes to the repository's
 * news stream, and then builds the views and the pull-to-refresh. Each emitted NewsBeans list is
 * mapped to NewsModel and appended to the news list shared with NewsAdapter, and showContent swaps
 * the empty layout for the content. Pull-to-refresh only stops its spinner after a second, and
 * onDestroy disposes the stored subscription.
 */
package com.zalrelin.star.inour.sky.app.activity.news.news;

import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.repository.SubscriptionRepository;
import app.repository.impl.SubscriptionRepositoryImpl;
import app.analytics.events.EventReporter;
import app.device.settings.BeanMapper;
import app.device.settings.LocaleHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrelin.star.inour.sky.app.MainActivity;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseLazyFragment;
import com.zalrelin.star.inour.sky.app.bean.NewsModel;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseLazyFragment {

    public LottieAnimationView animationView;
    public ConstraintLayout contentLayout;
    public RelativeLayout emptyLayout;
    public View errorView;
    public SubscriptionRepository repository;
    public Disposable disposable;

    public NewsAdapter adapter;
    /**
     * Shared with NewsAdapter in initViews; it is appended to and never reassigned here.
     */
    public List<NewsModel> news = new ArrayList<>();

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.J;
    }

    @Override
    public void initData() {


        EventReporter.reportEventWithTwoPairs("normal_page", "news_tab", "page", "interaction", "display");

        // The locale is applied to the static MainActivity.instance before news is requested.
        LocaleHelper.applyLocale(MainActivity.instance);
        repository = new SubscriptionRepositoryImpl();
        // onNext and onError use views and the adapter that initViews sets, yet initViews runs
        // after this subscribe call; they need it to have run by the time the first result
        // arrives.
        repository.getNews(false)
                .subscribe(new Observer<List<NewsBeans>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<NewsBeans> newsBeans) {
                        // Items are appended without clearing, so a second emission adds to the
                        // list instead of replacing it.
                        for (NewsBeans newsBean : newsBeans) {
                            news.add(BeanMapper.toNewsModel(newsBean));
                        }
                        showContent();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The content layout is left unchanged; only the error view and the empty
                        // layout switch.
                        errorView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


        initViews();
        setupRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only forwards to the superclass.
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the news subscription keeps a late result from reaching views after the
        // fragment is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final void initViews() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        errorView = findView(R.id.S0);
        contentLayout = findView(R.id.H1);
        emptyLayout = findView(R.id.w1);
        animationView = findView(R.id.v1);
        // Fill the screen width and keep a 1080x1820 aspect ratio
        RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) animationView.getLayoutParams();
        int width = displayMetrics.widthPixels;
        LayoutParams.width = width;
        // Integer arithmetic truncates: a 1440-pixel width gives 2620800 / 1080 = 2426.67, stored
        // as 2426.
        LayoutParams.height = width * 1820 / 1080;
        animationView.setLayoutParams(LayoutParams);
        refreshLayout = findView(R.id.F2);
        recyclerView = findView(R.id.r2);


        // Type 0 marks rows as belonging to the main news tab, which selects the news_tab
        // analytics and Firebase logging on click.
        adapter = new NewsAdapter(getContext(), news, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

    }

    public final void setupRefresh() {
        refreshLayout.setColorSchemeColors(Color.BLUE); // 设置刷新动画初始颜色，这里为蓝色
        // The refresh gesture does not fetch news again; it only schedules the spinner to stop.
        refreshLayout.setOnRefreshListener(() -> scheduleStopRefresh());
    }

    /**
     * Called from onNext after items are added; notifyDataSetChanged makes the adapter rebind
     * against the updated news list.
     */
    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void scheduleStopRefresh() {
        if (news != null) {
            if (refreshLayout.isRefreshing()) {
                // new Handler() binds to the calling thread's Looper, which is the UI thread for a
                // refresh callback, so stopRefreshing runs there 1000 ms later; nothing is posted
                // if the spinner is not showing.
                new Handler().postDelayed(() -> stopRefreshing(), 1000);
            }
        }
    }

    private void stopRefreshing() {
        // Clearing the refreshing state hides the spinner that the pull gesture started.
        refreshLayout.setRefreshing(false);
    }

}
