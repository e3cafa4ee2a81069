/*
 * Converts JSON text from responses into Java strings, numbers, arrays and lists of key/value
 * maps, keeping only the keys the caller lists. Most converters catch JSON errors themselves,
 * print them and return what they had built before the failure, so callers get partial, empty or
 * null results rather than exceptions. The opt helpers instead let number-format errors propagate.
 */
package com.velsanix.foundation.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Reads the value as text so that numbers stored as strings also parse; a missing or empty
     * value returns fallback, while non-numeric text throws NumberFormatException.
     */
    public static double optDouble(JSONObject json,String name,double fallback){
        String v=json.optString(name);
        if(v.length()>0){
            return Double.parseDouble(v);
        }
        return fallback;
    }
    /**
     * Same rule as optDouble for integers: "12" gives 12, a missing key gives fallback, and "1.5"
     * throws NumberFormatException.
     */
    public static int optInt(JSONObject json,String name,int fallback){
        String v=json.optString(name);
        if(v.length()>0){
            return Integer.parseInt(v);
        }
        return fallback;
    }

    /**
     * Returns null when response is not a JSON object, and an empty string when the object lacks
     * param.
     */
    public static String getJsonString(String response,String param ){
        JSONObject obj = null;
        String newobj = null;
        try {
            obj = new JSONObject(response);
            newobj = obj.optString(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newobj;
    }
    public static String optString2(JSONObject json,String name,String fallback){
        return json.optString(name,fallback);
    }

    /**
     * Builds one map per array element, holding only the listed keys that element has; a
     * non-object element or bad text stops parsing and returns the maps built so far.
     */
    public static List<Map<String, Object>> jsonArrayToList(String jsonArrayString,String[] keys){

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        try {

            JSONArray jsonArray = new JSONArray(jsonArrayString);
            int jarraylen = jsonArray.length();
            String key = null;
            int keyslen = keys.length;

            for (int i = 0; i < jarraylen; i++) {
                Map<String, Object> datamap = new HashMap<String, Object>();

                JSONObject jsonObj = jsonArray.getJSONObject(i);

                for (int s = 0; s < keyslen; s++) {
                    key = keys[s];
                    if(jsonObj.has(key))
                      datamap.put(key, jsonObj.get(key));
                }

                list.add(datamap);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("jsonArraytoList", "==jsonArraytoList_erro");
        }
        return list;
    }

    /**
     * Every map must contain key, otherwise get returns null and toString throws
     * NullPointerException.
     */
    public static List<String>  extractField( List<Map<String, Object>> list,  String key){
      List<String> strList=new ArrayList<>();
      for(Map<String, Object> subMap: list){
          String str=subMap.get(key).toString();
          strList.add(str);
      }
        return strList;
  }


    /**
     * All listed keys are required: a missing one throws inside the loop, and the returned map
     * keeps only the keys stored before it. With parentKey set, the keys are read from that nested
     * object.
     */
    public static Map<String, Object> jsonObjectToMap(String jsonArrayString,
                                                              String[] keys,String parentKey) {

        Map<String, Object> datamap = new HashMap<String, Object>();

        try {

            JSONObject jCodeObj = null;
            if (parentKey == null) {
                jCodeObj = new JSONObject(jsonArrayString);

            } else {
                jCodeObj = new JSONObject(jsonArrayString).getJSONObject(parentKey);
            }
            int keyslen = keys.length;
            for (int s = 0; s < keyslen; s++) {

                datamap.put(keys[s], jCodeObj.get(keys[s]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datamap;
    }


    // Keeps only entries whose "MsgImg" is not empty
    public static List<Map<String, Object>> filterHotPushInfo(String jsonArrayString, String[] keys){
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        try {

            JSONArray jsonArray = new JSONArray(jsonArrayString);

            for (int i = 0; i < jsonArray.length(); i++) {
                  // Every element must have MsgImg; a missing one throws JSONException, which ends
                  // the loop and returns the entries kept so far.
                  String str= jsonArray.getJSONObject(i).get("MsgImg").toString();
                if(str.equals("")||str==null) {continue;}
                Map<String, Object> datamap = new HashMap<String, Object>();
                for(int j=0;j<keys.length;j++){
                    // Listed keys absent from the element are left out of its map.
                    if(jsonArray.getJSONObject(i).has(keys[j]))
                        datamap.put(keys[j], jsonArray.getJSONObject(i).get(keys[j]));
                }
                list.add(datamap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("getHotPushInfo","==getHotPushInfo_erro");   }
        return list;
    }


    /**
     * Like jsonArrayToList, but it can read the array from a parentKey field and every listed key
     * is required, so one element lacking a key ends parsing and only the earlier elements are
     * returned.
     */
    public static List<Map<String, Object>> jsonToListOfMaps(String jsonArrayString, String[] keys, String parentKey) {

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        try {

            JSONArray jsonArray = null;

            if (parentKey == null) {

                jsonArray = new JSONArray(jsonArrayString);

            } else {

                jsonArray = new JSONObject(jsonArrayString).getJSONArray(parentKey);
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jCodeObj = jsonArray.getJSONObject(i);

                Map<String, Object> datamap = new HashMap<String, Object>();

                for (int s = 0; s < keys.length; s++) {

                    datamap.put(keys[s], jCodeObj.get(keys[s]));
                }
                list.add(datamap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null if the text or the parentKey lookup fails before the array is allocated; a
     * failure mid-loop leaves the later slots null.
     */
    public static String[] jsonToStringArray(String jsonArrayString,
                                                          String parentKey) {

        JSONArray jsonArray=null;
        String[] strArray=null;
        try {
            if (parentKey == null) {

                jsonArray = new JSONArray(jsonArrayString);

            } else {

                jsonArray = new JSONObject(jsonArrayString).getJSONArray(parentKey);
            }
                 strArray=new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {

                           strArray[i]=jsonArray.getString(i);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  strArray;
    }



    /**
     * Expects an array of arrays of objects and returns one list of maps per inner array, keeping
     * the outer grouping.
     */
    public static List<List<Map<String, Object>>> jsonArrayToNestedList(String jsonArrayString,
                                                                         String[] keys) {

        List<List<Map<String, Object>>> list =new ArrayList<List<Map<String, Object>>>();

        try {
            JSONArray jsonArray = new JSONArray(jsonArrayString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray mjsonArray=jsonArray.getJSONArray(i);
                List<Map<String, Object>> timeline = new ArrayList<Map<String, Object>>();
                for (int j = 0; j < mjsonArray.length(); j++) {
                    Map<String, Object> data = new HashMap<String, Object>();
                    for (int k = 0; k < keys.length; k++) {
                        // Values equal to an empty string are left out of the map, but a missing
                        // key throws JSONException, which ends parsing and drops the inner list
                        // being built.
                        if( (mjsonArray.getJSONObject(j).get(keys[k]).equals("")||mjsonArray.getJSONObject(j).get(keys[k])==null))
                        {
                            continue;
                        }
                        data.put(keys[k],mjsonArray.getJSONObject(j).get(keys[k]));
                    }
                   timeline.add(data);
                }
                list.add(timeline);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("jsonArraytoList", "==jsonArraytoList_erro");
        }
        return list;
    }


}
