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

import cn.aldera.app.TestServer;
import cn.aldera.app.adapter.AdditionInfoItem;
import cn.aldera.app.fragment.StudyDetail;

/**
 * J15: from the study's detail screen the doctor adds a picture from the gallery to the study's
 * attachments; it is uploaded, saved on the server and listed when the screen is opened again.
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
    public void pictureFromTheGalleryIsAttached() throws IOException {
        detail = StudyDetail.open("13800000001", "123456", "st0002");
        ActivityController<AdditionActivity> screen = openAttachments();
        AdditionActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.rvImageList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int before = adapter.getData().size();

        // The "add" cell is the list's header; it offers gallery or camera.
        ViewGroup header = (ViewGroup) row(list, 0);
        header.getChildAt(0).performClick();
        AlertDialog sources = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sources).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(9162, pick.requestCode);

        File picture = new File(activity.getCacheDir(), "attachment.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9};
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }
        Uri uri = Uri.fromFile(picture);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // Uploaded and saved: the new item is no longer marked as in progress.
        StudyDetail.waitFor(() -> adapter.getData().size() == before + 1
                && !((AdditionInfoItem) adapter.getData().get(before)).isSelected());
        screen.pause().stop().destroy();

        // Opened again, the attachment comes from the server.
        screen = openAttachments();
        RecyclerView again = screen.get().findViewById(R.id.rvImageList);
        BaseQuickAdapter<?, ?> saved = (BaseQuickAdapter<?, ?>) again.getAdapter();
        assertEquals(before + 1, saved.getData().size());
        assertFalse(((AdditionInfoItem) saved.getData().get(before)).getInfo().getFile().isEmpty());
        screen.pause().stop().destroy();
    }

    private ActivityController<AdditionActivity> openAttachments() {
        detail.get().findViewById(R.id.bt_addition).performClick();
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
            if (list.findViewHolderForAdapterPosition(position) == null && !list.isLayoutRequested()) {
                list.requestLayout();
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
