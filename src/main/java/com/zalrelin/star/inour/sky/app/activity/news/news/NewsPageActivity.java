/*
 * Shows one news item passed in the launching intent, then fills a list below it with five
 * randomly chosen items from the news repository. onInit reads the serialized bean from the "data"
 * extra and closes at once if it is absent. Otherwise it copies the bean's fields into the string
 * fields and hands them to bindDetail, which looks up the views and fills them. Tapping the card
 * opens WInfoActivity on the item's link, while tapping a related item just finishes this page.
 * The subscription's Disposable is kept in a field so onDestroy can dispose it.
 */
package com.zalrelin.star.inour.sky.app.activity.news.news;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.repository.SubscriptionRepository;
import app.repository.impl.SubscriptionRepositoryImpl;
import app.device.settings.BeanMapper;
import app.analytics.events.EventReporter;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.bean.NewsModel;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewsPageActivity extends BaseActivity {
    /**
     * The adapter is built over this same list, so items appended in onNext appear once the
     * adapter is notified.
     */
    public List<NewsModel> models = new ArrayList<>();

    public String picture;
    public String dateText;
    public String title;
    public String description;
    public String source;
    public String link;
    public String author;
    public String extra;
    public Disposable disposable;
    public TextView sourceView, titleView, authorView;
    public ImageView imageView;
    public TextView descriptionView, dateView;
    public CardView cardView;
    public RecyclerView recyclerView;
    public TextView toolbarSource, toolbarTitle, toolbarAuthor;
    public NewsAdapter adapter;
    public SubscriptionRepository subscriptionRepository;
    public NestedScrollView scrollView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_news_page;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onInit() {
        NewsBeans data = (NewsBeans) getIntent().getSerializableExtra("data");
        if (data == null) {
            finish();
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        picture = data.getPicture();
        // A missing publish date leaves the date label empty instead of formatting null; otherwise
        // it shows year-month-day hours:minutes:seconds.
        dateText = data.getPubDate() == null ? "" : simpleDateFormat.format(data.getPubDate());
        title = data.getTitle();
        description = data.getDescription();
        // The source label is a fixed string rather than a value from the bean, and it fills both
        // the detail and the toolbar source views.
        source = "universetoday.com";
        link = data.getLink();
        author = data.getAuthor();
        extra = "";
        // Only an intent with the "noice" flag set to true records this extra event, before the
        // page-display event at the end of onInit.
        if (getIntent().getBooleanExtra("noice",false)){
            EventReporter.reportEventWithTwoPairs("normal_page", "news_outside ", "notice", "interaction", "click");
        }

        // bindDetail must run before the lines below, since it is what assigns cardView and
        // imageView, which are dereferenced next.
        bindDetail(title, description, source, dateText, picture, author, link, extra);
        recyclerView=findViewById(R.id.rv_news);
        scrollView=findViewById(R.id.scroll_view);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.layout_top);
        findViewById(R.id.layout_bottom);
        // The whole card opens the item's link in WInfoActivity; if link is null, WInfoActivity
        // finishes immediately.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportEventWithTwoPairs("normal_page", "news_content", "view", "interaction", "click");
                Intent intent=new Intent(NewsPageActivity.this,WInfoActivity.class);
                intent.putExtra("url",link);
                startActivity(intent);

            }
        });
        adapter = new NewsAdapter(this, models,1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);

        // Declared outside the observer, so beans from every onNext call accumulate here, and each
        // emission samples from everything received so far.
        List<NewsModel> tmp = new ArrayList<>();

        subscriptionRepository=new SubscriptionRepositoryImpl();
        subscriptionRepository.getNews(false).subscribe(new Observer<List<NewsBeans>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable=d;

            }
            public void onNext(@NonNull List<NewsBeans> newsBeans) {
                for (NewsBeans newsBean : newsBeans) {
                    tmp.add(BeanMapper.toNewsModel(newsBean));
                }
                // With fewer than five results the related list stays empty, because
                // pickRandomIndexes needs at least five distinct indexes to finish.
                if (tmp.size() != 0) {
                    if (tmp.size() >= 5) {
                        int[] ids = pickRandomIndexes(tmp.size());
                        for (int i = 0; i < 5; i++) {
                            NewsModel t = tmp.get(ids[i]);
                            t.setAdView(null);
                            models.add(t);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        scrollView.smoothScrollTo(0, 20);

        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //获取图片视图的宽高
                imageView.getHeight();
                imageView.getWidth();
            }
        });

        // Tapping any related item only closes this page; the position is not used.
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                finish();
            }
        });
        // Recorded on every open that gets this far; the early return for missing data skips it.
        EventReporter.reportEventWithTwoPairs("normal_page", "news_content", "page", "interaction", "display");
    }

    // Picks five distinct random indexes below length.
    public final int[] pickRandomIndexes(int length) {
        int[] select = new int[5];
        Random random = new Random();
        select[0] = random.nextInt(length);
        // Each draw is compared with the earlier ones, and on a clash i is decremented so the loop
        // redraws the same slot. Example with length 6: draws 2, 4, 4 clash at slot 2, which is
        // redrawn until it differs, say 1. The loop ends only once five distinct values exist, so
        // length must be at least five, and a length of zero makes nextInt throw.
        for (int i = 1; i < 5; i++) {
            select[i] = random.nextInt(length);
            for (int j = 0; j < i; j++) {
                if (select[j] == select[i]) {
                    i--;
                    break;
                }
            }
        }
        return select;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onInit that returned early for missing data, where no
        // subscription was made.
        if (disposable!=null){
            disposable.dispose();
        }
    }

    /**
     * Looks up every detail and toolbar view and fills them. It assigns imageView and cardView, so
     * onInit depends on calling it first.
     */
    public final void bindDetail(String title, String description, String source, String dateText, String picture, String author, String link, String extra) {
        sourceView = findViewById(R.id.tv_source);
        titleView = findViewById(R.id.tv_title);
        authorView = findViewById(R.id.tv_author);
        imageView = findViewById(R.id.iv_picture);
        descriptionView = findViewById(R.id.tv_description);
        cardView=findViewById(R.id.card_view);
        dateView = findViewById(R.id.tv_date);

        // The description is parsed as HTML, so markup in the feed renders as styled text rather
        // than raw tags.
        descriptionView.setText(Html.fromHtml(description));
        sourceView.setText(source);
        titleView.setText(title);
        authorView.setText(author);
        // A null or empty author hides the whole author row, but the toolbar author view below is
        // still set to the same value.
        if (author==null||author.equals("")) {

            findViewById(R.id.layout_author).setVisibility(View.GONE);
        }
        dateView.setText(dateText);

        Glide.with(this).load(picture).apply(RequestOptions.placeholderOf(R.mipmap.ic_news_placeholder)).into(imageView);
        toolbarSource=findViewById(R.id.tv_toolbar_source);
        toolbarTitle=findViewById(R.id.tv_toolbar_title);
        toolbarAuthor=findViewById(R.id.tv_toolbar_author);
        toolbarSource.setText(source);
        toolbarTitle.setText(title);
        toolbarAuthor.setText(author);
    }
}
