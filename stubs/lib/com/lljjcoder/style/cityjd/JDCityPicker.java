// Stand-in for citypicker (com.lljjcoder.style.cityjd.JDCityPicker): a dialog listing provinces, then cities, then districts; the last pick calls onSelected.
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityParseHelper;

import java.util.List;

public class JDCityPicker {
    private Context mContext;
    private JDCityConfig mConfig = new JDCityConfig.Builder().build();
    private OnCityItemClickListener mListener;
    private final CityParseHelper mParseHelper = new CityParseHelper();
    private Dialog mDialog;
    private ProvinceBean mProvince;
    private CityBean mCity;

    public void init(Context context) {
        mContext = context;
        // This stub loads only its small built-in table of five provinces, whereas the library
        // parses its bundled region data for the whole country.
        mParseHelper.initData(context);
    }

    public void setConfig(JDCityConfig config) {
        if (config != null) {
            mConfig = config;
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /** Shows the province list; back or 取消 calls onCancel. */
    public void showCityPicker() {
        mProvince = null;
        mCity = null;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView title = new TextView(mContext);
        title.setPadding(32, 32, 32, 16);
        title.setText("请选择");
        TextView cancel = new TextView(mContext);
        cancel.setPadding(32, 16, 32, 16);
        cancel.setText("取消");
        final ListView listView = new ListView(mContext);
        root.addView(title);
        root.addView(cancel);
        root.addView(listView, new LinearLayout.LayoutParams(-1, -2));
        show(listView, mParseHelper.getProvinceBeanArrayList());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof ProvinceBean) {
                    mProvince = (ProvinceBean) item;
                    title.setText(mProvince.getName());
                    show(listView, mProvince.getCityList());
                } else if (item instanceof CityBean) {
                    mCity = (CityBean) item;
                    if (mConfig.getShowType() == JDCityConfig.ShowType.PRO_CITY || mCity.getCityList().isEmpty()) {
                        select(new DistrictBean());
                    } else {
                        title.setText(mProvince.getName() + mCity.getName());
                        show(listView, mCity.getCityList());
                    }
                } else if (item instanceof DistrictBean) {
                    select((DistrictBean) item);
                }
            }
        });
        mDialog = new Dialog(mContext);
        mDialog.setContentView(root);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

    private <T> void show(ListView listView, List<T> items) {
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
    }

    private void select(DistrictBean district) {
        mDialog.dismiss();
        if (mListener != null) {
            mListener.onSelected(mProvince, mCity, district);
        }
    }
}
