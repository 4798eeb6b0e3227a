/*
 * Province-city-district picker in a popup, built from three NumberPickers whose displayed values
 * are names from the address data. setProvince must come before defaultValue, show or any wheel
 * change, because refilling reads the stored list at the wheels' current values. A province change
 * refills the cities and then the districts, while a city change refills only the districts.
 * Confirming reads the names at the three wheel positions and passes them to the listener.
 */
package com.lorrevel.apisflorea.wheelview.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.wheelview.model.AddressDtailsEntity;
import com.lorrevel.apisflorea.wheelview.view.listener.OnAddressChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with three wheels (province, city, district). Turning a wheel refills the wheels to
 * its right; 确定 reports the three names to the listener and closes the popup.
 */
public class ChooseAddressWheel implements NumberPicker.OnValueChangeListener {

    private PopupWindow popupWindow;
    /**
     * Each wheel's value is an index into the list it was last filled from.
     */
    private NumberPicker provinceWheel, cityWheel, districtWheel;
    /**
     * Null until setProvince; fillCities and fillDistricts read it without a null check, so they
     * require it to be set.
     */
    private List<AddressDtailsEntity.ProvinceEntity> province;
    private OnAddressChangeListener onAddressChangeListener;

    public ChooseAddressWheel(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_address_wheel_layout, null);
        provinceWheel = (NumberPicker) view.findViewById(R.id.wheel_province);
        cityWheel = (NumberPicker) view.findViewById(R.id.wheel_city);
        districtWheel = (NumberPicker) view.findViewById(R.id.wheel_district);
        // The district wheel gets no listener, because no other wheel depends on its value.
        provinceWheel.setOnValueChangedListener(this);
        cityWheel.setOnValueChangedListener(this);
        view.findViewById(R.id.wheel_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.wheel_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so it closes even when nothing is reported.
                popupWindow.dismiss();
                // Without address data there is nothing to report.
                if (province != null && onAddressChangeListener != null) {
                    // Wheel values map straight to list indexes, because fill always uses the
                    // range 0 to size - 1.
                    AddressDtailsEntity.ProvinceEntity p = province.get(provinceWheel.getValue());
                    AddressDtailsEntity.CityEntity c = p.City.get(cityWheel.getValue());
                    onAddressChangeListener.onAddressChange(p.Name, c.Name, c.Area.get(districtWheel.getValue()));
                }
            }
        });
        // The last argument makes the popup focusable; with the transparent background set below,
        // a touch outside it or the back key dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }

    public void setProvince(List<AddressDtailsEntity.ProvinceEntity> province) {
        // An empty list throws, both in fill's setMaxValue(-1) and in fillCities' get(0).
        this.province = province;
        List<String> names = new ArrayList<>();
        for (AddressDtailsEntity.ProvinceEntity p : province) {
            names.add(p.Name);
        }
        fill(provinceWheel, names);
        // fillCities also fills the districts, so all three wheels then stand at index 0.
        fillCities();
    }

    /** Turns the wheels to the given names; a name that is not found leaves its wheel at the first entry. */
    public void defaultValue(String provinceName, String cityName, String areaName) {
        // A missing name makes indexOf return -1, which is raised to 0.
        provinceWheel.setValue(Math.max(0, indexOf(provinceWheel, provinceName)));
        // Each wheel is refilled right after the wheel to its left is set, so the next indexOf
        // searches the matching names.
        fillCities();
        cityWheel.setValue(Math.max(0, indexOf(cityWheel, cityName)));
        fillDistricts();
        districtWheel.setValue(Math.max(0, indexOf(districtWheel, areaName)));
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only provinceWheel and cityWheel are registered, so the else branch means the city
        // wheel.
        if (picker == provinceWheel) {
            fillCities();
        } else {
            fillDistricts();
        }
    }

    /** Fills the city wheel with the chosen province's cities, and the district wheel after it. */
    private void fillCities() {
        List<String> names = new ArrayList<>();
        for (AddressDtailsEntity.CityEntity c : province.get(provinceWheel.getValue()).City) {
            names.add(c.Name);
        }
        fill(cityWheel, names);
        fillDistricts();
    }

    private void fillDistricts() {
        fill(districtWheel, province.get(provinceWheel.getValue()).City.get(cityWheel.getValue()).Area);
    }

    private static void fill(NumberPicker wheel, List<String> names) {
        // Displayed values are cleared before the range changes, so the old array never has to
        // cover the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // Every refill starts the wheel at the first name.
        wheel.setValue(0);
        // Three names give the range 0..2. An empty list gives -1, which NumberPicker rejects with
        // an exception.
        wheel.setMaxValue(names.size() - 1);
        wheel.setDisplayedValues(names.toArray(new String[0]));
    }

    private static int indexOf(NumberPicker wheel, String name) {
        // Needs the wheel to have been filled; before that, getDisplayedValues returns null.
        String[] names = wheel.getDisplayedValues();
        for (int i = 0; i < names.length; i++) {
            // Called on the array element, so a null name never matches and never throws.
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
