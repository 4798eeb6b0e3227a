package com.lorrevel.apisflorea.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mDatas; subclasses build rows in getRealView. The state tells the list's
 * owner whether more pages can be loaded (1).
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected List<T> mDatas = new ArrayList<T>();
    private int state;

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }

    public abstract View getRealView(int position, View convertView, ViewGroup parent);

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
