/*
 * Builds and shows the app's modal dialogs on top of an Activity: message, notice, list, input,
 * bottom-menu, privacy and tip dialogs. Each public show method checks its context, creates an
 * AlertDialog, shows it, swaps in a custom layout, then wires the layout's views to dismiss the
 * dialog and call back into the caller. Button results reach callers only through the nested
 * callback interfaces or the callback types passed in. The only shared state is currentDialog,
 * which showCancelConfirmDialog and showDefaultCancelDialog use so that at most one of their
 * dialogs is open at a time.
 */
package com.belnolio.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.design.R;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.adapter.ApproveListAdapter;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InputCallback;
import com.belnolio.common.util.ApproverCallback;
import com.belnolio.obj.InspectSiteApprove;

import java.util.List;

public class DialogUtils <T>{
    /**
     * Holds the dialog last created by showCancelConfirmDialog. The next call to that method
     * dismisses it, and its own button listeners read it again when clicked.
     */
    private static AlertDialog currentDialog;

    /**
     * Two-button message dialog. Confirm fires onConfirm and cancel fires onCancel; each closes
     * the dialog first. The back key does not close it.
     */
    public static void showMessageDialog(Context context, String content, int lines, String title, final DialogCallback callback) {
        // A null context, a non-Activity context or a finishing Activity makes the method return
        // silently. In those cases nothing is shown and no callback ever fires; the other show
        // methods below repeat the same three guards.
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)){
            return ;
        }
        if (((Activity) context).isFinishing()){
            return ;
        }
        // Any exception while building the dialog is printed and swallowed, so the caller gets no
        // signal that the dialog failed to appear.
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            // Not cancelable, so the back key and outside touches cannot close it; only the two
            // buttons can.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            // The dialog is shown before setContentView because AlertDialog installs its own
            // default content when it is first shown, which would replace a layout set earlier.
            dialog.show();
            // Clears the window's own background so only the custom layout is drawn.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.view_dialog_message_default);
            TextView tvTitle = window.findViewById(R.id.tv_dialog_title);
            TextView tvMessage = window.findViewById(R.id.tv_dialog_message);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            Button tvConfirm = window.findViewById(R.id.tv_confirm);
            if (title != null) {
                tvTitle.setText(title);
            }
            tvConfirm.setText("确定");
            // Text longer than lines scrolls inside the message view. For example, lines = 5 with
            // eight lines of content shows five lines, and the rest scrolls into view.
            tvMessage.setMaxLines(lines);
            tvMessage.setText(content);
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so a callback that opens
                    // another dialog does not stack it on this one.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as showMessageDialog but with only a confirm button, so onCancel is never called from
     * here.
     */
    public static void showSingleButtonDialog(Context context, String content, int lines, String title, final DialogCallback callback) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)){
            return ;
        }
        if (((Activity) context).isFinishing()){
            return ;
        }
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            dialog.show();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // This layout has no cancel view, so only the confirm button is looked up and wired.
            window.setContentView(R.layout.view_dialog_message_one_button);
            TextView tvTitle = window.findViewById(R.id.tv_dialog_title);
            TextView tvMessage = window.findViewById(R.id.tv_dialog_message);
            Button tvConfirm = window.findViewById(R.id.tv_confirm);
            if (title != null) {
                tvTitle.setText(title);
            }
            tvConfirm.setText("确定");
            tvMessage.setMaxLines(lines);
            tvMessage.setText(content);
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The view labelled 提交 fires onCancel and the one labelled 定位 fires onConfirm. Callers must
     * map the callbacks to those labels, not to cancel and confirm.
     */
    public static void showLocationDialog(Context context, String content, int lines, String title, final DialogCallback callback) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)){
            return ;
        }
        if (((Activity) context).isFinishing()){
            return ;
        }
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            dialog.show();
            // Uses the same layout and view ids as showCancelConfirmDialog but keeps the window's
            // default background, and it fixes the labels instead of taking them as arguments.
            window.setContentView(R.layout.view_dialog_nfc_loction);
            TextView tvSubmit = window.findViewById(R.id.tv_negative);
            TextView tvTitle = window.findViewById(R.id.tv_dialog_title);
            TextView tvMessage = window.findViewById(R.id.tv_dialog_message);
            TextView tvLocation = window.findViewById(R.id.tv_positive);
            if (title != null) {
                tvTitle.setText(title);
            }
            tvLocation.setText("定位");
            tvSubmit.setText("提交");
            tvMessage.setMaxLines(lines);
            tvMessage.setText(content);
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Informational dialog with no callback. Back, an outside touch or the confirm view closes it.
     */
    public static void showNoticeDialog(Context context, String content, String title) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)){
            return ;
        }
        if (((Activity) context).isFinishing()){
            return ;
        }
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.view_dialog_notice_default);
            TextView tvTitle = window.findViewById(R.id.tv_dialog_title);
            TextView tvMessage = window.findViewById(R.id.tv_dialog_message);
            // In this layout the tv_confirm id belongs to a RelativeLayout, so the whole row is
            // the click target.
            RelativeLayout  rlIKnow = window.findViewById(R.id.tv_confirm);
            if (title != null) {
                tvTitle.setText(title);
            }
            tvMessage.setText(content);
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            rlIKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Values accepted by showModeConfirmDialog's mode argument, compared with equals.
     */
    public static String MODE_CONFIRM = "1";
    public static String MODE_EXIT = "2";

    /**
     * One-button dialog whose confirm behaviour depends on mode. MODE_CONFIRM only closes the
     * dialog, and MODE_EXIT ends the process. Any other value, including null, leaves the button
     * without a listener, so only back or an outside touch can close the dialog.
     */
    public static void showModeConfirmDialog(Context context, String content, int lines, String mode, String title) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)){
            return ;
        }
        if (((Activity) context).isFinishing()){
            return ;
        }
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.view_dialog_message_one_button);
            TextView tvTitle = window.findViewById(R.id.tv_dialog_title);
            TextView tvMessage = window.findViewById(R.id.tv_dialog_message);
            Button tvConfirm = window.findViewById(R.id.tv_confirm);
            if (title != null) {
                tvTitle.setText(title);
            }
            tvConfirm.setText("确定");
            tvMessage.setMaxLines(lines);
            tvMessage.setText(content);
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The constant is the receiver of equals, so a null mode falls through both branches
            // without throwing.
            if (MODE_CONFIRM.equals(mode)) {
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else if (MODE_EXIT.equals(mode)) {
                // Cancelable is turned off after show so that the exit path cannot be skipped with
                // the back key.
                dialog.setCancelable(false);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Ends the whole process right after dismissing, so no later code on this
                        // thread runs.
                        System.exit(0);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows content and secondLine in separate text views with an acknowledge row and no callback.
     */
    public static void showTwoLineDialog(Context context, String content, String secondLine) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)){
            return ;
        }
        if (((Activity) context).isFinishing()){
            return ;
        }
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.view_dialog_two_linetext);

            TextView tvMessage = window.findViewById(R.id.tv_dialog_content);
            TextView tvText = window.findViewById(R.id.tv_dialog_text);
            RelativeLayout rlIKnow = window.findViewById(R.id.rl_i_know);

            tvMessage.setText(content);
            tvText.setText(secondLine);

            // Only the first back press closes the dialog; every other key is consumed
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        // Returning false after dismissing lets the dialog's normal back handling
                        // run as well; the dialog is already closing.
                        return false;
                    }
                    return true;
                }
            });
            rlIKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Although the list is typed by W, every element must be an InspectSiteApprove.ValueBean,
     * because the click handler casts each one. A list of another type would fail with
     * ClassCastException on the first click, outside the try block.
     */
    public static <W> void showListDialog(Context context, List<W> list, final ApproverCallback callback) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)){
            return ;
        }
        if (((Activity) context).isFinishing()){
            return ;
        }
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.view_dialog_approve);
            ListView listView = window.findViewById(R.id.lv_dialog);
            // The adapter gets the same list object that the click handler later changes, so the
            // isShow flags it sets stay in the caller's list.
            listView.setAdapter(new ApproveListAdapter(context, list));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The bean is read before the flags are reset so the callback receives exactly
                    // the clicked element.
                    final InspectSiteApprove.ValueBean valueBean = (InspectSiteApprove.ValueBean) list.get(position);
                    // Marks the clicked bean as shown and every other bean as not shown.
                    for (int i = 0; i < list.size(); i++) {
                        InspectSiteApprove.ValueBean bean = (InspectSiteApprove.ValueBean) list.get(i);
                        if (position != i) {
                            bean.isShow = 0;
                        } else {
                            bean.isShow = 1;
                        }
                    }
                    // With three items and position 1 clicked, the flags end as 0, 1, 0 before the
                    // dialog closes and onSelect receives the middle bean.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onSelect(valueBean);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Two-button dialog with custom labels, tracked through currentDialog. Cancel fires onCancel
     * and confirm fires onConfirm. A null label falls back to 取消 or 确定.
     */
    public static void showCancelConfirmDialog(Context context, String content, int lines, String title, String confirmText, String cancelText, final DialogCallback callback) {
        // The previous dialog is dismissed before the context checks, so it closes even when the
        // guards then stop a new one from being shown.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)){
            return ;
        }
        if (((Activity) context).isFinishing()){
            return ;
        }
        try {
            // Stored in the static field rather than a local so the next call can find and close
            // it.
            currentDialog = new AlertDialog.Builder(context).create();
            currentDialog.setCancelable(false);
            Window window = currentDialog.getWindow();
            currentDialog.show();
            window.setContentView(R.layout.view_dialog_nfc_loction);
            TextView tvCancel = window.findViewById(R.id.tv_negative);
            TextView tvTitle = window.findViewById(R.id.tv_dialog_title);
            TextView tvMessage = window.findViewById(R.id.tv_dialog_message);
            TextView tvConfirm = window.findViewById(R.id.tv_positive);
            if (title != null) {
                tvTitle.setText(title);
            }
            if (cancelText == null) {
                cancelText = "取消";
            }
            if (confirmText == null) {
                confirmText = "确定";
            }
            tvConfirm.setText(confirmText);
            tvCancel.setText(cancelText);
            tvMessage.setMaxLines(lines);
            tvMessage.setText(content);
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads currentDialog at click time. Because the previous dialog
                    // is always dismissed before it is replaced, only the current dialog's buttons
                    // can still be clicked.
                    currentDialog.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentDialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Single-field input dialog. Confirm passes the typed text to InputCallback.onConfirm, and
     * cancel calls onCancel. Spaces can never remain in the field.
     */
    public static void showInputDialog(Context context, String content, String title, String confirmText, String cancelText, final InputCallback callback) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)){
            return ;
        }
        if (((Activity) context).isFinishing()){
            return ;
        }
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.view_dialog_ip);
            // Let the EditText inside the dialog bring up the soft keyboard
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Asks for the soft keyboard to be shown whenever this window gets focus, so typing
            // can start at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            TextView tvCancel = window.findViewById(R.id.tv_negative);
            TextView tvTitle = window.findViewById(R.id.tv_dialog_title);
            final EditText etInput = window.findViewById(R.id.tv_dialog_message);
            // Only this exact title switches the field to a tall, top-aligned, multi-line
            // plain-text box with no hint. Every other title keeps the layout's own settings.
            if ("请输入核查后的值".equals(title)) {
                etInput.setHint("");
                etInput.setGravity(Gravity.TOP);
                etInput.setSingleLine(false);
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                ViewGroup.LayoutParams lp = etInput.getLayoutParams();
                // Changes the existing LayoutParams object in place, giving the field a height of
                // 100 dp converted to pixels for this device.
                lp.height = DeviceUtils.dpToPx(context, 100.0F);
            }
            // The watcher is added before setText(content) below, so spaces in the initial content
            // are stripped as well.
            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Strip any spaces typed into the input
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Removes spaces by splitting and joining. For example, typing a space after
                    // "ab" gives "ab " and pieces ["ab"], which joins back to "ab"; "a b c"
                    // becomes "abc". Empty pieces from leading or doubled spaces add nothing.
                    if (s.toString().contains(" ")) {
                        String[] pieces = s.toString().split(" ");
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < pieces.length; i++) {
                            sb.append(pieces[i]);
                        }
                        // setText calls this watcher again, but the new text has no spaces, so the
                        // second pass changes nothing and the recursion stops.
                        etInput.setText(sb);
                        // Puts the cursor back where the edit began. For a single typed space at
                        // index 2, start is 2, so the cursor stays right after "ab".
                        etInput.setSelection(start);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            TextView tvConfirm = window.findViewById(R.id.tv_positive);
            if (title != null) {
                tvTitle.setText(title);
            }
            if (cancelText == null) {
                cancelText = "取消";
            }
            if (confirmText == null) {
                confirmText = "确定";
            }
            tvConfirm.setText(confirmText);
            tvCancel.setText(cancelText);
            etInput.setText(content);
            etInput.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        // Spaces are already gone, so trim here only removes other leading or
                        // trailing whitespace such as tabs or line breaks.
                        callback.onConfirm(etInput.getText().toString().trim());
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes null labels so showCancelConfirmDialog applies its default texts. It therefore also
     * replaces any open dialog held in currentDialog.
     */
    public static void showDefaultCancelDialog(final Context context, final String msg, int lines, String title, final DialogCallback callback) {
        showCancelConfirmDialog(context, msg, lines, title, null, null, callback);
    }

    /**
     * Full-width menu with three choices, each wired to one callback method. It cannot be
     * cancelled, so one of the three must be picked to close it.
     */
    public static void showBottomMenuDialog(Context context, final PermissionCallback callback) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)){
            return ;
        }
        if (((Activity) context).isFinishing()){
            return ;
        }
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            // Shown first so the window attributes below are applied to the live window.
            dialog.show();
            Window window = dialog.getWindow();
            View decor = window.getDecorView();
            // Removing the decor padding together with MATCH_PARENT width lets the menu reach both
            // screen edges.
            decor.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Applies the app's dialog animation style when the window enters and leaves.
            window.setWindowAnimations(R.style.dialogWindowAnim);
            window.setContentView(R.layout.view_bottom_menu_dialog);
            TextView tvError = window.findViewById(R.id.tv_error);
            TextView tvRejected = window.findViewById(R.id.tv_rejected);
            TextView tvAllow = window.findViewById(R.id.tv_allow);
            // Each choice dismisses first and then calls its own method: tv_error calls onError,
            // tv_rejected calls onRejected and tv_allow calls onAllowed.
            tvError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
            tvRejected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onRejected();
                    }
                }
            });
            tvAllow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onAllowed();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Privacy consent dialog whose text carries two clickable ranges supplied by the caller. Exit
     * calls onCancel, and agree calls onResult(null). Only a null context is checked here, unlike
     * the Activity and finishing checks in the methods above.
     */
    public static void showPrivacyDialog(Context context, NoUnderlineClickSpan agreeDetailSpan, NoUnderlineClickSpan privacyDetailSpan, final Callback callback) {
        if (context == null) {
            return;
        }
        try {
            String content = "感谢您信任并使用示例通信巡检宝APP。为了更好地保护您的权益，同时遵守相关监管要求，我们将通过《隐私政策》向您说明我们会如何收集、存储、保护和使用您的信息。重要权限说明如下：\n" +
                    "1.为了保证登录服务正常运行，验证使用设备及登录身份的合法性和安全性，我们需要在必要范围内收集您的IMEI信息、终端版本型号、网络IP、手机品牌等设备信息。\n" +
                    "2.为了您能使用摇一摇功能快速进入随手拍隐患功能，我们需要获取您的身体活动信息。\n" +
                    "3.为了能够正确判断助手页面第三方APP安装状态，我们需要访问您的用户软件列表信息。\n" +
                    "4.您可以在我的-设置-账户与安全菜单下查阅《隐私政策》。";
            // The spans use fixed character offsets into content. Any edit to the text before or
            // inside those ranges means recomputing 47–53 and 273–279.
            SpannableString ss = new SpannableString(content);
            // Both spans cover the two 《隐私政策》 occurrences in the text above
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#018FE6"));
            ForegroundColorSpan privacySpan = new ForegroundColorSpan(Color.parseColor("#018FE6"));
            // Each range gets both a colour span and the caller's click span, so the linked words
            // look distinct and respond to taps.
            ss.setSpan(span, 47, 53, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(privacySpan, 273, 279, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(agreeDetailSpan, 47, 53, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(privacyDetailSpan, 273, 279, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            dialog.show();
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            window.setContentView(R.layout.view_privacy_dialog);
            View root = window.getDecorView();
            root.setBackgroundColor(Color.TRANSPARENT);
            TextView contentTv = window.findViewById(R.id.content);
            TextView confirmTv = window.findViewById(R.id.tv_confirm);
            TextView exitApp = window.findViewById(R.id.tv_exit);
            // LinkMovementMethod is what sends taps on the text to the click spans; without it the
            // spans are only drawn.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentTv.setText(ss);
            // Exit dismisses before onCancel.
            exitApp.setOnClickListener(v -> {
                dialog.dismiss();
                callback.onCancel();
            });
            // Agree calls onResult before dismissing, so the callback runs while the dialog is
            // still showing.
            confirmTv.setOnClickListener(v -> {
                callback.onResult(null);
                dialog.dismiss();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the shown dialog so the caller can close it later. It returns null for a null
     * context, a null window or any exception. The title defaults to 温馨提示 and the confirm text to
     * 我知道了 when empty.
     */
    public static AlertDialog showTipDialog(Context context, String title, Object content, String actionText, String confirmText, final Callback callback) {
        if (context == null) {
            return null;
        }
        try {
            AlertDialog tipDialog = new AlertDialog.Builder(context).create();
            tipDialog.setCancelable(true);
            Window window = tipDialog.getWindow();
            tipDialog.show();
            tipDialog.setCancelable(true);
            // Back still cancels it without any callback, but a touch outside the window does not.
            tipDialog.setCanceledOnTouchOutside(false);
            if (window == null) {
                return null;
            }
            window.setContentView(R.layout.view_tip_dialog);
            View root = window.getDecorView();
            root.setBackgroundColor(Color.TRANSPARENT);
            root.setPadding(0, 0, 0, 0);
            // The width ends as MATCH_PARENT, while the height set to WRAP_CONTENT below overrides
            // the MATCH_PARENT height given here.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            WindowManager.LayoutParams lp = tipDialog.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            TextView titleView = window.findViewById(R.id.title_tv);
            titleView.setText(TextUtils.isEmpty(title) ? "温馨提示" : title);
            TextView contentTv = window.findViewById(R.id.content_tv);
            // Only a SpannableString or a String is applied. Other types, such as a SpannedString
            // or a StringBuilder, leave the content view unchanged, and only the spannable case
            // turns on link taps.
            if (content != null) {
                if (content instanceof SpannableString) {
                    contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                    contentTv.setText((SpannableString) content);
                } else if (content instanceof String) {
                    contentTv.setText((String) content);
                }
            }
            RelativeLayout goToSettings = window.findViewById(R.id.sub_container);
            TextView goToSettingsTv = window.findViewById(R.id.sub_action);
            // The secondary action row is made visible only when actionText is non-empty.
            if (!TextUtils.isEmpty(actionText)) {
                goToSettings.setVisibility(View.VISIBLE);
                goToSettingsTv.setText(actionText);
            }
            TextView confirmTv = window.findViewById(R.id.confirm_tv);
            confirmTv.setText(TextUtils.isEmpty(confirmText) ? "我知道了" : confirmText);
            // The action calls onCancel before dismissing, while the other two handlers dismiss
            // first. Every handler does nothing at all, not even dismiss, once the Activity is
            // destroyed.
            goToSettingsTv.setOnClickListener(v -> {
                if (!isActivityAlive(context)) return;
                if (callback != null) {
                    callback.onCancel();
                }
                tipDialog.dismiss();
            });
            // Confirm passes an empty string to onResult, whereas the privacy dialog passes null.
            confirmTv.setOnClickListener(v -> {
                if (!isActivityAlive(context)) return;
                tipDialog.dismiss();
                if (callback != null) {
                    callback.onResult("");
                }
            });
            View closeIv = window.findViewById(R.id.close_iv);
            // The close icon notifies only callbacks that implement ConfirmCallback; for a plain
            // Callback it just dismisses.
            closeIv.setOnClickListener(v -> {
                if (!isActivityAlive(context)) return;
                tipDialog.dismiss();
                if (callback instanceof ConfirmCallback) {
                    ((ConfirmCallback) callback).onConfirm();
                }
            });
            return tipDialog;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Checks isDestroyed only, so an Activity that is finishing but not yet destroyed still counts
     * as alive.
     */
    public static  boolean isActivityAlive(Context context) {
        if (context == null) return false;
        // The context must be an Activity or null; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        return !activity.isDestroyed();
    }

    /**
     * Adds onConfirm for the tip dialog's close icon, the only place here that calls it.
     */
    public interface ConfirmCallback extends Callback {
        void onConfirm();
    }

    public interface ActionListener {
        void onEvent();
    }


    /**
     * Result callback for the privacy and tip dialogs. onResult gets null from the privacy dialog
     * and an empty string from the tip dialog, and onCancel marks the exit or secondary action.
     */
    public interface Callback {
        void onResult(Object o);

        void onCancel();
    }
    public interface NoArgCallback {
        void onTrigger();
    }
}
