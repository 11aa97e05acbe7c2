/*
 * Binds a list of CommunicationDomain posts to list rows, one row per element in list order. A new
 * row is inflated once and its child views are cached in a ViewHolder stored as the view's tag;
 * recycled rows reuse that holder. getView then fills in the avatar, user id, category title, post
 * title, reply count and hit count from the item at that position. The list is read directly, so
 * changes to it appear the next time rows are rebound.
 */
package com.zalrilio.studyabroad.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import at.technikum.mti.fancycoverflow.ViewUtil;

import com.lidroid.xutils.BitmapUtils;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.CommunicationDomain;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.PictureUtils;
import com.zalrilio.studyabroad.tools.RoundImageView;

import java.util.List;

public class CommunicationAdapter extends BaseAdapter {
    private Context context;
    private List<CommunicationDomain> list;


    public CommunicationAdapter(Context context, List<CommunicationDomain> list) {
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
        // The item id is just the position, so ids do not stay with an item if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout layout_user,layout_temp;
        ViewHolder holder;
        // One-time row setup lives in this branch: the header layout is made visible and, on
        // KitKat (API 19) and newer, the content layout gets a 13dp top margin converted to
        // pixels. Recycled rows keep both, so this is not redone.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_user_topic, null);
            holder = new ViewHolder();
            layout_user= (RelativeLayout) convertView.findViewById(R.id.item_user_topic_layout_head);
            layout_user.setVisibility(View.VISIBLE);
            holder.iv_usericon = (RoundImageView) convertView.findViewById(R.id.item_user_topic_head);
            holder.tv_name = (CustomFontTextView) convertView.findViewById(R.id.item_user_topic_layout_head_name);
            holder.tv_content = (CustomFontTextView) convertView.findViewById(R.id.item_user_topic_title);
            holder.tv_type = (CustomFontTextView) convertView.findViewById(R.id.item_user_topic_type);
            holder.views = (CustomFontTextView) convertView.findViewById(R.id.item_user_topic_seeNum);
            holder.tv_comment = (CustomFontTextView) convertView.findViewById(R.id.item_user_topic_commentNum);
            holder.layout_user=layout_user;
            layout_temp= (RelativeLayout) convertView.findViewById(R.id.item_user_topic_layout);
            holder.layout_temp=layout_temp;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) layout_temp.getLayoutParams();
                layoutParams.setMargins(0,ViewUtil.Dp2Px(context,13),0,0);
                layout_temp.setLayoutParams(layoutParams);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every displayed field is set again on each call, because a recycled row still shows the
        // previous item's values.
        CommunicationDomain cDomain = list.get(position);

        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.tmpavatar);
        bitmapUtils.configDefaultAutoRotation(true);
        PictureUtils.showImage(cDomain.getFace(),holder.iv_usericon);
        holder.tv_name.setText(cDomain.getUserid());
        holder.tv_type.setText(cDomain.getCid_title());
        holder.tv_comment.setText(cDomain.getReplies());
        holder.tv_content.setText(cDomain.getTitle());
        holder.views.setText(cDomain.getHits());

        return convertView;
    }
    /**
     * Caches the looked-up child views so that scrolling avoids repeated findViewById calls.
     */
    class ViewHolder{
        ImageView iv_usericon;
        CustomFontTextView tv_name, tv_content, tv_type, views, tv_comment;
        RelativeLayout layout_user,layout_temp;
    }

}
