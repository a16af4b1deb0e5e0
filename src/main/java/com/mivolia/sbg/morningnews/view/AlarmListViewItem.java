/*
 * Shows one alarm as a vertical row and edits it in place. bind copies the alarm's fields into the
 * views. Each user action (time picker, label dialog, ringtone picker or a toggle) writes one
 * field and calls save, which stores the alarm through the dao and rebinds. Delete and ringtone
 * picking cast the parent to a ViewGroup, so the row must sit in one.
 */
package com.mivolia.sbg.morningnews.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean;
import com.mivolia.sbg.morningnews.dao.AlarmDao;
import com.mivolia.sbg.morningnews.model.Alarm;

public class AlarmListViewItem extends LinearLayout implements TimePickerDialog.OnTimeSetListener, DialogInterface.OnClickListener {

    View mDetailToggle;
    TextView mTimeTextView;
    TextView mMeridianTextView;
    CompoundButton mAlarmToggle;
    ImageView mExpandContractView;
    TextView mLabelTextView;
    TextView mRepeatSummaryTextView;
    View mDetailContainer;
    CheckBox mRepeatCheckBox;
    ViewGroup mRepeatContainer;
    CheckBox mVibrateCheckbox;
    Button mRingtoneButton;
    AlarmTimePickerBean mAlarmTimePickerBean;
    AlarmDao mAlarmDao;
    Alarm mAlarm;
    EditText mLabelEditText;
    /**
     * True only while bind runs; during that time save does nothing, so the handlers that
     * setChecked fires store nothing.
     */
    boolean mBinding;

    public AlarmListViewItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void bind(Alarm alarm) {
        // setChecked calls the change handlers, which store nothing while binding.
        mBinding = true;
        mAlarm = alarm;
        // Converts a 24-hour value to a 12-hour one: hour 0 gives (0+11)%12+1 = 12, hour 13 gives
        // 1, and hour 12 gives 12.
        mTimeTextView.setText(String.format("%d:%02d", (alarm.hour + 11) % 12 + 1, alarm.minute));
        mMeridianTextView.setText(alarm.hour < 12 ? "AM" : "PM");
        mLabelTextView.setText(alarm.label);
        mAlarmToggle.setChecked(alarm.enabled);
        mRepeatCheckBox.setChecked(alarm.repeat);
        mVibrateCheckbox.setChecked(alarm.vibrate);
        mRepeatSummaryTextView.setText(alarm.repeat ? "Every day" : "Once");
        mBinding = false;
    }

    /**
     * Rebinding after the store refreshes derived text such as the repeat summary. The nested
     * setChecked calls hit the mBinding guard, so this does not recurse.
     */
    private void save() {
        if (!mBinding) {
            mAlarmDao.save(mAlarm);
            bind(mAlarm);
        }
    }

    void onTimeClicked() {
        mAlarmTimePickerBean.show(mAlarm.hour, mAlarm.minute, this);
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        mAlarm.hour = hour;
        mAlarm.minute = minute;
        save();
    }

    void onLabelClicked() {
        // Kept in a field so that onClick, the positive button's listener, can read the entered
        // text.
        mLabelEditText = new EditText(getContext());
        mLabelEditText.setText(mAlarm.label);
        new AlertDialog.Builder(getContext()).setView(mLabelEditText).setPositiveButton(android.R.string.ok, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mAlarm.label = mLabelEditText.getText().toString();
        save();
    }

    void onDeleteClicked() {
        // Stores the deletion first, then detaches this row from its list.
        mAlarmDao.delete(mAlarm);
        ((ViewGroup) getParent()).removeView(this);
    }

    void onRingtoneClicked() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        ((Activity) getContext()).startActivityForResult(intent, ((ViewGroup) getParent()).indexOfChild(this));
    }

    public void onRingtonePicked(Uri ringtone) {
        // A null Uri is stored as a null ringtone.
        mAlarm.ringtone = ringtone == null ? null : ringtone.toString();
        save();
    }

    void onVibrateChanged(CompoundButton button, boolean vibrate) {
        mAlarm.vibrate = vibrate;
        save();
    }

    void onEnabledChanged(CompoundButton button, boolean enabled) {
        mAlarm.enabled = enabled;
        save();
    }

    void onRepeatChanged(CompoundButton button, boolean repeat) {
        mAlarm.repeat = repeat;
        save();
    }
}
