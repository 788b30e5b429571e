/*
 * Bottom share sheet that lists five share targets in a grid and passes a tap on one of them to
 * the Umeng share API. The constructor inflates the layout, wires two dismiss views, fills the
 * grid, sizes the window to full width and shows itself, so creating the dialog is enough to
 * display it. Each grid cell's click maps the cell's label to a SHARE_MEDIA platform and calls
 * goToShare. The share callback reports success, failure or cancel in a toast over the host
 * activity.
 */
package com.sytanor.air.airquality.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytanor.air.airquality.Common.CommonAdapter;
import com.sytanor.air.airquality.DataClass.ShareItemDataClass;
import com.sytanor.air.airquality.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

/**
 * Description:分享dialog
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Host activity, used as the share context, for toasts and for the display height when placing
     * the window.
     */
    private Activity mContext;
    private View view;

    private RelativeLayout llshareview;
    private RelativeLayout rlsharecancel;
    private GridView gvshareview;
    private CommonAdapter mCommonAdapter;
    private ArrayList<ShareItemDataClass> mListShareData;
    private ShareItemDataClass mShareData;
    /**
     * Binds one grid cell: holder is cast to ViewHolder and data to ShareItemDataClass, which
     * match the class and list handed to CommonAdapter in initData.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {

        @Override
        public void handle(int position, View convertView, ViewGroup parent, Object holder, Object data) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final ShareItemDataClass info = (ShareItemDataClass) data;
            viewHolder.ivshare_picture.setBackgroundResource(info.getSharePicture());
            viewHolder.tvshare_name.setText(info.getShareName());
            // A new click listener is set on each bind and captures this item, so a click shares
            // to the item last bound to that view.
            viewHolder.llshare_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UMImage image = new UMImage(mContext, "shareImageUrl");
                    UMWeb web = new UMWeb("");
                    // The label is the only key for the platform and must equal one of the five
                    // names set in initData exactly; an empty or unmatched label does nothing.
                    if (!TextUtils.isEmpty(info.getShareName())) {
                        if (info.getShareName().equals("QQ")) {
                            goToShare(SHARE_MEDIA.QQ, "QQ", web, image);
                        } else if (info.getShareName().equals("QQ空间")) {
                            goToShare(SHARE_MEDIA.QZONE, "QQ空间", web, image);
                        } else if (info.getShareName().equals("微信好友")) {
                            goToShare(SHARE_MEDIA.WEIXIN, "微信好友", web, image);
                        } else if (info.getShareName().equals("朋友圈")) {
                            goToShare(SHARE_MEDIA.WEIXIN_CIRCLE, "朋友圈", web, image);
                        } else if (info.getShareName().equals("新浪微博")) {
                            goToShare(SHARE_MEDIA.SINA, "新浪微博", web, image);
                        }
                    }
                }
            });
        }
    };

    /**
     * Returns with the dialog already showing, because setDialogView ends by calling show().
     */
    public ShareDialog(Activity tempContext) {
        super(tempContext, R.style.transparentFrameWindowStyle);
        this.mContext = tempContext;
        setDialogView();
    }


    private void setDialogView() {
        // Inflated with no parent, so the sheet's size comes from the layout params passed to
        // setContentView below.
        view = getLayoutInflater().inflate(R.layout.share_dialog, null);
        // initView must come before initData, which sets the adapter on the grid that initView
        // looks up.
        initView();
       initData();
        super.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = super.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);

        // The window spans the full width and its height follows the content; y is set to the
        // display height in pixels.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.onWindowAttributesChanged(wl);
        // Touching outside the window also dismisses it, besides the two views wired in initView.
        super.setCanceledOnTouchOutside(true);
        super.show();
    }

    private void initView(){
        gvshareview = (GridView) view.findViewById(R.id.gvshareview);
        llshareview = (RelativeLayout) view.findViewById(R.id.llshareview);
        rlsharecancel = (RelativeLayout) view.findViewById(R.id.rlsharecancel);
        rlsharecancel.setOnClickListener(this);
        llshareview.setOnClickListener(this);

    }

    private void initData(){
        // The five adds below set the order of the grid cells, and each name must match a branch
        // in the cell click handler.
        mListShareData = new ArrayList<>();
        // mShareData is reassigned to a new object before each add, so every list entry is a
        // distinct item rather than one shared object.
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("微信好友");
        mShareData.setSharePicture(R.drawable.icon_weixin);
        mListShareData.add(mShareData);
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("朋友圈");
        mShareData.setSharePicture(R.drawable.icon_pengyouquan);
        mListShareData.add(mShareData);
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("QQ");
        mShareData.setSharePicture(R.drawable.icon_qq);
        mListShareData.add(mShareData);
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("QQ空间");
        mShareData.setSharePicture(R.drawable.icon_kongjian);
        mListShareData.add(mShareData);
        mShareData = new ShareItemDataClass();
        mShareData.setShareName("新浪微博");
        mShareData.setSharePicture(R.drawable.icon_weibo);
        mListShareData.add(mShareData);

        mCommonAdapter = new CommonAdapter(mContext,mListShareData,R.layout.item_share,
                ViewHolder.class,mHandleCallBack);
        gvshareview.setAdapter(mCommonAdapter);
    }


    @Override
    public void onClick(View v) {
        // Only the two views registered in initView reach this listener, and both simply close the
        // dialog.
        switch (v.getId()) {
            case R.id.llshareview:
                super.dismiss();
                break;

            case R.id.rlsharecancel:
                super.dismiss();
                break;
        }
    }

    public interface MyDialogListener {
        void onClick(ShareItemDataClass info, Boolean state,
                     int sharePositionc);
    }
    public interface OnBottomItemCallBcak {
        void bottomitem(boolean flag);
    }

    /**
     * Passed as a class to CommonAdapter in initData; the bind callback reads the picture, name
     * and click target from these three views.
     */
    public static class ViewHolder {
        ImageView ivshare_picture;
        TextView tvshare_name;
        LinearLayout llshare_item;
    }

    /**
     * The platform label itself is sent as the text, the image and the web link are both attached
     * as media, and umShareListener receives the outcome.
     */
    private void goToShare(SHARE_MEDIA share_platform, String content, UMWeb web, UMImage image) {
        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setPlatform(share_platform).withText(content).setCallback(umShareListener).withMedia(image).withMedia(web).share();
    }

    /**
     * Each outcome is reported in a long toast over the host activity, the error toast adds the
     * throwable's message, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

    };
}
