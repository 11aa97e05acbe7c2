/*
 * Lets the user pick an occupation and lists the specialties returned for it, page by page.
 * onCreate reads the launch extras into occupation_id and result, puts them in the inherited map
 * and requests the occupation_orientation list that fills the tag cloud. Choosing a tag, or
 * getting RESULT_OK back from TabEmploymentSelectedActivity, sets result to 1 and page to 1 and
 * calls getResultData, which requests occupation_orientation_after. Pulling up loads later pages
 * until allPage is reached. Each request replaces the shared handler field with one that reads its
 * reply, and each result row carries its JSON so a tap can open ProfessionalIntroductionActivity.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.adapter.TagBaseAdapter;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职业专业探索页面的查找职业规划
 *
 */
public class ProfessionalchoiceFromemployment extends BaseActivity implements View.OnClickListener {
	private ImageView iv_leftBack; //左侧返回键
	private CustomFontTextView tv_title; //中心标题
	private LinearLayout selecteLayout; //选择布局栏
	private CustomFontTextView tv_employment; // 选择的职业
	private CustomFontTextView tv_button; //重新选择
	private LinearLayout layout_tag; //自定义标签云的父布局
	private TagCloudLayout tagCloudLayout; //自定义标签云
	/**
	 * Filled by the getData reply and never cleared; tag cloud positions index straight into it.
	 */
	private List<TabDomain> list_tag = new ArrayList<TabDomain>(); //职业集合
	private TagBaseAdapter adapter; // 自定义标签云适配器
	private LinearLayout layout_result; //结果
	private PullToRefreshScrollView scrollView; //下拉刷新布局的scrollview
	private int occupation_id; //职业的id
	/**
	 * 0 before any occupation is chosen, and 1 after a tag click or a returned choice; it is sent
	 * to the server through map.
	 */
	private int result = 0; //结果
	/**
	 * Page of results last requested; reset to 1 on each new choice and raised by one per pull-up.
	 */
	private int page;  //页
	/**
	 * Page count from the last results reply's pages.allpage; 0 until the first results reply
	 * arrives.
	 */
	private int allPage; //所有页

	/**
	 * Endpoint name used only by getData for the tag cloud list.
	 */
	private String action; 
    
	/**
	 * 结果列表的单击事件
	 */
	private View.OnClickListener itemClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent= new Intent();
			try {
				// The tag is the row's JSON object set in getResultData, so id and ch_name come
				// straight from the server's list item; a missing key throws, and the tap then
				// opens nothing.
				JSONObject jsonObject= (JSONObject) v.getTag();
				intent.setClass(ProfessionalchoiceFromemployment.this, ProfessionalIntroductionActivity.class); //跳转到专业介绍页面
				intent.putExtra("specialty_id", jsonObject.getString("id")); //专业id
				intent.putExtra("content_tab1", jsonObject.getString("ch_name")); //专业名字
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_professionalchoicefromemployment); //父布局
		showOrHide(this);
		init(); //初始化
		setClick(); //设置单击事件
		
		action = "occupation_orientation"; //请求的接口
		
		Intent intent = getIntent();
		String params = intent.getStringExtra("params");
		String jumptype = intent.getStringExtra("jumptype");
		// The launching Intent must carry jumptype, and params too when jumptype is list, since
		// equals is called on both; an empty params leaves both values at 0.
		if (jumptype.equals("list")) {  //“列表”  jumptpye值为"list"
			if (!params.equals("")) { //params不为空
				String[] pairs = params.split("&"); // 以“&”号为分割符，将字符串拆成数组
				if (pairs.length != 0) {
					for (int i = 0; i < pairs.length; i++) {
						// A pair such as "occupation_id=12" gives occupation_id 12 and "result=1"
						// gives result 1. Other keys and pairs with no value are ignored, and each
						// value must be a decimal integer for parseInt.
						String[] keyValue = pairs[i].split("="); //在每个数组元素下，以“=”号为分割符，将字符串进行拆成数组，“=”号前为参数名，参数值在“=”后面
						if (keyValue.length < 2) continue;
						if (keyValue[0].equals("occupation_id")) { // occupation_id:职业ID
							occupation_id = Integer.parseInt(keyValue[1]);
						} else if (keyValue[0].equals("result")) { //result:结果
							result = Integer.parseInt(keyValue[1]);
						}
					}
				}
			}
		} else {  //否则，则为普通跳转，默认需要请求选择数据
			occupation_id = 0;
			result = 0;
		}

		// A list jump thus sends the occupation_id and result parsed from params with the first
		// getData request, while any other jump sends 0 and 0.
		map.put("occupation_id", occupation_id);
		map.put("result", result);		
		
		/**
		 * 获取第一次进入该页面，自定义标签云里面的数据
		 */
		getData(); 
		
		// A tag tap repeats the steps of a returned choice in onActivityResult but shows only the
		// Chinese title; page must be 1 before getResultData so the old rows are cleared.
		tagCloudLayout.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
			
