package com.lorrevel.apisflorea.activity.activity.my;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.BaseActivity;

import java.util.Arrays;

/**
 * 选择行业: lists the industries of R.array.login_industries (an industry's id is its position
 * from 1) and hands the tapped one to the listener. The listener is kept statically, because the
 * registration screen sets it on a throw-away instance, not on the one that is started.
 */
public class ChooseIndustyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public interface IndustrySelectListener {
        void onIndustrySelected(String name, String id);
    }

    private static IndustrySelectListener industrySelectListener;

    private ListView listView;
    private String[] industries;

    public void setIndustrySelectListener(IndustrySelectListener listener) {
        industrySelectListener = listener;
    }

    @Override
    public void initWidget() {
        setContentLayout(R.layout.activity_choose_industy_layout);
        setTitle(getString(R.string.login_choose_industry));
        industries = getResources().getStringArray(R.array.login_industries);
        listView = (ListView) findViewById(R.id.id_industy_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, industries));
        // 标出已选的行业
        int selected = Arrays.asList(industries).indexOf(getIntent().getStringExtra("industy"));
        if (selected >= 0) {
            listView.setItemChecked(selected, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (industrySelectListener != null) {
            industrySelectListener.onIndustrySelected(industries[position], String.valueOf(position + 1));
        }
        finish();
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void bindListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initColor() {
    }

    @Override
    public void btnleftOnclick() {
        finish();
    }

    @Override
    public void btnrightOnclick() {
    }
}
