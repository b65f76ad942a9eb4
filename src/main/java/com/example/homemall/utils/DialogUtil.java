/*
 * Builds and shows several bottom or centred dialogs from one shared instance, and forwards taps
 * to callback interfaces supplied by the caller. Each show method inflates a layout and stores the
 * new Dialog and its looked-up views in the instance fields, replacing what the previous call
 * stored. It then calls baseWindowSetting, which sets content, gravity and cancel behaviour and
 * shows the dialog, and it wires click handlers to the caller's callback. Choices reach the caller
 * as integer codes or strings through CommentDialogInterface, CommentContentDialogInterface or
 * ReservationDialogInterface. disMissDialog and destroy act only on the stored fields.
 */
package com.example.homemall.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.homemall.R;
import com.ixlaria.common.utils.SystemUtils;

public class DialogUtil {
    /**
     * Only showMainDeleteDialog sets this; it holds the list of choices.
     */
    private ListView mDialogListView;
    /**
     * Holds the dialog built by the most recent show method; every show call overwrites it. It is
     * null before the first call and after destroy.
     */
    private Dialog mDialog;
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DialogUtil dialogutils;

    private TextView mTxtAdvisory;
    private TextView mTxtVideo;
    private TextView mTxtPic;
    private RelativeLayout mRlPublish;
    private Button mBtnCloseDialog;

    private TextView mTvBaseAddress;
    private EditText mEdvDetailAddress;
    private TextView mTvPublishAddress;

    private TextView mTvPosition;
    private Button mBtnReservation;
    private ImageView mImgDW;
    private ImageView mImgClose;

    private CommentDialogInterface commentDialogInterface;
    private CommentContentDialogInterface commentContentDialogInterface;
    private ReservationDialogInterface reservationDialogInterface;


    /**
     * Creates the one shared instance on first use. The second null check inside the lock stops
     * two threads that both saw null from each creating an instance.
     */
    public static DialogUtil getInstance() {
        if (dialogutils == null) {
            synchronized (DialogUtil.class) {
                if (dialogutils == null) {
                    dialogutils = new DialogUtil();
                }
            }
        }
        return dialogutils;
    }

    public void setCommentContentDialogInterface(CommentContentDialogInterface commentContentDialogInterface) {
        this.commentContentDialogInterface = commentContentDialogInterface;
    }

    public void setReservationDialogInterface(ReservationDialogInterface reservationDialogInterface) {
        this.reservationDialogInterface = reservationDialogInterface;
    }

    /**
     * This clears the stored dialog, view and listener fields. The click handlers hold the listener passed to
     * each show method, so an open dialog still calls it after this.
     */
    public void destroy() {
        mDialog = null;
        mDialogListView = null;
        mTxtAdvisory = null;
        mTxtVideo = null;
        mTxtPic = null;
        mRlPublish = null;
        mBtnCloseDialog = null;
        mTvBaseAddress = null;
        mEdvDetailAddress = null;
        mTvPublishAddress = null;
        mTvPosition = null;
        mBtnReservation = null;
        mImgDW = null;
        mImgClose = null;
        commentDialogInterface = null;
        setCommentContentDialogInterface(null);
        setReservationDialogInterface(null);
    }


