package com.fenvarix.wacclientlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.wacclientlib.databinding.ActivityBookOnlineV2BindingImpl;
import com.fenvarix.wacclientlib.databinding.ActivityCartListBindingImpl;
import com.fenvarix.wacclientlib.databinding.ActivityConfirmBookingBindingImpl;
import com.fenvarix.wacclientlib.databinding.ActivitySelectDateTimeBindingImpl;
import com.fenvarix.wacclientlib.databinding.ActivitySelectServiceProvidersBindingImpl;
import com.fenvarix.wacclientlib.databinding.ActivityServicesListBindingImpl;
import com.fenvarix.wacclientlib.databinding.BookOnlineNextButtonBindingImpl;
import com.fenvarix.wacclientlib.databinding.CategoriesRvItemBindingImpl;
import com.fenvarix.wacclientlib.databinding.SelectedServicesRvItemBindingImpl;
import com.fenvarix.wacclientlib.databinding.ServiceProvidersItemBindingImpl;
import com.fenvarix.wacclientlib.databinding.ServicesFooterBindingImpl;
import com.fenvarix.wacclientlib.databinding.ServicesListRvItemBindingImpl;
import com.fenvarix.wacclientlib.databinding.StylistsListRvItemBindingImpl;
import com.fenvarix.wacclientlib.databinding.TimeSlotTyplesRvItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves this module's R.layout ids to their generated binding classes. Layouts it does not own
 * are left to the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYBOOKONLINEV2 = 1;

  private static final int LAYOUT_ACTIVITYCARTLIST = 2;

  private static final int LAYOUT_ACTIVITYCONFIRMBOOKING = 3;

  private static final int LAYOUT_ACTIVITYSELECTDATETIME = 4;

  private static final int LAYOUT_ACTIVITYSELECTSERVICEPROVIDERS = 5;

  private static final int LAYOUT_ACTIVITYSERVICESLIST = 6;

  private static final int LAYOUT_BOOKONLINENEXTBUTTON = 7;

  private static final int LAYOUT_CATEGORIESRVITEM = 8;

  private static final int LAYOUT_SELECTEDSERVICESRVITEM = 9;

  private static final int LAYOUT_SERVICEPROVIDERSITEM = 10;

  private static final int LAYOUT_SERVICESFOOTER = 11;

  private static final int LAYOUT_SERVICESLISTRVITEM = 12;

  private static final int LAYOUT_STYLISTSLISTRVITEM = 13;

  private static final int LAYOUT_TIMESLOTTYPLESRVITEM = 14;

  /**
   * Capacity 14 matches the number of layouts registered below. It is only an initial size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Adding a layout means adding an entry here, a case in getDataBinder, and its tag in
    // InnerLayoutIdLookup, all kept consistent.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_online_v2, LAYOUT_ACTIVITYBOOKONLINEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cart_list, LAYOUT_ACTIVITYCARTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_booking, LAYOUT_ACTIVITYCONFIRMBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_date_time, LAYOUT_ACTIVITYSELECTDATETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_service_providers, LAYOUT_ACTIVITYSELECTSERVICEPROVIDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_services_list, LAYOUT_ACTIVITYSERVICESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_online_next_button, LAYOUT_BOOKONLINENEXTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.categories_rv_item, LAYOUT_CATEGORIESRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selected_services_rv_item, LAYOUT_SELECTEDSERVICESRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_providers_item, LAYOUT_SERVICEPROVIDERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.services_footer, LAYOUT_SERVICESFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.services_list_rv_item, LAYOUT_SERVICESLISTRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stylists_list_rv_item, LAYOUT_STYLISTSLISTRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_slot_typles_rv_item, LAYOUT_TIMESLOTTYPLESRVITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resource ids are large, scattered ints, so they are mapped onto the dense range 1..14 that
    // the switch uses. An unknown id yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag identifies which layout file the view was inflated from. Without it the
      // binding cannot be checked, so this fails fast instead of building a wrong binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so the final return null is reached only for ids not
      // registered here.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOOKONLINEV2: {
          // The tag must match exactly. A view inflated from any other layout, or from a variant
          // with a different tag, falls through to the throw below.
          if ("layout/activity_book_online_v2_0".equals(tag)) {
            return new ActivityBookOnlineV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_online_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARTLIST: {
          if ("layout/activity_cart_list_0".equals(tag)) {
            return new ActivityCartListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cart_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIRMBOOKING: {
          if ("layout/activity_confirm_booking_0".equals(tag)) {
            return new ActivityConfirmBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirm_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTDATETIME: {
          if ("layout/activity_select_date_time_0".equals(tag)) {
            return new ActivitySelectDateTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_date_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTSERVICEPROVIDERS: {
          if ("layout/activity_select_service_providers_0".equals(tag)) {
            return new ActivitySelectServiceProvidersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_service_providers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVICESLIST: {
          if ("layout/activity_services_list_0".equals(tag)) {
            return new ActivityServicesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_services_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKONLINENEXTBUTTON: {
          if ("layout/book_online_next_button_0".equals(tag)) {
            return new BookOnlineNextButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for book_online_next_button is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORIESRVITEM: {
          if ("layout/categories_rv_item_0".equals(tag)) {
            return new CategoriesRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for categories_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDSERVICESRVITEM: {
          if ("layout/selected_services_rv_item_0".equals(tag)) {
            return new SelectedServicesRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_services_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEPROVIDERSITEM: {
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
        case  LAYOUT_SERVICESLISTRVITEM: {
          if ("layout/services_list_rv_item_0".equals(tag)) {
            return new ServicesListRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for services_list_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STYLISTSLISTRVITEM: {
          if ("layout/stylists_list_rv_item_0".equals(tag)) {
            return new StylistsListRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stylists_list_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMESLOTTYPLESRVITEM: {
          if ("layout/time_slot_typles_rv_item_0".equals(tag)) {
            return new TimeSlotTyplesRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for time_slot_typles_rv_item is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below. A null or empty array returns null instead of throwing.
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
    // A null tag returns 0, the same result as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // Keys are the exact root tags, e.g. "layout/services_footer_0" maps to
    // R.layout.services_footer.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checked before unboxing, so a missing key gives 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so unknown ids come back as null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the one dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base adapters mapper, so lookups this class cannot answer can
    // still be resolved there.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static block runs only when sKeys is first read, not when the outer mapper
   * is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "confirmPassword");
      sKeys.put(2, "email");
      sKeys.put(3, "employee");
      sKeys.put(4, "firstname");
      sKeys.put(5, "handler");
      sKeys.put(6, "image");
      sKeys.put(7, "itemClickListener");
      sKeys.put(8, "lastname");
      sKeys.put(9, "localServiceVo");
      sKeys.put(10, "loginEmail");
      sKeys.put(11, "newPassword");
      sKeys.put(12, "oldPassword");
      sKeys.put(13, "phone");
    }
  }

  /**
   * Holder class, initialised on the first getLayoutId call that gets past the null check.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 14 rounds up to 16 buckets. At the default load factor of 0.75 the
     * threshold is 12, so the 14 entries below cause one resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_book_online_v2_0", R.layout.activity_book_online_v2);
      sKeys.put("layout/activity_cart_list_0", R.layout.activity_cart_list);
      sKeys.put("layout/activity_confirm_booking_0", R.layout.activity_confirm_booking);
      sKeys.put("layout/activity_select_date_time_0", R.layout.activity_select_date_time);
      sKeys.put("layout/activity_select_service_providers_0", R.layout.activity_select_service_providers);
      sKeys.put("layout/activity_services_list_0", R.layout.activity_services_list);
      sKeys.put("layout/book_online_next_button_0", R.layout.book_online_next_button);
      sKeys.put("layout/categories_rv_item_0", R.layout.categories_rv_item);
      sKeys.put("layout/selected_services_rv_item_0", R.layout.selected_services_rv_item);
      sKeys.put("layout/service_providers_item_0", R.layout.service_providers_item);
      sKeys.put("layout/services_footer_0", R.layout.services_footer);
      sKeys.put("layout/services_list_rv_item_0", R.layout.services_list_rv_item);
      sKeys.put("layout/stylists_list_rv_item_0", R.layout.stylists_list_rv_item);
      sKeys.put("layout/time_slot_typles_rv_item_0", R.layout.time_slot_typles_rv_item);
    }
  }
}
