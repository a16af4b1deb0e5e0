/*
 * Builds one alarm list row and connects its child views to handlers in the parent class. The
 * constructor runs init_, which registers this view on its own notifier and fetches the bean and
 * the DAO. Nothing is inflated until onFinishInflate runs. That call inflates the row layout once
 * and then fires the notifier, which calls onViewChanged to fill the view fields and attach
 * listeners. Each listener forwards to a handler in the parent class.
 */
package com.mivolia.sbg.morningnews.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean_;
import com.mivolia.sbg.morningnews.dao.AlarmDao_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmListViewItem_
        extends AlarmListViewItem
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate call, so a second call neither inflates the layout again
     * nor rebinds fields and listeners.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds this view as its only listener, added in init_, and fires it once the layout has been
     * inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AlarmListViewItem_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code never gets onFinishInflate from an inflater, so build calls it;
     * without this call every field bound in onViewChanged would stay null.
     */
    public static AlarmListViewItem build(Context context) {
        AlarmListViewItem_ instance = new AlarmListViewItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Using this view as the root attaches the layout's children to it; this must come
            // before the notify, because onViewChanged looks those children up by id.
            inflate(getContext(), R.layout.view_alarm_listview_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, including ones the guard skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier whose listeners are fired is swapped in here and the previous one is kept,
        // so the registration on the next line lands on this view's own notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both dependencies are set before any inflation, so they are ready by the time
        // onViewChanged and any click handler run.
        mAlarmTimePickerBean = AlarmTimePickerBean_.getInstance_(getContext());
        mAlarmDao = AlarmDao_.getInstance_(getContext());
        // Putting the earlier notifier back keeps later registrations by other objects off this
        // view's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null; a view of another type throws
        // ClassCastException at the cast.
        mRepeatCheckBox = (CheckBox) hasViews.findViewById(R.id.alarm_repeat_checkbox);
        mDetailContainer = hasViews.findViewById(R.id.alarm_detail_container);
        mMeridianTextView = (TextView) hasViews.findViewById(R.id.alarm_meridian_textview);
        mLabelTextView = (TextView) hasViews.findViewById(R.id.alarm_label_textview);
        mAlarmToggle = (CompoundButton) hasViews.findViewById(R.id.alarm_toggle);
        mVibrateCheckbox = (CheckBox) hasViews.findViewById(R.id.alarm_vibrate_checkbox);
        mTimeTextView = (TextView) hasViews.findViewById(R.id.alarm_time_textview);
        mRepeatSummaryTextView = (TextView) hasViews.findViewById(R.id.alarm_repeat_summary_textview);
        mDetailToggle = hasViews.findViewById(R.id.alarm_detail_toggle);
        mRingtoneButton = (Button) hasViews.findViewById(R.id.alarm_ringtone_button);
        mExpandContractView = (ImageView) hasViews.findViewById(R.id.alarm_expand_contract_button);
        mRepeatContainer = (ViewGroup) hasViews.findViewById(R.id.alarm_repeat_container);
        {
            // A listener is attached only when the view exists, so a missing id skips that handler
            // instead of failing.
            View view = hasViews.findViewById(R.id.alarm_time_textview);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlarmListViewItem_.this.onTimeClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.alarm_label_textview);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlarmListViewItem_.this.onLabelClicked();
                    }
                });
            }
        }
        {
            // The delete button gets a click handler but is not stored in any field.
            View view = hasViews.findViewById(R.id.alarm_delete_button);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlarmListViewItem_.this.onDeleteClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.alarm_ringtone_button);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlarmListViewItem_.this.onRingtoneClicked();
                    }
                });
            }
        }
        {
            // Android calls this listener whenever the checked state changes, including through
            // setChecked from code, so filling the row's state can also reach onVibrateChanged.
            CompoundButton view = (CompoundButton) hasViews.findViewById(R.id.alarm_vibrate_checkbox);
            if (view != null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        AlarmListViewItem_.this.onVibrateChanged(compoundButton, checked);
                    }
                });
            }
        }
        {
            // The repeat checkbox is also kept as mRepeatCheckBox, so setting it from code fires
            // onRepeatChanged in the same way.
            CompoundButton view = (CompoundButton) hasViews.findViewById(R.id.alarm_repeat_checkbox);
            if (view != null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        AlarmListViewItem_.this.onRepeatChanged(compoundButton, checked);
                    }
                });
            }
        }
        {
            // The enabled toggle forwards both the button and its new checked state to
            // onEnabledChanged.
            CompoundButton view = (CompoundButton) hasViews.findViewById(R.id.alarm_toggle);
            if (view != null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        AlarmListViewItem_.this.onEnabledChanged(compoundButton, checked);
                    }
                });
            }
        }
    }

}
