/*
 * Runs an Android login screen that inflates its layout, wires its listeners and logs in by one of
 * three routes: a presenter login with account, password and image captcha; a presenter URL fetch
 * without a captcha when the stored mode flag is "1"; or an encrypted SMS-code request sent
 * directly. Text watchers and the mode switch all call updateLoginButton, which posts to a handler
 * that enables the login button only when the fields the current form needs are filled. Replies
 * arrive through the UploadView2 callbacks: parseUpload decrypts the param field and
 * handleLoginResponse stores session data in EncryptedPreferences before opening the main tab
 * activity, while saveUpload passes status and data to a handler that opens the high-pressure
 * screen. smsLoginMode, agreed, captchaTag and the SMS countdown counter are shared across these
 * paths. A presenter must be set before a presenter login, and captcha loading does nothing until
 * one is set.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.SingleLineTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.UploadView2;

import app.presenter.UploadPresenter3;

import com.belnolio.R;
import com.belnolio.activity.HightPressureMainActivity;
import com.belnolio.activity.MainTabActivity;
import com.belnolio.activity.NewsActivity;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.AppUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.NoUnderlineClickSpan;
import com.belnolio.common.PasswordMaskTransformation;
import com.belnolio.common.RandomKeyboard;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LoginViewbean;
import com.belnolio.obj.MsloginMscode;

import okhttp3.Response;

import java.io.File;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for the presenter's callbacks and as the one click and touch listener for its
 * widgets, branching on the view id.
 */
public class LoginView extends BaseMessageView implements UploadView2, View.OnClickListener, View.OnTouchListener {
    View rootView;
    UploadPresenter3 presenter;
    /**
     * Set back to "xgxlogin" on every doLogin; handleLoginResponse reads it to decide how the
     * stored LoginViewbean is built.
     */
    private String loginType = "xgxlogin";
    private EncryptedPreferences prefs;

    // ===== UI Widgets =====
    private RelativeLayout contentLayout;
    private ImageView logoView;
    private ImageView eyeIcon;
    private TextView modeText;
    private EditText accountInput;
    private EditText passwordInput;
    private LinearLayout eyeLayout;
    private ImageView clearPasswordButton;
    private ImageButton clearAccountButton;
    private RelativeLayout loginButtonLayout;
    private TextView loginButtonText;
    private FrameLayout captchaLayout;
    private ImageView captchaImage;
    private EditText captchaInput;
    private TextView switchModeText;
    private TextView accountLabel;
    private TextView passwordLabel;
    private RelativeLayout smsRow;
    private TextView sendCodeText;
    private ImageView agreementIcon;
    private TextView agreementText;
    private TextView confirmAgreementButton;

    // ===== State =====
    private boolean passwordVisible;
    /**
     * Set to a new timestamp string each time a captcha image is requested, and passed with the
     * password login, so the tag sent is always that of the latest requested image.
     */
    public String captchaTag = null;
    /**
     * True shows the account, password and image-captcha form; false shows the phone and SMS-code
     * form. Only the mode switch in onClick flips it, and doLogin, the button check, the countdown
     * label and handleLoginResponse all branch on it.
     */
    public boolean smsLoginMode = true;
    /**
     * Agreement checkbox state. The login button and the confirm button both check it and, when it
     * is false, offer a dialog whose accept path sets it to true.
     */
    private boolean agreed = false;
    /**
     * Created on the first touch of the password field and reused on later touches.
     */
    private RandomKeyboard keyboardPopup;

