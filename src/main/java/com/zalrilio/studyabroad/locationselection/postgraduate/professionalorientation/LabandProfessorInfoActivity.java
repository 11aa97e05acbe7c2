/*
 * Shows a paged list of laboratories and professors for one specialty, optionally narrowed to one
 * school, and lets the user switch specialty, open an entry or go to an upload screen. onCreate
 * wires the views, reads specialty_id and school_id from the launching intent and requests page 1.
 * Each later pull-up asks for the next page until page reaches allPage. getData sends the request
 * with the shared map and installs a handler that turns the returned JSON list into inflated rows
 * appended to layout_list. A specialty picked in TabSelectedActivity comes back through
 * onActivityResult, which clears the list and starts again from page 1.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实验室教授信息页面
 */
public class LabandProfessorInfoActivity extends BaseActivity implements
        View.OnClickListener, ObservableScrollView.ScrollViewListener {

    /**
     * 标题查阅
     */
    private ImageView iv_leftBack;
    private ImageView iv_collect;
    private ImageView iv_share;
    private CustomFontTextView tv_title;

    /**
     * 软实力数据
     */
    private CustomFontTextView tv_head_chinese;
    private CustomFontTextView tv_head_english;
    private RelativeLayout layout_professional;
    private ImageView iv_image;
    private ImageView iv_add;
    private CustomFontTextView tv_professional;
    private PullToRefreshObservableScrollView refreshScrollview;
    private ObservableScrollView scrollView;
    /**
     * 软实力list
     */
    private LinearLayout layout_list;

    /**
     * 分享
     */
    private RelativeLayout layout_share;
    private CustomFontTextView tv_share_exit;

    /**
     * Used only by itemClickListener. Each tap sets the same two extras again, so values from an
     * earlier tap are replaced rather than left behind.
     */
    private Intent intent = new Intent();

    /**
     * The 1-based page last requested. onRefresh raises it before a request, and the handler's
     * error path lowers it again.
     */
    private int page;
    /**
     * Page count taken from pages.allpage of the last non-empty reply. It is 0 until then, so a
     * pull before the first page arrives only shows the last-page toast, because 1 < 0 is false.
     */
    private int allPage;
    /**
     * Action name passed to xutils_getdata; it is set once in onCreate and never changed.
     */
    private String action;
    /**
     * The specialty sent with every request. It comes first from the launching intent and is later
     * replaced by the id picked in TabSelectedActivity.
     */
    private String specialty_id;
    /**
     * Specialty name shown in the selector and passed on to the upload screen.
     */
    private String professional;
    /**
     * Optional school filter from the launching intent. getData adds it to the request only when
     * it is non-null and non-empty.
     */
    private String school_id;

    /**
     * The first request is sent before the pull listener is set. The mode allows only pulling up,
     * so pulls can load later pages but never reload page 1.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // 设置透明状态栏
        setTranslucentStatus();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_softpower);
        showOrHide(this);

        action = "list_laboratory_teacher";
        this.init();
        this.setClick();
        // specialty_id has to be read before the map is filled below, because page 1 is requested
        // with it.
        specialty_id = getIntent().getStringExtra("specialty_id");
        school_id = getIntent().getStringExtra("school_id");

        // 第一次进入此activity，获取数据
        page = 1;
        map.put("page", String.valueOf(page));
        map.put("specialty_id", specialty_id);
        getData();
        refreshScrollview
                .setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // set a listener to be invoked when the list should be refreshed.
        refreshScrollview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ObservableScrollView> refreshView) {

                        // 如果还没有最后一页，则继续加载
                        if (page < allPage) {
                            // With page 1 of allPage 3, two pulls request pages 2 and 3, and the
                            // next pull at page 3 takes the toast branch.
                            page++;

                            // Clearing the map drops every key from the previous request,
                            // including school_id, which getData puts back when present.
                            map.clear();
                            map.put("specialty_id", specialty_id);
                            map.put("page", String.valueOf(page));
                            getData();
                        } else {
                            Toast.makeText(getApplication(), "已经是最后一页", Toast.LENGTH_SHORT).show();
                            // No request is made on this branch, so no handler reply will end the
                            // pull; it has to be completed here.
                            refreshScrollview.onRefreshComplete();
                        }
                    }

                });
    }

    private void init() {
        refreshScrollview = (PullToRefreshObservableScrollView) this
                .findViewById(R.id.softpower_scrollview);
        // This inner scroll view is the one that reports offsets to onScrollChanged.
        scrollView = refreshScrollview.getRefreshableView();
        // 第一部分
        iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
        iv_collect = (ImageView) findViewById(R.id.title_picture_collect);
        iv_share = (ImageView) findViewById(R.id.title_picture_share);
        tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
        tv_title.setText("实验室及教授信息");

        tv_head_chinese = (CustomFontTextView) this
                .findViewById(R.id.softpower_head_name_chinese);
        tv_head_english = (CustomFontTextView) this
                .findViewById(R.id.softpower_head_name_english);
        tv_head_chinese.setText("实验室教授信息");
        tv_head_english.setText("Laboratory&Professor");

        layout_professional = (RelativeLayout) this
                .findViewById(R.id.softpower_professionalselect);
        tv_professional = (CustomFontTextView) this
                .findViewById(R.id.softpower_professionalselect_content);

        // 初次加载的默认专业
        professional = getIntent().getStringExtra("profession_name");
        tv_professional.setText(professional);
        // onActivityResult applies the same green text and exit icon after a new pick, so both
        // paths style the selector alike.
        tv_professional.setTextColor(Color.parseColor("#00c78c"));
        iv_image = (ImageView) this
                .findViewById(R.id.softpower_professionalselect_image);
        iv_image.setImageResource(R.drawable.exit);
        iv_add = (ImageView) this.findViewById(R.id.softpower_add);
        layout_list = (LinearLayout) this.findViewById(R.id.softpower_list);

        // 分享
        layout_share = (RelativeLayout) this
                .findViewById(R.id.softpower_share_layout);
        tv_share_exit = (CustomFontTextView) this
                .findViewById(R.id.share_item_exit);
    }

    private void setClick() {
        iv_leftBack.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_share_exit.setOnClickListener(this);

        layout_professional.setOnClickListener(this);
        iv_image.setOnClickListener(this);

        // Scroll callbacks from here drive the title visibility in onScrollChanged.
        scrollView.setScrollViewListener(this);
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_picture_leftback:
                this.finish();
                break;
            case R.id.title_picture_share:
                layout_share.setVisibility(View.VISIBLE);
                break;
            case R.id.share_item_exit:
                layout_share.setVisibility(View.GONE);
                break;
            // Both the selector row and its icon open the specialty picker. Request code 1 is what
            // onActivityResult checks before reading the pick.
            case R.id.softpower_professionalselect:
            case R.id.softpower_professionalselect_image:
                intent.setClass(LabandProfessorInfoActivity.this,
                        TabSelectedActivity.class);
                intent.putExtra("action", "options_specialty");
                intent.putExtra("country_id", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.softpower_add:
                // The upload screen gets the current specialty, so after a new pick it receives
                // the updated id and name.
                intent.setClass(LabandProfessorInfoActivity.this,
                        UploadLaborProfessorInfoActivity.class);
                //传入专业id与专业名
                intent.putExtra("specialty_id", specialty_id);
                intent.putExtra("professional", professional);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The toolbar title appears once the content has scrolled a fifth of screenHeight. With a
     * screenHeight of 1920 the threshold is 384, so y = 400 shows the title and y = 300 hides it.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        if (y >= screenHeight / 5) {
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
    }

    //获取数据
    private void getData() {
        hideProgressBar();
        createProgressBar("");

        // school_id is added again on each call because onRefresh clears the map before calling
        // here.
        if (school_id != null && !school_id.equals("")) {
            map.put("school_id", school_id);
        }
        // The handler is replaced on every call, after the request has been sent. Each instance
        // reads the same fields, so it makes no difference which one handles a reply.
        this.xutils_getdata(action, map);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JSONObject obj = (JSONObject) msg.obj;
                Log.i("data", obj.toString());

                // An arg1 of -1 hides the progress bar and ends the pull; the list is left as it
                // is and a pulled page is asked for again on the next pull.
                if (msg.arg1 == -1) {
                    hideProgressBar();
                    refreshScrollview.onRefreshComplete();
                    if (page > 1) page--;
                } else {
                    try {
                        // The reply is expected to hold the rows in retinfo.data.list and the page
                        // count in retinfo.data.pages.allpage. A missing key throws, which skips
                        // the remaining rows and the allPage update, though rows already added
                        // stay.
                        JSONObject retinfo = obj.getJSONObject("retinfo");
                        JSONObject data = retinfo.getJSONObject("data");
                        //获取list列表
                        JSONArray lab = data.getJSONArray("list");
                        // New rows are appended after the existing ones, so later pages extend the
                        // list instead of replacing it.
                        if (lab.length() != 0) {
                            for (int i = 0; i < lab.length(); i++) {
                                JSONObject lab_obj = lab.getJSONObject(i);
                                // Each row is inflated without a parent and filled from one entry:
                                // en_name as the title, img_url as the large image, the school's
                                // icon_url as the small image, and the school and specialty
                                // ch_name fields as text.
                                RelativeLayout layout = (RelativeLayout) View.inflate(
                                        getApplication(),
                                        R.layout.item_introduction_laboratoryteachinginformation_list,
                                        null);
                                CustomFontTextView title = (CustomFontTextView) layout
                                        .findViewById(R.id.introduction_laboratoryteachingInformation_title);
                                CustomFontTextView type = (CustomFontTextView) layout
                                        .findViewById(R.id.introduction_laboratoryteachingInformation_smalltitle);
                                CustomFontTextView school_name = (CustomFontTextView) layout
                                        .findViewById(R.id.introduction_laboratoryteachingInformation_schoolName);
                                CustomFontTextView professional_name = (CustomFontTextView) layout
                                        .findViewById(R.id.introduction_laboratoryteachingInformation_professionalName);
                                ImageView small_pic = (ImageView) layout
                                        .findViewById(R.id.introduction_laboratoryteachingInformation_calibration);
                                ImageView big_pic = (ImageView) layout
                                        .findViewById(R.id.introduction_laboratoryteachingInformation_professionalImageV);
                                LinearLayout lab_bg = (LinearLayout) layout
                                        .findViewById(R.id.introduction_laboratoryteachingInformation_bg);
                                //获取列表标题
                                title.setText(lab_obj.getString("en_name"));
                                //获取图片
                                showImage_xutils(lab_obj.getString("img_url"),
                                        big_pic);
                                //获取学校json
                                JSONObject school_obj = lab_obj
                                        .getJSONObject("school");
                                //加载图片
                                showImage_xutils(school_obj.getString("icon_url"),
                                        small_pic);
                                //获取专业json
                                JSONObject specialty_obj = lab_obj
                                        .getJSONObject("specialty");
                                //获取学校名以及专业名
                                school_name.setText(school_obj
                                        .getString("ch_name"));
                                professional_name.setText(specialty_obj
                                        .getString("ch_name"));

                                // obj_type 2 marks a professor: the row background becomes
                                // #e5bda3, the tag reads Professor and its background becomes
                                // #ff914e. Any other value keeps the layout's tag text and colours
                                // it #00c78c. The tag background must be a GradientDrawable or the
                                // cast throws.
                                int obj_type = lab_obj.getInt("obj_type");

                                //判断所获取的信息的类型，若type=2则为教授
                                if (obj_type == 2) {
                                    lab_bg.setBackgroundColor(Color
                                            .parseColor("#e5bda3"));
                                    type.setText("Professor");
                                    //设置背景色橘色
                                    GradientDrawable drawable = (GradientDrawable) type
                                            .getBackground();
                                    drawable.setColor(Color.parseColor("#ff914e"));
                                } else {
                                    //设置背景色绿色
                                    GradientDrawable drawable = (GradientDrawable) type
                                            .getBackground();
                                    drawable.setColor(Color.parseColor("#00c78c"));
                                }
                                // The entry JSON is stored as the row's tag so that
                                // itemClickListener can read its id and obj_type.
                                layout_list.addView(layout);
                                layout.setTag(lab_obj);
                                layout.setOnClickListener(itemClickListener);
                            }
                            //获取allpage
                            allPage = data.getJSONObject("pages")
                                    .getInt("allpage");
                        } else {
                            // An empty list on any page adds a centred message 100 dp below the
                            // rows already shown, and allPage keeps its earlier value.
                            CustomFontTextView tv = new CustomFontTextView(
                                    getApplication());
                            tv.setTextColor(Color.parseColor("#404040"));
                            tv.setText("小趣没有找到相关实验室教授信息");
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.FILL_PARENT,
                                    LinearLayout.LayoutParams.FILL_PARENT);
                            lp.setMargins(0, changeDpToPx(100), 0, 0);
                            tv.setGravity(Gravity.CENTER_HORIZONTAL);
                            layout_list.addView(tv, lp);
                        }
                    } catch (Exception e) {
                    }
                    // Both calls run whether parsing succeeded or threw, so a malformed reply
                    // still ends the pull and the progress bar.
                    refreshScrollview.onRefreshComplete();
                    hideProgressBar();
                }
            }
        };
    }

    /**
     * Opens the details screen for a tapped row, passing the entry's id as ltid along with its
     * obj_type. If the tag lacks either key, the call throws, and the tap does nothing beyond
     * printing the trace.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                JSONObject object = (JSONObject) v.getTag();
                intent.setClass(LabandProfessorInfoActivity.this,
                        LabProfessorDetailsActivity.class);
                intent.putExtra("ltid", object.getString("id"));
                intent.putExtra("obj_type",
                        object.getInt("obj_type"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only a successful result with data for request code 1 is used; a cancelled picker leaves the
     * current list and specialty unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            TabDomain main = data.getParcelableExtra("content");
            professional = main.getTitle();
            tv_professional.setText(professional);
            tv_professional.setTextColor(Color.parseColor("#00c78c"));
            iv_image.setImageResource(R.drawable.exit);

            // specialty_id is kept as a string for later page requests and for the upload screen.
            specialty_id = String.valueOf(main.getId());
            // The list starts over, so page goes back to 1 with the new specialty_id.
            page = 1;
            // Other keys already in the map, such as school_id, remain, while page and
            // specialty_id overwrite their earlier values. allPage keeps its old value until the
            // first new reply arrives.
            map.put("page", String.valueOf(page));
            map.put("specialty_id", main.getId());

            // Rows for the old specialty are removed first, because getData only appends.
            layout_list.removeAllViews();
            getData();
        }
    }

}
