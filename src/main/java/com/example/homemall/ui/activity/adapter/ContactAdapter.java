/*
 * Turns an array of names into an alphabetical contact list with letter header rows, for a
 * RecyclerView with an A-to-Z index. The constructor runs handleContact once: names become pinyin
 * keys, the keys are sorted, and a flat row list is built where a header row precedes the first
 * name of each initial. Names whose initial is not a letter share one "#" header. Each row stores
 * an ITEM_TYPE ordinal that picks its holder; getScrollPosition maps an index letter to its header
 * row, and tapping a name passes it to the listener.
 */
package com.example.homemall.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.ui.custom.aToZ.Contact;
import com.example.homemall.ui.custom.aToZ.ContactComparator;
import com.example.homemall.utils.PinYinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mContactList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Header letters in the order their headers were added; getScrollPosition checks it before
     * scanning rows.
     */
    private List<String> characterList;
    /**
     * The rows actually shown; it stays null when the name array is empty, which getItemCount
     * treats as no rows.
     */
    private List<Contact> resultList;

    private String[] mContactNames;

    private CharacterHolder mCharacterHolder;

    public ContactAdapter(Context context, String[] contactNames){
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContactNames = contactNames;
        handleContact();
    }

    //处理联系人
    private void handleContact() {
        mContactList = new ArrayList<>();

        //存放<拼音，姓名>
        Map<String, List<String>> map = new HashMap<>();
        // Returning here leaves characterList and resultList null, which getItemCount and
        // getScrollPosition both allow for.
        if (mContactNames.length <= 0){
            return;
        }
        //取出每一个姓名,并装换格式
        for (int i = 0; i < mContactNames.length; i++) {
            String name = mContactNames[i];
            String key = PinYinUtils.getPingYin(name);
            // The map is keyed by pinyin and keeps every name with that pinyin, in input order.
            // Each row with that pinyin takes the next of them.
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<String>());
            }
            map.get(key).add(mContactNames[i]);
            mContactList.add(key);
        }
        //对集合里面的字符串进行排序
        Collections.sort(mContactList, new ContactComparator());

        //创建新的实体类用来展示
        resultList = new ArrayList<>();

        //存放进字符类型的数据集
        characterList = new ArrayList<>();
        //遍历人名集合，获取每个人名的第一个字母,同时要加入#字符类型
        for (int i = 0; i < mContactList.size(); i++) {
            // Example: sorted keys "li", "liu", "zhang" give rows L header, the li name, the liu
            // name, Z header, the zhang name; a later key with an initial already seen adds no
            // second header.
            String wholeName = mContactList.get(i);
            String character = wholeName.charAt(0) + "";
            //取出每一个大写字符
            character = character.toUpperCase(Locale.ENGLISH);
            if (!characterList.contains(character)) {
                //如果当前的字母是第一次出现则单独加入,如果不是则为数字或者是其它符号则使用#
                if (character.hashCode() >= 65 && character.hashCode() <= 90) {
                    characterList.add(character);
                    resultList.add(new Contact(character, ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
                } else {
                    if (!characterList.contains("#")) {
                        characterList.add("#");
                        resultList.add(new Contact("#", ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
                    }
                }
            }
            //将当前的姓名也加入到新集合里，通过存储好的map集合来获取
            resultList.add(new Contact(map.get(wholeName).remove(0), ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the header ordinal gets a contact row; mCharacterHolder is
        // overwritten by each new header holder, so it refers to the latest one.
        if (viewType == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            mCharacterHolder = new CharacterHolder(mLayoutInflater.inflate(R.layout.item_character, parent, false));
            return mCharacterHolder;
        } else {
            return new ContactHolder(mLayoutInflater.inflate(R.layout.item_contact, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CharacterHolder) {
            ((CharacterHolder) holder).mTextView.setText(resultList.get(position).getmName());
        } else if (holder instanceof ContactHolder) {
            ((ContactHolder) holder).mTextView.setText(resultList.get(position).getmName());
            ((ContactHolder) holder).mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row at the position captured when bound; the value passed is the
                    // original name, not its pinyin.
                    if (listener != null){
                        listener.setOnTypeClick(resultList.get(position).getmName());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the ITEM_TYPE ordinal stored when the row was built, which onCreateViewHolder
        // turns back into a holder class.
        return resultList.get(position).getmType();
    }

    @Override
    public int getItemCount() {
        return resultList == null ? 0 : resultList.size();
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        ContactHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.contact_name);
        }
    }

    public class CharacterHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        View mViewLine;

        CharacterHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.character);
            mViewLine = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Rows store ordinals and view types compare ordinals, so the declaration order fixes the
     * values 0 for headers and 1 for contacts.
     */
    public enum ITEM_TYPE {
        //头部
        ITEM_TYPE_CHARACTER,
        //内容
        ITEM_TYPE_CONTACT
    }

    /**
     * Scans rows from the top and returns the first whose text equals the letter, which is its
     * header since each header is added before the names of its section; -1 when the letter has no
     * section or there are no rows.
     */
    public int getScrollPosition(String character) {
        if (null != characterList && characterList.size() > 0 && characterList.contains(character)) {
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).getmName().equals(character)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private OnTypeClickListener listener = null;

    public interface OnTypeClickListener {
        void setOnTypeClick(String type);
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }
}
