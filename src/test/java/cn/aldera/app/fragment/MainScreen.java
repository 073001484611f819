package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.LoginActivity;
import cn.aldera.app.activity.MainActivity;
import cn.aldera.app.activity.SearchActivity;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.model.SeriesEntity;

/**
 * Test support for the 云影像 tab: logs a seeded user in through the login screen, opens the main
 * screen it starts and finds the study list and favourites pages of ImageListFragment.
 */
public final class MainScreen {

    final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private MainScreen(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /**
     * Logs in with mobile and password on LoginActivity and opens the MainActivity it starts.
     */
    public static MainScreen logIn(String mobile, String password) {
        // Started here too, so a login has a server even in a class that does not start it.
        TestServer.start();
        // The stored user and API authority are cleared so the login starts logged out.
        UserShared.clearUser(RuntimeEnvironment.getApplication());
        ApiAuthority.clearApiAuthority();
        // The search mode follows the last page selected in any test (a static): begin as a new process does.
        ImageListFragment.searchMode = 0;
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.login_mobile_et)).setText(mobile);
        ((EditText) login.get().findViewById(R.id.login_password_et)).setText(password);
        // The queue of started screens is shared by the whole test: drop what earlier steps started,
        // and skip screens that a request of the previous user (logged out by this login) still opens.
        shadowOf(login.get()).clearNextStartedActivities();
        login.get().findViewById(R.id.spb_login).performClick();
        // Intents for other screens, and those without a component, are dropped from the front of
        // the queue. The wait ends only when a MainActivity intent is next.
        waitFor(() -> {
            Intent started = shadowOf(login.get()).peekNextStartedActivity();
            while (started != null && (started.getComponent() == null
                    || !MainActivity.class.getName().equals(started.getComponent().getClassName()))) {
                shadowOf(login.get()).getNextStartedActivity();
                started = shadowOf(login.get()).peekNextStartedActivity();
            }
            return started != null;
        });
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        login.pause().stop().destroy();
        // Built from the intent the login started, so its extras reach MainActivity.
        MainScreen main = new MainScreen(Robolectric.buildActivity(MainActivity.class, next).setup());
        idle();
        return main;
    }

    /**
     * The main screen as the system builds it again after a rotation, from its saved state.
     */
    MainScreen recreated() {
        // The controller keeps the same handle but holds a new activity, so a new MainScreen is
        // needed to pick up that instance.
        controller.recreate();
        idle();
        return new MainScreen(controller);
    }

    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Selects the tab at index and returns its page (the tab's fragment, tagged with its index).
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T tab(int index) {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(index).select();
        idle();
        // Each tab's fragment is tagged with its index as a string.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
        assertNotNull("tab " + index + " is not shown", page);
        return (T) page;
    }

    ImageListFragment imageList() {
        // Looked up by tag "0" without selecting the tab, so this works while another tab is
        // selected. It fails if tab 0 was never shown.
        ImageListFragment fragment = (ImageListFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
        assertNotNull("the 云影像 tab is not shown", fragment);
        return fragment;
    }

    <T extends Fragment> T page(Class<T> type) {
        // The pager creates its pages lazily, so this waits until the page exists.
        waitFor(() -> findPage(type) != null);
        return findPage(type);
    }

    private <T extends Fragment> T findPage(Class<T> type) {
        for (Fragment f : imageList().getChildFragmentManager().getFragments()) {
            // A page without a view has not run onCreateView, so fields such as refreshLayout may
            // not be set yet.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The study list once its first page has arrived.
     */
    MyPatientFragment studyList() {
        MyPatientFragment list = page(MyPatientFragment.class);
        // An empty first page times out here, as does a refresh that never ends.
        waitFor(() -> !list.refreshLayout.isRefreshing() && !list.seriesList.isEmpty());
        return list;
    }

    /**
     * Opens the search screen from the list's search button, types the values into the fields,
     * searches and hands the result back to the list.
     */
    void search(int[] fields, String... values) {
        View button = imageList().getView().findViewById(R.id.search_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        org.robolectric.shadows.ShadowActivity.IntentForResult started = clickForResult(activity, button);
        assertEquals(SearchActivity.class.getName(), started.intent.getComponent().getClassName());
        // search_type 0 is the study-list search. A missing extra reads as -1 and fails.
        assertEquals(0, started.intent.getIntExtra("search_type", -1));

        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup();
        idle();
        // Fields and values are paired by index. values must be at least as long as fields, and
        // extra values are ignored.
        for (int i = 0; i < fields.length; i++) {
            ((TextView) search.get().findViewById(fields[i])).setText(values[i]);
        }
        search.get().findViewById(R.id.search_btn).performClick();
        assertTrue(search.get().isFinishing());

        shadowOf(activity).receiveResult(started.intent, shadowOf(search.get()).getResultCode(),
                shadowOf(search.get()).getResultIntent());
        search.pause().stop().destroy();
    }

    static List<String> names(List<SeriesEntity> series) {
        List<String> names = new ArrayList<>();
        for (SeriesEntity s : series) {
            names.add(s.getPatName());
        }
        return names;
    }

    static SeriesEntity study(List<SeriesEntity> series, String studyUuid) {
        for (SeriesEntity s : series) {
            if (studyUuid.equals(s.getStudyUuid())) {
                return s;
            }
        }
        throw new AssertionError(studyUuid + " is not in the list " + names(series));
    }

    /**
     * The view of the list row at the adapter position. A list whose page has not been laid out
     * on screen is laid out here at phone size.
     */
    static View row(RecyclerView list, int position) {
        idle();
        // Rows exist only after layout. The list is laid out at 1080×1920 only when the row is
        // missing, so an existing layout is kept.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", holder);
        return holder.itemView;
    }

    /**
     * Clicks the view and returns the activity the click started for a result.
     */
    static org.robolectric.shadows.ShadowActivity.IntentForResult clickForResult(Activity from, View view) {
        view.performClick();
        idle();
        // This is null when the click started nothing for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing was started", started);
        return started;
    }

    /**
     * Lets the main looper run for a moment (layout, animations, posted work).
     */
    public static void idle() {
        // idleFor moves the looper clock on by 600 ms, so delayed posts and animations within that
        // time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Runs the main looper, with its clock moving on, until the condition holds; the server's
     * answers arrive there through Retrofit.
     */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 s of wall time. The looper clock moves on separately, 20 ms per turn.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // The looper runs before every check, so the condition sees the work that answers have
            // posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Retrofit's calls run on real threads, so real time must pass for their answers
                // to be posted.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
