/*
 * Holds a province, city and area tree for a three-column options picker, as an enum singleton.
 * init reads citys2.json, parses it into ProvinceBean objects and spreads them into three parallel
 * lists indexed by province, then city, then area. showCityPicker builds the picker once from
 * those lists and maps the chosen positions back to beans for the listener. init must run before
 * the first showCityPicker, since the picker receives the lists when it is built and is never
 * rebuilt.
 */
package com.zalviren.speedandroid.helper;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.zalviren.speedandroid.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public enum PickerHelper {

    INSTANCE;

    OptionsPickerView pvOptions;
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private List<ArrayList<ProvinceBean.CityBean>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<ProvinceBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();

    public void init(Context context){
        initCityData(context);
    }

    /**
     * Each call replaces options1Items but appends to options2Items and options3Items, so the
     * three lists stay aligned only after a single call.
     */
    private void initCityData(Context context){
        String jsonString = FileUtils.getJson(context,"citys2.json");
        options1Items = parseData(jsonString);//获取JSON中的数据
        for(int i = 0;i < options1Items.size();i++){
            ArrayList<ProvinceBean.CityBean> cityList = new ArrayList<>();
            ArrayList<ArrayList<ProvinceBean.CityBean.AreaBean>> provinceAreaList = new ArrayList<>();
            for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {
                cityList.add(options1Items.get(i).getCity().get(c));
                ArrayList<ProvinceBean.CityBean.AreaBean> cityAreaList = new ArrayList<>();
                // A city with a null or empty area list gets one null entry, so index 0 still
                // exists at the third level and onOptionsSelect passes a null area for that city.
                if(options1Items.get(i).getCity().get(c).getArea()==null||options1Items.get(i).getCity().get(c).getArea().size()==0){
                    cityAreaList.add(null);
                }else{
                    cityAreaList.addAll(options1Items.get(i).getCity().get(c).getArea());
                }
                provinceAreaList.add(cityAreaList);
            }
            options2Items.add(cityList);
            options3Items.add(provinceAreaList);
        }
    }

    /**
     * Any parse failure is printed and swallowed, and the entries read so far are returned. An
     * element that is not a JSON object makes optJSONObject return null, so toString throws and
     * parsing stops at that element.
     */
    public List<ProvinceBean> parseData(String result) {
        List<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(),
                        ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    public void showCityPicker(final Context context, final CitySelectListener listener) {
        // Built only once: the context and listener captured on the first call are kept, and later
        // calls only show that same picker.
        if(pvOptions==null) {
            pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1, options2 and options3 are the chosen positions in the three
                    // columns, used directly as indexes into the parallel lists.
                    ProvinceBean province = options1Items.get(options1);
                    ProvinceBean.CityBean city = options2Items.get(options1).get(options2);
                    ProvinceBean.CityBean.AreaBean area = options3Items.get(options1).get(options2).get(options3);
                    listener.onCitySelect(province, city ,area);
                }
            })
                    .setTitleText("城市选择")
                    .setContentTextSize(20)
                    .build();

            pvOptions.setPicker(options1Items, options2Items, options3Items);
        }
        pvOptions.show();
    }


    public interface CitySelectListener {
        void onCitySelect(ProvinceBean province, ProvinceBean.CityBean city, ProvinceBean.CityBean.AreaBean area);
    }
}
