/*
 * Creates tab and sub-page fragments by route path, so callers never reference the fragment
 * classes directly. Each method builds an ARouter postcard from a path, calls navigation() with no
 * context, and casts the returned Object to a support-library Fragment. Every call goes through
 * ARouter.getInstance(), so ARouter must be initialised before any of these methods runs. A route
 * that yields anything other than a support Fragment makes the cast throw ClassCastException.
 */
package com.cc.common.utils;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

public class ArouterFragmentUtils {

    public static Fragment getHomeFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_HOME_HOMEFRAGMENT).navigation();
    }


    public static Fragment getCollegeFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_COLLEGE_COLLEGEFRAGMENT).navigation();
    }

    public static Fragment getShopFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_SHOPPING_SHOPPINGFRAGMENT).navigation();
    }

    /**
     * Resolves a different route from getShopFragment; both paths are in the shopping group but
     * name different destinations.
     */
    public static Fragment getShopReplaceFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_SHOPPING_SHOPPINGReplaceFRAGMENT).navigation();
    }

    public static Fragment getUnityFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_UNITY_UNITYFRAGMENT).navigation();
    }

    public static Fragment getPersonFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_PERSONAL_PERSONALFRAGMENT).navigation();
    }

    public static Fragment getCollegeCloudClassFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_COLLEGE_COLLEGECLOUDCLASSFRAGMENT).navigation();
    }

    public static Fragment getCollegeOpenClassFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_COLLEGE_COLLEGEOPENCLASSFRAGMENT).navigation();
    }

    public static Fragment getCollegeCommentFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_COLLEGE_COLLEGECOMMENTFRAGMENT).navigation();
    }

    public static Fragment getCollegeRankingFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_COLLEGE_COLLEGERANKINGFRAGMENT).navigation();
    }

    public static Fragment getShoppingCategoryFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_SHOPPING_SHOPPINGCATEGORYFRAGMENT).navigation();
    }

    public static Fragment getUnityInfoFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_UNITY_UNITYINFOFRAGMENT).navigation();
    }

    public static Fragment getUnityBookFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_UNITY_UNITYBOOKFRAGMENT).navigation();
    }

    public static Fragment getUnityFamousFragment() {
        return (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_UNITY_UNITYFAMOUSFRAGMENT).navigation();
    }

    /**
     * Unlike the methods above, this one passes a literal path, which must equal the path
     * registered on the target fragment; ConstantArouter holds no constant for it.
     */
    public static Fragment getPersonMedalFragment() {
        return (Fragment) ARouter.getInstance().build("/personal/PersonalMedalFragment").navigation();
    }

    /**
     * Also a literal path in the personal group, so renaming the target's route means editing this
     * string by hand.
     */
    public static Fragment getPersonPenDantFragment() {
        return (Fragment) ARouter.getInstance().build("/personal/PersonalPenDantFragment").navigation();
    }



}
