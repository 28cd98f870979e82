/*
 * Runs the change-password screen: createView inflates the layout, wires listeners and asks the
 * presenter for the security-question state, and submitPasswordChange validates the form before
 * handing it to the presenter. Touching a password field replaces the system keyboard with a new
 * RandomKeyboard bound to that field, while the answer field keeps normal focus. The chosen
 * question lives in questionType, which is set only when the reusable bottom dialog is confirmed.
 * showPair handles the 'get' and 'request' outcomes and, after a successful change, returns the
 * user to LoginActivity. setPresenter must run before createView, since initViews calls the
 * presenter.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.PasswordView;
import app.presenter.QueryPresenter2;

import com.belnolio.R;
import com.belnolio.activity.LoginActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.PasswordMaskTransformation;
import com.belnolio.common.RandomKeyboard;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.base.BaseMessageView;

import java.lang.reflect.Method;

public class ChangePasswordView extends BaseMessageView implements PasswordView {
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private EditText oldPasswordInput;
    private RelativeLayout questionLayout;
    private TextView cancelButton;
    private TextView submitButton;
    private EditText answerInput;
    private TextView errorText;
    private TextView noticeText;
    private View rootView;
    private QueryPresenter2 presenter;
    /**
     * Read once when the view is constructed and sent with both presenter calls, so later changes
     * to the stored value are not seen here.
     */
    private String phoneNumber = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    /**
     * Replaced on each touch of a password field, so it always refers to the keyboard of the field
     * touched last. It is null until the first such touch.
     */
    private RandomKeyboard passwordKeyboard;
    /**
     * Built by the first showQuestionDialog call and reused afterwards.
     */
    private Dialog questionDialog;
    private View dialogView;
    private TextView hometownOption;
    private TextView fatherNameOption;
    private TextView teacherOption;
    private TextView questionText;
    private TextView dialogConfirmButton;
    private TextView dialogCancelButton;
    /**
     * Question code sent with the change request: "0", "1" or "3" from the dialog. It stays empty
     * or null until a choice is confirmed, and submission is blocked while it is.
     */
    private String questionType;
    /**
     * The context is cast once in the constructor, so the view must be created with an Activity.
     * RandomKeyboard and hideKeyboard both need it.
     */
    private Activity activity;
    /**
     * Shared by the question row, the submit button and the cancel button.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.question_layout:
                    showQuestionDialog();
                    break;
                case R.id.submit_button:
                    submitPasswordChange();
                    break;
                // The cancel button is the only other view registered with this listener, so it
                // lands here and closes the host activity, which must be a BaseActivity.
                default:
                    ((BaseActivity) context).finish();
                    break;
            }
        }
    };

    /**
     * Attached to the three password fields and the answer field.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            switch (view.getId()) {
                // Each password field follows the same order. The system keyboard is hidden and
                // focusability dropped first, then a fresh RandomKeyboard bound to that field is
                // opened, so keys go only to the field just touched.
                case R.id.old_password_input:
                    hideKeyboard();
                    passwordKeyboard = new RandomKeyboard(activity, context, oldPasswordInput);
                    passwordKeyboard.showKeyboard();
                    break;
                case R.id.new_password_input:
                    hideKeyboard();
                    passwordKeyboard = new RandomKeyboard(activity, context, newPasswordInput);
                    passwordKeyboard.showKeyboard();
                    break;
                case R.id.confirm_password_input:
                    hideKeyboard();
                    passwordKeyboard = new RandomKeyboard(activity, context, confirmPasswordInput);
                    passwordKeyboard.showKeyboard();
                    break;
                // The answer field uses the system keyboard, so it regains focus here and any
                // custom keyboard still showing is hidden. The null check covers touching it
                // before any password field.
                case R.id.answer_input:
                    answerInput.setFocusable(true);
                    answerInput.setFocusableInTouchMode(true);
                    answerInput.requestFocus();
                    if (null != passwordKeyboard) {
                        passwordKeyboard.hideKeyboard();
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the touch
            // itself.
            return false;

        }
    };

    public ChangePasswordView(Context context) {
        super(context);
        activity = (Activity) context;
    }

    /**
     * 检测密码是否足够强度
     */
    private boolean isStrongPassword(String password) {
        // 大写字母、小写字母、数字和其他符号都必须有
        char[] array = password.toCharArray();
        // Every character falls into exactly one class. Anything that is neither upper case, lower
        // case nor a digit, such as '!', a space or a CJK character, counts as special.
        boolean upper = false, lower = false, digit = false, special = false;
        for (char ch : array) {
            if (Character.isUpperCase(ch)) {
                upper = true;
            } else if (Character.isLowerCase(ch)) {
                lower = true;
            } else if (Character.isDigit(ch)) {
                digit = true;
            } else {
                special = true;
            }
        }
        // Example: "Abc12345" sets upper, lower and digit but not special, so the result is false;
        // "Abc1234!" sets all four, so it is true. An empty string leaves every flag false.
        return (upper && lower && digit && special);
    }

    /**
     * Closes the system keyboard for whatever view has focus, then makes all four inputs
     * non-focusable. None of them can bring the keyboard back until the touch listener restores
     * focus to the answer field.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With nothing focused there is no window token to pass, so the system keyboard step is
        // skipped. The focusable flags are still cleared.
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        oldPasswordInput.setFocusable(false);
        newPasswordInput.setFocusable(false);
        confirmPasswordInput.setFocusable(false);
        answerInput.setFocusable(false);
    }

    private void initViews() {
        noticeText = (TextView) ViewFinder.findView(rootView, R.id.notice_text);
        oldPasswordInput = (EditText) ViewFinder.findView(rootView, R.id.old_password_input);
        newPasswordInput = (EditText) ViewFinder.findView(rootView, R.id.new_password_input);
        confirmPasswordInput = (EditText) ViewFinder.findView(rootView, R.id.confirm_password_input);
        questionLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.question_layout);
        answerInput = (EditText) ViewFinder.findView(rootView, R.id.answer_input);
        errorText = (TextView) ViewFinder.findView(rootView, R.id.input_error_text);
        submitButton = (TextView) ViewFinder.findView(rootView, R.id.submit_button);
        cancelButton = (TextView) ViewFinder.findView(rootView, R.id.cancel_button);
        questionText = (TextView) ViewFinder.findView(rootView, R.id.question_text);
        questionLayout.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        oldPasswordInput.setOnTouchListener(touchListener);
        newPasswordInput.setOnTouchListener(touchListener);
        confirmPasswordInput.setOnTouchListener(touchListener);
        answerInput.setOnTouchListener(touchListener);
        // Runs during view setup, so presenter must already be set or this call throws
        // NullPointerException.
        presenter.loadSecurityQuestion("wlbtakesecurityauth", phoneNumber);
        // Each field gets its own masking transformation. The answer field is left in plain text.
        oldPasswordInput.setTransformationMethod(new PasswordMaskTransformation());
        newPasswordInput.setTransformationMethod(new PasswordMaskTransformation());
        confirmPasswordInput.setTransformationMethod(new PasswordMaskTransformation());

        // 设置输入框不调用系统的键盘
        try {
            // setShowSoftInputOnFocus(false) is looked up by reflection on the field's runtime
            // class and invoked, so focus no longer raises the system keyboard. The same block
            // repeats for each of the three password fields. If the lookup or call fails, the
            // error is only printed and that field keeps its default keyboard behaviour.
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = oldPasswordInput.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(oldPasswordInput, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置输入框不调用系统的键盘
        try {
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = newPasswordInput.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(newPasswordInput, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置输入框不调用系统的键盘
        try {
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = confirmPasswordInput.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(confirmPasswordInput, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads all four inputs and checks them in a fixed order. The first failing check writes its
     * message to errorText, and nothing is sent.
     */
    private void submitPasswordChange() {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        String questionAnswer = answerInput.getText().toString();

        if (TextUtils.isEmpty(oldPassword)) {
            errorText.setText("请输入原密码");
        } else if (newPassword.length() < 8) {
            // The length check runs before the strength check, so an empty or short new password
            // always gets this message. Example: "Abc1!" has 5 characters and stops here even
            // though it has all four character classes.
            errorText.setText("新密码不少于8位");
        } else if (!isStrongPassword(newPassword)) {
            errorText.setText("密码为不少于8位的大写字母、小写字母、数字和符号组合");
        } else if (!newPassword.equals(confirmPassword)) {
            errorText.setText("两次输入密码不一致");
        } else if (oldPassword.equals(newPassword)) {
            errorText.setText("新密码不能和旧密码相同");
        } else if (TextUtils.isEmpty(questionType)) {
            errorText.setText("请选择您的密码提示问题");
        }else if (TextUtils.isEmpty(questionAnswer)) {
            errorText.setText("请输入问题答案");
        } else {
            // Clearing the message before the call removes any earlier error.
            errorText.setText("");
            // Sends the fixed action name, the stored phone number, both passwords, the question
            // code and the answer, in that order.
            presenter.changePassword("wlbpassword", phoneNumber, oldPassword, newPassword, questionType, questionAnswer);
        }


    }

    /**
     * The dialog and its listener are built once and reused. The pending choice (type/question) therefore
     * survives between openings until confirm or cancel.
     */
    private void showQuestionDialog() {
        // Everything inside runs only on the first call. Later calls just show the existing
        // dialog.
        if (questionDialog == null) {
            questionDialog = new Dialog(context, R.style.CustomerDialog);
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_security_question, null);
            dialogCancelButton = (TextView) ViewFinder.findView(dialogView, R.id.cancel_button);
            dialogConfirmButton = (TextView) ViewFinder.findView(dialogView, R.id.confirm_button);
            hometownOption = (TextView) ViewFinder.findView(dialogView, R.id.hometown_option);
            fatherNameOption = (TextView) ViewFinder.findView(dialogView, R.id.father_name_option);
            teacherOption = (TextView) ViewFinder.findView(dialogView, R.id.teacher_option);
            // Bottom gravity, zero decor padding and a full-width, wrap-height window make the
            // dialog span the screen width along the bottom edge.
            Window dialogWindow = questionDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

            // type and question are fields of this single listener instance, so a tapped option is
            // remembered until confirm or cancel. questionType and questionText change only on
            // confirm.
            View.OnClickListener listener = new View.OnClickListener() {
                String type = "";
                String question = "";

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {

                        case R.id.hometown_option:
                            // The selected option is drawn in the darker #333333 and the other two
                            // in the lighter #999999.
                            type = "0";
                            question = "您的故乡是？";
                            hometownOption.setTextColor(Color.parseColor("#333333"));
                            fatherNameOption.setTextColor(Color.parseColor("#999999"));
                            teacherOption.setTextColor(Color.parseColor("#999999"));
                            break;
                        case R.id.father_name_option:
                            type = "1";
                            question = "您父亲的姓名是？";
                            hometownOption.setTextColor(Color.parseColor("#999999"));
                            fatherNameOption.setTextColor(Color.parseColor("#333333"));
                            teacherOption.setTextColor(Color.parseColor("#999999"));
                            break;
                        case R.id.teacher_option:
                            // The teacher question uses code "3"; no option here produces "2".
                            type = "3";
                            question = "您初中班主任的姓名是？";
                            hometownOption.setTextColor(Color.parseColor("#999999"));
                            fatherNameOption.setTextColor(Color.parseColor("#999999"));
                            teacherOption.setTextColor(Color.parseColor("#333333"));
                            break;
                        case R.id.confirm_button:
                            questionDialog.dismiss();
                            // Confirming without tapping an option falls back to the father's-name
                            // question with code "1". Example: open the dialog and confirm at
                            // once, and questionType becomes "1".
                            if (TextUtils.isEmpty(question)) {
                                question = "您父亲的姓名是？";
                                type = "1";
                            }
                            // questionType is what submitPasswordChange checks and sends, and
                            // questionText shows the chosen question on the form.
                            questionType = type;
                            questionText.setText(question);
                            break;
                        case R.id.cancel_button:
                            questionDialog.dismiss();
                            // Cancel discards only the pending choice. A previously confirmed
                            // questionType and questionText stay as they were.
                            type = "";
                            question = "";
                            break;
                        default:
                            break;

                    }
                }
            };
            dialogCancelButton.setOnClickListener(listener);
            dialogConfirmButton.setOnClickListener(listener);
            hometownOption.setOnClickListener(listener);
            fatherNameOption.setOnClickListener(listener);
            teacherOption.setOnClickListener(listener);
            // The content view is set after the listeners, and only on the first call.
            questionDialog.setContentView(dialogView);
            questionDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        questionDialog.show();
    }

    /**
     * Each call inflates a new layout and repeats initViews, including the security-question load.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_change_password, null);
        initViews();
        return rootView;
    }

    /**
     * The null checks let this run before createView has found the fields. errorText and the
     * chosen question are not reset.
     */
    public void clearInputs() {
        if (null != oldPasswordInput) {
            oldPasswordInput.setText("");
        }
        if (null != newPasswordInput) {
            newPasswordInput.setText("");
        }
        if (null != confirmPasswordInput) {
            confirmPasswordInput.setText("");
        }
        if (null != answerInput) {
            answerInput.setText("");
        }
    }

    @Override
    public void showHint(String message) {
        // Shows the message in a single-button dialog with no confirm callback.
        DialogUtils.showSingleButtonDialog(context, message, 5, null, null);
    }

    @Override
    public void showPair(String action, String tips) {
        // For 'get', "0" shows the notice text, "1" hides it, and any other code goes to
        // CommonUtils.redirectOnAuthError.
        if ("get".equals(action)) {
            if ("0".equals(tips)) {
                noticeText.setVisibility(View.VISIBLE);
            } else if ("1".equals(tips)) {
                noticeText.setVisibility(View.GONE);
            } else {
                CommonUtils.redirectOnAuthError(context, tips);
            }
        } else if ("request".equals(action)) {
            if ("0".equals(tips)) {
                // Confirming the success dialog stores status code "0", sends a broadcast with a
                // fixed exit action and then starts LoginActivity. Cancel does nothing.
                DialogUtils.showSingleButtonDialog(context, "修改成功！", 5, null, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        EncryptedPreferences.getInstance(context).putString(CommonUtils.statusCodeKey, "0");
                        Intent exitAction = new Intent();
                        exitAction.setAction("com.elmerex.ict4.system_exit");
                        context.sendBroadcast(exitAction);
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(context, LoginActivity.class);
                        context.startActivity(loginIntent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if ("-1".equals(tips)) {
                // "-1" and "-2" show the same message, which covers both a wrong old password and
                // a wrong answer.
                DialogUtils.showSingleButtonDialog(context, "原始密码错误或验证问题回答错误！", 5, null, null);
            } else if ("-2".equals(tips)) {
                DialogUtils.showSingleButtonDialog(context, "原始密码错误或验证问题回答错误！", 5, null, null);
            } else {
                // For any other code, the failure dialog appears only when redirectOnAuthError
                // returns true.
                if (CommonUtils.redirectOnAuthError(context, tips)) {
                    DialogUtils.showSingleButtonDialog(context, "修改失败！", 5, null, null);
                }
            }
        }
    }

    /**
     * Stores the presenter used for both the security-question load and the change request.
     */
    public void setPresenter(QueryPresenter2 presenter) {
        this.presenter = presenter;
    }
}
