/*
 * Edits one text value and hands it back as the "content" extra. The screen title and starting
 * text come from the intent's "title" and "content" extras. A "tab_tag" of 8 switches the field to
 * URI-style multi-line input. The keyboard is toggled open on creation, and every click first
 * hides it. OK returns the trimmed text with RESULT_OK on the launching intent, while back
 * finishes without setting a result.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

/**
 * 描述：填写内容，结果通过 "content" 返回
 */
public class WriteLabProfessorinfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_leftBack;
    private CustomFontTextView tv_title;
    private CustomFontTextView tv_ok;
    private EditText editText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writecontent);
        showOrHide(this);

        init();
        setClick();

        String content = getIntent().getStringExtra("content");
        // Prefilled text puts the cursor at its end, e.g. "abc" gives selection 3.
        if (content != null) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
    }

    private void init() {
        iv_leftBack = (ImageView) findViewById(R.id.title_textandpicture_leftback);
        tv_title = (CustomFontTextView) findViewById(R.id.title_textandpicture_name);
        tv_title.setText(getIntent().getStringExtra("title"));

        tv_ok = (CustomFontTextView) findViewById(R.id.title_textandpicture_ok);

        editText = (EditText) findViewById(R.id.writecontent_edittext);
        editText.setTypeface(MyApplication.getTypeface());

        // getIntExtra defaults to 0, so only an explicit 8 changes the input type; any other value
        // keeps the layout's input type.
        if (getIntent().getIntExtra("tab_tag", 0) ==  8) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

        // toggleSoftInput with SHOW_FORCED opens the keyboard on creation; onClick hides it again
        // through hideSoftInputFromWindow.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);


    }

    private void setClick() {
        iv_leftBack.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This runs before the switch, so the keyboard is hidden for every click.
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        switch (v.getId()) {
            case R.id.title_textandpicture_leftback:
                finish();
                break;
            case R.id.title_textandpicture_ok:
                // Reusing the launching intent returns the caller's extras, with "content"
                // replaced by the new text. For example, "  a b  " comes back as "a b", and blank
                // input returns an empty string.
                Intent intent = getIntent();
                String content = editText.getText().toString().trim();
                intent.putExtra("content", content);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
