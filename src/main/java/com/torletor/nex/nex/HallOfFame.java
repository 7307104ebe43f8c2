/*
 * Shows a screen with today's date and two entries, an FAQ button and a feedback row, each of
 * which swaps in its own fragment. onCreateView inflates the layout first, because both listener
 * setters and the date label look up views in the stored view field. getCustomDateString turns the
 * date into a label of month name, ordinal day and year.
 */
package com.torletor.nex.nex;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HallOfFame extends Fragment {

    View view;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.fragment_halloffame,container,false);
        TextView tv = view.findViewById(R.id.date);
         setFAQBtnListener();
         setFeedBackBtnListener();
        tv.setText(getCurrentDate());
        return view;
    }

    /**
     * Replaces the R.id.fragment container with a new FeedbackFragment and puts the swap on the
     * back stack, so Back returns here.
     */
    private void setFeedBackBtnListener() {

        LinearLayout feedback = view.findViewById(R.id.feebackLinLayt);
        feedback.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        android.support.v4.app.Fragment fragment = new FeedbackFragment();
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.fragment, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                });
    }

    /**
     * Same swap as the feedback row, but with FAQFragment.
     */
    private void setFAQBtnListener() {
        Button btn = view.findViewById(R.id.faqbtn);
        btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        android.support.v4.app.Fragment fragment = new FAQFragment();
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.fragment, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                });
    }


    private String getCurrentDate(){
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        return getCustomDateString(currentTime);
    }

    /**
     * Builds the label from the month name and day in the default locale, then an ordinal suffix
     * and the four-digit year.
     */
    public static String getCustomDateString(Date date) {

        SimpleDateFormat df = new SimpleDateFormat("MMMM d");
        String month_date = df.format(date);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        String pre = month_date.substring(0, 1).toUpperCase() + month_date.substring(1);
        String suffix = "th, ";

        // Days 11 to 13 keep th even though they end in 1, 2 or 3; otherwise the last digit of the
        // day picks the suffix, so day 22 gives nd and day 31 gives st.
        if (cal.get(Calendar.DAY_OF_MONTH) > 10 && cal.get(Calendar.DAY_OF_MONTH) < 14) {

            suffix = "th, ";

        } else if (pre.endsWith("1")) {

            suffix = "st, ";

        } else if (pre.endsWith("2")) {

            suffix = "nd, ";

        } else if (pre.endsWith("3")) {

            suffix = "rd, ";

        }

        // The suffix already carries the comma and space, so the year is appended directly after
        // it.
        df = new SimpleDateFormat("yyyy");
        return (pre + suffix + df.format(date));
    }
}
