/*
 * Hosts one of three publish forms, picked by the publish_type extra ("1" article, "2" video, "3"
 * picture), and sends what the user entered to the server when the publish button is tapped.
 * onCreate runs initView before initListener because initView reads the type, finds the views and
 * creates the shared PublishArticleParams that the publish handlers later fill. Each publish path
 * asks its fragment for the current input through a callback and checks the required fields. The
 * video and picture paths then upload media through MyOSSUtils, and every path posts JSON with
 * AppHttpUtils. On success the keyboard is hidden, the activity finishes and a pending-review
 * toast is shown; on an onFail response the JSON is handed to UserLoginUtil.userLogin.
 */
package com.example.homemall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.example.homemall.R;
import com.example.homemall.ui.activity.params.PublishArticleParams;
import com.example.homemall.ui.activity.params.PublishPictureParams;
import com.example.homemall.ui.fragment.publishfragment.PublishArticleFragment;
import com.example.homemall.ui.fragment.publishfragment.PublishPictureFragment;
import com.example.homemall.ui.fragment.publishfragment.PublishVideoFragment;
import com.example.homemall.utils.MyOSSUtils;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.google.gson.JsonObject;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.gyf.barlibrary.ImmersionBar;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.activity.CommonFragment;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.dto.LoginResultDTO;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.AppSessionUtils;
import com.ixlaria.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishArticleActivity extends CommonActivity {

    /**
     * Endpoint for article and video posts: initView sets the article endpoint,
     * publishVideo(String, ...) overwrites it with the video endpoint before posting, and
     * publishArticle posts to whatever it holds.
     */
    private String mUrl;
    private LoginResultDTO mLoginInfo;
    /**
     * Created once in initView and reused on every publish attempt; the article and video paths
     * set every field they send again before each post, so values from an earlier attempt are
     * replaced.
     */
    private PublishArticleParams mPublishArticleParams;
    /**
     * Remote URLs of uploaded videos; cleared before each video upload starts.
     */
    private List<String> selectVideoUrls = new ArrayList<>();
    /**
     * Local paths handed to the picture upload; cleared at the start of each picture attempt.
     */
    List<String> selectPicLists = new ArrayList<>();
    /**
     * Remote URLs returned for uploaded pictures; its size is compared with the number of selected
     * pictures to decide when to post.
     */
    List<String> finalPicListUrls = new ArrayList<>();
    private String publishType;

    /**
     * The type string decides which form initListener shows: "1" article, "2" video, "3" picture.
     */
    public static final void startAction(Context context, String type) {
        Intent intent = new Intent(context, PublishArticleActivity.class);
        intent.putExtra("publish_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_artical);
        ImmersionBar.with(this).statusBarDarkFont(true).fullScreen(true).init();
        // Must precede initListener, which reads publishType and the views that initView assigns.
        initView();
        initListener();

    }

    private void initListener() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideSoftInput(PublishArticleActivity.this, 0);
                finish();
            }
        });
        // Builds the fragment for the chosen type and puts it in the container; any other type
        // leaves the container empty and makes the publish button do nothing.
        if (publishType.equals("1")) {
            mTvTitle.setText("发布资讯");
            mPublishZiXunFragment = new PublishArticleFragment();
            showFragment(mPublishZiXunFragment);
        } else if (publishType.equals("2")) {
            mTvTitle.setText("发布视频");
            mPublishVideoFragment = new PublishVideoFragment();
            showFragment(mPublishVideoFragment);
        } else if (publishType.equals("3")) {
            mTvTitle.setText("发布图片");
            mPublishPictureFragment = new PublishPictureFragment();
            showFragment(mPublishPictureFragment);
        }
        // Dispatches on the same publishType, so each publish call gets the fragment created above
        // for that type.
        mTvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishType.equals("1")) {
                    publishArticle(mPublishZiXunFragment);
                } else if (publishType.equals("2")) {
                    publishVideo(mPublishVideoFragment);
                } else if (publishType.equals("3")) {
                    publishPicture(mPublishPictureFragment);

                }
            }
        });
    }

    /**
     * Asks the picture fragment for its current selection, title and description, uploads every
     * picture, and posts the post only after the last upload reports back.
     */
    private void publishPicture(PublishPictureFragment publishPictureFragment) {
        if (publishPictureFragment != null) {
            publishPictureFragment.getOnPicListSelectedFinished(new PublishPictureFragment.OnPicListSelectedListener() {
                @Override
                public void onPicListSelected(List<MediaEntity> picListResult, String picListTitle, String picListDetail) {
                    // Both lists are reset so URLs from an earlier attempt are not counted toward
                    // this one.
                    selectPicLists.clear();
                    finalPicListUrls.clear();
                    // Checks run in order: title, then at least one picture, then description; the
                    // first one that fails shows its toast and nothing is uploaded.
                    if (picListTitle != null && picListTitle.length() > 0) {
                        if (picListResult != null && picListResult.size() > 0) {
                            if (picListDetail != null && picListDetail.length() > 0) {
                                for (MediaEntity mediaEntity : picListResult) {
                                    Log.d("照片----", "onActivityResult: " + mediaEntity.getLocalPath());
                                    selectPicLists.add(mediaEntity.getLocalPath());
                                }
                                showLoadingDialog(mCommonContext, "上传照片...", 10000);


                                // All selected local paths go to uploadFiles together;
                                // successVideo is called once for each uploaded file with its
                                // remote URL.
                                MyOSSUtils.getInstance().uploadFiles(mCommonContext, new MyOSSUtils.OssUpCallback() {
                                    @Override
                                    public void successImg(String imgUrl, OSSResult result) {

                                    }

                                    @Override
                                    public void successVideo(String picUrl) {
                                        hideLoadingDialog();
                                        finalPicListUrls.add(picUrl);
                                        // publish once every selected picture has been uploaded
                                        if (finalPicListUrls!=null && finalPicListUrls.size()==picListResult.size()){
                                            publishPictures(finalPicListUrls,picListTitle,picListDetail);
                                        }
                                        Log.d("uploadPic", "successPic: " + picUrl);
                                    }

                                    @Override
                                    public void inProgress(long currentSize, long totalSize) {

                                    }

                                    @Override
                                    public void failUpload(ClientException clientException, ServiceException serviceException) {
                                        hideLoadingDialog();
                                        // The toast is posted with runOnUiThread so it runs on the
                                        // main thread whatever thread delivers the failure.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast("上传失败~");
                                            }
                                        });

                                        Log.d("uploadPic", "====: " + clientException.toString());
                                        Log.d("uploadPic", "====: " + serviceException.toString());
                                    }
                                }, selectPicLists);
                                Log.d("照片===", "onActivityResult: " + selectPicLists.toString());
                            } else {
                                showToast("请添加描述");
                            }
                        } else {
                            showToast("请选择图片");
                        }
                    } else {
                        showToast("请输入标题");
                    }
                }
            });
        }
    }
