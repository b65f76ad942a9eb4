/*
 * Builds a fragment base whose root is a new FrameLayout holding the subclass's content view, with
 * loading, empty and error overlays stacked above it. The overlays are inflated on first show and
 * hidden or shown after that, and each show hides the other two. A module config of type T is
 * looked up by instance id through ModuleManager, or parsed from its JSON string. The lifecycle
 * order is: onAttach stores the context; onCreateView reads the id, builds the root, then calls
 * initData and initListener and may register with EventBus; onDestroy removes the module entries,
 * unregisters and dismisses any progress dialog.
 */
package com.ixlaria.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.common.R;
import com.ixlaria.common.dto.ModuleDTO;
import com.ixlaria.common.moudlemanage.ModuleManager;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.StringUtil;
import com.ixlaria.common.utils.ToastUtils;
import com.ixlaria.common.view.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * T is the config DTO type, and getConfigDto reads it back from the generic superclass when no
 * config object is registered.
 */
public abstract class BaseFragment<T extends ModuleDTO> extends Fragment implements ILoadingView, IEmptyView, IErrorView, IBaseModule {

    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_INSTANCE_ID = "KEY_INSTANCE_ID";
    /**
     * This is the argument key that init writes the instance id under and onCreateView reads it
     * from.
     */
    public static final String KEY_ID = "id";
    /**
     * Holds the application context from onAttach and stays null before attach, which makes
     * initLoadingView return null.
     */
    protected Context mContext;

    protected View loadingView;
    protected View emptyView;
    protected View errorView;
    /**
     * The root is rebuilt on every onCreateView, with the content at index 0 and the overlays
     * added after it so they draw on top.
     */
    private FrameLayout view;
    private String instanceId;
    /**
     * Cached after the first successful lookup or parse in getConfigDto.
     */
    private T configDto;
    private String topTitle;
    private Class<T> entityClass;

    private boolean showTitle = false;
    /**
     * A value of 0 means unset, and the getters then fall back to the default drawables.
     */
    private int emptyImg = 0;
    private int errorImg = 0;
    /**
     * There is at most one dialog at a time, because showMyLoadingDialog dismisses the previous
     * one first.
     */
    Dialog progressDialog=null;
    /**
     * Both listeners are stored so that an overlay created later gets them instead of the default
     * refresh click.
     */
    private View.OnClickListener onEmptyClickListener;
    private View.OnClickListener onErrorClickListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The id is taken only if it is non-empty, so an id already set through setInstanceId is
        // not overwritten with an empty one.
        if (getArguments() != null) {
            String instanceIdStr = getArguments().getString("id");
            if (!StringUtil.isEmpty(instanceIdStr)) {
                instanceId = instanceIdStr;
            }
        }

