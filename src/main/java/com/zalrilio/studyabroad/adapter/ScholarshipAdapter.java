/*
 * Binds each ScholarshipDomain to a cell inflated from item_scholarship_gridview, and reuses
 * recycled cells through a ViewHolder kept as the view's tag, so findViewById runs only once per
 * cell.
 */
package com.zalrilio.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.ScholarshipDomain;

import java.util.List;

/**
 * Grid cells of the scholarship page, each with the Chinese and English title. Keeps the caller's
 * list, so the caller adds to it and calls notifyDataSetChanged.
 */
public class ScholarshipAdapter extends BaseAdapter {

    private Context context;
    private List<ScholarshipDomain> list;

    public ScholarshipAdapter(Context context, List<ScholarshipDomain> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the live list, so its size must change only on the UI thread and be followed by
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_scholarship_gridview, null);
            holder = new ViewHolder();
            holder.tv_ch = (TextView) convertView.findViewById(R.id.item_scholarship_gridview_ch);
            holder.tv_en = (TextView) convertView.findViewById(R.id.item_scholarship_gridview_en);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the ViewHolder set when it was created, since every
            // cell comes through the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        ScholarshipDomain domain = list.get(position);
        // Both texts are set on every bind, so a recycled cell never keeps an earlier item's
        // titles.
        holder.tv_ch.setText(domain.getCh_title());
        holder.tv_en.setText(domain.getEn_title());
        return convertView;
    }

    class ViewHolder {
        TextView tv_ch;
        TextView tv_en;
    }

}
