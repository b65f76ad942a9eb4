/*
 * Shows a shop page: a toolbar that fades in red as the page scrolls, an image banner, a
 * horizontal row of recommended products, and a tabbed ViewPager of product fragments. Callers
 * launch it through startAction with a shop id and, optionally, a category name, and both extras
 * are read in initView before anything uses them. The banner and shop title come from a direct
 * HTTP request. The product row is filled through a presenter that calls back into this activity,
 * registered in initView and unregistered in onDestroy. The category name chooses the tab titles,
 * and each tab's fragment becomes the scroll target of the shared scrollable layout when selected.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.presenter.IGetShopTopProductPresenter;
import com.example.homemall.ui.activity.dto.ShopTopProductDTO;
import com.example.homemall.ui.fragment.bannerfragment.NetworkImageHolderView;
import com.example.homemall.ui.fragment.bannerfragment.dto.CarouselDetailDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainShopGroupsDTO;
import com.example.homemall.ui.fragment.shopfragment.ShopFragment;
import com.example.homemall.ui.fragment.shopfragment.adapter.ShopTopAdapter;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.view.IGetShopTopProductCallBack;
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

/**
 * 店铺
 */

public class ShopActivity extends CommonActivity implements IGetShopTopProductCallBack, OnItemClickListener {

    private LinearLayoutManager mLayoutManager;
    private ShopTopAdapter mShopTopAdapter;
    private RecyclerView mRcvProduct;
    private IGetShopTopProductPresenter mShopTopProductPresenter;
    /**
     * Shop id read from the launch intent in initView; it builds the banner request path, the
     * presenter request and every tab fragment.
     */
    private String shopId = "";

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private CurScrollableLayout curScrollableLayout;
    private TabViewPagerAdapter mPagerAdapter;
    /**
     * One fragment per tab title, in tab order, so a ViewPager position indexes straight into this
     * list for onPageChanged.
     */
    private List<Fragment> listFragments;
    private ConvenientBanner mConvenientBanner;
    /**
     * Banner pages built from the shop's comma-separated image list; stays null until the shop
     * request succeeds, which onItemClick checks before indexing.
     */
    private List<CarouselDetailDTO> mPicLists;
    private String shopName = "";
    /**
     * Intent extra keys written by both startAction overloads and read back in initView.
     */
    private final static String SHOP_ID = "shop_id";
    private final static String Type_DictionariesName = "type_dictionariesName";
    Toolbar toolbar;
    /**
     * Category name from the launch intent; null when the two-argument startAction was used, which
     * leaves the default five tabs in initTabs.
     */
    String type;

    /**
     * Starting an activity from a non-Activity context such as the application context requires
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void startAction(Context context, String shopId) {
        Intent intent = new Intent(context,ShopActivity.class);
        intent.putExtra(SHOP_ID, shopId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Same as the two-argument overload, but also passes the category name that initTabs matches
     * to pick the tab titles.
     */
    public static void startAction(Context context, String shopId ,String TypeName) {
        Intent intent = new Intent(context,ShopActivity.class);
        intent.putExtra(SHOP_ID, shopId);
        intent.putExtra(Type_DictionariesName, TypeName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop (API 21) on, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#e83437"));
        }
        setContentView(R.layout.activity_shop);
        getWindow().setBackgroundDrawableResource(R.color.backgroundGrey);
        setTheme(R.style.Transparent);
        // initView must run before initListener, because initListener attaches to mShopTopAdapter,
        // which initView creates.
        initView();
        initListener();
    }

