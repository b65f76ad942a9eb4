/*
 * Holds app-wide constants: the service base URL, page size, string keys, display labels, order
 * status texts and request/result code pairs, plus two static methods that build sample lists.
 * Everything is static, and SCREEN_HEIGHT is the one field that is not final, so any code can
 * overwrite it.
 */
package com.example.homemall.constant;

import com.example.homemall.ui.fragment.mainfragment.dto.ArticleInfoDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    /**
     * Starts at 1920 and, being non-final, keeps whatever value was last assigned to it for the
     * rest of the process.
     */
    public static int SCREEN_HEIGHT = 1920;

    public static final String SEARCH_VIDEO = "视频";
    public static final String ARTISAN_SEARCH = "查找";
    public static final int PAGE_SIZE = 10;

    /**
     * Config.STS_SERVER_URL is built by appending a path to this value, so it must keep its
     * trailing slash.
     */
    public static final String BASE_URL = "https://service.example/";

    public static final String ARTISAN_TYP = "artisanType";
    public static final String DECORATE_TYP = "decorateType";
    public static final String SHOP_TYP = "shopType";
    public static final String VIDEO_TYP = "videoType";
    public static final String PUBLISH_TYPE = "publish_type";
    public static final String PUBLISH_VIDEO = "发布视频";
    public static final String PUBLISH_ZI_XUN = "发布资讯";
    public static final String PUBLISH_PICTURE = "发布图片";
    public static final String ATTENTION_FAN = "attention_fan";
    public static final String ATTENTION_STR = "关注";
    public static final String ATTENTION_CANCEL_STR = "取消关注";
    public static final String ATTENTION_FAN_STR = "粉丝";

    public static final String ORDER_STATUS_1 = "待接单";
    public static final String ORDER_STATUS_2 = "进行中";
    public static final String ORDER_STATUS_3 = "已完成";

    /**
     * Carries the same text as ORDER_STATUS_3, but the two are separate constants, so changing one
     * does not change the other.
     */
    public static final String ORDER_STR_FINISH = "已完成";
    public static final String ORDER_STR_EVALUATE = "评价";
    public static final String ORDER_STR_CANCEL = "取消";
    public static final String ORDER_STR_LOOK = "查看工匠";

    public static final String ARTISAN_COLLECT = "artisan_collect";
    public static final String EDIT_ADDRESS = "edit_address";
    public static final String SELECT_ADDRESS = "select_address";
    public static final String SELECT_SHAI_XUAN = "select_shai_xuan";
    public static final String ADD_CART = "add_cart";
    public static final String ORDER_STATUS = "order_status";
    public static final String SELECT_CART_ITEM = "select_cart_item";
    public static final String SELECT_CODE = "select_code";
    public static final String SCROLL_TO_TOP = "scroll_to_top";
    public static final String SELECT_TYPE = "select_type";

    /**
     * These publish codes are digit Strings rather than ints, so they compare as text.
     */
    public static final String PUBLISH_TYPE_3 = "3";//往期案例
    public static final String PUBLISH_TYPE_2 = "2";//视频
    public static final String PUBLISH_TYPE_1 = "1";//资讯


    public static final int COMMEN_TYPE_0 = 0; // 微信朋友圈
    public static final int COMMEN_TYPE_1 = 1;//qq空间
    public static final int COMMEN_TYPE_2 = 2;//微信好友

    public static final int TYPE_ARTISAN = 40;
    public static final int TYPE_GROUP = 50;

    public static final int STATUS_400 = 400;
    public static final int STATUS_440 = 440;

    /**
     * The leading zeros make 000 and 001 octal literals, but their values are still 0 and 1, and 1
     * equals REQUEST_ADDRESS.
     */
    public static final int REQUEST_CODE_PHOTO = 000;
    public static final int REQUEST_CODE_VIDEO = 001;

    /**
     * Each request code is paired with the next integer as its result code, for example
     * REQUEST_TYPE 3 with RESULT_TYPE 4.
     */
    public static final int REQUEST_ADDRESS = 1;
    public static final int RESULT_ADDRESS = 2;
    public static final int REQUEST_TYPE = 3;
    public static final int RESULT_TYPE = 4;
    public static final int REQUEST_SHAI_XUAN = 5;
    public static final int RESULT_SHAI_XUAN = 6;

    /**
     * Builds a new one-element list: a single MainRecommendDTO whose ArticleInfoDTO has a title, a
     * cover image URL and a video file URL placed in the rich text field.
     */
    public static List<MainRecommendDTO> testVideoListData() {
        List<MainRecommendDTO> data = new ArrayList<>();
        MainRecommendDTO dto = new MainRecommendDTO();
        ArticleInfoDTO dto1 = new ArticleInfoDTO();
        dto1.setArticleTatle("测试数据标题");
        dto1.setArticleHomePageImgUrl("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4277010421,1238629898&fm=11&gp=0.jpg");
        dto1.setArticleRichText("http://mirror.aarnet.edu.au/pub/TED-talks/911Mothers_2010W-480p.mp4");
        dto.setArticleInfo(dto1);
        data.add(dto);
        return data;

    }

    /**
     * Returns a new five-element list that alternates two image URLs, starting and ending with the
     * first.
     */
    public static List<String> testAvatarData() {
        List<String> data = new ArrayList<>();
        data.clear();
        data.add("https://pic1.zhimg.com/50/v2-071ce950b93fed2d79ca5b7efeab1bf5_hd.jpg");
        data.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1018364764,1223529536&fm=27&gp=0.jpg");
        data.add("https://pic1.zhimg.com/50/v2-071ce950b93fed2d79ca5b7efeab1bf5_hd.jpg");
        data.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1018364764,1223529536&fm=27&gp=0.jpg");
        data.add("https://pic1.zhimg.com/50/v2-071ce950b93fed2d79ca5b7efeab1bf5_hd.jpg");
        return data;

    }
}
