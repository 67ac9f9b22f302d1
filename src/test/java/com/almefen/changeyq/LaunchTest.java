/*
 * Walks the launch path under Robolectric. LauncherActivity shows the user policy dialog; agreeing
 * stores IS_FIRST_START and requests permissions with code 200, and the permission result leads to
 * GuidePagerActivity or TabActivity. Tests deliver permission results by calling
 * onRequestPermissionsResult directly and read dialogs and started intents from Robolectric
 * shadows. Stored flags carry through a test: tapping the guide's last page sets IS_GUIDE, and a
 * new LauncherActivity then opens TabActivity. The TabActivity test covers paging by the bottom
 * buttons and the two-step back exit.
 */
package com.almefen.changeyq;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.ui.activity.GuidePagerActivity;
import com.almefen.changeyq.ui.activity.LauncherActivity;
import com.almefen.changeyq.ui.activity.TabActivity;
import com.almefen.changeyq.ui.dialog.Exit1Dialog;
import com.almefen.changeyq.ui.dialog.UserPolicyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: first start, the guide and the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Lets ButterKnife's click debouncing (static, re-enabled on the main looper) reset for the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * One result per requested permission: 0 is PackageManager.PERMISSION_GRANTED, and DENIED
     * marks the second as PERMISSION_DENIED (-1).
     */
    private static final int[] GRANTED = {0, 0, 0, 0};
    private static final int[] DENIED = {0, -1, 0, 0};

    private LauncherActivity agreeAndAskPermissions() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        // The policy dialog must be the latest dialog and be showing before anything else happens.
        assertTrue(policy instanceof UserPolicyDialog && policy.isShowing());
        policy.findViewById(R.id.tv_dialog_agree).performClick();
        assertTrue(SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false));
        // Agreeing must both store the flag and request permissions under code 200.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        return activity;
    }

    private Intent startedAfterSwitches(LauncherActivity activity) {
        // Runs pending main-looper tasks so a start posted there has happened before the recorded
        // intent is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartAgreeGrantOpensGuide() {
        LauncherActivity activity = agreeAndAskPermissions();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(200, asked, GRANTED);
        assertEquals(GuidePagerActivity.class.getName(), startedAfterSwitches(activity).getComponent().getClassName());
        // The launcher finishes once it hands over to the guide.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denialShowsPermissionDialogOnceAndCancelStillReachesGuide() {
        LauncherActivity activity = agreeAndAskPermissions();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(200, asked, DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancelling the permission dialog still continues to the guide.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(GuidePagerActivity.class.getName(), startedAfterSwitches(activity).getComponent().getClassName());
    }

    @Test
    public void secondDenialAfterAskingAgainGoesOnWithoutDialog() {
        LauncherActivity activity = agreeAndAskPermissions();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(200, asked, DENIED);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button asks again, which is seen as a new request with code 200.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(200, asked, DENIED);
        // The latest alert dialog is still the first one, so the second denial opened none.
        assertEquals(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(GuidePagerActivity.class.getName(), startedAfterSwitches(activity).getComponent().getClassName());
    }

    @Test
    public void guideThirdPageTapStoresFlagAndNextStartGoesToTabs() {
        GuidePagerActivity guide = Robolectric.buildActivity(GuidePagerActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // findViewById on the pager finds guide_bg on a page other than the last, and that tap
        // must not leave the guide.
        pager.findViewById(R.id.guide_bg).performClick();
        assertFalse(guide.isFinishing());
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        for (android.support.v4.app.Fragment page : guide.getSupportFragmentManager().getFragments()) {
            // The page whose "type" argument is 2 is the third page, the only one whose tap
            // finishes the guide.
            if (page.getArguments().getInt("type") == 2) {
                page.getView().findViewById(R.id.guide_bg).performClick();
            }
        }
        assertTrue(SharedPreUtils.getInstance().getBoolean(Constants.IS_GUIDE, false));
        assertEquals(TabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        // With both flags stored, the new launcher goes straight to its permission request, and a
        // grant leads to TabActivity instead of the guide.
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(again).getLastRequestedPermission();
        again.onRequestPermissionsResult(200, request.requestedPermissions, GRANTED);
        assertEquals(TabActivity.class.getName(), startedAfterSwitches(again).getComponent().getClassName());
    }

    @Test
    public void tabsSwitchByButtonsAndBackTwiceAsksToExit() {
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        ViewPager pager = tab.findViewById(R.id.tab_vp);
        // TabActivity opens on page 2.
        assertEquals(2, pager.getCurrentItem());
        int[] buttons = {R.id.rbt_voice, R.id.rbt_add, R.id.rbt_news, R.id.rbt_setting};
        int[] pages = {0, 2, 3, 4};
        for (int i = 0; i < buttons.length; i++) {
            tab.findViewById(buttons[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(pages[i], pager.getCurrentItem());
        }
        tab.findViewById(R.id.rbt_library).performClick();
        // Without the storage permission, rbt_library leaves the pager where it was.
        assertEquals(4, pager.getCurrentItem());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(PackageManager.PERMISSION_GRANTED, tab.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Advancing the clock lets the debouncing described above reset, so the second click is
        // handled.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tab.findViewById(R.id.rbt_library).performClick();
        // With the permission granted, rbt_library moves to page 1.
        assertEquals(1, pager.getCurrentItem());

        tab.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The first back press only shows a toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        Dialog exit = ShadowDialog.getLatestDialog();
        // The second back press opens Exit1Dialog, and its yes button finishes the activity.
        assertTrue(exit instanceof Exit1Dialog && exit.isShowing());
        exit.findViewById(R.id.tv_yes).performClick();
        assertTrue(tab.isFinishing());
    }
}