        view = new FrameLayout(inflater.getContext());
        view.setLayoutParams(getRootViewParams());
        // Overlays from a previous root are dropped so they are rebuilt on this one.
        loadingView = null;
        emptyView = null;
        errorView = null;
        // The content is inserted at index 0 so that overlays added later stack above it.
        View contentView = onCreateCustomView(inflater, container, savedInstanceState);
        view.addView(contentView, 0);
        // The hooks run after the content is in the root, so a subclass can already call
        // showLoadingView and the overlay lands in this root.
        initData();
        initListener();
        // The isRegistered check lets the view be recreated without registering the same
        // subscriber twice.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    protected void showToast(String str) {
        ToastUtils.show(mContext, str);
    }

    protected void showSysError() {
        showToast("服务器错误...");
    }

    public ViewGroup.LayoutParams getRootViewParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public FrameLayout getStatusRootView() {
        return view;
    }

    @Override
    public View initLoadingView() {
        // Before onAttach there is no context, and the null return makes showLoadingView skip the
        // overlay.
        if (mContext == null) {
            return null;
        }
        View loadingView = LayoutInflater.from(mContext).inflate(R.layout.loading, null, false);
        GifImageView gif = (GifImageView) loadingView.findViewById(R.id.image_loading);
        //setup Gif
        try {
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.img_loading);
            gif.setImageDrawable(gifFromResource);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return loadingView;
    }

    @Override
    public void showLoadingView() {
        // On the first call the view is inflated and added, and after that it is only made visible
        // again; hiding the other two keeps a single overlay visible.
        if (loadingView == null) {
            loadingView = initLoadingView();
            if (loadingView == null) return;
            if (getStatusRootView() != null)
                getStatusRootView().addView(loadingView);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        hideEmptyView();
        hideErrorView();
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public int getEmptyImg() {
        return emptyImg == 0 ? R.drawable.img_blank_network_error : emptyImg;
    }

    public void setEmptyImg(int emptyImg) {
        this.emptyImg = emptyImg;
    }

    @Override
    public View initEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_blank_tip, null, false);
        emptyView.setBackgroundColor(getResources().getColor(R.color.backgroundGrey));
        ImageView img = (ImageView) emptyView.findViewById(R.id.blank_iv);
        img.setImageResource(getEmptyImg());
        TextView txt = (TextView) emptyView.findViewById(R.id.blank_tip_tv);
        // A click calls refresh, which does nothing by default; showEmptyView replaces this
        // listener when one was set through setOnEmptyClickListener.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return emptyView;
    }

    @Override
    public void showEmptyView() {
        if (emptyView == null) {
            emptyView = initEmptyView();
            if (emptyView == null) return;
            if (onEmptyClickListener != null) emptyView.setOnClickListener(onEmptyClickListener);
            if (getStatusRootView() != null)
                getStatusRootView().addView(emptyView);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        hideLoadingView();
        hideErrorView();
    }

    @Override
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnEmptyClickListener(View.OnClickListener onClickListener) {
        // Kept, so an empty view that showEmptyView creates later gets it too.
        onEmptyClickListener = onClickListener;
        if (emptyView != null) {
            emptyView.setOnClickListener(onClickListener);
        }
    }

    public int getErrorImg() {
        // An unset value of 0 falls back to the default error drawable.
        return errorImg == 0 ? R.drawable.ic_img_net_error : errorImg;
    }

    public void setErrorImg(int errorImg) {
        this.errorImg = errorImg;
    }

    @Override
    public View initErrorView() {
        View errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_tip, null, false);
        ImageView img = (ImageView) errorView.findViewById(R.id.recycleview_view_error_tip_img);
        img.setImageResource(getErrorImg());
        // A click calls refresh unless showErrorView applies a stored error listener.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return errorView;
    }

    @Override
    public void showErrorView() {
        if (errorView == null) {
            errorView = initErrorView();
            if (errorView == null) return;
            if (onErrorClickListener != null) errorView.setOnClickListener(onErrorClickListener);
            if (getStatusRootView() != null)
                getStatusRootView().addView(errorView);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        hideLoadingView();
        hideEmptyView();
    }

    @Override
    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for any context that is not an Activity, including null, so callers must check
     * before calling show.
     */
    private Dialog showProgressDialog(final Context context, String message, long autoDismissTime) {
        final Dialog dialog;
        if (context instanceof Activity) {
            dialog = new LoadingDialog(context, message) {
                @Override
                public void cancel() {
                    // Cancel is ignored when the dialog is not showing or the owning activity is
                    // finishing.
                    if (!isShowing()) {
                        return;
                    }

                    if (context != null && ((Activity) context).isFinishing()) {
                        return;
                    }
                    super.cancel();
                }
            };
            // Only a positive time is passed to setAutoDismissTime, and zero or a negative value
            // leaves the dialog's own behaviour in place.
            if (autoDismissTime > 0) {
                ((LoadingDialog) dialog).setAutoDismissTime(autoDismissTime);
            }
        } else {
            return null;
        }
        return dialog;
    }

    /**
     * 显示进度条和内容
     *
     * @param progressStr
     */
    protected  void showMyLoadingDialog(String progressStr){
        // With a null message the method returns before hiding, so a dialog that is already
        // showing stays up.
        if (progressStr==null){
            return;
        }
        // The activity is used instead of mContext because mContext holds the application context,
        // for which showProgressDialog returns null; if getActivity is null the dialog is also
        // null and show is skipped.
        AppCompatActivity context = (AppCompatActivity) this.getActivity();
        // The previous dialog is dismissed first so that only one is ever referenced and shown.
        hideMyLoadingDialog();
        progressDialog = showProgressDialog(context, progressStr,
                10000000l);
        if (context != null && !context.isFinishing() && progressDialog != null) {
            progressDialog.show();
        }

    }

    /**
     * 关闭 进度条
     */
    protected void hideMyLoadingDialog(){
        if (progressDialog!=null){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

    @Override
    public void setOnErrorClickListener(View.OnClickListener onClickListener) {
        onErrorClickListener = onClickListener;
        if (errorView != null) {
            errorView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void init(String instanceId) {
        // If setArguments throws, the exception is ignored, and the id is still stored directly
        // below.
        try {
            Bundle data = new Bundle();
            data.putString("id", instanceId);
            setArguments(data);
        } catch (Exception e) {

        }
        setInstanceId(instanceId);
    }

    public T getConfigDto() {
        // The lookup runs only when nothing is cached and an instance id exists; otherwise the
        // cached value, possibly null, is returned.
        if (configDto == null && !StringUtil.isEmpty(instanceId)) {
            // A config object already registered under this id is preferred over parsing its
            // string.
            T conf = (T) ModuleManager.getConfig(instanceId);
            if (conf != null) {
                configDto = conf;
            } else {
                try {
                    Type type = null;
                    // The walk goes up at most three superclass levels to reach the class that
                    // extends BaseFragment directly. For example, with B extends A and A extends
                    // BaseFragment<XDto>, the second branch takes A's generic superclass, whose
                    // first argument is XDto. Any other shape throws inside the try, which is
                    // logged, and configDto stays null.
                    if (getClass().getSuperclass() == BaseFragment.class) {
                        type = getClass().getGenericSuperclass();
                    } else if (getClass().getSuperclass().getSuperclass() == BaseFragment.class) {
                        type = getClass().getSuperclass().getGenericSuperclass();
                    } else if (getClass().getSuperclass().getSuperclass().getSuperclass() == BaseFragment.class) {
                        type = getClass().getSuperclass().getSuperclass().getGenericSuperclass();
                    }

                    Type[] params = ((ParameterizedType) type).getActualTypeArguments();
                    if (params.length > 0) {
                        String dataStr = ModuleManager.getConfigStr(instanceId);
                        // Parsing happens only for a non-empty string, and the result is cached
                        // but not registered with ModuleManager.
                        if (!StringUtil.isEmpty(dataStr)) {
                            Type dtoType = params[0];
                            configDto = (T) GsonUtil.jsonToBean(dataStr, dtoType);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return configDto;
    }

    public void setConfigDto(T configDto) {
        // configDto must be non-null; its instance id replaces this fragment's id, and it is
        // registered under that id.
        this.configDto = configDto;
        setInstanceId(configDto.getInstanceId());
        ModuleManager.setConfig(configDto.getInstanceId(), configDto);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context is stored so that it outlives the activity.
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void onDestroy() {
        // Entries are removed under both the fragment's id and the config's id, and getConfigDto
        // may trigger a lazy load at this point.
        ModuleManager.removeModule(this.instanceId);
        if (getConfigDto() != null) {
            ModuleManager.removeModule(getConfigDto().getInstanceId());
        }

        super.onDestroy();
        // Unregistering mirrors the registerEventBus condition used in onCreateView.
        if (registerEventBus()) EventBus.getDefault().unregister(this);

        if (progressDialog!=null){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

    public void setExtraParams(String params){

    }

    /**
     * A subclass returns true to be registered in onCreateView and unregistered in onDestroy.
     */
    protected boolean registerEventBus() {
        return false;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowTitle() {
        return showTitle;
    }



    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getTopTitle() {
        return topTitle;
    }

    /**
     * This hook is called from onCreateView after the content view is attached and before
     * initListener.
     */
    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * This is called by the default empty-view and error-view clicks and does nothing unless
     * overridden.
     */
    public void refresh() {
    }

    /**
     * Supplies the content view, which onCreateView places at index 0 of the root FrameLayout.
     */
    public abstract View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