    private void initListener() {
        mShopTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the adapter's current data list, so it matches
                // whatever initShopTop last set.
                List<ShopTopProductDTO.RecordsBean> records = mShopTopAdapter.getData();
                ShopTopProductDTO.RecordsBean recordsBean = records.get(position);
                ProductDetailActivity.startAction(mCommonContext, recordsBean.getProductId() );
            }
        });
    }

    private void initView() {
        mTabLayout = findViewById(R.id.m_tablayout);
        mViewPager = findViewById(R.id.m_viewpager);
        curScrollableLayout = findViewById(R.id.sl_root);
        mRcvProduct = findViewById(R.id.base_rcv);
        mConvenientBanner = findViewById(R.id.convenient_banner);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // A horizontal manager makes the recommended products a single sideways-scrolling row.
        mLayoutManager = new LinearLayoutManager(mCommonContext, LinearLayoutManager.HORIZONTAL, false);
        mRcvProduct.setLayoutManager(mLayoutManager);
        mShopTopAdapter = new ShopTopAdapter(new ArrayList<ShopTopProductDTO.RecordsBean>());
        mRcvProduct.setAdapter(mShopTopAdapter);
        int horizontalSpace = SystemUtils.dip2px(mCommonContext, 10);
        // outRect is left at zero for every other position, so only the start of the row gets the
        // 10dp inset, converted to pixels for the device density.
        mRcvProduct.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 第一个格子设置左边间距
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(horizontalSpace,0,0,0);
                }
            }
        });
        // The extras are read before initTopBanner, initTabs and the presenter request below,
        // since all three use shopId and initTabs also uses type.
        if (getIntent() != null ) {
            shopId = getIntent().getStringExtra(SHOP_ID);
            type = getIntent().getStringExtra(Type_DictionariesName);
        }

        ImageView rightIconLeft = findViewById(R.id.right_menu_icon_two);
        rightIconLeft.setImageResource(R.mipmap.icon_share);
        rightIconLeft.setVisibility(View.VISIBLE);
        rightIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toast("消息");
            }
        });

        ImageView rightIconRight = findViewById(R.id.right_menu_icon);
        rightIconRight.setImageResource(R.mipmap.icon_message);
        rightIconRight.setVisibility(View.VISIBLE);
        rightIconRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toast("消息");
            }
        });
        initTopBanner();
        initTabs();
        // The activity registers itself as the presenter's callback before requesting; the loading
        // dialog shown here is hidden by each of the three onGetShopTopProduct callbacks.
        mShopTopProductPresenter =  new PresenterManagerUtil().getShopTopProductPresenter();
        mShopTopProductPresenter.registerViewCallBack(this);
        showLoadingDialog(mCommonActivity, "正在加载...");
        mShopTopProductPresenter.getShopTopProduct(1, shopId, null, 1);
        // This default title is replaced once the shop request in initTopBanner returns a
        // non-empty name.
        setCenterTitle("店铺名称");
        initViewTop();
    }
    private void initViewTop(){

        // The listener waits for layout because the toolbar's height is 0 until it has been
        // measured; it removes itself on first call so the scroll listener is attached only once.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = toolbar.getHeight();

                curScrollableLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // At scrollY <= 0 the toolbar background is transparent. Between 0
                        // and the toolbar height the red fades in with the scroll. Past the height
                        // it is fully opaque.
                        if (scrollY <= 0){
                            toolbar.setBackgroundColor(Color.TRANSPARENT);
                        }else if(scrollY > 0 && scrollY <= height) {
                            // Example: with a 168-pixel toolbar and scrollY of 84, scale is 0.5
                            // and alpha 127.5, cast down to 127, giving a half-transparent red.
                            float scale = (float) scrollY / height;
                            float alpha = 255 * scale;
                            toolbar.setBackgroundColor(Color.argb((int)alpha, 0xE8, 0x34, 0x37));
                        }else{
                            toolbar.setBackgroundColor(Color.argb(255, 0xE8, 0x34, 0x37));
                        }
                    }
                });
            }
        });

    }

    private void initTopBanner(){
        /*初始店铺轮播图*/

        AppHttpUtils.getJson(mCommonContext, CommonConfig.getMallUrl("shop/get/user/"+ shopId ), new AppHttpResultHandler<Object>(){
            @Override
            public void onSuccess(Object objResult, JsonObject result) {
                // The result object is turned back into JSON text and parsed into a shop record; a
                // null parse skips both the title and the banner.
                MainShopGroupsDTO.RecordsBean shopDTO = GsonUtil.jsonToBean(objResult.toString(), MainShopGroupsDTO.RecordsBean.class); //将json ==>object
                if(shopDTO != null){
                    shopName = shopDTO.getShopName();
                    // The title falls back to the placeholder when the shop name is null or empty.
                    setCenterTitle(shopName != null && shopName.length() > 0 ? shopName: "店铺名称");
                }
                if(shopDTO != null && shopDTO.getShopHomeImages() != null){
                    // The image field is a comma-separated list of URLs, and each entry becomes
                    // one banner page; for example "a.jpg,b.jpg" gives two pages.
                    String[] banners = shopDTO.getShopHomeImages().split(",");
                    mPicLists = new ArrayList<>();
                    for(String s : banners){
                        CarouselDetailDTO carouselDetailDTO = new CarouselDetailDTO();
                        carouselDetailDTO.setPictureUrl(s);
                        mPicLists.add(carouselDetailDTO);
                    }
                    mConvenientBanner.setPages(new CBViewHolderCreator(){
                        @Override
                        public NetworkImageHolderView createHolder(View view) {
                            return new NetworkImageHolderView(view,mCommonContext,0);
                        }
                        @Override
                        public int getLayoutId() {
                            return R.layout.item_banner_holder;
                        }
                    }, mPicLists).setOnItemClickListener(ShopActivity.this);
                    // A single page is not looped; with two or more pages the banner starts
                    // turning automatically.
                    if(mPicLists.size()<2){
                        mConvenientBanner.setCanLoop(false);
                    }else{
                        mConvenientBanner.startTurning();
                    }
                }
            }
            @Override
            public boolean onFail(JsonObject result) {
                UserLoginUtil.userLogin(mCommonContext, result);
                return super.onFail(result);
            }
            @Override
            public boolean onSysFail(JsonObject result) {
                ToastUtils.cancelToast();
                ToastUtils.toast("服务器错误...");
                return super.onSysFail(result);
            }
        } );

    }


    private void initTabs(){
        //初始化tabs
        listFragments = new ArrayList<>();

        List<String> titles = new ArrayList<>();
        // Default titles, kept when type is null or matches none of the category names below.
        String[] tabs = {"推荐","分类1","分类2","分类3","分类4"};
        // 设计
        if ("设计".equals(type)) {
            tabs = new String[]{"中式装修风格","地中海装修风格","欧式装修风格","美式装修风格","北欧装修风格","现代简约装修风格","后现代装修风格"};
        }else if("瓷砖".equals(type)){
            tabs = new String[]{
                    "全瓷砖","抛光砖","抛釉砖","半瓷砖","微晶石瓷砖","通体大理石瓷砖","水泥砖","文化砖","瓷木砖"};
        }else if("橱柜".equals(type)){
            tabs = new String[]{
                    "实木板","刨花板","密度板","防潮板"};
        }else if("窗帘".equals(type)){
            tabs = new String[]{
                    "遮光式窗帘","减光式窗帘","滤光式窗帘","百叶窗","卷帘","布艺窗帘"};
        }else if("大理石".equals(type)){
            tabs = new String[]{
                    "白云石","镁橄榄石","方解石"};
        }else if("灯饰".equals(type)){
            tabs = new String[]{
                    "桌台灯","壁灯","吸顶灯","室内装饰灯","灯管","灯泡","落地灯","吊灯","射灯","筒灯","蜡烛灯","玉米灯泡","面板灯"};
        }else if("地暖".equals(type)){
            tabs = new String[]{
                    "水地暖","电地暖","碳纤维地暖","干式地暖模块","湿式地暖","电热膜","快地暖","远红外线","碳晶地暖","超薄地暖"};
        }else if("电器".equals(type)){
            tabs = new String[]{
                    "家用冰箱","冷饮机","房间空调器","电扇","换气扇","冷热风器","空气去湿器","洗衣机","干衣机","电熨斗","吸尘器","地板打蜡机","电灶","微波炉","电磁灶","电烤箱","电饭锅","洗碟机","电热水器","食物加工机","电热毯","电热被","水热毯","电热服","空间加热器"};
        }else if("吊顶".equals(type)){
            tabs = new String[]{
                    "平面式吊顶","凹凸式吊顶","悬吊式吊顶","玻璃式吊顶","井格式吊顶"};
        }else if("防水涂料".equals(type)){
            tabs = new String[]{
                    "防水卷材","密封防水材料","防水混凝土","防水砂浆","金属板","瓦片","憎水剂","粉末状材料"};
        }else if("家具".equals(type)){
            tabs = new String[]{
                    "床","床头柜","化妆台","妆凳","衣柜","床尾凳","穿衣镜"};
        }else if("静音材料".equals(type)){
            tabs = new String[]{
                    "聚酯","金属","三聚氰胺","生态木制","矿物类","陶瓷","植物纤维","布艺","羊毛","硅酸钙"};
        }else if("楼梯".equals(type)){
            tabs = new String[]{
                    "木制楼梯","大理石楼梯","铁制楼梯","玻璃楼梯"};
        }else if("木地板".equals(type)){
            tabs = new String[]{
                    "平口实木地板","企口实木地板","拼方","拼花实木地板","竖木地板","指接地板","集成地板（拼接地板）"};
        }else if("木门".equals(type)){
            tabs = new String[]{
                    "原木门","实木门","实木复合门","模压木门"};
        }else if("墙板".equals(type)){
            tabs = new String[]{
                    "石膏墙板","硅酸钙板墙板","轻质隔墙板"};
        }else if("软装".equals(type)){
            tabs = new String[]{
                    "灯具","家具花艺","布艺","地摊","工艺品","墙饰和床品"};
        }else if("水电".equals(type)){
            tabs = new String[]{
                    "镀锌铁管","不锈钢管","不锈钢复合管","PP-B"};
        }else if("卫浴".equals(type)){
            tabs = new String[]{
                    "坐便器","面盆","浴室柜","水龙头","浴缸","干手器","淋浴房","花洒","卫浴五金"};
        }else if("衣柜".equals(type)){
            tabs = new String[]{
                    "嵌入式衣柜","开放式衣柜","入墙式衣柜","推拉门衣柜","平开门衣柜"};
        }

        for(String titleName : tabs){
            titles.add(titleName);
        }

        // Every tab gets a fragment built from the same shopId and type, and the tab title is not
        // passed, so pages differ only by their index; the default five titles give five
        // fragments.
        for (int i = 0; i < titles.size(); i++) {
            listFragments.add(ShopFragment.getInstance(shopId, type));
        }
        //初始化viewPager配置器
        mPagerAdapter = new TabViewPagerAdapter(listFragments, titles, getSupportFragmentManager());
        // The offscreen limit equals the tab count, so each page fragment stays alive once created
        // instead of being torn down when scrolled away.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                // Keeps the scrollable header layout tracking the fragment now in view.
                onPageChanged(listFragments.get(i));
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mTabLayout.setViewPager(mViewPager, titles.toArray(new String[0]));
        // The page-change listener fires only on changes, so page 0 is selected and registered
        // with the scroll layout by hand.
        mTabLayout.onPageSelected(0);
        onPageChanged(listFragments.get(0));
    }

    private void onPageChanged(Fragment fragment){
        // Each page fragment must implement ScrollableHelper.ScrollableContainer; otherwise this
        // cast throws ClassCastException.
        curScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer)fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created in initView; unregistering stops it calling back into a
        // destroyed activity.
        if (mShopTopProductPresenter != null) {
            mShopTopProductPresenter.unregisterViewCallBack(this);
        }
    }

    /**
     * Replaces the row's data; with five or more records a "more products" footer is appended at
     * the end of the row, while four records show no footer.
     */
    private void initShopTop(List<ShopTopProductDTO.RecordsBean> records){
        mShopTopAdapter.setNewData(records);
        if (records.size() >= 5) {
            View footer = LayoutInflater.from(mCommonContext).inflate(R.layout.item_shop_top_rcv_bottom_view, mRcvProduct, false);
            mShopTopAdapter.setFooterView(footer);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ToastUtils.cancelToast();
                    ToastUtils.toast("更多产品");

                }
            });

            // The footer container is set to wrap its width and fill the row's height, fitting it
            // into the horizontal row.
            LinearLayout footerLayout = mShopTopAdapter.getFooterLayout();
            if (footerLayout != null) {
                footerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void onGetShopTopProductSuccess(Object objResult, JsonObject result) {
        /*初始化推荐产品*/
        hideLoadingDialog();
        // The result object is serialized back to JSON text and parsed into ShopTopProductDTO
        // before its record list is checked.
        ShopTopProductDTO shopTopProductDTO = GsonUtil.jsonToBean(objResult.toString(), ShopTopProductDTO.class);//将json ==>object
        if (shopTopProductDTO.getRecords() != null && shopTopProductDTO.getRecords().size() > 0) {
            initShopTop(shopTopProductDTO.getRecords());
        }else{
            // When the record list is null or empty, the loop runs for i = 1, 2 and 3 and adds
            // three blank records, so the row shows three empty items and no footer.
            List<ShopTopProductDTO.RecordsBean> mRecords =  new ArrayList<>();
            int maxNum = 4;
            for (int i = 1; i < maxNum; i++) {
                mRecords.add(new ShopTopProductDTO.RecordsBean());//测试数据
            }
            shopTopProductDTO.setRecords(mRecords);
            initShopTop(shopTopProductDTO.getRecords());
        }
    }

    @Override
    public void onGetShopTopProductFail(JsonObject result) {
        hideLoadingDialog();
        UserLoginUtil.userLogin(mCommonContext, result);
    }
    @Override
    public void onGetShopTopProductSysFail(JsonObject result) {
        hideLoadingDialog();
        ToastUtils.toast("服务器错误~");
    }

    @Override
    public void onItemClick(int position) {
        // Guards against clicks before the banner list exists; the position indexes mPicLists, the
        // same list passed to setPages.
        if(mPicLists != null && mPicLists.size() > 0){
            CarouselDetailDTO carouselDetailDTO = mPicLists.get(position);
            ToastUtils.cancelToast();
            ToastUtils.toast("点击了第"+position+"个位置 ： " + carouselDetailDTO.getPictureUrl());
        }
    }
}
