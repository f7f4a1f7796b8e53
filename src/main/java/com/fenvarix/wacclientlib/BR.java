/*
 * Integer ids for bindable property names, numbered densely from 0 to 17.
 * DataBinderMapperImpl.convertBrIdToString maps each number back to the same name, so the two
 * lists must change together.
 */
package com.fenvarix.wacclientlib;

public class BR {
  /**
   * In the data binding library, 0 stands for all properties at once.
   */
  public static final int _all = 0;

  public static final int changePasswordHandler = 1;

  public static final int changePasswordVo = 2;

  public static final int confirmPassword = 3;

  public static final int email = 4;

  public static final int employee = 5;

  public static final int firstname = 6;

  public static final int handler = 7;

  public static final int handlerNew = 8;

  public static final int image = 9;

  public static final int itemClickListener = 10;

  public static final int lastname = 11;

  public static final int localServiceVo = 12;

  public static final int loginEmail = 13;

  public static final int newPassword = 14;

  public static final int oldPassword = 15;

  public static final int phone = 16;

  public static final int viewModel = 17;
}
