/*
 * Screen that shows listening practice papers for one subject by hosting a fragment. show builds
 * the intent that carries the subject name. onCreate reads the name back under the same key and
 * passes it, with an empty second argument, to a new fragment. That fragment then replaces
 * whatever the fl container holds.
 */
package com.solteto.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solteto.student.R;
import com.solteto.student.activity.practices.fragment.BreakThroughsInListenPaperFragment;

public class BreakThroughsInListenPaperActivity extends BaseActivity {

    private String subjectName;
    public static String subjectNameExtra = "SubjectName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_throughs_in_listen_paper);
        subjectName = getIntent().getStringExtra(subjectNameExtra);
        initTitleBar("听力突破-试卷");
        Fragment fragment = BreakThroughsInListenPaperFragment.newInstance(subjectName, "");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, fragment).commit();
    }

    /**
     * Opening the screen through this method keeps the extra key the same as the one onCreate
     * reads.
     */
    public static void show(Context context, String subjectName) {
        Intent intent = new Intent(context, BreakThroughsInListenPaperActivity.class);
        intent.putExtra(subjectNameExtra, subjectName);
        context.startActivity(intent);
    }
}
