/*
 * Lets the user pick one option from a two-level menu and returns it to the launching screen. The
 * request action and the screen title come from the intent's "action" and "title" extras. Each
 * entry of the reply's list has a parent and its options. Parents go into first_list and each
 * parent's options go into list_all, kept index for index. The left list shows parents; tapping
 * one points current_list at that parent's options and rebuilds the right list. Tapping an option
 * returns its TabDomain as "content" with RESULT_OK.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.adapter.FirstMenuAdapter;
import com.zalrilio.studyabroad.adapter.SecondMenuAdapter;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：缩小版的职业选择
 */
public class TabEmploymentSelectedActivity extends BaseActivity implements View.OnClickListener {
    private ListView firstMenu, secondMenu;
    private ImageView iv_leftBack;
    private String action;
    private CustomFontTextView tv_title;
    private FirstMenuAdapter firstMenuAdapter;
    private SecondMenuAdapter secondMenuAdapter;

    /**
     * first_list and list_all are filled in the same loop, so list_all.get(i) always holds the
     * options of the i-th parent in first_list; the first-menu click depends on that alignment.
     */
    private List<TabDomain> first_list = new ArrayList<>();
    private List<TabDomain> current_list = new ArrayList<>();
    private List<List<TabDomain>> list_all = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_tab);
        showOrHide(this);

        // action is read before getData uses it; if the extra is absent it is null.
        action = getIntent().getStringExtra("action");

        init();
        setClick();

        getData();

        firstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row is whitened and its marker shown right away. The adapter is then
                // given the new position and refreshed so it redraws every row.
                view.setBackgroundColor(Color.parseColor("#ffffff"));
                ImageView img = (ImageView) view.findViewById(R.id.item_tabselected_firstmenu_image);
                img.setVisibility(View.VISIBLE);

                firstMenuAdapter.setPosition(i);
                firstMenuAdapter.notifyDataSetChanged();

                // The first-menu position indexes list_all directly, e.g. tapping the third parent
                // shows list_all.get(2).
                current_list = list_all.get(i);
                secondMenuAdapter = new SecondMenuAdapter(TabEmploymentSelectedActivity.this, current_list);
                secondMenu.setAdapter(secondMenuAdapter);
            }
        });

        secondMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The result reuses the launching intent, so the caller's extras come back with
                // "content" added.
                Intent intent = getIntent();
                // putExtra accepts the TabDomain here, so TabDomain is Serializable or Parcelable.
                // The index i is a position in current_list, the list the right-hand adapter was
                // built from.
                intent.putExtra("content", current_list.get(i));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void init() {
        iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
        tv_title = (CustomFontTextView) findViewById(R.id.title_name);
        tv_title.setText(getIntent().getStringExtra("title"));

        firstMenu = (ListView) findViewById(R.id.tab_firstmenu);
        secondMenu = (ListView) findViewById(R.id.tab_secondtmenu);
    }

    private void setClick() {
        iv_leftBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftback:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData() {
        hideProgressBar();
        createProgressBar("");

        xutils_getdata(action, map);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == -1) {
                    hideProgressBar();
                } else {
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        Log.i("data", jsonObject.toString());
                        JSONObject retinfo = jsonObject.getJSONObject("retinfo");
                        JSONObject data = retinfo.getJSONObject("data");
                        // optJSONArray returns null when "list" is missing. The loop would then
                        // throw, and the catch below takes it, so no adapter is set.
                        JSONArray list = data.optJSONArray("list");

                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject1 = list.getJSONObject(i);
                            JSONObject jsonParent = jsonObject1.getJSONObject("parent");

                            TabDomain parentDomain = new TabDomain();
                            parentDomain.setId(jsonParent.getInt("id"));
                            parentDomain.setTitle(jsonParent.getString("title"));
                            first_list.add(parentDomain);

                            // Options carry en_title as well, which parents do not. Each getInt
                            // and getString throws on a missing key, which ends the whole parse at
                            // that point.
                            JSONArray options = jsonObject1.getJSONArray("options");
                            List<TabDomain> list_extra = new ArrayList<TabDomain>();
                            for (int j = 0; j < options.length(); j++) {
                                JSONObject sub = options.getJSONObject(j);
                                TabDomain tab = new TabDomain();
                                tab.setId(sub.getInt("id"));
                                tab.setTitle(sub.getString("title"));
                                tab.setEn_title(sub.getString("en_title"));
                                list_extra.add(tab);
                            }

                            list_all.add(list_extra);

                        }

                        firstMenuAdapter = new FirstMenuAdapter(TabEmploymentSelectedActivity.this, first_list);
                        // With three parents, the right list opens on list_all.get(0), the first
                        // parent's options. With none, current_list stays the empty list it was
                        // created with.
                        if(list_all.size() != 0) {
                            current_list = list_all.get(0);
                        }

                        if(current_list != null) {
                            secondMenuAdapter = new SecondMenuAdapter(TabEmploymentSelectedActivity.this, current_list);
                        }
                        firstMenu.setAdapter(firstMenuAdapter);
                        secondMenu.setAdapter(secondMenuAdapter);


                        hideProgressBar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This second call covers the path where an exception skipped the
                    // hideProgressBar inside the try.
                    hideProgressBar();
                }
            }
        };
    }
}
