/*
 * Opens a 12-hour time picker dialog on the root context, starting at the given time and passing
 * the chosen time to the listener.
 */
package com.mivolia.sbg.morningnews.bean;

import android.app.TimePickerDialog;
import android.content.Context;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AlarmTimePickerBean {

    @RootContext
    Context mContext;

    public void show(int hour, int minute, TimePickerDialog.OnTimeSetListener listener) {
        new TimePickerDialog(mContext, listener, hour, minute, false).show();
    }
}
