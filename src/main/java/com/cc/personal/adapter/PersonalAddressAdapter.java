/*
 * Binds address records to list rows, so each row shows the user's name, phone and a one-line
 * address, and exposes an edit button whose taps reach the adapter's child-click listener. The
 * constructor loads the bundled province and city data through CityParseHelper. The private lookup
 * walks that data to turn an area id into a place name.
 */
package com.cc.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cc.data.bean.Data;
import com.cc.personal.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityParseHelper;

import java.util.List;

public class PersonalAddressAdapter extends BaseQuickAdapter<Data, BaseViewHolder>{
    /**
     * 解析城市JSON工具类
     */
    CityParseHelper parseHelper;
    public PersonalAddressAdapter(Context context) {
        super(R.layout.personal_address_item);
        parseHelper = new CityParseHelper();
        parseHelper.initData(context);
    }
    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        helper.setText(R.id.name,item.getUserName());
        helper.setText(R.id.phone,item.getUserPhone());
        // The area path must hold at least three underscore-separated parts, or indexing split[2]
        // throws; extra parts are ignored.
        String[] split = item.getAreaIdPath().split("_");
        // The first three path parts are joined with no separator, then the street address is
        // added; e.g. "a_b_c_d" with address "X" shows "abcX".
        String addres = split[0]+split[1]+split[2]+item.getUserAddress();
        helper.setText(R.id.address,addres);
        // Registering the edit view routes its taps to the adapter's item child click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.edit);
    }

    /**
     * Searches depth-first, province, then its cities, then each city's districts, and returns the
     * name of the first entry whose id equals id; returns "" for a null or empty id, a missing
     * helper or no match.
     */
    private String getAddressName(String id){
        if (parseHelper == null || TextUtils.isEmpty(id)) {
            return "";
        }
        List<ProvinceBean> provinceList = parseHelper.getProvinceBeanArrayList();
        for (int i = 0; i < provinceList.size(); i++) {
            ProvinceBean provinceBean = provinceList.get(i);
            if (id.equals(provinceBean.getId())) {
                return provinceBean.getName();
            }
            List<CityBean> cityList = provinceBean.getCityList();
            for (int j = 0; j < cityList.size(); j++) {
                CityBean cityBean = cityList.get(j);
                if (id.equals(cityBean.getId())) {
                    return cityBean.getName();
                }
                // A CityBean's district entries are read through getCityList, which yields
                // DistrictBean items here.
                List<DistrictBean> districtList = cityBean.getCityList();
                for (int k = 0; k < districtList.size(); k++) {
                    DistrictBean districtBean = districtList.get(k);
                    if (id.equals(districtBean.getId())) {
                        return districtBean.getName();
                    }
                }
            }
        }
        return "";
    }
}
