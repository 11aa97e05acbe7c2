/*
 * Builds the home activity with the base class's server, takes the activity currently shown inside
 * it from its LocalActivityManager, and waits until that activity's introduceList has children. It
 * then walks the window's view tree and prints each visible non-empty text, indented one space per
 * level.
 */
package com.zalrilio.studyabroad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): launches HomePageActivity under Robolectric against the API
 * replacement and prints what its first screen shows. Not part of the test run.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("API replacement at " + server.apiUrl());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        final Activity tab = home.getLocalActivityManager().getCurrentActivity();
        // waitFor keeps running the main looper, up to 10 seconds, until the list has been filled.
        waitFor(() -> ((LinearLayout) tab.findViewById(R.id.introduceList)).getChildCount() > 0);
        System.out.println("== " + tab.getClass().getSimpleName() + " in " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Containers are walked after their own text is checked, so the output follows the tree's
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
