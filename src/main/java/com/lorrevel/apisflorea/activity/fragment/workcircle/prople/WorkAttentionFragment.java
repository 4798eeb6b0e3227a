package com.lorrevel.apisflorea.activity.fragment.workcircle.prople;

/**
 * The profile's "关注用户" tab: it keeps the people_id it is handed and shows it.
 */
public class WorkAttentionFragment extends PeopleTabFragment {
}
