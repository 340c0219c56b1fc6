/*
 * Lists the IR brands of one device type in pinyin order, with a search box and a letter side bar.
 * Choosing a brand opens IRRemoteSettingActivity with the type id and the brand. doBusiness parses
 * every device type from XML off the main thread, sorts only the matching type's brands, then
 * calls init on the main thread to build both adapters and their scroll and side bar listeners.
 * Each text change reaches handleSearchBrand through onSearchContentChange, which refills the
 * search list and switches which list is visible.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.widget.IntreSideBarView;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseBackActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.data.IrBrand;
import com.jalsadex.umsremote.data.IrDeviceType;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.XmlParserHelper;
import com.jalsadex.umsremote.ui.adapter.BrandListAdapter;
import com.jalsadex.umsremote.utils.PinYinUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 红外品牌列表
 */
public class IRBrandListActivity extends BaseBackActivity {

    /**
     * These views are assigned by IRBrandListActivity_ViewBinding, so they are null before
     * ButterKnife.bind.
     */
    EditText editSearch;
    RecyclerView rvBrandList;
    RecyclerView rvSearchList;
    IntreSideBarView mSideBar;
    TextView tvBrandEmpty;

    private List<IrDeviceType> mDeviceTypeList;
    private BrandListAdapter<IrBrand> mBrandAdapter;
    private BrandListAdapter<IrBrand> mSearchAdapter;
    /**
     * This id is matched against IrDeviceType.getId() to choose the brands to show.
     */
    private int remoteDeviceType;
    private BaseDialogFragment baseDialogFragment;
    private List<IrBrand> mIrBrandList;
    /**
     * This stays null until the first search, and the same instance is then reused and handed to
     * mSearchAdapter.
     */
    private List<IrBrand> mSearchResultList;
    private IrDeviceType mDeviceType;

