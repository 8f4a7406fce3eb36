/*
 * Maps layout resource ids and view tags to binding classes for seventeen layouts, and binding
 * property ids to their names. getDataBinder first turns a layout id into a local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the expected tag string
 * before building the matching binding. getLayoutId goes the other way, from a tag string to a
 * layout id, through InnerLayoutIdLookup. convertBrIdToString reads names from InnerBrLookup,
 * whose keys are the BR constants. The lookup tables and the switch must list the same layouts and
 * tag strings, or a layout is skipped or rejected.
 */
package com.quasarel.simple.core;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.quasarel.simple.core.databinding.ActivityUserResetPasswordBindingImpl;
import com.quasarel.simple.core.databinding.CommSegNavibarBindingImpl;
import com.quasarel.simple.core.databinding.ItemMainQucikFunctionBindingImpl;
import com.quasarel.simple.core.databinding.ItemMainTodayDataBindingImpl;
import com.quasarel.simple.core.databinding.LayoutBottomChooseAllBindingImpl;
import com.quasarel.simple.core.databinding.LayoutBottomPreD0BindingImpl;
import com.quasarel.simple.core.databinding.LayoutBottomSelectD0CashBindingImpl;
import com.quasarel.simple.core.databinding.LayoutResetPasswordEditBindingImpl;
import com.quasarel.simple.core.databinding.LayoutTopBindingImpl;
import com.quasarel.simple.core.databinding.LayoutTopWithShopBindingImpl;
import com.quasarel.simple.core.databinding.Ms2DetailFragDeductBindingImpl;
import com.quasarel.simple.core.databinding.Ms2DetailFragMainBindingImpl;
import com.quasarel.simple.core.databinding.Ms2FragMemberlistBindingImpl;
import com.quasarel.simple.core.databinding.Ms2FragMembertotalBindingImpl;
import com.quasarel.simple.core.databinding.Ms2SettingFrag1BindingImpl;
import com.quasarel.simple.core.databinding.ResetPasswordTopViewBindingImpl;
import com.quasarel.simple.core.databinding.ViewpagerItemMainPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * is left free to mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYUSERRESETPASSWORD = 1;

  private static final int LAYOUT_COMMSEGNAVIBAR = 2;

  private static final int LAYOUT_ITEMMAINQUCIKFUNCTION = 3;

  private static final int LAYOUT_ITEMMAINTODAYDATA = 4;

  private static final int LAYOUT_LAYOUTBOTTOMCHOOSEALL = 5;

  private static final int LAYOUT_LAYOUTBOTTOMPRED0 = 6;

  private static final int LAYOUT_LAYOUTBOTTOMSELECTD0CASH = 7;

  private static final int LAYOUT_LAYOUTRESETPASSWORDEDIT = 8;

  private static final int LAYOUT_LAYOUTTOP = 9;

  private static final int LAYOUT_LAYOUTTOPWITHSHOP = 10;

  private static final int LAYOUT_MS2DETAILFRAGDEDUCT = 11;

  private static final int LAYOUT_MS2DETAILFRAGMAIN = 12;

  private static final int LAYOUT_MS2FRAGMEMBERLIST = 13;

  private static final int LAYOUT_MS2FRAGMEMBERTOTAL = 14;

  private static final int LAYOUT_MS2SETTINGFRAG1 = 15;

  private static final int LAYOUT_RESETPASSWORDTOPVIEW = 16;

  private static final int LAYOUT_VIEWPAGERITEMMAINPAGE = 17;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; the initial capacity
   * matches the 17 entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Each put pairs one layout resource with its local number; a layout left out here makes
    // getDataBinder return null for it even though a case for it exists in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_reset_password, LAYOUT_ACTIVITYUSERRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comm_seg_navibar, LAYOUT_COMMSEGNAVIBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_qucik_function, LAYOUT_ITEMMAINQUCIKFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_today_data, LAYOUT_ITEMMAINTODAYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_choose_all, LAYOUT_LAYOUTBOTTOMCHOOSEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_pre_d0, LAYOUT_LAYOUTBOTTOMPRED0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_select_d0_cash, LAYOUT_LAYOUTBOTTOMSELECTD0CASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reset_password_edit, LAYOUT_LAYOUTRESETPASSWORDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top, LAYOUT_LAYOUTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_with_shop, LAYOUT_LAYOUTTOPWITHSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms2_detail_frag_deduct, LAYOUT_MS2DETAILFRAGDEDUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms2_detail_frag_main, LAYOUT_MS2DETAILFRAGMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms2_frag_memberlist, LAYOUT_MS2FRAGMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms2_frag_membertotal, LAYOUT_MS2FRAGMEMBERTOTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms2_setting_frag_1, LAYOUT_MS2SETTINGFRAG1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_password_top_view, LAYOUT_RESETPASSWORDTOPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewpager_item_main_page, LAYOUT_VIEWPAGERITEMMAINPAGE);
  }

  /**
   * Builds the binding for a single root view: the layout id picks a case, and the view's tag must
   * then match that layout's tag string exactly, so a view inflated from the right layout but
   * carrying another tag is refused rather than bound.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.layout_top gives 9 and reaches the layout_top case, while an id not in
    // the table gives 0 and skips straight to the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag check comes before the switch, so any known layout with an untagged root view
      // fails here with a RuntimeException instead of reaching its own case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through to the next
      // one or to the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYUSERRESETPASSWORD: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // match and reaches the throw below rather than causing a ClassCastException.
          if("layout/activity_user_reset_password_0".equals(tag)) {
            return new ActivityUserResetPasswordBindingImpl(component, view);
          }
          // The message includes the received tag, which shows which layout's tag actually reached
          // this view.
          throw new IllegalArgumentException("The tag for activity_user_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMSEGNAVIBAR: {
          if("layout/comm_seg_navibar_0".equals(tag)) {
            return new CommSegNavibarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comm_seg_navibar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINQUCIKFUNCTION: {
          if("layout/item_main_qucik_function_0".equals(tag)) {
            return new ItemMainQucikFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_qucik_function is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTODAYDATA: {
          if("layout/item_main_today_data_0".equals(tag)) {
            return new ItemMainTodayDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_today_data is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMCHOOSEALL: {
          if("layout/layout_bottom_choose_all_0".equals(tag)) {
            return new LayoutBottomChooseAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_choose_all is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMPRED0: {
          if("layout/layout_bottom_pre_d0_0".equals(tag)) {
            return new LayoutBottomPreD0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_pre_d0 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSELECTD0CASH: {
          if("layout/layout_bottom_select_d0_cash_0".equals(tag)) {
            return new LayoutBottomSelectD0CashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_select_d0_cash is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRESETPASSWORDEDIT: {
          if("layout/layout_reset_password_edit_0".equals(tag)) {
            return new LayoutResetPasswordEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reset_password_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOP: {
          if("layout/layout_top_0".equals(tag)) {
            return new LayoutTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOPWITHSHOP: {
          if("layout/layout_top_with_shop_0".equals(tag)) {
            return new LayoutTopWithShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top_with_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_MS2DETAILFRAGDEDUCT: {
          if("layout/ms2_detail_frag_deduct_0".equals(tag)) {
            return new Ms2DetailFragDeductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms2_detail_frag_deduct is invalid. Received: " + tag);
        }
        case  LAYOUT_MS2DETAILFRAGMAIN: {
          if("layout/ms2_detail_frag_main_0".equals(tag)) {
            return new Ms2DetailFragMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms2_detail_frag_main is invalid. Received: " + tag);
        }
        case  LAYOUT_MS2FRAGMEMBERLIST: {
          if("layout/ms2_frag_memberlist_0".equals(tag)) {
            return new Ms2FragMemberlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms2_frag_memberlist is invalid. Received: " + tag);
        }
        case  LAYOUT_MS2FRAGMEMBERTOTAL: {
          if("layout/ms2_frag_membertotal_0".equals(tag)) {
            return new Ms2FragMembertotalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms2_frag_membertotal is invalid. Received: " + tag);
        }
        case  LAYOUT_MS2SETTINGFRAG1: {
          if("layout/ms2_setting_frag_1_0".equals(tag)) {
            return new Ms2SettingFrag1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ms2_setting_frag_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_RESETPASSWORDTOPVIEW: {
          if("layout/reset_password_top_view_0".equals(tag)) {
            return new ResetPasswordTopViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reset_password_top_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGERITEMMAINPAGE: {
          if("layout/viewpager_item_main_page_0".equals(tag)) {
            return new ViewpagerItemMainPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewpager_item_main_page is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned only for layout ids with no entry in INTERNAL_LAYOUT_ID_LOOKUP, including 0
    // and ids from other resource sets.
    return null;
  }

  /**
   * Overload for several root views: a null or empty array returns null without a lookup, and a
   * known layout still needs a tag on its first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, so tags on the later views in the array are never read by this
      // method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No branch in this overload constructs a binding, so any input that passes the checks above
    // ends here with null.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id, with 0 as the result for a null tag
   * and for any tag not in InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example "layout/ms2_frag_memberlist_0" yields R.layout.ms2_frag_memberlist, while
    // "layout/ms2_frag_memberlist" without the suffix yields null and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come first: unboxing a null Integer in the ternary's int branch would
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR constant to its field name; SparseArray.get returns null for ids outside 0 to 5, so
   * unknown ids come back as null rather than throwing.
   */
  @Override
  public String convertBrIdToString(int id) {
    // For example 3, the value of BR.msMemberListViewModel, yields "msMemberListViewModel".
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  /**
   * Returns a new list holding one new mapper from the data binding library's base adapters
   * package on each call, sized for exactly that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested static class so its table is filled when this class is first used, which is
   * on the first convertBrIdToString call, not when the outer mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 6 matches the six entries, one for each constant in BR; a new BR constant needs a
     * matching put here or its name comes back as null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "deductViewModel");
      sKeys.put(2, "detailMainViewModel");
      sKeys.put(3, "msMemberListViewModel");
      sKeys.put(4, "msMemberTotalViewModel");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Same lazy pattern: the tag table is built on the first getLayoutId call with a non-null tag,
   * since a null tag returns before this class is touched.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each key must be identical to the literal checked in the matching switch case of
      // getDataBinder, so that a tag resolved here is also accepted there.
      sKeys.put("layout/activity_user_reset_password_0", R.layout.activity_user_reset_password);
      sKeys.put("layout/comm_seg_navibar_0", R.layout.comm_seg_navibar);
      sKeys.put("layout/item_main_qucik_function_0", R.layout.item_main_qucik_function);
      sKeys.put("layout/item_main_today_data_0", R.layout.item_main_today_data);
      sKeys.put("layout/layout_bottom_choose_all_0", R.layout.layout_bottom_choose_all);
      sKeys.put("layout/layout_bottom_pre_d0_0", R.layout.layout_bottom_pre_d0);
      sKeys.put("layout/layout_bottom_select_d0_cash_0", R.layout.layout_bottom_select_d0_cash);
      sKeys.put("layout/layout_reset_password_edit_0", R.layout.layout_reset_password_edit);
      sKeys.put("layout/layout_top_0", R.layout.layout_top);
      sKeys.put("layout/layout_top_with_shop_0", R.layout.layout_top_with_shop);
      sKeys.put("layout/ms2_detail_frag_deduct_0", R.layout.ms2_detail_frag_deduct);
      sKeys.put("layout/ms2_detail_frag_main_0", R.layout.ms2_detail_frag_main);
      sKeys.put("layout/ms2_frag_memberlist_0", R.layout.ms2_frag_memberlist);
      sKeys.put("layout/ms2_frag_membertotal_0", R.layout.ms2_frag_membertotal);
      sKeys.put("layout/ms2_setting_frag_1_0", R.layout.ms2_setting_frag_1);
      sKeys.put("layout/reset_password_top_view_0", R.layout.reset_password_top_view);
      sKeys.put("layout/viewpager_item_main_page_0", R.layout.viewpager_item_main_page);
    }
  }
}
