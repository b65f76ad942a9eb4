/*
 * Loads the province/city/county tree from the city.json asset and shows an AddressPicker over it.
 * execute() takes up to three names as the preselection. doInBackground stores them and calls
 * getData, which parses the asset into a static list shared by every instance and by the static
 * lookups. onPostExecute then builds and shows the picker on the UI thread with the stored
 * listener, title and hide-county flag. getAreaCode maps names to an id over the cached list,
 * while getAreaByCode maps an id back to names from a fresh parse.
 */
package com.ixlaria.common.view.addresspicker;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.qqtheme.framework.picker.AddressPicker;

import com.google.gson.reflect.TypeToken;
import com.ixlaria.common.R;
import com.ixlaria.common.exception.BugReporter;
import com.ixlaria.common.utils.GsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressInitTask extends AsyncTask<String, Void, ArrayList<AddressPicker.Province>> {
    /**
     * Null until the first getData call and never null after it. An empty list left by a failed
     * load makes the next call try again.
     */
    private static ArrayList<AddressPicker.Province> data;
    private AppCompatActivity mActivity;
    private String mSelectedProvince = "";
    private String mSelectedCity = "";
    private String mSelectedCounty = "";
    private boolean mHideCounty = false;
    private ProgressDialog mDialog;
    private boolean showProgress = false;
    private AddressPicker.OnAddressPickListener onAddressPickListener;
    private String titleText;

    public AddressInitTask(AppCompatActivity activity) {
        this.mActivity = activity;
        if (showProgress) {
            mDialog = ProgressDialog.show(activity, null, activity.getResources()
                    .getString(R.string.loding_init), true, true);
        }
    }

    public AddressInitTask(AppCompatActivity activity, boolean hideCounty, String titleText) {
        this.mActivity = activity;
        this.mHideCounty = hideCounty;
        this.titleText = titleText;
        if (showProgress) {
            mDialog = ProgressDialog.show(activity, null, activity.getResources()
                    .getString(R.string.loding_init), true, true);
        }
    }

    @Override
    protected ArrayList<AddressPicker.Province> doInBackground(String... params) {
        if (params != null) {
            // Names fill province, city and county in that order, and a null entry keeps the empty
            // default. More than three arguments match no case, so none is stored. For example,
            // execute("福建", null) preselects only the province.
            switch (params.length) {
                case 1:
                    if (params[0] != null) {
                        mSelectedProvince = params[0];
                    }
                    break;
                case 2:
                    if (params[0] != null) {
                        mSelectedProvince = params[0];
                    }
                    if (params[1] != null) {
                        mSelectedCity = params[1];
                    }
                    break;
                case 3:
                    if (params[0] != null) {
                        mSelectedProvince = params[0];
                    }
                    if (params[1] != null) {
                        mSelectedCity = params[1];
                    }
                    if (params[2] != null) {
                        mSelectedCounty = params[2];
                    }
                    break;
                default:
                    break;
            }
        }
        return getData(mActivity);
    }

    /**
     * 根据地址名称获取地址编号
     *
     */
    public static String getAreaCode(Context context, String provinceName, String cityName,
            String countyName) {
        // Province and city names are both required. The county may be empty, in which case the
        // city's id is returned.
        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)) {
            return "";
        }

        ArrayList<AddressPicker.Province> data = getData(context);
        if (data == null) {
            return "";
        }

        for (AddressPicker.Province province : data) {
            String areaName = province.getAreaName();
            if (areaName.equals(provinceName)) {
                for (AddressPicker.City city : province.getCities()) {
                    String cityAreaName = city.getAreaName();
                    if (!cityAreaName.equals(cityName)) {
                        continue;
                    }

                    // Relies on each city having at least one county, which getData ensures with a
                    // placeholder; an empty county name then returns the city id on the first
                    // pass. For example, ("福建", "泉州市", "") yields that city's id, and an unmatched
                    // county yields "".
                    for (AddressPicker.County county : city.getCounties()) {
                        String countyAreaName = county.getAreaName();
                        if (TextUtils.isEmpty(countyName)) {
                            return city.getAreaId();
                        }
                        if (countyAreaName.equals(countyName)) {
                            return county.getAreaId();
                        }
                    }
                }
            }
        }
        return "";

    }

    //静态,只加载一次
    public static synchronized ArrayList<AddressPicker.Province> getData(Context context) {
        // synchronized so that a background task and a main-thread preload do not parse the asset
        // twice. The list is assigned before parsing, so a failure leaves an empty, non-null
        // result.
        if (data == null || data.size() == 0) {
            InputStream in = null;
            try {
                data = new ArrayList<>();
                in = context.getAssets().open("city.json");
                ArrayList<AddressPicker.Province> jsonBean = (ArrayList<AddressPicker.Province>) GsonUtil
                        .jsonToBean(AddressInitTask.toString(in),
                                new TypeToken<List<AddressPicker.Province>>() {
                                }.getType());
                //无区县的城市补一个空区县
                Iterator<AddressPicker.Province> iterator = jsonBean.iterator();
                while (iterator.hasNext()) {
                    AddressPicker.Province province = iterator.next();
                    for (AddressPicker.City city : province.getCities()) {
                        // Cities without counties get one county with an empty name and the city's
                        // id. The picker's county column then has an entry, and a pick there still
                        // carries the city's code.
                        if (city.getCounties() == null || city.getCounties().size() == 0) {
                            ArrayList<AddressPicker.County> countys = new ArrayList<>();
                            AddressPicker.County county = new AddressPicker.County();
                            county.setAreaName("");
                            county.setAreaId(city.getAreaId());
                            countys.add(county);
                            city.setCounties(countys);
                        }
                    }
                }
                data.addAll(jsonBean);
            } catch (Exception e) {
                // On any error the exception is reported and the list as it stands is returned,
                // with nothing rethrown.
                BugReporter.getInstance().postException(e);
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 获取地址编码名称
     */
    public static String getAreaByCode(Context context, String code) {
        // Parses the asset again instead of using the cache, so the placeholder counties are
        // absent and only codes of real county entries match. The last match wins, and with none
        // the result stays "". The three names are joined with no separator.
        String result = "";
        InputStream in;
        try {
            in = context.getAssets().open("city.json");
            ArrayList<AddressPicker.Province> jsonBean = (ArrayList<AddressPicker.Province>) GsonUtil
                    .jsonToBean(AddressInitTask.toString(in),
                            new TypeToken<List<AddressPicker.Province>>() {
                            }.getType());
            for (AddressPicker.Province province : jsonBean) {
                for (AddressPicker.City city : province.getCities()) {
                    for (AddressPicker.County county : city.getCounties()) {
                        if (code.equals(county.getAreaId())) {
                            result = province.getAreaName() + city.getAreaName() + county
                                    .getAreaName();
                        }
                    }
                }
            }
        } catch (Exception e) {
            BugReporter.getInstance().postException(e);
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<AddressPicker.Province> result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // getData returns an empty list rather than null on failure, so this size check is what
        // routes a failed load to the toast.
        if (result.size() > 0) {
            int textColorFocus = mActivity.getResources().getColor(R.color.textDark);
            int textColorNormal = mActivity.getResources().getColor(R.color.textLightGrey);
            // onSubmit is overridden to swallow any exception thrown from the library's submit
            // handling.
            AddressPicker picker = new AddressPicker(mActivity, result) {
                @Override
                public void onSubmit() {
                    try {
                        super.onSubmit();
                    } catch (Exception ignored) {
                    }
                }
            };
            picker.setHideCounty(mHideCounty);
            picker.setSelectedItem(mSelectedProvince, mSelectedCity, mSelectedCounty);
            if (onAddressPickListener != null) {
                picker.setOnAddressPickListener(onAddressPickListener);
            }
            // The picker is shown only while the activity is not finishing, since the load may
            // complete after it has begun to close.
            if (mActivity != null && !mActivity.isFinishing()) {
                if (!picker.isShowing()) {
                    picker.setTextColor(textColorFocus, textColorNormal);
                    picker.setLineColor(
                            mActivity.getResources().getColor(R.color.backgroundGrey));
                    picker.setTitleText(titleText);
                    picker.show();
                }
            }
        } else {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.loding_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns this so callers can chain execute(). The listener is read in onPostExecute, so
     * setting it before execute() guarantees the picker gets it.
     */
    public AddressInitTask setOnAddressPickListener(AddressPicker.OnAddressPickListener onAddressPickListener) {
        this.onAddressPickListener = onAddressPickListener;
        return this;
    }

    /**
     * Reads the stream as UTF-8 line by line, adding a newline after each line. On an IOException
     * it reports the error and returns whatever was read.
     */
    private static String toString(InputStream in) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            in.close();
        } catch (IOException e) {
            BugReporter.getInstance().postException(e);
        }
        return sb.toString();
    }

}
