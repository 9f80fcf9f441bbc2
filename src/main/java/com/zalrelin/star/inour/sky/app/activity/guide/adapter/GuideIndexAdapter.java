/*
 * Shows a list of index strings, one per row, and passes a tap on a row's text to clickListener
 * with that row's string. Taps are ignored while no listener is set.
 */
package com.zalrelin.star.inour.sky.app.activity.guide.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.statistics.utils.action.Action1;
import com.zalrelin.star.inour.sky.app.R;

import java.util.List;

public class GuideIndexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Action1<String> clickListener;

    public GuideIndexAdapter(List<String> data) {
        super(R.layout.Q, data);
    }

    private void onIndexClick(String index, View view) {
        if (clickListener != null) {
            clickListener.call(index);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.L2, item);
        // Rebinding replaces the handler, so a recycled row reports its current string.
        helper.getView(R.id.L2).setOnClickListener(view -> onIndexClick(item, view));
    }

    public void setClickListener(Action1<String> clickListener) {
        this.clickListener = clickListener;
    }
}
