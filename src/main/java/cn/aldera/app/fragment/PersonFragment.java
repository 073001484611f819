/*
 * Personal centre screen showing the signed-in user's name or mobile, hospital, section, avatar
 * and real-name verification status, and routing taps to user info or real-name authentication, QR
 * scan login, help, the service hotline, a share menu and settings. Reloads go through
 * UserInfoPresenter2 on resume while needRefresh is set, on becoming visible, on ToggleEvent or
 * SwitchEvent and on result 114; the LoginView callbacks showLoginUser and showAvatar redraw the
 * page. The displayed user is reread from UserShared, not taken from the callback argument. Camera
 * and call permissions go through EasyPermissions, whose grant callback resumes the blocked
 * action.
 */
package cn.aldera.app.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldera.app.activity.RegisterActivity;
import cn.aldera.app.activity.UserInfoActivity;
import cn.aldera.app.activity.setting.SettingActivity;
import cn.aldera.app.activity.setting.UseAndHelpActivity;
import cn.aldera.app.presenter.impl.UserInfoPresenter2;
import cn.aldera.app.patient.view.LoginView;
import cn.aldera.app.presenter.contract.UserSessionView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.placeholder.ShareHelper;
import cn.aldera.placeholder.PlaceholderStub;
import cn.aldera.qrcode.QrcodeActivity;
import cn.aldera.qrcode.util.PermissionHelper;
import cn.aldera.utils.event.EmptyEvent;
import cn.aldera.utils.event.SwitchEvent;
import cn.aldera.utils.event.ToggleEvent;
import cn.aldera.view.CircleImageView;
import cn.aldera.view.ExitConfirmDialog;