//发布产品晒图
    private void publishPictures(List<String> finalPicListUrls, String picListTitle, String picListDetail) {
        String picUrl = CommonConfig.getMallUrl("picturePush");
        // Each URL is followed by a comma, so ["u1", "u2"] becomes "u1,u2," with the trailing
        // comma kept.
        StringBuilder builder = new StringBuilder();
        for (String picStr : finalPicListUrls) {
            builder.append(picStr);
            builder.append(",");
        }

        PublishPictureParams publishPictureParams = new PublishPictureParams();
        publishPictureParams.setPicturePushDesc(picListDetail);
        publishPictureParams.setPicturePushTitle(picListTitle);
        publishPictureParams.setPicturePushUrl(builder.toString());
        Log.d("publishPics", "publishPics: " + publishPictureParams.toString());
        AppHttpUtils.postJson(mCommonContext, picUrl, publishPictureParams, new AppHttpResultHandler<Object>() {
            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                Log.d("publishPics3", "onSysFail: " + jsonObject.toString());
                showToast("服务器错误~");
                return super.onSysFail(jsonObject);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                Log.d("publishPics2", "onFail: " + jsonObject.toString());
                // The failing response is handed to UserLoginUtil.userLogin before the default
                // handling.
                UserLoginUtil.userLogin(mCommonContext, jsonObject);
                return super.onFail(jsonObject);
            }

            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                Log.d("publishPics1", "onSuccess: " + jsonObject.toString());
                // Keyboard is hidden before finish; the toast is shown after finish.
                SystemUtils.hideSoftInput(PublishArticleActivity.this, 0);
                finish();
                showToast("发布成功,待审核~");
            }
        }, "发布图片");

    }

    /**
     * Asks the video fragment for the selected video paths, thumbnail, title and description, and
     * uploads the videos once all four are present.
     */
    private void publishVideo(PublishVideoFragment publishVideoFragment) {
        if (publishVideoFragment != null) {
            publishVideoFragment.getVideoContent(new PublishVideoFragment.OnVideoInfoChangedListener() {
                @Override
                public void videoInfo(List<String> videoPathList, String videoThumb, String videoTitle, String videoDetail) {
                    // Checks run in order: title, then at least one video path, then description,
                    // then thumbnail; only when all pass is the dialog shown and the upload
                    // started.
                    if (videoTitle != null && videoTitle.length() > 0) {
                        if (videoPathList != null && videoPathList.size() > 0) {
                            if (videoDetail != null && videoDetail.length() > 0) {
                                if (videoThumb != null && videoThumb.length() > 0) {
                                    showLoadingDialog(mCommonActivity, "上传视频...", 10000);
                                    selectVideoUrls.clear();
                                    MyOSSUtils.getInstance().uploadFiles(mCommonContext, new MyOSSUtils.OssUpCallback() {
                                        @Override
                                        public void successImg(String imgUrl, OSSResult result) {

                                        }

                                        @Override
                                        public void successVideo(String videoUrl) {
                                            // Each successful upload adds its URL and posts right
                                            // away with that single URL as the article body.
                                            selectVideoUrls.add(videoUrl);
                                            publishVideo(videoUrl, videoThumb, videoTitle, videoDetail);
                                            Log.d("upload2", "successImg: " + videoUrl);
                                        }

                                        @Override
                                        public void inProgress(long currentSize, long totalSize) {

                                        }

                                        @Override
                                        public void failUpload(ClientException clientException, ServiceException serviceException) {
                                            // Hides the upload dialog so the screen is usable
                                            // again, then shows the failure toast on the main
                                            // thread.
                                            hideLoadingDialog();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showToast("视频上传失败~");
                                                }
                                            });
                                            Log.d("upload2", "====: " + clientException.toString());
                                            Log.d("upload2", "====: " + serviceException.toString());
                                        }
                                    }, videoPathList);
                                } else {
                                    showToast("请重新选择视频");
                                }
                            } else {
                                showToast("请添加描述");
                            }
                        } else {
                            showToast("请选择视频");
                        }
                    } else {
                        showToast("请设置标题");
                    }
                }
            });
        }
    }

    /**
     * Fills the shared params for a video post: description as home-page text, thumbnail as
     * home-page image, the uploaded video URL as rich text, the title, and fixed type, sort and
     * user-id-type values.
     */
    private void publishVideo(String videoUrl, String videoThumb, String videoTitle, String videoDetail) {

        // Switches the shared endpoint to the video endpoint for this post.
        mUrl = "https://publish.example/articleInfo/video";

        mPublishArticleParams.setArticleHomePageContext(videoDetail);
        mPublishArticleParams.setArticleHomePageImgUrl(videoThumb);
        mPublishArticleParams.setArticleRichText(String.valueOf(videoUrl));
        mPublishArticleParams.setArticleTatle(videoTitle);
        mPublishArticleParams.setArticleType("100318");
        mPublishArticleParams.setArticleSort("1");
        mPublishArticleParams.setArticleUserIdType(0);
        AppHttpUtils.postJson(this, mUrl, mPublishArticleParams, new AppHttpResultHandler<Object>() {
            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                // Every outcome of the post hides the upload dialog opened in
                // publishVideo(PublishVideoFragment).
                hideLoadingDialog();
                Log.d(" ---- 1", "onSysFail: " + jsonObject.toString());
                showToast("服务器错误~");
                return super.onSysFail(jsonObject);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                hideLoadingDialog();
                UserLoginUtil.userLogin(mCommonContext, jsonObject);
                Log.d("onFail", "onFail: " + jsonObject.toString());
                return super.onFail(jsonObject);
            }

            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                hideLoadingDialog();
                SystemUtils.hideSoftInput(PublishArticleActivity.this, 0);
                finish();
                showToast("发布成功,待审核~");
                Log.d(" ---- 3", "onSuccess: " + jsonObject.toString());

            }
        }, "发布视频");

    }

    /**
     * Calls ToastUtils.cancelToast before ToastUtils.toast; every message on this screen is shown
     * through this helper.
     */
    private void showToast(String title) {
        ToastUtils.cancelToast();
        ToastUtils.toast(title);
    }

    /**
     * Reads the article fragment's title, subtitle, rich-text content and inserted image paths,
     * checks them, and posts the article to mUrl without any upload step.
     */
    private void publishArticle(PublishArticleFragment publishZiXunFragment) {
        if (publishZiXunFragment != null) {
            publishZiXunFragment.getArticleContent(new PublishArticleFragment.CallBackListener() {
                @Override
                public void getInputContent(String edtTitle, String edtSubTitle, String articleInstance, List<String> selectPaths) {
                    // Order of checks: title non-empty, subtitle non-empty, title at least 5
                    // characters, subtitle at least 3, content not null; the first failure shows
                    // its toast and stops.
                    if (edtTitle != null && edtTitle.length() > 0) {
                        if (edtSubTitle != null && edtSubTitle.length() > 0) {
                            if (edtTitle.length() < 5) {
                                showToast("标题长度不能少于5");
                            } else if (edtSubTitle.length() < 3) {
                                showToast("副标题长度不能少于3");
                            } else if (articleInstance == null) {
                                showToast("文章内容不能为空");
                            } else {
                                // Double quotes become single quotes, so <img src="a.jpg"> is sent
                                // as <img src='a.jpg'>.
                                String articleContent = articleInstance.replace("\"", "'");
                                mPublishArticleParams.setArticleHomePageContext(edtSubTitle);
                                mPublishArticleParams.setArticleHomePageImgUrl("");
                                mPublishArticleParams.setArticleRichText(String.valueOf(articleContent));
                                mPublishArticleParams.setArticleTatle(edtTitle);
                                mPublishArticleParams.setArticleType("articleType");
                                mPublishArticleParams.setArticleSort("1");
                                mPublishArticleParams.setArticleUserIdType(0);
                                // keep only the selected images that are still present in the article
                                StringBuilder builder = new StringBuilder();
                                // Only selected images whose paths still appear in the content are
                                // kept. Example: selectPaths ["p1", "p2"] with only p1 left in the
                                // text builds "p1,".
                                if (selectPaths.size() > 0) {
                                    for (String selectPath : selectPaths) {
                                        if (articleContent.contains(selectPath)) {
                                            builder.append(selectPath);
                                            builder.append(",");
                                        }
                                    }
                                    Log.d("---- 3", "getInputContent: " + builder.toString());
                                    // Drops the trailing comma, so "p1,p2," becomes "p1,p2"; if no
                                    // path matched, the image URL stays the empty string set
                                    // above.
                                    if (builder.length() > 0) {
                                        mPublishArticleParams.setArticleHomePageImgUrl(builder.substring(0, builder.length() - 1));
                                    }

                                } else {
                                    mPublishArticleParams.setArticleHomePageImgUrl("");
                                }

                                Log.d(" ---- 2", "getInputContent: " + mPublishArticleParams.toString());

                                // Posts to mUrl as set by initView; this path opens no loading
                                // dialog, so none is hidden in the callbacks.
                                AppHttpUtils.postJson(PublishArticleActivity.this, mUrl, mPublishArticleParams, new AppHttpResultHandler<Object>() {
                                    @Override
                                    public boolean onSysFail(JsonObject jsonObject) {
                                        Log.d(" ---- 1", "onSysFail: " + jsonObject.toString());
                                        showToast("服务器错误~");
                                        return super.onSysFail(jsonObject);
                                    }

                                    @Override
                                    public boolean onFail(JsonObject jsonObject) {
                                        UserLoginUtil.userLogin(mCommonContext, jsonObject);
                                        Log.d("onFail", "onFail: " + jsonObject.toString());
                                        return super.onFail(jsonObject);
                                    }

                                    @Override
                                    public void onSuccess(Object o, JsonObject jsonObject) {
                                        super.onSuccess(o, jsonObject);
                                        SystemUtils.hideSoftInput(PublishArticleActivity.this, 0);
                                        finish();
                                        showToast("发布成功,待审核~");
                                        Log.d(" ---- 3", "onSuccess: " + jsonObject.toString());

                                    }
                                });
                            }
                        } else {
                            showToast("副标题不能为空");
                        }
                    } else {
                        showToast("标题不能为空");
                    }
                }
            });
        }
    }


    /**
     * Reads the publish type, binds the header views, shows the publish button, loads the stored
     * login info and sets the article endpoint and the shared params object.
     */
    private void initView() {
        publishType = getIntent().getStringExtra("publish_type");
        mImgBack = findViewById(R.id.img_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPublish = findViewById(R.id.tv_publish);
        mTvPublish.setVisibility(View.VISIBLE);
        mLoginInfo = AppSessionUtils.getInstance().getLoginInfo(this);
        mUrl = "https://publish.example/articleInfo";

        mPublishArticleParams = new PublishArticleParams();

    }

    /**
     * Uses replace, so any fragment already in frame_publish_content is removed before the new one
     * is added.
     */
    private void showFragment(CommonFragment commonFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_publish_content, commonFragment);
        fragmentTransaction.commit();
    }


    private ImageView mImgBack;
    private TextView mTvTitle;
    private TextView mTvPublish;

    private PublishArticleFragment mPublishZiXunFragment;
    private PublishVideoFragment mPublishVideoFragment;
    private PublishPictureFragment mPublishPictureFragment;

}