    /**
     * Drops an insertion only when the inserted text is exactly one space; returning null keeps
     * any other source as typed, so pasted text that contains spaces still goes through.
     */
    InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    };

    private TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            updateLoginButton();
            // The clear button shows only for lengths 1 through 31; an empty field or one of 32 or
            // more characters hides it.
            if (accountInput.getText().length() <= 0 || accountInput.getText().length() >= 32) {
                clearAccountButton.setVisibility(View.GONE);
            } else {
                clearAccountButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            updateLoginButton();
            // In the SMS form (smsLoginMode false) a length in range leaves the button's
            // visibility unchanged, so it only hides there; in the account form it shows for
            // lengths 1 through 31.
            if (passwordInput.getText().length() > 0 && passwordInput.getText().length() < 32) {
                if (smsLoginMode) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                }
            } else {
                clearPasswordButton.setVisibility(View.GONE);
            }
        }
    };

    private TextWatcher captchaWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateLoginButton();
        }
    };

    /**
     * Runs on the looper of the thread that creates the view, so every updateLoginButton call
     * re-checks the fields as a posted message rather than inline.
     */
    private Handler buttonStateHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Message 2 is the only code handled; it comes from updateLoginButton.
            if (message.what == 2) {
                // SMS form: the phone number and the SMS code in the password field are enough,
                // since the captcha row is hidden there.
                if (!smsLoginMode) {
                    if (accountInput.getText().length() > 0 && passwordInput.getText().length() > 0) {
                        loginButtonText.setTextColor(Color.parseColor("#ffffff"));
                        loginButtonLayout.setEnabled(true);
                    } else {
                        loginButtonText.setTextColor(Color.parseColor("#64b5f0"));
                        loginButtonLayout.setEnabled(false);
                    }
                } else {
                    // Account form: account, password and captcha must all be non-empty, otherwise
                    // the button is dimmed to #64b5f0 and disabled.
                    if (accountInput.getText().length() <= 0 || "请输入账号".equals(accountInput.getText())
                            || passwordInput.getText().length() <= 0 || "请输入密码".equals(passwordInput.getText())
                            || captchaInput.getText().length() <= 0 || "请输入图形验证码".equals(captchaInput.getText())) {
                        loginButtonText.setTextColor(Color.parseColor("#64b5f0"));
                        loginButtonLayout.setEnabled(false);
                    } else {
                        loginButtonText.setTextColor(Color.parseColor("#ffffff"));
                        loginButtonLayout.setEnabled(true);
                    }
                }
            }
        }
    };

    /**
     * On focus the clear-password button follows whether the field has text; on focus loss it
     * always hides.
     */
    private View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            String content = passwordInput.getText().toString();
            if (hasFocus) {
                if (!TextUtils.isEmpty(content)) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                }
            } else {
                clearPasswordButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Same rule as the password listener, but also clears the field if its text equals the
     * placeholder string checked below.
     */
    private View.OnFocusChangeListener accountFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            String phone = accountInput.getText().toString();
            if (hasFocus) {
                if (phone.equals("请输入号码")) {
                    accountInput.setText("");
                    clearAccountButton.setVisibility(View.GONE);
                } else if (phone.equals("")) {
                    clearAccountButton.setVisibility(View.GONE);
                } else {
                    clearAccountButton.setVisibility(View.VISIBLE);
                }
            } else {
                clearAccountButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 300 is both the start value and the idle marker: tickCountdown resets to it when the count
     * runs out, and countdownTask stops rescheduling once it sees it. Send failures set it to -10,
     * which ends the countdown at the next tick.
     */
    private int countdownSeconds = 300;
    Handler countdownHandler = new Handler();
    private int countdownInterval = 1000;
    private String countdownText = "获取验证码";
    /**
     * Ticks once per countdownInterval. Trace: it starts at 300, the first tick shows "300s" and
     * moves to 299, and so on down to 0; the next tick resets to 300 and this check stops the
     * loop.
     */
    Runnable countdownTask = new Runnable() {
        public void run() {
            tickCountdown();
            // Checked after the tick, so the reset tick is the last one and no further post is
            // made.
            if (countdownSeconds == 300) {
                return;
            }
            countdownHandler.postDelayed(this, countdownInterval);
        }
    };

    private String responseStatus;
    private String responseData;
    private Throwable pendingError;

    /**
     * Carries results from the network callbacks onto this handler's looper before touching
     * widgets. Codes 0, 4 and 5 show a message and then post code 1, which ends the process after
     * 1 or 2 seconds.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    ToastUtils.showToast(activity, "此应用有可能已被篡改");
                    // Delay of 1000 ms so the toast is visible before System.exit in case 1.
                    resultHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 1:
                    System.exit(0);
                    break;
                // Reads responseStatus and responseData, which saveUpload sets just before posting
                // this code.
                case 2:
                    // Status "0" is success: the account number and a login flag of "1" are saved,
                    // the high-pressure main activity starts and this activity finishes.
                    if (responseStatus.equals("0")) {
                        ToastUtils.showToast(activity, responseData);
                        prefs.putString(CommonUtils.phoneNumberHighPressureKey, accountInput.getText().toString());
                        prefs.putString(CommonUtils.isLoginHighPressureKey, "1");
                        Intent intent = new Intent();
                        intent.setClass(context, HightPressureMainActivity.class);
                        context.startActivity(intent);
                        activity.finish();
                    } else if (responseStatus.equals("1")) {
                        refreshCaptcha(true);
                        ToastUtils.showToast(activity, responseData);
                    } else {
                        refreshCaptcha(true);
                        ToastUtils.showToast(activity, "登录异常");
                    }
                    break;
                // pendingError was stored by showUploadFailure just before this message was
                // posted.
                case 3:
                    ToastUtils.showErrorToast(context, pendingError);
                    break;
                case 4:
                    ToastUtils.showToast(activity, "代维app禁止在模拟器上运行！");
                    resultHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
                case 5:
                    ToastUtils.showToast(activity, "代维app禁止在Root过的手机上运行！");
                    resultHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
            }
        }
    };
    /**
     * The hosting Activity, used for finish(), the window and the current focus.
     */
    Activity activity;


    public LoginView(Context context) {
        super(context);
        // The cast means the context passed in must be an Activity, or construction throws
        // ClassCastException.
        activity = (Activity) context;
        this.prefs = new EncryptedPreferences(context);
    }

    /**
     * initViews must run before bindKeyboardScroll because it assigns contentLayout and
     * loginButtonLayout, which would otherwise still be null.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_login, null);
        initViews();
        bindKeyboardScroll(contentLayout, loginButtonLayout);
        return rootView;
    }

    /**
     * Finds every widget, attaches the listeners, pre-fills the account, resets the agreement text
     * and asks for the first captcha.
     */
    private void initViews() {
        logoView = (ImageView) AppUtils.ViewUtils.findView(rootView, R.id.iv_logo);

        // Long-press toggles the stored mode flag: "0" becomes "1", and any other value, including
        // none, becomes "0"; the label changes to match.
        logoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if ("0".equals(prefs.getString(CommonUtils.isHighPressureKey))) {
                    modeText.setText("高压巡检");
                    prefs.putString(CommonUtils.isHighPressureKey, "1");
                } else {
                    modeText.setText("星河通信代维");
                    prefs.putString(CommonUtils.isHighPressureKey, "0");
                }
                return true;
            }
        });

        modeText = (TextView) AppUtils.ViewUtils.findView(rootView, R.id.mode_text);

        // Only "1" selects the high-pressure label; any other stored value shows the default
        // label.
        if ("1".equals(prefs.getString(CommonUtils.isHighPressureKey))) {
            modeText.setText("高压巡检");
        } else {
            modeText.setText("星河通信代维");
        }

        // 键盘隐藏监听布局
        contentLayout = (RelativeLayout) AppUtils.ViewUtils.findView(rootView, R.id.rl_content);

        // 登录按钮
        loginButtonLayout = (RelativeLayout) AppUtils.ViewUtils.findView(rootView, R.id.rl_login);

        // 账号输入框
        accountInput = (EditText) AppUtils.ViewUtils.findView(rootView, R.id.et_username);

        // 密码输入框中的清除密码按钮
        clearPasswordButton = (ImageView) AppUtils.ViewUtils.findView(rootView, R.id.delete);

        //账号框清除按钮
        clearAccountButton = (ImageButton) AppUtils.ViewUtils.findView(rootView, R.id.ib_clear_username);

        // 登录
        loginButtonText = (TextView) AppUtils.ViewUtils.findView(rootView, R.id.tv_login);

        eyeLayout = (LinearLayout) AppUtils.ViewUtils.findView(rootView, R.id.ll_eye);

        // 显示/隐藏密码
        eyeIcon = (ImageView) AppUtils.ViewUtils.findView(rootView, R.id.eye);

        passwordInput = (EditText) AppUtils.ViewUtils.findView(rootView, R.id.et_password);

        captchaLayout = (FrameLayout) AppUtils.ViewUtils.findView(rootView, R.id.fl_code);

        captchaImage = (ImageView) AppUtils.ViewUtils.findView(rootView, R.id.yzm);

        captchaInput = (EditText) AppUtils.ViewUtils.findView(rootView, R.id.et_yzm);

        accountInput.setOnFocusChangeListener(accountFocusListener);

        // 切换登录模式
        switchModeText = (TextView) AppUtils.ViewUtils.findView(rootView, R.id.tv_sms_login);

        // 账号文案
        accountLabel = (TextView) AppUtils.ViewUtils.findView(rootView, R.id.tv_username);

        // 获取验证码
        sendCodeText = (TextView) AppUtils.ViewUtils.findView(rootView, R.id.tv_send_mscode);

        // 密码文案
        passwordLabel = (TextView) AppUtils.ViewUtils.findView(rootView, R.id.tv_password);

        // 图形验证码
        smsRow = (RelativeLayout) AppUtils.ViewUtils.findView(rootView, R.id.rl_yzm);

        // 用户协议、隐私政策勾选框图标
        agreementIcon = (ImageView) AppUtils.ViewUtils.findView(rootView, R.id.iv_is_check);

        // 用户协议、隐私政策文本
        agreementText = (TextView) AppUtils.ViewUtils.findView(rootView, R.id.tv_check);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());//设置可以点击span的内容
        agreementText.setOnClickListener(this);

        confirmAgreementButton = (TextView) AppUtils.ViewUtils.findView(rootView, R.id.tv_check_button);

        AppUtils.ViewUtils.bindClick(rootView, R.id.iv_is_check, this);
        confirmAgreementButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        // 添加下划线
        switchModeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        switchModeText.setOnClickListener(this);
        passwordInput.setOnFocusChangeListener(passwordFocusListener);
        passwordInput.setOnTouchListener(this);
        // This replaces any filters the layout set, so the space filter is the only one left on
        // the field.
        passwordInput.setFilters(new InputFilter[]{spaceFilter});

        accountInput.setOnTouchListener(this);
        accountInput.addTextChangedListener(accountWatcher);
        accountInput.setFilters(new InputFilter[]{spaceFilter});
        passwordInput.addTextChangedListener(passwordWatcher);
        clearAccountButton.setOnClickListener(this);
        eyeLayout.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        loginButtonLayout.setOnClickListener(this);
        // The button starts disabled and is enabled only once the handler sees filled fields.
        loginButtonLayout.setEnabled(false);
        captchaLayout.setOnClickListener(this);
        captchaInput.setOnTouchListener(this);
        captchaInput.addTextChangedListener(captchaWatcher);
        // Masks the password from the start; togglePasswordVisibility swaps this transformation in
        // and out.
        passwordInput.setTransformationMethod(new PasswordMaskTransformation());

        // Calls setShowSoftInputOnFocus(false) by reflection so that focusing the password field
        // does not open the system keyboard; the RandomKeyboard popup opened in onTouch takes its
        // place. Any failure is printed and ignored.
        try {
            Method method = passwordInput.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(passwordInput, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pre-fills the account field with the last saved login number when one exists, which also
        // fires the account watcher.
        if (!TextUtils.isEmpty(prefs.getString(CommonUtils.phoneNumberKey))) {
            accountInput.setText(prefs.getString(CommonUtils.phoneNumberKey));
        }

        // Run before the first captcha request so the checkbox state matches the text it
        // describes.
        updateAgreementText();
        // With no presenter set yet, loadCaptcha does nothing here, so the first image appears
        // only on a later refresh.
        refreshCaptcha(true);
    }

    /**
     * Debounced by CommonUtils.isThrottledHalfSecond, so a rapid second tap returns without doing
     * anything.
     */
    private void checkAgreementAndLogin() {
        if (CommonUtils.isThrottledHalfSecond()) return;
        // If the box is not ticked, the dialog's accept button ticks it and logs in at once;
        // cancel leaves agreed false and sends nothing.
        if (agreed) {
            doLogin();
        } else {
            DialogUtils.showTipDialog(context, "温馨提示",
                    buildAgreementSpan(5), "取消关闭", "已阅并同意", new DialogUtils.Callback() {
                        @Override
                        public void onResult(Object result) {
                            agreed = true;
                            agreementIcon.setImageResource(R.drawable.check);
                            doLogin();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * 账号密码登录或短信验证码登录
     */
    private void doLogin() {
        // All field values are read at tap time; the captcha is used only by the presenter login.
        String captcha = captchaInput.getText().toString();
        // Always reset here, so handleLoginResponse sees "xgxlogin" for logins started from this
        // screen.
        loginType = "xgxlogin";
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        String imei = CommonUtils.getImei(activity);
        // smsLoginMode true is the account form; inside it the stored mode flag "1" picks
        // fetchLoginUrl with account and password only, and any other value picks the full login
        // with captcha and captchaTag.
        if (smsLoginMode) {
            if ("1".equals(prefs.getString(CommonUtils.isHighPressureKey))) {
                presenter.fetchLoginUrl(account, password);
            } else {
                presenter.login(loginType, account, password, imei, "android", captcha, captchaTag, "");
            }
        } else {
            // In the SMS form the password field holds the SMS code, so its text is sent as the
            // code.
            requestSmsLogin(accountInput.getText().toString(), passwordInput.getText().toString(), imei, "android");
        }
    }

    /**
     * 构建协议文本SpannableString
     */
    private SpannableString buildAgreementSpan(int isLogin) {
        // The int is both a selector and a character offset: 6 picks the longer prompt, any other
        // value the shorter one, and in both texts the first 《 sits at that index.
        String hintM = 6 == isLogin ? "请阅读并同意《服务协议》和《隐私政策》后进行登录。" : "查看并同意《服务协议》和《隐私政策》";
        SpannableString spannableStringMessage = new SpannableString(hintM);
        NoUnderlineClickSpan span1 = new NoUnderlineClickSpan(
                new DialogUtils.NoArgCallback() {
                    @Override
                    public void onTrigger() {
                        Intent intent = new Intent(context, NewsActivity.class);
                        intent.putExtra("mtitle", "服务协议");
                        intent.putExtra("murl", "http://portal.example/upfile/h5/web/agreement/dwService.html");
                        context.startActivity(intent);
                    }
                });
        NoUnderlineClickSpan span2 = new NoUnderlineClickSpan(
                new DialogUtils.NoArgCallback() {
                    @Override
                    public void onTrigger() {
                        Intent intent = new Intent(context, NewsActivity.class);
                        intent.putExtra("mtitle", "隐私政策");
                        intent.putExtra("murl", "http://portal.example/upfile/h5/web/agreement/dwPrivacy.html");
                        context.startActivity(intent);
                    }
                });

        ForegroundColorSpan colorSpan4Tip = new ForegroundColorSpan(Color.parseColor("#009EFF"));
        ForegroundColorSpan colorSpan4name = new ForegroundColorSpan(Color.parseColor("#009EFF"));

        // Worked example with 5: "查看并同意" fills indices 0–4, so 5–11 covers the first bracketed
        // title and 12–18 the second; each span is 6 characters with one character between them.
        int tip = isLogin;
        // Colour and click spans share the same ranges, so each title is both blue and clickable
        // and opens NewsActivity with its own title and page address.
        spannableStringMessage.setSpan(colorSpan4Tip, tip, tip + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringMessage.setSpan(colorSpan4name, tip + 7, tip + 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringMessage.setSpan(span1, tip, tip + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringMessage.setSpan(span2, tip + 7, tip + 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringMessage;
    }

    /**
     * 刷新协议文本
     */
    private void updateAgreementText() {
        // Builds the same offset-5 text used in the dialogs.
        SpannableString str = buildAgreementSpan(5);
        // When the shown text differs from the new text (always so on first display), the
        // agreement is reset to unticked, so a changed text needs fresh consent.
        if (!agreementText.getText().toString().equals(str.toString())) {
            agreed = false;
            agreementIcon.setImageResource(R.drawable.un_check);
        }
        agreementText.setText(str);
    }

    /**
     * 显示/隐藏密码
     */
    private void togglePasswordVisibility() {
        // passwordVisible holds the current state; each call flips it and sets the eye icon, input
        // type and transformation to match.
        if (!passwordVisible) {
            // 显示密码
            eyeIcon.setImageResource(R.drawable.ic_eye);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // 设置输入密码的方式
            passwordInput.setTransformationMethod(new SingleLineTransformationMethod());
            Editable etable = passwordInput.getText();
            // Puts the cursor back at the end of the text after the type and transformation
            // change.
            Selection.setSelection(etable, etable.length());
            passwordVisible = true;
        } else {
            // 隐藏密码
            passwordVisible = false;
            eyeIcon.setImageResource(R.drawable.ic_eye_bi);
            //登录密码
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // 设置输入密码的方式
            passwordInput.setTransformationMethod(new PasswordMaskTransformation());
            Editable etable = passwordInput.getText();
            Selection.setSelection(etable, etable.length());
        }
    }

    /**
     * Starts the countdown, then requests the code; the countdown is posted first, so a failed
     * request still has a pending tick, which sees the -10 and stops.
     */
    private void sendSmsCode() {
        // A countdown is running while the counter is between 1 and 299, so taps during that time
        // are ignored; 300 (idle) and negative values (after a failure) let a new request through.
        if (countdownSeconds > 0 && countdownSeconds < 300) {
            return;
        }
        countdownHandler.postDelayed(countdownTask, countdownInterval);
        //手机验证码
        requestSmsCode(accountInput.getText().toString());
    }

    //按钮判断
    public void updateLoginButton() {
        // Evaluated later on buttonStateHandler rather than inline, so callers on any looper
        // thread get the same check.
        Message msg = new Message();
        msg.what = 2;
        buttonStateHandler.sendMessage(msg);
    }

    //图形验证码
    public void loadCaptcha(boolean refresh) {
        // Without a presenter nothing is requested, and captchaTag stays unchanged.
        if (presenter != null) {
            String fileName = YddwApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "vcode.jpg";
            File file = new File(fileName);
            // The image always goes to the same vcode.jpg in the app cache, so each download
            // overwrites the last; captchaTag gets a new timestamp within the same call.
            presenter.downloadVerifyCode("xgxvcode", file, captchaTag = "" + System.currentTimeMillis(), refresh);
        }
    }

    /**
     * Called once per tick by countdownTask and moves the counter by one step.
     */
    private void tickCountdown() {
        // Values above 300 or at or below 0 end the count: reset to the idle 300 and offer a
        // resend label. A failure's -10 lands here on the next tick.
        if (countdownSeconds > 300 || countdownSeconds <= 0) {
            countdownSeconds = 300;
            if (sendCodeText != null) {
                countdownText = " 重新获取 ";
                if (!smsLoginMode) {
                    sendCodeText.setText(" 重新获取 ");
                }
            }
        } else {
            if (sendCodeText != null) {
                // Example: a counter of 42 gives "    42s    ". The label is only written while
                // the SMS form is visible (smsLoginMode false), though countdownText always keeps
                // the latest value.
                countdownText = "    " + countdownSeconds + "s    ";
                if (!smsLoginMode) {
                    sendCodeText.setText(countdownText);
                }
            }
            // Decremented after display, so the first tick shows 300 and the last counting tick
            // shows 1.
            countdownSeconds--;
        }
    }

    public void clearPassword() {
        if (passwordInput != null) {
            passwordInput.setText("");
        }
    }

    /**
     * Dispatches on view id; the checkbox icon and the agreement text share one case, so tapping
     * either toggles consent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_is_check:
            case R.id.tv_check: {
                // Toggling flips both the flag and the icon so the two never disagree.
                if (agreed) {
                    agreed = false;
                    agreementIcon.setImageResource(R.drawable.un_check);
                } else {
                    agreed = true;
                    agreementIcon.setImageResource(R.drawable.check);
                }
                break;
            }
            case R.id.ib_clear_username: {
                accountInput.setText("");
                break;
            }
            case R.id.ll_eye: {
                togglePasswordVisibility();
                break;
            }
            case R.id.delete: {
                passwordInput.setText("");
                break;
            }
            // Tapping the empty background hides any keyboard and makes the fields non-focusable
            // until touched again.
            case R.id.rl_content: {
                hideKeyboard();
            }
            break;
            case R.id.rl_login: {
                hideKeyboard();
                checkAgreementAndLogin();
                break;
            }
            // Same consent gate as the login button, but on accept it calls onAgreementConfirmed
            // instead of logging in.
            case R.id.tv_check_button: {
                if (agreed) {
                    onAgreementConfirmed();
                } else {
                    DialogUtils.showTipDialog(context, "温馨提示",
                            buildAgreementSpan(5), "取消关闭", "已阅并同意", new DialogUtils.Callback() {
                                @Override
                                public void onResult(Object result) {
                                    agreed = true;
                                    agreementIcon.setImageResource(R.drawable.check);
                                    onAgreementConfirmed();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
                break;
            }
            // Tapping the captcha frame asks for a new image and a new captchaTag.
            case R.id.fl_code: {
                refreshCaptcha(true);
                break;
            }
            case R.id.tv_sms_login: {
                // This block tests the old mode: true means switching from the account form to the
                // SMS form, which hides the password label, eye, clear button and captcha row,
                // shows the send-code link and shows the code as plain text.
                if (smsLoginMode) {
                    if (!TextUtils.isEmpty(prefs.getString(CommonUtils.smsPhoneNumberKey))) {
                        accountInput.setText(prefs.getString(CommonUtils.smsPhoneNumberKey));
                    }
                    accountLabel.setText("手机号码");
                    accountInput.setHint("请输入星河通信手机号码");
                    passwordLabel.setVisibility(View.GONE);

                    // 获取当前的布局参数
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) passwordInput.getLayoutParams();
                    // 设置新的边距（左，上，右，下）
                    params.setMargins(CommonUtils.dpToPx(context, 20.0F), 0, CommonUtils.dpToPx(context, 10.0F), 0);
                    // 应用新的布局参数
                    passwordInput.setLayoutParams(params);

                    passwordInput.setHint("请输入短信验证码");
                    eyeLayout.setVisibility(View.GONE);
                    clearPasswordButton.setVisibility(View.GONE);
                    smsRow.setVisibility(View.GONE);
                    sendCodeText.setVisibility(View.VISIBLE);

                    // 登录密码
                    eyeIcon.setImageResource(R.drawable.ic_eye);
                    passwordInput.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordInput.setTransformationMethod(new SingleLineTransformationMethod());

                    Editable etable = passwordInput.getText();
                    Selection.setSelection(etable, etable.length());

                    passwordVisible = true;
                } else {
                    if (!TextUtils.isEmpty(prefs.getString(CommonUtils.phoneNumberKey))) {
                        accountInput.setText(prefs.getString(CommonUtils.phoneNumberKey));
                    }

                    accountLabel.setText("账号");
                    accountInput.setHint("请输入账号");
                    passwordLabel.setVisibility(View.VISIBLE);

                    // 获取当前的布局参数
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) passwordInput.getLayoutParams();
                    // 设置新的边距（左，上，右，下）
                    params.setMargins(CommonUtils.dpToPx(context, 10.0F), 0, CommonUtils.dpToPx(context, 10.0F), 0);
                    // 应用新的布局参数
                    passwordInput.setLayoutParams(params);

                    passwordInput.setHint("请输入密码");
                    eyeLayout.setVisibility(View.VISIBLE);
                    clearPasswordButton.setVisibility(View.VISIBLE);
                    smsRow.setVisibility(View.VISIBLE);
                    sendCodeText.setVisibility(View.GONE);
                }

                // The link text is chosen from the old mode before the flip, so it always names
                // the other form.
                switchModeText.setText(smsLoginMode ? "账号密码登录" : "短信验证码登录");
                smsLoginMode = !smsLoginMode;
                // Both fields are cleared after the switch; the watchers then call
                // updateLoginButton, which judges the fields by the new mode.
                passwordInput.setText("");
                accountInput.setText("");
                break;
            }
            case R.id.tv_send_mscode: {
                sendSmsCode();
                break;
            }
        }
    }

    /**
     * Hides the soft keyboard for the focused view, then makes all three inputs non-focusable;
     * onTouch turns focusability back on for the account and captcha fields when they are touched.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        // Clearing focusability stops a field from taking focus again until it is re-enabled.
        passwordInput.setFocusable(false);
        accountInput.setFocusable(false);
        captchaInput.setFocusable(false);
    }

    /**
     * Returns false so the EditText still gets the touch and handles cursor placement itself.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        String phone = accountInput.getText().toString();

        // The account and captcha branches follow the same steps: regain focus, close the random
        // keyboard, ask the system keyboard to show, then turn off automatic show-on-focus.
        switch (view.getId()) {
            case R.id.et_username: {
                accountInput.setFocusable(true);
                accountInput.setFocusableInTouchMode(true);
                accountInput.requestFocus();
                if (keyboardPopup != null) {
                    keyboardPopup.hideKeyboard();
                }
                captchaInput.clearFocus();
                // A field holding exactly the placeholder text is cleared before editing.
                if (phone.equals("请输入账号")) {
                    accountInput.setText("");
                    clearAccountButton.setVisibility(View.GONE);
                } else if (phone.equals("")) {
                    clearAccountButton.setVisibility(View.GONE);
                } else {
                    clearAccountButton.setVisibility(View.VISIBLE);
                }

                // Makes an explicit show request before the show-on-focus behaviour is turned off
                // below.
                inputManager.showSoftInput(accountInput, 0);
                // API 10 and lower get TYPE_NULL; later levels set the window to keep the keyboard
                // hidden and turn off show-on-focus by reflection.
                if (Build.VERSION.SDK_INT <= 10) {
                    accountInput.setInputType(InputType.TYPE_NULL);
                } else {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    try {
                        // From API 16 the setShowSoftInputOnFocus name is used, below that
                        // setSoftInputShownOnFocus; a missing method lands in the catch and is
                        // only printed.
                        if (Build.VERSION.SDK_INT >= 16) {
                            Method mShowInputMethodSoftInput = EditText.class.getMethod("setShowSoftInputOnFocus",
                                    boolean.class);
                            mShowInputMethodSoftInput.setAccessible(false);
                            mShowInputMethodSoftInput.invoke(accountInput, false);
                        } else {
                            Method mShowInputMethodSoftInput = EditText.class.getMethod(
                                    "setSoftInputShownOnFocus", boolean.class);
                            mShowInputMethodSoftInput.setAccessible(true);
                            mShowInputMethodSoftInput.invoke(accountInput, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case R.id.et_password: {
                hideKeyboard();
                // The password field always uses the custom RandomKeyboard, bound to
                // passwordInput; it is created once and reused, and the system keyboard is hidden
                // first.
                if (keyboardPopup == null) {
                    keyboardPopup = new RandomKeyboard(activity, context, passwordInput);
                }
                keyboardPopup.showKeyboard();
                break;
            }
            case R.id.et_yzm: {
                captchaInput.setFocusable(true);
                captchaInput.setFocusableInTouchMode(true);
                captchaInput.requestFocus();
                accountInput.clearFocus();
                if (keyboardPopup != null) {
                    keyboardPopup.hideKeyboard();
                }
                inputManager.showSoftInput(captchaInput, 0);

                if (Build.VERSION.SDK_INT <= 10) {
                    captchaInput.setInputType(InputType.TYPE_NULL);
                } else {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    try {
                        if (Build.VERSION.SDK_INT >= 16) {
                            Method mShowInputMethodSoftInput = EditText.class.getMethod("setShowSoftInputOnFocus",
                                    boolean.class);
                            mShowInputMethodSoftInput.setAccessible(false);

                            mShowInputMethodSoftInput.invoke(captchaInput, false);
                        } else {
                            Method mShowInputMethodSoftInput = EditText.class.getMethod(
                                    "setSoftInputShownOnFocus", boolean.class);
                            mShowInputMethodSoftInput.setAccessible(true);

                            mShowInputMethodSoftInput.invoke(captchaInput, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
        // false keeps default touch handling for every field, including those with no case.
        return false;
    }

    public void setPresenter(UploadPresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUploadResult(String responsebodyStr) {
        // The argument is the path of the downloaded captcha file; null or empty hides the image
        // but keeps its space.
        if (CommonUtils2.isNullOrEmpty(responsebodyStr)) {
            captchaImage.setVisibility(View.INVISIBLE);
        } else {
            captchaImage.setVisibility(View.VISIBLE);
            Bitmap bitmap = null;
            try {
                // Any decode error leaves bitmap null, so the ImageView is cleared rather than
                // showing a stale image.
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
                        Uri.fromFile(new File(responsebodyStr)));
            } catch (Exception e) {
            }
            captchaImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Always returns false; the boolean is passed on to the presenter download call.
     */
    public boolean refreshCaptcha(boolean refresh) {
        loadCaptcha(refresh);
        return false;
    }

    @Override
    public void showUploadError(Throwable e) {
        // Classified by the cause, not the error itself: a timeout, a connection failure, or
        // anything else gets the generic message.
        AppUtils.LogUtil.log("onGetTokenComplete", e.getMessage());
        LoadingDialog.dismissLoading();
        try {
            // A null cause fails both instanceof checks and falls through to the generic message.
            if (e.getCause() instanceof ConnectTimeoutException) {
                ToastUtils.showToast(context, "请求超时！");
            } else if (e.getCause() instanceof ConnectException) {
                ToastUtils.showToast(context, "网络连接失败");
            } else {
                ToastUtils.showToast(context, "数据请求失败");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void showUploadFailure(Throwable e) {
        // Stored before posting, so case 3 of resultHandler reads this error when it runs.
        pendingError = e;
        resultHandler.sendEmptyMessageDelayed(3, 0);
    }

    @Override
    public void saveUpload(Response response) throws Exception {
        LoadingDialog.dismissLoading();
        // The body can be read only once, so the text is parsed here and not passed on.
        String result = response.body().string();
        JSONObject object = new JSONObject(result);
        responseData = object.getString("data");
        responseStatus = object.getString("status");
        // A successful status also records the login time; missing data or status keys make
        // getString throw, and the message is never posted.
        if ("0".equals(responseStatus)) {
            prefs.putString(CommonUtils.lastLoginTimeKey, "" + System.currentTimeMillis());
        }
        // Zero delay, but still posted so that the widget and activity work in case 2 runs on the
        // handler's looper.
        resultHandler.sendEmptyMessageDelayed(2, 0);
    }

    @Override
    public void parseUpload(String responsebodyStr) {
        LoadingDialog.dismissLoading();
        try {
            // Replies are wrapped as {"param": ...}; the param value is decrypted by CipherHolder
            // into the real result JSON.
            JSONObject jsonObjParam = new JSONObject(responsebodyStr);
            String param = jsonObjParam.getString("param");
            // A failed decrypt or parse jumps to the catch below, which refreshes the captcha and
            // shows a login error.
            String json = CipherHolder.getInstance().decrypt(param);
            JSONObject jsonObj = new JSONObject(json);
            // A local EncryptedPreferences that hides the field of the same name, passed on to
            // handleLoginResponse.
            EncryptedPreferences prefs = new EncryptedPreferences(context);
            JSONObject result = jsonObj;
            // vadpasscode "15" warns about password strength but still logs in once the dialog is
            // confirmed; a cancel leaves the user on this screen.
            if ("15".equals(result.optString("vadpasscode"))) {
                DialogUtils.showSingleButtonDialog(context, ("密码强度不符合要求，请尽快到web端进行密码修改！"), 5, "温馨提示", new AppUtils.DialogCallback() {

                    @Override
                    public void onConfirm() {
                        try {
                            handleLoginResponse(json, result, prefs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if ("16".equals(result.optString("vadpasscode"))) {
                // "16" blocks login: it shows the dialog, loads a new captcha with refresh false,
                // and does not call handleLoginResponse.
                DialogUtils.showSingleButtonDialog(context, ("密码强度不符合要求，请到web端修改密码后再进行登录"), 5, "温馨提示", null);
                refreshCaptcha(false);
            } else {
                // Any other or missing vadpasscode goes straight to the result handling; errors it
                // throws are caught below.
                handleLoginResponse(json, result, prefs);
            }
        } catch (Exception e1) {
            // Any failure anywhere above loads a fresh captcha, since the one just used cannot be
            // used again.
            e1.printStackTrace();
            refreshCaptcha(true);
            ToastUtils.showToast(context, "账号、密码或验证码错误");
        }
    }

    /**
     * 处理登录响应
     */
    private void handleLoginResponse(String json, JSONObject obj, EncryptedPreferences prefs) throws JSONException {
        // Code "0" is success; anything else, including a missing code, takes the error path.
        if ("0".equals(obj.getString("code"))) {
            prefs.putString(CommonUtils.lastLoginTimeKey, "" + System.currentTimeMillis());
            // The user and region fields read below come from this "value" object.
            JSONObject vObj = obj.optJSONObject("value");
            prefs.putString(CommonUtils.statusCodeKey, "1");
            LoginViewbean bean;
            // For "xgxlogin" a one-entry bean is built by hand from the value fields and the
            // region, org, user and head ids are saved; otherwise the whole JSON is parsed into
            // the bean and only the first entry's org id is saved.
            if ("xgxlogin".equals(loginType)) {
                String name = (String) vObj.opt("regionname");
                String id = (String) vObj.opt("regionid");
                String orgname = (String) vObj.opt("deptName");
                String userName = (String) vObj.opt("userName");
                String userHeadId = (String) vObj.opt("userHeadId");

                bean = new LoginViewbean();
                List<LoginViewbean.ValueBean> l = new ArrayList<>();
                LoginViewbean.ValueBean valueBean = new LoginViewbean.ValueBean();
                valueBean.setRegionname(name);
                valueBean.setRegionid(id);
                valueBean.setOrgname(orgname);
                l.add(valueBean);
                bean.setValue(l);
                // optString gives "" rather than throwing when orgid is absent.
                String orgid = vObj.optString("orgid");
                prefs.putString(CommonUtils.contractorIdKey, orgid);
                prefs.putString(CommonUtils.userNameKey, userName);
                prefs.putString(CommonUtils.userHeadIdKey, userHeadId);
                prefs.putString(CommonUtils.regionIdKey, id);
            } else {
                // The else path assumes the bean's value list has at least one entry.
                bean = AppUtils.InstanceHolder.getInstance().fromJson(json, LoginViewbean.class);
                String orgid = bean.getValue().get(0).getOrgid();
                prefs.putString(CommonUtils.contractorIdKey, orgid);
            }
            // Saved as an object so later screens can read the bean without the raw JSON.
            prefs.putObject("LoginViewbean", bean);
            ToastUtils.showToast(context, "登陆成功");
            // The server's usercode wins when present; otherwise the typed account is saved under
            // the login key for the account form or the SMS key for the SMS form, so each form can
            // pre-fill its own number.
            if (!CommonUtils2.isNullOrEmpty(obj.optString("usercode"))) {
                prefs.putString(CommonUtils.phoneNumberKey, obj.optString("usercode"));
            } else {
                if (smsLoginMode) {
                    prefs.putString(CommonUtils.phoneNumberKey, accountInput.getText().toString());
                } else {
                    prefs.putString(CommonUtils.smsPhoneNumberKey, accountInput.getText().toString());
                }
            }
            // Token
            if (obj.has("token")) {
                // Token and person id are saved only when the reply has them, so values from an
                // earlier session stay otherwise.
                prefs.putString(CommonUtils.tokenKey, obj.getString("token"));
            }
            // 人员ID
            if (obj.has("personId")) {
                prefs.putString(CommonUtils.personIdKey, obj.getString("personId"));
            }
            // The full decrypted reply is kept and also sent to MainTabActivity as the "param"
            // extra.
            prefs.putString(CommonUtils.loginBodyKey, json);

            Intent intent = new Intent();
            intent.setClass(context, MainTabActivity.class);
            // finish() after startActivity removes the login screen from the back stack.
            intent.putExtra("param", json);
            context.startActivity(intent);
            activity.finish();
        } else {
            // Every failure gets a new captcha before its message.
            refreshCaptcha(true);
            String code = obj.getString("code");

            // "83" and "84" show a blocking dialog with their own texts; any other code gets the
            // generic credentials toast.
            if ("83".equals(code)) {
                DialogUtils.showSingleButtonDialog(context, ("密码输入错误次数超限，请联系系统管理员进行处理"), 5, "温馨提示", null);
            } else if ("84".equals(code)) {
                DialogUtils.showSingleButtonDialog(context, ("该用户因超90天未登录系统，账户已被锁定，请联系系统管理员处理！"), 5, "温馨提示", null);
            } else {
                ToastUtils.showToast(context, "账号、密码或验证码错误");
            }
        }
    }

    /**
     * 键盘弹出效果
     */
    public void bindKeyboardScroll(View root, View scrollView) {
        // Runs on every layout pass; when the keyboard covers the target view, root is scrolled up
        // so the view's bottom sits at the visible edge.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                // The visible frame's bottom rises when a keyboard opens, so the gap to the root
                // view's height is taken as the keyboard height.
                int keyboardHeight = screenHeight - r.bottom;

                // Gaps of 100 px or less count as no keyboard. Example: root 1920, visible bottom
                // 1200 gives 720, so a keyboard is assumed.
                if (keyboardHeight > 100) {
                    int[] loc = new int[2];
                    scrollView.getLocationInWindow(loc);
                    int bottomView = loc[1] + scrollView.getHeight();
                    // Continuing the example: a button bottom at 1350 gives a scroll of 150; a
                    // button already above 1200 gives a value of zero or less and no scroll.
                    int scroll = bottomView - r.bottom;
                    if (scroll > 0) {
                        root.scrollTo(0, scroll);
                    }
                } else {
                    // With no keyboard the scroll is always reset, undoing any earlier shift.
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * 短信验证码
     */
    private void requestSmsCode(String phoneNumber) {
        // The loading dialog is dismissed on every exit path below: failure, success and
        // exception.
        LoadingDialog.showLoadingDialog(context, "");
        // 发送http请求
        ApiRequest.postEncrypted(CommonUtils.msCodeUrl, "phone=" + phoneNumber, new StringCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        LoadingDialog.dismissLoading();
                        // -10 ends the running countdown at its next tick and lets the user send
                        // again at once.
                        countdownSeconds = -10;
                        ToastUtils.showToast(context, "短信登录验证码发送失败！");
                    }

                    @Override
                    public void onSuccess(String json) {
                        LoadingDialog.dismissLoading();
                        try {
                            JSONObject result = new JSONObject(json);
                            MsloginMscode bean = AppUtils.InstanceHolder.getInstance()
                                    .fromJson(CipherHolder.getInstance().decrypt(result.getString("param")), MsloginMscode.class);
                            // The reply is decrypted the same way as the login reply and mapped to
                            // MsloginMscode; code "0" means the SMS was sent.
                            if ("0".equals(bean.code)) {
                                ToastUtils.showToast(context, "短信登录验证码发送成功！");
                            } else {
                                countdownSeconds = -10;
                                // The message text is shown only when redirectOnAuthError returns
                                // true for the code.
                                if (CommonUtils.redirectOnAuthError(context, bean.code)) {
                                    ToastUtils.showToast(context, bean.value);
                                }
                            }
                        } catch (Exception e) {
                            // Parse or decrypt failures also stop the countdown so another send is
                            // allowed.
                            countdownSeconds = -10;
                            ToastUtils.showToast(context, "短信登录验证码发送异常！");
                        }
                    }
                }
        );
    }

    /**
     * 短信验证码登录
     */
    private void requestSmsLogin(String phoneNumber, String msCode, String iMEI, String vaType) {
        LoadingDialog.showLoadingDialog(context, "");
        // 发送http请求
        String body = "phone=" + phoneNumber + "&mscode=" + msCode + "&IMEI=" + iMEI + "&type=" + vaType;
        ApiRequest.postEncrypted(CommonUtils.msLoginUrl, body, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(context, "短信登录失败！");
            }

            @Override
            public void onSuccess(String json) {
                LoadingDialog.dismissLoading();
                // A successful reply goes through the same parseUpload used for the presenter
                // login, so both routes share decryption, password-strength checks and session
                // storage.
                parseUpload(json);
            }
        });
    }

    /**
     * 协议确认后执行，目前为空
     */
    private void onAgreementConfirmed() {
    }

}
