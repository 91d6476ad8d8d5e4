/*
 * Converts objects to and from generic maps by round-tripping them through JSON with a lazily
 * created Gson instance, and keeps a growing list of values of the type parameter. The map
 * conversions report failures by printing the stack trace and returning null.
 */
package com.video.sdklib.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObjectsSerializedMap<T> {

    private Gson gson;
    private T object;
    List<T> tList=null;

    /**
     * Serializes the object to JSON and parses it back as a raw Map, so nested objects become
     * nested maps, and Gson parses numbers as Double.
     */
    public Map<String, Object> getObjectMap(T object) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            String str = gson.toJson(object);
            return gson.fromJson(str, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does the reverse of getObjectMap: the map is written as JSON and read into tClass, so keys
     * must match that class's field names.
     */
    public T getT(Map<Object, Object> objectMap, Class<T> tClass) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            String str = gson.toJson(objectMap);
            return gson.fromJson(str, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends to one list that is created on first use and shared across calls, and returns that
     * same list instance each time.
     */
    public List<T> setListT(T t) {
        try {
            if (tList == null) {
                tList = new ArrayList<>();
            }
            tList.add(t);
            return tList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

   /**
    * Gives the first element added through setListT, or null when nothing has been added yet.
    */
   public T getObjectList(){
      try {
            if (tList!=null&&tList.size()>0){
                return tList.get(0);
            }
        } catch (Exception e) {
        }
        return null;
    }

}
