/*
 * Shows the account and security menu from a fixed layout and routes its six rows through one
 * shared click listener. Four rows open NewsActivity with a title and page address passed as the
 * "mtitle" and "murl" extras. The other two, personal-information maintenance and account
 * cancellation, only show a one-button notice telling the user to contact the system
 * administrator. No view or presenter is built, so showRightButton has nothing to do.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.mvp.base.BaseActivity;

public class AccountsAndSecurityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_and_security);
        initViews();
        setPageType("账户与安全",-1,null);
        // clickListener is already set here because field initializers run when the activity
        // object is constructed, before onCreate.
        findViewById(R.id.lay_fuwuxieyi).setOnClickListener(clickListener);// 服务协议
        findViewById(R.id.accountRLayout).setOnClickListener(clickListener);// 账号注销
        findViewById(R.id.lay_yinsizhengce).setOnClickListener(clickListener);// 隐私政策
        findViewById(R.id.lay_jihesgrxx).setOnClickListener(clickListener);// 收集个人信息明示清单
        findViewById(R.id.lay_sfpgrxxgz).setOnClickListener(clickListener);// 第三方信息共享清单
        findViewById(R.id.lay_grxxwh).setOnClickListener(clickListener);// 个人信息的维护
    }

    @Override
    protected void showRightButton() {
    
    }

    /**
     * Dispatches by view id; an id not listed in the switch does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A true result ends the click here, before any page or dialog is opened, which is how
            // repeated taps are filtered.
            if (CommonUtils.isThrottledHalfSecond()) {//防止多次点击
                return;
            }
            // Each branch creates its own intent; the dialog branches leave it null and never
            // start an activity.
            Intent intent = null;
            switch (v.getId()) {
                case R.id.lay_fuwuxieyi://服务协议
                    intent = new Intent(AccountsAndSecurityActivity.this, NewsActivity.class);
                    intent.putExtra("mtitle", "服务协议");
                    intent.putExtra("murl", "http://agreements.example/upfile/h5/web/agreement/dwService.html");
                    startActivity(intent);
                    break;
                case R.id.lay_yinsizhengce://隐私政策
                    intent = new Intent(AccountsAndSecurityActivity.this, NewsActivity.class);
                    intent.putExtra("mtitle", "隐私政策");
                    intent.putExtra("murl", "http://agreements.example/upfile/h5/web/agreement/dwPrivacy.html");
                    startActivity(intent);
                    break;
                case R.id.lay_jihesgrxx://收集个人信息明示清单
                    intent = new Intent(AccountsAndSecurityActivity.this, NewsActivity.class);
                    intent.putExtra("mtitle", "收集个人信息明示清单");
                    intent.putExtra("murl", "https://agreements.example/upfile/h5/web/agreement/dwPersonInformation.html");
                    startActivity(intent);
                    break;
                case R.id.lay_sfpgrxxgz://第三方信息共享清单
                    intent = new Intent(AccountsAndSecurityActivity.this, NewsActivity.class);
                    intent.putExtra("mtitle", "第三方信息共享清单");
                    intent.putExtra("murl", "https://agreements.example/upfile/h5/web/agreement/dwThirdParty.html");
                    startActivity(intent);
                    break;
                case R.id.lay_grxxwh://个人信息的维护
                    DialogUtils.showSingleButtonDialog(AccountsAndSecurityActivity.this, "请联系系统管理员进行个人信息维护", 5, "温馨提示", null);
                    break;
                // Same one-button notice as the branch above, differing only in its message.
                case R.id.accountRLayout:// 账号注销
                    DialogUtils.showSingleButtonDialog(AccountsAndSecurityActivity.this, "请联系系统管理员进行账号注销", 5, "温馨提示", null);
                    break;
            }
        }
    };
}
