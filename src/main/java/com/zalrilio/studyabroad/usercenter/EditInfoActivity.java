/*
 * Lets the user edit a profile. It fills the form from a JSON string passed in the "userinfo"
 * intent extra, and lets the user pick a new head or background image from the gallery or the
 * camera. On save, it sends the changed fields to the server under the "update_user" action. The
 * tag field records which image slot the photo panel was opened for, so onActivityResult and
 * showPic know where the chosen image goes. Picked paths stay in headPath and themePath until
 * save, when they become files, are copied into MyApplication and are put into the inherited
 * request map before update_user posts it.
 */
package com.zalrilio.studyabroad.usercenter;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; any other
	 * request code is ignored there.
	 */
	private final int ALBUM = 1;
	private final int CAMERA = 2;
	private RelativeLayout layout_head, layout_background, layout_email,
			layout_phone, layout_psword;
	private RoundImageView iv_head;
	private ImageView iv_background, iv_leftBack, iv_email_exit;
	private ImageView iv_phone_exit;
	private EditText et_email, et_phone;

	private CustomFontTextView tv_title, tv_name, tv_photo_exit, tv_email,
			tv_phone;
	private CustomFontTextView tv_photo_album, tv_photo_camera, tv_save;
	private RelativeLayout layout_photo;
	/**
	 * imageFile is the empty file the camera app is told to write into; headFile and backFile are
	 * what get uploaded on save.
	 */
	private File imageFile, headFile, backFile;
	/**
	 * Path of the most recently captured or picked image, copied into headPath or themePath by
	 * showPic.
	 */
	private String imagePath;
	private String headPath, themePath;
	private String action, email, phone, psword;

	/**
	 * Which image the photo panel was opened for: 1 for the head and 2 for the background, set in
	 * onClick. It is 0 until then, and with 0 showPic does nothing.
	 */
	private int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_editinfo);
		showOrHide(EditInfoActivity.this);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			AndroidBug5497Workaround.assistActivity(EditInfoActivity.this);
		}
		// Cleared on each start; it is set true only when a save includes a new head or background
		// image.
		MyApplication.isChanged = false;

		init();
		setClick();

		// All reads share one try block, so a missing key throws JSONException and leaves every
		// field after it unfilled.
		String userinfo = getIntent().getStringExtra("userinfo");
		if (userinfo != null && userinfo.length() != 0) {
			try {
				JSONObject json = new JSONObject(userinfo);
				String url = json.getString("face_url");
				showImage_xutils(url, iv_head);
				url = json.getString("theme_url");
				showImage_xutils(url, iv_background);
				tv_name.setText(json.getString("userid"));
				email = json.getString("email");
				// An empty email leaves the field blank; setSelection puts the cursor after the
				// prefilled text.
				if (!email.equals("")) {
					et_email.setText(email);
					et_email.setSelection(email.length());
				}
				phone = json.getString("mobile");
				if (!phone.equals("")) {
					et_phone.setText(phone);
					et_phone.setSelection(phone.length());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// The email clear button shows only while that field has text, and starting an edit here
		// hides the phone clear button; the phone watcher below does the reverse.
		et_email.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				iv_phone_exit.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					iv_email_exit.setVisibility(View.VISIBLE);
				} else {
					iv_email_exit.setVisibility(View.GONE);
				}
			}
		});

		et_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				iv_email_exit.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					iv_phone_exit.setVisibility(View.VISIBLE);
				} else {
					iv_phone_exit.setVisibility(View.GONE);
				}
			}
		});

		// 设置焦点
		et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				// Losing focus hides the clear button; regaining focus does not bring it back
				// until the text changes or the row is tapped.
				if (!hasFocus) {
					iv_email_exit.setVisibility(View.GONE);
				}
			}
		});

		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (!hasFocus) {
					iv_phone_exit.setVisibility(View.GONE);
				}
			}
		});

		// update_user passes this action name to xutils_getdata.
		action = "update_user";
	}

	/**
	 * Looks up the layout's views, sets the title texts and applies the shared typeface to both
	 * inputs; it must run before setClick, which attaches listeners to these fields.
	 */
	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_textandpicture_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_textandpicture_name);
		tv_title.setText("编辑资料");
		tv_save = (CustomFontTextView) findViewById(R.id.title_textandpicture_ok);
		tv_save.setText("保存");

		layout_head = (RelativeLayout) findViewById(R.id.editinfo_head);
		iv_head = (RoundImageView) findViewById(R.id.editinfo_head_headimage);
		layout_background = (RelativeLayout) findViewById(R.id.editinfo_background);
		iv_background = (ImageView) findViewById(R.id.editinfo_background_headimage);
		tv_name = (CustomFontTextView) findViewById(R.id.editinfo_name_name);

		layout_email = (RelativeLayout) findViewById(R.id.editinfo_email);
		et_email = (EditText) findViewById(R.id.editinfo_email_edit);
		iv_email_exit = (ImageView) findViewById(R.id.editinfo_email_edit_exit);
		layout_phone = (RelativeLayout) findViewById(R.id.editinfo_num);
		et_phone = (EditText) findViewById(R.id.editinfo_num_edit);
		iv_phone_exit = (ImageView) findViewById(R.id.editinfo_num_edit_exit);

		et_email.setTypeface(MyApplication.getTypeface());
		et_phone.setTypeface(MyApplication.getTypeface());
		layout_psword = (RelativeLayout) findViewById(R.id.editinfo_psword);

		layout_photo = (RelativeLayout) findViewById(R.id.editinfo_uploadphoto);
		tv_photo_exit = (CustomFontTextView) findViewById(R.id.editinfo_uploadphoto_no);
		tv_photo_album = (CustomFontTextView) findViewById(R.id.editinfo_uploadphoto_album);
		tv_photo_camera = (CustomFontTextView) findViewById(R.id.editinfo_uploadphoto_photo);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		iv_email_exit.setOnClickListener(this);
		iv_phone_exit.setOnClickListener(this);

		layout_head.setOnClickListener(this);
		layout_background.setOnClickListener(this);
		layout_email.setOnClickListener(this);
		layout_phone.setOnClickListener(this);
		layout_psword.setOnClickListener(this);

		tv_photo_exit.setOnClickListener(this);
		tv_photo_album.setOnClickListener(this);
		tv_photo_camera.setOnClickListener(this);
	}

	/**
	 * Single click dispatcher for every view registered in setClick, keyed by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both image rows open the same photo panel; tag decides which ImageView receives the
		// result.
		case R.id.editinfo_head:
			layout_photo.setVisibility(View.VISIBLE);
			tag = 1;
			break;
		case R.id.editinfo_background:
			layout_photo.setVisibility(View.VISIBLE);
			tag = 2;
			break;
		case R.id.editinfo_email:
			// Tapping the row shows the clear button only if the email loaded at start was
			// non-empty, whatever the field holds now.
			if (!TextUtils.isEmpty(email)) {
				iv_email_exit.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.editinfo_email_edit_exit:
			et_email.setText("");
			break;
		case R.id.editinfo_num:
			if (!TextUtils.isEmpty(phone)) {
				iv_phone_exit.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.editinfo_num_edit_exit:
			et_phone.setText("");
			break;
		case R.id.editinfo_psword:
			Intent intent = new Intent(EditInfoActivity.this,
					ModifypswordActivity.class);
			// Opens the password screen with an empty "oldpsword" extra.
			intent.putExtra("oldpsword", "");
			startActivity(intent);
			break;
		case R.id.editinfo_uploadphoto_no:
			layout_photo.setVisibility(View.GONE);
			break;
		case R.id.editinfo_uploadphoto_album:
			Intent intent_album = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Narrows the gallery pick to JPEG images; the result comes back to onActivityResult
			// with the ALBUM code.
			intent_album.setType("image/jpeg");
			startActivityForResult(intent_album, ALBUM);
			layout_photo.setVisibility(View.GONE);
			break;
		case R.id.editinfo_uploadphoto_photo:
			Intent intent_camera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			// Names the capture file from the current time in yyyyMMdd_hhmmss form plus ".jpg",
			// inside a ZalrilioStudyabroad folder on external storage.
			DateFormat df = new DateFormat();
			String strDate = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
					+ ".jpg";
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/ZalrilioStudyabroad/";

			File dir = new File(path);
			imagePath = dir.getAbsolutePath() + File.separator + strDate;
			Log.i("imagePath", imagePath);
			imageFile = new File(imagePath);
			// Any file with the same name is deleted and an empty one is created, so the camera
			// writes into a fresh file through EXTRA_OUTPUT; an IOException here is only logged.
			imageFile.delete();
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Log.i("imagefile", imageFile.isFile() + "");
			intent_camera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(imageFile));
			startActivityForResult(intent_camera, CAMERA);
			layout_photo.setVisibility(View.GONE);
			break;

		case R.id.title_textandpicture_leftback:
			finish();
			break;
		// Builds the request from current state. Images are added only if a path was picked, and
		// email and phone only if non-empty, so a cleared field adds no key.
		case R.id.title_textandpicture_ok:
			if (!TextUtils.isEmpty(headPath)) {
				// Takes the head image from the image cache, then shrinks it to a 250x250
				// thumbnail for saveBitmap, which replaces headFile with the written file when the
				// write succeeds.
				headFile = utils.getBitmapFileFromDiskCache(headPath);
				Bitmap bm = ThumbnailUtils.extractThumbnail(
						BitmapFactory.decodeFile(headPath), 250, 250);
				saveBitmap(bm);
				MyApplication.getInstance().headPath = headPath;
				MyApplication.isChanged = true;
			}

			// The background is used as found in the cache, without resizing.
			if (!TextUtils.isEmpty(themePath)) {
				backFile = utils.getBitmapFileFromDiskCache(themePath);
				MyApplication.getInstance().themePath = themePath;
				MyApplication.isChanged = true;
			}

			if (headFile != null) {
				Log.i("headFile", "headFile=" + headFile.length());
				map.put("face_img", headFile);
			}
			if (backFile != null) {
				map.put("theme_img", backFile);
			}
			if (!et_email.getText().toString().equals("")) {
				map.put("email", et_email.getText().toString());
			}
			if (!et_phone.getText().toString().equals("")) {
				map.put("mobilephone", et_phone.getText().toString());
			}

			update_user();

			break;
		default:
			break;
		}
	}

	/**
	 * Writes the bitmap as PNG at quality 100 to face.jpg in the app folder on external storage,
	 * deleting any earlier file first. headFile points to it only when the write succeeds; on an
	 * exception the error is logged and headFile keeps its previous value.
	 */
	public void saveBitmap(Bitmap bm) {
		File f = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/ZalrilioStudyabroad/face.jpg");
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			headFile = f;
			Log.i("--------------", "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA && resultCode == RESULT_OK) {
			showPic();
		} else if (requestCode == ALBUM && resultCode == RESULT_OK) {
			// A null Intent from the gallery is ignored and the previous imagePath is kept.
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			String scheme = uri.getScheme();

			// Reduces the gallery result to a file path. A URI with no scheme or the file scheme
			// uses its path directly; a content URI is looked up in the DATA column. If the query
			// returns no row or no such column, imagePath keeps its old value and showPic reuses
			// it.
			if (scheme == null) {
				imagePath = uri.getPath();
			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				imagePath = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = getContentResolver().query(uri,
						new String[] { MediaStore.Images.ImageColumns.DATA },
						null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						if (columnIndex > -1) {
							imagePath = cursor.getString(columnIndex);
						}
					}
					cursor.close();
				}
			}
			Log.i("imagePath", "imagePath=" + imagePath);
			showPic();
		}

	}

	/**
	 * Shows imagePath in the slot chosen by tag and remembers it for saving.
	 */
	private void showPic() {
		if (tag == 1) {
			showImage_xutils(imagePath, iv_head);
			headPath = imagePath;
		} else if (tag == 2) {
			showImage_xutils(imagePath, iv_background);
			themePath = imagePath;
		}
	}

	/**
	 * Shows a progress dialog, sends the map under action, then replaces the inherited handler
	 * with one that reads the reply. A msg.arg1 of -1 only closes the dialog. Otherwise, code 1
	 * shows retinfo's errormsg and keeps the screen open; code 0 shows data.msg, stores
	 * data.userinfo through saveUser and closes the screen. Any other code only closes the dialog.
	 */
	private void update_user() {
		hideProgressBar();
		createProgressBar("正在保存");
		xutils_getdata(action, map);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 != -1) {
					try {
						JSONObject json = (JSONObject) msg.obj;
						JSONObject retinfo = json.getJSONObject("retinfo");

						int code = json.getInt("code");
						if (code == 1) {
							showToast(retinfo.getString("errormsg"));
						} else if (code == 0) {
							JSONObject data = retinfo.getJSONObject("data");
							showToast(data.getString("msg"));
							JSONObject userinfo = data
									.getJSONObject("userinfo");
							saveUser(userinfo);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
				} else {
					hideProgressBar();
				}
			}
		};
	}
}
