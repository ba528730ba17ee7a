/*
 * Groups a collection into a HashMap from each key to the list of items with that key. The key
 * comes either from a callback or from a getter found by reflection.
 */
package com.norlazo.online.corlib.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListUtil {
  /**
   * Items keep their iteration order inside each list, but map keys have no order; a null key is
   * allowed and collects its items like any other.
   */
  public static final <T, D> Map<T, List<D>> groupCollection(Collection<D> collection, GroupBy<T> groupBy) {
    Map<T, List<D>> map = new HashMap<>();
    for (D item : collection) {
      T key = groupBy.groupBy(item);
      if (map.containsKey(key)) {
        map.get(key).add(item);
      } else {
        List<D> list = new ArrayList<>();
        list.add(item);
        map.put(key, list);
      }
    }
    return map;
  }

  public static final <T, D> Map<T, List<D>> groupByProperty(Collection<D> collection, String propertyName) {
    return groupCollection(collection, new GroupBy<T>() {
      @Override
      public T groupBy(Object item) {
        return (T) invokeGetter(item, propertyName);
      }
    });
  }

  public static Object invokeGetter(Object object, String propertyName) {
    try {
      // "price" becomes getPrice. A missing getter, a null or empty name, or a failing call all
      // give null, so such items group under the null key.
      String getterName = "get" + propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
      return object.getClass().getMethod(getterName).invoke(object);
    } catch (Exception e) {
      return null;
    }
  }

  public interface GroupBy<T> {
    T groupBy(Object item);
  }

}
