package com.zalrilio.studyabroad.specialty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.WebViewActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.ApplyPostgraduateActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationResultActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.BigtypeOfprofessionalActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalIntroductionActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalOrientationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalchoiceFromemployment;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.SmalltypeProfessionalActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.SpringenrollmentActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.TabEmploymentSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.WhichcollegeSpringencollmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Screens reached through the server's jumps: departments, careers and the spring intake. */
public class JumpScreensTest extends SpecialtyTestBase {

    /** Clicks the n-th default card of the specialty-orientation screen, which jumps where the server says. */
    private static void openCard(int n) throws Exception {
        ProfessionalOrientationActivity a = start(ProfessionalOrientationActivity.class, new Intent());
        LinearLayout cards = (LinearLayout) a.findViewById(R.id.orientation_list);
        waitFor(() -> cards.getChildCount() > n);
        cards.getChildAt(n).performClick();
    }

    /** Job 45: departments, then the specialties of one, page by page, each opening its introduction. */
    @Test
    public void browsesDepartmentsAndTheirSpecialties() throws Exception {
        openCard(0);
        BigtypeOfprofessionalActivity departments = follow(BigtypeOfprofessionalActivity.class);
        LinearLayout rows = (LinearLayout) departments.findViewById(R.id.bigtypeofprofessional_list);
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals("工程学", text(rows.getChildAt(0), R.id.item_bigtypeofprofessional_ch));
        rows.getChildAt(0).performClick();

        SmalltypeProfessionalActivity specialties = follow(SmalltypeProfessionalActivity.class);
        assertEquals("美国研究生工程学的主要专业", text(specialties, R.id.smalltypeprofessional_name));
        LinearLayout list = (LinearLayout) specialties.findViewById(R.id.smalltypeprofessional_list);
        waitFor(() -> list.getChildCount() == 5);
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) specialties.findViewById(R.id.smalltypeprofessional_scrollview);
        pull(pull);
        waitFor(() -> list.getChildCount() == 7);
        assertEquals("工业工程", text(list.getChildAt(6), R.id.item_professionalorientation_text_chinese));
        pull(pull);
        waitFor(() -> "当前已经是最后一页内容".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(6).performClick();
        Intent intro = nextStarted();
        assertEquals(ProfessionalIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("13", intro.getStringExtra("specialty_id"));
    }

    /** Job 46: a career from the tag cloud or the picker lists the specialties leading to it. */
    @Test
    public void findsSpecialtiesByCareer() throws Exception {
        openCard(1);
        ProfessionalchoiceFromemployment a = follow(ProfessionalchoiceFromemployment.class);
        ViewGroup tags = (ViewGroup) a.findViewById(R.id.professionchoicefromemployment_tag);
        waitFor(() -> tags.getChildCount() == 8);
        assertEquals("Accountant", ((android.widget.TextView) tags.getChildAt(4).findViewById(R.id.tag_btn)).getText().toString());
        tags.getChildAt(4).performClick();
        LinearLayout result = (LinearLayout) a.findViewById(R.id.professionchoicefromemployment_result_list);
        waitFor(() -> result.getChildCount() == 1);
        assertEquals("会计", text(result.getChildAt(0), R.id.item_professionalorientation_text_chinese));

        pick(a, R.id.professionchoicefromemployment_button, TabEmploymentSelectedActivity.class, 2, 1);
        assertEquals("Hardware Engineer,硬件工程师", text(a, R.id.professionchoicefromemployment_down));
        waitFor(() -> result.getChildCount() == 2 && "生物医学工程".equals(text(result.getChildAt(1), R.id.item_professionalorientation_text_chinese)));
        result.getChildAt(0).performClick();
        assertEquals("2", nextStarted().getStringExtra("specialty_id"));
    }

    private static SpringenrollmentActivity openSpring() throws Exception {
        ApplyPostgraduateActivity home = start(ApplyPostgraduateActivity.class, new Intent());
        LinearLayout cards = (LinearLayout) home.findViewById(R.id.post_introduceList);
        waitFor(() -> cards.getChildCount() > 1);
        cards.getChildAt(1).performClick();
        return follow(SpringenrollmentActivity.class);
    }

    /** Job 47: the spring-intake guide and its links. */
    @Test
    public void readsTheSpringGuide() throws Exception {
        SpringenrollmentActivity a = openSpring();
        LinearLayout links = (LinearLayout) a.findViewById(R.id.springenrollment_list);
        waitFor(() -> links.getChildCount() == 2);
        assertTrue(text(a, R.id.springenrollment_text).startsWith("部分美国大学在每年一月开设春季入学"));
        assertEquals("春季入学的利与弊", text(links.getChildAt(1), R.id.item_applyresult_text));
        links.getChildAt(1).performClick();
        Intent article = nextStarted();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("APP_JUMP_URL").contains("&articleid=6&"));
        links.getChildAt(0).performClick();
        assertEquals(WhichcollegeSpringencollmentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Job 48: the colleges that admit in spring, the QQ group and their list of schools. */
    @Test
    public void listsCollegesAdmittingInSpring() throws Exception {
        SpringenrollmentActivity spring = openSpring();
        LinearLayout links = (LinearLayout) spring.findViewById(R.id.springenrollment_list);
        waitFor(() -> links.getChildCount() == 2);
        links.getChildAt(0).performClick();
        WhichcollegeSpringencollmentActivity a = follow(WhichcollegeSpringencollmentActivity.class);
        waitFor(() -> text(a, R.id.whichcollegespringencollment_title).length() > 0);
        assertEquals("哪些学校春季招生", text(a, R.id.whichcollegespringencollment_title));
        assertTrue(text(a, R.id.whichcollegespringencollment_content)
                .endsWith("春季招生院校：加州大学洛杉矶分校、德克萨斯大学奥斯汀分校、伊利诺伊大学香槟分校、华盛顿大学"));
        assertEquals("春季入学的申请截止时间一般在前一年的9月至10月。", text(a, R.id.whichcollegespringencollment_remark_content));

        a.findViewById(R.id.whichcollegespringencollment_remark).performClick();
        assertTrue(nextStarted().getDataString().endsWith("zalrilio_demo_group_key"));
        a.findViewById(R.id.whichcollegespringencollment_button).performClick();
        Intent schools = nextStarted();
        assertEquals(ColleageOrientationResultActivity.class.getName(), schools.getComponent().getClassName());
        assertEquals(1, schools.getIntExtra("spring_admission_tag", 0));
    }
}
