/*
 * Tests the postgraduate hub, reached from the home page's location tab, and the default card
 * lists of its orientation and time-planning screens. Expected card titles and targets come from
 * the store's menus, and the hub's badge comes from its graduate_home config, so the assertions
 * follow the server data. cardOpensItsTarget checks one card against its menu entry and returns
 * the started intent, so a test can open that screen next.
 */
package com.zalrilio.studyabroad.postgraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrilio.studyabroad.HomePageActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.SearchActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.ApplyPostgraduateActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.CollegeOrientationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalOrientationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.timeplanning.BackgroundPromotionActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.timeplanning.TimePlanningActivity;
import com.zalrilio.studyabroad.locationselection.understandapply.DegreeOrientationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PostgraduateHubTest extends PlanSteps {

    private static Activity locationTab() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The home page hosts its tabs as embedded activities, so the location tab's views are
        // reached through the current activity of its LocalActivityManager.
        return home.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps card i of a screen's list and checks it opened the stored menu entry's target. */
    private static Intent cardOpensItsTarget(LinearLayout cards, String menu, int i) throws Exception {
        JSONObject m = server.store().root().getJSONObject("menus").getJSONArray(menu).getJSONObject(i);
        cards.getChildAt(i).performClick();
        Intent next = nextStarted();
        // The entry's to value is a simple class name, so it is matched against the end of the
        // started component's name.
        assertTrue(next.getComponent().getClassName().endsWith("." + m.getString("to")));
        assertEquals("list", next.getStringExtra("jumptype"));
        // An entry either names an article, whose id must appear in the web URL, or carries a
        // params string that is passed on unchanged.
        if (m.has("article")) {
            assertTrue(next.getStringExtra("APP_JUMP_URL").contains("articleid=" + m.getInt("article")));
        } else {
            assertEquals(m.getString("param"), next.getStringExtra("params"));
        }
        return next;
    }

    /** Job 6: the hub's header, badge and list; its three buttons and the search icons. */
    @Test
    public void hubShowsItsHeaderAndListAndOpensItsScreens() throws Exception {
        locationTab().findViewById(R.id.tab3).performClick();
        ApplyPostgraduateActivity hub = openNext(ApplyPostgraduateActivity.class);
        LinearLayout list = cards(hub, R.id.post_introduceList);
        assertCardTitles(menuTitles("graduate_home"), list);

        // The badge's text, text colour and background colour all come from the graduate_home
        // config entry.
        JSONObject header = server.store().conf().getJSONObject("graduate_home");
        TextView badge = (TextView) hub.findViewById(R.id.post_location_name);
        assertEquals(header.getString("ico_name"), badge.getText().toString());
        assertEquals(Color.parseColor(header.getString("name_color")), badge.getCurrentTextColor());
        assertEquals(Color.parseColor(header.getString("ico_color")),
                ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());

        cardOpensItsTarget(list, "graduate_home", 2);

        hub.findViewById(R.id.post_tab1).performClick();
        assertEquals(ProfessionalOrientationActivity.class.getName(), nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.post_tab2).performClick();
        assertEquals(CollegeOrientationActivity.class.getName(), nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.post_tab3).performClick();
        Intent plan = nextStarted();
        assertEquals(TimePlanningActivity.class.getName(), plan.getComponent().getClassName());
        // The time-planning tab tells its screen to show the list through haslist=1.
        assertEquals(1, plan.getIntExtra("haslist", 0));
        hub.findViewById(R.id.post_toptools_rightsearch).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Both search icons, the one in the toolbar and the one in the title bar, open the same
        // search screen.
        hub.findViewById(R.id.title_rightsearch).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Job 5: the default cards of the degree, specialty, college and time-planning screens. */
    @Test
    public void orientationScreensShowTheirDefaultCards() throws Exception {
        locationTab().findViewById(R.id.checkTab).performClick();
        LinearLayout degree = cards(openNext(DegreeOrientationActivity.class), R.id.orientation_list);
        assertCardTitles(menuTitles("degree_orientation"), degree);
        cardOpensItsTarget(degree, "degree_orientation", 1);

        // The hub is built directly here instead of through the location tab; its three tabs open
        // the remaining screens.
        ApplyPostgraduateActivity hub = Robolectric.buildActivity(ApplyPostgraduateActivity.class).setup().get();
        hub.findViewById(R.id.post_tab1).performClick();
        LinearLayout specialty = cards(openNext(ProfessionalOrientationActivity.class), R.id.orientation_list);
        assertCardTitles(menuTitles("specialty_orientation"), specialty);
        cardOpensItsTarget(specialty, "specialty_orientation", 2);

        hub.findViewById(R.id.post_tab2).performClick();
        LinearLayout college = cards(openNext(CollegeOrientationActivity.class), R.id.orientation_list);
        assertCardTitles(menuTitles("school_orientation"), college);
        cardOpensItsTarget(college, "school_orientation", 1);

        hub.findViewById(R.id.post_tab3).performClick();
        LinearLayout plan = cards(openNext(TimePlanningActivity.class), R.id.timeplanning_list);
        assertCardTitles(menuTitles("schedule"), plan);
        Intent background = cardOpensItsTarget(plan, "schedule", 1);
        // Opening the returned intent shows the card's target, the background-promotion step,
        // identified by its title.
        BackgroundPromotionActivity step = Robolectric.buildActivity(BackgroundPromotionActivity.class, background).setup().get();
        assertEquals("背景提升", text(step, R.id.title_picture_name));
    }
}
