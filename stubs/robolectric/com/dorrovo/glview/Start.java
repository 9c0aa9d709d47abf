/*
 * The start: runs the app in Robolectric from its launcher, GLESViewActivity, as a person would,
 * and prints what each tab of OEVActivity shows, then submits the report. Run by
 * `bash stubs/servers.sh mvn -B -q test -Dtest=Start`, which starts the upload servers first.
 */
package com.dorrovo.glview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts the launcher and returns the OEVActivity that it opens. */
    static OEVActivity launch() {
        Activity launcher = Robolectric.buildActivity(GLESViewActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(OEVActivity.class, next).setup().get();
    }

    /** Taps a tab of the bottom navigation. */
    static void tab(Activity activity, int id) {
        activity.findViewById(R.id.bottom_navigation).findViewById(id).performClick();
    }

    /** The tab on show: each group's title and its rows, label and value. */
    static String describe(ExpandableListView list) {
        StringBuilder text = new StringBuilder();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); ++g) {
            text.append("== ").append(adapter.getGroup(g)).append('\n');
            for (int c = 0; c < adapter.getChildrenCount(g); ++c) {
                OEVPair pair = (OEVPair) adapter.getChild(g, c);
                text.append("   ").append(pair.label.replace("\n", "\n   "));
                text.append(pair.value != null ? ": " + pair.value : "").append('\n');
            }
        }
        return text.toString();
    }

    /** Taps a row as a person would: a row that is not enabled takes no tap. */
    static void tap(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        if (list.getAdapter().isEnabled(position)) {
            View row = list.getAdapter().getView(position, null, list);
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        }
    }

    /** Opens the submit screen from the upload tab and waits for the upload's outcome. */
    static OEVUploadReportActivity submit(OEVActivity activity) throws InterruptedException {
        tab(activity, R.id.navigation_upload);
        tap(activity.mExpandableListView, 0, 0);
        Intent report = shadowOf(activity).getNextStartedActivityForResult().intent;
        OEVUploadReportActivity screen = Robolectric.buildActivity(OEVUploadReportActivity.class, report).setup().get();
        for (int i = 0; i < 1200 && screen.findViewById(R.id.textView1) == null; ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return screen;
    }

    @Test
    public void start() throws InterruptedException {
        OEVActivity activity = launch();
        System.out.println("\n" + activity.mTextView.getText());
        System.out.println(describe(activity.mExpandableListView));
        tab(activity, R.id.navigation_vk);
        System.out.println(describe(activity.mExpandableListView));
        tab(activity, R.id.navigation_upload);
        System.out.println(describe(activity.mExpandableListView));

        OEVUploadReportActivity screen = submit(activity);
        System.out.println("Submit report: " + ((TextView) screen.findViewById(R.id.textView1)).getText());
        screen.findViewById(R.id.button1).performClick();
        shadowOf(activity).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
        System.out.println("Back in OEVActivity, interstitial on show: " + ShadowDialog.getLatestDialog().isShowing());
    }
}
