/*
 * Fills rows inflated from item_tabselected_secondmenu_en with a TabDomain's title and en_title.
 * The two text views are found once when a row is created and kept in a ViewHolder stored as the
 * row's tag, so recycled rows skip the lookup.
 */
package com.zalrilio.studyabroad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.List;

/**
 * 精选二级菜单适配器: each row shows the Chinese title and, below it, the English title.
 */
public class SecondMenuAdapter extends BaseAdapter {

    private Context context;
    private List<TabDomain> list;

    public SecondMenuAdapter(Context context, List<TabDomain> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_tabselected_secondmenu_en, null);
            holder = new ViewHolder();
            // Both fields are CustomFontTextView, so they show the app's font once MyApplication
            // has loaded it.
            holder.tv_chinese = (CustomFontTextView) convertView
                    .findViewById(R.id.item_tabselected_secondmenu_chinese);
            holder.tv_english = (CustomFontTextView) convertView
                    .findViewById(R.id.item_tabselected_secondmenu_english);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TabDomain domain = list.get(position);
        // The Chinese line comes from getTitle, not from a separate Chinese field.
        holder.tv_chinese.setText(domain.getTitle());
        String en = domain.getEn_title();
        holder.tv_english.setText(en);
        // Visibility is set again on every bind, so a row recycled from an item with no English
        // title shows the line again for an item that has one. A null or empty en_title removes
        // the line, so no blank gap is left under the Chinese title.
        holder.tv_english.setVisibility(TextUtils.isEmpty(en) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        CustomFontTextView tv_chinese;
        CustomFontTextView tv_english;
    }

}
