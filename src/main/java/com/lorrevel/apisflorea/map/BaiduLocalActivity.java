/*
 * Lists every city in the address asset, in file order. A tap stores that city as the
 * application's current city, calls the change listener if one is set, and closes the screen. The
 * listener field is static, so a listener registered through any instance reaches the instance
 * that is actually shown.
 */
package com.lorrevel.apisflorea.map;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.BaseActivity;
import com.lorrevel.apisflorea.activity.base.CityJson;
import com.lorrevel.apisflorea.wheelview.model.AddressDtailsEntity;
import com.lorrevel.apisflorea.wheelview.model.AddressModel;
import com.lorrevel.apisflorea.wheelview.utils.JsonUtil;
import com.lorrevel.apisflorea.wheelview.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker opened from the home tab. It lists the cities of assets/address.txt; a pick becomes
 * the app's cityJson and is reported to the listener.
 */
public class BaiduLocalActivity extends BaseActivity {

    public interface CityChangeListener {
        void onCityChanged();
    }

    /**
     * Static, because the home tab sets it on an instance of its own, not on the one that is
     * started.
     */
    private static CityChangeListener cityChangeListener;

    private final List<String> cities = new ArrayList<>();

    /**
     * Replaces the one shared listener, which stays set after this screen finishes.
     */
    public void setCityChangeListener(CityChangeListener listener) {
        cityChangeListener = listener;
    }

    @Override
    public void initWidget() {
        setContentLayout(R.layout.activity_baidu_local_layout);
        setTitle(getString(R.string.home_choose_city));
        // If parsing gives null, the list stays empty and the screen shows no rows.
        AddressModel model = JsonUtil.parseJson(Utils.readAssert(this, "address.txt"), AddressModel.class);
        if (model != null) {
            // Flattens all provinces into one list; a city name that occurs twice shows up twice.
            for (AddressDtailsEntity.ProvinceEntity province : model.Result.ProvinceItems.Province) {
                for (AddressDtailsEntity.CityEntity city : province.City) {
                    cities.add(city.Name);
                }
            }
        }
        ListView listView = (ListView) findViewById(R.id.id_city_lv);
        // The adapter wraps cities itself, so a row position indexes cities directly.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // address.txt holds no city codes.
                application.cityJson = new CityJson(cities.get(position), "");
                // Without a listener the new city is still stored.
                if (cityChangeListener != null) {
                    cityChangeListener.onCityChanged();
                }
                // The screen finishes only after the listener runs, so the listener already sees
                // the new cityJson.
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void initColor() {
    }

    @Override
    public void btnleftOnclick() {
        // Back closes the screen without changing cityJson.
        finish();
    }

    @Override
    public void btnrightOnclick() {
    }
}
