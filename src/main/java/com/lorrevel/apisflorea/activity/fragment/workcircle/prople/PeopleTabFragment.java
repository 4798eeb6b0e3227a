/*
 * Base of the work-circle profile tabs. When created, it reads the int "people_id" from its
 * arguments, and its view is a plain padded text that shows that id.
 */
package com.lorrevel.apisflorea.activity.fragment.workcircle.prople;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tab of the work-circle profile: it keeps the people_id it is handed and shows it.
 */
abstract class PeopleTabFragment extends Fragment {

    int peopleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // An absent key gives 0, and with no arguments at all peopleId also stays 0.
            peopleId = getArguments().getInt("people_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        // setPadding takes pixels, not dp.
        text.setPadding(32, 32, 32, 32);
        text.setText("people_id: " + peopleId);
        return text;
    }
}
