/*
 * Maps layout resource ids and layout tags to binding classes for the data binding library.
 * getDataBinder turns a resource id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag, and builds ServiceProvidersItemBindingImpl or
 * ServicesFooterBindingImpl. getLayoutId goes the other way, from a tag to a resource id, and
 * convertBrIdToString turns BR numbers into property names. collectDependencies adds the base
 * adapters mapper.
 */
package com.fenvarix.wacclientlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.wacclientlib.databinding.ServiceProvidersItemBindingImpl;
import com.fenvarix.wacclientlib.databinding.ServicesFooterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids must be above zero, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as unknown.
   */
  private static final int LAYOUT_SERVICEPROVIDERSITEM = 10;

  private static final int LAYOUT_SERVICESFOOTER = 11;

  /**
   * Capacity 2 matches the number of layouts registered below. It is only an initial size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_providers_item, LAYOUT_SERVICEPROVIDERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.services_footer, LAYOUT_SERVICESFOOTER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resource ids are large, scattered ints, so they are mapped onto the small local ids that
    // the switch uses. An unknown id yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SERVICEPROVIDERSITEM: {
          // The tag must equal the exact string for variant 0. For example, a
          // service_providers_item view with any other tag reaches the throw below.
          if ("layout/service_providers_item_0".equals(tag)) {
            return new ServiceProvidersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_providers_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICESFOOTER: {
          if ("layout/services_footer_0".equals(tag)) {
            return new ServicesFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for services_footer is invalid. Received: " + tag);
        }
      }
    }
    // Any layout id missing from the lookup ends here and gets null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before index 0 is read. Otherwise only the first view's tag
    // is checked, and every path then returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/services_footer_0" gives R.layout.services_footer, and any other string
    // gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, such as 18 or -1.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 18 covers BR ids 0 to 17, and each entry repeats the name of the BR constant with
     * that number.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "changePasswordHandler");
      sKeys.put(2, "changePasswordVo");
      sKeys.put(3, "confirmPassword");
      sKeys.put(4, "email");
      sKeys.put(5, "employee");
      sKeys.put(6, "firstname");
      sKeys.put(7, "handler");
      sKeys.put(8, "handlerNew");
      sKeys.put(9, "image");
      sKeys.put(10, "itemClickListener");
      sKeys.put(11, "lastname");
      sKeys.put(12, "localServiceVo");
      sKeys.put(13, "loginEmail");
      sKeys.put(14, "newPassword");
      sKeys.put(15, "oldPassword");
      sKeys.put(16, "phone");
      sKeys.put(17, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/service_providers_item_0", R.layout.service_providers_item);
      sKeys.put("layout/services_footer_0", R.layout.services_footer);
    }
  }
}
