/*
 * Feeds a cover-flow carousel from a list of PlanningtimeDomain entries. It reports an effectively
 * endless count and maps every position back into the list with a modulo, so the carousel can keep
 * scrolling around. Each item shows an entry's title and time string at a fixed size scaled to
 * screen density.
 */
package com.zalrilio.studyabroad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.PlanningtimeDomain;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.List;

/**
 * 轮播适配器
 * 
 */
public class FancycoverflowAdapter extends FancyCoverFlowAdapter {

    private List<PlanningtimeDomain> list;
    private LayoutInflater mInflater;
    private Context context;

    public FancycoverflowAdapter(Context context, List<PlanningtimeDomain> list) {
        this.context = context;
        this.list = list;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE positions make the carousel act as unbounded; with an empty list,
        // every modulo below divides by zero and throws ArithmeticException.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        // With three entries, position 7 maps to index 7 % 3 = 1.
        return list.get(i % list.size());
    }

    @Override
    public long getItemId(int i) {
        // Ids repeat every list.size() positions.
        return (i % list.size());
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (reuseableView == null) {
            reuseableView = mInflater.inflate(
                    R.layout.item_planningtime_result_fancycoverflow, null);
            holder = new ViewHolder();
            holder.tv_content = (CustomFontTextView) reuseableView
                    .findViewById(R.id.item_planingtime_result_fl_content);
            holder.tv_time= (CustomFontTextView) reuseableView
                    .findViewById(R.id.item_planingtime_result_fl_title);
            reuseableView.setTag(holder);
        } else {
            holder = (ViewHolder) reuseableView.getTag();
        }

        // 根据像素密度调整条目的大小
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 170 by 85 dp to pixels, adding 0.5 so the int cast rounds: at density 1.5 the
        // width is 255.5, cast to 255, and the height is 128.0, cast to 128.
        int width = (int) (170 * density + 0.5f);
        int height = (int) (85 * density + 0.5f);

        // The size is set on every call, so recycled views get it too.
        reuseableView.setLayoutParams(new Gallery.LayoutParams(width, height));
        holder.tv_content
                .setText(list.get(i % list.size()).getTitle());
        holder.tv_time.setText(list.get(i % list.size()).getTime_str());

        return reuseableView;
    }

    class ViewHolder {
        private CustomFontTextView tv_content;
        private CustomFontTextView tv_time;
    }
}
