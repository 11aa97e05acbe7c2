/*
 * Drives the time-planning flow against the test server. The plan screen opens the degree picker.
 * Through it the degree-and-time selector is reached, and that selector opens a new plan: a cover
 * flow of stages with each stage's steps listed below. pickDegree and makePlan chain screens
 * through openNext, so each step depends on the previous screen having started the next. The tests
 * check both the views and the user record in the server's store. One test swaps the store's plan
 * array for an empty one and puts it back in finally, because the store outlives a single test.
 */
package com.zalrilio.studyabroad.postgraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.WebViewActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.AdmissionScoreActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.timeplanning.SelectDegreeAndAbroadTimeActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.timeplanning.TimePlanningActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

public class TimePlanningTest extends PlanSteps {

    /** Opens time planning as the hub does and picks the degree to apply for. */
    private static SelectDegreeAndAbroadTimeActivity pickDegree(String degree) throws Exception {
        // setup() takes the activity through create, start and resume, so its view tree exists
        // before the first findViewById.
        TimePlanningActivity plan = Robolectric.buildActivity(TimePlanningActivity.class,
                new Intent().putExtra("haslist", 1)).setup().get();
        cards(plan, R.id.timeplanning_list);
        plan.findViewById(R.id.timeplanning_tab1).performClick();
        // The first tab opens a TabSelectedActivity, and the degree is chosen there by its text.
        // The selector must then echo that text in its lower label before being handed back.
        pick(openNext(TabSelectedActivity.class), R.id.tab_secondtmenu, degree);
        SelectDegreeAndAbroadTimeActivity select = openNext(SelectDegreeAndAbroadTimeActivity.class);
        assertEquals(degree, text(select, R.id.selectedegreeandadroadtime_tab1_text_down));
        return select;
    }

    /**
     * Sets the time through the second tab, then confirms. Waiting for the selector to finish
     * means openNext looks for the new plan screen only after the selector has closed.
     */
    private static TimePlanningActivity makePlan(SelectDegreeAndAbroadTimeActivity select, String time) throws Exception {
        select.findViewById(R.id.selectedegreeandadroadtime_tab2).performClick();
        pickForResult(select, time);
        select.findViewById(R.id.selectedegreeandadroadtime_button).performClick();
        waitFor(select::isFinishing);
        return openNext(TimePlanningActivity.class);
    }

    /**
     * Reads each row's title in child order. An empty list yields a zero-length array.
     */
    private static String[] titles(LinearLayout items) {
        String[] t = new String[items.getChildCount()];
        for (int i = 0; i < t.length; i++) {
            t[i] = text(items.getChildAt(i), R.id.item_planningtime_result_item_title);
        }
        return t;
    }

    /** Job 36: pick degree and departure time, see the stages and each stage's items, act on a step. */
    @Test
    public void aTimelineShowsTheStagesAndTheirSteps() throws Exception {
        // This account's choices end up stored on the server, as the last block of the test
        // checks.
        login("demo", "123456");
        TimePlanningActivity plan = makePlan(pickDegree("博士"), "2027年秋季");
        assertEquals("重新评估", text(plan, R.id.timeplanning_button));

        FancyCoverFlow flow = (FancyCoverFlow) plan.findViewById(R.id.item_planningtime_result_fancycoverflow);
        // The flow must hold more than the selected card, so that child 1 exists for the
        // transformation check below.
        waitFor(() -> flow.getChildCount() > 1);
        assertEquals("定位与准备", text(flow.getSelectedView(), R.id.item_planingtime_result_fl_content));
        assertEquals("2026年3月", text(flow.getSelectedView(), R.id.item_planingtime_result_fl_title));
        // getChildStaticTransformation is protected, so reflection is used to read how a
        // neighbouring card is drawn. It has alpha 0.3, and matrix value 0, the x scale, is 0.7.
        Method transform = FancyCoverFlow.class.getDeclaredMethod("getChildStaticTransformation", View.class, Transformation.class);
        transform.setAccessible(true);
        Transformation next = new Transformation();
        transform.invoke(flow, flow.getChildAt(1), next);
        assertEquals(0.3f, next.getAlpha(), 0.01f);
        float[] m = new float[9];
        next.getMatrix().getValues(m);
        assertEquals(0.7f, m[0], 0.01f);

        LinearLayout items = (LinearLayout) plan.findViewById(R.id.item_planningtime_result_list);
        assertEquals("确定目标专业,了解奖学金,背景提升", String.join(",", titles(items)));
        // Selecting stage 2 rebuilds the step list. The first title is polled until it changes,
        // and the selected card's date follows the selection.
        flow.setSelection(2);
        waitFor(() -> "确定选校名单".equals(titles(items)[0]));
        assertEquals("确定选校名单,准备文书,联系导师", String.join(",", titles(items)));
        assertEquals("2026年11月", text(flow.getSelectedView(), R.id.item_planingtime_result_fl_title));
        // This step's onemin button opens an article in WebViewActivity, and the article id comes
        // from the server's stage data.
        items.getChildAt(1).findViewById(R.id.item_planningtime_result_item_onemin).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("APP_JUMP_URL").contains("articleid=4"));

