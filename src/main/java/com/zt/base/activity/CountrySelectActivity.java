/*
 * Lets the user pick a country from a list with a letter index and a search box, then returns the
 * chosen Country to the caller as the "country" extra with RESULT_OK. onCreate builds the views
 * first, then loadCountries fills mTmpCountryList with a hot-country group followed by every
 * country under letter header rows, copies that into mBaseCountryList and maps each header's key
 * to its row for the side index. The adapter is built on mTmpCountryList and gets that same list
 * on every update, so search and reset rewrite it in place and item clicks index it directly. Each
 * method first asks PatchDispatcher for a replacement keyed by an id pair and, when one exists,
 * passes its arguments there and returns without running its own body.
 */
package com.zt.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.R;
import com.zt.base.adapter.CountryAdapter;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.Country;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.CountryUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 国籍选择页面
 */
public class CountrySelectActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, MyLetterListView.OnTouchingLetterChangedListener {

    /**
     * Search box whose text drives filtering; a non-blank value also makes the letter index ignore
     * touches.
     */
    private EditText input_edit_find_country;
    private ListView countryListView;
    private MyLetterListView countryLetterListView;
    /**
     * Overlay that shows the touched index key; showIndexKeyWindow makes it visible and
     * RemoveIndexWindow hides it again.
     */
    private TextView indexTextView;
    // 默认热门国家，可被线上配置覆盖
    private String hotCountryStr = "中国大陆|China|CN|Z@中国香港|China HongKong|HK|Z@中国澳门|China Macau|MO|Z@中国台湾|China Taiwan|TW|Z@"
            + "美国|United States|US|M@英国|United Kingdom|GB|Y@日本|Japan|JP|R@加拿大|Canada|CA|J@法国|France|FR|F@"
            + "韩国|Korea,Republic of|KR|H@德国|Germany|DE|D";

    // 完整的国家列表（含索引项）
    private ArrayList<Country> mBaseCountryList = new ArrayList<>();

    /**
     * Hot countries parsed from hotCountryStr; each gets its pinyinFirst overwritten with "_热门" so
     * the search can skip them.
     */
    private ArrayList<Country> mHotCountryList = new ArrayList<>();

    /**
     * Working list that holds the full list while loading, the restored snapshot after a reset, or
     * the search matches. The adapter is given this same list, so it is refilled in place rather
     * than replaced.
     */
    private ArrayList<Country> mTmpCountryList = new ArrayList<>();

    /**
     * Created in initView, so initView must run before any reset or search touches it.
     */
    private CountryAdapter mAdapter = null;

    /**
     * Maps a header key, the region name without its leading "-", to that header's row; with the
     * eleven default hot countries in rows 1 to 11, "热门" maps to 0 and the first letter header to
     * 12.
     */
    private HashMap<String, Integer> mAlphaIndexer = new HashMap<>();

    /**
     * One reusable runnable, so showIndexKeyWindow can cancel a pending hide before posting a new
     * one.
     */
    private RemoveIndexWindow dismissWindowRunnable = new RemoveIndexWindow();

