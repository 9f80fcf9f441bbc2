/*
 * Shows one tab's list of ProductBean rows in a vertical RecyclerView driven by ProductAdapter.
 * The fragment owns its products list and hands that same object to the adapter. setProducts
 * refills the list in place and records the tab index, while updateProduct only patches the
 * applied flag of matching rows. Both can run before initData creates the adapter, which is why
 * notifyAdapter checks for null. The adapter callback asks GetPlusActivity whether the list still
 * has recent unseen items and, when none remain, tells it to update the badge of this tab.
 */
package com.zalrelin.star.inour.sky.app.activity.getplus.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseFragment;
import com.zalrelin.star.inour.sky.app.activity.getplus.GetPlusActivity;
import com.zalrelin.star.inour.sky.app.activity.getplus.ProductAdapter;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class PlusFragment extends BaseFragment {

    /**
     * The list is never reassigned, only cleared and refilled, so it stays the object given to
     * ProductAdapter.
     */
    public List<ProductBean> products = new ArrayList<>();
    public RecyclerView recyclerView;
    public int selectedIndex;
    public ProductAdapter adapter;

    @Override
    public void initData() {
        recyclerView = findView(R.id.Q1);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        adapter = new ProductAdapter(products, getActivity());
        adapter.setCallback(new ProductAdapter.ProductCallback() {
            @Override
            public void call() {
                // The static activity instance can be null once that activity is gone, so the
                // badge update is skipped then.
                if (GetPlusActivity.instance != null && !GetPlusActivity.instance.hasRecentUnseen(products)){
                    GetPlusActivity.instance.updateTabBadge(selectedIndex);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        ((GetPlusActivity)getActivity()).moveViewToPosition(selectedIndex, rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.K;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public void notifyAdapter(){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The index is kept for the badge callback and for moveViewToPosition in initData. The copy is
     * made with clear and addAll so the adapter's list object stays the same.
     */
    public void setProducts(List<ProductBean> products, int selectedIndex) {
        this.products.clear();
        this.products.addAll(products);
        this.selectedIndex = selectedIndex;
        notifyAdapter();
    }

    /**
     * Only hasApplied is copied onto rows with an equal id, and the adapter is not notified here,
     * so callers must call notifyAdapter to redraw. Ids are compared with equals, so boxed ids of
     * the same value match.
     */
    public void updateProduct(ProductBean product){
        for (ProductBean p : products){
            if (p.getId().equals(product.getId())){
                p.setHasApplied(product.getHasApplied());
            }
        }
    }
}
