package com.lorrevel.apisflorea.activity.fragment.workcircle.prople;

/**
 * The profile's "关注话题" tab: it keeps the people_id it is handed and shows it.
 */
public class WorkTopticPeopleFragment extends PeopleTabFragment {
}
