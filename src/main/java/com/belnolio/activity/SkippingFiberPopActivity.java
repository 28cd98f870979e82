/*
 * Shows three PointAddFragment pages for one order in a ViewPager, with three text tabs above it,
 * a two-column header and a search box. Clicking a tab moves the pager and relabels the header.
 * Any page change, from a click or a swipe, recolors the tabs. Typed text is pushed to all three
 * fragments as it changes, while the search button hides the keyboard and reloads only the page on
 * screen. initTabs must run from onCreate after setContentView, because it finds every view that
 * the listeners later use.
 */
package com.belnolio.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fragment.PointAddFragment;

import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acitvity 新跳纤流程
 */
public class SkippingFiberPopActivity extends BaseActivity {
    /**
     * The order of the adds in initTabs fixes the pager indexes: 0 is odfTab, 1 is gjTab and 2 is
     * gfTab, and both listeners hard-code these indexes.
     */
    private List<Fragment> fragments =  new ArrayList<>();
    /**
     * The two column titles; initTabs assigns them and sets the first-tab labels, and each tab
     * click rewrites them.
     */
    TextView headerLeft;
    TextView headerRight;
    /**
     * Read from the orderId intent extra and passed unchanged to all three fragments; null when
     * the extra is absent.
     */
    private String orderId;
    private EditText searchInput;
    /**
     * Kept as fields so the text watcher and the search case can reach each page directly, without
     * going through the adapter.
     */
    private PointAddFragment odfTab;
    private PointAddFragment gjTab;
    private PointAddFragment gfTab;
    private TextView resourceTab;
    private TextView nameTab;
    private TextView equipmentTab;
    private ViewPager viewPager;

    /**
     * Left empty because this screen builds its views itself in initTabs().
     */
    @Override
    protected void showRightButton() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skipping_fiber_pop);
        try {
            // If reading the extra throws, the exception is dropped, orderId stays null and the
            // tabs are still built with it.
            orderId = getIntent().getStringExtra("orderId");
        } catch (Exception e){}
        // Must follow setContentView, since every findViewById in initTabs reads the layout set
        // above.
        initTabs();
    }

    private void initTabs(){
        // Each fragment gets its own type string and the same orderId.
        odfTab = PointAddFragment.newInstance("ODF", orderId);
        gjTab = PointAddFragment.newInstance("GJ", orderId);
        gfTab = PointAddFragment.newInstance("GF", orderId);
        fragments.add(odfTab);
        fragments.add(gjTab);
        fragments.add(gfTab);
        resourceTab = findViewById(R.id.skip_ziyuan);
        nameTab = findViewById(R.id.skip_mingcheng);
        equipmentTab = findViewById(R.id.skip_sheshi);
        viewPager = (ViewPager) ViewFinder.findView(this, R.id.ptl_viewpager);
        resourceTab.setOnClickListener(tabClickListener);
        nameTab.setOnClickListener(tabClickListener);
        equipmentTab.setOnClickListener(tabClickListener);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // Adding the listener does not fire onPageSelected for the starting page, so the first tab
        // colors come from the layout until the page changes.
        viewPager.addOnPageChangeListener(pageChangeListener);
        headerLeft = findViewById(R.id.peilv_header_left);
        headerRight = findViewById(R.id.peilv_header_right);
        searchInput = findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit goes to all three pages, not only the visible one; the search button
                // then reloads just the current page.
                String keyword = editable.toString();
                if (odfTab != null)
                    odfTab.setKeyword(keyword);
                if (gjTab != null)
                    gjTab.setKeyword(keyword);
                if (gfTab != null)
                    gfTab.setKeyword(keyword);
            }
        });
        // The search button shares tabClickListener and is handled by its skip_search case.
        findViewById(R.id.skip_search).setOnClickListener(tabClickListener);

        // The starting labels match the resource tab at index 0, but the left column keeps its
        // layout weight until a tab is clicked.
        headerLeft.setText("资源名称（机房-ODF机架）");
        headerRight.setText("资源地址");
    }

    /**
     * Each tab case selects its page, sets both labels and the left column weight, and makes both
     * header views visible; setLayoutParams is needed so the changed weight takes effect.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.skip_ziyuan:
                    viewPager.setCurrentItem(0);
                    headerLeft.setText("资源名称（机房-ODF机架）");
                    LinearLayout.LayoutParams resourceParams = (LinearLayout.LayoutParams) headerLeft.getLayoutParams();
                    // The first tab uses weight 2 and the other two use 1, so the left column's
                    // width changes with the tab, relative to headerRight's weight in the layout.
                    resourceParams.weight = 2;
                    headerLeft.setLayoutParams(resourceParams);
                    headerRight.setText("资源地址");
                    headerLeft.setVisibility(View.VISIBLE);
                    headerRight.setVisibility(View.VISIBLE);
                    break;
                case R.id.skip_mingcheng:
                    viewPager.setCurrentItem(1);
                    headerLeft.setText("名称");
                    LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) headerLeft.getLayoutParams();
                    nameParams.weight = 1;
                    headerLeft.setLayoutParams(nameParams);
                    headerRight.setText("地址");
                    headerLeft.setVisibility(View.VISIBLE);
                    headerRight.setVisibility(View.VISIBLE);
                    break;
                case R.id.skip_sheshi:
                    // The third tab uses the same labels and weight as the second and differs only
                    // in the page index.
                    viewPager.setCurrentItem(2);
                    headerLeft.setText("名称");
                    LinearLayout.LayoutParams equipmentParams = (LinearLayout.LayoutParams) headerLeft.getLayoutParams();
                    equipmentParams.weight = 1;
                    headerLeft.setLayoutParams(equipmentParams);
                    headerRight.setText("地址");
                    headerLeft.setVisibility(View.VISIBLE);
                    headerRight.setVisibility(View.VISIBLE);
                    break;
                case R.id.skip_search:
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden first; if the service is null, that step is skipped
                    // and the reload still runs.
                    if (inputMethodManager != null)
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    // Only the visible page reloads, and an index outside 0 to 2 does nothing.
                    // setKeyword runs before loadPage(true), and firstLoad is set after it. Keep
                    // this order.
                    int currentItem = viewPager.getCurrentItem();
                    String keyword = searchInput.getText().toString();
                    if (currentItem == 0) {
                        odfTab.setKeyword(keyword);
                        odfTab.loadPage(true);
                        odfTab.firstLoad = true;
                    } else if (1 == currentItem){
                        gjTab.setKeyword(keyword);
                        gjTab.loadPage(true);
                        gjTab.firstLoad = true;
                    } else if (2 == currentItem) {
                        gfTab.setKeyword(keyword);
                        gfTab.loadPage(true);
                        gfTab.firstLoad = true;
                    }
                    break;
            }
        }
    };

    /**
     * Recolors the three tabs whenever the selected page changes, whether from a tab click or a
     * swipe.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // The selected tab gets #0B8EEC and the other two get #333333.
                resourceTab.setTextColor(Color.parseColor("#0B8EEC"));
                nameTab.setTextColor(Color.parseColor("#333333"));
                equipmentTab.setTextColor(Color.parseColor("#333333"));
            } else if (position == 1){
                resourceTab.setTextColor(Color.parseColor("#333333"));
                nameTab.setTextColor(Color.parseColor("#0B8EEC"));
                equipmentTab.setTextColor(Color.parseColor("#333333"));
            } else {
                resourceTab.setTextColor(Color.parseColor("#333333"));
                nameTab.setTextColor(Color.parseColor("#333333"));
                equipmentTab.setTextColor(Color.parseColor("#0B8EEC"));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
