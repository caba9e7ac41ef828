/*
 * Keeps route paths in one place, so code that opens a page and the route declared on that page
 * can name the same string. Every path has the form /group/Name, and ARouter takes the first
 * segment as the route group, which these constants follow by feature: app, login, home, college,
 * shopping, chat, personal and unity. As static final String literals they are compile-time
 * constants, usable in annotation values, and their values are inlined into callers when compiled,
 * so changing one needs those callers rebuilt.
 */
package com.cc.common.utils;

/**
 * 路由地址:
 */
public class ConstantArouter {

    //-----主包名------
    public static final String PATH_APP_SPLASHACTIVITY ="/app/SplashActivity"; //启动页
    /**
     * Guide and main sit in the app group with the splash route above; the value, not the
     * constant's name, is what must match a destination's route.
     */
    public static final String PATH_APP_GUIDEACTIVITY ="/app/GuideActivity"; //引导页
    public static final String PATH_APP_MAINACTIVITY ="/app/MainActivity"; //首页
    //-----登录包名------
    public static final String PATH_LOGIN_LOGINACTIVITY ="/login/LoginActivity"; //登录
    /**
     * The path spelling RegistActivity must be kept exactly, since lookup compares the whole
     * string.
     */
    public static final String PATH_LOGIN_REGISTACTIVITY ="/login/RegistActivity"; //注册

    //-----首页包名------
    public static final String PATH_HOME_HOMEFRAGMENT ="/home/HomeFragment"; //首页Fragment
    /**
     * Activity routes in the home group; the fragment route above is fetched through
     * ArouterFragmentUtils, these are not referenced there.
     */
    public static final String PATH_HOME_HOMENEWSINFODETAILSACTIVITY ="/home/HomeNewsInfoDetailsActivity"; //资讯详情
    public static final String PATH_HOME_HOMEDAILYSTORYACTIVITY ="/home/HomeDailyStoryActivity"; //每日故事
    public static final String PATH_HOME_HOMENOTICEACTIVITY ="/home/HomeNoticeActivity"; //消息通知
    public static final String PATH_HOME_HOMESIGNACTIVITY ="/home/HomeSignActivity"; //签到
    public static final String PATH_HOME_HOMENEWGUIDEACTIVITY ="/home/HomeNewGuideActivity"; //新手指引
    //-----院校包名------
    public static final String PATH_COLLEGE_COLLEGEFRAGMENT ="/college/CollegeFragment"; //院校Fragment
    /**
     * This and the next three fragment routes are the college sub-tabs that ArouterFragmentUtils
     * builds; the activity routes after them are not used there.
     */
    public static final String PATH_COLLEGE_COLLEGECLOUDCLASSFRAGMENT ="/college/CollegeCloudClassFragment"; //院校云课堂Fragment
    public static final String PATH_COLLEGE_COLLEGEOPENCLASSFRAGMENT ="/college/CollegeOpenClassFragment"; //院校公开课Fragment
    public static final String PATH_COLLEGE_COLLEGECOMMENTFRAGMENT ="/college/CollegeCommentFragment"; //院校热评Fragment
    public static final String PATH_COLLEGE_COLLEGERANKINGFRAGMENT ="/college/CollegeRankingFragment"; //院校榜单Fragment
    public static final String PATH_COLLEGE_COLLEGECOURSELISTACTIVITY ="/college/CollegeCourseListActivity"; //院校课程列表
    /**
     * Cloud and open class each have a catalog, an expandable list and a video details route; the
     * two sets differ only in the Cloud or Open part of the path.
     */
    public static final String PATH_COLLEGE_COLLEGECLOUDCATALOGACTIVITY ="/college/CollegeCloudCatalogActivity"; //院校云课堂目录
    public static final String PATH_COLLEGE_COLLEGEPOINTTRAININGACTIVITY ="/college/CollegePointTrainingActivity"; //院校积分兑换商城
    public static final String PATH_COLLEGE_COLLEGECLOUDEXPANDABLEACTIVITY ="/college/CollegeCloudExpandableActivity"; //院校云课堂扩展列表
    public static final String PATH_COLLEGE_COLLEGECLOUDVIDEODETAILSACTIVITY ="/college/CollegeCloudVideoDetailsActivity"; //院校云课堂详情
    public static final String PATH_COLLEGE_COLLEGEOPENCATALOGACTIVITY ="/college/CollegeOpenCatalogActivity"; //院校公开课目录
    public static final String PATH_COLLEGE_COLLEGEOPENEXPANDABLEACTIVITY ="/college/CollegeOpenExpandableActivity"; //院校公开课扩展列表
    public static final String PATH_COLLEGE_COLLEGEOPENVIDEODETAILSACTIVITY ="/college/CollegeOpenVideoDetailsActivity"; //院校公开课详情
    public static final String PATH_COLLEGE_COLLEGETASKACTIVITY ="/college/CollegeTaskActivity"; //院校新手任务

