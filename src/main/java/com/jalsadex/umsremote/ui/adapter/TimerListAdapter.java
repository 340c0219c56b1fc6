/*
 * Lists IrRemoteTimer entries with job time, remote name, repeat days, remote key name and an
 * enabled switch. Row taps, switch flips and long presses go to ItemClickCallback. bind detaches
 * the switch listener before setting the checked state and attaches a new one afterwards, so
 * filling a recycled row never fires enabledChanged. getCycleDayNames turns the repeat setting, a
 * comma-separated list of day digits, into localized weekday names. Positions passed to
 * setCutApartRow get a 50-pixel top gap.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseApplication;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.IrRemoteTimer;
import com.jalsadex.umsremote.ui.widget.SwitchButton;

import java.util.List;

/**
 * 定时器页面
 */
public class TimerListAdapter<M> extends BaseAdapter<M> {

    private ItemClickCallback mCallback;

    public interface ItemClickCallback {
        void operate(IrRemoteTimer irRemoteTimer);

        /**
         * position is the row's position when it was bound, not when the switch is flipped.
         */
        void enabledChanged(boolean isEnabled, IrRemoteTimer irRemoteTimer, int position);

        /**
         * Gets the timer's id from its config together with the bound position.
         */
        void longClickDelete(String remoteTimerId, int position);
    }

    public TimerListAdapter(List<M> list, ItemClickCallback apply) {
        mCallback = apply;
        setData(list);
    }

    /**
     * Positions that get the group gap; null leaves every row without one.
     */
    private int[] cutApartRow;

    public void setCutApartRow(int... cutApartRow) {
        this.cutApartRow = cutApartRow;
    }

    @Override
    protected void bind(BaseViewHolder myViewHolder, M data, int position) {

        TextView timeView = myViewHolder.getView(R.id.tv_alarm_title);
        IrRemoteTimer irRemoteTimer = (IrRemoteTimer) data;
        // getTimerConfig is read without a null check here and below, so every timer must carry a
        // config.
        String time = irRemoteTimer.getTimerConfig().getJobTime();
        timeView.setText(time);
        TextView tvRemoteName = myViewHolder.getView(R.id.tv_alarm_name);
        tvRemoteName.setText(irRemoteTimer.getRemoteName());
        TextView tvCycle = myViewHolder.getView(R.id.tv_alarm_cycle);
        tvCycle.setText(getCycleDayNames(irRemoteTimer.getTimerConfig().getCycle()));
        TextView tvRemoteKey = myViewHolder.getView(R.id.tv_alarm_cycle2);
        tvRemoteKey.setText(irRemoteTimer.getTimerConfig().getRemoteKeyName());
        SwitchButton btnSwitch = myViewHolder.getView(R.id.switch_btn);
        // Without clearing the listener first, setChecked on a reused switch would call the
        // previous row's listener and report that row's timer as changed.
        btnSwitch.setOnCheckedChangeListener(null);
        btnSwitch.setChecked(irRemoteTimer.getTimerConfig().isEnabledMark());
        // A reused row may still hold a group gap, so the margin is cleared before the listed
        // positions get theirs.
        ((RecyclerView.LayoutParams) myViewHolder.itemView.getLayoutParams()).topMargin = 0;
        //判断是否设置分割线
        if (cutApartRow != null) {
            for (int row : cutApartRow) {
                if (position == row) {
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(myViewHolder.itemView.getLayoutParams());
                    //设置局部MaginTop
                    params.topMargin = 50;
                    myViewHolder.itemView.setLayoutParams(params);
                }
            }
        }
        myViewHolder.itemView.setOnClickListener(v -> mCallback.operate((IrRemoteTimer) data));
        // Attached only after setChecked, so this listener sees only flips made by the user.
        btnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> mCallback.enabledChanged(isChecked, (IrRemoteTimer) data, position));
        myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mCallback.longClickDelete(((IrRemoteTimer) data).getTimerConfig().getRemoteTimerId(), position);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }

    private void setItemChecked(IrRemoteTimer irRemoteTimer) {

    }

    /**
     * An empty or null string gives the "never" text. Only the exact string "1,2,3,4,5,6,7" gives
     * "everyday". Otherwise each digit 1 to 7 found anywhere in the string adds a name, with 1 as
     * Sunday. Example: "6,2" gives Monday then Friday, because names follow digit order rather
     * than string order. "7,1,2,3,4,5,6" lists all seven names instead of "everyday".
     */
    private String getCycleDayNames(String data) {
        StringBuilder builder = new StringBuilder("");
        if (TextUtils.isEmpty(data)) {
            builder.append(BaseApplication.getInstance().getString(R.string.ir_never));
        } else {
            if (data.equals("1,2,3,4,5,6,7")) {
                builder.append(BaseApplication.getInstance().getString(R.string.ir_everyday));
            } else {
                for (int i = 1; i <= 7; i++) {
                    if (data.contains(String.valueOf(i))) {
                        switch (i) {
                            case 1:
                                builder.append(BaseApplication.getInstance().getString(R.string.ir_sunday));
                                break;
                            case 2:
                                builder.append(BaseApplication.getInstance().getString(R.string.ir_monday));
                                break;
                            case 3:
                                builder.append(BaseApplication.getInstance().getString(R.string.ir_tuesday));
                                break;
                            case 4:
                                builder.append(BaseApplication.getInstance().getString(R.string.ir_wednesday));
                                break;
                            case 5:
                                builder.append(BaseApplication.getInstance().getString(R.string.ir_thursday));
                                break;
                            case 6:
                                builder.append(BaseApplication.getInstance().getString(R.string.ir_friday));
                                break;
                            case 7:
                                builder.append(BaseApplication.getInstance().getString(R.string.ir_saturday));
                                break;
                            default:
                                break;
                        }
                        // A space follows each name, so the result ends with a trailing space, for
                        // example "Monday Wednesday ".
                        builder.append(" ");
                    }
                }
            }
        }

        return builder.toString();
    }

    @Override
    protected int bindLayout(int viewType) {
        return R.layout.item_alarm;
    }


}