import com.example.administrator.ctcareapp.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class PersonFragment extends BaseFragment implements View.OnClickListener, LoginView, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "PersonFragment";

    /*用户信息布局*/
    private LinearLayout userInfoLayout;
    /**
     * Avatar view; its current drawable doubles as Glide's placeholder and error image in
     * showAvatar.
     */
    private CircleImageView userPhoto;
    /*用户名*/
    private TextView usernameText;
    /*是否认证*/
    private ImageView verifyIcon;
    /*认证状态文字*/
    private TextView verifyText;
    /**
     * Filled only when real-name authentication has passed; otherwise it keeps its earlier text.
     */
    private TextView hospitalText;
    private TextView sectionText;
    /*当前用户基本信息*/
    private UserInfoBean userInfo;
    /*是否需要刷新页面*/
    private boolean needRefresh = true;
    /**
     * Set in onCreateView just before the presenter is built, so setUserVisibleHint treats a
     * non-null value as a sign that the presenter exists.
     */
    private Context context;

    /**
     * Created in onCreateView; onResume uses it unchecked, relying on the lifecycle running
     * onCreateView first.
     */
    UserSessionView presenter;
    /*分享菜单*/
    PlaceholderStub photoHelper;
    ShareHelper shareHelper;

    /**
     * Inflated layout root; bindViews looks up views in it and the share popup is anchored to it.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person, container, false);

        context = getActivity();

        // Registered in onCreateView but released only in onDestroy. If the view is created again
        // without the fragment being destroyed, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Needs rootView, so it must follow the inflate call above.
        bindViews();
        //当前用户信息
        userInfo = UserShared.getUserInfo(getContext());

        // The presenter reports back to this fragment as LoginView, so it is created after the
        // views that those callbacks fill are bound.
        presenter = new UserInfoPresenter2(getActivity(), this);
        shareHelper = new ShareHelper(getActivity());

        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A user info or avatar answer arriving after this would touch a detached fragment.
        HttpCallManager.cancelCalls(this);
    }

    /**
     * Both event handlers mark the page stale and reload the user, so later resumes keep reloading
     * until showLoginUser clears the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleEvent eventBean) {
        LogUtils.debug(TAG, "UpdatePhotoEvent");
        needRefresh = true;
        if (presenter != null) {
            presenter.loadUserInfo();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchEvent eventBean) {
        LogUtils.debug(TAG,"PersonFragment onEvent UpdateAuditingStatus"+eventBean);
        needRefresh = true;
        if (presenter!=null) {
            presenter.loadUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The value tested is the result code, not the request code 114 used to open the user info
        // and real-name pages, so a reload happens only if the opened page finishes with result
        // 114.
        if (resultCode == 114) {
            if (presenter != null) {
                presenter.loadUserInfo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        LogUtils.debug(TAG, "getUserVisibleHint():" + getUserVisibleHint() );
        // needRefresh starts true, so the first resume always loads; after showLoginUser it stays
        // false until an event sets it again.
        if (needRefresh) {
            presenter.loadUserInfo();
        }
        // The avatar request does not wait for the user reload and uses the photo key of the
        // currently held userInfo.
        if (userInfo != null && userInfo.getPhotoKey() != null) {
            presenter.loadAvatarUrl(userInfo.getPhotoKey());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.debug(TAG, "onHiddenChanged hidden" + isVisibleToUser + UserShared.getUserState());
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView; context and presenter are still null then, so
        // the load is skipped.
        if (isVisibleToUser && context!=null) {
            presenter.loadUserInfo();
        }
    }

    /**
     * Shared by all four share-menu entries; PersonShareMenuClickListener handles them with this
     * fragment passed in.
     */
    private View.OnClickListener clickListener = new PersonShareMenuClickListener(this);

    /**
     * Sets this fragment as the click handler for the user info block and the five menu rows,
     * which onClick tells apart by id.
     */
    private void bindViews() {
        userPhoto = rootView.findViewById(R.id.user_photo);
        userInfoLayout = rootView.findViewById(R.id.user_info);
        userInfoLayout.setOnClickListener(this);
        usernameText = rootView.findViewById(R.id.username_tv);
        verifyIcon = rootView.findViewById(R.id.user_verify);
        verifyText = rootView.findViewById(R.id.verify_text);
        hospitalText = rootView.findViewById(R.id.tv_own_hospital);
        sectionText = rootView.findViewById(R.id.tv_own_section);

        /*扫码登录电脑端*/
        rootView.findViewById(R.id.ll_scan_login).setOnClickListener(this);
        /*使用帮助*/
        rootView.findViewById(R.id.ll_use_and_help).setOnClickListener(this);
        /*客服中心*/
        rootView.findViewById(R.id.ll_customer_service_center).setOnClickListener(this);
        /*分享应用*/
        rootView.findViewById(R.id.ll_share_app).setOnClickListener(this);
        /*设置*/
        rootView.findViewById(R.id.ll_settings).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Layout ids are used as case labels, so each bound view's id has to be one of these
            // to be handled.
            case R.id.user_info:
                // The in-review status "3" blocks the user from opening the page. A null userInfo
                // or status falls through to openUserInfoOrAuth, which checks them again.
                if(userInfo != null && "3".equals(userInfo.getAuditingStatus())){
                    error("您提交的实名认证正在审核中，请等待审核");
                }else{
                    openUserInfoOrAuth();
                }
                break;
            case R.id.ll_scan_login:
                // The scanner opens from onPermissionsGranted (request code 3) once the camera is allowed.
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    QrcodeActivity.start(this);
                } else {
                    EasyPermissions.requestPermissions(this, "扫描二维码需要开启相机权限", 3, QrcodeActivity.PERMISSIONS);
                }
                break;
            case R.id.ll_use_and_help:
                openUseAndHelp();
                break;
            case R.id.ll_customer_service_center:
                startCallHelp();
                break;
            case R.id.ll_share_app:
                showShareMenu();
                break;
            case R.id.ll_settings:
                // Settings opens with a plain startActivity, so its result is never delivered to
                // onActivityResult.
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * With the call permission the confirm dialog shows at once; otherwise the request uses
     * RegisterActivity's code and is resumed in onPermissionsGranted.
     */
    private void startCallHelp() {
        LogUtils.debug(TAG, "startCallHelp");

        //判断是否同意拨打电话权限
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CALL_PHONE)) {

            showCallDialog();

        } else {
            //没有拨打电话权限，发起申请权限
            EasyPermissions.requestPermissions(this, "需要拨打电话", RegisterActivity.callRequestCode, RegisterActivity.callPermissions);
        }
    }



    /**
     * 分享菜单：微信好友、朋友圈、复制链接、取消，由 clickListener 处理
     */
    private void showShareMenu() {
        // The popup and its menu are built once on the first tap and reused on later taps.
        if (photoHelper == null) {
            View menu = LayoutInflater.from(getContext()).inflate(R.layout.popup_share_menu, null, false);
            menu.findViewById(R.id.text_share_to_wechatfriend).setOnClickListener(clickListener);
            menu.findViewById(R.id.text_share_to_pengyouquan).setOnClickListener(clickListener);
            menu.findViewById(R.id.text_copy_the_link).setOnClickListener(clickListener);
            menu.findViewById(R.id.text_share_cancle).setOnClickListener(clickListener);
            photoHelper = new PlaceholderStub();
            photoHelper.setContentView(menu);
            photoHelper.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            photoHelper.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            photoHelper.setFocusable(true);
        }
        // Shown at the bottom of rootView, full width and focusable.
        photoHelper.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void openUseAndHelp() {
        UseAndHelpActivity.start(getContext());
    }

    /**
     * 判断并进入用户详情页面或实名认证页面
     */
    private void openUserInfoOrAuth(){
        // Rereads the stored user so the choice uses the latest saved status; with no user or no
        // status the tap does nothing.
        userInfo = UserShared.getUserInfo(getContext());
        if(userInfo ==null || userInfo.getAuditingStatus() ==null){
            return;
        }
        // Both branches start their page with request code 114, whose result onActivityResult
        // checks.
        if(UserShared.isRealNameAuthenticationPassed(getContext())){
            //跳转至用户信息界面
            Intent userIntent = new Intent(getActivity(), UserInfoActivity.class);
            startActivityForResult(userIntent, 114);
        }else {
            //跳转至实名认证界面
            startRealNameAuth();
        }
    }
    /**
     * 通过指定action，startActivity到实名认证界面
     */
    private void startRealNameAuth() {
        // The target is resolved by implicit action and category, so it is whichever activity
        // declares "RealNameAction" with the "RealName" category.
        Intent intent = new Intent("RealNameAction");
        // 匹配category为指定值的Activity
        intent.addCategory("RealName");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 114);
    }

    /**
     * 显示用户信息
     */
    private void  refreshUserInfo(){
        // Keeps the previous user to detect a status change: if it held a non-empty status, e.g.
        // "3", and the stored one is now "2", an EmptyEvent is posted.
        UserInfoBean oldUserBean = userInfo;
        userInfo = UserShared.getUserInfo(getContext());
        LogUtils.debug(TAG, "userInfo:"+userInfo);
        // Returns before touching any view when the stored user or status is missing, leaving the
        // old text, icon and avatar in place.
        if(userInfo ==null || userInfo.getAuditingStatus() ==null){
            return;
        }
        if(oldUserBean != null){
            String oldAuditingStatus = oldUserBean.getAuditingStatus();
            if(!TextUtils.isEmpty(oldAuditingStatus) && !oldAuditingStatus.equals(userInfo.getAuditingStatus())){
                    EventBus.getDefault().post(new EmptyEvent());
            }
        }
        String auditingStatus = userInfo.getAuditingStatus();
        // Verified users show name, hospital and section; others see their mobile number in the
        // name view.
        if(UserShared.isRealNameAuthenticationPassed(getContext())){
            usernameText.setText(userInfo.getName());
            hospitalText.setText(userInfo.getOwnHospitalName());
            sectionText.setText(userInfo.getOwnSection());
        }else {
            usernameText.setText(userInfo.getMobile());
        }
        // Status mapping: "0" not submitted, "1" or "5" failed, "3" in review, and any other value
        // gets the passed icon and label.
        String verifyStr = "未实名认证";
        if("0".equals(auditingStatus)){
            //还没有提交认证
            verifyIcon.setImageResource(R.mipmap.verify_no_submit);
            verifyStr = "未实名认证";
        }else if("1".equals(auditingStatus) || "5".equals(auditingStatus)){
            //认证失败
            verifyIcon.setImageResource(R.mipmap.verify_fail);
            verifyStr = "实名认证不通过";
        }else if("3".equals(auditingStatus)){
            //审核中
            verifyIcon.setImageResource(R.mipmap.verifying);
            verifyStr = "实名认证中";
        }else{
            //认证已通过
            verifyIcon.setImageResource(R.mipmap.verify_success);
            verifyStr = "已实名认证";
        }

        // buildVerifyStatusText colours this label according to the same status codes.
        verifyText.setText(buildVerifyStatusText(verifyStr));
        userInfoLayout.setOnClickListener(this);
        // Only a present photo key starts an avatar request.
        if (userInfo != null && userInfo.getPhotoKey() != null) {
            presenter.loadAvatarUrl(userInfo.getPhotoKey());
        }
    }

    /**
     * 创建认证状态的文字
     * @param verifyStr 认证信息：未实名认证/认证中
     * @return 按认证状态着色的文字
     */
    private SpannableStringBuilder buildVerifyStatusText(String verifyStr) {
        // Reads the status from the userInfo field, so that field must be non-null;
        // refreshUserInfo calls this only after checking it.
        Context context = getContext();
        String auditingStatus = userInfo.getAuditingStatus();
        // The span runs from 0 to the label length, colouring every character, e.g. 0 to 7 for the
        // seven-character failure label.
        SpannableStringBuilder style=new SpannableStringBuilder(verifyStr);
        // Blue for "0", red for "1" or "5", green for "3", white for "2" or "4"; another code such
        // as "6" gets the passed label from refreshUserInfo but no colour span here.
        if("0".equals(auditingStatus)){
            //还没有提交认证
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.verify_blue)),0,verifyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if("1".equals(auditingStatus) || "5".equals(auditingStatus)){
            //认证失败
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.verify_red)),0,verifyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if("3".equals(auditingStatus)){
            //审核中
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.verify_green)),0,verifyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if("2".equals(auditingStatus) || "4".equals(auditingStatus)){
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)),0,verifyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.debug(TAG, "onPermissionsGranted");


        // A granted call permission goes straight to the presenter's hotline call without
        // showCallDialog, while code 3 opens the QR scanner.
        if (RegisterActivity.callRequestCode == requestCode) {
            presenter.callServiceHotline();
        } else if (3 == requestCode) {
            QrcodeActivity.start(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.debug(TAG, "onPermissionsDenied");

        // Denial is handled the same way for the camera and call requests.
        PermissionHelper.onPermissionsDenied(getActivity(), perms);
    }


    /**
     * 拨打电话对话框
     */
    private void showCallDialog() {
        ExitConfirmDialog phoneDialog = new ExitConfirmDialog(getContext(), "拨打电话：0000-00000000", null , "取消");
        phoneDialog.show();
        // PersonFragmentCallback receives this fragment and handles the dialog's answer.
        phoneDialog.setCallback(new PersonFragmentCallback(this));
    }

    /**
     * Only delegates to BaseFragment; onClick also uses it to show the in-review message.
     */
    @Override
    public void error(String msg) {
        super.error(msg);
    }


    @Override
    public void showAvatar(String url) {
        // 按 url 加载用户头像
        DrawableTypeRequest<String> request = Glide.with(this).load(url);
        request.skipMemoryCache(false);
        // Using the current drawable as placeholder and error image keeps the previous avatar on
        // screen while loading or after a failed load.
        request.placeholder(userPhoto.getDrawable());
        request.error(userPhoto.getDrawable());
        request.dontAnimate();
        request.into(userPhoto);
    }

    @Override
    public void showLoginUser(UserInfoBean userInfo) {
        // this.userInfo is the field, not the parameter, and may be null here.
        if (this.userInfo != null) {
            LogUtils.debug(TAG, this.userInfo.getPhotoKey());
        }
        // toString is called on the parameter, so it must not be null.
        LogUtils.debug(TAG, "getUserInfo userInfo" + userInfo.toString());
        // restoreUser receives the new user before refreshUserInfo rereads the user from
        // UserShared; the parameter itself is never bound to the views.
        presenter.restoreUser(userInfo);
        refreshUserInfo();
        // Cleared only here, so onResume keeps reloading until this callback runs.
        needRefresh = false;

    }
}