    //  商城包名
    public static final String PATH_SHOPPING_SHOPPINGFRAGMENT ="/shopping/ShoppingFragment"; //购买课件Fragment
    /**
     * A separate route from ShoppingFragment above; ArouterFragmentUtils has a dedicated getter
     * for each.
     */
    public static final String PATH_SHOPPING_SHOPPINGReplaceFRAGMENT ="/shopping/ShoppingReplaceFragment"; //填充购买课件Fragment
    public static final String PATH_SHOPPING_SHOPPINGCATEGORYFRAGMENT ="/shopping/ShoppingCategoryFragment"; //购买课件分类Fragment
    public static final String PATH_SHOPPING_SHOPPINGDETAILSACTIVITY ="/shopping/ShoppingDetailsActivity"; //购买课件详情
    public static final String PATH_SHOPPING_SHOPPINGEVALUATELISTACTIVITY ="/shopping/ShoppingEvaluateListActivity"; //商品评论列表
    public static final String PATH_SHOPPING_SHOPPINGDRYINGEVALUATEACTIVITY ="/shopping/ShoppingDryingEvaluateActivity"; //商品晒单评论
    public static final String PATH_SHOPPING_SHOPPINGORDERDETAILSACTIVITY ="/shopping/ShoppingOrderDetailsActivity"; //商品订单详情
    /**
     * Category exists both as the fragment route above and as this activity route; the two strings
     * differ only in the Fragment or Activity suffix.
     */
    public static final String PATH_SHOPPING_SHOPPINGCATEGORYACTIVITY ="/shopping/ShoppingCategoryActivity"; //购买课件分类
    public static final String PATH_SHOPPING_SHOPPINGCARTACTIVITY ="/shopping/ShoppingCartActivity"; //购物车详情
    public static final String PATH_SHOPPING_SHOPPINGSEARCHACTIVITY ="/shopping/ShoppingSearchActivity"; //购买课件搜索
    public static final String PATH_SHOPPING_SHOPPINGWRITEORDERACTIVITY ="/shopping/ShoppingWriteOrderActivity"; //填写订单信息
    public static final String PATH_SHOPPING_SHOPPINGORDERRECORDACTIVITY ="/shopping/ShoppingOrderRecordActivity"; //商品订单
    //    聊天包名
    public static final String PATH_CHAT_SPLASHACTIVITY ="/chat/SplashActivity"; //开场
    /**
     * The chat group has its own SplashActivity route; it differs from the app one only in the
     * group segment, so the two never collide.
     */
    public static final String PATH_CHAT_CHATACTIVITY ="/chat/ChatActivity"; //聊天

    //    个人中心包名
    public static final String PATH_PERSONAL_PERSONALFRAGMENT ="/personal/PersonalFragment"; //个人中心
    /**
     * Several constants in this group differ from their values, for example PERSONNOTICE maps to
     * PersonalNoticeActivity; callers get the value, so only the value must match the destination.
     */
    public static final String PATH_PERSONAL_PERSONNOTICEACTIVITY ="/personal/PersonalNoticeActivity"; //个人消息
    public static final String PATH_PERSONAL_PERSONALEDITINFOACTIVITY ="/personal/PersonalEditInfoActivity"; //编辑信息
    public static final String PATH_PERSONAL_PERSONALMYWORKSACTIVITY ="/personal/PersonalMyWorksActivity"; //我的作品
    public static final String PATH_PERSONAL_PERSONALMYSTUDYACTIVITY ="/personal/PersonalMyStudyActivity"; //我的学习
    public static final String PATH_PERSONAL_PERSONALAUTHACTIVITY ="/personal/PersonalAuthActivity"; //实名认证
    public static final String PATH_PERSONAL_PERSONALWORKSOURCESACTIVITY ="/personal/PersonalWorkSourcesActivity"; //作品来源
    public static final String PATH_PERSONAL_PERSONALAGENTACTIVITY ="/personal/PersonalAgentActivity"; //经纪人
    public static final String PATH_PERSONAL_PERSONALFEEDBACKACTIVITY ="/personal/PersonalFeedBackActivity"; //意见反馈
    public static final String PATH_PERSONAL_PERSONALADDRESSACTIVITY ="/personal/PersonalAddressActivity"; //地址管理
    public static final String PATH_PERSONAL_PERSONALNEWADDRESSACTIVITY ="/personal/PersonalNewAddressActivity"; //新建地址
    public static final String PATH_PERSONAL_PERSONALCOUPONACTIVITY ="/personal/PersonalCouponActivity"; //优惠券
    public static final String PATH_PERSONAL_PERSONSETTINGACTIVITY ="/personal/PersonSettingActivity"; //设置
    public static final String PATH_PERSONAL_PERSONPOINTSRANKINGACTIVITY ="/personal/PersonalPointsRankingActivity"; //积分排行
    /**
     * PersonAboutHCActivity and PersonAboutActivity are two separate routes despite their similar
     * names.
     */
    public static final String PATH_PERSONAL_PERSONABOUTHCACTIVITY ="/personal/PersonAboutHCActivity"; //关于
    public static final String PATH_PERSONAL_PERSONABOUTACTIVITY ="/personal/PersonAboutActivity"; //关于我们


    //    研究院包名
    public static final String PATH_UNITY_UNITYFRAGMENT ="/unity/UnityFragment"; //创作空间
    /**
     * Sub-tab fragment routes of the unity group, each fetched by a getter in
     * ArouterFragmentUtils; the issue route after them is not.
     */
    public static final String PATH_UNITY_UNITYINFOFRAGMENT ="/unity/UnityInfoFragment"; //创作空间资讯Fragment
    public static final String PATH_UNITY_UNITYFAMOUSFRAGMENT ="/unity/UnityFamousFragment"; //创作空间大咖Fragment
    public static final String PATH_UNITY_UNITYBOOKFRAGMENT ="/unity/UnityBookFragment"; //创作空间画册Fragment
    public static final String PATH_UNITY_UNITYISSUEACTIVITY ="/unity/UnityIssueActivity"; //创作空间发布


}
