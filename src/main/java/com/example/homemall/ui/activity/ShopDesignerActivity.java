/*
 * Shows one shop's page with three parts: a title and image carousel from the shop-info request, a
 * horizontal strip of main products, and a tab pager of case types whose fragments all receive the
 * same shop id. startAction passes the shop id as an extra, and initViews copies it into shopId.
 * The three loaders that follow (initTopBanner, caseTypesData, topData) each put that id into
 * their request, so onCreate must keep initViews ahead of them. Case types arrive through the
 * presenter callback onGetCaseTypeSuccess, which builds the tabs, while the products and banner
 * arrive through direct HTTP handlers.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetCaseTypePresenter;
import com.example.homemall.ui.activity.dto.CaseTypeDTO;
import com.example.homemall.ui.activity.dto.ShopTopProductDTO;
import com.example.homemall.ui.fragment.bannerfragment.NetworkImageHolderView;
import com.example.homemall.ui.fragment.bannerfragment.dto.CarouselDetailDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainShopGroupsDTO;
import com.example.homemall.ui.fragment.shopfragment.ShopDesignerFragment;
import com.example.homemall.ui.fragment.shopfragment.adapter.ShopTopAdapter;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.view.IGetCaseTypeCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.tablayout.SlidingTabLayout;
import com.ixlaria.common.tablayout.TabViewPagerAdapter;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.view.CurScrollableLayout;
import com.scrollablelayout.ScrollableHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopDesignerActivity extends CommonActivity implements IGetCaseTypeCallBack, OnItemClickListener {

    /**
     * Intent extra key shared by startAction, which writes the shop id, and initViews, which reads
     * it.
     */
    private static final String SHOP_ID = "shop_id";
    private SlidingTabLayout mTabLayout;
    private CurScrollableLayout curScrollableLayout;
    private ViewPager mViewPager;
    private List<Fragment> listFragments;
    private TabViewPagerAdapter mPagerAdapter;

    String type;
    private IGetCaseTypePresenter mCaseTypePresenter;
    /**
     * Pages of the carousel, built in initTopBanner; onItemClick indexes into it by banner
     * position, and it stays null until the shop-info request succeeds with images.
     */
    private List<CarouselDetailDTO> mPicLists;
    private ConvenientBanner mConvenientBanner;
    private RecyclerView mRcvProduct;
    private ShopTopAdapter mShopTopAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Starts empty and is replaced by the intent extra in initViews; every request URL and each
     * tab fragment uses the value held at that time.
     */
    private String shopId = "";
    private String shopName = "";

    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
     * so the flag is added only in that case.
     */
    public static void startAction(Context mCon, String shopId) {
        Intent intent = new Intent(mCon, ShopDesignerActivity.class);
        intent.putExtra(SHOP_ID, shopId);
        if (!(mCon instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mCon.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_designer, R.layout.layout_toolbar_shop);
        // Placeholder title shown until initTopBanner receives the shop name.
        setCenterTitle("店铺名称");
        initListener();
        // initViews must run before the three loaders below, because it sets shopId, which each of
        // them puts into its request.
        initViews();
        initTopBanner();
        caseTypesData();
        topData();
    }


    /**
     * Registers this activity as the presenter's view callback before requesting the first page of
     * case types, so the result reaches onGetCaseTypeSuccess; onDestroy removes the registration.
     */
    private void caseTypesData() {
        mCaseTypePresenter = new PresenterManagerUtil().getCaseTypePresenter();
        mCaseTypePresenter.registerViewCallBack(this);
        mCaseTypePresenter.getCaseType(1,Constant.PAGE_SIZE,shopId);
    }


    /**
     * Turns the toolbar's right menu into a message button with a 20dp icon above the text; the
     * icon needs explicit bounds because setCompoundDrawables draws a drawable only within the
     * bounds already set on it.
     */
    private void initListener() {
        TextView rightMenu = findViewById(R.id.right_menu);
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setBackground(null);
        rightMenu.setText("消息");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_message,null);
        int iconSize = SystemUtils.dip2px(mCommonContext, 20);
        drawable.setBounds(0,0,iconSize,iconSize);
        rightMenu.setCompoundDrawables(null,drawable,null, null);
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toast("消息");
            }
        });
    }

    private void initViews() {
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra(SHOP_ID);
        }
        mTabLayout = findViewById(R.id.m_tablayout);
        mViewPager = findViewById(R.id.m_viewpager);
        curScrollableLayout = findViewById(R.id.sl_root);
        mConvenientBanner = findViewById(R.id.convenient_banner);
        mRcvProduct = findViewById(R.id.base_rcv);
        // Horizontal list for the main-product strip, filled later by initShopTop.
        mLayoutManager = new LinearLayoutManager(mCommonContext,LinearLayoutManager.HORIZONTAL,false);
        mRcvProduct.setLayoutManager(mLayoutManager);
        mShopTopAdapter = new ShopTopAdapter( new ArrayList<>());
        mRcvProduct.setAdapter(mShopTopAdapter);
        int dp10 = SystemUtils.dip2px(mCommonContext, 10f);
        // Only the child at adapter position 0 gets a 10dp left inset, so the strip starts
        // indented while later items get no extra spacing from this decoration.
        mRcvProduct.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0){
                    //第一个item设置左边距10dp
                    outRect.set(dp10, 0,0, 0);
                }
            }
        });

        // Tapping a product opens its detail page with the product id of the record at the tapped
        // position.
        mShopTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopTopProductDTO.RecordsBean recordsBean = mShopTopAdapter.getData().get(position);
                    ProductDetailActivity.startAction(mCommonContext,recordsBean.getProductId());
            }
        });
    }

    /**
     * Loads the shop's info to set the toolbar title and the carousel; the URL path ends with
     * shopId, so this must run after initViews.
     */
    private void initTopBanner() {
        String url = CommonConfig.getMallUrl("/shop/get/user/" + shopId);
        AppHttpUtils.getJson(mCommonContext, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                MainShopGroupsDTO.RecordsBean recordsBean = GsonUtil.jsonToBean(data.toString(), MainShopGroupsDTO.RecordsBean.class);
                // The title falls back to the placeholder when the shop name is null or empty; the
                // banner is only updated when the shop has home images.
                if (recordsBean != null) {
                    shopName = recordsBean.getShopName();
                    setCenterTitle(shopName!= null && shopName.length()>0?shopName:"店铺名称");
                }
                if (recordsBean != null && recordsBean.getShopHomeImages() != null) {
                    // shopHomeImages is one comma-separated string, and each piece becomes one
                    // carousel page; for example "a.jpg,b.jpg,c.jpg" gives three pages.
                    String[] split = recordsBean.getShopHomeImages().split(",");
                    mPicLists = new ArrayList<>();
                    for (String s : split) {
                        CarouselDetailDTO detailDTO = new CarouselDetailDTO();
                        detailDTO.setPictureUrl(s);
                        mPicLists.add(detailDTO);
                    }
                    // Each page is drawn by a NetworkImageHolderView inflated from
                    // item_banner_holder, and clicks on any page go to this activity's
                    // onItemClick.
                    mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder(View itemView) {
                            return new NetworkImageHolderView(itemView, mCommonContext,0);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_banner_holder;
                        }
                    }, mPicLists).setOnItemClickListener(ShopDesignerActivity.this);
                    // With a single page, looping is turned off; two or more pages loop and start
                    // auto-turning.
                    if (mPicLists.size() < 2) {
                        mConvenientBanner.setCanLoop(false);
                    } else {
                        mConvenientBanner.startTurning();
                    }
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                // Business failures pass their JSON to UserLoginUtil.userLogin before the default
                // handling runs.
                UserLoginUtil.userLogin(mCommonContext,json);
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                // Cancels any toast still showing so the server-error message appears at once.
                ToastUtils.cancelToast();
                ToastUtils.toast("服务器错误...");
                return super.onSysFail(json);
            }
        });
    }


    /**
     * Carousel click handler; the size guard stops it indexing before the banner data exists.
     */
    @Override
    public void onItemClick(int position) {
        if (mPicLists != null && mPicLists.size() > 0) {
            CarouselDetailDTO detailDTO = mPicLists.get(position);
            ToastUtils.cancelToast();
            ToastUtils.toast("点击了第" + position + "个位置 ： " + detailDTO.getPictureUrl());
        }
    }

    /**
     * Requests page 1 with up to 10 main products (isMain=1) of this shop; CommonConfig.getMallUrl
     * turns the relative path into a full URL.
     */
    private void topData() {
        StringBuilder url = new StringBuilder();
        url.append("product/search_by_user?").append("page=1&pageSize=10&shopId=").append(shopId).append("&isMain=1");
        url = new StringBuilder(CommonConfig.getMallUrl(url.toString()));
        AppHttpUtils.getJson(this,url.toString(),new AppHttpResultHandler<Object>(){
            @Override
            public void onSuccess(Object data, JsonObject json) {
                super.onSuccess(data, json);
                // All three outcomes hide the loading dialog, so it does not stay open after the
                // request ends.
                hideLoadingDialog();
                ShopTopProductDTO topDTO = GsonUtil.jsonToBean(data.toString(),ShopTopProductDTO.class);
                // An empty or missing record list is replaced by three blank records (i runs from
                // 1 to 3), so the strip still shows three empty cells.
                if (topDTO.getRecords()!= null && topDTO.getRecords().size()>0) {
                    initShopTop(topDTO.getRecords());
                }else {
                    List<ShopTopProductDTO.RecordsBean> records = new ArrayList<>();
                    for (int i = 1; i < 4; i++) {
                        records.add(new ShopTopProductDTO.RecordsBean());
                    }
                    topDTO.setRecords(records);
                    initShopTop(topDTO.getRecords());
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                hideLoadingDialog();
                UserLoginUtil.userLogin(mCommonContext,json);
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                hideLoadingDialog();
                ToastUtils.toast("服务器错误~");
                return super.onSysFail(json);
            }
        });
    }

    /**
     * Replaces the adapter data and appends a "more products" footer only when there are five or
     * more items, so the three-item placeholder list never gets one.
     */
    private void initShopTop(List<ShopTopProductDTO.RecordsBean> list) {
        mShopTopAdapter.setNewData(list);
        if (list.size()>=5) {
            //加载底部"更多产品"视图
            View footer = LayoutInflater.from(mCommonContext).inflate(R.layout.item_shop_top_rcv_bottom_view, mRcvProduct, false);
            //设置为列表的footer
            mShopTopAdapter.setFooterView(footer);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.cancelToast();
                    ToastUtils.toast("更多产品");
                }
            });
            // The adapter wraps the footer in its own LinearLayout; sizing that wrapper to wrap
            // width and full height lets the footer sit as one more column at the end of the
            // horizontal strip.
            LinearLayout footerLayout = mShopTopAdapter.getFooterLayout();
            if (footerLayout != null) {
                footerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Builds one ShopDesignerFragment per case type, each created with the same shopId, and uses
     * the type names as tab titles, so tab i and fragment i come from the same record.
     */
    private void initTabs(List<CaseTypeDTO.RecordsBean> list) {
        listFragments = new ArrayList<>();
        List<String> tabs = new ArrayList<>();
        String[] typeName = {
                "中式装修风格",
                "地中海装修风格",
                "欧式装修风格",
                "美式装修风格",
                "北欧装修风格",
                "现代简约装修风格",
                "后现代装修风格"
        };
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listFragments.add(ShopDesignerFragment.getInstance(shopId));
            stringList.add(list.get(i).getTypeName());
        }

        tabs.addAll(stringList);
        mPagerAdapter = new TabViewPagerAdapter(listFragments, tabs, getSupportFragmentManager());
        // Setting the offscreen limit to the tab count keeps every page's fragment attached, so
        // switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(tabs.size());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each page switch, the selected fragment becomes the scroll container the
                // outer layout coordinates with.
                onPageChanged(listFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 is marked selected by hand, and the first fragment is handed to the scroll layout
        // directly, because no page-selected event fires for the initial page.
        mTabLayout.setViewPager(mViewPager, tabs.toArray(new String[0]));
        mTabLayout.onPageSelected(0);
        // Skipped when there are no case types, since get(0) would throw on an empty list.
        if (!listFragments.isEmpty()) {
            onPageChanged(listFragments.get(0));
        }
    }


    /**
     * Every fragment in listFragments must implement ScrollableHelper.ScrollableContainer, or this
     * cast throws ClassCastException.
     */
    private void onPageChanged(Fragment fragment) {
        curScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null only if onCreate never reached caseTypesData; this removes the
        // callback registered there.
        if (mCaseTypePresenter != null) {
            mCaseTypePresenter.unregisterViewCallBack(this);
        }
    }


    @Override
    public void onGetCaseTypeSuccess(Object data, JsonObject json) {
        // Parses the case-type page and builds the tabs from its records; initTabs reads the
        // record list's size, so the records must be non-null.
        CaseTypeDTO caseTypeDTO = GsonUtil.jsonToBean(data.toString(), CaseTypeDTO.class);
        initTabs(caseTypeDTO.getRecords());
    }

    @Override
    public void onGetCaseTypeFail(JsonObject json) {

    }

    @Override
    public void onGetCaseTypeSysFail(JsonObject json) {

    }

}
