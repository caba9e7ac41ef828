// Stand-in for citypicker (com.lljjcoder.citywheel.CityParseHelper): parses the built-in region table (RegionData) into province beans.
package com.lljjcoder.citywheel;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;

public class CityParseHelper {
    private ArrayList<ProvinceBean> provinceBeanArrayList = new ArrayList<>();

    /**
     * This stub ignores context and reads RegionData; citypicker reads its bundled region file.
     */
    public void initData(Context context) {
        ArrayList<ProvinceBean> list = new Gson().fromJson(RegionData.JSON,
                new TypeToken<ArrayList<ProvinceBean>>() {
                }.getType());
        provinceBeanArrayList = list == null ? new ArrayList<ProvinceBean>() : list;
    }

    /** Empty until initData has run. */
    public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
        return provinceBeanArrayList;
    }
}
