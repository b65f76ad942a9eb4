/*
 * Starts a media picker and an image preview that share one set of picker options. The two
 * AvatarPick overloads differ only in whether a CommonFragment or a CommonActivity hosts the
 * picker. Each one first makes sure a folder under external storage exists. It then passes that
 * folder as the save location, along with the caller's media type, count limits and request code.
 * showPreviewView builds the options without starting the picker. It stores the media list in the
 * library's ImagesObservable singleton, also packs the list into the extras, and opens
 * PreviewActivity directly.
 */
package com.example.homemall.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.example.homemall.R;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.guoxiaoxing.phoenix.picker.rx.bus.ImagesObservable;
import com.guoxiaoxing.phoenix.picker.ui.picker.PreviewActivity;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.activity.CommonFragment;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AvaratPickUtils {

    /**
     * Avatar Pick  maxPickNumber 最大选择数量  minPickNumber最小
     *
     * @param common
     * @param mimeType        @see MimeType 添加支持的类型 MimeType.ofAll()
     * @param minPickNumber   最小选择的数量
     * @param maxPickNumber   最大选择的数量
     * @param requestCode     请求码
     */
    public static void AvatarPick(CommonFragment common, int mimeType, int minPickNumber, int maxPickNumber, int requestCode) {


        // The folder sits directly under the external storage root. mkdirs also creates any
        // missing parent folders, and the exists check skips the call once the folder is there.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/homeHappyness";
        File savePathDir = new File(savePath);

        if (!savePathDir.exists()) {

            savePathDir.mkdirs();
        }

        // minPickNumber and maxPickNumber are forwarded without checks, so the caller must keep
        // min at or below max. requestCode goes to start so the host can tell this pick apart from
        // its other requests. The video filter time multiplies out to 7,200,000, well inside int
        // range.
        Phoenix.with()
                .theme(common.getResources().getColor(R.color.colorPrimary))//主题
                .fileType(mimeType)//显示的文件类型图片、视频、图片和视频
                .maxPickNumber(maxPickNumber)//最大选择数量
                .minPickNumber(minPickNumber)
                .spanCount(4)//每行显示个数
                .enablePreview(true)//是否开启预览
                .enableCamera(true)//是否开启相机
                .enableAnimation(true)//选择界面图片点击效果
                .enableCompress(true)//是否开启压缩
                .compressPictureFilterSize(1024)//多少kb以下的图片不压缩
                .compressVideoFilterSize(10 * 1024 * 1024)//多少kb以下的视频不压缩
                .thumbnailHeight(160)//压缩后高度
                .thumbnailWidth(160)//压缩后宽度
                .enableClickSound(false)//是否开启点击声音
                .videoFilterTime(2 * 60 * 60 * 1000)
                .mediaFilterSize(0)//多少kb以下的文件不显示
                .savePath(savePath)//文件保存的文件夹名称
                .start(common, 1, requestCode);//第一个参数：fragment 第二个参数：请求类型，第三个参数：请求码
    }


    /**
     * Avatar Pick  maxPickNumber 最大选择数量  minPickNumber最小
     *
     * @param common
     * @param mimeType        @see MimeType 添加支持的类型 MimeType.ofAll()
     * @param minPickNumber   最小选择的数量
     * @param maxPickNumber   最大选择的数量
     * @param requestCode     请求码
     */
    public static void AvatarPick(CommonActivity common, int mimeType, int minPickNumber, int maxPickNumber, int requestCode) {


        // This is the same folder the fragment overload uses, so pickers hosted by either an
        // activity or a fragment write to one location.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/homeHappyness";
        File savePathDir = new File(savePath);

        if (!savePathDir.exists()) {

            savePathDir.mkdirs();
        }


        // These settings match the fragment overload exactly; only the host passed to start
        // differs. Edit both chains together to keep the two pickers alike.
        Phoenix.with()
                .theme(common.getResources().getColor(R.color.colorPrimary))//主题
                .fileType(mimeType)//显示的文件类型图片、视频、图片和视频
                .maxPickNumber(maxPickNumber)//最大选择数量
                .minPickNumber(minPickNumber)
                .spanCount(4)//每行显示个数
                .enablePreview(true)//是否开启预览
                .enableCamera(true)//是否开启相机
                .enableAnimation(true)//选择界面图片点击效果
                .enableCompress(true)//是否开启压缩
                .compressPictureFilterSize(1024)//多少kb以下的图片不压缩
                .compressVideoFilterSize(10 * 1024 * 1024)//多少kb以下的视频不压缩
                .thumbnailHeight(160)//压缩后高度
                .thumbnailWidth(160)//压缩后宽度
                .enableClickSound(false)//是否开启点击声音
                .videoFilterTime(2 * 60 * 60 * 1000)
                .mediaFilterSize(0)//多少kb以下的文件不显示
                .savePath(savePath)//文件保存的文件夹名称
                .start(common, 1, requestCode);//第一个参数：activity 第二个参数：请求类型，第三个参数：请求码
    }

    public static void showPreviewView(CommonActivity common, List<MediaEntity> list, int currentPosition) {
        // maxPickNumber equals the list size, so with three items all three can be marked, and an
        // empty list gives a limit of zero. The camera is turned off here, unlike in both pick
        // methods. The options object is only built, never started; it travels in the bundle
        // instead.
        PhoenixOption phoenixOption = Phoenix.with()
                .theme(common.getResources().getColor(R.color.colorPrimary))//主题
                .fileType(MimeType.ofImage())//显示的文件类型图片
                .pickNumberMode(false)//达到最大选择数量时的判断模式
                .maxPickNumber(list.size())//最大选择数量
                .enablePreview(true)//是否开启预览
                .enableCamera(false)//是否开启相机
                .enableAnimation(true)//选择界面图片点击效果
                .enableCompress(true)//是否开启压缩
                .compressPictureFilterSize(1024)//多少kb以下的图片不压缩
                .compressVideoFilterSize(10 * 1024 * 1024)//多少kb以下的视频不压缩
                .thumbnailHeight(160)//压缩后高度
                .thumbnailWidth(160)//压缩后宽度
                .enableClickSound(false)//是否开启点击声音
                .videoFilterTime(2 * 60 * 60 * 1000)
                .mediaFilterSize(0);//多少kb以下的文件不显示
        // The list reaches the preview in two ways: through the library singleton here and through
        // the extras below.
        ImagesObservable.Companion.getInstance().savePreviewMediaList(list);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PHOENIX_OPTION", phoenixOption);
        // The cast throws ClassCastException unless the runtime list is Serializable, as an
        // ArrayList is.
        bundle.putSerializable("KEY_PICK_LIST", (Serializable) list);
        bundle.putInt("KEY_POSITION", currentPosition);
        bundle.putInt("", 256);
        common.startActivity(new Intent(common, PreviewActivity.class).putExtras(bundle));
        // overridePendingTransition applies to the startActivity just made, so it must stay right
        // after that call. The 0 exit argument gives the activity being left no animation.
        common.overridePendingTransition(R.anim.phoenix_activity_in, 0);
    }
}
