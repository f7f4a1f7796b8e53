/*
 * Tells the data binding runtime which binding class to build for each of the six lash simulator
 * layouts. getDataBinder turns a resource layout id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and only then constructs the binding.
 * getLayoutId works in the other direction, from tag to resource id. convertBrIdToString names the
 * three binding variables, and collectDependencies returns the base adapters mapper.
 */
package com.fenvarix.lashsimulator;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.lashsimulator.databinding.ActivityLashSimulatorBindingImpl;
import com.fenvarix.lashsimulator.databinding.ActivityShareOrSaveBindingImpl;
import com.fenvarix.lashsimulator.databinding.DialogNameAndEmailBindingImpl;
import com.fenvarix.lashsimulator.databinding.LashDensityBindingImpl;
import com.fenvarix.lashsimulator.databinding.LashLengthBindingImpl;
import com.fenvarix.lashsimulator.databinding.LashStylesBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the lash simulator's layout ids and root view tags to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYLASHSIMULATOR = 1;

  private static final int LAYOUT_ACTIVITYSHAREORSAVE = 2;

  private static final int LAYOUT_DIALOGNAMEANDEMAIL = 3;

  private static final int LAYOUT_LASHDENSITY = 4;

  private static final int LAYOUT_LASHLENGTH = 5;

  private static final int LAYOUT_LASHSTYLES = 6;

  /**
   * Sized for the six layouts put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lash_simulator, LAYOUT_ACTIVITYLASHSIMULATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_or_save, LAYOUT_ACTIVITYSHAREORSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_name_and_email, LAYOUT_DIALOGNAMEANDEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lash_density, LAYOUT_LASHDENSITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lash_length, LAYOUT_LASHLENGTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lash_styles, LAYOUT_LASHSTYLES);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table gives 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // On 0 the switch is skipped and control falls through to the final return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout handled here must carry its tag; a missing tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLASHSIMULATOR: {
          // The tag must match exactly, so a view inflated from some other layout throws rather
          // than getting the wrong binding class; every case below follows the same pattern.
          if ("layout/activity_lash_simulator_0".equals(tag)) {
            return new ActivityLashSimulatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lash_simulator is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREORSAVE: {
          if ("layout/activity_share_or_save_0".equals(tag)) {
            return new ActivityShareOrSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_or_save is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNAMEANDEMAIL: {
          if ("layout/dialog_name_and_email_0".equals(tag)) {
            return new DialogNameAndEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_name_and_email is invalid. Received: " + tag);
        }
        case  LAYOUT_LASHDENSITY: {
          if ("layout/lash_density_0".equals(tag)) {
            return new LashDensityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lash_density is invalid. Received: " + tag);
        }
        case  LAYOUT_LASHLENGTH: {
          if ("layout/lash_length_0".equals(tag)) {
            return new LashLengthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lash_length is invalid. Received: " + tag);
        }
        case  LAYOUT_LASHSTYLES: {
          if ("layout/lash_styles_0".equals(tag)) {
            return new LashStylesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lash_styles is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts that INTERNAL_LAYOUT_ID_LOOKUP does not list.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout is mapped for the array form, so this overload always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as a tag missing from the table.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unlisted tag, so the result is checked before it is unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id other than the three put in InnerBrLookup gives null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The only dependency, created fresh on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Kept in a nested class so that the table is built only when it is first used.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder checks, mapped back to their resource
     * ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_lash_simulator_0", R.layout.activity_lash_simulator);
      sKeys.put("layout/activity_share_or_save_0", R.layout.activity_share_or_save);
      sKeys.put("layout/dialog_name_and_email_0", R.layout.dialog_name_and_email);
      sKeys.put("layout/lash_density_0", R.layout.lash_density);
      sKeys.put("layout/lash_length_0", R.layout.lash_length);
      sKeys.put("layout/lash_styles_0", R.layout.lash_styles);
    }
  }
}
