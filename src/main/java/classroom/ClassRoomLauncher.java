/*
 * Routes a student into a class after reporting the device id to the server. getDeviceId calls
 * SoltetoApi.getDeviceId; on success it opens CameraActivity with the teacher id. On failure code
 * 3001 it opens a web player instead, CrossWebViewPlayerActivity below API 23 and
 * WebViewPlayerActivity from 23 on, pointed at the student test page. If the call throws before
 * any callback runs, it falls back to CameraActivity. The constants hold page addresses and a
 * preference key for use elsewhere.
 */
package classroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import net2.StringUtils;
import net2.SoltetoApi;
import net2.JsonResponseCallback;

import com.solteto.student.MyApplication;
import com.solteto.student.liveonline.activity.CrossWebViewPlayerActivity;
import com.solteto.student.liveonline.activity.WebViewPlayerActivity;
import com.solteto.student.liveonline.camera2.CameraActivity;

public class ClassRoomLauncher {

    public static final String SERVER_ADDRESS = "http://203.0.113.10:";
    public static final String HELP_PAGE_FOUR = "http://www.school.example/mobile/pageview/help/4";//帮助页地址
    public static final String HELP_PAGE_ONE = "http://www.school.example/mobile/pageview/help/1";//帮助页地址
    public static final String HELP_PAGE_FIVE = "http://www.school.example/mobile/pageview/help/5 ";//帮助页地址
    public static final String HELP_PAGE_SIX = "http://www.school.example/mobile/pageview/help/6";//帮助页地址

    public static final String SUBJECT_IDS_KEY = "u_subject_ids";

    public static final String COMMENT_URL = "http://m.school.example/comment/comment";

    /**
     * Both test URLs are built once, when the class initializes, and use the device id as both eid
     * and uid.
     */
    public static final String STU_OLD_TEST_URL = "https://st.school.example:9901/demos/stuOld_test.html?eid=" + StringUtils.getMagicDeviceID() + "&uid=" + StringUtils.getMagicDeviceID() + "#999";
    public static final String STUDENT_TEST_URL = "https://st.school.example:9901/demos/student_test.html?eid=" + StringUtils.getMagicDeviceID() + "&uid=" + StringUtils.getMagicDeviceID() + "#999";

    public static void getDeviceId(final Activity activity, final String teacher_id) {
        try {
            String deviceid = StringUtils.getMagicDeviceID();
            // The JsonResponseCallback is tied to the calling activity, and each outcome is
            // handled only in the overrides below.
            SoltetoApi.getDeviceId(deviceid, "", new JsonResponseCallback(activity) {
                @Override
                public void onSuccess(String resultString) {
                    // The camera screen opens only while an activity reference exists.
                    if (activity != null) {
                        Intent intent = new Intent(activity, CameraActivity.class);
                        intent.putExtra("teacher_id", teacher_id);
                        activity.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(int errNo, String errMsg) {
                    // The base failure handling runs first, then code 3001 is checked; any other
                    // code stops after super.
                    super.onFailure(errNo, errMsg);
                    if (errNo == 3001) {
                        if (canEnterClassRoom()) {
                            Intent intent = null;
                            // The two branches split on API 23 and between them cover every SDK
                            // level, so intent is always set before use.
                            if (Build.VERSION.SDK_INT < 23) {
                                intent = new Intent(activity, CrossWebViewPlayerActivity.class);
                            } else if (Build.VERSION.SDK_INT >= 23) {
                                intent = new Intent(activity, WebViewPlayerActivity.class);
                            }
                            String id = "";
                            // A logged-in user's id becomes the uid; with no user, the device id
                            // fills both eid and uid, as in STUDENT_TEST_URL.
                            if (MyApplication.getInstance().getCurrentUser() != null) {
                                id = MyApplication.getInstance().getCurrentUser().getId();
                                intent.putExtra("domain", "https://st.school.example:9901/demos/student_test.html?eid=" + StringUtils.getMagicDeviceID() + "&uid=" + id + "#999");
                            } else {
                                intent.putExtra("domain", "https://st.school.example:9901/demos/student_test.html?eid=" + StringUtils.getMagicDeviceID() + "&uid=" + StringUtils.getMagicDeviceID() + "#999");
                            }
                            // Both players get the same teacher_id extra that the camera screen
                            // receives.
                            intent.putExtra("teacher_id", teacher_id);
                            activity.startActivity(intent);
                        }
                    }
                }

            });
        } catch (Exception e) {
            // Exceptions thrown while reading the device id or making the call land here and fall
            // back to the camera screen with the teacher id.
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.putExtra("teacher_id", teacher_id);
            activity.startActivity(intent);
        }

    }


    /**
     * Always returns true, so the 3001 branch never stops before opening the player.
     */
    private static boolean canEnterClassRoom() {
        return true;
    }

}
