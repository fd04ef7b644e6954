/*
 * Replaces CameraActivity's result handling for request code 110. It picks a temp.jpg path on
 * external storage when that is mounted, or in the app cache directory otherwise. If result data
 * came back, it returns that path as "cutpath" together with the caller's "teacher_id" extra and
 * finishes. Any other request code is ignored.
 */
package com.solteto.student.liveonline.camera2;

import android.content.Intent;
import android.os.Environment;

import com.solteto.student.utils.CameraUtils;

import java.io.File;

public class CameraActivity2 extends CameraActivity {
    private String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 110:
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    imagePath = CameraUtils.getImageSavePath("temp.jpg");
                } else {
                    // The cache directory is created if it is missing, before a path inside it is
                    // built.
                    File folder = new File(getCacheDir().getPath());
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    imagePath = getCacheDir().getAbsolutePath() + File.separator + "temp.jpg";
                }
                // A result is set only when data is non-null; with null data the activity stays
                // open and reports nothing.
                if (data != null) {
                    Intent intent = new Intent();
                    intent.putExtra("cutpath", imagePath);
                    intent.putExtra("teacher_id", getIntent().getStringExtra("teacher_id"));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
