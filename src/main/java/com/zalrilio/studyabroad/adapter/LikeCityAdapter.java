/*
 * Shows the user's favorites of four kinds (city, enterprise, professional, college) as swipeable
 * rows whose hidden menu removes an item. fillValues binds each row's picture, names and a
 * kind-specific detail line, and tags the menu view with the row position. The menu click in
 * generateView reads that tag and calls delete, which asks the host activity's addfavor to act on
 * the item id and then installs a handler on that activity. When that handler gets a message, the
 * row leaves the list and the host's noData runs once the list is empty. The Activity passed in
 * must match each item's where value, because delete and nodata cast to it.
 */
package com.zalrilio.studyabroad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.StateDomain;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.usercenter.LikeCityActivity;
import com.zalrilio.studyabroad.usercenter.LikeCollegeActivity;
import com.zalrilio.studyabroad.usercenter.LikeEnterpriseActivity;
import com.zalrilio.studyabroad.usercenter.LikeprofessionalActivity;

import java.util.List;

public class LikeCityAdapter extends BaseSwipeAdapter {

    /**
     * Held by reference, so removals made in the delete handlers also change the list object the
     * caller passed in.
     */
    private List<StateDomain> list;
    private Context mContext;
    /**
     * Cast in delete and nodata to the host activity type named by an item's where value.
     */
    private Activity activity;

    public LikeCityAdapter(Context mContext, List<StateDomain> list,
                           Activity activity) {
        this.mContext = mContext;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position itself rather than the StateDomain at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row uses the same swipe layout id, which BaseSwipeAdapter looks up inside each row
     * view.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.item_likecity_item_swipe;
    }

    /**
     * Inflates a new row and wires its listeners once. A row view may later be bound to other
     * positions, so the menu click reads the tag that fillValues refreshes instead of the position
     * captured here.
     */
    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.item_likecity_listviewitem, parent, false);
        final SwipeLayout swipeLayout = (SwipeLayout) v
                .findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });

        swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {

            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {

            }
        });

        v.findViewById(R.id.item_likecity_item_menu).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the current position is stored as the tag in fillValues
                        int row = (Integer) v.getTag();
                        // where picks which host activity handles the removal, and id is the value
                        // passed to its addfavor.
                        final String where = list.get(row).getWhere();
                        delete(where, list.get(row).getSt_id(),
                                row);

                        // The row is closed at once, before the server replies. The row itself
                        // disappears only when the host's handler runs.
                        swipeLayout.close();
                    }

                });
        return v;
    }

    /**
     * Does nothing for a where value other than the four handled ones, and throws
     * NullPointerException if where is null. The position is fixed at click time: clicking the
     * menu on row 2 makes the later message remove index 2 from list.
     */
    private void delete(final String where, String id, final int position) {
        Log.i("dedelte", where + id + position + "");
        if (where.equals("city")) {
            ((LikeCityActivity) activity).addfavor(id);
            ((LikeCityActivity) activity).handler_adapter = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Removes the entry at the position captured when delete was called, then
                    // redraws the list.
                    list.remove(position);
                    notifyDataSetChanged();
                    // 标记收藏数据已改变
                    MyApplication.isChanged = true;
                    // Of the four branches, only the city branch also sets
                    // MyApplication.isChanged. Every branch calls noData on the host once the last
                    // row is gone.
                    if (list.size() == 0) {
                        nodata(where);
                    }

                }
            };

        } else if (where.equals("enterprise")) {
            ((LikeEnterpriseActivity) activity).addfavor(id);
            ((LikeEnterpriseActivity) activity).handler_adapter = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    list.remove(position);
                    notifyDataSetChanged();
                    if (list.size() == 0) {
                        nodata(where);
                    }

                }
            };

        } else if (where.equals("professional")) {
            ((LikeprofessionalActivity) activity).addfavor(id);
            ((LikeprofessionalActivity) activity).handler_adapter = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    list.remove(position);
                    notifyDataSetChanged();
                    if (list.size() == 0) {
                        nodata(where);
                    }

                }
            };

        } else if (where.equals("college")) {
            ((LikeCollegeActivity) activity).addfavor(id);
            ((LikeCollegeActivity) activity).handler_adapter = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    list.remove(position);
                    notifyDataSetChanged();
                    if (list.size() == 0) {
                        nodata(where);
                    }

                }
            };

        }
    }

    /**
     * Uses the same where-to-activity casts as delete. An unknown where value does nothing.
     */
    private void nodata(String where) {
        if (where.equals("city")) {
            ((LikeCityActivity) activity).noData();
        } else if (where.equals("enterprise")) {
            ((LikeEnterpriseActivity) activity).noData();
        } else if (where.equals("professional")) {
            ((LikeprofessionalActivity) activity).noData();
        } else if (where.equals("college")) {
            ((LikeCollegeActivity) activity).noData();
        }
    }

    /**
     * Runs each time a position is shown. It stores the position on the menu view, which the click
     * in generateView depends on.
     */
    @Override
    public void fillValues(int position, View convertView) {
        LinearLayout layout = (LinearLayout) convertView
                .findViewById(R.id.item_likecity_item_menu);
        layout.setTag(position);
        ImageView iv = (ImageView) convertView
                .findViewById(R.id.item_likecity_image);
        ImageView iv_tip = (ImageView) convertView
                .findViewById(R.id.item_likecity_collegeimage);
        CustomFontTextView tv_ch = (CustomFontTextView) convertView
                .findViewById(R.id.item_likecity_ch);
        CustomFontTextView tv_en = (CustomFontTextView) convertView
                .findViewById(R.id.item_likecity_en);
        CustomFontTextView tv_num = (CustomFontTextView) convertView
                .findViewById(R.id.item_likecity_collegenum);

        String face = list.get(position).getFace_url();
        // A new BitmapUtils is created on every bind to load face_url into the image.
        BitmapUtils bu = new BitmapUtils(mContext);
        bu.display(iv, face);
        tv_ch.setText(list.get(position).getCh_name());
        tv_en.setText(list.get(position).getEn_name());
        String where = list.get(position).getWhere();
        // The detail line depends on where. City shows the school count after the label, so a
        // count of 12 gives "院校数量 12". Enterprise shows state and city joined by a comma, for
        // example "A,B". College shows country, state and city, for example "X,A,B". Professional
        // hides both the icon and the text; INVISIBLE keeps their space in the layout.
        if (where.equals("city")) {
            tv_num.setText("院校数量 " + list.get(position).getSchool_allnum());
            iv_tip.setImageResource(R.drawable.majorcolleges);
        } else if (where.equals("enterprise")) {
            iv_tip.setImageResource(R.drawable.location_pic);
            tv_num.setText(list.get(position).getState_ch_name() + ","
                    + list.get(position).getCity_ch_name());

        } else if (where.equals("professional")) {
            iv_tip.setVisibility(View.INVISIBLE);
            tv_num.setVisibility(View.INVISIBLE);
        } else if (where.equals("college")) {
            iv_tip.setImageResource(R.drawable.location_pic);
            tv_num.setText(list.get(position).getCountry_ch_name() + ","
                    + list.get(position).getState_ch_name() + ","
                    + list.get(position).getCity_ch_name());
        }
    }
}
