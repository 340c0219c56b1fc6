/*
 * Collects a feedback report (text, frequency, contact, report date and time, up to a few photos
 * or MP4 videos), compresses the attached files, uploads them, and sends the report with the
 * returned ids. Selected paths live in mFilePaths, which the grid adapter shares, so the picker
 * result, the compression loop and the upload loop all read the same list. adviceSubmit validates
 * the form and calls upload, which runs compression and upload on an RxJava io thread and delivers
 * results on the main thread. Progress from both phases reaches onFeedBackProgressUpdate, which
 * drives the circular bar inside the refresh layout. The refresh layout's refreshing state also
 * tells backHandler that a run is active, so back asks before disposing it.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.iceteck.silicompressorr.SiliCompressor;
import com.jalsadex.intrecommomlib.util.ImageUtils;
import com.jalsadex.intrecommomlib.util.RegexUtils;
import com.jalsadex.intrecommomlib.util.ui.BarUtils;
import com.jalsadex.intrecommomlib.util.ui.KeyboardUtils;
import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.intrecommomlib.util.ui.widget.datepicker.InDatePickerPopWin;
import com.jalsadex.intrecommomlib.util.ui.widget.datepicker.InTimePickerPopWin;
import com.jalsadex.intrecommomlib.util.ui.widget.indicator.InLoadingView;
import com.jalsadex.intrecommomlib.util.ui.widget.refresh.JellyRefreshLayout;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.UtilsApp;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.rv.listener.OnItemClickListener;
import com.jalsadex.umsremote.block.user.Contract;
import com.jalsadex.umsremote.block.user.Model;
import com.jalsadex.umsremote.block.user.Presenter;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.PermissionHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.AdvicePicAdapter;
import com.jalsadex.umsremote.ui.widget.CircleProgressBar;
import com.jalsadex.umsremote.utils.AzureImgUtil;
import com.jalsadex.umsremote.utils.ClickUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AdviceActivity extends BaseActivity implements Contract.View {
    private static final int REQUEST_READ_PERMISSION = 0x11;
    private static final String PM = "PM";
    private Presenter mPresenter;

    private ScrollView mScrollView;
    private JellyRefreshLayout mRefreshLayout;
    private CircleProgressBar mCircleProgressBar;
    private InLoadingView mInLoadingView;

    /**
     * Compressed videos go to this folder under external storage; compressFiles creates it with a
     * single-level mkdir when missing, while the image folder is only passed to the compressor.
     */
    private final String PATH_FEEDBACK_VIDEO = Environment.getExternalStorageDirectory() + File.separator + "UMSRemote" + File.separator + "videos";
    private final String PATH_FEEDBACK_IMAGE = Environment.getExternalStorageDirectory() + File.separator + "UMSRemote" + File.separator + "images";
    /**
     * Written by compressFiles on the io thread and returned straight away, so it only holds the
     * output of the latest compressed file.
     */
    private String result;
    /**
     * Used for the content length filter and as the denominator of the counter label, so both stay
     * in step.
     */
    private final int MAX_CONTENT_COUNT = 120;//content max length
    private TextView mTvContentCount;
    private AdvicePicAdapter mPicAdapter;
    private RecyclerView mRecyclerPic;
    private EditText mEditTvContent, mEditTvContact;
    private TextView mTvDate, mTvSubmit;
    private Spinner mSpinner;
    private int mCurrentYear; // The current year
    private int mCurrentMonth; // The current month
    private int mCurrentDay; // The current day
    private int mCurrentHour, mCurrentMinute;
    private final int CODE_REQUEST_PIC = 0X01;
    /**
     * Same list instance the adapter was built with: it must be cleared and refilled in place,
     * never reassigned, or the grid stops seeing new selections.
     */
    private List<String> mFilePaths = new ArrayList<>();
    /**
     * URIs of the current selection, handed back to the picker through addSelected so earlier
     * choices show as already checked.
     */
    private List<Uri> mListPic = new ArrayList<>();
    /**
     * Ids returned by each upload, filled on the main thread by onNext; its toString form such as
     * "[a, b]" is what goes into the feedback request.
     */
    private List<String> mUploadUrlList = new ArrayList<>();
    /**
     * Handle of the running compress-and-upload chain; disposing it from backHandler or onDestroy
     * stops later files and UI updates.
     */
    private Disposable mDisposable;
    /**
     * Progress slots: compressVideoCount counts videos compressed so far, uploadProgressCount is
     * the total number of 100-unit slots the overall percentage is divided by.
     */
    private int compressVideoCount = 0, uploadProgressCount = 0;
    /**
     * Stays null when doBusiness finds no stored user; the final request is only sent when it is
     * set.
     */
    private User user;
    /**
     * Kept so a confirm dialog still open when the upload finishes can be dismissed by the
     * completion path.
     */
    private BaseDialogFragment dialogCancel = null;

    /**
     * Plain launcher; the activity needs no extras because all its data comes from the form and
     * the stored user.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AdviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_advice;
    }

    /**
     * Wires every view: the presenter, the progress view inside the refresh layout, the picture
     * grid with its add footer, the text counter and length limits, the preset report time and the
     * keyboard-hiding scroll.
     */
    @Override
    public void initView(Bundle savedInstanceState, View contextView) {
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        mRecyclerPic = findViewById(R.id.rv_advice_pic);
        mRefreshLayout = findViewById(R.id.jelly_advice_refresh);
        // The loading view holds both the circular bar and the dots indicator; it is installed as
        // the refresh layout's loading view, so toggling refreshing shows or hides the progress.
        View loadingMoreView = LayoutInflater.from(this).inflate(R.layout.item_loading_circle_progress, mRefreshLayout, false);
        mCircleProgressBar = loadingMoreView.findViewById(R.id.circle_progress_bar);
        mInLoadingView = loadingMoreView.findViewById(R.id.indicator_item_loading);
        mRefreshLayout.setLoadingView(loadingMoreView, null);
        mCircleProgressBar.setMaxProgress(100);
        mTvContentCount = findViewById(R.id.tv_advice_content_count);
        mTvContentCount.setText("0/" + MAX_CONTENT_COUNT);
        // Four columns with vertical scrolling off, so the grid sizes to its rows and the outer
        // ScrollView does all the scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerPic.setLayoutManager(gridLayoutManager);
        mPicAdapter = new AdvicePicAdapter(mFilePaths, R.layout.item_row_pic_list);
        mRecyclerPic.setAdapter(mPicAdapter);
        // The footer reuses the item layout and acts as the add button; its clicks come to
        // onWidgetClick through this activity's click listener.
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_row_pic_list, mRecyclerPic, false);
        footerView.setOnClickListener(this);
        mPicAdapter.setFooterView(footerView);
        // Tapping any picked thumbnail reopens the picker, which replaces the whole selection
        // rather than editing one item.
        mPicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                KeyboardUtils.hideSoftInput(AdviceActivity.this);
                startPhotoSelected();
            }
        });
        mEditTvContent = findViewById(R.id.edit_advice_content);
        mEditTvContact = findViewById(R.id.edit_advice_contact);
        mTvDate = findViewById(R.id.tv_advice_date);
        mSpinner = findViewById(R.id.spinner_frequency);
        mTvSubmit = findViewById(R.id.tv_advice_next);
        mTvSubmit.setOnClickListener(this);
        // Only the look of the submit button changes here and in the watcher; clicks still reach
        // adviceSubmit, which rejects empty content itself.
        setNextEnable(false);
        mTvDate.setOnClickListener(this);
        // Marks the required fields: date, content and frequency titles get a red asterisk.
        setTextImportant(findViewById(R.id.tv_advice_date_title),
                findViewById(R.id.tv_advice_content_title),
                findViewById(R.id.tv_advice_frequency_title));
        // Report time starts at now; month is stored 1-based (Calendar.MONTH plus one), which
        // upload undoes before building its GregorianCalendar.
        Calendar calendar = Calendar.getInstance();
        mCurrentYear = calendar.get(Calendar.YEAR);
        mCurrentMonth = calendar.get(Calendar.MONTH) + 1;
        mCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
        mCurrentHour = calendar.get(Calendar.HOUR_OF_DAY);
        mCurrentMinute = calendar.get(Calendar.MINUTE);
        mTvDate.setText(getFormatDate(mCurrentYear, mCurrentMonth, mCurrentDay) + "  " + getFormatTime(mCurrentHour, mCurrentMinute));
        // Content is cut at 120 characters and contact at 50 while typing, so the counter never
        // shows more than 120/120.
        mEditTvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT_COUNT)});
        mEditTvContact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // Each edit recolours the submit button from emptiness and refreshes the counter, e.g. 37
        // characters show "37/120".
        mEditTvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setNextEnable(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTvContentCount.setText(editable.length() + "/" + MAX_CONTENT_COUNT);
            }
        });
        mScrollView = findViewById(R.id.scroll_advice);
        // Any drag inside the form hides the soft keyboard if it is showing.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (KeyboardUtils.isSoftInputVisible(AdviceActivity.this)) {
                        KeyboardUtils.hideSoftInput(AdviceActivity.this);
                    }
                }
                // Passing the event back to the view's own handler keeps normal scrolling working;
                // the listener only adds the keyboard side effect.
                return v.onTouchEvent(event);
            }
        });
        BarUtils.setStatusBarVisibility(getWindow(),false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * unique() expects at most one stored user row; with none, user stays null and no request is
     * sent at the end of upload.
     */
    @Override
    public void doBusiness() {
        user = GreenDaoManage.getInstance()
                .getNewSession()
                .getUserDao()
                .queryBuilder()
                .unique();
    }

    /**
     * Disposes the presenter's requests and any running upload, so no callback updates views after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.dispose();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Prefixes each title with "* " and paints only the first character red; the early return
     * covers a call with no views.
     */
    private void setTextImportant(TextView... textViews) {
        if (textViews.length == 0) return;
        for (TextView textView : textViews) {
            String oldText = "* " + textView.getText();
            SpannableString spanString = new SpannableString(oldText);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanString);
        }

    }

    /**
     * Hides the keyboard first, then routes the click.
     */
    @Override
    public void onWidgetClick(View view) {
        KeyboardUtils.hideSoftInput(this);
        // The footer is matched by identity before the id switch because it has none of the ids
        // handled below.
        if (view == mPicAdapter.getFooterView()) {
            startPhotoSelected();
        } else {
            switch (view.getId()) {
                case R.id.btn_toolbar_back:
                    backHandler();
                    break;
                case R.id.tv_advice_next:
                    // Repeated taps within ClickUtils' double-click window are dropped so one
                    // press starts one upload.
                    if (ClickUtils.isFastDoubleClick()) return;
                    adviceSubmit();
                    break;
                case R.id.tv_advice_date:
                    showDatePicker();
                    break;
                default:
                    super.onWidgetClick(view);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        backHandler();
    }

    /**
     * A refreshing layout means an upload is in progress; only then does back ask for
     * confirmation, otherwise the screen closes at once.
     */
    private void backHandler() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            // Dialog kept in dialogCancel so the completion path can close it if the upload ends
            // while it is open.
            dialogCancel = DialogHelper.showConfirmDialog(getSupportFragmentManager(), getString(R.string.confirm),
                    getString(R.string.confirm_feedback_cancel),false, new BaseDialogFragment.OnDialogListener() {
                @Override
                public void onConfirm() {
                    // Confirming stops the chain, zeroes the bar and ends refreshing, which leaves
                    // the screen open for another try.
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                    mCircleProgressBar.update(0, 0);
                    mRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            finish();
        }

    }
    /**
     * Enabled means accent background with white text, disabled means light grey with dark grey
     * text.
     */
    private void setNextEnable(boolean isEnable) {
        if (isEnable) {
            mTvSubmit.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
            mTvSubmit.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        } else {
            mTvSubmit.setBackgroundColor(ContextCompat.getColor(this, R.color.grey200));
            mTvSubmit.setTextColor(ContextCompat.getColor(this, R.color.grey900));
        }
    }

    /**
     * Validates the form then hands off to upload; the scroll to the top brings the progress view
     * and any error into sight.
     */
    private void adviceSubmit() {
        mScrollView.scrollTo(0, 0);
        String content = mEditTvContent.getText().toString();
        String frequency = mSpinner.getSelectedItem().toString();
        String contact = mEditTvContact.getText().toString();
        String date = getFormatDate(mCurrentYear, mCurrentMonth, mCurrentDay) + " " + getFormatTime(mCurrentHour, mCurrentMinute);
        GregorianCalendar reportGregorianCalendar = new GregorianCalendar(mCurrentYear, mCurrentMonth, mCurrentDay, mCurrentHour, mCurrentMinute);
        if (TextUtils.isEmpty(content)) {
            mEditTvContent.requestFocus();
            mEditTvContent.setError(getString(R.string.error_feedback_without_content));
            return;
        }

        // Contact is optional, but when given it must pass either the email or the simple mobile
        // check, e.g. "abc" fails both and sets an error.
        if (!TextUtils.isEmpty(contact) && !RegexUtils.isEmail(contact) && !RegexUtils.isMobileSimple(contact)) {
            mEditTvContact.requestFocus();
            mEditTvContact.setError(getString(R.string.error_phone_or_email));
            return;
        }

        // upload reads the fields again itself, so nothing computed above is passed on.
        upload();
    }


    /**
     * Show Date Picker
     */
    private void showDatePicker() {
        // Year range is the stored year minus one to plus two, preset to the stored date; the date
        // is kept as soon as it is picked and the time picker opens next, while the label is only
        // rewritten after a time is chosen.
        InDatePickerPopWin pickerPopWin = new InDatePickerPopWin.Builder(this, new InDatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                mCurrentYear = year;
                mCurrentMonth = month;
                mCurrentDay = day;
                showTimePicker();
            }
        }).textConfirm(getString(R.string.confirm))
                .textCancel(getString(R.string.cancel))
                .btnTextSize(14)
                .viewTextSize(24)
                .colorCancel(Color.parseColor("#999999"))
                .colorConfirm(ContextCompat.getColor(this, R.color.colorAccent))
                .minYear(mCurrentYear - 1)
                .maxYear(mCurrentYear + 2)
                .dateChose(getFormatDate(mCurrentYear, mCurrentMonth, mCurrentDay))
                .build();
        pickerPopWin.showPopWin(this);
    }

    /**
     * Second step of date picking; its result stores hour and minute and refreshes the date label.
     */
    private void showTimePicker() {
        InTimePickerPopWin pickerPopWin = new InTimePickerPopWin.Builder(this, new InTimePickerPopWin.OnTimePickListener() {
            @Override
            public void onTimePickCompleted(int hour, int minute, String amPm, String dateDesc) {
                // Turns the picker's 12-hour value into the 24-hour form kept in mCurrentHour:
                // 12 PM is noon (12) and 12 AM is midnight (0).
                if (amPm.equals(PM)) {
                    if (hour != 12) {
                        hour += 12;
                    }
                } else if (hour == 12) {
                    hour = 0;
                }
                mCurrentHour = hour;
                mCurrentMinute = minute;
                mTvDate.setText(getFormatDate(mCurrentYear, mCurrentMonth, mCurrentDay) + "  " + getFormatTime(mCurrentHour, mCurrentMinute));
            }
        }).textConfirm(getString(R.string.confirm))
                .textCancel(getString(R.string.cancel))
                .btnTextSize(14)
                .viewTextSize(24)
                .colorCancel(Color.parseColor("#999999"))
                .colorConfirm(ContextCompat.getColor(this, R.color.colorAccent))
                .build();
        pickerPopWin.showPopWin(this);
    }

    /**
     * Joins values with "-" and pads each below 10 with a zero, e.g. (9, 15) gives "09-15"; the
     * trailing separator is removed, so at least one value is required.
     */
    private String getFormatDate(int... date) {
        StringBuilder sb = new StringBuilder();
        for (int i : date) {
            if (i < 10) {
                sb.append(0);
            }
            sb.append(i);
            sb.append("-");
        }
        // Drops the separator appended after the last value.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Same scheme with ":", e.g. (8, 5) gives "08:05".
     */
    private String getFormatTime(int... time) {
        StringBuilder sb = new StringBuilder();
        for (int i : time) {
            if (i < 10) {
                sb.append(0);
            }
            sb.append(i);
            sb.append(":");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Both storage permissions are requested together with REQUEST_READ_PERMISSION before the
     * picker opens.
     */
    private String[] permissions_pick_photo = {"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"};
    private void startPhotoSelected() {
        // When the check does not pass, the picker is not opened here; a grant arrives in
        // onRequestPermissionsResult, which calls this method again.
        if(!PermissionHelper.checkPermissionAndRequest(this, permissions_pick_photo, REQUEST_READ_PERMISSION)){
            return;
        }
        // Opens the picker for JPEG, PNG, BMP and MP4 with the current URIs preselected; its
        // result comes back in onActivityResult under CODE_REQUEST_PIC.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG,MimeType.PNG,MimeType.BMP,MimeType.MP4), false)
                .maxSelectable(4, 4, 1)
                .countable(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .addSelected(mListPic)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Dracula)
                .maxSelectedSize(50)
                .imageEngine(new GlideEngine())
                .forResult(CODE_REQUEST_PIC);

    }

    /**
     * Reopens the picker when all permissions are granted; otherwise the first denied permission
     * that needs no rationale sends the user to the app settings screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_READ_PERMISSION:
                if(!PermissionHelper.verifyPermissions(grantResults)){
                    // Denied permissions that may still show a rationale are left alone, so
                    // nothing happens until the user tries again.
                    for(int i=0;i<grantResults.length;i++){
                        if(grantResults[i]==PackageManager.PERMISSION_DENIED){
                            if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])){
                                // "Don't ask again" was checked, send the user to the app settings
                                ToastUtils.showShort(R.string.permissions_file);
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent,REQUEST_READ_PERMISSION);
                                return;
                            }
                        }
                    }
                }else{
                    startPhotoSelected();
                }
                break;
        }
    }

    /**
     * Only a successful picker result is handled; the return from the settings screen falls
     * through to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == CODE_REQUEST_PIC) {
            Matisse.obtainSizeResult(data);
            List<Uri> uriList = Matisse.obtainResult(data);
            List<String> pathList = Matisse.obtainPathResult(data);

            // Replaces the old selection with the new one, since the picker was opened with the
            // previous choices preselected.
            mFilePaths.clear();
            mListPic.clear();
            if (uriList != null) {
                mListPic.addAll(uriList);
            }
            if (pathList != null) {
                mFilePaths.addAll(pathList);
            }
            // The adapter holds mFilePaths itself, so this refresh is all that is needed to show
            // the new thumbnails.
            mPicAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Single sink for progress: type says the phase, isCompleted plus FEEDBACK_FINSH means the run
     * ended, and progress is a percentage of the whole run.
     */
    public void onFeedBackProgressUpdate(boolean isCompleted, float progress, int type) {
        // Returns quietly if the views are not bound.
        if (mRefreshLayout == null || mCircleProgressBar == null || mInLoadingView == null) {
            return;
        }
        // FEEDBACK_FINSH is the completion signal sent from success(); it closes any open cancel
        // dialog before tearing down the progress UI.
        if (type == UserManage.FeedbackState.FEEDBACK_FINSH && isCompleted) {
            if (dialogCancel != null) {
                dialogCancel.dismiss();//dismiss the cancel dialog
                dialogCancel = null;
            }
            mRefreshLayout.setRefreshing(false);
            mCircleProgressBar.update(0, 0);
            mInLoadingView.setVisibility(View.INVISIBLE);
            mCircleProgressBar.setVisibility(View.INVISIBLE);
            mRefreshLayout.setRefreshing(false);
            setNextEnable(false);
            showSnackBar(R.string.feedback_success);
            delayFinishActivity();
            return;
        }
        // The first update of a run makes the bar visible; FEEDBACK_START is the start signal from
        // upload() and resets the bar to zero.
        if (mCircleProgressBar.getVisibility() != View.VISIBLE) {
            mCircleProgressBar.setVisibility(View.VISIBLE);
            if(type ==UserManage.FeedbackState.FEEDBACK_START){
                mCircleProgressBar.update(0, 0);
                mRefreshLayout.setRefreshing(true);
            }
        }
        // Any non-final update turns refreshing back on if it stopped, so the progress view stays
        // visible during both phases.
        if (!isCompleted && type != UserManage.FeedbackState.FEEDBACK_FINSH && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
        }

        if (!isCompleted && (type == UserManage.FeedbackState.FEEDBACK_COMPRESS || type == UserManage.FeedbackState.FEEDBACK_UPLOAD)) {
            if (progress >= 100) {
                // Upload and compression never show 100 here; the bar only completes through the
                // FEEDBACK_FINSH path. A final 100 from the upload stream is shown as 99.
                progress = 99;
            }
            // The cast truncates, e.g. 37.5 shows as 37, and equal values skip a redraw.
            if (progress != mCircleProgressBar.getPercent()) {
                mCircleProgressBar.update((int) progress);
            }
        }
    }

    /**
     * Called once the server accepts the report: runs the completion path, which closes any cancel
     * dialog and resets the bar, then leaves the screen.
     */
    @Override
    public void success(Object object) {
        onFeedBackProgressUpdate(true, 100, UserManage.FeedbackState.FEEDBACK_FINSH);
        ToastUtils.showShort(R.string.feedback_success);
        finish();
    }

    /**
     * Resets the bar and refreshing state so the form can be sent again, and shows a failure
     * message.
     */
    @Override
    public void fail(String message) {
        mCircleProgressBar.update(0, 0);
        mRefreshLayout.setRefreshing(false);
        showErrorSnackBar(R.string.feedback_failed);
    }

    /**
     * Returns the path of the compressed copy: images are compressed directly, videos also feed
     * compression progress into the overall bar.
     */
    private String compressFiles(String srcPath, ObservableEmitter<?> emitter) {
        if (ImageUtils.isImage(srcPath)) {
            // Image compression reports no progress, so images only add their upload slot.
            result = SiliCompressor.with(UtilsApp.getInstance()).compress(srcPath, new File(PATH_FEEDBACK_IMAGE));
        } else {
            // Each video adds a slot, so the total grows while compressing, e.g. three files with
            // one video give 3 + 1 = 4 slots.
            compressVideoCount++;
            uploadProgressCount = mFilePaths.size() + compressVideoCount;
            SiliCompressor.OnCompressorProgress onCompressorProgress = new SiliCompressor.OnCompressorProgress() {
                @Override
                public void onProgress(float percent) {
                    System.out.println("Robin compress files percent:" + percent);
                    // Compressor callbacks are moved to the main thread before touching the views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A cancelled upload shows no more progress.
                            if (isDisposed()) return;
                            // With one video among three files, a compressor value of 60 gives 60
                            // * 1 / 4 = 15 percent of the whole run.
                            float totalProgress = (percent * compressVideoCount) / uploadProgressCount;
                            // Only whole values divisible by 3 and at least 9 are shown, e.g. 15
                            // passes while 10 and 6 are skipped, which thins the updates.
                            if ((int) totalProgress % 3 == 0) {
                                if (totalProgress < 9) return;
                                onFeedBackProgressUpdate(false, totalProgress, UserManage.FeedbackState.FEEDBACK_COMPRESS);
                            }
                        }
                    });
                }

                // Lets the compressor see whether the upload chain has been disposed.
                @Override
                public boolean isDisposed() {
                    return emitter.isDisposed();
                }
            };
            try {
                // The video folder must exist before compressVideo writes into it.
                if (!new File(PATH_FEEDBACK_VIDEO).exists()) {
                    new File(PATH_FEEDBACK_VIDEO).mkdir();
                }
                result = SiliCompressor.with(UtilsApp.getInstance()).compressVideo(srcPath, PATH_FEEDBACK_VIDEO, onCompressorProgress);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                // On a URISyntaxException the path for this file is null.
                result = null;
            }
        }
        return result;
    }

    /**
     * Runs the whole send: reset counters, compress every file, upload each one, then post the
     * report with the collected ids and the chosen time.
     */
    private void upload() {
        mScrollView.scrollTo(0, 0);
        // The start signal makes the bar visible at zero before any work begins.
        onFeedBackProgressUpdate(false, 0, UserManage.FeedbackState.FEEDBACK_START);
        // Form values are read here on the main thread and captured by the completion lambda.
        String content = mEditTvContent.getText().toString();
        String frequency = mSpinner.getSelectedItem().toString();
        String contact = mEditTvContact.getText().toString();
        // mCurrentMonth is 1-based, GregorianCalendar expects a 0-based month
        GregorianCalendar reportGregorianCalendar = new GregorianCalendar(mCurrentYear, mCurrentMonth - 1, mCurrentDay, mCurrentHour, mCurrentMinute);
        // State from an earlier or cancelled run is cleared so slots and ids start fresh.
        mUploadUrlList.clear();
        compressVideoCount = 0;
        uploadProgressCount = 0;
        // The body runs on an io thread; onNext, onError and onComplete run on the main thread.
        mDisposable = Observable.create(subscriber -> {
            //1、压缩
            List<String> compressFiles = new ArrayList<>();
            // Compression finishes for all files before any upload starts; afterwards
            // uploadProgressCount becomes files plus videos.
            for (String path : mFilePaths) {
                compressFiles.add(compressFiles(path, subscriber));
            }
            //2、分片上传（编码、传输、提交）方法
            uploadProgressCount = compressFiles.size() + compressVideoCount;
            // A cancel disposes the chain: no further file is uploaded.
            for (int i = 0; i < compressFiles.size() && !subscriber.isDisposed(); i++) {
                // Video compression slots come first, so upload file i begins at slot
                // compressVideoCount + i.
                int start = compressVideoCount + i;
                String blockId = AzureImgUtil.uploadToAzureByBlockCommit(compressFiles.get(i), percent -> {
                    System.out.println("Robin Upload percent:" + percent);
                    // With 4 slots and one video, file 0 at 50 gives (50 + 100) / 4 = 37.5, and
                    // the last file at 100 gives 400 / 4 = 100, shown as 99.
                    float totalProgress = (percent + (start * 100)) / uploadProgressCount;
                    runOnUiThread(() -> {
                        if (!subscriber.isDisposed()) onFeedBackProgressUpdate(false, totalProgress, UserManage.FeedbackState.FEEDBACK_UPLOAD);
                    });
                });
                // Empty ids are dropped, so mUploadUrlList can hold fewer entries than there were
                // files.
                if (!TextUtils.isEmpty(blockId)) {
                    subscriber.onNext(blockId);
                }
                System.out.println("Robin " + compressFiles.get(i) + " " + "||url:" + blockId);
            }
            // Completes even when the loop stopped because of disposal, though a disposed chain no
            // longer delivers it.
            subscriber.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object o) -> mUploadUrlList.add((String) o),
                        throwable -> {
                            // The run has ended: the bar and the refreshing state go back, as in fail().
                            mCircleProgressBar.update(0, 0);
                            mRefreshLayout.setRefreshing(false);
                            ToastUtils.showShort(R.string.feedback_failed);
                        }, () -> {
                    // Pushes the upload phase to its end; onFeedBackProgressUpdate caps it at 99
                    // until the presenter's success callback finishes the run.
                    onFeedBackProgressUpdate(false, 100, UserManage.FeedbackState.FEEDBACK_UPLOAD);
                    // Without a stored user nothing is sent and the screen stays in refreshing
                    // state until cancelled.
                    if (user != null) {
                        Log.i("Robin", "onComplete: " + UserManage.feedBack(user.getUserId(), content, frequency, mUploadUrlList.toString(), reportGregorianCalendar.getTimeInMillis()));
                        mPresenter.feedBack(UserManage.feedBack(user.getUserId(), content, frequency, mUploadUrlList.toString(), reportGregorianCalendar.getTimeInMillis()), UserManage.getUserToken());
                    }
                });
    }

}
