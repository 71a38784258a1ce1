/*
 * Widget that shows the current day name, day of month and upper-cased month name, refreshed once
 * a second. init picks the device time zone, inflates the layout, binds the three text views,
 * draws once and starts a 1000 ms tick loop on tickHandler. Each tick reruns updateDate on the
 * shared calendar.
 */
package com.zalvolio.tv.v2.core.widget;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.tv.R;
import com.zalvolio.utils.DateUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class DateClock extends ConstraintLayout {

    public TextView dayNameView, dayView, monthView;
    public Calendar calendar;
    private final Handler tickHandler = new Handler();
    private Runnable tickRunnable;

    public DateClock(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DateClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DateClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * A null id falls back to the device default zone; because updateDate reuses this calendar, a
     * new zone shows up on the next tick.
     */
    public final void setTimeZoneId(String id) {
        if(id != null){
            calendar = Calendar.getInstance(TimeZone.getTimeZone(id));
        }else {
            calendar = Calendar.getInstance();
        }
    }

    public final void init(Context context, AttributeSet attrs, int defStyle) {

        // Set Calendar time zone
        setTimeZoneId(TimeZone.getDefault().getID());

        // Inflate the view
        ViewGroup.inflate(context, R.layout.widget_text_date, this);

        dayNameView = findViewById(R.id.widget_day_name);
        dayView = findViewById(R.id.widget_day);
        monthView = findViewById(R.id.widget_month);

        updateDate();

        // Tick handler
        // Ticks go through tickHandler and repost only while getHandler() is non-null, so the
        // loop stops once the view is detached; it is started again when the view is reattached.
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                tick(DateClock.this);
                if (getHandler() != null) {
                    tickHandler.postDelayed(this, 1000);
                }
            }
        };
        tickHandler.postDelayed(tickRunnable, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the callback first keeps a single loop running when one is still pending, so
        // repeated attaches don't make the ticks faster.
        tickHandler.removeCallbacks(tickRunnable);
        tickHandler.postDelayed(tickRunnable, 1000);
    }

    public static void tick(DateClock clock) {
        clock.updateDate();
    }

    public final void updateDate() {
        // The calendar is reset to the current time on every update, so the shown date follows the
        // change of day.
        calendar.setTimeInMillis(System.currentTimeMillis());
        String month_name = DateFormat.format("MMMM", calendar).toString();
        month_name = month_name.toUpperCase();

        dayView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        monthView.setText(month_name);

        // Any failure here, such as a null locale, is swallowed: the day name keeps its previous
        // text while day and month still update.
        try{
            LanguagePrefs prefs = new LanguagePrefs(getContext());
            String lang = prefs.getLanguageLocale();

            boolean isEs = false;
            // Only the exact value "es" selects the Spanish day name; any other value passes
            // false.
            if(lang.equals("es"))
                isEs = true;

            Calendar cal = Calendar.getInstance(calendar.getTimeZone());
            String dn = DateUtil.dayName(cal, isEs);
            dayNameView.setText(dn.toUpperCase());
        }catch (Exception ignored){}
    }
}