    /**
     * push 弹框
     *
     * @param ctx
     * @param commentListener
     */
    public void showPushDialog(Context ctx, CommentDialogInterface commentListener) {
        // With a null context the method returns before storing the listener or showing anything.
        if (null == ctx) {
            return;
        }
        this.commentDialogInterface = commentListener;
        View convertView = LayoutInflater.from(ctx).inflate(R.layout.dialog_push, null);
        mDialog = new Dialog(ctx, R.style.curDialogBottom);
        mDialog.getWindow().setWindowAnimations(R.style.CustomDialogAnimFromBottom);// 设置窗口弹出动画

        mBtnCloseDialog = (Button) convertView.findViewById(R.id.btn_close_dialog);
        mTxtAdvisory = (TextView) convertView.findViewById(R.id.txt_advisory);
        mTxtVideo = (TextView) convertView.findViewById(R.id.txt_video);
        mTxtPic = (TextView) convertView.findViewById(R.id.txt_pic);
        mRlPublish = (RelativeLayout) convertView.findViewById(R.id.rl_publish);

        baseWindowSetting(mDialog, convertView, Gravity.BOTTOM);


        // Each of the three entries reports a fixed code and then closes the dialog: advisory
        // gives 1, video gives 2, picture gives 3.
        mTxtAdvisory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentListener.commetClick(1);
                mDialog.dismiss();
            }
        });
        mTxtVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentListener.commetClick(2);
                mDialog.dismiss();
            }
        });
        mTxtPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentListener.commetClick(3);
                mDialog.dismiss();
            }
        });
        // The close button and the rl_publish area both close the dialog without calling the
        // listener.
        mBtnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mRlPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

    }

    /**
     * 打开联系表单dialog
     *
     * @param ctx
     * @param address
     * @param commentContentDialogInterface
     */
    public void showAddressInputDialog(Activity ctx, String address, String code, CommentContentDialogInterface commentContentDialogInterface) {

        this.commentContentDialogInterface = commentContentDialogInterface;
        View convertView = LayoutInflater.from(ctx).inflate(R.layout.dialog_with_address_input, null);
        // This dialog is centred and opens without the custom window animation the other two show
        // methods set.
        mDialog = new Dialog(ctx, R.style.curDialogBottom);

        mTvBaseAddress = (TextView) convertView.findViewById(R.id.tv_base_address);
        mEdvDetailAddress = (EditText) convertView.findViewById(R.id.edv_detail_address);
        mTvPublishAddress = (TextView) convertView.findViewById(R.id.tv_publish_address);
        mRlPublish = (RelativeLayout) convertView.findViewById(R.id.rl_publish);

        baseWindowSetting(mDialog, convertView, Gravity.CENTER);
        mTvBaseAddress.setText(address);

        mTvPublishAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // name falls back to address only if the base field returns null text.
                String name = address;
                if (mTvBaseAddress.getText() != null) {
                    name = mTvBaseAddress.getText().toString();
                }
                // The base text and the trimmed detail are joined with no separator. For example,
                // "Main St " plus " No. 5 " gives "Main St No. 5". code passes through unchanged
                // as the second argument.
                commentContentDialogInterface.commentClick(name + mEdvDetailAddress.getText().toString().trim(), code);

                SystemUtils.hideSoftInput(ctx, mEdvDetailAddress, 0);
                // The detail field and ctx go to SystemUtils.hideSoftInput before the dialog is
                // dismissed.
                mDialog.dismiss();
            }
        });
        mRlPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    public void showReservationDialog(Activity ctx, ReservationDialogInterface reservationDialogInterface) {
        this.reservationDialogInterface = reservationDialogInterface;
        View convertView = LayoutInflater.from(ctx).inflate(R.layout.dialog_reservation, null);

        mDialog = new Dialog(ctx, R.style.curDialogBottom);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setWindowAnimations(R.style.CustomDialogAnimFromBottom);// 设置窗口弹出动画
        }

        mImgClose = (ImageView) convertView.findViewById(R.id.img_close);
        mTvPosition = (TextView) convertView.findViewById(R.id.tv_position);
        mImgDW = (ImageView) convertView.findViewById(R.id.img_dw);
        mBtnReservation = (Button) convertView.findViewById(R.id.btn_reservation);
        mRlPublish = (RelativeLayout) convertView.findViewById(R.id.rl_publish);

        baseWindowSetting(mDialog, convertView, Gravity.BOTTOM);
        // The listeners keep this dialog and its views: a later show method replaces the fields.
        final Dialog dialog = mDialog;
        final TextView tvPosition = mTvPosition;

        // These taps only report to the callback and never dismiss the dialog. The callback
        // receives the dialog and the position view, so it decides whether to update the text or
        // close. Type 0 is the position text, 2 is img_dw and 3 is img_close; each of these sends
        // an empty string.
        mTvPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reservationDialogInterface.reservationClick(0, "", tvPosition, dialog);
            }
        });

        mBtnReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 sends the trimmed position text, so "  Room 3 " arrives as "Room 3".
                reservationDialogInterface.reservationClick(1, tvPosition.getText().toString().trim(), tvPosition, dialog);
            }
        });

        mImgDW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reservationDialogInterface.reservationClick(2, "", tvPosition, dialog);
            }
        });

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reservationDialogInterface.reservationClick(3, "", tvPosition, dialog);
            }
        });

        // Only the rl_publish area closes this dialog directly, and it does so without telling the
        // callback.
        mRlPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * dialog窗口设置
     *
     * @param dialog
     * @param contentView
     */
    private void baseWindowSetting(Dialog dialog, View contentView, int location) {
        contentView.requestFocus();
        dialog.setContentView(contentView);
        dialog.getWindow().setGravity(location);

        // The attributes are read and written back unchanged. The transparent background leaves
        // only the inflated layout visible around the content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setAttributes(params);
        // Both a touch outside the window and the back key cancel the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        Window window = dialog.getWindow();
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the window spans the full
        // width and its height fits the content. This runs after show.
        window.setLayout(-1, -2);
        window.getAttributes();
    }


    /**
     * which is 1 to 3 from showPushDialog but a 0-based list position from showMainDeleteDialog,
     * so a listener must know which dialog it was handed to.
     */
    public interface CommentDialogInterface {
        void commetClick(int which);
    }

    /**
     * content is the joined base and detail address; number is the code given to
     * showAddressInputDialog.
     */
    public interface CommentContentDialogInterface {
        void commentClick(String content, String number);
    }


    /**
     * type is 0 to 3 as set in showReservationDialog. position carries text only for type 1 and is
     * "" for the other types.
     */
    public interface ReservationDialogInterface {
        void reservationClick(int type, String position, TextView tvPosition, Dialog dialog);
    }

    /**
     * The caller's SimpleAdapter supplies the rows. Tapping a row reports its 0-based position, so
     * the third row gives 2, and then the centred dialog closes.
     */
    public void showMainDeleteDialog(Context ctx, SimpleAdapter simpleAdapter, CommentDialogInterface commentListener) {
        this.commentDialogInterface = commentListener;
        View convertView = LayoutInflater.from(ctx).inflate(R.layout.dialog_main_page_item_delete, null);
        mDialog = new Dialog(ctx, R.style.curDialogBottom);
        mDialogListView = convertView.findViewById(R.id.list_main_toast);
        baseWindowSetting(mDialog, convertView, Gravity.CENTER);
        mDialogListView.setAdapter(simpleAdapter);
        mDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                commentListener.commetClick(position);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Dismisses whichever dialog was stored last. A show call must come first, because mDialog is
     * null before any show and after destroy.
     */
    public void disMissDialog() {
        mDialog.dismiss();
    }
}
