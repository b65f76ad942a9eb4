/*
 * Shows one product's details from the mall server and lets the user add it to the cart or buy it
 * at once. onCreate binds the views, reads the product id from the launching intent and calls
 * initData. initData's success callback fills the labels, cover, rich HTML description, SKU
 * section and image banner; pull-to-refresh and a successful cart add both call initData again.
 * Both bottom buttons open a CustomGoodDialog, and isAddToCar decides whether its OK callback
 * posts a cart item or opens order confirmation with a one-item selection. mGoodsDetailDTO holds
 * the last loaded detail and blocks the buttons until it is set.
 */
package com.example.homemall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.homemall.R;
import com.example.homemall.ui.activity.dto.CartItemDTO;
import com.example.homemall.ui.activity.dto.GoodSpDataDTO;
import com.example.homemall.ui.activity.dto.GoodsDetailDTO;
import com.example.homemall.ui.activity.dto.SerializableSelectCartMap;
import com.example.homemall.ui.activity.params.AddCartItemParams;
import com.example.homemall.ui.custom.CustomGoodDialog;
import com.example.homemall.ui.fragment.bannerfragment.NetworkImageHolderView;
import com.example.homemall.ui.fragment.bannerfragment.dto.CarouselDetailDTO;
import com.example.homemall.utils.AvaratPickUtils;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.richhtmlutil.MyTagHandler;
import com.example.homemall.utils.richhtmlutil.RichHtmlUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.StringUtils;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnItemClickListener so the banner set up in initData can send page taps to
 * onItemClick.
 */
public class ProductDetailActivity extends CommonActivity implements OnItemClickListener {


    Button mBtnAddCar;
    Button mBtnBuy;
    TextView mGoodTvProductName;
    TextView mGoodTvDesign;
    TextView mGoodTvNewPrice;
    TextView mGoodTvNewPriceValue;
    TextView mGoodTvOldPrice;
    TextView mGoodTvExpress;
    TextView mGoodTvSale;
    TextView mGoodTvInventory;
    RoundedImageView mImgShopCover;

    TextView mTvShopName;

    SmartRefreshLayout mSrRefresh;
    ConvenientBanner mConvenientBanner;
    TextView mTvProductDesc;

    TextView textStore;
    TextView textKefu;
    TextView textFavorite;
    TextView textRecommend;
    TextView textXuan;

    TextView textShare;

    TextView tvSearch;
    ImageView imgBack;
    ImageView imgCart;
    ImageView imgShare;

    TextView tvGoodsDesc;
    RelativeLayout layoutToolBar;

    /**
     * Read from the "id" intent extra in init and appended to the detail request path in initData.
     */
    private String mProductId = "";
    /**
     * Set by whichever bottom button was tapped, before the dialog opens. The dialog's OK callback
     * reads it to choose between adding to the cart and buying now, and it is also passed to the
     * dialog through setAddToCar.
     */
    private boolean isAddToCar = false;
    private RichHtmlUtil mRichHtmlUtil;
    /**
     * Built from the comma-split image string on each successful load. It feeds the banner pages
     * and is indexed by onItemClick.
     */
    private List<CarouselDetailDTO> mPicLists;
    private CustomGoodDialog mCustomGoodDialog;
    private MyTagHandler mTagHandler;
    /**
     * Reused for every image tap in the description. It is cleared and rebuilt before each
     * preview.
     */
    List<MediaEntity> previewMediaList = new ArrayList<>();
    /**
     * Assigned the same object as mGoodsDetailDTO on each load, so the buy-now setters in
     * showDialogData write into the loaded detail itself.
     */
    private GoodsDetailDTO mSelectGoodsDetailDTO;


