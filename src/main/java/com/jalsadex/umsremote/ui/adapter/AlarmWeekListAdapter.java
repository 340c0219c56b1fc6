/*
 * Shows seven weekday rows with a tick on each chosen day and turns the ticks into a
 * comma-separated day string, with position 0 as day 1. The starting choice in selectWeek is
 * copied into weekList as rows bind. Clicks then add or remove days in weekList, and getSelectWeek
 * sorts and joins it.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlarmWeekListAdapter<M> extends BaseAdapter<M> {

    private ItemClickCallback mCallback;
    private String selectWeek;

    private List<String> weekList = new ArrayList<>();
    private int[] cutApartRow;

    public AlarmWeekListAdapter(List<M> data, String selectWeek) {
        this.selectWeek = selectWeek;
        setData(data);
    }

    @Override
    protected int bindLayout(int viewType) {
        return R.layout.item_week_select_row;
    }

    @Override
    protected void bind(BaseViewHolder holder, M itemBean, int position) {
        // Each bind first clears the tick, since a recycled row may still show the tick of another
        // day.
        TextView tvContent = holder.getView(R.id.tv_item_tag_title);
        tvContent.setText((String) itemBean);
        ((ImageView) holder.getView(R.id.image_checked)).setSelected(false);
        ((ImageView) holder.getView(R.id.image_checked)).setImageBitmap(null);

        if (!TextUtils.isEmpty(selectWeek)) {
            // This is a substring test: with selectWeek "1,3,5", row 2 (day 3) matches because "3"
            // occurs in the string.
            if (selectWeek.contains((String.valueOf(position + 1)))) {
                // A row bound again adds its day only once.
                if (!weekList.contains(String.valueOf(position + 1))) weekList.add(String.valueOf(position + 1));
                ((ImageView) holder.getView(R.id.image_checked)).setSelected(true);
                ((ImageView) holder.getView(R.id.image_checked)).setImageResource(R.drawable.ico_tick_unchecked2);
            }
        }
        holder.itemView.setOnClickListener(view -> {
            // The image's selected flag is the row's on/off state; a click flips it and makes the
            // same change in weekList.
            boolean selected = ((ImageView) holder.getView(R.id.image_checked)).isSelected();
            ((ImageView) holder.getView(R.id.image_checked)).setSelected(!selected);

            if (!selected) {
                weekList.add(String.valueOf(position + 1));
                ((ImageView) holder.getView(R.id.image_checked)).setImageResource(R.drawable.ico_tick_unchecked2);
            } else {
                weekList.remove(String.valueOf(position + 1));
                ((ImageView) holder.getView(R.id.image_checked)).setImageResource(0);

            }
        });
    }

    /**
     * Returns the days in ascending order joined by commas: weekList [5, 1, 3] gives "1,3,5", and
     * an empty list gives "".
     */
    public String getSelectWeek() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            weekList.sort(String::compareTo);
        } else {
            // Without List.sort the list is rebuilt by walking days 1 to 7, which keeps each day
            // string in that range once, in order.
            List<String> weeks = new ArrayList<>();
            for (int i = 1; i <= 7; i++) {
                if (weekList.contains(String.valueOf(i))) {
                    weeks.add(String.valueOf(i));
                }
            }
            weekList = weeks;
        }

        StringBuilder week = new StringBuilder();
        for (int i = 0; i < weekList.size(); i++) {
            week.append(weekList.get(i));
            if (i < weekList.size() - 1) {
                week.append(",");
            }
        }
        return week.toString();
    }

    public interface ItemClickCallback {
        void operate(String week);
    }
}
