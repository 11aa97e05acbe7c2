/*
 * Lets the user pick score ranges for TOEFL or IELTS and for GRE or GMAT on four range seek bars,
 * then stores the choice in the shared AdmissionDomain instance. onCreate reads any stored ranges
 * into working fields and onto the bars. Each bar's listener updates its pair of fields, records
 * which exam of its pair moved last, and posts a message so the handler recolours the labels. The
 * OK button copies that last-moved exam into the domain, then writes the ranges through
 * updateAndForward, which opens the college orientation screen, or updateAndReturn, which hands a
 * result back; the "type" extra chooses between them.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.AdmissionDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationSelectActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.RangeSeekBar;

public class SelectAdmissionScoreActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_leftBack;
    private CustomFontTextView tv_title;
    private CustomFontTextView tv_ok;
    private CustomFontTextView tv_toelf;
    private CustomFontTextView tv_ielts;
    private CustomFontTextView tv_gre;
    private CustomFontTextView tv_gmat;

    private RangeSeekBar<Integer> rangeSeekBar_toelf;
    private RangeSeekBar<Double> rangeSeekBar_ielts;
    private RangeSeekBar<Integer> rangeSeekBar_gre;
    private RangeSeekBar<Integer> rangeSeekBar_gmat;

    /**
     * Created in onCreate before any bar listener is set, because every listener posts to it.
     */
    private Handler handler;
    /**
     * Fixed bounds of each bar, assigned in onCreate before init passes them to setRangeValues; if
     * init ran first, every bar would get a 0 to 0 range.
     */
    private int default_toelf_max;
    private int default_toelf_min;
    private double default_ielts_max;
    private double default_ielts_min;
    private int default_gre_max;
    private int default_gre_min;
    private int default_gmat_max;
    private int default_gmat_min;

    /**
     * Working ranges, filled from the domain in initData and then by the bar listeners; 0 means no
     * value was stored and no bar was moved, which the save methods treat as nothing to write.
     */
    private int toelf_max;
    private int toelf_min;
    private double ielts_max;
    private double ielts_min;
    private int gre_max;
    private int gre_min;
    private int gmat_max;
    private int gmat_min;
    /**
     * Holds "TOELF" or "IELTS" for whichever of those two bars moved last this visit, and isgre
     * holds "GRE" or "GMAT" likewise; each stays null if neither bar of its pair moved.
     */
    private String istoelf;
    private String isgre;

    /**
     * Reused: onClick sets its target class only on the forward path, and updateAndReturn passes
     * it as the result with no extras.
     */
    private Intent intent = new Intent();
    private AdmissionDomain sDomain;
    /**
     * Any non-null value sends OK down the forward path and is passed on to the next screen.
     */
    private String type;

    /**
     * The steps run in a fixed order: domain, stored values, handler, default bounds, views, then
     * listeners, since each step reads what the one before it set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_selectadmissionscore);
        showOrHide(this);
        // Must be set here, before initData and init read from it.
        sDomain = AdmissionDomain.getInstance();
        type = getIntent().getStringExtra("type");
        initData();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages 1 and 2 come from the TOEFL and IELTS bars, 3 and 4 from GRE and GMAT;
                // each highlights the moved exam's label and greys the other of its pair, so at
                // most one label per pair is highlighted.
                switch (msg.what) {
                case 1:
                    tv_toelf.setTextColor(Color.parseColor("#00c78c"));
                    tv_ielts.setTextColor(Color.parseColor("#8c8c8c"));
                    break;
                case 2:
                    tv_ielts.setTextColor(Color.parseColor("#00c78c"));
                    tv_toelf.setTextColor(Color.parseColor("#8c8c8c"));
                    break;
                case 3:
                    tv_gre.setTextColor(Color.parseColor("#00c78c"));
                    tv_gmat.setTextColor(Color.parseColor("#8c8c8c"));
                    break;
                case 4:
                    tv_gmat.setTextColor(Color.parseColor("#00c78c"));
                    tv_gre.setTextColor(Color.parseColor("#8c8c8c"));
                    break;
                default:
                    break;
                }
            }
        };
        // 初始话数据
        default_toelf_max = 120;
        default_toelf_min = 70;

        // IELTS is the only double-valued bar, running 5.0 to 9.0, while the other three use
        // whole-number bounds.
        default_ielts_max = 9;
        default_ielts_min = 5.0;

        default_gre_max = 340;
        default_gre_min = 240;

        default_gmat_max = 800;
        default_gmat_min = 500;
        // Must follow the default assignments above, and setClickListener must follow it because
        // it attaches to the views init looks up.
        init();
        setClickListener();

        // 设置托福范围
        rangeSeekBar_toelf.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            // Each drag overwrites both ends of the range, so a bar moved and then moved back
            // still marks its exam as chosen.
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                toelf_min = minValue;
                toelf_max = maxValue;
                istoelf = "TOELF";
                handler.sendEmptyMessage(1);
            }
        });
        // 设置雅思范围
        rangeSeekBar_ielts.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Double>() {
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Double minValue, Double maxValue) {
                ielts_min = minValue;
                ielts_max = maxValue;
                istoelf = "IELTS";
                handler.sendEmptyMessage(2);
            }
        });
        // 设置GRE范围
        rangeSeekBar_gre.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                gre_min = minValue;
                gre_max = maxValue;
                isgre = "GRE";
                handler.sendEmptyMessage(3);
            }
        });
        // 设置GMAT范围
        rangeSeekBar_gmat.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                gmat_min = minValue;
                gmat_max = maxValue;
                isgre = "GMAT";
                handler.sendEmptyMessage(4);
            }
        });

    }

    /**
     * A stored 0 counts as unset and leaves the field at its own 0; for example, stored TOEFL 80
     * and 110 give toelf_min 80 and toelf_max 110, while an unset IELTS range leaves both IELTS
     * fields at 0.0.
     */
    private void initData() {
        if (sDomain.getToefl_score_min() != 0) {
            toelf_min = sDomain.getToefl_score_min();
        }
        if (sDomain.getToefl_score_max() != 0) {
            toelf_max = sDomain.getToefl_score_max();
        }
        if (sDomain.getIelts_score_max() != 0) {
            ielts_max = sDomain.getIelts_score_max();
        }
        if (sDomain.getIelts_score_min() != 0) {
            ielts_min = sDomain.getIelts_score_min();
        }
        if (sDomain.getGre_score_max() != 0) {
            gre_max = sDomain.getGre_score_max();
        }
        if (sDomain.getGre_score_min() != 0) {
            gre_min = sDomain.getGre_score_min();
        }
        if (sDomain.getGmat_score_max() != 0) {
            gmat_max = sDomain.getGmat_score_max();
        }
        if (sDomain.getGmat_score_min() != 0) {
            gmat_min = sDomain.getGmat_score_min();
        }
    }

    private void init() {
        iv_leftBack = (ImageView) findViewById(R.id.title_textandpicture_leftback);
        tv_title = (CustomFontTextView) findViewById(R.id.title_textandpicture_name);
        tv_toelf = (CustomFontTextView) findViewById(R.id.select_toelf);
        tv_ielts = (CustomFontTextView) findViewById(R.id.select_ielts);
        tv_gre = (CustomFontTextView) findViewById(R.id.select_gre);
        tv_gmat = (CustomFontTextView) findViewById(R.id.select_gmat);
        tv_title.setText("选择成绩范围");
        tv_ok = (CustomFontTextView) findViewById(R.id.title_textandpicture_ok);

        rangeSeekBar_toelf = (RangeSeekBar) findViewById(R.id.selecteranking_toelfranking);
        // Bounds are set first, then a thumb moves only for a stored nonzero value, the same test
        // initData uses, so a thumb moves only where initData also took a stored value.
        rangeSeekBar_toelf.setRangeValues(default_toelf_min, default_toelf_max);
        if (sDomain.getToefl_score_max() != 0) {
            rangeSeekBar_toelf.setSelectedMaxValue(sDomain.getToefl_score_max());
        }
        if (sDomain.getToefl_score_min() != 0) {
            rangeSeekBar_toelf.setSelectedMinValue(sDomain.getToefl_score_min());
        }
        rangeSeekBar_ielts = (RangeSeekBar) findViewById(R.id.selecteranking_ieltsranking);
        rangeSeekBar_ielts.setType(true);// 设置类型
        rangeSeekBar_ielts.setRangeValues(default_ielts_min, default_ielts_max);
        if (sDomain.getIelts_score_max() != 0) {
            rangeSeekBar_ielts.setSelectedMaxValue(sDomain.getIelts_score_max());
        }
        if (sDomain.getIelts_score_min() != 0) {
            rangeSeekBar_ielts.setSelectedMinValue(sDomain.getIelts_score_min());
        }

        rangeSeekBar_gre = (RangeSeekBar) findViewById(R.id.selecteranking_greranking);
        rangeSeekBar_gre.setRangeValues(default_gre_min, default_gre_max);
        if (sDomain.getGre_score_max() != 0) {
            rangeSeekBar_gre.setSelectedMaxValue(sDomain.getGre_score_max());
        }
        if (sDomain.getGre_score_min() != 0) {
            rangeSeekBar_gre.setSelectedMinValue(sDomain.getGre_score_min());
        }
        rangeSeekBar_gmat = (RangeSeekBar) findViewById(R.id.selecteranking_gmatranking);
        rangeSeekBar_gmat.setRangeValues(default_gmat_min, default_gmat_max);
        if (sDomain.getGmat_score_max() != 0) {
            rangeSeekBar_gmat.setSelectedMaxValue(sDomain.getGmat_score_max());
        }
        if (sDomain.getGmat_score_min() != 0) {
            rangeSeekBar_gmat.setSelectedMinValue(sDomain.getGmat_score_min());
        }

        // Restores label colours from the last saved exam: "TOELF" highlights TOEFL and any other
        // non-null value highlights IELTS; below, "GMAT" highlights GMAT and anything else GRE.
        // With nothing saved, both labels keep their layout colours.
        if (sDomain.getLast_type() != null) {
            if (sDomain.getLast_type().equals("TOELF")) {
                tv_toelf.setTextColor(Color.parseColor("#00c78c"));
                tv_ielts.setTextColor(Color.parseColor("#8c8c8c"));
            } else {
                tv_ielts.setTextColor(Color.parseColor("#00c78c"));
                tv_toelf.setTextColor(Color.parseColor("#8c8c8c"));
            }
        }
        if (sDomain.getLast_type1() != null) {
            if (sDomain.getLast_type1().equals("GMAT")) {
                tv_gmat.setTextColor(Color.parseColor("#00c78c"));
                tv_gre.setTextColor(Color.parseColor("#8c8c8c"));
            } else {
                tv_gre.setTextColor(Color.parseColor("#00c78c"));
                tv_gmat.setTextColor(Color.parseColor("#8c8c8c"));
            }
        }

    }

    /**
     * Only the back arrow and OK take clicks; the exam labels change colour but are not clickable.
     */
    private void setClickListener() {
        iv_leftBack.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Closes without writing anything to the domain, so ranges dragged this visit are dropped.
        case R.id.title_textandpicture_leftback:
            finish();
            break;
        case R.id.title_textandpicture_ok:
            // Only an exam whose bar moved this visit replaces the saved last type; if neither
            // TOEFL nor IELTS moved, the value from an earlier visit stays in the domain.
            if (istoelf != null) {
                if (istoelf.equals("TOELF")) {
                    sDomain.setLast_type("TOELF");
                } else if (istoelf.equals("IELTS")) {
                    sDomain.setLast_type("IELTS");

                }
            }
            if (isgre != null) {
                if (isgre.equals("GRE")) {
                    sDomain.setLast_type1("GRE");
                } else if (isgre.equals("GMAT")) {
                    sDomain.setLast_type1("GMAT");
                }
            }
            // The forward path targets the college orientation screen; without the "type" extra
            // the choice goes back to the caller instead.
            if (type != null) {
                intent.setClass(this, ColleageOrientationSelectActivity.class);
                updateAndForward();
            } else {
                updateAndReturn();
            }
            break;
        default:
            break;
        }

    }

    /**
     * Writes the chosen ranges into the domain and opens the screen set on intent, but only once a
     * TOEFL or IELTS type has been saved at some point; otherwise it shows a toast asking for one
     * of the two and the screen stays open.
     */
    private void updateAndForward() {
        if (sDomain.getLast_type() != null) {
            if (sDomain.getLast_type().equals("TOELF")) {
                // The summary string joins the working fields with a hyphen: TOEFL 80 and 110 give
                // "80-110", and IELTS 5.5 and 7.0, being doubles, give "5.5-7.0".
                sDomain.setContent_tab2(toelf_min + "-" + toelf_max);
            } else if (sDomain.getLast_type().equals("IELTS")) {
                sDomain.setContent_tab2(ielts_min + "-" + ielts_max);
            }
            // Both TOEFL and IELTS ranges are stored whenever their maximum is nonzero, not only
            // the one named by the last type; a maximum of 0 means nothing was stored or dragged,
            // so earlier values are kept.
            if (toelf_max != 0) {
                sDomain.setToefl_score_max(toelf_max);
                sDomain.setToefl_score_min(toelf_min);
            }
            if (ielts_max != 0) {
                sDomain.setIelts_score_max(ielts_max);
                sDomain.setIelts_score_min(ielts_min);
            }
            // The "type" extra is passed on, and this screen closes so Back from the next screen
            // does not return to it.
            intent.putExtra("type", type);
            startActivity(intent);
            finish();
        } else if (sDomain.getLast_type() != null && !sDomain.getLast_type().equals("")) {
            finish();
        } else {
            showToast("请托福或雅思至少选择一个");
        }
        // These writes need a saved GRE or GMAT type, run after finish or the toast alike since
        // finish does not end this method, and leave the summary string untouched, as it only ever
        // shows TOEFL or IELTS.
        if (sDomain.getLast_type1() != null) {
            if (gre_max != 0) {
                sDomain.setGre_score_max(gre_max);
                sDomain.setGre_score_min(gre_min);
            }
            if (gmat_max != 0) {
                sDomain.setGmat_score_max(gmat_max);
                sDomain.setGmat_score_min(gmat_min);
            }
        }
    }

    /**
     * Makes the same domain writes as updateAndForward, but ends by returning RESULT_OK to the
     * screen that started this one instead of opening another.
     */
    private void updateAndReturn() {
        if (sDomain.getLast_type() != null) {
            if (sDomain.getLast_type().equals("TOELF")) {
                sDomain.setContent_tab2(toelf_min + "-" + toelf_max);
            } else if (sDomain.getLast_type().equals("IELTS")) {
                sDomain.setContent_tab2(ielts_min + "-" + ielts_max);
            }
            if (toelf_max != 0) {
                sDomain.setToefl_score_max(toelf_max);
                sDomain.setToefl_score_min(toelf_min);
            }
            if (ielts_max != 0) {
                sDomain.setIelts_score_max(ielts_max);
                sDomain.setIelts_score_min(ielts_min);
            }
            // The intent carries no extras on this path, so the chosen ranges reach the caller
            // only through the shared domain.
            setResult(RESULT_OK, intent);
            finish();
        } else if (sDomain.getLast_type() != null && !sDomain.getLast_type().equals("")) {
            finish();
        } else {
            showToast("请托福或雅思至少选择一个");
        }
        // As in updateAndForward, these writes run whether or not the screen finished above.
        if (sDomain.getLast_type1() != null) {
            if (gre_max != 0) {
                sDomain.setGre_score_max(gre_max);
                sDomain.setGre_score_min(gre_min);
            }
            if (gmat_max != 0) {
                sDomain.setGmat_score_max(gmat_max);
                sDomain.setGmat_score_min(gmat_min);
            }
        }
    }

}
