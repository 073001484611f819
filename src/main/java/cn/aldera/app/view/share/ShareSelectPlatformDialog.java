/*
 * Bottom sheet where the user picks a share duration and options, asks the server for a share link
 * and hands the result to a QR-code or clipboard share handler. The constructor builds the views
 * and five duration choices, then creates a ShareDataPresenter with this dialog as its sink.
 * setShareInfo must supply the study fields before a channel button is tapped. A channel tap
 * stores the channel, shows a loading dialog and calls requestShareLink. The presenter answers
 * through onShareData or error, and each outcome, like cancel, is reported to the
 * ShareSelectListener if one was given.
 */
package cn.aldera.app.view.share;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.aldera.app.adapter.ShareTimeLimitAdapter;
import cn.aldera.app.bean.ShareData;
import cn.aldera.app.bean.ShareTimeLimitCheckEntity;
import cn.aldera.app.presenter.impl.ShareDataPresenter;
import cn.aldera.app.patient.view.ShareDataSink;
import cn.aldera.app.presenter.contract.StudyInfoView;
import cn.aldera.app.share.ShareHandlerFactory;
import cn.aldera.app.share.ShareHandlerFactory.ShareChannel;
import cn.aldera.app.view.LoadingDialog;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.ShareDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

public class ShareSelectPlatformDialog extends BottomSheetDialog implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, ShareDataSink
{
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * The list is changed in place and then notifyDataSetChanged is called, which is how the
     * adapter picks up the choices added in initTimeLimits.
     */
    private List<ShareTimeLimitCheckEntity> timeLimitItems;
    private ShareTimeLimitAdapter timeAdapter;

    private CheckBox encryptionBox;
    private CheckBox anonymousBox;
    private CheckBox studyHistoryBox;

    private StudyInfoView presenter;
    /**
     * Hours of the selected duration sent with the request. It starts at 1 to match the one-hour
     * item preselected in initTimeLimits, and timeLimitTitle is kept in step with it.
     */
    private int timeLimitHours = 1;
    private String hospitalCode, pntStudyUuid,studyDate,studyTitle, timeLimitTitle;
    private ShareChannel shareChannel;

    private ShareSelectListener listener;

