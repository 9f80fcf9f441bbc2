/*
 * Lists culture names with one highlighted row. The row whose adapter position equals
 * selectedPosition gets a dark background and larger, bold white text, and the first row starts
 * highlighted. A tap moves the highlight and reports the name to selectListener.
 */
package com.zalrelin.star.inour.sky.app.activity.guide.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.statistics.utils.action.Action1;
import com.zalrelin.star.inour.sky.app.R;

public class GuideCultureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int selectedPosition = 0;

    public Action1<String> selectListener;

    private void onItemClick(String culture, BaseViewHolder holder, View view) {
        if (selectListener != null) {
            selectListener.call(culture);
        }
        // The listener runs before the highlight moves. Redrawing every row clears the old
        // highlight and applies the new one.
        selectedPosition = holder.getAdapterPosition();
        notifyDataSetChanged();
    }

    protected GuideCultureAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView nameView = helper.getView(R.id.L2);
        nameView.setText(item);

        if (selectedPosition == helper.getAdapterPosition()) {
            helper.itemView.setBackgroundColor(Color.parseColor("#002356"));
            nameView.setTextColor(Color.WHITE);
            nameView.getPaint().setFakeBoldText(true);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            // Every style is reset here because a recycled holder may still carry the highlighted
            // look.
            helper.itemView.setBackgroundColor(Color.TRANSPARENT);
            nameView.setTextColor(Color.parseColor("#565a60"));
            nameView.getPaint().setFakeBoldText(false);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        helper.itemView.setOnClickListener(view -> onItemClick(item, helper, view));
    }
}
