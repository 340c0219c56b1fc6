/*
 * Builds and shows the app's dialogs from static methods. The permission rationale, app settings
 * and keyboard dialogs are plain AlertDialogs shown at once on the activity from
 * ActivityUtils.getTopActivity, and they do nothing when there is no such activity. The other
 * methods wrap their dialog in a BaseDialogFragment. An OnCallDialog callback inflates a layout,
 * fills in its texts and wires its buttons, so a click first calls the optional listener and then
 * cancels the dialog. Those methods show the fragment under a tag built from TAG_HEAD, but only
 * while the FragmentManager has not saved its state; otherwise the fragment is created and not
 * shown.
 */
package com.jalsadex.umsremote.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsadex.intrecommomlib.util.PermissionUtils;
import com.jalsadex.intrecommomlib.util.ui.ActivityUtils;
import com.jalsadex.intrecommomlib.util.ui.KeyboardUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.ui.activities.AgreementWebActivity;
import com.jalsadex.umsremote.utils.CommonUtils;

/**
 * 这里封装dialog的调用方法
 */
public class DialogHelper {

    /**
     * Style given to AlertDialog.Builder by the fragment-based dialogs; the privacy dialog passes
     * a different theme instead.
     */
    private static final int DIALOG_THEME = R.style.CommomDialog;
    /**
     * Prefix of every fragment tag below, so each tag reads as the class name followed by a colon
     * and a suffix.
     */
    private static final String TAG_HEAD = DialogHelper.class.getSimpleName();
    private static final String TIP_DIALOG_TAG = TAG_HEAD + ":TipDialog";
    private static final String CONfIRM_TAG = TAG_HEAD + ":ConfirmDialog";
    private static final String INPUT_TAG = TAG_HEAD + ":InputDialog";
    private static final String TIPS_TAG = TAG_HEAD + ":noConfirmTips";
    private static final String MULTI_TAG = TAG_HEAD + ":multioperation";
    private static final String BOTTOM_CONfIRM_TAG = TAG_HEAD + ":BottomConfirmDialog";
    /**
     * Maximum character count handed to the LengthFilter when showInputDialog is called without an
     * inputLength.
     */
    private static final int DEFAULT_INPUT_LENGTH = 16; //inut dialog default maxlength

