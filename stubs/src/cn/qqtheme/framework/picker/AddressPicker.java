// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework, not served): a bottom dialog that picks a
// province, city and county from three columns, with the area model classes it reads.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each column lists the areas of the item selected in the column to its left; a tap selects an
 * area. The submit button calls onSubmit, which reports the selection and closes the dialog.
 */
public class AddressPicker {

    /** An area of city.json: areaId and areaName. */
    public static class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    public static class Province extends Area {
        private ArrayList<City> cities = new ArrayList<>();

        public ArrayList<City> getCities() {
            return cities;
        }
    }

    public static class City extends Area {
        private ArrayList<County> counties = new ArrayList<>();

        public ArrayList<County> getCounties() {
            return counties;
        }

        public void setCounties(ArrayList<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    public interface OnAddressPickListener {
        /** county is null when the county column is hidden. */
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity mActivity;
    private final ArrayList<Province> mProvinces;
    private OnAddressPickListener mOnAddressPickListener;
    private boolean mHideCounty = false;
    private String mSelectedProvince = "";
    private String mSelectedCity = "";
    private String mSelectedCounty = "";
    private int mTextColorFocus = Color.BLACK;
    private int mTextColorNormal = Color.GRAY;
    private int mLineColor = Color.LTGRAY;
    private CharSequence mTitleText;
    private Dialog mDialog;
    private Column<Province> mProvinceColumn;
    private Column<City> mCityColumn;
    private Column<County> mCountyColumn;

    public AddressPicker(Activity activity, ArrayList<Province> data) {
        this.mActivity = activity;
        this.mProvinces = data;
    }

    public void setHideCounty(boolean hideCounty) {
        this.mHideCounty = hideCounty;
    }

    /** Preselects the areas with these names (the first area of a column when no name matches). */
    public void setSelectedItem(String province, String city, String county) {
        this.mSelectedProvince = province;
        this.mSelectedCity = city;
        this.mSelectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.mOnAddressPickListener = listener;
    }

    /** Text colours of the selected and the other areas. */
    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.mTextColorFocus = textColorFocus;
        this.mTextColorNormal = textColorNormal;
    }

    /** Colour of the line under the title bar. */
    public void setLineColor(int lineColor) {
        this.mLineColor = lineColor;
    }

    public void setTitleText(CharSequence titleText) {
        this.mTitleText = titleText;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        if (mDialog == null) {
            mDialog = new Dialog(mActivity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(createContentView());
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    /** Reports the selected areas to the listener and closes the dialog. */
    public void onSubmit() {
        mDialog.dismiss();
        if (mOnAddressPickListener != null) {
            mOnAddressPickListener.onAddressPicked(mProvinceColumn.selected(), mCityColumn.selected(),
                    mHideCounty ? null : mCountyColumn.selected());
        }
    }

    private View createContentView() {
        float density = mActivity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mActivity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView title = barText(mTitleText, density);
        title.setTextColor(mTextColorFocus);
        TextView submit = barText("确定", density);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View line = new View(mActivity);
        line.setBackgroundColor(mLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout columns = new LinearLayout(mActivity);
        // The three columns are plain tappable ListViews here, unlike AndroidPicker, whose pickers
        // show scrolling wheels.
        mCountyColumn = new Column<County>(null) {
            @Override
            List<County> items() {
                City city = mCityColumn.selected();
                return city == null ? null : city.getCounties();
            }
        };
        mCityColumn = new Column<City>(mCountyColumn) {
            @Override
            List<City> items() {
                Province province = mProvinceColumn.selected();
                return province == null ? null : province.getCities();
            }
        };
        mProvinceColumn = new Column<Province>(mCityColumn) {
            @Override
            List<Province> items() {
                return mProvinces;
            }
        };
        // Each column reads the selection of the column to its left, so the lists get their adapters once all exist.
        mProvinceColumn.list.setAdapter(mProvinceColumn);
        mCityColumn.list.setAdapter(mCityColumn);
        mCountyColumn.list.setAdapter(mCountyColumn);
        mProvinceColumn.select(mSelectedProvince);
        mCityColumn.select(mSelectedCity);
        mCountyColumn.select(mSelectedCounty);
        int height = (int) (220 * density);
        columns.addView(mProvinceColumn.list, new LinearLayout.LayoutParams(0, height, 1));
        columns.addView(mCityColumn.list, new LinearLayout.LayoutParams(0, height, 1));
        if (!mHideCounty) {
            columns.addView(mCountyColumn.list, new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(columns);
        return root;
    }

    private TextView barText(CharSequence text, float density) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (14 * density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** One column: a list of the areas below the selection of the column to its left. */
    private abstract class Column<A extends Area> extends BaseAdapter {
        final ListView list = new ListView(mActivity);
        private final Column<?> next;
        private int selected = 0;

        Column(Column<?> next) {
            this.next = next;
            list.setDivider(null);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setSelected(position);
                }
            });
        }

        abstract List<A> items();

        A selected() {
            List<A> items = items();
            return items == null || selected >= items.size() ? null : items.get(selected);
        }

        void select(String name) {
            List<A> items = items();
            int index = 0;
            for (int i = 0; items != null && i < items.size(); i++) {
                if (!TextUtils.isEmpty(name) && name.equals(items.get(i).getAreaName())) {
                    index = i;
                    break;
                }
            }
            setSelected(index);
            list.setSelection(index);
        }

        private void setSelected(int position) {
            selected = position;
            notifyDataSetChanged();
            if (next != null) {
                next.setSelected(0);
                next.list.setSelection(0);
            }
        }

        @Override
        public int getCount() {
            List<A> items = items();
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : barText(null, mActivity.getResources().getDisplayMetrics().density);
            view.setText(items().get(position).getAreaName());
            view.setTextColor(position == selected ? mTextColorFocus : mTextColorNormal);
            return view;
        }
    }
}
