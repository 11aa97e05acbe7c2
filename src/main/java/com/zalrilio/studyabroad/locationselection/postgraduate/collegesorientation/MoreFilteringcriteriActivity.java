/*
 * Lets the user enter one kind of test score and returns it to the calling screen as a
 * ScoreDomain. The kinds are GPA, TOEFL, IELTS, GRE and GMAT. onCreate fills the fields first from
 * the profile values in member, then from any ScoreDomain passed in the intent. It then uses the
 * scoreType extra to show one section and to attach watchers to that section's inputs. Every edit
 * in a watched field runs getEditText, which validates the visible section, rebuilds its
 * ScoreDomain and returns a derived value for a result view. Confirming calls getEditText once
 * more and returns the domain under the "score" extra with RESULT_OK.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.ScoreDomain;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.ObservableScrollView;

import java.math.BigDecimal;

import org.json.JSONException;

/**
 * The activity is its own click listener, so the back and confirm views in the title bar share one
 * onClick switch keyed by view id.
 */
public class  MoreFilteringcriteriActivity extends BaseActivity implements View.OnClickListener{

	private ImageView iv_leftBack;
	private CustomFontTextView tv_ok,tv_title;
	//GPA相关
	private LinearLayout layout_GPA;
	private EditText et_GPA;
	private CustomFontTextView tv_average;
	//托福
	private LinearLayout layout_TI;
	private EditText et_reading,et_listening,et_speaking,et_writing;
	private CustomFontTextView tv_TI_total;
	//雅思
	private LinearLayout layout_IELTS;
	private EditText et_il_reading,et_il_listening,et_il_speaking,et_il_writing,et_il_total;
	//GRE
	private LinearLayout layout_G;
	private EditText et_mathScore,et_chineseScore,et_writingScore;
	private CustomFontTextView tv_G_total;
	private CustomFontTextView tv_G_write;
	//GMAT
	private LinearLayout layout_GMAT;
	private EditText et_gmat_total;
	/**
	 * Raw TOEFL field texts from the latest getEditText call; onClick checks them for emptiness
	 * right after refreshing them.
	 */
	private String read_toelf,listen_toelf,speak_toelf,write_toelf;
	/**
	 * Raw IELTS field texts, with a lone "." already blanked; onClick checks all five for
	 * emptiness after getEditText sets them.
	 */
	private String read_ielts,listen_ielts,speak_ielts,write_ielts,total_ielts;
	/**
	 * One ScoreDomain per section. A domain passed in the intent is kept and updated in place;
	 * otherwise getEditText creates it on the first read of its section.
	 */
	private ScoreDomain domain_GPA,domain_TOEFL,domain_IELTS,domain_GMAT,domain_GRE;
	private ObservableScrollView scrollView;
	/**
	 * Section selector from the scoreType extra: 1 GPA, 2 TOEFL, 3 IELTS, 4 GRE, 5 GMAT. It is -1
	 * when the extra is absent, which leaves every section at its layout visibility and attaches
	 * no watchers.
	 */
	private int num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_collegeorientation_writescore);
		showOrHide(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AndroidBug5497Workaround.assistActivity(this);
        }
		// init must run before setClick and before any prefill, because both use the views it
		// looks up.
		init();
		setClick();
		loadUser();
		try {
			// Profile values are applied first, and the intent's ScoreDomain extras below are
			// applied afterwards, so a passed-in domain overrides them field by field.
			if(member!=null){
				String gpa_total=member.getString("gpa_total"),gpa=member.getString("gpa_average");
				// A value equal to the stored zero form ("0.0" for the GPA score, "0.00" for its
				// average) counts as not set, so the field stays empty instead of showing zero.
				if(!TextUtils.isEmpty(gpa_total)&&!gpa_total.equals("0.0")){
					et_GPA.setText(gpa_total);
				}if(!TextUtils.isEmpty(gpa)&&!gpa.equals("0.00")){
					tv_average.setText(gpa);
				}
				String tl_read=member.getString("toefl_read"),tl_listen=member.getString("toefl_listen"),
						tl_speak=member.getString("toefl_speak"),tl_write=member.getString("toefl_write"),
						tl_total=member.getString("toefl_total");
				if(!TextUtils.isEmpty(tl_read)&&!tl_read.equals("0")){
					et_reading.setText(tl_read);
				}if(!TextUtils.isEmpty(tl_listen)&&!tl_listen.equals("0")){
					et_listening.setText(tl_listen);
				}if(!TextUtils.isEmpty(tl_speak)&&!tl_speak.equals("0")){
					et_speaking.setText(tl_speak);
				}if(!TextUtils.isEmpty(tl_write)&&!tl_write.equals("0")){
					et_writing.setText(tl_write);
				}if(!TextUtils.isEmpty(tl_total)&&!tl_total.equals("0")){
					tv_TI_total.setText(tl_total);
				}
				String il_read=member.getString("ielts_read"),
						il_listen=member.getString("ielts_listen"),il_speak=member.getString("ielts_speak"),
						il_write=member.getString("ielts_write"),il_total=member.getString("ielts_total");
				// IELTS bands use "0.0" as their unset form, while the TOEFL parts above use "0".
				if(!TextUtils.isEmpty(il_read)&&!il_read.equals("0.0")){
					et_il_reading.setText(il_read);
				}if(!TextUtils.isEmpty(il_listen)&&!il_listen.equals("0.0")){
					et_il_listening.setText(il_listen);
				}if(!TextUtils.isEmpty(il_speak)&&!il_speak.equals("0.0")){
					et_il_speaking.setText(il_speak);
				}if(!TextUtils.isEmpty(il_write)&&!il_write.equals("0.0")){
					et_il_writing.setText(il_write);
				}if(!TextUtils.isEmpty(il_total)&&!il_total.equals("0.0")){
					et_il_total.setText(il_total);
				}
				String gre_math=member.getString("gre_quantitiative"),gre_chinese=member.getString("gre_verbal"),
						gre_write=member.getString("gre_analytical_writing"),gre_total=member.getString("gre_total");
				if(!TextUtils.isEmpty(gre_math)&&!gre_math.equals("0")){
					et_mathScore.setText(gre_math);
				}if(!TextUtils.isEmpty(gre_chinese)&&!gre_chinese.equals("0")){
					et_chineseScore.setText(gre_chinese);
				}if(!TextUtils.isEmpty(gre_write)&&!gre_write.equals("0.0")){
					// The GRE writing value goes both into its input and into the separate view
					// that getEditText also keeps in sync.
					et_writingScore.setText(gre_write);tv_G_write.setText(gre_write);
				}if(!TextUtils.isEmpty(gre_total)&&!gre_total.equals("0")){
					tv_G_total.setText(gre_total);
				}
				String gmat=member.getString("gmat_total");
				if(!TextUtils.isEmpty(gmat)&&!gmat.equals("0")){
					et_gmat_total.setText(gmat);
				}
			}
		} catch (JSONException e) {e.printStackTrace();}
		
		// Intent extras override the profile values. The getters are compared with equals
		// directly, so a domain passed here must have every field non-null, or the call throws
		// NullPointerException.
		domain_GPA=(ScoreDomain)getIntent().getSerializableExtra("main_GPA");
		if(domain_GPA!=null){
			if(!domain_GPA.getScore_gpa().equals("0.0")){
				et_GPA.setText(domain_GPA.getScore_gpa());
			}if(!domain_GPA.getScore_gpa_average().equals("0.00")){
				tv_average.setText(domain_GPA.getScore_gpa_average());
			}
		}
		// The key is spelled "mian_TOELF", and the caller must use that exact spelling for the
		// extra to be found.
		domain_TOEFL=(ScoreDomain)getIntent().getSerializableExtra("mian_TOELF");
		if(domain_TOEFL!=null){
			if(!domain_TOEFL.getScore_tl_read().equals("0")){
				et_reading.setText(domain_TOEFL.getScore_tl_read());
			}
			if(!domain_TOEFL.getScore_tl_listen().equals("0")){
				et_listening.setText(domain_TOEFL.getScore_tl_listen());
			}
			if(!domain_TOEFL.getScore_tl_speak().equals("0")){
				et_speaking.setText(domain_TOEFL.getScore_tl_speak());
			}
			if(!domain_TOEFL.getScore_tl_write().equals("0")){
				et_writing.setText(domain_TOEFL.getScore_tl_write());
			}
			if(!domain_TOEFL.getScore_tl_totle().equals("0")){
				tv_TI_total.setText(domain_TOEFL.getScore_tl_totle());
			}
		}
		domain_IELTS=(ScoreDomain)getIntent().getSerializableExtra("main_IELTS");
		if(domain_IELTS!=null){
			if(!domain_IELTS.getScore_il_read().equals("0.0")){
				et_il_reading.setText(domain_IELTS.getScore_il_read());
			}
			if(!domain_IELTS.getScore_il_listen().equals("0.0")){
				et_il_listening.setText(domain_IELTS.getScore_il_listen());
			}
			if(!domain_IELTS.getScore_il_speak().equals("0.0")){
				et_il_speaking.setText(domain_IELTS.getScore_il_speak());
			}
			if(!domain_IELTS.getScore_il_write().equals("0.0")){
				et_il_writing.setText(domain_IELTS.getScore_il_write());
			}
			if(!domain_IELTS.getScore_il_total().equals("0.0")){
				et_il_total.setText(domain_IELTS.getScore_il_total());
			}
		}
		domain_GRE=(ScoreDomain) getIntent().getSerializableExtra("main_GRE");
		if(domain_GRE!=null){
			if(!domain_GRE.getScore_gre_math().equals("0")){
				et_mathScore.setText(domain_GRE.getScore_gre_math());
			}
			if(!domain_GRE.getScore_gre_chinese().equals("0")){
				et_chineseScore.setText(domain_GRE.getScore_gre_chinese());
			}
			if(!domain_GRE.getScore_gre_write().equals("0.0")){
				et_writingScore.setText(domain_GRE.getScore_gre_write());
			}
			if(!domain_GRE.getScore_gre_total().equals("0")){
				tv_G_total.setText(domain_GRE.getScore_gre_total());
			}if(!domain_GRE.getScore_gre_write().equals("0.0")){
				tv_G_write.setText(domain_GRE.getScore_gre_write());
			}
		}
		domain_GMAT=(ScoreDomain)getIntent().getSerializableExtra("main_GMAT");
		if(domain_GMAT!=null){
			if(!domain_GMAT.getScore_gmat_total().equals("0")){
				et_gmat_total.setText(domain_GMAT.getScore_gmat_total());
			}
		}
		// Watchers are attached only here, after all prefilling, so the setText calls above do not
		// run getEditText. Only the shown section's inputs get watchers.
		num=getIntent().getIntExtra("scoreType", -1);
		if(num==1){
			layout_GPA.setVisibility(View.VISIBLE);
			layout_TI.setVisibility(View.GONE);
			layout_IELTS.setVisibility(View.GONE);
			layout_G.setVisibility(View.GONE);
			layout_GMAT.setVisibility(View.GONE);
			textChange(et_GPA,tv_average);
		}else if(num==2){
			layout_GPA.setVisibility(View.GONE);
			layout_TI.setVisibility(View.VISIBLE);
			layout_IELTS.setVisibility(View.GONE);
			layout_G.setVisibility(View.GONE);
			layout_GMAT.setVisibility(View.GONE);
			// All four TOEFL parts feed the same total view, since each change re-reads and
			// re-sums all four fields.
			textChange(et_reading, tv_TI_total);
			textChange(et_listening, tv_TI_total);
			textChange(et_speaking, tv_TI_total);
			textChange(et_writing, tv_TI_total);
		}else if(num==3){
			layout_GPA.setVisibility(View.GONE);
			layout_TI.setVisibility(View.GONE);
			layout_IELTS.setVisibility(View.VISIBLE);
			layout_G.setVisibility(View.GONE);
			layout_GMAT.setVisibility(View.GONE);
		   	// IELTS has no derived view, so these watchers pass null and ignore getEditText's
		   	// result.
		   	textChange(et_il_reading, null);
		    textChange(et_il_listening, null);
		    textChange(et_il_speaking, null);
		    textChange(et_il_writing, null);
		    textChange(et_il_total, null);
		}else if(num==4){
			layout_GPA.setVisibility(View.GONE);
			layout_TI.setVisibility(View.GONE);
			layout_IELTS.setVisibility(View.GONE);
			layout_G.setVisibility(View.VISIBLE);
			layout_GMAT.setVisibility(View.GONE);
			textChange(et_mathScore, tv_G_total);
			textChange(et_chineseScore, tv_G_total);
			// The writing score is left out of the GRE total. getEditText updates tv_G_write
			// itself, so this watcher passes null.
			textChange(et_writingScore, null);
		}else if(num==5){
			layout_GPA.setVisibility(View.GONE);
			layout_TI.setVisibility(View.GONE);
			layout_IELTS.setVisibility(View.GONE);
			layout_G.setVisibility(View.GONE);
			layout_GMAT.setVisibility(View.VISIBLE);
			textChange(et_gmat_total, null);
		}
	
	}
	/**
	 * Looks up every view once and applies the application typeface to each editable field; the
	 * title text comes from the "title" extra.
	 */
	private void init(){
		iv_leftBack=(ImageView) findViewById(R.id.title_textandpicture_leftback);
		tv_title = (CustomFontTextView) this.findViewById(R.id.title_textandpicture_name);
		tv_title.setText(getIntent().getStringExtra("title"));
		tv_ok=(CustomFontTextView) findViewById(R.id.title_textandpicture_ok);
		Typeface typeface=MyApplication.getTypeface();
		layout_GPA=(LinearLayout) findViewById(R.id.collegeorientation_writescore_GPA);
		et_GPA=(EditText) findViewById(R.id.collegeorientation_writescore_GPA_edit);
		et_GPA.setTypeface(typeface);
		tv_average=(CustomFontTextView) findViewById(R.id.collegeorientation_writescore_GPA_average);
		layout_TI=(LinearLayout) findViewById(R.id.collegeorientation_writescore_TI);
		et_reading=(EditText) findViewById(R.id.collegeorientation_writescore_TI_reading);
		et_speaking=(EditText) findViewById(R.id.collegeorientation_writescore_TI_speaking);
		et_writing=(EditText) findViewById(R.id.collegeorientation_writescore_TI_writing);
		et_listening=(EditText) findViewById(R.id.collegeorientation_writescore_TI_listening);
		tv_TI_total=(CustomFontTextView) findViewById(R.id.collegeorientation_writescore_TI_total);
		et_reading.setTypeface(typeface);
		et_speaking.setTypeface(typeface);
		et_writing.setTypeface(typeface);
		et_listening.setTypeface(typeface);
		layout_IELTS=(LinearLayout) findViewById(R.id.collegeorientation_writescore_ielts);
		et_il_reading=(EditText) findViewById(R.id.collegeorientation_writescore_ielts_reading);
		et_il_speaking=(EditText) findViewById(R.id.collegeorientation_writescore_ielts_speaking);
		et_il_writing=(EditText) findViewById(R.id.collegeorientation_writescore_ielts_writing);
		et_il_listening=(EditText) findViewById(R.id.collegeorientation_writescore_ielts_listening);
		et_il_total=(EditText) findViewById(R.id.collegeorientation_writescore_ielts_total);
		et_il_reading.setTypeface(typeface);
		et_il_speaking.setTypeface(typeface);
		et_il_writing.setTypeface(typeface);
		et_il_listening.setTypeface(typeface);
		et_il_total.setTypeface(typeface);
		layout_G=(LinearLayout) findViewById(R.id.collegeorientation_writescore_GRE);
		et_mathScore=(EditText) findViewById(R.id.collegeorientation_writescore_GRE_mathscroe);
		et_chineseScore=(EditText) findViewById(R.id.collegeorientation_writescore_GRE_chinesescore);
		et_writingScore=(EditText) findViewById(R.id.collegeorientation_writescore_GRE_writescore);
		tv_G_total=(CustomFontTextView) findViewById(R.id.collegeorientation_writescore_GRE_total);
		tv_G_write=(CustomFontTextView) findViewById(R.id.collegeorientation_writescore_GRE_write);
		et_mathScore.setTypeface(typeface);
		et_chineseScore.setTypeface(typeface);
		et_writingScore.setTypeface(typeface);
		layout_GMAT=(LinearLayout) findViewById(R.id.collegeorientation_writescore_GMAT);
		et_gmat_total=(EditText) findViewById(R.id.collegeorientation_writescore_GMAT_totalscroe);
		et_gmat_total.setTypeface(typeface);
	}
	private void setClick(){
		iv_leftBack.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textandpicture_leftback:
			finish();
			break;
		case R.id.title_textandpicture_ok:
			// Reusing the launching intent as the result means its original extras go back along
			// with the "score" extra.
			Intent intent =getIntent();
			getEditText();
			if(num==1){
				if(domain_GPA==null){
					showToast("请填写GPA成绩");
				}else{
					intent.putExtra("score", domain_GPA);
					setResult(RESULT_OK,intent);
					finish();
				}
			}else if(num==2){
				// TOEFL requires all four parts. getEditText has just set the four strings, so
				// they are non-null here.
				if(domain_TOEFL==null||read_toelf.equals("")||write_toelf.equals("")||listen_toelf.equals("")||speak_toelf.equals("")){
					showToast("请填写完整托福成绩");
				}else{
					intent.putExtra("score", domain_TOEFL);
					setResult(RESULT_OK,intent);
					finish();
				}
			}else if(num==3){
				// IELTS requires all five fields, including the hand-typed overall band.
				if(domain_IELTS==null||read_ielts.equals("")||write_ielts.equals("")||listen_ielts.equals("")||speak_ielts.equals("")||total_ielts.equals("")){
					showToast("请填写完整雅思成绩");
				}else{
					intent.putExtra("score", domain_IELTS);
					setResult(RESULT_OK,intent);
					finish();
				}
			}else if(num==4){
				if(domain_GRE==null){
					showToast("请填写GRE成绩");
				}else{
					intent.putExtra("score", domain_GRE);
					setResult(RESULT_OK,intent);
					finish();
				}
			}else if(num==5){
				if(domain_GMAT==null){
					showToast("请填写GMAT成绩");
				}else{
					intent.putExtra("score", domain_GMAT);
					setResult(RESULT_OK,intent);
					finish();
				}
			}else{
				// When the scoreType is not recognized, the screen closes with RESULT_OK and no
				// "score" extra.
				setResult(RESULT_OK,intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Reads the visible section's fields, range-checks them and writes them into that section's
	 * ScoreDomain. It returns the derived value shown next to the inputs (the GPA average, or the
	 * TOEFL or GRE total), and null otherwise. A field holding only "." reads as empty, as its number
	 * is still being typed. Clearing a field with setText("") fires that field's watcher, so this
	 * method runs again on the emptied field before the outer call goes on.
	 */
	private String getEditText(){
		if(num==1){
			// Only a lone "." is blanked. Text such as "8." still parses, as 8.0, through
			// Float.parseFloat.
			String score=et_GPA.getText().toString().replaceAll("^\\.$", ""),str=null;
			Log.i("GPA", score);
			if(score==null||score.equals("")){
				domain_GPA=null;
			}else{
				float f=Float.parseFloat(score);
				// Clearing the field re-enters this method on empty text, which sets domain_GPA to
				// null, so an out-of-range score never remains confirmable.
				if(f>100|f<0){
					showToast("请确保输入成绩在0~100之间");
					et_GPA.setText("");
				}else if(score.length()<=4){
					//百分制换算为4分制绩点
					if(f<60){
						str="0.00";
					}else if(f>=60&&f<90){
						// Scores from 60 to below 90 map linearly onto 1.00 to 4.00. For example,
						// "85" gives 1.00 + (85 − 60) / 10 = 3.5.
						f=(float) (1.00+((f-60)/10.00));
						// Building the BigDecimal from the float's decimal string avoids carrying
						// the float's binary expansion into the rounding to two places.
						BigDecimal bg = new BigDecimal(String.valueOf(f));
					    str=String.valueOf(bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
					    // doubleValue drops trailing zeros, so 3.50 comes back as "3.5". A single
					    // digit after the point therefore gets a "0" appended, giving "3.50",
					    // while "3.45" is left as is.
					    if(str.length()>=3){
					    	String det=str.substring(2);
					    	if(det.length()==1){
					    		str=str+"0";
					    	}
					    }
					}else if(f>=90){
						str="4.00";
					}
					// domain_GPA is created only once a valid score is entered. It is null until
					// then and again once the field is emptied, and the confirm check relies on that.
					if(domain_GPA==null){
						domain_GPA=new ScoreDomain();
					}
					domain_GPA.setScore_gpa(score);
					domain_GPA.setScore_gpa_average(str);
					return str;
				}else{
					showToast("请确保输入成绩在0~100之间,且保留一位小数");
					// Text longer than four characters, such as "85.55", loses its last typed
					// character to become "85.5". This setText re-runs this method on the
					// shortened text, and the cursor is then moved to the end.
					str=score.substring(0, score.length()-1);
					et_GPA.setText(str);
					et_GPA.setSelection(str.length());
				}
			}
		}else if(num==2){
			// Empty parts count as 0 in the total, so a partial entry still shows a running sum;
			// for example, 25 and 28 with two parts blank show "53".
			int int_write=0,int_read=0,int_listen=0,int_speak=0;
			String sum = null;
			read_toelf=et_reading.getText().toString();
			listen_toelf=et_listening.getText().toString();
			speak_toelf=et_speaking.getText().toString();
			write_toelf=et_writing.getText().toString();
			if(read_toelf==null||read_toelf.equals("")){
				
			}else{
				int_read=Integer.parseInt(read_toelf);
				// A part outside 0 to 30 is cleared and counts as 0 in this call's sum.
				if(int_read<0|int_read>30){
					showToast("请确保输入成绩在0~30之间");
					et_reading.setText("");int_read=0;
				}
			}
			if(listen_toelf==null||listen_toelf.equals("")){
				
			}else{
				int_listen=Integer.parseInt(listen_toelf);
				if(int_listen<0|int_listen>30){
					showToast("请确保输入成绩在0~30之间");
					et_listening.setText("");int_listen=0;
				}
			}
			if(speak_toelf==null||speak_toelf.equals("")){
				
			}else{
				int_speak=Integer.parseInt(speak_toelf);
				if(int_speak<0|int_speak>30){
					showToast("请确保输入成绩在0~30之间");
					et_speaking.setText("");int_speak=0;
				}
			}
			if(write_toelf==null||write_toelf.equals("")){
			}else{
				int_write=Integer.parseInt(write_toelf);
				if(int_write<0|int_write>30){
					showToast("请确保输入成绩在0~30之间");
					et_writing.setText("");int_write=0;
				}
			}
			sum=String.valueOf(int_read+int_listen+int_speak+int_write);
			if(domain_TOEFL==null){
				domain_TOEFL=new ScoreDomain();
			}
			// The raw texts are stored, empty ones included. The emptiness checks in onClick are
			// what stop an incomplete TOEFL entry from being returned.
			domain_TOEFL.setScore_tl_read(read_toelf);
			domain_TOEFL.setScore_tl_listen(listen_toelf);
			domain_TOEFL.setScore_tl_speak(speak_toelf);
			domain_TOEFL.setScore_tl_write(write_toelf);
			domain_TOEFL.setScore_tl_totle(sum);
			return sum;
		}else if(num==3){
			// IELTS parts are range-checked but not summed. The overall band is typed by hand in
			// its own field and checked against the same 0 to 9 range.
			float int_write=0,int_read=0,int_listen=0,int_speak=0,int_total=0;
			read_ielts=et_il_reading.getText().toString().replaceAll("^\\.$", "");
			listen_ielts=et_il_listening.getText().toString().replaceAll("^\\.$", "");
			speak_ielts=et_il_speaking.getText().toString().replaceAll("^\\.$", "");
			write_ielts=et_il_writing.getText().toString().replaceAll("^\\.$", "");
			total_ielts=et_il_total.getText().toString().replaceAll("^\\.$", "");
			Log.i("score", read_ielts);
			if(read_ielts==null||read_ielts.equals("")){
			}else{
				// Parsed as a float, so decimal bands such as 6.5 are accepted.
				int_read=Float.parseFloat(read_ielts);
				if(int_read<0|int_read>9){
					showToast("请确保输入成绩在0~9.0之间");
					et_il_reading.setText("");
				}
			}
			if(listen_ielts==null||listen_ielts.equals("")){
				
			}else{
				int_listen=Float.parseFloat(listen_ielts);
				if(int_listen<0|int_listen>9){
					showToast("请确保输入成绩在0~9.0之间");
					et_il_listening.setText("");
				}
			}
			if(speak_ielts==null||speak_ielts.equals("")){
				
			}else{
				int_speak=Float.parseFloat(speak_ielts);
				if(int_speak<0|int_speak>9){
					showToast("请确保输入成绩在0~9.0之间");
					et_il_speaking.setText("");
				}
			}
			if(write_ielts==null||write_ielts.equals("")){
				
			}else {
				int_write=Float.parseFloat(write_ielts);
				if(int_write<0|int_write>9){
					showToast("请确保输入成绩在0~9.0之间");
					et_il_writing.setText("");
				}
			}
			if(total_ielts==null||total_ielts.equals("")){
				
			}else {
				int_total=Float.parseFloat(total_ielts);
				if(int_total<0|int_total>9){
					showToast("请确保输入成绩在0~9.0之间");
					et_il_total.setText("");
				}
			}
			
			// The domain is created even when every field is empty, so after any IELTS read
			// domain_IELTS is non-null and confirmation depends on the field strings.
			if(domain_IELTS==null){
				domain_IELTS=new ScoreDomain();
			}
			domain_IELTS.setScore_il_read(read_ielts);
			domain_IELTS.setScore_il_listen(listen_ielts);
			domain_IELTS.setScore_il_speak(speak_ielts);
			domain_IELTS.setScore_il_write(write_ielts);
			domain_IELTS.setScore_il_total(total_ielts);
		}else if(num==4){
			int int_math=0,int_chinese=0;
			float int_write=0;
			String sum=null;
			String mathScore=et_mathScore.getText().toString();
			String chineseScore=et_chineseScore.getText().toString();
			// Only the writing score is parsed as a float here, so only it has a lone "." blanked
			// before parsing.
			String writingScore=et_writingScore.getText().toString().replaceAll("^\\.$", "");
			if(mathScore==null||mathScore.equals("")){
				
			}else{
				int_math=Integer.parseInt(mathScore);
				if(int_math<0|int_math>170){
					showToast("请确保输入成绩在0~170之间");
					et_mathScore.setText("");int_math=0;
				}
			}
			if(chineseScore==null||chineseScore.equals("")){
				
			}else{
				int_chinese=Integer.parseInt(chineseScore);
				if(int_chinese<0|int_chinese>170){
					showToast("请确保输入成绩在0~170之间");
					et_chineseScore.setText("");int_chinese=0;
				}
			}
			// tv_G_write mirrors a valid writing score, is blanked when the score is outside 0 to
			// 6, and shows "?" when no score is entered.
			if(writingScore!=null&writingScore.equals("")==false){
				int_write=Float.parseFloat(writingScore);
				if(int_write<0|int_write>6){
					showToast("请确保输入成绩在0~6.0之间");
					et_writingScore.setText("");
					tv_G_write.setText("");
				}else{
					tv_G_write.setText(writingScore);
				}
			}else{
				tv_G_write.setText("?");
			}
			// The total covers only the two 0 to 170 parts; for example, 160 and 155 give "315".
			sum=String.valueOf(int_math+int_chinese);
			if(domain_GRE==null){
				domain_GRE=new ScoreDomain();
			}
			domain_GRE.setScore_gre_math(mathScore);
			domain_GRE.setScore_gre_chinese(chineseScore);
			domain_GRE.setScore_gre_write(writingScore);
			domain_GRE.setScore_gre_total(sum);
			return sum;
		}else if(num==5){
			// GMAT has a single total field. It is range-checked against 0 to 800, and its raw
			// text is stored whatever the outcome.
			String totalScore=et_gmat_total.getText().toString();
			if(totalScore==null||totalScore.equals("")){
				
			}else{
				int int_total=Integer.parseInt(totalScore);
				if(int_total<0|int_total>800){
					showToast("请确保输入成绩在0~800之间");
					et_gmat_total.setText("");
				}
			}
			if(domain_GMAT==null){
				domain_GMAT=new ScoreDomain();
			}
			domain_GMAT.setScore_gmat_total(totalScore);
		}
		// The IELTS and GMAT branches, the GPA empty and error paths, and an unknown num all end
		// here, so their watchers receive null.
		return null;
	}
	/**
	 * 设置文字监听事件
	 * @param editText(控件)
	 * @param tv(显示结果的控件,可为null)
	 */
	private void textChange(final EditText editText,final CustomFontTextView tv){
		// Each call adds a new watcher. afterTextChanged ignores which field changed and re-reads
		// the whole visible section, which is why several fields can share one result view.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				String score =getEditText();
				if(tv!=null){
					// A null result clears tv, as when the GPA field is emptied or an out-of-range
					// entry is rejected.
					tv.setText(score);
				}
			}
		});
		
	}
}
