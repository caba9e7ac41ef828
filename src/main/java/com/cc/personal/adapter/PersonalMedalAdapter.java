/*
 * Feeds a GridView of Data items through a BaseAdapter, with one inflated image-and-label cell per
 * item, reused through a ViewHolder stored as the view tag. Each cell's image and label depend on
 * the item's state. States 0 and 1 show the first comma-separated URL of the medal URL string, and
 * state 2 shows the second. The data list is set either by the two-argument constructor or by
 * setDatas, and getCount, getItem and getView all read that list.
 */
package com.cc.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.cc.personal.R;

import java.util.List;

public class PersonalMedalAdapter extends BaseAdapter {
    private List<Data> datas;
    private Context mContext;


    /**
     * Leaves datas null; getCount reads it, so setDatas must be called before the adapter is
     * attached.
     */
    public PersonalMedalAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public PersonalMedalAdapter(List<Data> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy, and notifies any attached view to redraw.
     */
    public void setDatas(List<Data> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // A new cell is inflated only when no recycled view is offered; later calls reuse it
            // through the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.personal_medal_pendant_gv_item, null);
            holder = new ViewHolder();

            holder.tvState = convertView.findViewById(R.id.tv_state);
            holder.ivPic = convertView.findViewById(R.id.iv_pic);
            holder.relaPic = convertView.findViewById(R.id.rela_pic);
            // The picture container's background is cleared only once, when the cell is created.
            holder.relaPic.setBackground(null);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Bind on every call so recycled cells show the current item
        Data data = datas.get(position);
        String urls = datas.get(position).getMedalUrl();
        // A cell whose URL string is empty gets no image or label set here.
        if (!urls.isEmpty()) {
            String[] picList = urls.split(",");
            if (data.getState() == 0) {
                GlideUtils.loadImg(holder.ivPic, picList[0]);
                holder.tvState.setText("已解锁");
                holder.tvState.setBackgroundResource(R.drawable.dark_deep_five);
            }
            if (data.getState() == 2) {
                // State 2 needs at least two comma-separated entries: for "a.png,b.png" it shows
                // b.png.
                GlideUtils.loadImg(holder.ivPic, picList[1]);
                holder.tvState.setText("可解锁");
                holder.tvState.setBackgroundResource(R.drawable.blue_five);
            }
            // States 1 and 0 both show the first image and the same dark background; only their
            // label text differs.
            if (data.getState() == 1) {
                GlideUtils.loadImg(holder.ivPic, picList[0]);
                holder.tvState.setText("未解锁");
                holder.tvState.setBackgroundResource(R.drawable.dark_deep_five);
            }
        }
        return convertView;
    }

    /**
     * Caches the cell's views so a reused cell does not repeat findViewById.
     */
    class ViewHolder {
        TextView tvState;
        ImageView ivPic;
        RelativeLayout relaPic;
    }
}
