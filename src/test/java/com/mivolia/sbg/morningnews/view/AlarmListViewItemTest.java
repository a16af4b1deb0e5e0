/*
 * Robolectric tests that drive one bound list item through its UI and check what a freshly loaded
 * AlarmDao holds afterwards. setUp builds the item, binds an alarm labelled Work with repeat on,
 * and gives it a LinearLayout parent. stored clears the dao singleton, so each check reloads the
 * alarms file.
 */
package com.mivolia.sbg.morningnews.view;

import static org.junit.Assert.*;

import android.app.*;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.*;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.dao.AlarmDao_;
import com.mivolia.sbg.morningnews.model.Alarm;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlarmListViewItemTest {

    Activity mActivity = Robolectric.setupActivity(Activity.class);
    Alarm mAlarm = new Alarm();
    AlarmListViewItem mItem;

    @Before
    public void setUp() {
        // Clears the singleton before the item is built, so the item's dao loads the file anew.
        stored();
        mItem = AlarmListViewItem_.build(mActivity);
        mAlarm.label = "Work";
        mAlarm.repeat = true;
        mItem.bind(mAlarm);
        // The parent is needed because delete and the ringtone request cast getParent to a
        // ViewGroup; as the only child, the item has index 0.
        LinearLayout list = new LinearLayout(mActivity);
        list.addView(mItem);
    }

    // A new AlarmDao's first alarm, or null.
    Alarm stored() {
        ReflectionHelpers.setStaticField(AlarmDao_.class, "instance_", null);
        return AlarmDao_.getInstance_(mActivity).getAll().stream().findFirst().orElse(null);
    }

    @Test
    public void bindShowsAlarmAndBoxesStoreChanges() {
        // The default hour 0 and minute 0 format as 12:00 AM.
        assertEquals("12:00 AM Work Every day", mItem.mTimeTextView.getText() + " " + mItem.mMeridianTextView.getText()
                + " " + mItem.mLabelTextView.getText() + " " + mItem.mRepeatSummaryTextView.getText());
        assertNull(stored());
        // enabled goes from false to true, and this first save adds the alarm to the list.
        mItem.mAlarmToggle.performClick();
        assertTrue(stored().enabled);
        mItem.mRepeatCheckBox.performClick();
        // repeat started true, so the click turns it off, and the rebind after save shows Once.
        assertFalse(stored().repeat);
        assertEquals("Once", mItem.mRepeatSummaryTextView.getText().toString());
        mItem.mVibrateCheckbox.performClick();
        assertTrue(stored().vibrate);
    }

    @Test
    public void timeIsStored() {
        mItem.mTimeTextView.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(13, 30);
        // The positive button passes 13:30 to onTimeSet, which saves the alarm.
        dialog.onClick(dialog, TimePickerDialog.BUTTON_POSITIVE);
        assertEquals(30, stored().minute);
    }

    @Test
    public void emptyLabelIsStored() {
        mItem.mLabelTextView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button click reaches the listener through a posted message, so pending main-looper
        // work must run before the check.
        ShadowLooper.idleMainLooper();
        assertEquals("", stored().label);
    }

    @Test
    public void deleteRemovesAlarmAndItem() {
        // Stored first so the delete has an entry to remove.
        mItem.mAlarmDao.save(mAlarm);
        mItem.findViewById(R.id.alarm_delete_button).performClick();
        assertNull(mItem.getParent());
        assertNull(stored());
    }

    @Test
    public void ringtoneIsPickedAndStored() {
        mItem.mRingtoneButton.performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, started.intent.getAction());
        assertEquals(0, started.requestCode);
        // The picked Uri is fed straight to the item rather than through an activity result.
        mItem.onRingtonePicked(Uri.parse("content://a"));
        assertEquals("content://a", stored().ringtone);
    }
}
