/*
 * Generic host activity that shows any Fragment class inside its frame_layout. startAction puts
 * the fragment class and an optional argument Bundle into the intent; onCreate sets the container
 * layout, makes the status bar transparent through ImmersionBar, and on first creation builds the
 * fragment from those extras and adds it.
 */
package com.ixlaria.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.ixlaria.common.R;

public class ContainerFragmentActivity extends CommonActivity{

    private static String BUNDLETAG = "bundletag";
    private static String FRAGMENTTAG = "fragmenttag";

    public static void startAction(Bundle bundle, Class<? extends Fragment> fragmentCls, Context context) {
        Intent intent = new Intent(context, ContainerFragmentActivity.class);
        // The Class object travels as a Serializable extra so this activity can create the
        // fragment itself; bundle may be null.
        intent.putExtra(FRAGMENTTAG, fragmentCls);
        intent.putExtra(BUNDLETAG, bundle);
        context.startActivity(intent);
    }

    ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragment);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar().init();
        // A recreated activity gets its fragment back from the manager.
        if (savedInstanceState == null) {
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImmersionBar is destroyed only if it was created and still holds bar params.
        if (mImmersionBar != null && mImmersionBar.getBarParams() != null) {
            mImmersionBar.destroy();
        }
    }


    private void initView() {
        Intent mIntent = getIntent();
        Class cls = (Class) mIntent.getSerializableExtra(FRAGMENTTAG);
        final Bundle bundle = mIntent.getBundleExtra(BUNDLETAG);


        try {
            // newInstance needs a public no-argument constructor; on failure the exception is only
            // printed and the container stays empty.
            Fragment mFragment = (Fragment) cls.newInstance();
            if(bundle != null){
                mFragment.setArguments(bundle);
            }
            addFragmentContent(R.id.frame_layout,mFragment);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // 加载具体界面
    public void addFragmentContent(int resId, Fragment fragment) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        mFragmentTransaction.add(resId, fragment);
        // commitAllowingStateLoss lets the add run even after state was saved, at the risk of the
        // add being lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }


}
