package com.jalsadex.umsremote.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Shows the Dialog that its OnCallDialog builds, so that the FragmentManager keeps it with the
 * screen. Its dialog closing (dismiss or cancel) removes the fragment.
 */
public class BaseDialogFragment extends DialogFragment {

    private OnCallDialog mOnCallDialog;
    private DialogInterface.OnCancelListener mOnCancelListener;

    /**
     * @param cancelable     whether back and a touch outside close the dialog
     * @param cancelListener told when the dialog is cancelled; may be null
     */
    public static BaseDialogFragment newInstance(OnCallDialog callDialog, boolean cancelable,
                                                 DialogInterface.OnCancelListener cancelListener) {
        BaseDialogFragment fragment = new BaseDialogFragment();
        fragment.mOnCallDialog = callDialog;
        fragment.mOnCancelListener = cancelListener;
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The hosting activity is handed on: some dialogs start activities from this Context.
        return mOnCallDialog.getDialog(getActivity());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    public interface OnCallDialog {
        Dialog getDialog(Context context);
    }

    public interface OnDialogListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnChoiceDialogListener {
        void onRename();

        void onDelete();
    }

    public interface OnInputDialogListener {
        void onConfirm(String text);
    }
}