			@Override
			public void itemClick(int position) {
				occupation_id = list_tag.get(position).getId();
				result = 1;
				page = 1;
				map.put("occupation_id", occupation_id);
				map.put("result", result);
				tv_employment.setText(list_tag.get(position).getTitle());
				tv_employment.setTextColor(Color.parseColor("#4dd8af"));
				tv_button.setText("重新选择");
				layout_tag.setVisibility(View.GONE);
				layout_result.setVisibility(View.VISIBLE);
				
				getResultData();
			}
		});	
	}
	

	/**
	 * 初始化
	 */
	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
		//中心位置的标题
		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title.setText("职业选择");
		//选择框架
		selecteLayout = (LinearLayout) findViewById(R.id.professionchoicefromemployment_selecte_layout);
		// 显示所选择的职业
		tv_employment = (CustomFontTextView) findViewById(R.id.professionchoicefromemployment_down);
		//点击重新选择
		tv_button = (CustomFontTextView) findViewById(R.id.professionchoicefromemployment_button);
		//标签云父框架布局
		layout_tag = (LinearLayout) findViewById(R.id.professionchoicefromemployment_tag_layout);
		//自定义的标签云
		tagCloudLayout = (TagCloudLayout) findViewById(R.id.professionchoicefromemployment_tag);
		//结果显示框架
		layout_result = (LinearLayout) findViewById(R.id.professionchoicefromemployment_result_list);
		
		layout_tag.setVisibility(View.VISIBLE); //标签显示
		layout_result.setVisibility(View.GONE); //结果隐藏
		
		//带有下拉刷新的scrollview
		scrollView = (PullToRefreshScrollView) findViewById(R.id.professionchoicefromemployment_scrollview);
		// Pulling stays off until a results reply reports a page count different from the current
		// page.
		scrollView.setMode(PullToRefreshBase.Mode.DISABLED);  //关闭下拉刷新功能	
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// With allpage 3 and page 1, a pull asks for page 2; at page 3 it only shows the
				// last-page toast and ends the pull.
				if (page < allPage) {
					page++;
					getResultData();
				} else {
					showToast("已经是最后一页");
					scrollView.onRefreshComplete();
				}
			}
		});
	}
	
	
	
	/**
	 * 为视图添加点击事件
	 */
	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		selecteLayout.setOnClickListener(this);
		tv_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The select bar and the re-select button both open the same chooser with request code 1,
		// which onActivityResult handles.
		switch (v.getId()) {
		case R.id.title_leftback:  //左侧返回键
			finish();
			break;
		case R.id.professionchoicefromemployment_selecte_layout: //选择布局栏
			intent.setClass(this, TabEmploymentSelectedActivity.class);
			intent.putExtra("action", "options_occupation"); //接口
			intent.putExtra("title", "选择职业"); //标题
			startActivityForResult(intent, 1);
	    	break;
		case R.id.professionchoicefromemployment_button: //点击重新选择
			intent.setClass(this, TabEmploymentSelectedActivity.class);
			intent.putExtra("action", "options_occupation");
			intent.putExtra("title", "选择职业");
			startActivityForResult(intent, 1);
	    	break;
		default:
			break;
		}
		
	}

	/**
	 *页面跳转后返回
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back without data, whatever the result code, leaves the screen and the request
		// state untouched.
		if(data == null){
			return;
		}
		//单击重新选择，进入职业选择页面，之后再跳回时，先进行后续动作的判断
		switch (requestCode) {
		case 1: // 职业
			if(resultCode == RESULT_OK){
				TabDomain tabDomain = data.getParcelableExtra("content"); //取得选择的职业
				String title = tabDomain.getTitle(); //中文名
				String enTitle = tabDomain.getEn_title(); //英文名
				// Allowed to wrap because the text joins the English and Chinese names, e.g.
				// "Doctor,医生".
				tv_employment.setSingleLine(false);
				tv_employment.setText(enTitle + "," + title); //设置职业的中英文名
				tv_employment.setTextColor(Color.parseColor("#4dd8af")); //设置文本颜色
				tv_button.setText("重新选择"); //重新选择
				layout_tag.setVisibility(View.GONE); //标签隐藏
				layout_result.setVisibility(View.VISIBLE); //结果显现
				occupation_id = tabDomain.getId(); // 重新设置id
				result = 1;
				page = 1;
				//设置传过来要请求的数据
				map.put("occupation_id", occupation_id);
				map.put("result", result);
				
				/**
				 * 获取跳转后的数据
				 */
				getResultData();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 请求数据
	 */
	private void getData(){
		hideProgressBar();
		createProgressBar(""); //进度条显示
		// The request is sent before handler is replaced; the new handler reads the occupation
		// list reply.
		xutils_getdata(action, map);
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 of -1 only hides the progress bar and leaves the tag cloud empty.
				if(msg.arg1==-1){
					hideProgressBar(); //隐藏进度条
				}else{
					try {
						JSONObject bodyData= (JSONObject) msg.obj;
						int code= bodyData.getInt("code");
						JSONObject retinfo=bodyData.getJSONObject("retinfo");
						// code 1 shows the server's errormsg; only code 0 fills the list, and any
						// other code changes nothing.
						if(code==1){
							showToast(retinfo.getString("errormsg"));
						}
						if(code==0){
							JSONArray array=retinfo.getJSONObject("data").getJSONArray("list");
							for (int i = 0; i < array.length(); i++) {
								JSONObject  jsonObject=array.getJSONObject(i);
								TabDomain tabDomain=new TabDomain();
								tabDomain.setTitle(jsonObject.getString("ch_name"));
								tabDomain.setEn_title(jsonObject.getString("en_name"));
								// The id arrives as a string and must be decimal digits for
								// parseInt.
								tabDomain.setId(Integer.parseInt(jsonObject.getString("id"))); //int类型
						    	list_tag.add(tabDomain); //存到集合中
							}
							// The adapter is built over the same list_tag that itemClick reads, so
							// a position maps directly to its TabDomain.
							adapter=new TagBaseAdapter(getApplication(), list_tag);
							tagCloudLayout.setAdapter(adapter); //设置自定义布局文件的数据
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			}		
		};
	}
	
	
	/**
	 * 请求获取结果的数据
	 */
	private void getResultData(){
		hideProgressBar();
		createProgressBar(""); //进度条显示
		// page travels in the shared map together with occupation_id and result.
		map.put("page", page);
		xutils_getdata("occupation_orientation_after", map);
		
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 of -1 hides the progress bar and ends the pull; the current list stays as it
				// is and a pulled page is asked for again on the next pull.
				if(msg.arg1==-1){
					hideProgressBar();
					scrollView.onRefreshComplete();
					// For example, a failed pull for page 3 sets page back to 2, so the next pull
					// asks for 3 again; page 1 is never lowered.
					if (page > 1) page--;
				}else{
					try {
						JSONObject bodyData= (JSONObject) msg.obj;
						int code= bodyData.getInt("code");
						JSONObject retinfo=bodyData.getJSONObject("retinfo");
						if(code==1){
							showToast(retinfo.getString("errormsg"));
						}
						if(code==0){											
							// A first page replaces the whole result list; later pages are appended
							// below it.
							if (page == 1) layout_result.removeAllViews(); //移除全部，保证下一次数据请求为“干净背景”
							JSONObject data= retinfo.getJSONObject("data");
							JSONArray array=data.getJSONArray("list");
							JSONObject pages=data.getJSONObject("pages");
							allPage=pages.getInt("allpage");
							//刷新功能的启用与关闭
							if(allPage==page){
								scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
							}else{
								scrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
							}
							//若当前传回来的数据的长度为0
							if(array.length() == 0){					
								CustomFontTextView tabTextView = new CustomFontTextView(getApplication());
								tabTextView.setTextColor(Color.parseColor("#404040"));
								tabTextView.setText("小趣没有找到相关专业信息");
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
								// changeDpToPx converts the 100 dp top margin into pixels for the
								// device.
								layoutParams.setMargins(0, changeDpToPx(100), 0, 0);
								tabTextView.setGravity(Gravity.CENTER_HORIZONTAL);
								layout_result.addView(tabTextView,layoutParams);
							} else {
								for (int i = 0; i < array.length(); i++) {
									JSONObject  jsonObject=array.getJSONObject(i);
									RelativeLayout relativeLayout_xinMeixi=(RelativeLayout) View.inflate(getApplication(), 
											R.layout.item_professinalorientation, null);
									ImageView imageView=(ImageView) relativeLayout_xinMeixi.findViewById(R.id.item_professionalorientation_image);
									RelativeLayout relativeLayout_textback=(RelativeLayout) relativeLayout_xinMeixi.findViewById(R.id.item_professionalorientation_text);
									// specialty_color must be '#' plus six hex digits: '#1a2b3c'
									// gives '#b21a2b3c', where b2 is the alpha byte of the
									// #AARRGGBB form Color.parseColor reads.
									String[] color=jsonObject.getString("specialty_color").split("#");
									relativeLayout_textback.setBackgroundColor(Color.parseColor("#b2"+color[1]));
									TextView tv_chinese=(TextView) relativeLayout_xinMeixi.findViewById(R.id.item_professionalorientation_text_chinese);
									TextView tv_english=(TextView) relativeLayout_xinMeixi.findViewById(R.id.item_professionalorientation_text_english);
									String url=jsonObject.getString("img_url");
									showImage_xutils(url, imageView);
									tv_chinese.setText(jsonObject.getString("ch_name"));
									tv_english.setText(jsonObject.getString("en_name"));
									// The row's JSON becomes its tag so itemClickListener can read
									// id and ch_name on tap.
									relativeLayout_xinMeixi.setTag(jsonObject);
									relativeLayout_xinMeixi.setOnClickListener(itemClickListener);
									layout_result.addView(relativeLayout_xinMeixi);
								}
							}							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// These run after every reply whose arg1 is not -1, including code 1 and a
					// JSON error, so the pull spinner and progress bar end in each of those cases.
					scrollView.onRefreshComplete();
					hideProgressBar();
				}
			}		
		};
	}
	
}
