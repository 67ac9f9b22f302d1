/*
 * Runs the launch sequence: a policy dialog or a direct runtime-permission request, then two ad
 * on/off switch requests, then a splash ad and the next screen. Control passes through callbacks
 * in a fixed order: permission result, then onOffSuccess or onOffFail, then onTencentOffSuccess or
 * onTencentOffFail, then skipToGuidePagerActivity. Each switch result is stored in static flags on
 * Constants. ADHelper.init runs only after both requests have answered, so it sees both flags.
 * Every branch, including refused permissions and failed requests, ends in the first switch
 * request, so the app always moves on.
 */
package com.almefen.changeyq.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.dialog.PermissionDialog;
import com.by.zhangying.adhelper.https.ADRequestManager;
import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;
import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.base.BaseActivity;
import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.Logger;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.ui.dialog.UserPolicyDialog;

public class LauncherActivity extends BaseActivity implements OnOFFListener,OnTencentOFFListener{

    /**
     * Requested together as one batch, so one result callback covers all four and a single denial
     * sends the user down the retry path.
     */
    private final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private final int PERMISSION_CODE = 200;

    private String TAG="LaunchActivity";


    @Override
    protected int getContentId() {
        return R.layout.activity_launcher;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A true stored IS_FIRST_START skips the policy dialog and asks for permissions at once;
        // otherwise the same step runs only from the dialog's callback. Before API 23 there are no
        // runtime permissions, so the flow jumps straight to the first switch request.
        if (SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PERMISSIONS, PERMISSION_CODE);
            } else {
                ADRequestManager.getInstance().requestOFF(this, Constants.getID());
            }
        } else {
            UserPolicyDialog dialog = new UserPolicyDialog(this, () -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(PERMISSIONS, PERMISSION_CODE);
                } else {
                    ADRequestManager.getInstance().requestOFF(LauncherActivity.this, Constants.getID());
                }
            });
            dialog.show();
        }
    }
    /**
     * Allows exactly one explanatory retry: it is cleared when the user asks to be prompted again,
     * so a second refusal goes straight on.
     */
    private boolean isFirst = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODE:
                // One flag per permission, filled only on API 23 and above; below that every entry
                // stays false.
                boolean[] showRequestPermission = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRequestPermission[i] = shouldShowRequestPermissionRationale(permissions[i]);
                    }
                }
                // Hands the results to the overload below, which decides whether to continue or
                // retry.
                onRequestPermissionsResult(permissions, grantResults, showRequestPermission);
                break;
        }
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResult, boolean[] result) {
        // Counts grants against the number of permissions returned. For example, 3 of 4 granted
        // fails the check. An empty result, as when the request is interrupted, gives 0 == 0 and
        // continues as if all were granted.
        int length = permissions.length;
        int granted = 0;
        for (int i = 0; i < length; i++) {
            if (grantResult[i] == PackageManager.PERMISSION_GRANTED)
                granted++;
        }
        if (granted == length) {

            ADRequestManager.getInstance().requestOFF(LauncherActivity.this, Constants.getID());
        } else {
            // The first refusal shows a dialog. Its confirm button clears isFirst and asks again.
            // Its cancel button continues without the permissions.
            if (isFirst) {
                PermissionDialog dialog = new PermissionDialog(this, new PermissionDialog.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick() {
                        isFirst = false;
                        requestPermissions(PERMISSIONS, PERMISSION_CODE);
                    }

                    @Override
                    public void onCancel() {
                        ADRequestManager.getInstance().requestOFF(LauncherActivity.this, Constants.getID());
                    }
                });
                dialog.show();
            } else {
                ADRequestManager.getInstance().requestOFF(LauncherActivity.this, Constants.getID());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onOffSuccess(int off) {
        Logger.outPut("kd","code = " +off);
        // Only 1 turns the flag on; 0 or any other code turns it off. The second switch request
        // always follows, whether this one succeeded or failed.
        if (off == 1){
            Constants.AD_JRTT_OFF = true;
        }else {
            Constants.AD_JRTT_OFF = false;
        }
        ADRequestManager.getInstance().requestTencentOFF(this, Constants.getID());
    }

    @Override
    public void onOffFail(int code, String msg) {
        // On failure Constants.AD_JRTT_OFF keeps whatever value it already held.
        Logger.outPut("kd","onOffFail = " +msg);
        ADRequestManager.getInstance().requestTencentOFF(this, Constants.getID());
    }

    private void skipToGuidePagerActivity(){
        // Both switch flags must already be set here, because they are passed into ADHelper.init
        // before the splash ad is built.
        ADHelper.init(this,Constants.AD_JRTT_OFF,Constants.AD_Tencent_OFF,Constants.AD_SHOW_ORDER,Constants.getID());
        ADHelper.createPageFactory(this).showCoopenAD(this, () -> {
            // Runs after the splash ad. It goes to GuidePagerActivity until IS_GUIDE is stored as
            // true, and otherwise to TabActivity. The launcher finishes in both cases, so Back
            // cannot return to it.
            if(!SharedPreUtils.getInstance().getBoolean(Constants.IS_GUIDE,false)){
                startActivity(new Intent(LauncherActivity.this, GuidePagerActivity.class));
                LauncherActivity.this.finish();
            } else {
                startActivity(new Intent(LauncherActivity.this,TabActivity.class));
                LauncherActivity.this.finish();
            }
        });
    }

    @Override
    public void onTencentOffSuccess(int off) {
        Logger.outPut(TAG,"Tencetcode = " +off);
        // Same mapping as the first switch: 1 means on, anything else means off.
        if (off == 1){
            Constants.AD_Tencent_OFF=true;
        } else {
            Constants.AD_Tencent_OFF = false;
        }
        skipToGuidePagerActivity();
    }
    @Override
    public void onTencentOffFail(int code, String msg) {
        Logger.outPut(TAG,"onTencentOffFail = " +msg);
        skipToGuidePagerActivity();
    }

}
