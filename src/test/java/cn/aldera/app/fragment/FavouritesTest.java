/*
 * Robolectric test that drives the app against TestServer to file one study under a newly made
 * favourite category and find it again. MainScreen logs in and opens the study list. The study's
 * star is clicked, a category is typed and added in the popup, and then the category is ticked and
 * confirmed. The test waits until the study reads as a favourite, then searches the favourites
 * page for that category through SearchAttentActivity. The helpers find the shown popup, a popup
 * row by name and a category's list position.
 */
package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.SearchAttentActivity;
import cn.aldera.app.view.AttentionClassifyDialog;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.storage.SearchStore;
import cn.aldera.test.ShadowEndingScroller;

/**
 * A study is filed under a favourite category created on the spot, and the favourites page,
 * searched by that category, lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEndingScroller.class)
public class FavouritesTest {

    /**
     * Set by the test and closed after it; it stays null if logIn fails, so close() skips it.
     */
    private MainScreen main;

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, before any test; logIn calls TestServer.start() again.
        TestServer.start();
    }

    @After
    public void close() {
        if (main != null) {
            main.close();
        }
    }

    @Test
    public void fileStudyUnderNewCategory() {
        main = MainScreen.logIn("13800000001", "123456");
        MyPatientFragment list = main.studyList();
        // The server keeps its state while the tests run, so each run makes a category of its own.
        String category = "随访" + System.nanoTime() % 1_000_000;

        // 张三 (st0001) is the third row: position 0 is the list header.
        SeriesEntity study = MainScreen.study(list.seriesList, "st0001");
        // The list index plus one for the header gives adapter position 3, so the study must sit
        // at index 2 of seriesList.
        assertEquals(3, list.seriesList.indexOf(study) + 1);
        // row() lays the list out at 1080x1920 when position 3 has no holder yet.
        MainScreen.row(list.recyclerView, 3).findViewById(R.id.iv_patient_item_is_attention).performClick();

        // The star opens the category popup; a name typed there is added as a category.
        AttentionClassifyDialog popup = shownPopup(null);
        ((EditText) popup.getContentView().findViewById(R.id.et_classify_name)).setText(category);
        popup.getContentView().findViewById(R.id.tv_add_classify).performClick();

        // The popup comes back with the new category, which is ticked and confirmed.
        AttentionClassifyDialog again = shownPopup(popup);
        RecyclerView categories = again.getContentView().findViewById(R.id.rv_list);
        clickItem(categories, category);
        again.getContentView().findViewById(R.id.sure).performClick();

        // Polls for up to 20 seconds of wall time while the server's answer is handled on the main
        // looper.
        MainScreen.waitFor(() -> MainScreen.study(list.seriesList, "st0001").getFavor() == 1);
        String classifyId = MainScreen.study(list.seriesList, "st0001").getFavorClassifyIds();
        // Only digits are accepted, so a comma-joined list of ids or an empty id fails; the
        // message shows the value.
        assertTrue(classifyId, classifyId.matches("\\d+"));

        // The favourites page, searched by the new category, lists the study.
        main.imageList().viewPager.setCurrentItem(1);
        // Lets the pager settle on page 1 before the fragments are looked up.
        MainScreen.idle();
        MyAttentionFragment2 favourites = main.page(MyAttentionFragment2.class);
        View button = main.imageList().getView().findViewById(R.id.search_button);
        ShadowActivity.IntentForResult started = MainScreen.clickForResult(main.activity, button);
        assertEquals(SearchAttentActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<SearchAttentActivity> search = Robolectric.buildActivity(SearchAttentActivity.class, started.intent).setup();
        ListView classifies = search.get().findViewById(R.id.lv_attent_classify);
        // Categories arrive asynchronously; position() gives -1 until the adapter is set and holds
        // the name.
        MainScreen.waitFor(() -> position(classifies, category) >= 0);
        classifies.performItemClick(null, position(classifies, category), 0);
        search.get().findViewById(R.id.search_btn).performClick();
        // A finishing search screen shows that the click set a result.
        assertTrue(search.get().isFinishing());
        // The category chosen on the search screen must be the one the study was filed under.
        assertEquals(classifyId, SearchStore.getAttentionSearchId());

        // Hands the result to the main activity as the system would when the search screen closes.
        shadowOf(main.activity).receiveResult(started.intent, shadowOf(search.get()).getResultCode(),
                shadowOf(search.get()).getResultIntent());
        search.pause().stop().destroy();

        // Waits for the refresh to end and for the page to hold exactly one study, named 张三.
        MainScreen.waitFor(() -> !favourites.refreshLayout.isRefreshing()
                && MainScreen.names(favourites.getAdapter().getData()).equals(Collections.singletonList("张三")));
        assertEquals("st0001", favourites.getAdapter().getData().get(0).getStudyUuid());
    }

    /**
     * Waits for a category popup other than the one given to be shown.
     */
    private static AttentionClassifyDialog shownPopup(AttentionClassifyDialog before) {
        MainScreen.waitFor(() -> {
            // Only the most recently created popup is checked, so an older popup that is still
            // showing is never returned.
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p instanceof AttentionClassifyDialog && p != before && p.isShowing();
        });
        return (AttentionClassifyDialog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Clicks the popup's category row with the given name.
     */
    private static void clickItem(RecyclerView list, String name) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is bound for each position, so rows need not be laid out; the click
            // reaches whatever listener binding set on the item view.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tv_hospital_name)).getText().toString())) {
                holder.itemView.performClick();
                return;
            }
        }
        // Reached when no bound row shows the name, including when the adapter is empty.
        throw new AssertionError(name + " is not among the categories");
    }

    private static int position(ListView list, String name) {
        if (list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared with String.equals, so they match only when the adapter holds the
            // names themselves as strings.
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}