    public ShareSelectPlatformDialog(@NonNull Context context, ShareSelectListener listener)
    {
        super(context);
        this.context = context;
        this.listener = listener;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_select_platform, null, false);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);

        initViews(contentView);

        initTimeLimits();
    }

    /**
     * onChannelSelected and onShared follow a successful link request, onError follows a failed
     * one, and onCancel follows the cancel button.
     */
    public interface ShareSelectListener
    {
        void onChannelSelected(ShareChannel channel);

        void onError(String error);

        void onCancel(Dialog dialog);

        void onShared(ShareDataBean shareData);
    }

    private void initViews(View contentView)
    {
        RecyclerView timeLimitView = contentView.findViewById(R.id.rv_share_time_limit);
        timeLimitView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // A single empty placeholder item lets the adapter bind right away; initTimeLimits clears
        // it and fills in the real choices.
        timeLimitItems = new ArrayList<>();
        ShareTimeLimitCheckEntity item = new ShareTimeLimitCheckEntity();
        timeLimitItems.add(item);
        timeAdapter = new ShareTimeLimitAdapter(R.layout.item_share_time_layout, timeLimitItems);
        timeAdapter.bindToRecyclerView(timeLimitView);
        timeAdapter.setOnItemClickListener(this);

        View cancelBtn = contentView.findViewById(R.id.tv_share_cancel);
        cancelBtn.setOnClickListener(this);

        encryptionBox = contentView.findViewById(R.id.cb_encryption);
        anonymousBox = contentView.findViewById(R.id.cb_anonymous);
        studyHistoryBox = contentView.findViewById(R.id.cb_study_history);

        View copyUrl = contentView.findViewById(R.id.tv_copy_url);
        copyUrl.setOnClickListener(this);
        View qrCode = contentView.findViewById(R.id.tv_create_qrcode);
        qrCode.setOnClickListener(this);
    }

    private void initTimeLimits()
    {
        String oneHour = context.getResources().getString(R.string.share_one_hour);
        String sixHour = context.getResources().getString(R.string.share_six_hours);
        String oneDay = context.getResources().getString(R.string.share_one_day);

        String sevenDay = context.getResources().getString(R.string.share_seven_days);
        String thirtyDay = context.getResources().getString(R.string.share_thirty_days);

        // Durations are in hours: 1, 6, 24, 168 and 720. Only the first starts selected.
        timeLimitItems.clear();
        timeLimitItems.add(new ShareTimeLimitCheckEntity(oneHour, 1, true));
        timeLimitItems.add(new ShareTimeLimitCheckEntity(sixHour, 6, false));
        timeLimitItems.add(new ShareTimeLimitCheckEntity(oneDay, 24, false));
        timeLimitItems.add(new ShareTimeLimitCheckEntity(sevenDay, 7 * 24, false));
        timeLimitItems.add(new ShareTimeLimitCheckEntity(thirtyDay, 30 * 24, false));

        timeAdapter.notifyDataSetChanged();

        // The presenter gets this dialog as its ShareDataSink, so its results come back through
        // onShareData and error.
        presenter = new ShareDataPresenter(this);

        timeLimitTitle = oneHour;
    }

    /**
     * 分享错误
     *
     * @param errMsg 错误信息
     */
    @Override
    public void error(String errMsg)
    {
        LogUtils.debug("ShareStudyDialog", "err " + errMsg);
        // loadingDialog is created in onClick before any request is sent, so it exists by the time
        // the presenter reports an error.
        loadingDialog.dismiss();
        if (listener != null)
        {
            listener.onError(errMsg);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // Single selection: every item is cleared and only the tapped one is marked. Its hours and
        // title become the values used for the request and the share text.
        ShareTimeLimitCheckEntity item = (ShareTimeLimitCheckEntity) adapter.getItem(position);
        if (item != null)
        {
            for (ShareTimeLimitCheckEntity entity : timeLimitItems)
            {
                entity.setSelect(false);
            }
            item.setSelect(true);
            timeLimitHours = item.getTime();

            timeLimitTitle = item.getTitle();
        }

        timeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Cancel closes the sheet and reports it without sending a request; the id check after
            // the switch skips the request for this button.
            case R.id.tv_share_cancel:
                dismiss();
                if (listener != null)
                {
                    listener.onCancel(this);
                }
                break;
            case R.id.tv_create_qrcode:
                shareChannel = ShareChannel.QRCode;
                break;
            case R.id.tv_copy_url:
                shareChannel = ShareChannel.Clipboard;
                break;
        }
        // Both channel buttons reach here with shareChannel already set, and onShareData later
        // uses it to pick the handler.
        if (v.getId() != R.id.tv_share_cancel)
        {
            if (loadingDialog == null)
            {
                loadingDialog = new LoadingDialog(context);
            }
            // The encryption box maps to the byCode flag, and the study history box is sent as 1
            // or 0.
            boolean byCode = encryptionBox.isChecked();
            boolean anonymous = anonymousBox.isChecked();
            int latestStudy = studyHistoryBox.isChecked()?1:0;
            loadingDialog.show();
            presenter.requestShareLink(hospitalCode, pntStudyUuid,studyDate, timeLimitHours, anonymous, byCode, latestStudy,"1");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {

    }

    /**
     * 分享成功回调
     *
     * @param bean 分享结果数据
     */
    @Override
    public void onShareData(ShareDataBean bean)
    {
        if(null!=loadingDialog) loadingDialog.dismiss();
        if (listener != null) listener.onChannelSelected(shareChannel);

        ShareData data = new ShareData();
        data.webpageUrl = bean.getUrl();
        // The anonymous box is read when the response arrives, not when the request was sent; when
        // checked, *** replaces the study title in the share title.
        if (anonymousBox.isChecked())
        {
            data.title =context.getResources().getString(R.string.wechat_share_title,"***");
        } else
        {
            data.title = context.getResources().getString(R.string.wechat_share_title,studyTitle);
        }
        data.description = context.getResources().getString(R.string.wechat_share_description);

        // The verification code comes from the response's encrypted code field, while the duration
        // hours and label come from the current selection.
        data.verifyCode = bean.getEncCode();
        data.limitTime = timeLimitHours;
        data.limitTimeStr = timeLimitTitle;

        // The factory's handler for the chosen channel does the actual sharing. The sheet is then
        // dismissed and onShared reports the raw response.
        ShareHandlerFactory.create(context).createHandler(shareChannel).setData(data).share();
        dismiss();
        if (listener != null) listener.onShared(bean);
    }

    /**
     * Must be called before a channel is tapped, since these values go straight into
     * requestShareLink and studyTitle into the share title. The argument order here differs from
     * the request's order.
     */
    public void setShareInfo(String pntStudyUuid, String studyDate,String hospitalCode,String studyTitle)
    {
        this.hospitalCode = hospitalCode;
        this.pntStudyUuid = pntStudyUuid;
        this.studyDate = studyDate;
        this.studyTitle = studyTitle;
    }
}
