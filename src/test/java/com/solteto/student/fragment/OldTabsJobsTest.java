package com.solteto.student.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.solteto.student.R;

import model.CourseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old "my courses / my teachers" tabs (nothing names them: hosted directly). */
@RunWith(RobolectricTestRunner.class)
public class OldTabsJobsTest {
	private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

	@Test
	public void myWorkOpensOnTheCourseListWhichPagesOnAtTheEnd() {
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyWorkFragment()).commitNow();
		host.getSupportFragmentManager().executePendingTransactions();
		MyCourseFragment courses = (MyCourseFragment) host.getSupportFragmentManager().getFragments().get(0)
				.getChildFragmentManager().findFragmentById(R.id.fragment_work_container);
		ListView list = courses.getView().findViewById(R.id.fragment_course_lv);
		assertEquals(7, list.getAdapter().getCount());
		courses.onScroll(list, 0, 7, 7);
		courses.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("06/08", ((CourseItem) list.getAdapter().getItem(0)).getData());
	}

	@Test
	public void myTeachersShowsItsGrid() {
		MyTeacherFragment teachers = new MyTeacherFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, teachers).commitNow();
		GridView grid = teachers.getView().findViewById(R.id.fragment_teacher_gv);
		assertEquals(0, grid.getAdapter().getCount());
	}
}
