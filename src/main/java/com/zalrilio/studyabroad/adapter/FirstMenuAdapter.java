/*
 * Adapter for a menu list that marks one row as selected and shortens a few long titles into short
 * labels. The selected index lives in mPosition, starts at 0 and changes only through setPosition;
 * getView compares each row's position with it to choose the selected or the plain look.
 */
package com.zalrilio.studyabroad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.List;

/**
 * 精选一级菜单适配器
 * 
 */
public class FirstMenuAdapter extends BaseAdapter {

    private Context context;
    private List<TabDomain> list;
    private int mPosition;

    public FirstMenuAdapter(Context context, List<TabDomain> list) {
        this.context = context;
        this.list = list;

    }

    /**
     * Only stores the index; rows change their look only when the list is redrawn, for example
     * after notifyDataSetChanged.
     */
    public void setPosition(int position) {
        mPosition = position;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_tabselected_firstmenu, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.item_tabselected_firstmenu_image);
            holder.textView = (CustomFontTextView) convertView
                    .findViewById(R.id.item_tabselected_firstmenu_text);
            holder.view = convertView
                    .findViewById(R.id.item_tabselected_firstmenu_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Titles equal to one of three fixed strings are swapped for a shorter label (the second
        // maps to itself); any other title is shown unchanged, and a null title throws on equals.
        String str=list.get(position).getTitle();
        if(str.equals("工作与活动经历")){
            str="经历";
        }else if(str.equals("能力优势")){
            str="能力优势";
        }else if(str.equals("专业申请优势")){
            str="专业优势";
        }
        holder.textView.setText(str);
        // Both branches set all three properties, because a recycled row may carry the other
        // state. Selected rows get the marker image, a "#ffffff" background and a hidden line
        // view; other rows get the reverse, with "#f7f7f7".
        if (position == mPosition) {
            holder.imageView.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.view.setVisibility(View.INVISIBLE);
        } else {
            holder.imageView.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(Color.parseColor("#f7f7f7"));
            holder.view.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        CustomFontTextView textView;
        View view;
    }

}