    /**
     * 开启当前页面的方法
     *
     * @param context 上下文
     * @param id      商品id
     */
    public static void startAction(Context context, String id) {
        Intent intent = new Intent(context, ProductDetailActivity.class);

        if (!(context instanceof Activity)) {
            //当前上下文不是activity 则需要设置一个Flag FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The extra key must match the getStringExtra("id") call in init, or mProductId will not
        // receive the id.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the status bar the same RGB that the toolbar reaches when fully opaque in the
        // scroll listener.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#E83437"));
        }

        setContentView(R.layout.activity_product_detail);

        // Every initData callback hides this dialog once the first request finishes.
        showLoadingDialog(mCommonContext, "正在加载...");


        setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 44));
        // The order matters. initView must bind the views before init writes placeholder text into
        // them. init sets mProductId before initData builds the URL. init also creates
        // mTagHandler, which initListener attaches a listener to.
        initView();

        init();
        initData();

        initListener();

    }

    @SuppressLint("WrongConstant")
    private void init() {
        setCenterTitle("家幸福");
        // "&yen" is the HTML entity for the ¥ sign. The price value shows "0" until the detail
        // request succeeds.
        mGoodTvNewPrice.setText(price(Html.fromHtml("&yen").toString()));
        mGoodTvNewPriceValue.setText("0");
        setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 44));
        // If the extra is absent, getStringExtra returns null, and that value goes into the
        // request path.
        if (getIntent()!=null)
            mProductId = getIntent().getStringExtra("id");

        // Only pull-to-refresh is used; it re-runs initData.
        mSrRefresh.setEnableLoadMore(false);

        mGoodTvOldPrice.getPaint().setAntiAlias(true); //抗锯齿
        mGoodTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        mTagHandler = new MyTagHandler();
    }

    private void initView() {
        mBtnAddCar = findViewById(R.id.btn_add);
        mBtnBuy = findViewById(R.id.btn_buy);

        mGoodTvProductName = findViewById(R.id.good_tv_product_name);
        mGoodTvDesign = findViewById(R.id.good_tv_design);
        mGoodTvNewPrice = findViewById(R.id.good_tv_newPrice);
        mGoodTvNewPriceValue = findViewById(R.id.good_tv_newPrice_value);
        mGoodTvOldPrice = findViewById(R.id.good_tv_oldPrice);
        mGoodTvExpress = findViewById(R.id.good_tv_express);
        mGoodTvSale = findViewById(R.id.good_tv_sale);
        mGoodTvInventory = findViewById(R.id.good_tv_inventory);
        mImgShopCover = findViewById(R.id.img_shop_cover);

        mTvShopName = findViewById(R.id.tv_shop_name);
        mSrRefresh = findViewById(R.id.sr_refresh);

        mConvenientBanner = findViewById(R.id.convenient_banner);
        mTvProductDesc = findViewById(R.id.tv_web_data);
        textStore = findViewById(R.id.text_store);
        textKefu = findViewById(R.id.text_kefu);
        textFavorite = findViewById(R.id.text_favorite);
        textRecommend = findViewById(R.id.tv_recommend);
        textXuan = findViewById(R.id.tv_xuan);
        textShare = findViewById(R.id.tv_share);
        tvSearch = findViewById(R.id.tv_search);
        imgBack = findViewById(R.id.back);
        imgCart = findViewById(R.id.img_cart);

        imgShare = findViewById(R.id.image_share);
        tvGoodsDesc = findViewById(R.id.text_des);

        // Placeholder description until the detail request fills in the real text.
        tvGoodsDesc.setText(desc("无"));
        // These shortcut entries only show a toast naming the tapped item.
        textStore.setOnClickListener(v -> showToast("店铺"));
        textKefu.setOnClickListener(v -> showToast("客服"));
        textFavorite.setOnClickListener(v -> showToast("收藏"));
        textRecommend.setOnClickListener(v -> showToast("推荐"));
        textXuan.setOnClickListener(v -> showToast("帮我选"));
        textShare.setOnClickListener(v ->{
                    showToast("分享");
                }
           );

        tvSearch.setVisibility(View.VISIBLE);
        tvSearch.setOnClickListener(v-> SearchActivity.startAction(ProductDetailActivity.this));

        imgShare.setOnClickListener(v -> {
        });
        imgBack.setOnClickListener(v -> finish());
        imgCart.setOnClickListener(v -> startActivity(new Intent(ProductDetailActivity.this, ShopCarActivity.class)));


        ScrollView scrollView = findViewById(R.id.good_nested_scroll);

        layoutToolBar = findViewById(R.id.layout_toolbar);
        layoutToolBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes the listener at once, so the scroll listener is set up only once, after
                // the first layout. Reading the height here, after layout, gives the real toolbar
                // height instead of 0.
                layoutToolBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int toolbarHeight = layoutToolBar.getHeight();
                // 随滚动距离渐变标题栏背景透明度
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // The alpha grows linearly over the first toolbarHeight pixels of scroll.
                        // For example, with a height of 100 and scrollY 40, scale is 0.4 and alpha
                        // is 102. Past the height, the background stays fully opaque.
                        if (scrollY <= 0) {
                            layoutToolBar.setBackgroundColor(Color.TRANSPARENT);
                        } else if (scrollY > 0 && scrollY <= toolbarHeight) {
                            float scale = (float) scrollY / toolbarHeight;
                            float alpha = 255 * scale;
                            layoutToolBar.setBackgroundColor(Color.argb((int) alpha, 0xE8,0x34, 0x37));

                        } else {
                            layoutToolBar.setBackgroundColor(Color.argb(255, 0xE8,0x34, 0x37));

                        }
                    }
                });
            }
        });
    }


    protected void initListener() {
        mBtnAddCar.setOnClickListener(v -> {
            // The flag is set before the null check, so it changes even when no detail has loaded
            // and no dialog opens.
            isAddToCar = true;
            if (mGoodsDetailDTO == null) return;
            // Creates a new dialog on every tap. showDialogData then wires its OK callback and
            // shows it.
            mCustomGoodDialog = new CustomGoodDialog(mCommonActivity);
            showDialogData();
        });

        mBtnBuy.setOnClickListener(v -> {
            isAddToCar = false;
            if (mGoodsDetailDTO == null) return;
            mCustomGoodDialog = new CustomGoodDialog(mCommonActivity);
            showDialogData();
        });

        mSrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cancels any visible toast and reloads. Each initData callback calls
                // finishRefresh to stop the spinner.
                ToastUtils.cancelToast();
                initData();
            }
        });

        mTagHandler.setOnImageClickListener(new MyTagHandler.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<String> imgStrs) {
                // The preview is built from all image URLs the tag handler collected, not from the
                // imgStrs argument. position indexes into that full list, and each URL fills the
                // local, cut and compress paths alike.
                previewMediaList.clear();
                if (mTagHandler.getImgUrls().size() > 0) {
                    for (String imgStr : mTagHandler.getImgUrls()) {
                        MediaEntity media = new MediaEntity();
                        media.setLocalPath(imgStr);
                        media.setCutPath(imgStr);
                        media.setCompressPath(imgStr);
                        previewMediaList.add(media);
                    }
                    AvaratPickUtils.showPreviewView(ProductDetailActivity.this, previewMediaList, position);
                }
            }
        });
    }

    /**
     * Skips null or empty messages. It cancels the current toast first so the new one shows at
     * once.
     */
    private void showToast(String msg) {
        if (msg != null && msg.length() > 0) {
            ToastUtils.cancelToast();
            ToastUtils.toast(msg);
        }
    }


    /**
     * Null until the first successful load, and reset to null in onDestroy. Both bottom buttons
     * return early while it is null.
     */
    private GoodsDetailDTO mGoodsDetailDTO;

    protected void initData() {
        // Detail endpoint keyed by product id. The same request serves the first load,
        // pull-to-refresh and the reload after a cart add.
        String strUrl = CommonConfig.getMallUrl("product/get_by_user/" + mProductId);
        AppHttpUtils.getJson(mCommonContext, strUrl, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject json) {
                mSrRefresh.finishRefresh();
                hideLoadingDialog();
                GoodsDetailDTO goodsDetailDTO = GsonUtil.jsonToBean(result.toString(), GoodsDetailDTO.class);
                mGoodsDetailDTO = goodsDetailDTO;
                // From here on, mSelectGoodsDetailDTO points to the same object as
                // mGoodsDetailDTO.
                mSelectGoodsDetailDTO = mGoodsDetailDTO; //初始化默认数据

                mGoodTvProductName.setText(goodsDetailDTO.getProductName());
                mGoodTvDesign.setText(goodsDetailDTO.getProductKeyword()); //关键词
                tvGoodsDesc.setText(desc(goodsDetailDTO.getProductDesc()));
                mGoodTvNewPrice.setText(price(Html.fromHtml("&yen").toString()));
                mGoodTvNewPriceValue.setText("" + goodsDetailDTO.getProductNowPrice());
                mGoodTvOldPrice.setText(Html.fromHtml("&yen").toString() + goodsDetailDTO.getProductOldPrice());
                // An isOrFreight of 0 shows that the item does not ship free. Any other value
                // shows free shipping.
                mGoodTvExpress.setText("快递：" + (goodsDetailDTO.getIsOrFreight() == 0 ? "不包邮" : "包邮"));
                // Sales of zero or below are shown as "0".
                mGoodTvSale.setText("销售：" + (goodsDetailDTO.getProductSalesNumber() <= 0 ? "0" : goodsDetailDTO.getProductSalesNumber()) + "套");
                mGoodTvInventory.setText("库存：" + goodsDetailDTO.getProductInventory());
                mTvShopName.setText(goodsDetailDTO.getSupplierInfoName());

                // A cover beginning with "http" is used as is. Any other value is resolved through
                // getPicUrl, and its spaces are replaced with %20.
                String imgUrl = goodsDetailDTO.getProductCover().startsWith("http") ? goodsDetailDTO.getProductCover() :
                        CommonConfig.getPicUrl(goodsDetailDTO.getProductCover()).replace(" ", "%20");

                // 产品封面
                UniversalImageLoaderUtils.displayImage(imgUrl, mImgShopCover, R.mipmap.app_icon);
                String strHtml = goodsDetailDTO.getProductDetails();
                // With no detail HTML, a placeholder is shown. Otherwise RichHtmlUtil renders the
                // HTML through mTagHandler, whose image taps open the preview, and
                // LinkMovementMethod makes the spans clickable.
                if (strHtml == null) {
                    mTvProductDesc.setText("暂无更多数据");
                } else {
                    mRichHtmlUtil = new RichHtmlUtil(mTvProductDesc, strHtml, 1, mTagHandler);
                    mTvProductDesc.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // Returns early when there is no image string. The SKU section and banner are then
                // skipped and keep whatever an earlier load put there.
                if (goodsDetailDTO.getProductImages() == null) return;

                // For example, "a.jpg,b.jpg" gives two banner pages. Empty pieces from stray
                // commas still become pages.
                String[] arrImages = goodsDetailDTO.getProductImages().split(",");//按","拆分图片地址

                mPicLists = new ArrayList<>();
                for (String image : arrImages) {
                    CarouselDetailDTO carouselDetailDTO = new CarouselDetailDTO();
                    carouselDetailDTO.setPictureUrl(image);
                    mPicLists.add(carouselDetailDTO);
                }

                // Runs before the banner setup and only when an image string exists.
                showSkuList(goodsDetailDTO); //显示规格列表

                //实例化网络图片轮播图
                mConvenientBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public NetworkImageHolderView createHolder(View itemView) {
                        return new NetworkImageHolderView(itemView, mCommonContext, 0);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner_holder;
                    }
                }, mPicLists).setOnItemClickListener(ProductDetailActivity.this);

                //设置自动播放滚动
                if (mPicLists.size() < 2) {
                    mConvenientBanner.setCanLoop(false);
                } else {
                    mConvenientBanner.startTurning();
                }

            }

            @Override
            public boolean onFail(JsonObject json) {
                // Stops the refresh spinner and loading dialog, then hands the failure JSON to
                // UserLoginUtil.userLogin and marks the description as failed.
                mSrRefresh.finishRefresh();
                hideLoadingDialog();
                UserLoginUtil.userLogin(mCommonContext, json);
                mTvProductDesc.setText("加载失败...");
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                // Server errors show both an inline message and a toast.
                mSrRefresh.finishRefresh();
                mTvProductDesc.setText("服务器错误...");
                showToast("服务器错误...");
                hideLoadingDialog();
                return super.onSysFail(json);
            }
        });
    }

    /**
     * Fills the SKU section from the first SKU's spec keys. If there are no SKUs, or the first
     * SKU's spData gives no key, the section is hidden.
     */
    private void showSkuList(GoodsDetailDTO goodsDetailDTO) {
        // The SKU section container is shown or hidden here on each load.
        View rootView = findViewById(R.id.layout_sku_list);
        if (goodsDetailDTO.getSkuStockList() == null || goodsDetailDTO.getSkuStockList().size() == 0) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // Only the first SKU decides the spec names. For example, spData {"颜色":"白","尺寸":"L"} gives
        // the keys 颜色 and 尺寸, and the title shows "颜色/尺寸".
        List<String> skuKeys = getSkuKeys(goodsDetailDTO.getSkuStockList().get(0)); //获取规格种数
        if (skuKeys.isEmpty()) {
            rootView.setVisibility(View.GONE);
            return;
        }
        String skuKeyValues = StringUtils.join(skuKeys, "/");
        TextView tvSelectTitleValue = findViewById(R.id.tv_select_title_value);
        tvSelectTitleValue.setText(skuKeyValues); //赋值
        // getSkuKeyMap parses every SKU's spData into its spDataMap and counts the values of the
        // first key, e.g. 白 and 灰 give "共2种颜色可选".
        Map<String, String> skuKeyMap = getSkuKeyMap(goodsDetailDTO.getSkuStockList(), skuKeys.get(0)); //获取某个商品第一个的规格值

        ((TextView) findViewById(R.id.tv_sku_tips)).setText("共" + skuKeyMap.size() + "种" + skuKeys.get(0) + "可选");
        LinearLayout layoutImages = findViewById(R.id.layout_sku_images);
        // Clears the old thumbnails so a reload does not add a second set.
        layoutImages.removeAllViews();

        // Adds one thumbnail for each SKU, not for each distinct spec value.
        for (GoodsDetailDTO.SkuStockListBean skuStock : goodsDetailDTO.getSkuStockList()) {
            View child = LayoutInflater.from(this).inflate(R.layout.item_sku_image, layoutImages, false);
            ImageView imageView = child.findViewById(R.id.image);

            UniversalImageLoaderUtils.displayImage(skuStock.getPic(), imageView, R.mipmap.app_icon);
            layoutImages.addView(child);
        }


    }


    /**
     * 获取规格列表
     * @param skuStockListBean
     * @return
     */
    private List<String> getSkuKeys(GoodsDetailDTO.SkuStockListBean skuStockListBean) {
        // The list starts empty and stays empty unless spData looks like a JSON object. A null
        // value or one that does not start with "{" and end with "}" gives no keys.
        List<GoodSpDataDTO> goodSpData = new ArrayList<>();

        if (skuStockListBean.getSpData() != null &&
                skuStockListBean.getSpData().startsWith("{") &&
                skuStockListBean.getSpData().endsWith("}")) {
            Map<String, String> skuDataMap = GsonUtil.jsonToBean(skuStockListBean.getSpData(), new TypeToken<Map<String, String>>() {
            }.getType());

            // Key order follows the iteration order of the parsed map.
            for (Map.Entry<String, String> entry : skuDataMap.entrySet()) {
                GoodSpDataDTO spDataDTO = new GoodSpDataDTO();
                spDataDTO.setKey(entry.getKey());
                spDataDTO.setValue(entry.getValue());
                goodSpData.add(spDataDTO);
            }
        }
        // Stores the parsed pairs on the bean as a side effect. getSkuKeyMap reads them back
        // through getSpDataMap right after this call.
        skuStockListBean.setSpDataMap(goodSpData);
        List<String> skuKeys = new ArrayList<>();
        for (GoodSpDataDTO spDataDTO : goodSpData) {
            skuKeys.add(spDataDTO.getKey());
        }

        // Returns only the spec names. The values stay in the bean's spDataMap.
        return skuKeys;
    }

    /**
     * 获取具体款型的规格做成map<value, key>
     *
     * @param skuStockListBeans 商品SKU集合
     * @param skuKey            规格名字 比如款型
     * @return 该规格的每个值对应规格名字   欧式：款型、现代：款型  这样的格式
     */
    private Map<String, String> getSkuKeyMap(List<GoodsDetailDTO.SkuStockListBean> skuStockListBeans, String skuKey) {
        // One entry per distinct value of skuKey among the SKUs whose first spec is skuKey, so
        // its size is the count shown in the tips.
        Map<String, String> skuKeyMap = new HashMap<>();
        // Parses every SKU again, including the first one. Because the map key is the spec value,
        // repeated values collapse: SKUs with 白, 白 and 灰 give a size of 2.
        for (GoodsDetailDTO.SkuStockListBean skuStockListBean : skuStockListBeans) {
            getSkuKeys(skuStockListBean); // 解析该SKU的规格
            // 只检查每个SKU的第一个规格
            Iterator<GoodSpDataDTO> iterator = skuStockListBean.getSpDataMap().iterator();
            if (iterator.hasNext()) {
                GoodSpDataDTO spDataDTO = iterator.next();
                // SKUs whose first spec name is different from skuKey are not counted.
                if (spDataDTO.getKey().equals(skuKey)) {
                    skuKeyMap.put(spDataDTO.getValue(), skuKey);
                }
            }
        }
        return skuKeyMap;
    }

    /**
     * Gives the dialog the full loaded detail and registers the OK callback before show. Callers
     * must set mCustomGoodDialog first.
     */
    public void showDialogData() {
        mCustomGoodDialog.setGoodsDetailDTO(mGoodsDetailDTO);
        // The callback receives the chosen count, price, cover, SKU id and selection map. In cart
        // mode, only count and skuId are used.
        mCustomGoodDialog.setOnOkClickListener((count, price, cover, skuId, map) -> {
            if (isAddToCar)
                addToCar(mGoodsDetailDTO, count, skuId);
            else {
                mSelectGoodsDetailDTO.setBuyCount(count);
                mSelectGoodsDetailDTO.setSelectSkuId(skuId);
                // A null cover falls back to the loaded cover. A price of zero or less falls back
                // to the loaded price, so a price of 0 keeps getProductNowPrice.
                mSelectGoodsDetailDTO.setProductCover(cover==null ? mGoodsDetailDTO.getProductCover() : cover);
                mSelectGoodsDetailDTO.setProductNowPrice(price<=0 ? mGoodsDetailDTO.getProductNowPrice() : price);
                // The selection map is stored as a JSON string through GsonUtil.getJsonStr.
                mSelectGoodsDetailDTO.setSelectMapStr(GsonUtil.getJsonStr(map));
                Log.d("GoodDetailActivity----", "showDialogData: "+mSelectGoodsDetailDTO.toString());

                // Builds a one-shop, one-product structure: shop key "店铺", then the product name,
                // then the cart entry. ConfirmOrderActivity receives it as a Serializable under
                // "select_cart_item".
                SerializableSelectCartMap selectCartMap = new SerializableSelectCartMap();
                //创建店铺集合
                Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> cartMap = new HashMap<>();
                //创建商品集合
                Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean> goodsMap = new HashMap<>();
                //创建商品
                CartItemDTO.RecordsBean.CartItemInfoListBean cartInfo = new CartItemDTO.RecordsBean.CartItemInfoListBean();
               cartInfo.setProductPic(mSelectGoodsDetailDTO.getProductCover());
               cartInfo.setProductName(mSelectGoodsDetailDTO.getProductName());
               cartInfo.setCartItemPrice(mSelectGoodsDetailDTO.getProductNowPrice());
                cartInfo.setQuantity(mSelectGoodsDetailDTO.getBuyCount());
                cartInfo.setProductAttr(mSelectGoodsDetailDTO.getProductAttr());

                // Keyed by product name, so this map always holds exactly one entry.
                goodsMap.put(mSelectGoodsDetailDTO.getProductName(), cartInfo);
                cartMap.put("店铺", goodsMap);
                selectCartMap.setMap(cartMap);
                Intent intent = new Intent(mCommonContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("select_cart_item", selectCartMap);
                intent.putExtras(bundle);
                startActivity(intent);

                // Closes the dialog after the order screen is launched.
                if (mCustomGoodDialog != null && mCustomGoodDialog.isShowing()) {
                    mCustomGoodDialog.dismiss();
                    mCustomGoodDialog.dismiss();
                }
            }
        });
        // Tells the dialog which mode it was opened in, before it is shown.
        mCustomGoodDialog.setAddToCar(isAddToCar);
        mCustomGoodDialog.show();
    }

    /**
     * Sends the product id, chosen SKU id and quantity to the cart_item endpoint. The loading
     * dialog shown here is hidden in the failure callbacks, or by the initData reload after
     * success.
     */
    private void addToCar(GoodsDetailDTO goodsDetailDTO, int count, String skuId) {
        ToastUtils.cancelToast();
        showLoadingDialog("正在添加...");
        AddCartItemParams addCartItemParams = new AddCartItemParams();
        addCartItemParams.setProductId(goodsDetailDTO.getProductId());
        addCartItemParams.setProductSkuId(skuId);
        addCartItemParams.setQuantity(count);

        AppHttpUtils.postJson(mCommonContext, CommonConfig.getMallUrl("cart_item"), addCartItemParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject json) {
                showToast("添加成功");
                // Posted as a sticky event, so a subscriber that registers later still receives
                // "add_cart".
                EventBus.getDefault().postSticky("add_cart");
                if (mCustomGoodDialog != null&& mCustomGoodDialog.isShowing()) {
                    mCustomGoodDialog.dismiss();
                    // Nulled after dismissing, so onResume and onDestroy skip it until a button
                    // creates a new one.
                    mCustomGoodDialog=null;
                }
                // Reloads the detail after a successful add, for example to refresh the inventory.
                initData();

            }

            @Override
            public boolean onFail(JsonObject json) {

                // Hands the failure JSON to UserLoginUtil.userLogin before hiding the loading
                // dialog.
                UserLoginUtil.userLogin(mCommonContext, json);
                hideLoadingDialog();
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                hideLoadingDialog();
                showToast("服务器错误...");
                return super.onSysFail(json);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume event to an open or kept dialog.
        if (mCustomGoodDialog != null) mCustomGoodDialog.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Dismisses and releases the dialog before dropping the reference.
        if (mCustomGoodDialog != null) {
            mCustomGoodDialog.dismiss();
            mCustomGoodDialog.release();
            mCustomGoodDialog = null;
        }
        hideLoadingDialog();
        mGoodsDetailDTO = null; //避免内存泄漏置为空
        mSelectGoodsDetailDTO = null;
        ToastUtils.cancelToast();
        // destroyRes runs before the handler is nulled, and later lifecycle code does not touch it
        // again.
        mTagHandler.destroyRes();
        mTagHandler = null;

        // mRichHtmlUtil exists only if a load returned non-null detail HTML.
        if (mRichHtmlUtil != null)
            mRichHtmlUtil.destroy();
    }

    @Override
    public void onItemClick(int position) {
        // Shows a toast with the tapped page index and its picture URL.
        if (mPicLists != null && mPicLists.size() > 0) {
            showToast("点击了第" + position + "个位置 ： " + mPicLists.get(position).getPictureUrl());
        }
    }


    /**
     * The prefix "商品价格\t" is five characters long. Span 0 to 4 styles only the four label
     * characters at 9dp. The range from 4 to the end styles the tab and the given text at 10dp in
     * bold red. For "¥", the total length is 6, so indexes 4 and 5 receive the emphasis.
     */
    public Spanned price(String string) {
        SpannableString ss = new SpannableString("商品价格\t" + string);
        ss.setSpan(new AbsoluteSizeSpan(9, true),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 前4个字符设置为9dp的字体
        ss.setSpan(new AbsoluteSizeSpan(10, true), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 从第4个字符到末尾设置为10dp
        ss.setSpan(new ForegroundColorSpan(Color.RED), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * The label "产品简介：" is five characters long. Indexes 0 to 5 get the darker color, and the rest
     * of the string gets the lighter gray. A null argument yields the text "null" after the label
     * through string concatenation.
     */
    public Spanned desc(String string) {
        SpannableString ss = new SpannableString("产品简介：" + string);

        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#464646")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

}