    /**
     * Filters mBaseCountryList into mTmpCountryList on each edit; only afterTextChanged does any
     * work.
     */
    private TextWatcher mSearchChangerWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchDispatcher.getPatch(1293, 1) != null) {
                PatchDispatcher.getPatch(1293, 1).dispatch(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchDispatcher.getPatch(1293, 2) != null) {
                PatchDispatcher.getPatch(1293, 2).dispatch(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchDispatcher.getPatch(1293, 3) != null) {
                PatchDispatcher.getPatch(1293, 3).dispatch(3, new Object[]{s}, this);
                return;
            }

            // Uppercased so it can be compared with the uppercased English name and pinyin; for
            // example "ja" becomes "JA" and matches "Japan". The Chinese name is matched by
            // containment instead.
            String keyword = s.toString().toUpperCase().trim();
            // Cleared before matching so results from the previous keystroke do not linger.
            if (mTmpCountryList != null) mTmpCountryList.clear();

            if (mBaseCountryList != null && mBaseCountryList.size() > 0) {

                for (Country countryModel : mBaseCountryList) {
                    String code = countryModel.getRegionEName();
                    String name = countryModel.getRegionName();
                    String pinyin = countryModel.getPinyinCH();
                    String pinyin_sort = countryModel.getPinyinFirst();
                    // Skips rows missing any of the three match fields; header rows have an empty
                    // English name and pinyin, so they are never matched.
                    if(StringUtil.strIsEmpty(name)|| StringUtil.strIsEmpty(code) ||StringUtil.strIsEmpty(pinyin)){
                        continue;
                    }

                    // 搜索时过滤掉热门分组中的国家
                    if (StringUtil.strIsNotEmpty(pinyin_sort) && pinyin_sort.contains("热门")) {
                        continue;
                    }

                    // A row matches when its English name or pinyin starts with the keyword, or
                    // its Chinese name contains it anywhere.
                    if (code.toUpperCase().startsWith(keyword) || name.indexOf(keyword) != -1 || pinyin.toUpperCase().startsWith(keyword)) {
                        mTmpCountryList.add(countryModel);
                    }
                }

                // An empty keyword restores the full list with headers and the hot group rather
                // than showing the flat match list. When mBaseCountryList is empty neither branch
                // runs and the list stays cleared.
                if ("".equals(keyword)) {
                    resetCounties();
                } else {
                    mAdapter.setData(mTmpCountryList);
                }
            }
        }
    };
    /**
     * Main-thread handler used only to delay hiding the index overlay.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1292, 1) != null) {
            PatchDispatcher.getPatch(1292, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_select_activity);
        initTitle("选择国籍");
        // initView creates the adapter and listeners that loadCountries relies on, so this order
        // must be kept.
        initView();
        initData();
        loadCountries();

    }


    private void initView() {
        if (PatchDispatcher.getPatch(1292, 2) != null) {
            PatchDispatcher.getPatch(1292, 2).dispatch(2, new Object[0], this);
            return;
        }

        input_edit_find_country = (EditText) findViewById(R.id.input_edit_find_country);
        countryListView = (ListView) findViewById(R.id.countryListView);
        countryLetterListView = (MyLetterListView) findViewById(R.id.countryLetterListView);
        indexTextView = (TextView) findViewById(R.id.indexTextView);

        input_edit_find_country.addTextChangedListener(mSearchChangerWatcher);
        countryLetterListView.setLetterList(MyLetterListView.STR_AZ_HOT);
        countryLetterListView.setOnTouchingLetterChangedListener(this);
        countryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        countryListView.setOnScrollListener(this);
        countryListView.setOnItemClickListener(this);

        mAdapter = new CountryAdapter(CountrySelectActivity.this, mTmpCountryList);
        countryListView.setAdapter(mAdapter);

    }

    private void initData() {
        if (PatchDispatcher.getPatch(1292, 3) != null) {
            PatchDispatcher.getPatch(1292, 3).dispatch(3, new Object[0], this);
            return;
        }

    }

    /**
     * Builds the list in a fixed order: all countries first, then the hot group is inserted at the
     * head, which pushes every letter header down by the hot rows. The snapshot taken next is a
     * shallow copy, so later clears of mTmpCountryList leave it intact while the Country objects
     * stay shared. The index is built before the reset, while both lists hold the same order.
     */
    private void loadCountries() {
        if (PatchDispatcher.getPatch(1292, 4) != null) {
            PatchDispatcher.getPatch(1292, 4).dispatch(4, new Object[0], this);
            return;
        }

        //载入所有国家
        initAllCountries();
        //载入热门国家
        initHotCountries();

        //设置基本国家列表
        mBaseCountryList = (ArrayList<Country>) mTmpCountryList.clone();

        //初始化索引列表
        initAlphaIndex();

        //重置数据
        resetCounties();

    }

    /**
     * 重置国家列表
     */
    private void resetCounties() {
        if (PatchDispatcher.getPatch(1292, 5) != null) {
            PatchDispatcher.getPatch(1292, 5).dispatch(5, new Object[0], this);
            return;
        }

        // Refills the adapter's own list from the snapshot; used after loading and whenever the
        // search text becomes empty.
        if (mTmpCountryList != null) {
            mTmpCountryList.clear();
            mTmpCountryList.addAll(mBaseCountryList);
            mAdapter.setData(mTmpCountryList);
        }
    }

    /**
     * 初始化热门国家
     */
    private void initHotCountries() {
        if (PatchDispatcher.getPatch(1292, 6) != null) {
            PatchDispatcher.getPatch(1292, 6).dispatch(6, new Object[0], this);
            return;
        }

        // The built-in string is passed as the fallback for the config key
        // "flight_global_country_hot".
        hotCountryStr = ZTConfig.getString("flight_global_country_hot", hotCountryStr);
        mHotCountryList = getCountryList(hotCountryStr);
        // With no hot countries no header is inserted, so the index has no "热门" entry and touches
        // on that key are ignored.
        if (mHotCountryList != null && !mHotCountryList.isEmpty()) {
            Country mHotCountry = new Country();
            mHotCountry.setRegionName("-热门");
            mHotCountry.setRegionEName("");
            mHotCountry.setPinyinCH("");
            // The name "-热门" gives the index key "热门", and a pinyinFirst containing "热门" makes the
            // search skip this row.
            mHotCountry.setPinyinFirst("热门");
            mTmpCountryList.add(0, mHotCountry);
            for (int i = 0; i < mHotCountryList.size(); i++) {
                // Marks hot rows so the search skips them, leaving each country in the results
                // only once, from the main list.
                mHotCountryList.get(i).setPinyinFirst("_热门");
            }
            // Inserted right after the header at index 0, ahead of everything initAllCountries
            // added.
            mTmpCountryList.addAll(1, mHotCountryList);
        }
    }

    /**
     * 加载所有国家
     */
    private void initAllCountries() {
        if (PatchDispatcher.getPatch(1292, 7) != null) {
            PatchDispatcher.getPatch(1292, 7).dispatch(7, new Object[0], this);
            return;
        }

        List<Country> countryList = CountryUtil.getAllCountry(context);

        // A null or empty source leaves only the hot group, if any, in the list.
        if (countryList == null || countryList.isEmpty()) {
            return;
        }
        // Headers are added per run of equal pinyinFirst values in this sorted order; a letter
        // appearing in two separate runs would get two headers, and initAlphaIndex would keep the
        // later row.
        Collections.sort(countryList, new PinyinComparator());
        // Sentinel so the first valid country gets a header; for example, letters A, A, B produce
        // rows "-A", A1, A2, "-B", B1.
        String temp = "0";
        for (int i = 0; i < countryList.size(); i++) {
            Country bean = countryList.get(i);
            // Countries without a first letter are skipped entirely, neither listed nor indexed.
            if (bean == null || StringUtil.strIsEmpty(bean.getPinyinFirst())) {
                continue;
            }
            String letter = bean.getPinyinFirst();

            // 首字母变化时插入一个索引项
            if (!TextUtils.equals(letter, temp)) {
                // Header rows carry "-" plus the letter as their name and an empty English name
                // and pinyin; initAlphaIndex keys on the "-" prefix, and the search skips them
                // because of the empty fields.
                Country country = new Country();
                country.setRegionName("-" + letter);
                country.setPinyinFirst(letter);
                country.setRegionEName("");
                country.setPinyinCH("");
                mTmpCountryList.add(country);
                temp = letter;
            }

            mTmpCountryList.add(bean);
        }

    }

    /**
     * 解析国家
     *
     * 例："中国|China|CN|Z@美国|United States|US|M"
     */
    private ArrayList<Country> getCountryList(String countryStr) {
        // Entries are separated by "@", and fields by "|" in the order Chinese name, English name,
        // region code, first letter.
        if (PatchDispatcher.getPatch(1292, 8) != null) {
            return (ArrayList<Country>) PatchDispatcher.getPatch(1292, 8).dispatch(8, new Object[]{countryStr}, this);
        }

        String[] countries = countryStr.split("@");//{中国|China|CN|Z,美国|United States|US|M}
        ArrayList<Country> countryList = new ArrayList<Country>();
        for (String country : countries) {//中国|China|CN|Z
            // An empty piece, such as the one after a trailing "@", is skipped.
            if (!country.equals("")) {
                // The bar is escaped because split takes a regular expression; each piece needs at
                // least four fields, or reading data throws ArrayIndexOutOfBoundsException.
                String[] data = country.split("\\|");
                Country countryModel = new Country();
                countryModel.setRegionName(data[0]);
                countryModel.setRegionEName(data[1]);
                countryModel.setRegionCode(data[2]);
                countryModel.setPinyinFirst(data[3]);
                countryList.add(countryModel);
            }
        }
        return countryList;
    }


    /**
     * 初始化索引列表
     */
    private void initAlphaIndex() {
        if (PatchDispatcher.getPatch(1292, 9) != null) {
            PatchDispatcher.getPatch(1292, 9).dispatch(9, new Object[0], this);
            return;
        }

        // Runs once over the freshly built list, before any search, so the positions match the
        // unfiltered list shown after a reset. A region name starting with "-" marks a header, and
        // the rest of the name is its key.
        for (int i = 0; i < mTmpCountryList.size(); i++) {
            Country country = mTmpCountryList.get(i);
            if (!TextUtils.isEmpty(country.getRegionName()) && country.getRegionName().startsWith("-")) {
                String letter = country.getRegionName().substring(1, country.getRegionName().length());
                // put overwrites, so a repeated key keeps the later row.
                mAlphaIndexer.put(letter, i);
            }
        }

    }


    @Override
    public void onTouchingLetterChanged(String letter) {
        if (PatchDispatcher.getPatch(1292, 10) != null) {
            PatchDispatcher.getPatch(1292, 10).dispatch(10, new Object[]{letter}, this);
            return;
        }

        // Keys with no header row, such as a letter with no countries, are ignored. While a search
        // filter is shown the index positions do not match the list, so touches are ignored.
        if (mAlphaIndexer.get(letter) != null
                && TextUtils.isEmpty(input_edit_find_country.getText().toString().trim())) {
            int position = mAlphaIndexer.get(letter);
            // Scrolls the list so the header row for the touched key is selected.
            countryListView.setSelection(position);
            showIndexKeyWindow(letter);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchDispatcher.getPatch(1292, 11) != null) {
            PatchDispatcher.getPatch(1292, 11).dispatch(11, new Object[]{view, new Integer(scrollState)}, this);
            return;
        }

        // Any change of scroll state hides the soft keyboard so it does not cover the list while
        // browsing.
        AppViewUtil.hideSoftInput(CountrySelectActivity.this, input_edit_find_country);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchDispatcher.getPatch(1292, 12) != null) {
            PatchDispatcher.getPatch(1292, 12).dispatch(12, new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this);
            return;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchDispatcher.getPatch(1292, 13) != null) {
            PatchDispatcher.getPatch(1292, 13).dispatch(13, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
            return;
        }

        // position indexes mTmpCountryList directly, which is the list the adapter shows.
        Country country = mTmpCountryList.get(position);
        Intent intent = new Intent();
        intent.putExtra("country", country);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the key and restarts an 800 ms hide timer; removing the pending callback first stops
     * quick successive touches from hiding the overlay early.
     */
    private void showIndexKeyWindow(String key) {
        if (PatchDispatcher.getPatch(1292, 14) != null) {
            PatchDispatcher.getPatch(1292, 14).dispatch(14, new Object[]{key}, this);
            return;
        }

        indexTextView.setText(key);
        indexTextView.setVisibility(View.VISIBLE);

        mHandler.removeCallbacks(dismissWindowRunnable);
        mHandler.postDelayed(dismissWindowRunnable, 800);
    }

    private final class RemoveIndexWindow implements Runnable {

        public RemoveIndexWindow() {
        }

        @Override
        public void run() {
            if (PatchDispatcher.getPatch(1295, 1) != null) {
                PatchDispatcher.getPatch(1295, 1).dispatch(1, new Object[0], this);
                return;
            }

            // INVISIBLE hides the overlay but keeps its layout space.
            indexTextView.setVisibility(View.INVISIBLE);
        }
    }

    public class PinyinComparator implements Comparator<Country> {

        @Override
        public int compare(Country o1, Country o2) {
            if (PatchDispatcher.getPatch(1294, 1) != null) {
                return ((Integer) PatchDispatcher.getPatch(1294, 1).dispatch(1, new Object[]{o1, o2}, this)).intValue();
            }

            // Delegates to Country.compareTo; initAllCountries uses it before grouping countries
            // under their letters.
            return o1.compareTo(o2);
        }
    }
}
