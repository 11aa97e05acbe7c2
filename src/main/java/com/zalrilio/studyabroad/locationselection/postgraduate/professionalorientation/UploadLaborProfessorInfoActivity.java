/*
 * Collects one lab or one professor record on a single shared form and sends it, with up to two
 * photos, as an upload request. The int tag chooses which record the eight rows edit: 1 for lab, 2
 * for professor. reSetLabData and reSetProfessorData relabel the rows and refill them from that
 * record's fields, and onActivityResult writes each child-screen result into whichever record tag
 * selects at that moment. Photo paths from the camera or album go into list_lab or list_professor,
 * and showPic redraws the thumbnails and rebuilds the matching File lists that the upload sends.
 * The upload button checks the required fields, fills the inherited map and calls upLoadData; its
 * handler clears the record just sent, then either offers to fill in the other kind or closes the
 * screen once both kinds are sent.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All clicks come to onClick through this interface, which switches on the view id; setClick
 * registers this activity as the listener, and iv_longclick gets its own long-click listener in
 * onCreate.
 */
public class UploadLaborProfessorInfoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * layout_tocomputer, layout_photo and layout_notify are overlay panels that are shown and
	 * hidden with VISIBLE and GONE on this same screen; the first four containers are the picker
	 * and type-toggle rows.
	 */
	private RelativeLayout layout_professional, layout_school, layout_lab,
			layout_professor, layout_photo, layout_tocomputer, layout_notify,
			layout_photo_one, layout_photo_two;

	/**
	 * layout_tab1 to layout_tab8 are the eight form rows, and what each row means depends on tag;
	 * layout_photo_show is the thumbnail strip that replaces the tab2 text once a photo is picked.
	 */
	private LinearLayout layout_tab1, layout_tab2, layout_tab3, layout_tab4,
			layout_tab5, layout_tab6, layout_tab7, layout_tab8,
			layout_photo_show;

	/**
	 * For each row, the _title view holds the label written by the reset methods, and the _content
	 * view holds either the entered value in the filled color or a placeholder in grey; tab8 has
	 * no title view, so its label is never changed.
	 */
	private CustomFontTextView tv_title, tv_ok, tv_professional, tv_school,
			tv_lab, tv_professor, tv_tab1_title, tv_tab1_content,
			tv_tab2_title, tv_tab2_content, tv_tab3_title, tv_tab3_content,
			tv_tab4_title, tv_tab4_content, tv_tab5_title, tv_tab5_content,
			tv_tab6_title, tv_tab6_content, tv_tab7_title, tv_tab7_content,
			tv_tab8_content, tv_button, tv_computer_go, tv_computer_exit,
			tv_photo_album, tv_photo_camera, tv_photo_exit, tv_detailsinfo,
			tv_exit, tv_notify_text, tv_notify_no, tv_notify_yes;

	/**
	 * iv_show_one and iv_show_two show the first and second picked photo; the two delete icons
	 * remove index 0 or index 1 of the current kind's path list.
	 */
	private ImageView iv_lab, iv_professor, iv_longclick, iv_show_one,
			iv_show_two, iv_photo_add, iv_one_delete, iv_two_delete;

	/**
	 * Which record the form edits: 1 means lab, 2 means professor. It starts at 2, so until the
	 * user switches, clicks, results and uploads all go to the professor fields; every branch that
	 * reads it tests only these two values.
	 */
	private int tag = 2;

	/**
	 * Each flag turns true after a successful upload of that kind and is never set back to false
	 * here; the success handler reads them to choose between prompting for the other kind and
	 * closing.
	 */
	private boolean isUploadLab, isUploadProfessor;

	/**
	 * specialty_id comes from the starting intent or the specialty picker, while school_id and
	 * technical_title_id come only from their pickers. school_id starts at 0, so upload is refused
	 * until a school is picked.
	 */
	private int specialty_id, school_id, technical_title_id;
	private String professional, school;

	/**
	 * Text values of both records, kept side by side so that switching tag loses nothing. null
	 * means never set, or cleared after an upload; an empty string means the user cleared the row.
	 * The required-field checks treat both as missing.
	 */
	private String lab_name, lab_direction, lab_professorinfo, lab_studentinfo,
			lab_price, lab_recruitstudents, lab_infocome, professor_name,
			professor_professorlevel, professor_introduce, professor_direction,
			professor_information, professor_other, professor_infocome;

	/**
	 * Picked image paths for each record, in pick order. showPic hides the add icon at two paths,
	 * so the UI adds no more than two, and it shows the second delete icon only when two paths
	 * exist.
	 */
	private List<String> list_lab = new ArrayList<String>();
	private List<String> list_professor = new ArrayList<String>();

	/**
	 * The files actually sent, rebuilt by showPic so that index i matches index i of the path list
	 * above; the upload reads these lists, not the paths.
	 */
	private List<File> list_file_lab = new ArrayList<File>();
	private List<File> list_file_professor = new ArrayList<File>();

	/**
	 * Request name handed to xutils_getdata in upLoadData; it is set once at the end of onCreate.
	 */
	private String action;

	/**
	 * The last camera target or album path. The camera result (request 12) adds whatever this
	 * holds when it returns, so nothing may change it while the camera is open.
	 */
	private String imagePath;

	private ScrollView scrollView;

	/**
	 * Camera output file, created empty before the camera is launched and passed to it as
	 * EXTRA_OUTPUT.
	 */
	private File imageFile;

	/**
	 * The status bar setting is applied before super.onCreate and setContentView. The extras are
	 * read before init because init copies professional into tv_professional.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置透明状态栏
		setTranslucentStatus();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_labandprofessorinfo);
		showOrHide(this);
		// 获取上个页面传递过来的数据，专业id、专业名称
		specialty_id = Integer.valueOf(getIntent().getStringExtra(
				"specialty_id"));
		professional = getIntent().getStringExtra("professional");

		// init must run before setClick and the long-click setup, because both use the views it
		// looks up; calling them in the other order would dereference null fields.
		init();
		setClick();
		// A long press on iv_longclick shows the tocomputer panel, and its no button hides it
		// again; returning false leaves the long-press event unconsumed.
		iv_longclick.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				layout_tocomputer.setVisibility(View.VISIBLE);

				return false;
			}
		});

		action = "add_laboratory_teacher";
	}

	/**
	 * Looks up every view and sets the fixed title and the specialty text. The row labels for each
	 * kind are not written here, so they keep their layout text until a reset method runs.
	 */
	private void init() {
		scrollView = (ScrollView) findViewById(R.id.uploadinfo_scrollview);

		tv_exit = (CustomFontTextView) findViewById(R.id.title_text_exit);
		tv_title = (CustomFontTextView) findViewById(R.id.title_text_name);
		tv_title.setText("实验室及教授信息");
		tv_ok = (CustomFontTextView) findViewById(R.id.title_text_ok);
		// The title bar's ok button is hidden; the form is submitted through tv_button instead.
		tv_ok.setVisibility(View.GONE);

		tv_professional = (CustomFontTextView) findViewById(R.id.uploadinfo_select_professional_down);
		tv_professional.setText(professional);
		// Shown in the filled color from the start because the specialty already came with the
		// intent.
		tv_professional.setTextColor(Color.parseColor("#00c78c"));

		tv_school = (CustomFontTextView) findViewById(R.id.uploadinfo_select_school_down);
		tv_lab = (CustomFontTextView) findViewById(R.id.uploadinfo_infotype_lab_down);
		tv_professor = (CustomFontTextView) findViewById(R.id.uploadinfo_infotype_professor_down);

		tv_tab1_title = (CustomFontTextView) findViewById(R.id.uploadinfo_tab1_title);
		tv_tab1_content = (CustomFontTextView) findViewById(R.id.uploadinfo_tab1_content);

		tv_tab2_title = (CustomFontTextView) findViewById(R.id.uploadinfo_tab2_title);
		tv_tab2_content = (CustomFontTextView) findViewById(R.id.uploadinfo_tab2_content);

		tv_tab3_title = (CustomFontTextView) findViewById(R.id.uploadinfo_tab3_title);
		tv_tab3_content = (CustomFontTextView) findViewById(R.id.uploadinfo_tab3_content);

		tv_tab4_title = (CustomFontTextView) findViewById(R.id.uploadinfo_tab4_title);
		tv_tab4_content = (CustomFontTextView) findViewById(R.id.uploadinfo_tab4_content);

		tv_tab5_title = (CustomFontTextView) findViewById(R.id.uploadinfo_tab5_title);
		tv_tab5_content = (CustomFontTextView) findViewById(R.id.uploadinfo_tab5_content);

		tv_tab6_title = (CustomFontTextView) findViewById(R.id.uploadinfo_tab6_title);
		tv_tab6_content = (CustomFontTextView) findViewById(R.id.uploadinfo_tab6_content);

		tv_tab7_title = (CustomFontTextView) findViewById(R.id.uploadinfo_tab7_title);
		tv_tab7_content = (CustomFontTextView) findViewById(R.id.uploadinfo_tab7_content);

		tv_tab8_content = (CustomFontTextView) findViewById(R.id.uploadinfo_tab8_content);

		tv_button = (CustomFontTextView) findViewById(R.id.uploadinfo_upload);
		tv_computer_go = (CustomFontTextView) findViewById(R.id.uploadinfo_tocomputer_ok);
		tv_computer_exit = (CustomFontTextView) findViewById(R.id.uploadinfo_tocomputer_no);

		tv_photo_exit = (CustomFontTextView) findViewById(R.id.uploadinfo_uploadphoto_no);
		tv_photo_album = (CustomFontTextView) findViewById(R.id.uploadinfo_uploadphoto_album);
		tv_photo_camera = (CustomFontTextView) findViewById(R.id.uploadinfo_uploadphoto_photo);

		tv_detailsinfo = (CustomFontTextView) findViewById(R.id.uploadinfo_detailsinfo);

		iv_lab = (ImageView) findViewById(R.id.uploadinfo_infotype_lab_up);
		iv_professor = (ImageView) findViewById(R.id.uploadinfo_infotype_professor_up);
		iv_longclick = (ImageView) findViewById(R.id.uploadinfo_longclick);
		iv_show_one = (ImageView) findViewById(R.id.uploadinfo_photo_show_one_image);
		iv_show_two = (ImageView) findViewById(R.id.uploadinfo_photo_show_two_image);

		iv_photo_add = (ImageView) findViewById(R.id.uploadinfo_photo_show_add);
		iv_one_delete = (ImageView) findViewById(R.id.uploadinfo_photo_show_one_delete);
		iv_two_delete = (ImageView) findViewById(R.id.uploadinfo_photo_show_two_delete);

		layout_professional = (RelativeLayout) findViewById(R.id.uploadinfo_select_professional);
		layout_school = (RelativeLayout) findViewById(R.id.uploadinfo_select_school);
		layout_lab = (RelativeLayout) findViewById(R.id.uploadinfo_infotype_lab);
		layout_professor = (RelativeLayout) findViewById(R.id.uploadinfo_infotype_professor);

		layout_tab1 = (LinearLayout) findViewById(R.id.uploadinfo_tab1);
		layout_tab2 = (LinearLayout) findViewById(R.id.uploadinfo_tab2);
		layout_photo_show = (LinearLayout) findViewById(R.id.uploadinfo_photo_show);
		layout_photo_one = (RelativeLayout) findViewById(R.id.uploadinfo_photo_show_one);
		layout_photo_two = (RelativeLayout) findViewById(R.id.uploadinfo_photo_show_two);
		layout_tab3 = (LinearLayout) findViewById(R.id.uploadinfo_tab3);
		layout_tab4 = (LinearLayout) findViewById(R.id.uploadinfo_tab4);
		layout_tab5 = (LinearLayout) findViewById(R.id.uploadinfo_tab5);
		layout_tab6 = (LinearLayout) findViewById(R.id.uploadinfo_tab6);
		layout_tab7 = (LinearLayout) findViewById(R.id.uploadinfo_tab7);
		layout_tab8 = (LinearLayout) findViewById(R.id.uploadinfo_tab8);

		layout_tocomputer = (RelativeLayout) findViewById(R.id.uploadinfo_tocomputer);
		layout_photo = (RelativeLayout) findViewById(R.id.uploadinfo_uploadphoto);
		layout_notify = (RelativeLayout) findViewById(R.id.uploadinfo_notify);

		tv_notify_text = (CustomFontTextView) findViewById(R.id.item_notify_text);
		tv_notify_no = (CustomFontTextView) findViewById(R.id.item_notify_no);
		tv_notify_yes = (CustomFontTextView) findViewById(R.id.item_notify_yes);
	}

	/**
	 * Sends every tappable view to onClick. iv_show_one and iv_show_two get no listener, so
	 * tapping a thumbnail does nothing; only the delete icons act on a photo.
	 */
	private void setClick() {
		tv_exit.setOnClickListener(this);
		layout_professional.setOnClickListener(this);
		layout_school.setOnClickListener(this);
		layout_lab.setOnClickListener(this);
		layout_professor.setOnClickListener(this);

		layout_tab1.setOnClickListener(this);
		layout_tab2.setOnClickListener(this);
		layout_tab3.setOnClickListener(this);
		layout_tab4.setOnClickListener(this);
		layout_tab5.setOnClickListener(this);
		layout_tab6.setOnClickListener(this);
		layout_tab7.setOnClickListener(this);
		layout_tab8.setOnClickListener(this);
		tv_photo_exit.setOnClickListener(this);
		tv_photo_camera.setOnClickListener(this);
		tv_photo_album.setOnClickListener(this);
		iv_one_delete.setOnClickListener(this);
		iv_two_delete.setOnClickListener(this);
		iv_photo_add.setOnClickListener(this);
		tv_computer_exit.setOnClickListener(this);
		tv_computer_go.setOnClickListener(this);
		tv_button.setOnClickListener(this);
		tv_notify_no.setOnClickListener(this);
		tv_notify_yes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click, and only the picker and editor cases use it. Request
		// codes tell the results apart in onActivityResult: 1 and 3 to 8 for rows, 9 for
		// specialty, 10 for school, 11 for album, 12 for camera; row 2 opens a panel instead of a
		// screen.
		Intent intent = new Intent();
		switch (v.getId()) {

		// 在读专业
		case R.id.uploadinfo_select_professional:
			// The specialty and school pickers both send country_id 1 and an action naming the
			// list to show; the chosen item comes back as a TabDomain under content.
			intent.setClass(UploadLaborProfessorInfoActivity.this,
					TabSelectedActivity.class);
			intent.putExtra("action", "options_specialty");
			intent.putExtra("country_id", 1);
			intent.putExtra("title", "选择专业");
			startActivityForResult(intent, 9);
			break;

		// 在读院校
		case R.id.uploadinfo_select_school:
			intent.setClass(UploadLaborProfessorInfoActivity.this,
					TabSelectedActivity.class);
			intent.putExtra("action", "options_school");
			intent.putExtra("country_id", 1);
			intent.putExtra("title", "选择学校");
			startActivityForResult(intent, 10);
			break;

		// 实验室
		case R.id.uploadinfo_infotype_lab:
			// Switches the form to the lab record only if it is not already shown. reSetLabData
			// sets tag to 1 and refills the rows, and then tag is overwritten with the number
			// stored as this view's tag.
			if (tag != 1) {
				iv_lab.setImageResource(R.drawable.lab_selected);
				tv_lab.setTextColor(Color.parseColor("#00c78c"));
				iv_professor.setImageResource(R.drawable.professor);
				tv_professor.setTextColor(Color.parseColor("#808080"));

				tv_detailsinfo.setText("实验室具体信息");

				reSetLabData();

				tag = Integer.parseInt((String) v.getTag());
			}
			break;

		// 教授
		case R.id.uploadinfo_infotype_professor:

			// Mirror of the lab case for the professor record: reSetProfessorData sets tag to 2
			// before the view's tag is parsed into it.
			if (tag != 2) {
				iv_lab.setImageResource(R.drawable.lab);
				tv_lab.setTextColor(Color.parseColor("#808080"));
				iv_professor.setImageResource(R.drawable.professor_selected);
				tv_professor.setTextColor(Color.parseColor("#00c78c"));

				tv_detailsinfo.setText("教授具体信息");

				reSetProfessorData();

				tag = Integer.parseInt((String) v.getTag());
			}
			break;

		// 返回
		case R.id.title_text_exit:
			finish();
			break;

		// 实验室/教授名称
		case R.id.uploadinfo_tab1:
			// The editor gets the current value as content, so reopening a row shows what was
			// entered; when the value is null, no content extra is sent. The title tells the
			// editor which field it is editing.
			intent.setClass(UploadLaborProfessorInfoActivity.this,
					WriteLabProfessorinfoActivity.class);
			if (tag == 1) {
				intent.putExtra("title", "填写名称");
				if (lab_name != null) {
					intent.putExtra("content", lab_name);
				}
			} else if (tag == 2) {
				intent.putExtra("title", "填写姓名");
				if (professor_name != null) {
					intent.putExtra("content", professor_name);
				}
			}
			startActivityForResult(intent, 1);
			break;

		// 实验室/教授图片
		case R.id.uploadinfo_tab2:
			// Opens the album and camera panel. showPic disables this row while photos are shown,
			// so later photos are added through iv_photo_add.
			layout_photo.setVisibility(View.VISIBLE);
			break;

		// 图片删除
		case R.id.uploadinfo_photo_show_one_delete:

			// Removing index 0 shifts a second photo into first place; showPic then redraws and
			// rebuilds the File list to match. Example: paths [a, b] become [b], so one thumbnail
			// shows b and the add icon appears again.
			if (tag == 1) {
				list_lab.remove(0);
			} else if (tag == 2) {
				list_professor.remove(0);
			}

			showPic();
			break;
		case R.id.uploadinfo_photo_show_two_delete:

			// This icon sits inside layout_photo_two, which showPic shows only when the list holds
			// two paths, so index 1 exists when it is tapped.
			if (tag == 1) {
				list_lab.remove(1);
			} else if (tag == 2) {
				list_professor.remove(1);
			}

			showPic();
			break;
		case R.id.uploadinfo_photo_show_add:
			layout_photo.setVisibility(View.VISIBLE);
			break;

		// 实验室研究方向/教授职称
		case R.id.uploadinfo_tab3:
			// Row 3 depends on kind: for a lab it is free text, edited like the other rows; for a
			// professor it opens the technical title picker, whose TabDomain result sets both the
			// title text and technical_title_id.
			if (tag == 1) {
				intent.setClass(UploadLaborProfessorInfoActivity.this,
						WriteLabProfessorinfoActivity.class);
				intent.putExtra("title", "填写研究方向");
				if (lab_direction != null) {
					intent.putExtra("content", lab_direction);
				}
			} else if (tag == 2) {
				intent.setClass(UploadLaborProfessorInfoActivity.this,
						TabSelectedActivity.class);
				intent.putExtra("action", "options_technical_title");
				intent.putExtra("country_id", 1);
			}
			startActivityForResult(intent, 3);
			break;

		// 实验室教授信息/教授介绍及荣誉
		case R.id.uploadinfo_tab4:
			// Rows 4 to 7 follow the same pattern as row 1: only the editor title and which stored
			// field is preloaded depend on tag.
			intent.setClass(UploadLaborProfessorInfoActivity.this,
					WriteLabProfessorinfoActivity.class);
			if (tag == 1) {
				intent.putExtra("title", "填写教授信息");
				if (lab_professorinfo != null) {
					intent.putExtra("content", lab_professorinfo);
				}
			} else if (tag == 2) {
				intent.putExtra("title", "填写介绍及荣誉");
				if (professor_introduce != null) {
					intent.putExtra("content", professor_introduce);
				}
			}
			startActivityForResult(intent, 4);
			break;

		// 实验室学生信息/教授研究方向
		case R.id.uploadinfo_tab5:
			intent.setClass(UploadLaborProfessorInfoActivity.this,
					WriteLabProfessorinfoActivity.class);
			if (tag == 1) {
				intent.putExtra("title", "填写学生信息");
				if (lab_studentinfo != null) {
					intent.putExtra("content", lab_studentinfo);
				}
			} else if (tag == 2) {
				intent.putExtra("title", "填写研究方向");
				if (professor_direction != null) {
					intent.putExtra("content", professor_direction);
				}
			}
			startActivityForResult(intent, 5);
			break;

		// 实验室资金情况/教授联系方式
		case R.id.uploadinfo_tab6:
			intent.setClass(UploadLaborProfessorInfoActivity.this,
					WriteLabProfessorinfoActivity.class);
			if (tag == 1) {
				intent.putExtra("title", "填写资金情况");
				if (lab_price != null) {
					intent.putExtra("content", lab_price);
				}
			} else if (tag == 2) {
				intent.putExtra("title", "填写联系方式");
				if (professor_information != null) {
					intent.putExtra("content", professor_information);
				}
			}
			startActivityForResult(intent, 6);
			break;

		// 实验室招生信息/教授其他
		case R.id.uploadinfo_tab7:
			intent.setClass(UploadLaborProfessorInfoActivity.this,
					WriteLabProfessorinfoActivity.class);
			if (tag == 1) {
				intent.putExtra("title", "填写招生信息");
				if (lab_recruitstudents != null) {
					intent.putExtra("content", lab_recruitstudents);
				}
			} else if (tag == 2) {
				intent.putExtra("title", "填写其他");
				if (professor_other != null) {
					intent.putExtra("content", professor_other);
				}
			}
			startActivityForResult(intent, 7);
			break;

		// 实验室信息来源/教授信息来源
		case R.id.uploadinfo_tab8:
			intent.setClass(UploadLaborProfessorInfoActivity.this,
					WriteLabProfessorinfoActivity.class);
			intent.putExtra("title", "填写信息来源");
			intent.putExtra("tab_tag", 8);

			if (tag == 1) {
				if (lab_infocome != null) {
					intent.putExtra("content", lab_infocome);
				} else {
					intent.putExtra("content", "http://");
				}
			} else if (tag == 2) {
				if (professor_infocome != null) {
					intent.putExtra("content", professor_infocome);
				} else {
					intent.putExtra("content", "http://");
				}
			}
			startActivityForResult(intent, 8);
			break;

		// 上传
		case R.id.uploadinfo_upload:
			// Both ids must be positive. school_id becomes positive only through the school
			// picker, while specialty_id may already be set from the intent.
			if (school_id > 0 && specialty_id > 0) {
				// For a lab, the name, research direction and source are required, checked in that
				// order so the toast names the first missing one; the teacher, student, fund and
				// enrollment texts are put in the map as they are, null included.
				if (tag == 1) {
					if (lab_name != null && !lab_name.equals("")) {
						if (lab_direction != null && !lab_direction.equals("")) {
							if (lab_infocome != null
									&& !lab_infocome.equals("")) {
								// obj_type 1 marks a lab record and the professor branch sends 2;
								// both branches send school_id and specialty_id as decimal
								// strings.
								map.put("obj_type", "1");
								map.put("school_id", String.valueOf(school_id));
								map.put("specialty_id",
										String.valueOf(specialty_id));
								map.put("en_name", lab_name);
								map.put("research_direction", lab_direction);
								map.put("info_teachers", lab_professorinfo);
								map.put("info_students", lab_studentinfo);
								map.put("fund_situation", lab_price);
								map.put("enrollment_situation",
										lab_recruitstudents);
								map.put("info_sources", lab_infocome);

								// Photos are sent under the keys photo_0 and photo_1, in list
								// order; keys left by an earlier attempt go first. The photo
								// controls stop offering an add once two images are picked.
								map.remove("photo_0");
								map.remove("photo_1");
								if (list_file_lab.size() != 0) {
									for (int i = 0; i < list_file_lab.size(); i++) {
										map.put("photo_" + i,
												list_file_lab.get(i));
									}
								}

								// Sends the request and installs the reply handler; the form keeps
								// its entries until a success reply clears them.
								upLoadData();

							} else {
								Toast.makeText(
										UploadLaborProfessorInfoActivity.this,
										"信息来源不能为空", Toast.LENGTH_SHORT).show();
							}

						} else {
							Toast.makeText(
									UploadLaborProfessorInfoActivity.this,
									"研究方向不能为空", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(UploadLaborProfessorInfoActivity.this,
								"实验室名称不能为空", Toast.LENGTH_SHORT).show();
					}

				} else if (tag == 2) {
					// For a professor, the name, title, research direction, contact and source are
					// required, checked in that order; the description and other texts may go out
					// null.
					if (professor_name != null && !professor_name.equals("")) {
						if (professor_professorlevel != null
								&& !professor_professorlevel.equals("")) {
							if (professor_direction != null
									&& !professor_direction.equals("")) {
								if (professor_information != null
										&& !professor_information.equals("")) {
									if (professor_infocome != null
											&& !professor_infocome.equals("")) {
										map.put("obj_type", "2");
										map.put("school_id",
												String.valueOf(school_id));
										map.put("specialty_id",
												String.valueOf(specialty_id));
										// technical_title_id is set in the same result step as
										// professor_professorlevel, so a non-empty title means an
										// id was picked with it.
										map.put("technical_title_id",
												String.valueOf(technical_title_id));
										map.put("en_name", professor_name);
										map.put("description",
												professor_introduce);
										map.put("research_direction",
												professor_direction);
										map.put("contact_way",
												professor_information);
										map.put("other", professor_other);
										map.put("info_sources",
												professor_infocome);
										map.remove("photo_0");
										map.remove("photo_1");
										if (list_file_professor.size() != 0) {

											for (int i = 0; i < list_file_professor
													.size(); i++) {
												Log.i("fileSize",
														String.valueOf(list_file_professor
																.get(i)
																.length()));
												map.put("photo_" + i,
														list_file_professor
																.get(i));
											}
										}

										upLoadData();

									} else {
										Toast.makeText(
												UploadLaborProfessorInfoActivity.this,
												"信息来源不能为空", Toast.LENGTH_SHORT)
												.show();
									}

								}

								else {
									Toast.makeText(
											UploadLaborProfessorInfoActivity.this,
											"联系方式不能为空", Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(
										UploadLaborProfessorInfoActivity.this,
										"研究方向不能为空", Toast.LENGTH_SHORT).show();
							}

						} else {
							Toast.makeText(
									UploadLaborProfessorInfoActivity.this,
									"教授职称不能为空", Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(UploadLaborProfessorInfoActivity.this,
								"教授姓名不能为空", Toast.LENGTH_SHORT).show();
					}
				}

			} else {
				// Shown when either picker has not yet produced a positive id; no field checks run
				// in that case.
				Toast.makeText(UploadLaborProfessorInfoActivity.this,
						"请选择在读专业或是在读院校", Toast.LENGTH_SHORT).show();
			}

			break;

		// 取消无电脑
		case R.id.uploadinfo_tocomputer_no:
			layout_tocomputer.setVisibility(View.GONE);
			break;

		// 取消添加图片
		case R.id.uploadinfo_uploadphoto_no:
			layout_photo.setVisibility(View.GONE);
			break;
		case R.id.uploadinfo_uploadphoto_album:
			// The album pick is limited to JPEG, its result comes back as request 11, and the
			// panel is hidden at once so it does not stay open over the form.
			Intent intent_album = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent_album.setType("image/jpeg");
			startActivityForResult(intent_album, 11);
			layout_photo.setVisibility(View.GONE);
			break;
		case R.id.uploadinfo_uploadphoto_photo:
			// The camera writes into a new file under a folder on external storage, named from the
			// current time, so the full-size image is kept; the path is stored in imagePath for
			// the request 12 result.
			Intent intent_camera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			DateFormat dateFormat = new DateFormat();
			String fileName = dateFormat.format("yyyyMMdd_hhmmss",
					Calendar.getInstance(Locale.CHINA))
					+ ".jpg";

			// 照片的存放目录
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/ZalrilioStudyaborad/";
			File folder = new File(path);
			// Creates the folder, with any missing parents, on first use.
			if (!folder.isDirectory()) {
				folder.mkdirs();
			}
			imagePath = folder.getAbsolutePath() + File.separator + "/"
					+ fileName;
			imageFile = new File(imagePath);
			// Any file of the same name is deleted and an empty one is created, so the camera
			// writes into a fresh file at imagePath.
			imageFile.delete();
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			Log.i("imagefile", imageFile.isFile() + "");

			// 指定存储路径，这样就可以保存原图了
			intent_camera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(imageFile));

			startActivityForResult(intent_camera, 12);
			layout_photo.setVisibility(View.GONE);
			break;

		// 提示框不填写
		case R.id.item_notify_no:
			// Declining the prompt closes the screen; the success handler has already cleared the
			// record that was just sent.
			layout_notify.setVisibility(View.GONE);
			finish();
			break;

		// 提示框填写
		case R.id.item_notify_yes:
			// Accepting switches the form to the kind not yet sent and scrolls back to the top.
			// The reset methods set tag themselves, and the assignments after them repeat that
			// same value.
			layout_notify.setVisibility(View.GONE);
			if (tag == 1) {
				iv_lab.setImageResource(R.drawable.lab);
				tv_lab.setTextColor(Color.parseColor("#808080"));
				iv_professor.setImageResource(R.drawable.professor_selected);
				tv_professor.setTextColor(Color.parseColor("#00c78c"));

				tv_detailsinfo.setText("教授具体信息");

				reSetProfessorData();

				tag = 2;

			} else if (tag == 2) {
				iv_lab.setImageResource(R.drawable.lab_selected);
				tv_lab.setTextColor(Color.parseColor("#00c78c"));
				iv_professor.setImageResource(R.drawable.professor);
				tv_professor.setTextColor(Color.parseColor("#808080"));

				tv_detailsinfo.setText("实验室具体信息");

				reSetLabData();

				tag = 1;
			}
			scrollView.scrollTo(0, 0);

			break;
		}
	}

	/**
	 * Each branch stores its result in the field that tag selects, and tag cannot change while a
	 * child screen is open. Empty content stores an empty string and puts the placeholder back:
	 * required rows show the required text, optional rows the fill-in text.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// This is handled before the data null check because, with EXTRA_OUTPUT set, the camera
		// may return no Intent; the image is already at imagePath.
		if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
			if (tag == 1) {
				list_lab.add(imagePath);
			} else if (tag == 2) {
				list_professor.add(imagePath);
			}
			showPic();
		}

		// Every remaining branch reads from data, so a null Intent skips them all; each branch
		// also checks RESULT_OK.
		if (data != null) {

			// 专业
			if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
				// Pickers return a parcelable TabDomain under content; its id replaces
				// specialty_id even when one came with the starting intent.
				TabDomain main = data.getParcelableExtra("content");
				professional = main.getTitle();
				specialty_id = main.getId();
				tv_professional.setText(professional);
				tv_professional.setTextColor(Color.parseColor("#00c78c"));

			}
			// 院校
			else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
				TabDomain main = data.getParcelableExtra("content");

				Log.i("school", main.getTitle() + "..." + main.getId());

				school = main.getTitle();
				school_id = main.getId();
				tv_school.setText(school);
				tv_school.setTextColor(Color.parseColor("#00c78c"));
			}
			// 名称或姓名
			else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				// Editors must return a content extra, since equals on a null value would throw.
				// Non-empty text is shown in the filled color and stored for the current kind.
				String content = data.getStringExtra("content");
				if (!content.equals("")) {
					tv_tab1_content.setText(data.getStringExtra("content"));
					tv_tab1_content.setTextColor(Color.parseColor("#00c78c"));

					if (tag == 1) {
						lab_name = data.getStringExtra("content");
					} else if (tag == 2) {
						professor_name = data.getStringExtra("content");
					}

				} else {
					tv_tab1_content.setText("必填项");
					tv_tab1_content.setTextColor(Color.parseColor("#808080"));

					if (tag == 1) {
						lab_name = "";
					} else {
						professor_name = "";
					}
				}
			}
			// 研究方向或职称
			else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
				// With tag 1 the editor returns text; with tag 2 the technical title picker
				// returns a TabDomain, whose title and id are kept together for the upload.
				if (tag == 1) {
					String content = data.getStringExtra("content");
					if (!content.equals("")) {
						tv_tab3_content
								.setText(data.getStringExtra("content"));
						tv_tab3_content
								.setTextColor(Color.parseColor("#00c78c"));

						lab_direction = data.getStringExtra("content");

					} else {
						tv_tab3_content.setText("必填项");
						tv_tab3_content.setTextColor(Color.parseColor("#808080"));

						lab_direction = "";
					}

				} else if (tag == 2) {
					TabDomain main = data.getParcelableExtra("content");

					professor_professorlevel = main.getTitle();
					technical_title_id = main.getId();
					tv_tab3_content.setText(professor_professorlevel);
					tv_tab3_content.setTextColor(Color.parseColor("#00c78c"));
				}

			}
			// 教授信息
			else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
				String content = data.getStringExtra("content");
				if (!content.equals("")) {
					tv_tab4_content.setText(data.getStringExtra("content"));
					tv_tab4_content.setTextColor(Color.parseColor("#00c78c"));

					if (tag == 1) {
						lab_professorinfo = data.getStringExtra("content");
					} else if (tag == 2) {
						professor_introduce = data.getStringExtra("content");
					}

				} else {

					if (tag == 1) {
						lab_professorinfo = "";
					} else {
						professor_introduce = "";
					}

					tv_tab4_content.setText("请填写");
					tv_tab4_content.setTextColor(Color.parseColor("#808080"));
				}
			}
			// 学生信息或研究方向
			else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
				String content = data.getStringExtra("content");
				if (!content.equals("")) {
					tv_tab5_content.setText(data.getStringExtra("content"));
					tv_tab5_content.setTextColor(Color.parseColor("#00c78c"));

					if (tag == 1) {
						lab_studentinfo = data.getStringExtra("content");
					} else if (tag == 2) {
						professor_direction = data.getStringExtra("content");
					}

				} else {
					// The placeholder depends on kind because this row is optional for a lab but
					// required for a professor.
					if (tag == 1) {
						tv_tab5_content.setText("请填写");
						tv_tab5_content.setTextColor(Color.parseColor("#808080"));

						lab_studentinfo = "";
					} else {
						tv_tab5_content.setText("必填项");
						tv_tab5_content.setTextColor(Color.parseColor("#808080"));

						professor_direction = "";
					}

				}
			}
			// 资金情况或联系方式
			else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
				String content = data.getStringExtra("content");
				if (!content.equals("")) {
					tv_tab6_content.setText(data.getStringExtra("content"));
					tv_tab6_content.setTextColor(Color.parseColor("#00c78c"));

					if (tag == 1) {
						lab_price = data.getStringExtra("content");
					} else if (tag == 2) {
						professor_information = data.getStringExtra("content");
					}

				} else {
					// For a professor this row is the contact, which is required, and its
					// placeholder asks mainly for an email.
					if (tag == 1) {
						tv_tab6_content.setText("请填写");
						tv_tab6_content.setTextColor(Color.parseColor("#808080"));
						lab_price = "";
					} else {
						tv_tab6_content.setText("必填项(主要是邮箱)");
						tv_tab6_content.setTextColor(Color.parseColor("#808080"));
						professor_information = "";
					}

				}
			}
			// 招生信息或其他
			else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
				String content = data.getStringExtra("content");
				if (!content.equals("")) {
					tv_tab7_content.setText(data.getStringExtra("content"));
					tv_tab7_content.setTextColor(Color.parseColor("#00c78c"));

					if (tag == 1) {
						lab_recruitstudents = data.getStringExtra("content");
					} else if (tag == 2) {
						professor_other = data.getStringExtra("content");
					}

				} else {
					if (tag == 1) {
						tv_tab7_content.setText("请填写");
						tv_tab7_content.setTextColor(Color.parseColor("#808080"));
						lab_recruitstudents = "";
					} else {
						tv_tab7_content.setText("请填写");
						tv_tab7_content.setTextColor(Color.parseColor("#808080"));
						professor_other = "";
					}

				}
			}
			// 信息来源
			else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
				String content = data.getStringExtra("content");
				if (!content.equals("")) {
					tv_tab8_content.setText(data.getStringExtra("content"));
					tv_tab8_content.setTextColor(Color.parseColor("#00c78c"));

					if (tag == 1) {
						lab_infocome = data.getStringExtra("content");
					} else if (tag == 2) {
						professor_infocome = data.getStringExtra("content");
					}

				} else {
					if (tag == 1) {
						tv_tab8_content.setText("必填项");
						tv_tab8_content.setTextColor(Color.parseColor("#808080"));
						lab_infocome = "";
					} else {
						tv_tab8_content.setText("必填项");
						tv_tab8_content.setTextColor(Color.parseColor("#808080"));
						professor_infocome = "";
					}

				}
			}

			else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
				// The picked image's Uri is turned into a file path because both the thumbnails
				// and the upload File list are built from paths.
				Uri originalUri = data.getData();

				imagePath = null;
				// A Uri with no scheme, or with the file scheme, already holds the path. A content
				// Uri is resolved by querying the MediaStore DATA column, and any other scheme
				// leaves imagePath null.
				String scheme = originalUri.getScheme();
				if (scheme == null)
					imagePath = originalUri.getPath();
				else if ("file".equals(scheme)) {

					imagePath = originalUri.getPath();

				} else if ("content".equals(scheme)) {

					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = this.getContentResolver().query(
							originalUri, filePathColumn, null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							int columnIndex = cursor
									.getColumnIndex(filePathColumn[0]);
							// getColumnIndex returns -1 when the provider has no DATA column;
							// imagePath then stays null.
							if (columnIndex > -1) {
								imagePath = cursor.getString(columnIndex);
							}
						}
						cursor.close();
					}
				}

				// With no path there is no file to show or send, so the pick is not added.
				if (imagePath == null) return;
				Log.i("imagePath", imagePath);
				if (tag == 1) {
					list_lab.add(imagePath);
				} else if (tag == 2) {
					list_professor.add(imagePath);
				}
				showPic();
			}
		}
	}

	/**
	 * Redraws the photo row for the current tag and rebuilds that kind's File list. Callers must
	 * set tag first: the reset methods assign it right before calling here, so switching kinds
	 * shows the new kind's photos. Example: with two lab paths the add icon hides and both
	 * thumbnails show; with none, the row text comes back and the row can be clicked again.
	 */
	private void showPic() {

		// These three steps assume photos exist; the size-zero branches below undo them.
		layout_photo_show.setVisibility(View.VISIBLE);
		tv_tab2_content.setVisibility(View.GONE);
		layout_tab2.setEnabled(false);

		// 实验室
		if (tag == 1) {
			if (list_lab.size() == 1) {
				iv_photo_add.setVisibility(View.VISIBLE);
				layout_photo_one.setVisibility(View.VISIBLE);
				showImage_xutils(list_lab.get(0), iv_show_one);
				layout_photo_two.setVisibility(View.GONE);

			} else if (list_lab.size() == 2) {
				iv_photo_add.setVisibility(View.GONE);
				layout_photo_one.setVisibility(View.VISIBLE);
				showImage_xutils(list_lab.get(0), iv_show_one);
				layout_photo_two.setVisibility(View.VISIBLE);
				showImage_xutils(list_lab.get(1), iv_show_two);
			} else if (list_lab.size() == 0) {
				layout_photo_show.setVisibility(View.GONE);
				tv_tab2_content.setVisibility(View.VISIBLE);
				layout_tab2.setEnabled(true);
				list_file_lab.removeAll(list_file_lab);
			}

			// The upload file list is rebuilt from scratch on every call. Each picked path is
			// looked up in the BitmapUtils disk cache, so entry i of list_file_lab belongs to
			// entry i of list_lab, and the files sent are those cached copies, or the picked
			// file itself while its thumbnail is not cached yet.
			if (list_lab.size() != 0) {
				BitmapUtils bu = new BitmapUtils(this);
				list_file_lab.removeAll(list_file_lab);
				for (int i = 0; i < list_lab.size(); i++) {
					File file = bu.getBitmapFileFromDiskCache(list_lab.get(i));
					if (file == null) file = new File(list_lab.get(i));
					list_file_lab.add(file);
				}
			}
		}
		// 教授
		else if (tag == 2) {
			if (list_professor.size() == 1) {
				iv_photo_add.setVisibility(View.VISIBLE);
				layout_photo_one.setVisibility(View.VISIBLE);
				showImage_xutils(list_professor.get(0), iv_show_one);
				layout_photo_two.setVisibility(View.GONE);

			} else if (list_professor.size() == 2) {
				iv_photo_add.setVisibility(View.GONE);
				layout_photo_one.setVisibility(View.VISIBLE);
				showImage_xutils(list_professor.get(0), iv_show_one);
				layout_photo_two.setVisibility(View.VISIBLE);
				showImage_xutils(list_professor.get(1), iv_show_two);
			} else if (list_professor.size() == 0) {
				layout_photo_show.setVisibility(View.GONE);
				tv_tab2_content.setVisibility(View.VISIBLE);
				layout_tab2.setEnabled(true);
				list_file_professor.removeAll(list_file_professor);
			}
			if (list_professor.size() != 0) {
				BitmapUtils bu = new BitmapUtils(this);
				list_file_professor.removeAll(list_file_professor);
				for (int i = 0; i < list_professor.size(); i++) {
					File file = bu.getBitmapFileFromDiskCache(list_professor
							.get(i));
					if (file == null) file = new File(list_professor.get(i));
					list_file_professor.add(file);
				}
			}
		}
	}

	/**
	 * Shows a progress indicator, passes action and the map to xutils_getdata, and replaces the
	 * inherited handler with one that reads the reply. An msg.arg1 of -1 only hides the indicator;
	 * otherwise msg.obj must be a JSONObject carrying an int code.
	 */
	private void upLoadData() {

		hideProgressBar();
		createProgressBar("正在上传");

		xutils_getdata(action, map);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// 请求失败
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject jsonObject = (JSONObject) msg.obj;
						int code = jsonObject.getInt("code");

						// Code 1 is reported as a failure and keeps the form as entered, ready for
						// a retry; any code other than 0 or 1 changes nothing but the progress
						// indicator.
						if (code == 1) {
							showToast("上传失败，请稍后再次尝试上传");
						} else if (code == 0) {
							// On success only the record just sent is cleared, both its fields and
							// its photo lists, and its reset method redraws the empty form; the
							// other kind's entries stay as they are.
							if (tag == 1) {
								isUploadLab = true;

								lab_name = null;
								lab_direction = null;
								lab_professorinfo = null;
								lab_studentinfo = null;
								lab_price = null;
								lab_recruitstudents = null;
								lab_infocome = null;
								list_lab.removeAll(list_lab);

								list_file_lab.removeAll(list_file_lab);

								reSetLabData();
							} else if (tag == 2) {
								isUploadProfessor = true;

								professor_name = null;
								professor_professorlevel = null;
								professor_introduce = null;
								professor_direction = null;
								professor_information = null;
								professor_other = null;
								professor_infocome = null;

								list_file_professor
										.removeAll(list_file_professor);
								list_professor.removeAll(list_professor);

								reSetProfessorData();

							}

							// If the other kind has not been sent from this screen, the prompt
							// offers to fill it in; otherwise a toast is shown and the screen
							// closes. Example: a lab sent first brings up the prompt; when the
							// professor is sent next, isUploadLab is true, so the screen finishes.
							if (tag == 1 && !isUploadProfessor) {
								layout_notify.setVisibility(View.VISIBLE);
								tv_notify_text.setText("实验室信息保存成功,等待审核,是否填写教授信息");
							} else if (tag == 2 && !isUploadLab) {
								layout_notify.setVisibility(View.VISIBLE);
								tv_notify_text.setText("教授信息保存成功,等待审核,是否填写实验室信息");
							} else {

								showToast("提交成功,等待审核");
								finish();
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs after both success and failure codes and after a JSON error, so the
					// indicator is always hidden once a reply arrives.
					hideProgressBar();
				}
			}
		};
	}

	/**
	 * Relabels the rows for a lab and shows each stored lab value, or its placeholder when the
	 * value is null or empty. It sets tag to 1 before showPic so that the lab photos and lab File
	 * list are used; callers see tag as 1 afterwards.
	 */
	private void reSetLabData() {
		tv_tab1_title.setText("名称");
		if (lab_name != null && !lab_name.equals("")) {
			tv_tab1_content.setText(lab_name);
			tv_tab1_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab1_content.setText("必填项");
			tv_tab1_content.setTextColor(Color.parseColor("#808080"));
		}

		tv_tab2_title.setText("图片");
		tag = 1;
		showPic();

		tv_tab3_title.setText("研究方向");
		if (lab_direction != null && !lab_direction.equals("")) {
			tv_tab3_content.setText(lab_direction);
			tv_tab3_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab3_content.setText("必填项");
			tv_tab3_content.setTextColor(Color.parseColor("#808080"));
		}
		tv_tab4_title.setText("教授信息");

		if (lab_professorinfo != null && !lab_professorinfo.equals("")) {
			tv_tab4_content.setText(lab_professorinfo);
			tv_tab4_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab4_content.setText("请填写");
			tv_tab4_content.setTextColor(Color.parseColor("#808080"));
		}
		tv_tab5_title.setText("学生信息");
		if (lab_studentinfo != null && !lab_studentinfo.equals("")) {
			tv_tab5_content.setText(lab_studentinfo);
			tv_tab5_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab5_content.setText("请填写");
			tv_tab5_content.setTextColor(Color.parseColor("#808080"));
		}
		tv_tab6_title.setText("资金情况");
		if (lab_price != null && !lab_price.equals("")) {
			tv_tab6_content.setText(lab_price);
			tv_tab6_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab6_content.setText("请填写");
			tv_tab6_content.setTextColor(Color.parseColor("#808080"));
		}
		tv_tab7_title.setText("招生信息");
		if (lab_recruitstudents != null && !lab_recruitstudents.equals("")) {
			tv_tab7_content.setText(lab_recruitstudents);
			tv_tab7_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab7_content.setText("请填写");
			tv_tab7_content.setTextColor(Color.parseColor("#808080"));
		}
		// Row 8 keeps its label for both kinds; only its content changes.
		if (lab_infocome != null && !lab_infocome.equals("")) {
			tv_tab8_content.setText(lab_infocome);
			tv_tab8_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab8_content.setText("必填项");
			tv_tab8_content.setTextColor(Color.parseColor("#808080"));
		}
	}

	/**
	 * Counterpart of reSetLabData for the professor record: tag becomes 2 before showPic, so the
	 * professor photos and File list are drawn and rebuilt.
	 */
	private void reSetProfessorData() {
		tv_tab1_title.setText("姓名");
		if (professor_name != null && !professor_name.equals("")) {
			tv_tab1_content.setText(professor_name);
			tv_tab1_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab1_content.setText("必填项");
			tv_tab1_content.setTextColor(Color.parseColor("#808080"));

		}

		tag = 2;
		showPic();
		tv_tab2_title.setText("照片");
		tv_tab3_title.setText("教授职称");
		if (professor_professorlevel != null && !professor_professorlevel.equals("")) {
			tv_tab3_content.setText(professor_professorlevel);
			tv_tab3_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			// The title row's placeholder asks for a choice, not text, because a professor's title
			// comes from the picker opened by row 3.
			tv_tab3_content.setText("请选择");
			tv_tab3_content.setTextColor(Color.parseColor("#808080"));
		}

		tv_tab4_title.setText("介绍及荣誉");
		if (professor_introduce != null && !professor_introduce.equals("")) {
			tv_tab4_content.setText(professor_introduce);
			tv_tab4_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab4_content.setText("请填写");
			tv_tab4_content.setTextColor(Color.parseColor("#808080"));
		}
		tv_tab5_title.setText("研究方向");
		if (professor_direction != null && !professor_direction.equals("")) {
			tv_tab5_content.setText(professor_direction);
			tv_tab5_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab5_content.setText("必填项");
			tv_tab5_content.setTextColor(Color.parseColor("#808080"));
		}
		tv_tab6_title.setText("联系方式");
		if (professor_information != null && !professor_information.equals("")) {
			tv_tab6_content.setText(professor_information);
			tv_tab6_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			// The same placeholder as the empty-contact branch in onActivityResult, so both paths
			// show the same hint.
			tv_tab6_content.setText("必填项(主要是邮箱)");
			tv_tab6_content.setTextColor(Color.parseColor("#808080"));
		}
		tv_tab7_title.setText("其他");
		if (professor_other != null && !professor_other.equals("")) {
			tv_tab7_content.setText(professor_other);
			tv_tab7_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab7_content.setText("请填写");
			tv_tab7_content.setTextColor(Color.parseColor("#808080"));
		}
		if (professor_infocome != null && !professor_infocome.equals("")) {
			tv_tab8_content.setText(professor_infocome);
			tv_tab8_content.setTextColor(Color.parseColor("#00c78c"));
		} else {
			tv_tab8_content.setText("必填项");
			tv_tab8_content.setTextColor(Color.parseColor("#808080"));
		}
	}

}