    public IRBrandListActivity() {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, IRBrandListActivity.class);
        context.startActivity(starter);
    }


    @Override
    public void initData(@NonNull Bundle savedInstanceState) {

        // getInt gives 0 when the "device" key is absent.
        remoteDeviceType = savedInstanceState.getInt("device");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_brand_list;
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState, @NonNull View contentView) {
        ButterKnife.bind(this);

        // Returning true for send, done or an Enter key-down marks the action as handled, so the
        // editor's default handling, such as hiding the keyboard for done, is skipped. Searching
        // happens on each text change instead.
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                return true;
            }
            return false;
        });
    }


    @Override
    public void doBusiness() {
        // The loading dialog stays up until the parsed list arrives in doOnNext.
        baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
        // Once this is non-null, onResume's null check skips its own duplicate load.
        mDeviceTypeList = new ArrayList<>();
        // The emitter only calls onNext and never completes. Under RxJava the first subscribeOn,
        // io, decides the thread, so parsing and the map both run there, and observeOn moves
        // doOnNext to the main thread.
        Observable.create((ObservableOnSubscribe<List<IrDeviceType>>) emitter -> {
            emitter.onNext(XmlParserHelper.getInstance().getIrDeviceTypeList());
        })
                .subscribeOn(Schedulers.io())
                .map(irDeviceTypes -> {
                    // Only the first type whose id equals remoteDeviceType has its brands sorted,
                    // and the loop stops there.
                    for (IrDeviceType type : irDeviceTypes) {
                        if (type.getId() == remoteDeviceType) {
                            type.setIrBrands(sortBrandsList(type.getIrBrands()));
                            break;
                        }
                    }
                    return irDeviceTypes;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(irDeviceTypes -> {
                    // The placeholder empty list is replaced by the parsed types before init reads
                    // them.
                    mDeviceTypeList = irDeviceTypes;
                    //初始化RecyclerView
                    init();
                    baseDialogFragment.dismiss();
                })
                .subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This repeats the doBusiness load only while mDeviceTypeList is still null.
        if (mDeviceTypeList == null) {
            baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
            mDeviceTypeList = new ArrayList<>();
            Observable.create((ObservableOnSubscribe<List<IrDeviceType>>) emitter -> {
                emitter.onNext(XmlParserHelper.getInstance().getIrDeviceTypeList());
            })
                    .subscribeOn(Schedulers.io())
                    .map(irDeviceTypes -> {
                        for (IrDeviceType type : irDeviceTypes) {
                            if (type.getId() == remoteDeviceType) {
                                type.setIrBrands(sortBrandsList(type.getIrBrands()));
                                break;
                            }
                        }
                        return irDeviceTypes;
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(irDeviceTypes -> {
                        mDeviceTypeList = irDeviceTypes;
                        //初始化RecyclerView
                        init();
                        baseDialogFragment.dismiss();
                    })
                    .subscribe();
        }
    }

    /**
     * Orders brands by comparing the pinyin spellings of their names with a Chinese-locale
     * Collator. Pinyin is recomputed on every comparison. From API 24 the given list is sorted in
     * place and returned. Below that, a copy is bubble sorted and returned as a fixed-size list
     * backed by that array.
     */
    private List<IrBrand> sortBrandsList(List<IrBrand> irBrands) {
        Comparator<IrBrand> comparator = new Comparator<IrBrand>() {
            Collator collator = Collator.getInstance(Locale.CHINESE);

            @Override
            public int compare(IrBrand o1, IrBrand o2) {
                String chineseSpell1 = PinYinUtil.getPingYin(o1.getName());
                String chineseSpell2 = PinYinUtil.getPingYin(o2.getName());
                return collator.compare(chineseSpell1, chineseSpell2);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            irBrands.sort(comparator);
        } else {
            //安卓7.0以下不支持sort方法
            int n = irBrands.size();
            IrBrand[] array = irBrands.toArray(new IrBrand[n]);
            // Each pass i moves the largest of the first n-i items to index n-1-i. For pinyin [c,
            // a, b]: pass 0 gives [a, c, b], then [a, b, c], and pass 1 makes no swap. Items swap
            // only when compare is greater than 0, so equal keys keep their order.
            for (int i = 0; i < array.length - 1; i++) {
                for (int j = 0; j < array.length - 1 - i; j++) {
                    if (comparator.compare(array[j], array[j + 1]) > 0) {
                        IrBrand temp = array[j];
                        array[j] = array[j + 1];
                        array[j + 1] = temp;
                    }
                }
            }

            return Arrays.asList(array);
        }
        return irBrands;
    }

    /**
     * Picks the brand list of the matching type. Both adapters start with the same full list, and
     * the search adapter gets its own result list on the first search.
     */
    private void init() {

        for (IrDeviceType deviceType : mDeviceTypeList) {
            if (deviceType.getId() == remoteDeviceType) {
                mDeviceType = deviceType;
                mIrBrandList = deviceType.getIrBrands();
                break;
            }
        }

        //品牌列表
        mBrandAdapter = new BrandListAdapter<>(mIrBrandList, brand -> {
            Bundle bundle = new Bundle();
            // The id is passed as a string, through toString.
            bundle.putString("deviceTypeId", mDeviceType.getId().toString());
            bundle.putSerializable("brand", brand);
            startActivity(IRRemoteSettingActivity.class, bundle);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvBrandList.setLayoutManager(linearLayoutManager);
        rvBrandList.setAdapter(mBrandAdapter);

        //搜索列表
        mSearchAdapter = new BrandListAdapter<>(mIrBrandList, brand -> {
            Bundle bundle = new Bundle();
            bundle.putString("deviceTypeId", mDeviceType.getId().toString());
            bundle.putSerializable("brand", brand);
            startActivity(IRRemoteSettingActivity.class, bundle);
        });
        LinearLayoutManager searchLinearLayoutManager = new LinearLayoutManager(this);
        rvSearchList.setLayoutManager(searchLinearLayoutManager);
        rvSearchList.setAdapter(mSearchAdapter);

        // When the scroll state changes, the side bar highlights the sort letter of the first
        // visible brand. Position -1, meaning no visible item, is skipped.
        rvBrandList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition >= 0) {
                    mSideBar.updateLocation(mIrBrandList.get(firstVisibleItemPosition).getSortLetters());
                }
            }
        });

        rvSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition >= 0) {
                    // This reads positions from mSearchResultList, the list that handleSearchBrand
                    // gives to the search adapter.
                    mSideBar.updateLocation(mSearchResultList.get(firstVisibleItemPosition).getSortLetters());
                }
            }
        });

        // A side bar letter scrolls whichever list is visible. Offset 0 puts the adapter's
        // position for that letter at the top.
        mSideBar.setOnLetterChangeListener(letter -> {
            if (rvBrandList.getVisibility() == View.VISIBLE) {
                int position = mBrandAdapter.getSelectPosition(letter);
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            } else {
                int position = mSearchAdapter.getSelectPosition(letter);
                searchLinearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    /**
     * A keyword that is blank after trimming empties the results and shows the full list.
     * Otherwise a brand matches when its name contains the keyword exactly as typed, untrimmed and
     * case-sensitive, or when pinYinEquals accepts it.
     */
    private void handleSearchBrand(String keyWord) {
        if (mSearchResultList == null) {
            mSearchResultList = new ArrayList<>();
        } else {
            // The same list instance is cleared rather than replaced, because mSearchAdapter may
            // already hold it.
            mSearchResultList.clear();
        }
        //品牌名称 包含关键字
        if (keyWord.trim().length() > 0) {
            for (IrBrand brand : mIrBrandList) {
                boolean isMatch = brand.getName().contains(keyWord);
                if (!isMatch) {
                    if (pinYinEquals(brand.getName(), keyWord)) {
                        isMatch = true;
                    }
                }
                if (isMatch) {
                    mSearchResultList.add(brand);
                }
            }
            rvSearchList.setVisibility(View.VISIBLE);
            rvBrandList.setVisibility(View.GONE);
        } else {
            rvSearchList.setVisibility(View.GONE);
            rvBrandList.setVisibility(View.VISIBLE);
        }

        //搜索结果为空时显示提示
        if (mSearchResultList.size() <= 0 && 0 != keyWord.trim().length()) {
            tvBrandEmpty.setVisibility(View.VISIBLE);
        } else {
            tvBrandEmpty.setVisibility(View.GONE);
        }

        // The search adapter is refreshed on every call, even when the full list is the one shown.
        mSearchAdapter.setData(mSearchResultList);
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * 是否需要将内容转为拼音,匹配关键字
     */
    private boolean pinYinEquals(String content, String keyWord) {
        // Only a keyword made entirely of ASCII letters and digits can match here. The full pinyin
        // must be at least as long as the keyword, the first initial must equal the keyword's
        // lowercased first character, and the full pinyin must contain the lowercased keyword. For
        // example, with pinyin "abcd" and initials "ac", "AB" matches but "bc" fails the initial
        // check.
        String pyResult = PinYinUtil.getPingYin(content);
        String qbpyResult = PinYinUtil.getFirstSpell(content);

        int keywordLen = keyWord.length();
        //关键字是英文字母和数字
        if (keyWord.matches("^[a-zA-Z0-9]+$")) {
            if (pyResult.length() < keywordLen) {
                return false;
            } else if (qbpyResult.charAt(0) != Character.toLowerCase(keyWord.charAt(0))) {
                //全拼时,第一个标题字母不等于关键字的第一个字母
                return false;
            } else return pyResult.contains(keyWord.toLowerCase());
        }
        return false;
    }

    /**
     * IRBrandListActivity_ViewBinding's TextWatcher calls this on every text change.
     */
    void onSearchContentChange(){
        handleSearchBrand(editSearch.getText().toString());
    }
}
