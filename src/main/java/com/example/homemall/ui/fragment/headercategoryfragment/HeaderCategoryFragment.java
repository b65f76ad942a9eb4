/*
 * Builds a horizontally scrolling row of tappable labels for a header, picking the labels from a
 * fixed table keyed by the fragment's title. The title comes in through the one-argument
 * constructor and is stored both in a field and in the arguments Bundle. onCreateCustomView
 * inflates the layout, reads the title back and looks up the scroll view and the select label.
 * initData then fills the row and wires the clicks. A tap on a label goes to the listener set
 * through setShowItemClickListener, while a tap on the select label opens ShaiXuanActivity with
 * the whole list. initData writes into views that initView finds, so it must run after
 * onCreateCustomView.
 */
package com.example.homemall.ui.fragment.headercategoryfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.ui.activity.ShaiXuanActivity;
import com.ixlaria.common.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HeaderCategoryFragment extends BaseFragment {
    /**
     * Holds the single LinearLayout that initData rebuilds each time it runs.
     */
    private HorizontalScrollView mDesignCategoryView;
    private TextView mTvMainDesignSelect;
    /**
     * Root view inflated in onCreateCustomView; it is kept after that method returns the same
     * object.
     */
    private View view;
    /**
     * Stays null until setShowItemClickListener is called, and while null, label taps do nothing.
     */
    private onShowItemClickListener listener = null;
    /**
     * Picks which label list initData builds; a null value makes initData return without touching
     * any view.
     */
    private String mTitle;

    /**
     * When the system re-creates the fragment it calls this constructor; the title then comes
     * back from the arguments.
     */
    public HeaderCategoryFragment() {
    }
    /**
     * The title is kept in a field and in the arguments Bundle, so it survives re-creation of the
     * fragment.
     */
    public HeaderCategoryFragment(String title) {
        mTitle=title;
        Bundle args = new Bundle();
        // The key "title" has to match the key read in onCreateCustomView, or a re-created
        // fragment loses its title.
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_main_design_category, container, false);
        // getString falls back to the current field value when the key is absent. A fragment built
        // with a title keeps it either way. One re-created through the empty constructor starts
        // with a null field and gets the title only from the Bundle.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title", mTitle);
        }
        // initView runs before the view is returned, so both fields are set before initData can
        // use them.
        initView(view);
        return view;
    }

    private void initView(View v) {
        // Both casts assume these ids exist in fragment_main_design_category with these view
        // types; a missing id leaves the field null, and initData then fails when it calls methods
        // on it.
        mDesignCategoryView = (HorizontalScrollView) v.findViewById(R.id.m_horizontal_scrollview);
        mTvMainDesignSelect = (TextView) v.findViewById(R.id.tv_main_design_select);
    }

    @Override
    public void initData() {
        // With no title, the scroll view keeps whatever content it had, and the select label gets
        // no click listener.
        if(mTitle == null){return;}
        // Declared final so the click listener below can capture it; ShaiXuanActivity receives
        // this same list object.
        final List<String> designCategories = new ArrayList<>();
        // Matching uses exact String.equals on the title, with one branch per known title. A title
        // that matches no branch leaves the list empty: the row then holds an empty LinearLayout,
        // but the select label still opens ShaiXuanActivity with an empty list. The branches for
        // 关注 and 设计 add the same nine labels in the same order.
        if (mTitle.equals("瓷砖")) {
            designCategories.add("马可波罗瓷砖");
            designCategories.add("东鹏瓷砖");
            designCategories.add("诺贝尔瓷砖");
            designCategories.add("斯米克瓷砖");
            designCategories.add("金意陶瓷砖");
            designCategories.add("冠军瓷砖");
            designCategories.add("依诺瓷砖");
            designCategories.add("新中源陶瓷");
            designCategories.add("蒙娜丽莎瓷砖");
            designCategories.add("汇亚瓷");
        } else if (mTitle.equals("家居尾货")) {
            designCategories.add("家居尾货1");
            designCategories.add("家居尾货2");
            designCategories.add("家居尾货3");
            designCategories.add("家居尾货4");
            designCategories.add("家居尾货5");
            designCategories.add("家居尾货6");
            designCategories.add("家居尾货7");
            designCategories.add("家居尾货8");
            designCategories.add("家居尾货9");
        } else if (mTitle.equals("北京")) {
            designCategories.add("北京1");
            designCategories.add("北京2");
            designCategories.add("北京3");
            designCategories.add("北京4");
            designCategories.add("北京5");
            designCategories.add("北京6");
            designCategories.add("北京7");
            designCategories.add("北京8");
            designCategories.add("北京9");
        } else if (mTitle.equals("橱柜")) {
            designCategories.add("柏林世家橱柜");
            designCategories.add("BORCCI柏厨");
            designCategories.add("华帝家居");
            designCategories.add("金牌厨柜");
            designCategories.add("捷西橱柜");
            designCategories.add("丽博橱柜");
            designCategories.add("欧派橱柜");
            designCategories.add("欧意厨柜");
            designCategories.add("樱花橱柜");
            designCategories.add("志邦家居");
        } else if (mTitle.equals("衣柜")) {
            designCategories.add("联邦高登");
            designCategories.add("索菲亚");
            designCategories.add("丹麦风情");
            designCategories.add("罗兰衣柜");
            designCategories.add("诗尼曼衣柜");
            designCategories.add("顶固衣柜");
            designCategories.add("好莱客衣柜");
            designCategories.add("玛格衣柜");
            designCategories.add("柯拉尼衣柜");
        } else if (mTitle.equals("卫浴")) {
            designCategories.add("TOTO");
            designCategories.add("ARROW箭牌卫浴");
            designCategories.add("Kohler科勒");
            designCategories.add("恒洁卫浴");
            designCategories.add("美标卫浴");
            designCategories.add("宝路BOLO卫浴");
            designCategories.add("九牧卫浴");
            designCategories.add("桑耐丽Sungneli");
            designCategories.add("成霖卫浴");
            designCategories.add("ANNWA安华卫浴");
        } else if (mTitle.equals("木门")) {
            designCategories.add("TATA木门");
            designCategories.add("SUPERUS尚品本色");
            designCategories.add("huahe华鹤");
            designCategories.add("Goldea金迪");
            designCategories.add("梦天木门");
            designCategories.add("鑫迪木门");
            designCategories.add("广千木门");
            designCategories.add("Mexin美心");
            designCategories.add("赛福地");
            designCategories.add("RAYI锐亿门业");
        } else if (mTitle.equals("楼梯")) {
            designCategories.add("JUSTEP捷步");
            designCategories.add("MOBO美步");
            designCategories.add("ELGIN艺极楼梯");
            designCategories.add("SUNYARD世友");
            designCategories.add("木缘尚品");
            designCategories.add("Seered希尔登");
            designCategories.add("华通楼梯");
            designCategories.add("欧雅纳特");
            designCategories.add("三力威");
            designCategories.add("瑞王楼梯");
        } else if (mTitle.equals("木地板")) {
            designCategories.add("KENTIER肯帝亚");
            designCategories.add("圣象地板");
            designCategories.add("gloria凯莱地板");
            designCategories.add("Baier拜尔地板");
            designCategories.add("生活家");
            designCategories.add("GOOSIGN高牌地板");
            designCategories.add("大自然家居");
            designCategories.add("安信地板");
        } else if (mTitle.equals("窗帘")) {
            designCategories.add("如鱼得水窗帘");
            designCategories.add("MOLIK摩力克");
            designCategories.add("JINCHAN金蝉");
            designCategories.add("HIGHTEX奥坦斯");
            designCategories.add("欣明窗帘");
            designCategories.add("乐巢LOVHOME");
            designCategories.add("HEXIN和心");
            designCategories.add("Major美居乐");
            designCategories.add("ZHiDA志达家居");
            designCategories.add("腾川·布老虎");
        } else if (mTitle.equals("吊顶")) {
            designCategories.add("OUR奥华");
            designCategories.add("欧陆美居");
            designCategories.add("AUPU奥普");
            designCategories.add("Dsmile顶善美");
            designCategories.add("派格森PGS");
            designCategories.add("IERFEEL爱尔菲集成吊顶");
            designCategories.add("Fsilon法狮龙");
            designCategories.add("QILI奇力吊顶");
            designCategories.add("索菲尼洛");
            designCategories.add("友邦吊顶");
        } else if (mTitle.equals("墙板")) {
            designCategories.add("LESCO绿可");
            designCategories.add("Haolee豪利");
            designCategories.add("SENKING森豪仕");
            designCategories.add("WICANDERS");
            designCategories.add("德嘉印象");
            designCategories.add("JILINK静林");
            designCategories.add("MADANI迈丹尼");
            designCategories.add("三晟美家");
            designCategories.add("KOJO科居");
            designCategories.add("MostHome木斯特");
        } else if (mTitle.equals("灯饰")) {
            designCategories.add("华艺照明");
            designCategories.add("OPPLE欧普照明");
            designCategories.add("SENQIU胜球");
            designCategories.add("DL宝辉");
            designCategories.add("Riserva维沙华");
            designCategories.add("AOZZO奥朵");
            designCategories.add("雷士NVC");
            designCategories.add("KAIYAN开元");
            designCategories.add("文联灯饰");
            designCategories.add("COMELY新特丽");
        } else if (mTitle.equals("地暖")) {
            designCategories.add("Danfoss丹佛斯");
            designCategories.add("Nexans耐克森");
            designCategories.add("Emerson艾默生");
            designCategories.add("Emerson艾默生");
            designCategories.add("Marley马利");
            designCategories.add("ESMT恩斯托");
            designCategories.add("歌宁");
            designCategories.add("Maincor曼派");
            designCategories.add("KB建滔");
            designCategories.add("狄诺瓦DCR-II");
        }  else if (mTitle.equals("软装")) {
            designCategories.add("嘉禾装饰");
            designCategories.add("宜和宜美");
            designCategories.add("PPG大师漆");
            designCategories.add("红蚂蚁装饰");
            designCategories.add("奇逸CEQY");
            designCategories.add("锦道美学");
            designCategories.add("欧工国际");
            designCategories.add("华贝软装");
            designCategories.add("大术筑品");
            designCategories.add("欧申纳斯Oceanus");
        } else if (mTitle.equals("家具")) {
            designCategories.add("全友家居");
            designCategories.add("QM曲美家居");
            designCategories.add("RedApple红苹果");
            designCategories.add("联邦家私家居");
            designCategories.add("IKEA宜家");
            designCategories.add("掌上明珠家具");
            designCategories.add("KuKa顾家家居");
            designCategories.add("ZUOYOU左右傢俬");
            designCategories.add("SHUANGYE双叶");
            designCategories.add("光明家具");
        } else if (mTitle.equals("水电")) {
            designCategories.add("金德");
            designCategories.add("鸿雁");
            designCategories.add("联塑管业");
            designCategories.add("舒氏胶带");
            designCategories.add("德国卫水宝");
            designCategories.add("圣戈班伟伯");
            designCategories.add("皮尔萨");
            designCategories.add("芬兰芬琳");
            designCategories.add("伟星管业");
            designCategories.add("银杉电线");
        } else if (mTitle.equals("防水涂料")) {
            designCategories.add("Bauhinia紫荆花漆");
            designCategories.add("DAVCO德高");
            designCategories.add("Pattex百得");
            designCategories.add("Nippon立邦");
            designCategories.add("Dulux多乐士");
            designCategories.add("SKSHU三棵树");
            designCategories.add("华润漆");
            designCategories.add("星火防水");
            designCategories.add("MAPEI马贝");
            designCategories.add("德生");
        } else if (mTitle.equals("静音材料")) {
            designCategories.add("音静云");
            designCategories.add("汇多丽");
            designCategories.add("bktech");
            designCategories.add("美丽华MERIFUL");
            designCategories.add("panhoo");
            designCategories.add("卡柏伦");
            designCategories.add("壹泽/YIZE");
            designCategories.add("吉徽");
            designCategories.add("坤耐");
            designCategories.add("律音");
        } else if (mTitle.equals("大理石")) {
            designCategories.add("UMGG环球");
            designCategories.add("XISHI溪石");
            designCategories.add("KANGLI康利");
            designCategories.add("高时石材");
            designCategories.add("万里石");
            designCategories.add("DONGXING东星");
            designCategories.add("东成石材");
            designCategories.add("Dongsheng东升");
            designCategories.add("HongFa宏发");
            designCategories.add("WANGLONG万隆");
        } else if (mTitle.equals("电器")) {
            designCategories.add("美的电器");
            designCategories.add("海尔电器");
            designCategories.add("樱花电器");
            designCategories.add("方太电器");
            designCategories.add("老板电器");
            designCategories.add("帅康电器");
            designCategories.add("年代电器");
            designCategories.add("格兰仕电器");
            designCategories.add("华帝电器");
            designCategories.add("樱雪电器");
        } else if (mTitle.equals("关注")) {
            designCategories.add("东易日盛");
            designCategories.add("今朝装饰");
            designCategories.add("尚层");
            designCategories.add("奕合");
            designCategories.add("梵客");
            designCategories.add("金三优");
            designCategories.add("业之峰");
            designCategories.add("生活家");
            designCategories.add("爱丽屋");
        } else if (mTitle.equals("推荐")) {
            designCategories.add("中式装修风格");
            designCategories.add("地中海装修风格");
            designCategories.add("欧式装修风格");
            designCategories.add("美式装修风格");
            designCategories.add("北欧装修风格");
            designCategories.add("现代简约装修风格");
            designCategories.add("后现代装修风格");
        } else if (mTitle.equals("龙发")) {
            designCategories.add("龙发1");
            designCategories.add("龙发2");
            designCategories.add("龙发3");
            designCategories.add("龙发4");
        } else if (mTitle.equals("乐屋")) {
            designCategories.add("乐屋1");
            designCategories.add("乐屋2");
            designCategories.add("乐屋3");
            designCategories.add("乐屋4");
        } else if (mTitle.equals("设计")) {
            designCategories.add("东易日盛");
            designCategories.add("今朝装饰");
            designCategories.add("尚层");
            designCategories.add("奕合");
            designCategories.add("梵客");
            designCategories.add("金三优");
            designCategories.add("业之峰");
            designCategories.add("生活家");
            designCategories.add("爱丽屋");
        } else if (mTitle.equals("拼团")) {
            designCategories.add("宜家家居");
            designCategories.add("欧派");
            designCategories.add("索菲亚");
            designCategories.add("志邦橱柜");
            designCategories.add("司米橱柜");
            designCategories.add("金牌橱柜");
            designCategories.add("我乐橱柜");
            designCategories.add("科宝博洛尼");
        }

        // A fresh LinearLayout is built on every call, using LinearLayout's default horizontal
        // orientation. The labels therefore sit side by side, and the HorizontalScrollView scrolls
        // across them.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.removeAllViews();
        // Labels are added in list order, so the first entry of a branch appears leftmost.
        for (final String designCategory : designCategories) {
            // Passing linearLayout as the parent with attachToRoot false lets the item's layout
            // attributes resolve as LinearLayout params, while the actual attach happens at
            // addView below. tv_design_category has to be the root of item_main_design_category.
            // If it were nested, the returned TextView would already have a parent and addView
            // would throw.
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_main_design_category, linearLayout, false).findViewById(R.id.tv_design_category);
            textView.setText(designCategory);
            // Every label gets the same background drawable, so all of them share one look for
            // each state.
            textView.setBackgroundResource(R.drawable.select_design_item_tv);
            // The loop variable is final, so each listener captures its own label text. With ten
            // labels, tapping the third passes the third string.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the tap happens, not when the listener is made, so a
                    // listener set after initData still receives taps.
                    if (listener != null) {
                        listener.itemClick(designCategory);
                    }
                }
            });
            linearLayout.addView(textView);
        }
        // HorizontalScrollView accepts only one direct child. Clearing it first lets initData run
        // again without throwing, and leaves only the newest row shown.
        mDesignCategoryView.removeAllViews();
        mDesignCategoryView.addView(linearLayout);

        // Setting the listener again on a later call replaces the earlier one, so the activity
        // always gets the list built most recently.
        mTvMainDesignSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full list for the current title, not just a tapped label, along with
                // the integer 3, to ShaiXuanActivity.startAction.
                ShaiXuanActivity.startAction(getActivity(), designCategories, 3);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns off forwarding of label taps.
     */
    public void setShowItemClickListener(onShowItemClickListener l) {
        this.listener = l;
    }

    /**
     * Callback for label taps. itemClick receives the tapped label's text exactly as it was added
     * to the list.
     */
    public interface onShowItemClickListener {
        void itemClick(String title);
    }
}
