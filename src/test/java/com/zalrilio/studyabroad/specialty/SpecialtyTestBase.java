/*
 * Helpers that let specialty-screen tests drive the app's child screens. Each follows the same
 * order: a click starts a screen, the test checks which class started, builds that screen from the
 * same intent, acts on it, and then replays its result into the caller. Because of this order,
 * deliver comes last, after the child has finished.
 */
package com.zalrilio.studyabroad.specialty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.WriteLabProfessorinfoActivity;

/** Started screens, pickers and views for the specialty screens' tests. */
public abstract class SpecialtyTestBase extends AppTestBase {

    /**
     * Takes the next started intent and fails unless its component is exactly type. The intent is
     * returned so the child can be built from it and the same object later passed to deliver.
     */
    protected static Intent opened(Class<?> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Requires the child to have already called finish. Its result code and result intent are then
     * replayed into caller as the answer to request, which must be the intent that started the
     * child.
     */
    protected static void deliver(Activity caller, Intent request, Activity result) {
        assertTrue(result.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
    }

    protected static ViewGroup rows(Activity a, int id) {
        return (ViewGroup) a.findViewById(id);
    }

    /**
     * Uses TabSelectedActivity as the picker when no class is given.
     */
    protected static void pick(Activity caller, int clickId, int group, int option) throws Exception {
        pick(caller, clickId, TabSelectedActivity.class, group, option);
    }

    /** Opens a picker, chooses group and option, hands the choice back. */
    protected static void pick(Activity caller, int clickId, Class<? extends Activity> type, int group, int option) throws Exception {
        click(caller, clickId);
        Intent request = opened(type);
        Activity picker = start(type, request);
        ListView groups = (ListView) picker.findViewById(R.id.tab_firstmenu);
        // The group list fills later, so this waits until it holds more than group entries. For
        // group 2 the count must reach 3 before index 2 is clicked.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > group);
        clickItem(groups, group);
        clickItem((ListView) picker.findViewById(R.id.tab_secondtmenu), option);
        deliver(caller, request, picker);
    }

    protected static void write(Activity caller, int clickId, String value) {
        click(caller, clickId);
        Intent request = opened(WriteLabProfessorinfoActivity.class);
        WriteLabProfessorinfoActivity editor = start(WriteLabProfessorinfoActivity.class, request);
        ((EditText) editor.findViewById(R.id.writecontent_edittext)).setText(value);
        click(editor, R.id.title_textandpicture_ok);
        deliver(caller, request, editor);
    }
}