        // In stage 1 the second row's onemin layout is hidden. The first row's button opens the
        // admission-score screen with a query string instead of a web page.
        flow.setSelection(1);
        waitFor(() -> "托福/雅思".equals(titles(items)[0]));
        assertEquals(View.GONE, items.getChildAt(1).findViewById(R.id.item_planningtime_result_item_onemin_layout).getVisibility());
        items.getChildAt(0).findViewById(R.id.item_planningtime_result_item_onemin).performClick();
        Intent score = nextStarted();
        assertEquals(AdmissionScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("where=score&country_id=1", score.getStringExtra("params"));

        // makePlan's choices were saved on the user record. The reevaluate button reopens the
        // selector prefilled with them, under the extra names apply_degree_id and abroad_time,
        // which differ from the stored field names.
        JSONObject demo = server.store().user(1);
        assertEquals(12, demo.getInt("applying_degree_id"));
        assertEquals("2027年秋季", demo.getString("aboard_time"));
        plan.findViewById(R.id.timeplanning_button).performClick();
        Intent again = nextStarted();
        assertEquals(SelectDegreeAndAbroadTimeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(12, again.getIntExtra("apply_degree_id", -1));
        assertEquals("2027年秋季", again.getStringExtra("abroad_time"));
    }

    /** Job 36 with no degree saved: neither degree nor time is sent as a filter, and the button asks for the degree. */
    @Test
    public void withNoSavedDegreeNothingIsFilteredAndTheDegreeIsAskedFirst() throws Exception {
        // This account has no saved degree, so the request map the plan screen built holds neither
        // filter key.
        login("Lily", "abcdef");
        TimePlanningActivity plan = Robolectric.buildActivity(TimePlanningActivity.class,
                new Intent().putExtra("haslist", 1)).setup().get();
        cards(plan, R.id.timeplanning_list);
        assertFalse(plan.map.containsKey("apply_degree_id") || plan.map.containsKey("aboard_time"));
        // Without a degree, the button starts a picker with action options_degree instead of the
        // selector.
        plan.findViewById(R.id.timeplanning_button).performClick();
        assertEquals("options_degree", nextStarted().getStringExtra("action"));
        // A time chosen with no degree is refused with the complete-the-conditions toast.
        plan.findViewById(R.id.timeplanning_tab2).performClick();
        pick(openNext(TabSelectedActivity.class), R.id.tab_secondtmenu, "2026年秋季");
        openNext(SelectDegreeAndAbroadTimeActivity.class).findViewById(R.id.selectedegreeandadroadtime_button).performClick();
        assertEquals("正确选择条件后再查询", toast());
    }

    /** Job 36's checks: no departure time, the server's error, and an empty timeline. */
    @Test
    public void aTimelineNeedsADegreeAndATime() throws Exception {
        // As a guest, a degree with no time is rejected at once, and the toast is read directly
        // from ShadowToast.
        SelectDegreeAndAbroadTimeActivity guest = pickDegree("硕士");
        guest.findViewById(R.id.selectedegreeandadroadtime_button).performClick();
        assertEquals("正确选择条件后再查询", ShadowToast.getTextOfLatestToast());

        // With the stored time blanked, the logged-in confirm ends in a different toast. That
        // toast must be waited for, unlike the guest's immediate one.
        server.store().user(1).put("aboard_time", "");
        login("demo", "123456");
        SelectDegreeAndAbroadTimeActivity select = pickDegree("硕士");
        select.findViewById(R.id.selectedegreeandadroadtime_button).performClick();
        waitFor(() -> "请选择申请学位和出国时间".equals(ShadowToast.getTextOfLatestToast()));

        // An empty plan array leaves the timeline with no stages. The original array is restored
        // in finally so later tests see the real stages.
        JSONObject root = server.store().root();
        JSONArray stages = root.getJSONArray("plan");
        root.put("plan", new JSONArray());
        try {
            TimePlanningActivity plan = makePlan(select, "2026年秋季");
            // With no stages, the list's only child is a TextView carrying the not-found message.
            assertEquals("小趣没有找到相关信息", ((TextView) cards(plan, R.id.timeplanning_list).getChildAt(0)).getText().toString());
        } finally {
            root.put("plan", stages);
        }
    }
}
