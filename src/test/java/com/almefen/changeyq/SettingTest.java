/*
 * Robolectric tests that drive the settings page, the launcher's policy dialog, the feedback form
 * and the floating icon on the change page by performing clicks, then reading the intents those
 * clicks start. Helpers build TabActivity with the first-start flag set, find a fragment's view by
 * its class, and open yinsiActivity from a captured intent so its toolbar title and body text can
 * be checked. When one screen is clicked more than once, the main looper is idled between the
 * clicks, and the @After hook idles it once more before the next test.
 */
package com.almefen.changeyq;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.changeyq.ad.activity.TuiaActivity;
import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.ui.activity.IssueHelpActivity;
import com.almefen.changeyq.ui.activity.LauncherActivity;
import com.almefen.changeyq.ui.activity.TabActivity;
import com.almefen.changeyq.ui.activity.yinsiActivity;
import com.almefen.changeyq.ui.fragment.ChangeFragment;
import com.almefen.changeyq.ui.fragment.SettingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-13: settings, the agreement pages, feedback and the ad page. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** Lets ButterKnife's click debouncing (static, re-enabled on the main looper) reset for the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(getMainLooper()).idle();
    }

    private TabActivity tabs() {
        // Stored before buildActivity so the flag is already in shared preferences when setup()
        // takes the activity through create, start and resume.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        return Robolectric.buildActivity(TabActivity.class).setup().get();
    }

    /**
     * Returns the root view of the first fragment in the tab activity's support fragment manager
     * that is an instance of type. Failing with an AssertionError, rather than returning null,
     * keeps later findViewById calls from failing with a less clear NullPointerException.
     */
    private View page(TabActivity tab, Class<?> type) {
        for (Fragment fragment : tab.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not on screen");
    }

    /**
     * Builds the agreement page from an intent captured with getNextStartedActivity. It checks
     * that the toolbar shows the intent's title extra exactly, then returns the content text so
     * callers can tell by its opening words which document is shown.
     */
    private String textOf(Intent intent) {
        yinsiActivity page = Robolectric.buildActivity(yinsiActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("title"), ((TextView) page.findViewById(R.id.toolBar_title)).getText().toString());
        return ((TextView) page.findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * Checks the exact version label, that the two agreement rows open pages whose texts begin
     * with the privacy and user-agreement headings, and that the issue row starts
     * IssueHelpActivity.
     */
    @Test
    public void settingsShowVersionAndOpenThePages() {
        TabActivity tab = tabs();
        View setting = page(tab, SettingFragment.class);
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.tv_version_code)).getText().toString());
        setting.findViewById(R.id.ll_yinsi).performClick();
        // getNextStartedActivity consumes the recorded intent and returns null when none is left,
        // so each click is followed by exactly one read.
        String privacy = textOf(shadowOf(tab).getNextStartedActivity());
        // Idled between clicks on the same fragment so the next performClick is not swallowed by
        // the debouncing described above idleMainLooper.
        shadowOf(getMainLooper()).idle();
        setting.findViewById(R.id.ll_user).performClick();
        String agreement = textOf(shadowOf(tab).getNextStartedActivity());
        assertTrue(privacy.startsWith("隐私声明") && agreement.startsWith("用户协议"));
        shadowOf(getMainLooper()).idle();
        setting.findViewById(R.id.ll_issue).performClick();
        assertEquals(IssueHelpActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyDialogLinksOpenTheSamePages() {
        // Building the launcher is expected to show the policy dialog at once, so its links are
        // reached through ShadowDialog.getLatestDialog().
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yinsi).performClick();
        // The links start their pages through the application, so the intent is read from the
        // application's shadow and not from an activity's.
        Intent privacy = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The privacy link marks its intent with flg = 1. The default of 0 given to getIntExtra
        // makes a missing extra fail the check.
        assertEquals(1, privacy.getIntExtra("flg", 0));
        assertTrue(textOf(privacy).startsWith("隐私声明"));
        // The policy dialog is expected to still be the latest dialog after the privacy page is
        // built, so its second link can be reached.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yonghu).performClick();
        Intent agreement = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(textOf(agreement).startsWith("用户协议"));
    }

    /**
     * Expects an empty submit to toast a prompt, a counter of the form n/150 for the suggestion
     * field, a success toast that clears both fields, and a back button that finishes the
     * activity.
     */
    @Test
    public void feedbackCountsChecksEmptyAndClearsOnSubmit() {
        ActivityController<IssueHelpActivity> controller = Robolectric.buildActivity(IssueHelpActivity.class).setup();
        IssueHelpActivity activity = controller.get();
        EditText suggestion = activity.findViewById(R.id.et_input_suggestion);
        EditText contact = activity.findViewById(R.id.et_input_contact);
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        suggestion.setText("声音有点小，希望加大");
        contact.setText("qq 12345");
        // The suggestion has 10 characters, so the counter reads 10/150. The 8-character contact
        // text does not count toward it.
        assertEquals("10/150", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        // Idled so the second tap on the commit button is not swallowed by the debouncing after
        // the first.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", suggestion.getText().toString());
        assertEquals("", contact.getText().toString());
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.toolBar_onBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The floating icon must be visible on first start and open TuiaActivity, and that page's back
     * button must finish it.
     */
    @Test
    public void floatingIconOpensAdPageWhoseBackCloses() {
        TabActivity tab = tabs();
        View icon = page(tab, ChangeFragment.class).findViewById(R.id.iv_xuanfu);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(TuiaActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so any extras the icon sets reach the ad page as they
        // would on a device.
        TuiaActivity ad = Robolectric.buildActivity(TuiaActivity.class, intent).setup().get();
        ad.findViewById(R.id.toolBar_onBack).performClick();
        assertTrue(ad.isFinishing());
    }
}
