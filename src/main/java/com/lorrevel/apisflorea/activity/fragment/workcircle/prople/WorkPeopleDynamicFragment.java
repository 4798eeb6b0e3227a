package com.lorrevel.apisflorea.activity.fragment.workcircle.prople;

/**
 * The profile's "动态" tab: it keeps the people_id it is handed and shows it.
 */
public class WorkPeopleDynamicFragment extends PeopleTabFragment {
}
