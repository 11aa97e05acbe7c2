/*
 * Search screen: on creation it requests the hot-search list with the action "search_hot", shows
 * it as one tag cloud, and loads the saved search history from a serialized file into a second tag
 * cloud, newest first. Pressing send or Enter, or tapping a history tag, posts a "search" request.
 * Its reply replaces the result rows, swaps the initial panels for them and, when results exist,
 * records the word in the history file. Tapping a hot tag or a result row posts a view update with
 * the item's id and then calls listJump2 with the item's JSON. Each request reassigns the shared
 * handler field right after calling xutils_getdata, so only the most recently installed
 * handleMessage is held there, and all requests put their parameters into the shared map.
 */
package com.zalrilio.studyabroad.locationselection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.adapter.SearchBaseAdapter;
import com.zalrilio.studyabroad.adapter.TagBaseAdapter;
import com.zalrilio.studyabroad.domain.SearchDomain;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.TagCloudLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements android.view.View.OnClickListener {
	private LinearLayout search;
	private CustomFontTextView search_cancle;
	private LinearLayout layout__init;
	private LinearLayout layout__historylist;
	private TagCloudLayout layout__historylist_tag;
	private LinearLayout layout__hotcareer;
	private TagCloudLayout layout__hotcareer_tag;
	private LinearLayout layout_list;
	private PullToRefreshScrollView pulltoscrollView;
	private Intent intent = new Intent();

	private String action;
	private EditText edit_search;
	private RelativeLayout layout_close;

	/**
	 * Directory for the history file; getData joins it with the file name "SearchDomain".
	 */
	private String path = "data/data/com.zalrilio.studyabroad";
	// 历史记录存放单位
	private File file_search;
	// 历史记录
	private List<SearchDomain> list_search;
	/**
	 * Wrapper that is serialized whole; its list_search is the history, oldest first, and
	 * updatehistoryinformation trims it to 10 entries when adding.
	 */
	private SearchDomain obj_history;
	private List<TabDomain> list_hot = new ArrayList<TabDomain>();
	/**
	 * Reversed copy of list_search built in getData; history tag positions index into this list,
	 * so position 0 is the newest word.
	 */
	private List<SearchDomain> list_temporary;
	/**
	 * True while the initial panels are shown; a search reply sets it false and the close button
	 * sets it back to true.
	 */
	private boolean isNormal = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_search);
		showOrHide(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			AndroidBug5497Workaround.assistActivity(this);
		}
		// Action that getData sends, so the hot list is requested once per creation of the screen.
		action = "search_hot";
		init();
		setClick();
		getData();
	}
	
	private void setClick() {
		search_cancle.setOnClickListener(this);	
		layout_close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons hide the keyboard first, whichever one was tapped.
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		switch(v.getId()){
		case R.id.search_cancle:
			finish();
			break;
		case R.id.search_close_layout:
			// Clearing the box and restoring the initial panels returns the screen to its
			// pre-search look; the old result rows stay in layout_list but hidden.
			isNormal = true;
			edit_search.setText("");
			layout__init.setVisibility(View.VISIBLE);
			layout_list.setVisibility(View.GONE);
			layout_close.setVisibility(View.GONE);
			break;
		}
	}

	private void init() {
		search = (LinearLayout)findViewById(R.id.search_layout);
		pulltoscrollView = (PullToRefreshScrollView) findViewById(R.id.pulltorefreshscrollView);
		search_cancle = (CustomFontTextView)findViewById(R.id.search_cancle);
		layout__historylist = (LinearLayout)findViewById(R.id.search_historylist_layout);
		layout__init = (LinearLayout)findViewById(R.id.search_initlayout);
		layout__hotcareer = (LinearLayout)findViewById(R.id.search_hotcareer_layout);
		layout__historylist_tag = (TagCloudLayout)findViewById(R.id.search_historylist_tag);
		layout__hotcareer_tag = (TagCloudLayout)findViewById(R.id.search_hotcareer_tag);
		layout_list = (LinearLayout)findViewById(R.id.search_refreshListView);
		layout_close = (RelativeLayout)findViewById(R.id.search_close_layout);
		edit_search = (EditText)findViewById(R.id.search_edit);
		edit_search.setTypeface(MyApplication.getTypeface());
		// Forces the soft keyboard open on entry so typing can start at once.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		// init runs from onCreate while isNormal still holds its initial true, so at that point
		// pull-to-refresh is disabled.
		if(isNormal){
			pulltoscrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		}else{
			pulltoscrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
			pulltoscrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				}
			});
		}
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// The keyboard's send action or a hardware Enter key starts a search; event may be
				// null for IME actions, hence the check, and returning true consumes the event.
				if(actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					String word = edit_search.getText().toString();
					searchData(word);
					handled= true;
				}
				return handled;
			}
		});
		layout__hotcareer_tag.setItemClickListener(new TagCloudLayout.TagItemClickListener() {

			@Override
			public void itemClick(int position) {
				imm.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
				try {
					// The hot item's relation JSON carries the id; if it has none, the view update
					// is skipped but listJump2 still runs with the same JSON.
					String search_index_id = list_hot.get(position).getObject().getString("id");
					updatesearchhot(search_index_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				listJump2(list_hot.get(position).getObject());
			}
		});
		layout__historylist_tag.setItemClickListener(new TagCloudLayout.TagItemClickListener() {

			@Override
			public void itemClick(int position) {
				imm.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
				// position indexes list_temporary, newest first; the word is also put in the box
				// so it shows what was searched.
				String word = list_temporary.get(position).getContent();
				edit_search.setText(word);
				searchData(word);
			}
		});
	}

	/**
	 * Posts "search_update_views" with an item's id; the reply is only logged by its code (0
	 * logged as success), so apart from the progress bar the screen does not change.
	 */
	protected void updatesearchhot(String search_index_id) {
		String action = "search_update_views";
		// Any progress bar still shown is hidden before a new one is created.
		hideProgressBar();
		createProgressBar("");
		map.put("search_index_id", search_index_id);
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					JSONObject jsonObject = (JSONObject) msg.obj;
					Log.i("data", jsonObject.toString());
					try {
						int code = jsonObject.getInt("code");
						if (code == 0) {
							Log.i("update_search", "更新成功");
						} else {
							Log.i("update_search", "更新失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			}
		};
	}

	/**
	 * Posts the typed word under the "search" action and installs a handler that rebuilds
	 * layout_list from the reply and updates the history.
	 */
	private void searchData(final String word) {
		hideProgressBar();
		createProgressBar("");
		String action = "search";
		map.put("word", word);
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					// Any reply without arg1 == -1 switches to the result view, even if the JSON
					// below then fails to parse.
					isNormal = false;
					layout_list.setVisibility(View.VISIBLE);
					layout__init.setVisibility(View.GONE);
					layout_close.setVisibility(View.VISIBLE);
					JSONObject jsonObject = (JSONObject) msg.obj;
					try {
						JSONObject retinfo = jsonObject
								.getJSONObject("retinfo");
						JSONObject data = retinfo.getJSONObject("data");
						// optJSONArray returns null when "list" is missing or not an array, and
						// the checks below treat that like an empty result.
						JSONArray list = data.optJSONArray("list");
						// Old rows are cleared before the new rows or the not-found message are
						// added.
						layout_list.removeAllViews();
						if (list != null && list.length() > 0) {
							// Only searches that return at least one item are written to history.
							updatehistoryinformation(word);
							imm.hideSoftInputFromWindow(layout_list.getWindowToken(), 0);
						}else{
							CustomFontTextView tv = new CustomFontTextView(getApplication());
							tv.setTextColor(Color.parseColor("#404040"));
							tv.setText("小趣没有找到相关词汇信息!\n亲,再换个词吧!");
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									 LinearLayout.LayoutParams.MATCH_PARENT,
									 LinearLayout.LayoutParams.MATCH_PARENT);
							// The 100dp top margin places the not-found message below the search
							// bar area.
							lp.setMargins(0, changeDpToPx(100), 0, 0);
							tv.setGravity(Gravity.CENTER_HORIZONTAL);
							layout_list.addView(tv, lp);
						}
						// The null check in the loop condition keeps the not-found case from
						// iterating.
						for (int i = 0; list != null && i < list.length(); i++) {
							JSONObject object = list.getJSONObject(i);
							RelativeLayout	layout = (RelativeLayout) View
									.inflate(getApplicationContext(),
											R.layout.item_search, null);
							RelativeLayout item_search_layout = (RelativeLayout)layout.findViewById(R.id.item_search_layout);
							ImageView item_search_iv = (ImageView)layout.findViewById(R.id.item_search_iv);
							CustomFontTextView item_search_titleCh = (CustomFontTextView)layout.findViewById(R.id.item_search_titleCh);
							CustomFontTextView item_search_titleEn = (CustomFontTextView)layout.findViewById(R.id.item_search_titleEn);
							CustomFontTextView item_search_type = (CustomFontTextView)layout.findViewById(R.id.item_search_type);
						    
							JSONObject relation = object.getJSONObject("relation");
							item_search_titleCh.setText(relation.getString("ch_name"));
							item_search_titleEn.setText(relation.getString("en_name"));
							item_search_type.setText(relation.getString("type_name"));
							
							// img_prefix picks the row's background colour and icon; any other
							// value keeps the layout's default background and icon.
							String img_prefix = relation.getString("img_prefix");
							if(img_prefix != null){
								// The cast needs the item_search row background to be a
								// GradientDrawable.
								GradientDrawable background = (GradientDrawable)item_search_layout.getBackground();
								if(img_prefix.equals("specialty")){//专业
									background.setColor(Color.parseColor("#fe8826"));//背景色
									item_search_iv.setImageResource(R.drawable.search_specialty);
				                }else if(img_prefix.equals("state")){//国家
				                	background.setColor(Color.parseColor("#32ca4b"));//背景色
				                	item_search_iv.setImageResource(R.drawable.search_state);
				                }else if(img_prefix.equals("city")){//城市
				                	background.setColor(Color.parseColor("#7588f1"));//背景色
				                	item_search_iv.setImageResource(R.drawable.search_city);
				                }else if(img_prefix.equals("school")){//学校
				                	background.setColor(Color.parseColor("#ed6442"));//背景色
				                	item_search_iv.setImageResource(R.drawable.search_school);
				                }else if(img_prefix.equals("enterprise")){//企业
				                	background.setColor(Color.parseColor("#65cced"));//背景色
				                	item_search_iv.setImageResource(R.drawable.search_enterprise);
				                }
							}
							// The relation JSON is kept as the row's tag so itemOnClick can read
							// its id.
							layout.setTag(relation);
							layout_list.addView(layout);
							layout.setOnClickListener(itemOnClick);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			}

			// Moves word to the end of the history: earlier equal entries are removed, the oldest
			// is dropped when 10 remain, and the wrapper is rewritten to file. Example: over
			// [a,b,c], searching a gives [b,c,a]; over ten entries a to j, searching k gives b to
			// k.
			private void updatehistoryinformation(String word) {
				if(!word.equals("") && list_search != null){
					if(list_search.size() > 0){
						for(int i = 0;i< list_search.size();i++){
							if(list_search.get(i).getContent().equals(word)){
								list_search.remove(i);
							}
						}
					}
				}
				// A history entry carries only the searched text.
				SearchDomain domain = new SearchDomain();
				domain.setContent(word);
				if(list_search == null){
					list_search = new ArrayList<SearchDomain>();
				}
				if(obj_history == null){
				    obj_history = new SearchDomain();
				}
				Log.i("list", list_search.size()+"   ");
				// keep at most 10 entries, dropping the oldest
				if(list_search != null){
					// With 10 entries the oldest at index 0 is removed, so after the add below the
					// size stays 10.
					if(list_search.size() > 9){
						list_search.remove(0);
					}
				}
				list_search.add(domain);
				obj_history.setList_search(list_search);
				// Saving writes to file_search, which is assigned only in getData's success path,
				// so it relies on that reply having arrived.
				saveObject(obj_history);
			}
		};
	}

	/**
	 * Requests the hot list with the current action and, on reply, fills the hot tag cloud and
	 * then loads the history file into the history tag cloud.
	 */
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					JSONObject obj = (JSONObject) msg.obj;
					try {
						JSONObject retinfo = obj.getJSONObject("retinfo");
						JSONObject data = retinfo.getJSONObject("data");
						JSONArray list = data.optJSONArray("list");
						for (int i = 0; list != null && i < list.length(); i++) {
							JSONObject object = list.getJSONObject(i);
							TabDomain domain = new TabDomain();
							JSONObject relation = object.getJSONObject("relation");
							// The Chinese name is what the tag shows, stored via setEn_title; the
							// full relation is kept for the click handler.
							domain.setEn_title(relation.getString("ch_name"));
							domain.setObject(relation);
							list_hot.add(domain);
						}
						TagBaseAdapter adapter = new TagBaseAdapter(getApplicationContext(), list_hot);
						layout__hotcareer_tag.setAdapter(adapter);

						// The history file is created empty if absent; reading an empty file makes
						// ObjectInputStream throw, so getObject returns null and the history panel
						// keeps its layout visibility.
						file_search = new File(path,"SearchDomain");
						if (!file_search.exists()) {
							file_search.createNewFile();
						}
						obj_history = (SearchDomain) getObject();
						if(obj_history != null){
							layout__historylist.setVisibility(View.VISIBLE);
							// list_search becomes the loaded history; updatehistoryinformation
							// later adds to it and stores it back through setList_search.
							list_search = obj_history.getList_search();
							list_temporary = new ArrayList<SearchDomain>();
							// newest entries first
							for(int i = list_search.size()-1;i >= 0;i--){
								list_temporary.add(list_search.get(i));
							}
							SearchBaseAdapter adapter_history = new SearchBaseAdapter(getApplicationContext(), list_temporary);
							layout__historylist_tag.setAdapter(adapter_history);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			}
		};
	}
	/**
	 * Deserializes one object from file_search; any failure, such as a missing, empty or
	 * unreadable file or an unknown class, yields null.
	 */
	private Object getObject() {
		Object readObject = null;
		FileInputStream fileIn = null;
		ObjectInputStream objectIn = null;
		try {
			fileIn = new FileInputStream(file_search);
			objectIn = new ObjectInputStream(fileIn);
			readObject = objectIn.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileIn != null) {
				try {
					fileIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (objectIn != null) {
				try {
					objectIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return readObject;
	}
	/**
	 * Overwrites file_search with the serialized wrapper; FileOutputStream truncates the file on
	 * opening, and a write failure is only printed.
	 */
	private void saveObject(SearchDomain searchDomain) {
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;
		try {
			fileOut = new FileOutputStream(file_search);
			objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(searchDomain);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (objectOut != null) {
				try {
					objectOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Shared by every result row: reads the relation JSON stored as the row's tag, posts its view
	 * update, then calls listJump2. A tag without "id" throws before listJump2, so no jump
	 * happens.
	 */
	View.OnClickListener itemOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				JSONObject obj = (JSONObject) v.getTag();
				updatesearchhot(obj.getString("id"));
				listJump2(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
