/*
 * Walks a freshly registered user through real-name verification against the test server. Step one
 * fills its fields and four pickers, step two uploads four photos and submits, and step three
 * confirms. The test then checks that the profile row and the 云医疗 entry stay blocked. No screen
 * starts for real: each recorded Intent is turned into an activity with Robolectric, and deliver
 * passes a finished picker's result back to the screen that asked for it. The department picker
 * receives the id of the hospital chosen before it, so the pickers must run in this order.
 */
package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.real.RealNameOneActivity;
import cn.aldera.app.activity.real.RealNameThreeActivity;
import cn.aldera.app.activity.real.RealNameTwoActivity;
import cn.aldera.app.activity.real.SelectApartmentActivity;
import cn.aldera.app.activity.real.SelectHosptialActivity;
import cn.aldera.app.activity.real.SelectNationActivity;
import cn.aldera.app.activity.real.SelectProfessionActivity;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.widget.SubmitProgressButton;

/**
 * 实名认证: a new user fills step one with the pickers (nation, hospital through province / city /
 * area, department, title), uploads the four photos, submits, and is then under audit while the
 * gates stay closed.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void newUserSubmitsRealNameAndWaitsForAudit() throws IOException {
        // A new mobile is registered so that the user has no verification yet and is not yet
        // passed.
        String mobile = TestServer.newMobile();
        TestServer.registerUser(mobile, "123456");
        MainScreen main = MainScreen.logIn(mobile, "123456");
        // The queue of started screens is shared: drop what logging in started.
        while (shadowOf(main.activity).getNextStartedActivityForResult() != null) {
            // drained
        }
        PersonFragment person = mine(main);
        assertFalse(UserShared.isRealNameAuthenticationPassed(main.activity));

        // 我的 → the profile row opens the real-name screen through its action and category.
        ShadowActivity.IntentForResult open = MainScreen.clickForResult(main.activity,
                person.getView().findViewById(R.id.user_info));
        assertEquals("RealNameAction", open.intent.getAction());
        assertTrue(open.intent.hasCategory("RealName"));
        // Resolving with MATCH_DEFAULT_ONLY checks that the manifest maps this action and category
        // to RealNameOneActivity, which the implicit Intent alone would not show.
        ResolveInfo target = main.activity.getPackageManager().resolveActivity(open.intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no activity answers RealNameAction / RealName", target);
        assertEquals(RealNameOneActivity.class.getName(), target.activityInfo.name);
        // The implicit Intent is copied and given an explicit class so Robolectric can build the
        // screen; the copy keeps the original's action, category and extras.
        RealNameOneActivity one = Robolectric.buildActivity(RealNameOneActivity.class,
                new Intent(open.intent).setClass(main.activity, RealNameOneActivity.class)).setup().get();

        ((EditText) one.findViewById(R.id.user_name)).setText("陈新");
        ((EditText) one.findViewById(R.id.user_id_card)).setText("110101199003071233");

        // Nation.
        ShadowActivity.IntentForResult started = MainScreen.clickForResult(one, one.findViewById(R.id.nation_layout));
        // Picks a nation in the nation picker, then passes its finished result back to step one.
        SelectNationActivity nation = Robolectric.buildActivity(SelectNationActivity.class, started.intent).setup().get();
        pickListItem(nation.findViewById(R.id.nation_list), "中国");
        deliver(one, started, nation);
        assertEquals("中国", ((TextView) one.findViewById(R.id.user_nation)).getText().toString());

        // Hospital: province, city, area, then the hospital.
        started = MainScreen.clickForResult(one, one.findViewById(R.id.hosptial_layout));
        SelectHosptialActivity hospital = Robolectric.buildActivity(SelectHosptialActivity.class, started.intent).setup().get();
        // The first level is the province list with its own list id; the later levels use
        // select_hospital_list in whichever fragment is shown, so pickRow looks the list up again
        // each time.
        pickRow(hospital, R.id.select_hospiatal_list_view, "北京市");
        pickRow(hospital, R.id.select_hospital_list, "北京市");
        pickRow(hospital, R.id.select_hospital_list, "东城区");
        pickRow(hospital, R.id.select_hospital_list, "示例第一人民医院");
        deliver(one, started, hospital);
        assertEquals("示例第一人民医院", ((TextView) one.findViewById(R.id.user_hosptial)).getText().toString());

        // Department of that hospital.
        started = MainScreen.clickForResult(one, one.findViewById(R.id.apartment_layout));
        // The department picker is given the id of the hospital chosen above, so choosing another
        // hospital changes this value.
        assertEquals("10001201", started.intent.getStringExtra("HOSPITAL_ID"));
        SelectApartmentActivity apartment = Robolectric.buildActivity(SelectApartmentActivity.class, started.intent).setup().get();
        pickListItem(apartment.findViewById(R.id.apartment_list), "放射科");
        deliver(one, started, apartment);
        assertEquals("放射科", ((TextView) one.findViewById(R.id.user_apartment)).getText().toString());

        // Title for that department.
        started = MainScreen.clickForResult(one, one.findViewById(R.id.professional_layout));
        SelectProfessionActivity profession = Robolectric.buildActivity(SelectProfessionActivity.class, started.intent).setup().get();
        pickListItem(profession.findViewById(R.id.profession_list), "主治医师");
        deliver(one, started, profession);
        assertEquals("主治医师", ((TextView) one.findViewById(R.id.user_professional)).getText().toString());

        // Step two: the four photos, each chosen in the gallery and cropped, then uploaded.
        ShadowActivity.IntentForResult toTwo = MainScreen.clickForResult(one, one.findViewById(R.id.next_step));
        assertEquals(RealNameTwoActivity.class.getName(), toTwo.intent.getComponent().getClassName());
        // Step two is built from the Intent the next-step click recorded on step one.
        RealNameTwoActivity two = Robolectric.buildActivity(RealNameTwoActivity.class, toTwo.intent).setup().get();
        assertEquals("实名认证", two.getTitle().toString());
        assertEquals("下一步", ((SubmitProgressButton) two.findViewById(R.id.next_step)).getTextView().getText().toString());
        // One JPEG is written once and reused as the gallery result for all four photos.
        File picture = new File(two.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Each photo view goes through the same gallery, crop and upload round, and uploadPhoto
        // returns only after its drawable has changed.
        for (int id : new int[]{R.id.id_card_front, R.id.id_card_behind, R.id.id_card_three, R.id.id_card_four}) {
            uploadPhoto(two, two.findViewById(id), picture);
        }

        two.findViewById(R.id.next_step).performClick();
        // Read right after the tap, before the looper runs, the button shows its busy text; the
        // wait below lets the submit answer arrive.
        assertEquals("提交中...", ((SubmitProgressButton) two.findViewById(R.id.next_step)).getTextView().getText().toString());
        MainScreen.waitFor(() -> shadowOf(two).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toThree = shadowOf(two).getNextStartedActivityForResult();
        assertEquals(RealNameThreeActivity.class.getName(), toThree.intent.getComponent().getClassName());

        // Step three: submitted; the stored user is now under audit.
        RealNameThreeActivity three = Robolectric.buildActivity(RealNameThreeActivity.class, toThree.intent).setup().get();
        assertEquals("实名认证", three.getTitle().toString());
        // The stored user reaches auditing status 3 only after step three's request is answered,
        // so the test waits rather than reading it at once.
        MainScreen.waitFor(() -> "3".equals(UserShared.getUserInfo(three).getAuditingStatus()));
        three.findViewById(R.id.next_step).performClick();
        // The button sets result code 179; passing 179 back to step two and then step one, each
        // under the request code it used, must make both finish, closing the flow.
        assertEquals(179, shadowOf(three).getResultCode());
        shadowOf(two).callOnActivityResult(toThree.requestCode, 179, null);
        assertTrue(two.isFinishing());
        shadowOf(one).callOnActivityResult(toTwo.requestCode, 179, null);
        assertTrue(one.isFinishing());

        // The main activity reads the same stored user, so the under-audit state is visible there
        // too.
        UserInfoBean user = UserShared.getUserInfo(main.activity);
        assertEquals("3", user.getAuditingStatus());
        assertFalse(UserShared.isRealNameAuthenticationPassed(main.activity));
        TextView verify = person.getView().findViewById(R.id.verify_text);
        // The 我的 tab refreshes its label asynchronously, so the test waits for the audit text.
        MainScreen.waitFor(() -> "实名认证中".equals(verify.getText().toString()));

        // The gates stay closed: the profile row only says the audit is running, and 云医疗 asks for
        // the verification first.
        // The queue of started screens is shared: drop what registering started before.
        while (shadowOf(main.activity).getNextStartedActivityForResult() != null) {
            // drained
        }
        // The tap must start no screen and show only the audit dialog; idle lets the click's
        // effects run first.
        person.getView().findViewById(R.id.user_info).performClick();
        MainScreen.idle();
        assertNull(shadowOf(main.activity).getNextStartedActivityForResult());
        assertEquals("您提交的实名认证正在审核中，请等待审核", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        // Drains the plain start queue so that the null check below sees only what the 云医疗 tap
        // started.
        while (shadowOf(main.activity).getNextStartedActivity() != null) {
            // drop what was started before
        }
        // Tab index 2 is the MedicalFragment with the 云医疗 entry.
        MedicalFragment medical = main.tab(2);
        medical.getView().findViewById(R.id.ll_cloud_pacs).performClick();
        MainScreen.idle();
        assertNull(shadowOf(main.activity).getNextStartedActivity());
        assertEquals("请先完成实名认证", dialogText());
        main.close();
    }

    /**
     * Taps a photo, chooses the gallery, hands back the chosen picture and then the cropped one,
     * and waits until the upload has put it on the screen.
     */
    private static void uploadPhoto(RealNameTwoActivity two, View photo, File picture) throws IOException {
        // The old drawable is kept so a reference comparison can tell when the upload has set a
        // new one.
        Drawable before = ((ImageView) photo).getDrawable();
        photo.performClick();
        AlertDialog sources = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the source dialog must start the picker under request code 9162, which the
        // next lines assert.
        shadowOf(sources).clickOnItem(0);
        ShadowActivity.IntentForResult gallery = shadowOf(two).getNextStartedActivityForResult();
        assertEquals(9162, gallery.requestCode);
        // The picture's file Uri is returned as the gallery result, which makes the activity start
        // the crop.
        shadowOf(two).callOnActivityResult(9162, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult crop = shadowOf(two).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        // The activity starts the crop with an output Uri in EXTRA_OUTPUT; the test writes a JPEG
        // to that path, as the crop screen would, and returns the same Uri.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(two).callOnActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // The same reference comparison with the old drawable tells when the upload has finished.
        MainScreen.waitFor(() -> ((ImageView) photo).getDrawable() != before);
    }

    /**
     * Waits for the ListView of a picker to be filled and taps the entry with that text.
     */
    private static void pickListItem(View view, String name) {
        ListView list = (ListView) view;
        // Waits until the adapter is set and has rows, since the picker loads them from the
        // server.
        MainScreen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rebuilt from the adapter; it is either a TextView or holds one with id
            // text.
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.text);
            if (name.equals(text.getText().toString())) {
                // performItemClick with the position as id fires the list's item listener, which
                // makes the picker record its result.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // If no row matches, the test fails with the missing name.
        throw new AssertionError(name + " is not in the list");
    }

    /**
     * Waits for the shown level of the hospital picker to list the name and taps its row.
     */
    private static void pickRow(SelectHosptialActivity hospital, int listId, String name) {
        // idle first so that a level switched by the previous tap has replaced the shown fragment
        // before it is looked up.
        MainScreen.idle();
        // The list is searched inside the fragment currently in select_hosptial_content, not in
        // the activity's whole view tree.
        View shown = hospital.getSupportFragmentManager().findFragmentById(R.id.select_hosptial_content).getView();
        RecyclerView list = shown.findViewById(listId);
        MainScreen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // MainScreen.row gives the item view at position i, and its text view carries the name
            // and the click.
            TextView text = MainScreen.row(list, i).findViewById(R.id.select_hospital_item_text);
            if (name.equals(text.getText().toString())) {
                // The idle after the click lets the next level be shown, or the picker finish,
                // before the caller goes on.
                text.performClick();
                MainScreen.idle();
                return;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    /**
     * The picker has finished with its result; the screen that started it receives the result.
     */
    private static void deliver(Activity from, ShadowActivity.IntentForResult started, Activity picker) {
        // The picker must have finished; then its result code and result Intent are handed to the
        // caller under the request code it used.
        assertTrue("the picker did not finish", picker.isFinishing());
        shadowOf(from).callOnActivityResult(started.requestCode, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    private static String dialogText() {
        // Both blocking dialogs in this test show their text in dialog_content of the latest
        // dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
    }

    /**
     * Returns tab 4 only once the user name is shown, the sign that the user info has arrived.
     */
    private static PersonFragment mine(MainScreen main) {
        PersonFragment person = main.tab(4);
        MainScreen.waitFor(() -> ((TextView) person.getView().findViewById(R.id.username_tv)).getText().length() > 0);
        return person;
    }
}
