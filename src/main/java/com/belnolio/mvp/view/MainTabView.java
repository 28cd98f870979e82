/*
 * Builds the main four-tab screen: a view pager of four fragments with a bottom tab bar whose
 * icons and text colours follow the selected tab, plus the update, gesture-lock and forced-logout
 * prompts shown over it. createView inflates the layout and runs initViews, which binds the tab
 * buttons, builds the pager and then clicks tab 0. Each tab click goes through tabClickListener,
 * which restyles the bar with switchTab and moves the pager without animation. A background thread
 * fetches the UpdateManager, and mainHandler on the UI thread handles the update, exit and
 * gesture-prompt messages. The update prompt is shown at most once, because promptUpgrade and
 * handler message 1 share updateDialogShown.
 */
package com.belnolio.mvp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fragment.EditFragment;
import app.fragment.ParamFragment;
import app.fragment.ParamFragment2;
import app.fragment.ParamFragment3;
import app.callback.DangerReviewView;

import app.presenter.TabEvent;

import com.belnolio.R;
import com.belnolio.activity.GestureActivity;
import com.belnolio.activity.LoginActivity;
import com.belnolio.activity.MainTabActivity;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.PermissionUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.service.HeartbeatService;
import com.belnolio.update.UpdateManager;
import com.belnolio.widget.MViewPaper;
import com.belnolio.widget.TablinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainTabView extends BaseMessageView implements DangerReviewView {

    /**
     * Tab button ids in pager order: the index into this array is both the pager position and the
     * index into both icon arrays.
     */
    private static final int[] tabIds = {
            R.id.tab_msg, R.id.tab_contact, R.id.tab_find, R.id.tab_mine
    };

    /**
     * Unselected icon for each tab, in the same order as tabIds.
     */
    private static final int[] normalIcons = {
            R.drawable.tab_index, R.drawable.tab_notice, R.drawable.tab_mark, R.drawable.tab_user
    };

    /**
     * Selected icon for each tab, in the same order as tabIds.
     */
    private static final int[] selectedIcons = {
            R.drawable.tab_index2, R.drawable.tab_notice2, R.drawable.tab_mark2, R.drawable.tab_user2
    };

    private View rootView;
    private MViewPaper viewPager;
    /**
     * Index of the highlighted tab; -1 until the first switchTab, so that first call has no
     * previous tab to reset.
     */
    private int currentTab = -1;
    private TablinearLayout tabLayout;
    /**
     * Static so the static showKickedOutDialog can reach it; it holds the context of the most
     * recently constructed MainTabView.
     */
    private static Context hostContext;
    private Bundle arguments;
    com.belnolio.common.EncryptedPreferences prefs = com.belnolio.common.EncryptedPreferences
            .getInstance(context);
    /**
     * Cleared on the first promptUpgrade that finds the "UpGreade" flag set, so that method goes
     * past its gate only once per view.
     */
    private boolean canCheckUpdate = true;
    /**
     * Shared by promptUpgrade and handler message 1 so that only one of them ever shows the update
     * dialog.
     */
    private boolean updateDialogShown = false;
    private BaseActivity activity;
    private List<Fragment> fragments;
    private ParamFragment3 fragment3;
    private EditFragment editFragment;
    /**
     * The activity's intent as it was before replaceIntent; selectTabFromIntent puts it back after
     * using the replacement.
     */
    private Intent savedIntent;
    /**
     * Assigned on the thread started by checkUpdateAsync, so it stays null until that thread has
     * run.
     */
    private UpdateManager updateManager;

    /**
     * 绑定页签按钮
     */
    private void bindTabClicks() {
        // All four buttons share one listener, which tells them apart by view id.
        ViewFinder.setClickListener(rootView, R.id.tab_msg, tabClickListener);
        ViewFinder.setClickListener(rootView, R.id.tab_contact, tabClickListener);
        ViewFinder.setClickListener(rootView, R.id.tab_find, tabClickListener);
        ViewFinder.setClickListener(rootView, R.id.tab_mine, tabClickListener);
    }

    // 页面监听
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab_msg:
                    // Restyle the bar first, then jump the pager; false turns off the page
                    // animation.
                    switchTab(0);
                    viewPager.setCurrentItem(0,false);
                    break;
                case R.id.tab_contact:
                    switchTab(1);
                    viewPager.setCurrentItem(1,false);
                    break;
                case R.id.tab_find:
                    switchTab(2);
                    viewPager.setCurrentItem(2,false);
                    break;
                case R.id.tab_mine:
                    switchTab(3);
                    viewPager.setCurrentItem(3,false);
                    break;
            }
        }
    };

    /**
     * 初始化Pager
     */
    private void initPager() {
        // Any failure, such as missing arguments, is only printed, and the pager is then left
        // without an adapter.
        try {
            fragments = new ArrayList<>();
            // editFragment and fragment3 are kept in fields: editFragment receives forwarded
            // activity results, and fragment3 is page 0.
            editFragment = EditFragment.newInstance(arguments.getString("param"));
            fragment3 = ParamFragment3.newInstance(arguments.getString("param"));

            // Page order is fragment3, ParamFragment, ParamFragment2, editFragment, matching
            // tab_msg, tab_contact, tab_find, tab_mine.
            fragments.add(fragment3);
            fragments.add(ParamFragment.newInstance(arguments.getString("param")));
            fragments.add(ParamFragment2.newInstance(arguments.getString("param")));
            fragments.add(editFragment);

            TabPagerAdapter adapter = new TabPagerAdapter
                    (activity.getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        viewPager = (MViewPaper) ViewFinder.findView(rootView, R.id.pager);
        viewPager.setDisableScroll(true);
        // A limit of 3 beside the current page keeps all four pages alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TablinearLayout) ViewFinder.findView(rootView, R.id.tab_layout);
        bindTabClicks();
        initPager();
        // Selecting the first tab through a real click runs the same listener path as a user tap,
        // so style and pager start out in step.
        clickTab(0);
        // With the gesture lock off, ask whether to set one (mainHandler case 20).
        if (!"1".equals(prefs.getString(CommonUtils.useGestureKey))) {
            mainHandler.sendEmptyMessage(20);
        }
        // The update check starts only when a network connection is available.
        if (DeviceUtils.isNetworkAvailable(context)) {
            try {
                checkUpdateAsync();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // 弹出询问框，询问是否退出登录
    public static void showKickedOutDialog() {
        // Uses the static hostContext, so a MainTabView must have been constructed before this is
        // called.
        AlertDialog dialog = new AlertDialog.Builder(hostContext)
                .create();
        Window window = dialog.getWindow();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setContentView(R.layout.system_info_alter);
        // Not cancelable: the user must choose logout or exit.
        dialog.setCancelable(false);

        TextView titleTxt = (TextView) window.findViewById(R.id.dialog_title);
        TextView alertTxt = (TextView) window
                .findViewById(R.id.alert_message_txt);
        TextView okBtn = (TextView) window.findViewById(R.id.left_btn);
        Button cancelBtn = (Button) window.findViewById(R.id.right_btn);
        titleTxt.setText("下线通知");
        cancelBtn.setText("退出");
        okBtn.setText("登录");
        alertTxt.setMaxLines(2);
        alertTxt.setText("您的账号在其他设备登录，请重新登录！");
        alertTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Exit ends the whole process.
                System.exit(0);
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent loginController = new Intent();
                // Login reopens LoginActivity from the stored context.
                loginController.setClass(hostContext, LoginActivity.class);
                YddwApplication.getInstance();
                hostContext.startActivity(loginController);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Every dismissal, by either button, clears the heartbeat service's kicked-offline
                // flag.
                HeartbeatService.kickedOffline = false;
            }
        });
    }

    public MainTabView(Context ctx, Bundle args) {
        super(ctx);
        arguments = args;
        // The context must be a BaseActivity; its support fragment manager and intent are used
        // later.
        activity = (BaseActivity) ctx;
        hostContext = ctx;
    }

    public synchronized void checkUpdateAsync() throws InterruptedException {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Runs off the UI thread: it hides the update manager's dialog and obtains the
                // instance bound to mainHandler, storing it in updateManager.
                UpdateManager.setDialogVisible(false);
                updateManager = UpdateManager.getInstance(context, mainHandler);
            }
        };
        thread.start();
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.maintab_activity,
                null);
        initViews();
        return rootView;
    }

    public void selectTabFromIntent() {
        // A "currenttag" string extra selects a tab by index; otherwise the pending update prompt
        // is tried.
        if (null != activity.getIntent()) {
            String currentTag = null;
            try {
                currentTag = activity.getIntent().getStringExtra("currenttag");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (currentTag != null) {
                // The tag must parse as an integer from 0 to 3, because it indexes tabIds; after
                // use, the intent saved by replaceIntent is put back.
                clickTab(Integer.parseInt(currentTag));
                activity.setIntent(savedIntent);
            } else {
                promptUpgrade();
            }
        } else {
            promptUpgrade();
        }
    }

    public void promptUpgrade() {
        // 表示可以检测
        if (canCheckUpdate && "1".equals(prefs.getString("UpGreade"))) {
            // Unless the update is forced ("ForceUpGreade" is "1"), the flag is cleared so later
            // launches do not prompt again.
            if (!"1".equals(prefs.getString("ForceUpGreade"))) {
                prefs.putString("UpGreade", "0");
            }
            // The gate closes before the manager is checked, so if updateManager is still null
            // here the dialog is not shown on this path.
            canCheckUpdate = false;
            if (updateManager != null && !updateDialogShown) {
                updateDialogShown = true;

                // Without storage permission, the user first sees a notice; its confirm button
                // opens the update dialog.
                if (!PermissionUtils.hasStoragePermission((MainTabActivity) context)) {
                    DialogUtils.showSingleButtonDialog(context, "发现新版本，请先开启存储空间权限再点击下载！", 5, null, new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            if (updateManager != null && context != null) {
                                updateManager.showUpdateDialog(context);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // 直接取消
                        }
                    });
                } else if (updateManager != null && context != null) {
                    updateManager.showUpdateDialog(context);
                }
            }
        }
    }

    // 页签切换
    private void clickTab(int index) {
        // Fires the tab button's click listener, which does both the restyle and the page change.
        ViewFinder.findView(rootView, tabIds[index]).performClick();
    }

    // 切换底部导航条页签
    private void switchTab(int newTab) {
        // Un-highlights the old tab only when it differs. For example, going from 1 to 3 resets
        // tab 1 and highlights tab 3, while tapping tab 3 again only re-applies the highlight.
        if (currentTab != -1 && currentTab != newTab) {
            updateTabStyle(currentTab, false);
        }
        currentTab = newTab;
        updateTabStyle(currentTab, true);
    }

    // 更新页签样式
    private void updateTabStyle(int index, boolean isSelected) {
        LinearLayout tabV = (LinearLayout) ViewFinder
                .findView(rootView, tabIds[index]);
        ImageView imgV = null;
        TextView txtV = null;
        // Each tab layout has its own icon and text ids, so the child views are picked by index.
        if (index == 0) {
            imgV = (ImageView) ViewFinder.findView(tabV, R.id.img_msg);
            txtV = (TextView) ViewFinder.findView(tabV, R.id.txt_msg);
        } else if (index == 1) {
            imgV = (ImageView) ViewFinder.findView(tabV, R.id.img_contact);
            txtV = (TextView) ViewFinder.findView(tabV, R.id.txt_contact);
        } else if (index == 2) {
            imgV = (ImageView) ViewFinder.findView(tabV, R.id.img_find);
            txtV = (TextView) ViewFinder.findView(tabV, R.id.txt_find);
        } else if (index == 3) {
            imgV = (ImageView) ViewFinder.findView(tabV, R.id.img_mine);
            txtV = (TextView) ViewFinder.findView(tabV, R.id.txt_mine);
        } else {
            return;
        }
        // Icon and text colour both switch between the selected and normal resource for this
        // index.
        imgV.setImageResource(isSelected ? selectedIcons[index]
                : normalIcons[index]);
        txtV.setTextColor(context.getResources().getColor(
                isSelected ? R.color.tab_text_color_highlight
                        : R.color.tab_text_color_normal));
    }


    private static class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragmentList = list;
        }

        public int getCount() {
            return fragmentList.size();
        }

        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * Before returning the fragment from the superclass, sets the fragment class's class
         * loader on its private saved-state bundle through reflection, so that Parcelable values
         * in restored state can be resolved; any reflection failure is only printed.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            Object ret = super.instantiateItem(container, position);
            try {
                Field mSavedFragmentField = Fragment.class.getDeclaredField("mSavedFragmentState");
                mSavedFragmentField.setAccessible(true);
                Bundle mSavedFragmentState = (Bundle) mSavedFragmentField.get(ret);
                if (mSavedFragmentState != null) {
                    mSavedFragmentState.setClassLoader(Fragment.class.getClassLoader());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as changed and recreate it when
            // notifyDataSetChanged runs.
            return POSITION_NONE;// 这句话说白了就是不缓存
        }
    }

    public void replaceIntent(Intent intent) {
        // Keeps the current intent so selectTabFromIntent can restore it after acting on the new
        // one.
        savedIntent = activity.getIntent();
        activity.setIntent(intent);
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理fragment中的事件场景
        if (requestCode == 200 || requestCode == 2018 || requestCode == 108) {
            editFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Created without a looper argument, so it runs on the thread that built this view, which lets
     * the background update thread reach the UI through it.
     */
    private Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 检查更新
                case 1:
                    // Same flag rule as promptUpgrade: clear "UpGreade" unless the update is
                    // forced.
                    if (!"1".equals(prefs.getString("ForceUpGreade"))) {
                        prefs.putString("UpGreade", "0");
                    }
                    if (updateManager != null) {
                        // If promptUpgrade already showed the dialog, this message is ignored.
                        if (updateDialogShown) {
                            return;
                        }
                        updateDialogShown = true;
                        if (!PermissionUtils.hasStoragePermission((MainTabActivity) context)) {
                            DialogUtils.showSingleButtonDialog(context, "发现新版本，请先开启存储空间权限再点击下载！", 5, null, new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    if (updateManager != null && context != null) {
                                        updateManager.showUpdateDialog(context);
                                    }
                                }
                                @Override
                                public void onCancel() {
                                    // 直接取消
                                }
                            });
                        } else if (updateManager != null && context != null) {
                            updateManager.showUpdateDialog(context);
                        }
                    }
                    break;
                // 提示后延时退出
                case 10:
                    ToastUtils.showToast(activity, "此应用有可能已被篡改");
                    mainHandler.sendEmptyMessageDelayed(
                            11, 1000);
                    break;
                // 退出
                case 11:
                    System.exit(0);
                    break;
                // 询问是否设置手势密码
                case 20:
                    // Sent by initViews when the gesture-lock setting is not "1"; confirming opens
                    // GestureActivity.
                    DialogUtils.showMessageDialog(context, "是否设置手势密码？", 3, "提示", new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            Intent i = new Intent();
                            i.setClass(context, GestureActivity.class);
                            context.startActivity(i);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Empty; showing, hiding and tab events need no work in this view.
     */
    public void onShow() {

    }

    public void onHide() {

    }

    public void onTabEvent(TabEvent event) {

    }

    /**
     * Drops pending handler messages so the delayed update check does not fire after the screen is gone.
     */
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
