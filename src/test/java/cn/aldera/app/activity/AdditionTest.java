package cn.aldera.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.ctcareapp.R;
import com.google.gson.JsonObject;

import cn.aldera.app.TestServer;
import cn.aldera.app.adapter.AdditionInfoItem;
import cn.aldera.app.fragment.StudyDetail;
import cn.aldera.storage.UserSession;

/**
 * From the study's detail screen the doctor adds pictures from the gallery to the study's
 * attachments; each is uploaded and saved on the server. One deleted in edit mode (编辑, then 保存)
 * is gone from the server and from the list when the screen is opened again.
 * Under Robolectric there is no gallery: the picker's result intent is what arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class AdditionTest {

    private ActivityController<PatientInfoActivity> detail;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void close() {
        if (detail != null) {
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void picturesFromTheGalleryAreAttachedAndADeletionIsSaved() throws IOException {
        detail = StudyDetail.open("13800000001", "123456", "st0002");
        ActivityController<AdditionActivity> screen = openAttachments();
        AdditionActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.rvImageList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The server lives for the whole JVM and may already hold attachments for st0002, so all
        // counts are relative to this one.
        int before = adapter.getData().size();
        addPicture(activity, list, "first.jpg");
        addPicture(activity, list, "second.jpg");
        assertEquals(before + 2, adapter.getData().size());

        // 编辑 takes the "add" header out and shows the delete icons; one picture goes, 保存 saves.
        View right = activity.findViewById(R.id.right_btn);
        right.performClick();
        // With the header at position 0, adapter position before + 1 is data index before, which
        // is the first picture added.
        row(list, before + 1).findViewById(R.id.ivDelete).performClick();
        right.performClick();
        // The header comes back once 保存 has ended edit mode.
        StudyDetail.waitFor(() -> adapter.getHeaderLayoutCount() == 1);
        JsonObject onServer = TestServer.call("GET", "patient/addition/info?studyUuid=st0002", null, UserSession.getToken2());
        assertEquals(before + 1, onServer.getAsJsonArray("data").size());
        // Closed so that the next opening builds a fresh screen that loads from the server.
        screen.pause().stop().destroy();

        // Opened again, the attachments come from the server.
        screen = openAttachments();
        RecyclerView again = screen.get().findViewById(R.id.rvImageList);
        BaseQuickAdapter<?, ?> saved = (BaseQuickAdapter<?, ?>) again.getAdapter();
        assertEquals(before + 1, saved.getData().size());
        // The remaining picture, now at data index before, carries the file key the server stored.
        assertFalse(((AdditionInfoItem) saved.getData().get(before)).getInfo().getFile().isEmpty());
        screen.pause().stop().destroy();
    }

    /**
     * Taps the "add" cell (the list's header), picks the gallery and answers with a picture from it;
     * waits until the picture is uploaded and saved (no longer marked as in progress).
     */
    private static void addPicture(AdditionActivity activity, RecyclerView list, String name) throws IOException {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int before = adapter.getData().size();
        ViewGroup header = (ViewGroup) row(list, 0);
        // The header's first child is the "add" cell; item 0 of the chooser is the gallery.
        header.getChildAt(0).performClick();
        AlertDialog sources = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sources).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(9162, pick.requestCode);

        File picture = new File(activity.getCacheDir(), name);
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9};
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }
        Uri uri = Uri.fromFile(picture);
        // The same bytes go into the file and into the resolver, so the picture reads the same
        // whichever way it is opened.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // isSelected() stays true while the upload is in progress.
        StudyDetail.waitFor(() -> adapter.getData().size() == before + 1
                && !((AdditionInfoItem) adapter.getData().get(before)).isSelected());
    }

    private ActivityController<AdditionActivity> openAttachments() {
        detail.get().findViewById(R.id.bt_addition).performClick();
        // Takes the intent off the queue, so each opening sees only its own intent.
        Intent open = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(AdditionActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<AdditionActivity> screen = Robolectric.buildActivity(AdditionActivity.class, open).setup();
        RecyclerView list = screen.get().findViewById(R.id.rvImageList);
        // The list is loaded once the "add" header is attached.
        StudyDetail.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() == 1);
        return screen;
    }

    private static View row(RecyclerView list, int position) {
        StudyDetail.waitFor(() -> {
            // Robolectric may not lay out the list on its own; a layout is requested only when
            // none is pending, and the next idle runs it.
            if (list.findViewHolderForAdapterPosition(position) == null && !list.isLayoutRequested()) {
                list.requestLayout();
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
