/*
 * Turns a layout resource id and its inflated root view into the matching generated binding class
 * for three layouts, and answers the reverse lookups the data binding runtime asks for.
 * getDataBinder maps the resource id to a small local id through INTERNAL_LAYOUT_ID_LOOKUP, checks
 * the root view's tag string, and only then builds the binding. getLayoutId goes from tag string
 * back to resource id. convertBrIdToString turns a binding variable id into its name.
 * collectDependencies returns the mappers of three other modules, so layouts not registered here
 * can be resolved by them.
 */
package com.fenvarix.amazinglash;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.amazinglash.databinding.ChangepwdBindingImpl;
import com.fenvarix.amazinglash.databinding.ForceUpdateAlertDailogBindingImpl;
import com.fenvarix.amazinglash.databinding.SettingsNewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is what
   * marks a layout as not registered here.
   */
  private static final int LAYOUT_CHANGEPWD = 1;

  private static final int LAYOUT_FORCEUPDATEALERTDAILOG = 2;

  private static final int LAYOUT_SETTINGSNEW = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.changepwd, LAYOUT_CHANGEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.force_update_alert_dailog, LAYOUT_FORCEUPDATEALERTDAILOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_new, LAYOUT_SETTINGSNEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout belongs to another mapper, and the method falls through to
    // return null.
    if(localizedLayoutId > 0) {
      // The tag on the root view tells which layout variant was inflated, so an untagged view
      // cannot be matched and fails fast.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHANGEPWD: {
          // Only the exact string "layout/changepwd_0" is accepted; any other tag on this layout
          // throws instead of returning null.
          if ("layout/changepwd_0".equals(tag)) {
            return new ChangepwdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for changepwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FORCEUPDATEALERTDAILOG: {
          if ("layout/force_update_alert_dailog_0".equals(tag)) {
            return new ForceUpdateAlertDailogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for force_update_alert_dailog is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSNEW: {
          if ("layout/settings_new_0".equals(tag)) {
            return new SettingsNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_new is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a registered layout with a tagged first view still returns
      // null here, while an untagged one throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get gives null for an unknown tag, which is turned into 0, the same "not found"
    // value used above.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 17.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenvarix.lashsimulator.DataBinderMapperImpl());
    result.add(new com.fenvarix.wacclientlib.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 is "_all", and ids 0 to 17 fill all 18 slots.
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // These keys must stay the same as the tag strings compared in getDataBinder, or getLayoutId
      // and getDataBinder would disagree.
      sKeys.put("layout/changepwd_0", com.fenvarix.amazinglash.R.layout.changepwd);
      sKeys.put("layout/force_update_alert_dailog_0", com.fenvarix.amazinglash.R.layout.force_update_alert_dailog);
      sKeys.put("layout/settings_new_0", com.fenvarix.amazinglash.R.layout.settings_new);
    }
  }
}