    /**
     * Asks whether to repeat a permission request; shouldRequest receives again(true) from the
     * confirm button and again(false) from cancel.
     */
    public static void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        final Activity topActivity = ActivityUtils.getTopActivity();
        // With no foreground activity there is no window to attach to, so the call returns quietly
        // and shouldRequest is never called.
        if (topActivity == null) return;
        // setCancelable(false) below blocks back press and outside taps, so the dialog closes only
        // through a button and the caller always gets an answer.
        new AlertDialog.Builder(topActivity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.permission_rationale_message)
                .setPositiveButton(R.string.button_sure_default, new DialogInterface.OnClickListener() {
                    // AlertDialog's built-in buttons dismiss the dialog themselves, so these
                    // handlers only forward the user's choice.
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Shown after a permission has been refused for good; confirm opens the app's system details
     * page through PermissionUtils.launchAppDetailsSettings.
     */
    public static void showOpenAppSettingDialog() {
        final Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) return;
        new AlertDialog.Builder(topActivity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.permission_denied_forever_message)
                .setPositiveButton(R.string.button_sure_default, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.launchAppDetailsSettings();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // The built-in negative button already dismisses the dialog, so this handler
                    // does no further work.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Dialog with buttons that show, hide or toggle the soft keyboard for its EditText, plus a
     * close button.
     */
    public static void showKeyboardDialog() {
        final Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) return;
        // The view has no parent until setView, so it is inflated with a null root, and the
        // annotation silences the lint warning about that.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(topActivity).inflate(R.layout.dialog_keyboard, null);
        final EditText etInput = view.findViewById(R.id.et_input);
        final AlertDialog dialog = new AlertDialog.Builder(topActivity)
                .setView(view)
                .create();
        // Outside taps don't close the dialog, so it ends through btn_close_dialog, which also
        // hides the keyboard.
        dialog.setCanceledOnTouchOutside(false);
        // One listener serves all four buttons and dispatches on the clicked view's id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_show_soft_input:
                        KeyboardUtils.showSoftInput(etInput);
                        break;
                    case R.id.btn_hide_soft_input:
                        KeyboardUtils.hideSoftInput(etInput);
                        break;
                    case R.id.btn_toggle_soft_input:
                        // Toggling takes no target view, unlike show and hide, which act on
                        // etInput.
                        KeyboardUtils.toggleSoftInput();
                        break;
                    case R.id.btn_close_dialog:
                        // The keyboard is hidden before dismiss, while etInput is still in a
                        // showing window, so the soft input does not stay up after the dialog
                        // goes.
                        KeyboardUtils.hideSoftInput(etInput);
                        dialog.dismiss();
                        break;
                }
            }
        };
        view.findViewById(R.id.btn_hide_soft_input).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_show_soft_input).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_toggle_soft_input).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_close_dialog).setOnClickListener(clickListener);
        dialog.show();
    }


    /**
     * Single-button tip with a title and content. Confirm calls Listener.onConfirm when Listener
     * isn't null and then cancels. The fragment is returned even when it was not shown.
     */
    public static BaseDialogFragment showTipDialog(FragmentManager fragmentManager, final String title,
                                                   final String content, boolean cancel, final BaseDialogFragment.OnDialogListener Listener) {
        // The caller's cancel flag goes to BaseDialogFragment unchanged, with null as the third
        // argument.
        BaseDialogFragment fragmentDialog = BaseDialogFragment.newInstance(new BaseDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(final Context context) {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
                final Button dialog_confirm = view.findViewById(R.id.dialog_confirm);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_content = view.findViewById(R.id.tv_content);
                tv_content.setText(content);
                tv_title.setText(title);
                final AlertDialog alertDialog = new AlertDialog.Builder(context, DIALOG_THEME)
                        .setView(view).create();
                dialog_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Listener != null) {
                            Listener.onConfirm();
                        }
                        // cancel() runs the dialog's cancel listener, if one is set, before it
                        // dismisses.
                        alertDialog.cancel();
                    }
                });
                return alertDialog;
            }
        }, cancel, null);
        // show() commits a fragment transaction, and that throws IllegalStateException once state
        // is saved, so in that case the fragment is built but never shown.
        if(!fragmentManager.isStateSaved()){
            fragmentDialog.show(fragmentManager, TIP_DIALOG_TAG);
        }
        return fragmentDialog;
    }

    /**
     * @param fragmentManager
     * @param confirm         the text of confirm
     * @param content         the text of content
     * @param cancel          Whether to cancel
     * @param Listener        the callback
     * @return BaseDialogFragment
     */
    public static BaseDialogFragment showConfirmDialog(FragmentManager fragmentManager, final String confirm,
                                                  final String content, final boolean cancel, final BaseDialogFragment.OnDialogListener Listener) {

        // Two-button confirm dialog. The confirm param sets the confirm button's label and content
        // goes into tv_content. Cancel calls Listener.onCancel, confirm calls Listener.onConfirm,
        // and both then cancel the dialog.
        final BaseDialogFragment fragmentDialog = BaseDialogFragment.newInstance(new BaseDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(final Context context) {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
                Button mBtnCancel = view.findViewById(R.id.dialog_cancel);
                Button mBtnConfirm = view.findViewById(R.id.dialog_confirm);
                TextView tv_content = view.findViewById(R.id.tv_content);
                tv_content.setText(content);
                mBtnConfirm.setText(confirm);
                final AlertDialog alertDialog = new AlertDialog.Builder(context, DIALOG_THEME)
                        .setView(view).create();
                mBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Listener != null) {
                            Listener.onCancel();
                        }
                        alertDialog.cancel();
                    }
                });
                mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Listener != null) {
                            Listener.onConfirm();
                        }
                        alertDialog.cancel();
                    }
                });
                return alertDialog;
            }
        }, cancel, null);
        if(!fragmentManager.isStateSaved()){
            fragmentDialog.show(fragmentManager, CONfIRM_TAG);
        }
        return fragmentDialog;
    }

    /**
     * @param fragmentManager
     * @param title           the text of title
     * @param input           the text of input
     * @param Listener        the callback
     */
    public static void showInputDialog(FragmentManager fragmentManager, final String title,
                                       final String input, BaseDialogFragment.OnInputDialogListener Listener) {
        // Delegates with DEFAULT_INPUT_LENGTH, so the text is capped at 16 characters.
        showInputDialog(fragmentManager, title, input, DEFAULT_INPUT_LENGTH, Listener);
    }

    /**
     * @param fragmentManager
     * @param title           the text of title
     * @param input           the text of input
     * @param inputLength     the maximum input text length
     * @param Listener        the callback
     */
    public static void showInputDialog(FragmentManager fragmentManager, final String title, final String input,
                                       final int inputLength, final BaseDialogFragment.OnInputDialogListener Listener) {

        // Unlike the other fragment dialogs, this one always passes true for cancel, and the
        // method returns nothing, so the caller gets no handle to dismiss it.
        final BaseDialogFragment fragmentDialog = BaseDialogFragment.newInstance(new BaseDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(final Context context) {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
                Button mBtnCancel = view.findViewById(R.id.dialog_cancel);
                final Button mBtnConfirm = view.findViewById(R.id.dialog_confirm);
                TextView tv_title = view.findViewById(R.id.tv_title);
                final EditText editText = view.findViewById(R.id.edt_dialog_input);
                // Keeps confirm enabled only while the field holds at least one character.
                // Whitespace counts, so "  " enables confirm even though onConfirm would then get
                // "" after trimming.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (!TextUtils.isEmpty(charSequence)){
                            mBtnConfirm.setEnabled(true);
                        } else {
                            mBtnConfirm.setEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                tv_title.setText(title);
                // The watcher is registered before setText, so a prefill such as "abc" fires
                // onTextChanged and enables confirm. With a null or empty input the hint shows and
                // confirm starts disabled, because no text change fires.
                if (!TextUtils.isEmpty(input)){
                    editText.setText(input);
                } else {
                    // The hint is a fixed literal, not a string resource, so it does not follow
                    // the app's locale resources.
                    editText.setHint("请输入内容");
                    mBtnConfirm.setEnabled(false);
                }
                // Filters set after setText limit only later edits. A prefilled input longer than
                // inputLength stays whole, and the LengthFilter then blocks any further typing.
                editText.setFilters(new InputFilter[]{CommonUtils.emojiFilter, new InputFilter.LengthFilter(inputLength)});
                // Puts the cursor after the prefilled text; for "abc" it lands at 3. The null
                // check guards length(), and "" gives position 0.
                if (input != null) {
                    editText.setSelection(input.length());
                }
                final AlertDialog alertDialog = new AlertDialog.Builder(context, DIALOG_THEME)
                        .setView(view).create();
                // Cancel closes the dialog without any Listener call.
                mBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                    }
                });
                mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Listener != null) {
                            // The text is trimmed before delivery, so "  name " arrives as "name".
                            Listener.onConfirm(editText.getText().toString().trim());
                        }
                        alertDialog.cancel();
                    }
                });
                return alertDialog;
            }
        }, true, null);
        if(!fragmentManager.isStateSaved()){
            fragmentDialog.show(fragmentManager, INPUT_TAG);
        }
    }

    /**
     * showLoadingDialog
     * @param fragmentManager
     * @return BaseDialogFragment
     */
    public static BaseDialogFragment showLoadingDialog(FragmentManager fragmentManager) {
        // Shows the dialog_loading layout with no buttons and passes false for cancel. Closing it
        // is left to whoever holds the returned fragment.
        BaseDialogFragment fragmentDialog = BaseDialogFragment.newInstance(new BaseDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(final Context context) {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
                return new AlertDialog.Builder(context, DIALOG_THEME)
                        .setView(view).create();
            }
        }, false, null);
        if(!fragmentManager.isStateSaved()){
            fragmentDialog.show(fragmentManager, CONfIRM_TAG);
        }
        return fragmentDialog;
    }
    /**
     * showNoConfirmTipDialog
     * @param fragmentManager
     * @param message  the text of message
     * @param cancel   Whether to cancel
     * @return BaseDialogFragment
     */
    public static BaseDialogFragment showNoConfirmTipDialog(FragmentManager fragmentManager, final String message, boolean cancel) {
        BaseDialogFragment fragmentDialog = BaseDialogFragment.newInstance(new BaseDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(final Context context) {
                // Uses the framework android.app.AlertDialog.Builder rather than the support one,
                // with only a message and no buttons. The dialog closes through the cancel flag or
                // the returned fragment.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, DIALOG_THEME);
                builder.setMessage(message);
                return builder.create();
            }
        }, cancel, null);
        if(!fragmentManager.isStateSaved()){
            fragmentDialog.show(fragmentManager, TIPS_TAG);
        }
        return fragmentDialog;
    }

    /**
     * Rename, delete and cancel actions for an item titled by title. Rename calls
     * Listener.onRename, delete calls Listener.onDelete, and both then cancel the dialog.
     */
    public static void showMultioperationDialog(FragmentManager fragmentManager, final String title,
                                                boolean cancel, final BaseDialogFragment.OnChoiceDialogListener Listener) {
        BaseDialogFragment fragmentDialog = BaseDialogFragment.newInstance(new BaseDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(final Context context) {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_multioperation, null);
                TextView mTitle = view.findViewById(R.id.title);
                mTitle.setText(title);
                Button mBtnRename = view.findViewById(R.id.dialog_rename);
                Button mBtnDelete = view.findViewById(R.id.dialog_delete);
                // The cancel action is bound to the layout's dialog_confirm id and closes the
                // dialog without telling Listener.
                Button mBtnCancel = view.findViewById(R.id.dialog_confirm);
                final AlertDialog alertDialog = new AlertDialog.Builder(context, DIALOG_THEME)
                        .setView(view).create();
                mBtnRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Listener != null) {
                            Listener.onRename();
                        }
                        alertDialog.cancel();
                    }
                });
                mBtnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Listener != null) {
                            Listener.onDelete();
                        }
                        alertDialog.cancel();
                    }
                });
                mBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                    }
                });
                return alertDialog;
            }
        }, cancel, null);
        if(!fragmentManager.isStateSaved()){
            fragmentDialog.show(fragmentManager, MULTI_TAG);
        }
    }

    /**
     * showBottomConfirmDialog
     * @param fragmentManager
     * @param confirm   the text of confirm
     * @param content   the text of content
     * @param cancel
     * @param Listener
     */
    public static void showBottomConfirmDialog(FragmentManager fragmentManager, final String confirm,
                                               final String content, final boolean cancel, final BaseDialogFragment.OnDialogListener Listener) {

        // Same button wiring as showConfirmDialog, but it uses the dialog_no_photo_confirm layout
        // and a window anchored to the bottom of the screen.
        BaseDialogFragment fragmentDialog = BaseDialogFragment.newInstance(new BaseDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(final Context context) {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_photo_confirm, null);
                Button mBtnCancel = view.findViewById(R.id.dialog_cancel);
                Button mBtnConfirm = view.findViewById(R.id.dialog_confirm);
                TextView tv_content = view.findViewById(R.id.tv_content);
                tv_content.setText(content);
                mBtnConfirm.setText(confirm);
                final AlertDialog alertDialog = new AlertDialog.Builder(context, DIALOG_THEME)
                        .setView(view).create();
                mBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Listener != null) {
                            Listener.onCancel();
                        }
                        alertDialog.cancel();
                    }
                });
                mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Listener != null) {
                            Listener.onConfirm();
                        }
                        alertDialog.cancel();
                    }
                });
                // Gravity is set on the created dialog's window before it is returned, so it
                // already applies when the fragment shows it. The null check skips this when there
                // is no window.
                Window dialogWindow = alertDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
                return alertDialog;
            }
        }, cancel, null);
        if(!fragmentManager.isStateSaved()){
            fragmentDialog.show(fragmentManager, BOTTOM_CONfIRM_TAG);
        }
    }

    /**
     * 用户隐私协议弹窗
     * @param fragmentManager
     * @param cancel
     * @param Listener
     */
    public static void showPrivacyDialog(FragmentManager fragmentManager,
                                               final boolean cancel, final BaseDialogFragment.OnDialogListener Listener) {

        // Privacy agreement dialog. Two link texts open AgreementWebActivity, agree calls
        // Listener.onConfirm and disagree calls Listener.onCancel, and each button then cancels
        // the dialog.
        BaseDialogFragment fragmentDialog = BaseDialogFragment.newInstance(new BaseDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(final Context context) {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
                // 隐私释义1跳转隐私条款
                TextView tv_privacy_1 = view.findViewById(R.id.tv_privacy_url_1);
                // Both links lead to the same screen. clickToLookPrivacyPolicy casts context to
                // Activity, so the dialog must be built with an Activity context.
                tv_privacy_1.setOnClickListener(view12 -> {
                    clickToLookPrivacyPolicy(context);
                });
                // 隐私释义2跳转隐私条款
                TextView tv_privacy_2 = view.findViewById(R.id.tv_privacy_url_2);
                tv_privacy_2.setOnClickListener(view1 -> {
                    clickToLookPrivacyPolicy(context);
                });
                TextView mBtnConfirm = view.findViewById(R.id.tv_agree);
                TextView mBtnCancel = view.findViewById(R.id.tv_disagree);
                // Uses the AppCompat alert theme instead of DIALOG_THEME, unlike the
                // other custom dialogs.
                final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog_Alert)
                        .setView(view).create();


                mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Listener != null) {
                            Listener.onConfirm();
                        }
                        alertDialog.cancel();
                    }
                });
                mBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Listener != null) {
                            Listener.onCancel();
                        }
                        alertDialog.cancel();
                    }
                });
                return alertDialog;
            }
        }, cancel, null);
        if(!fragmentManager.isStateSaved()){
            fragmentDialog.show(fragmentManager, MULTI_TAG);
        }
    }

    /**
     * 点击查看隐私条款
     */
    private static void clickToLookPrivacyPolicy(Context context) {
        ((Activity)context).startActivity(new Intent(context, AgreementWebActivity.class));
    }

}
