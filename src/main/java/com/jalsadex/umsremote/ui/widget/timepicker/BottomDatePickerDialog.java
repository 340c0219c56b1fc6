/*
 * Bottom sheet dialog that only forwards the context to BottomSheetDialog and adds no content or
 * behaviour.
 */
package com.jalsadex.umsremote.ui.widget.timepicker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;

public class BottomDatePickerDialog extends BottomSheetDialog {

    public BottomDatePickerDialog(@NonNull Context context) {
        super(context);
    }

}
