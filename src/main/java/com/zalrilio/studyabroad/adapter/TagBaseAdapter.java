/*
 * Same tag layout and lookup as SearchBaseAdapter, but it is fed TabDomain items and shows each
 * item's en_title rather than its title.
 */
package com.zalrilio.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;

import java.util.List;

/**
 * One tag per item for TagCloudLayout, showing the item's en_title.
 */
public class TagBaseAdapter extends BaseAdapter {

    private Context context;
    private List<TabDomain> list;

    public TagBaseAdapter(Context context, List<TabDomain> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tagview, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tag_btn);
        // A null en_title leaves the tag blank, since TextView shows null as empty text.
        tv.setText(list.get(position).getEn_title());
        return convertView;
    }

}
