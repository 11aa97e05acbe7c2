/*
 * Adapter from the caller's SearchDomain list to views inflated from tagview, setting the tag_btn
 * text of each view to the entry's content.
 */
package com.zalrilio.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.SearchDomain;

import java.util.List;

/**
 * One tag per search history entry for TagCloudLayout, showing the searched text.
 */
public class SearchBaseAdapter extends BaseAdapter {

    private Context context;
    private List<SearchDomain> list;

    public SearchBaseAdapter(Context context, List<SearchDomain> list) {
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
        // With no ViewHolder, tag_btn is looked up on every bind, whether or not the view was
        // reused.
        TextView tv = (TextView) convertView.findViewById(R.id.tag_btn);
        // The list is held by reference, so changes the caller makes show up after
        // notifyDataSetChanged.
        tv.setText(list.get(position).getContent());
        return convertView;
    }

}
