package com.cc.common.utils;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Each getter resolves a Fragment by its ARouter path; the route must be registered or navigation
 * returns null.
 */
public class ArouterFragmentUtils {

    public static Fragment getHomeFragment() {
        // The cast needs the registered target to be a support Fragment; a route to another type
        // would throw ClassCastException here.
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_HOME_HOMEFRAGMENT).navigation();
        return fragment;
    }


    /**
     * Every call builds a fresh navigation, so callers that keep tab instances should cache the
     * result rather than call again.
     */
    public static Fragment getCollegeFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_COLLEGE_COLLEGEFRAGMENT).navigation();
        return fragment;
    }

    public static Fragment getShopFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_SHOPPING_SHOPPINGFRAGMENT).navigation();
        return fragment;
    }

    /**
     * Uses a path whose name mixes case; it must match the registered path string exactly,
     * character for character.
     */
    public static Fragment getShopReplaceFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_SHOPPING_SHOPPINGReplaceFRAGMENT).navigation();
        return fragment;
    }

    public static Fragment getUnityFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_UNITY_UNITYFRAGMENT).navigation();
        return fragment;
    }

    public static Fragment getPersonFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_PERSONAL_PERSONALFRAGMENT).navigation();
        return fragment;
    }

    /**
     * The college sub-tab getters follow the same pattern; a null result means no module
     * registered that path.
     */
    public static Fragment getCollegeCloudClassFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_COLLEGE_COLLEGECLOUDCLASSFRAGMENT).navigation();
        return fragment;
    }

    public static Fragment getCollegeOpenClassFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_COLLEGE_COLLEGEOPENCLASSFRAGMENT).navigation();
        return fragment;
    }

    public static Fragment getCollegeCommentFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_COLLEGE_COLLEGECOMMENTFRAGMENT).navigation();
        return fragment;
    }

    public static Fragment getCollegeRankingFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_COLLEGE_COLLEGERANKINGFRAGMENT).navigation();
        return fragment;
    }

    public static Fragment getShoppingCategoryFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_SHOPPING_SHOPPINGCATEGORYFRAGMENT).navigation();
        return fragment;
    }

    public static Fragment getUnityInfoFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_UNITY_UNITYINFOFRAGMENT).navigation();
        return fragment;
    }

    public static Fragment getUnityBookFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_UNITY_UNITYBOOKFRAGMENT).navigation();
        return fragment;
    }

    public static Fragment getUnityFamousFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build(ConstantArouter.PATH_UNITY_UNITYFAMOUSFRAGMENT).navigation();
        return fragment;
    }

    public static Fragment getPersonMedalFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/personal/PersonalMedalFragment").navigation();
        return fragment;
    }

    public static Fragment getPersonPenDantFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/personal/PersonalPenDantFragment").navigation();
        return fragment;
    }



}
