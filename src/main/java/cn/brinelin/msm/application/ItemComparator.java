package cn.brinelin.msm.application;

import java.util.Comparator;

/**
 * Orders FallbackTagBuilder items by their key's compareTo. Other types throw ClassCastException.
 */
class ItemComparator implements Comparator {

  public int compareByKey(FallbackTagBuilder item1, FallbackTagBuilder item2) {
    int value = item1.getKey().compareTo(item2.getKey());
    return value;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareByKey((FallbackTagBuilder) o1, (FallbackTagBuilder) o2);
  }
  
}
