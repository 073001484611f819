/*
 * Puts a three-tab indicator above a three-page ViewPager in a real activity and binds the two.
 * The test then checks indicatorX at rest on page 0, halfway through a fake drag, and after a jump
 * to page 2. Tab width is taken as a third of the indicator's measured width.
 */
package cn.aldera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The indicator sits under the pager's page and follows a drag between pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallTabIndicatorTest {

    @Test
    public void indicatorFollowsThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Each page is a bare View that instantiateItem adds and returns, so isViewFromObject can
        // compare by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        SmallTabIndicator indicator = new SmallTabIndicator(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Both children match the root's width, so the pager and the indicator are laid out
        // equally wide.
        root.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);
        indicator.setTitles(Arrays.asList("一", "二", "三"));
        indicator.setViewPager(pager, 0);
        // Idling the main looper runs the layout pass; without it the widths would still be zero,
        // which the assertTrue below guards.
        shadowOf(Looper.getMainLooper()).idle();
        float tabWidth = indicator.getWidth() / 3f;
        assertTrue(tabWidth > 0);
        assertEquals(0f, indicator.indicatorX, 0.01f);

        // Half a page dragged towards page 1 puts the indicator half a tab along.
        pager.beginFakeDrag();
        // A negative offset moves the content left, towards page 1; half the pager width is half a
        // page.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertEquals(tabWidth / 2, indicator.indicatorX, 1f);
        pager.endFakeDrag();
        // Idling runs whatever the drag's end posted, so it cannot move the indicator after the
        // jump below.
        shadowOf(Looper.getMainLooper()).idle();

        // With smoothScroll false the jump is applied at once, so no idle is needed before the
        // assert. For example, a 300-pixel indicator gives tabs of 100 and an indicatorX of 200.
        pager.setCurrentItem(2, false);
        assertEquals(tabWidth * 2, indicator.indicatorX, 0.01f);
    }
}
