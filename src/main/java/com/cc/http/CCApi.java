/*
 * Gathers the app's server calls in one class. Each method appends a path to BASE_URL, fills a
 * Params object through its setters, and hands context, URL, body and callback to the shared
 * OkHttpUtils instance, mostly through postJson and for a few read endpoints through get. Every
 * method returns void, so any reply has to come back through the IResponseHandler passed in. Host
 * and ports are read from system properties once, when the class is initialized. The access token
 * lives in a static field that every caller shares. Callers get an object from getInstance, and no
 * method keeps state of its own between calls.
 */
package com.cc.http;

import android.content.Context;
import android.text.TextUtils;

import com.cc.data.bean.Params;
import com.cc.http.callback.IResponseHandler;
import com.cc.http.util.OkHttpUtils;

public class CCApi {
    // Settings: system properties cc.host, cc.http.port and cc.push.port (defaults as given).
    public static final String HOST_NAME = System.getProperty("cc.host", "203.0.113.10");
    /**
     * Built once when the class is initialized, so setting cc.host or cc.http.port afterwards has
     * no effect on this final field. With cc.http.port unset, the URL ends in :7080. There is no
     * trailing slash, which is why every path below starts with "/".
     */
    public static final String BASE_URL = "http://" + HOST_NAME + ":" + System.getProperty("cc.http.port", "7080");
    /**
     * Integer.getInteger falls back to 30000 when cc.push.port is absent and also when its value
     * does not parse as an integer, e.g. "abc".
     */
    public static final int PUSH_PORT = Integer.getInteger("cc.push.port", 30000);
    /**
     * getInstance creates this lazily. CCApi has no instance fields, so one shared object behaves
     * the same as any new one.
     */
    private static CCApi instance = null;

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static CCApi getInstance() {
        if (instance == null) {
            instance = new CCApi();
        }
        return instance;
    }

    /**
     * Static, so one token is shared by every caller. It starts as an empty string rather than
     * null.
     */
    private static String accessToken = "";

    public static String getAccessToken() {
        // A stored null comes back as "", so callers never see null, even after
        // setAccessToken(null).
        return accessToken == null ? "" : accessToken;
    }

    public static void setAccessToken(String token) {
        // Stores the value as given, including null or empty. The getter handles null on the way
        // out.
        accessToken = token;
    }

    
    /**
    * @params: [context, path, handler]
    * @return: void
    * @Description: 获取OSS下一部上传凭证
    */
    public  void credential( Context context,String path ,IResponseHandler handler) {
        // The requested storage path is the only field put in the body.
        String url = BASE_URL + "/aliyun/oss/access/credential";
        Params params=new Params();
        params.setPath(path);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }



    /**
    * @params: [context, page, pageSize, handler]
    * @return: void
    * @Description: 获取用户排名
    */
    public  void getUserRankingInfo( Context context,int page , int pageSize ,IResponseHandler handler) {
        String url = BASE_URL + "/user/getUserRakingInfo";
        Params params = new Params();
        // page and pageSize are passed through without any check, so any range rules are left to
        // the server.
        params.setPage(page);
        params.setPageSize(pageSize);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }




    //**************user************************************************
    /**
     * @params: [context, code, inviteCode, phoneNum, handler]
     * @return: void
     * @Description: 用户注册
     */
    public void register(Context context, String code, String inviteCode, String phoneNum, IResponseHandler handler){
        // Phone-number registration sends code, inviteCode and phoneNum. The seven-argument
        // overload below sends the same fields plus sign and uid to a different endpoint.
        String url = BASE_URL + "/user/register";
        Params params=new Params();
        params.setCode(code);
        params.setInviteCode(inviteCode);
        params.setPhoneNum(phoneNum);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    /**
     * @params: [context, code, inviteCode, phoneNum, sign, uid, handler]
     * @return: void
     * @Description: 微信用户绑定手机号注册
     */
    public void register(Context context, String code, String inviteCode, String phoneNum, String sign, String uid, IResponseHandler handler){
        // The overload is chosen by argument count. Passing sign and uid switches the target to
        // /user/weChatRegister, and the other three body fields match the four-argument register.
        String url = BASE_URL + "/user/weChatRegister";
        Params params=new Params();
        params.setCode(code);
        params.setInviteCode(inviteCode);
        params.setPhoneNum(phoneNum);
        params.setSign(sign);
        params.setUid(uid);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    /**
     * @params: [context, code, handler]
     * @return: void
     * @Description: 微信登录
     */
    public void weChatLogin(Context context, String code, IResponseHandler handler){
        String url = BASE_URL + "/user/weChatLogin";
        Params params=new Params();
        // Only the code is sent, with no phone number, unlike login below.
        params.setCode(code);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    /**
     * @params: [context, code, phoneNum, handler]
     * @return: void
     * @Description: 用户登录
     */
    public void login(Context context, String code, String phoneNum, IResponseHandler handler){
        String url = BASE_URL + "/user/login";
        Params params=new Params();
        params.setCode(code);
        params.setPhoneNum(phoneNum);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    /**
     * @params: [context, smsType, phoneNum, handler]
     * @return: void
     * @Description: 发送短信验证码
     */
    public void sendSmsCode(Context context, int smsType, String phoneNum, IResponseHandler handler){
        String url = BASE_URL + "/sms/sendSmsCode";
        Params params=new Params();
        // smsType goes through setType, the same field other methods use for post, course,
        // comment-star and medal types, so its meaning depends on the endpoint.
        params.setType(smsType);
        params.setPhoneNum(phoneNum);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //检测版本
    public  void checkAppVer(Context context,int versionCode,String versionName,IResponseHandler handler){
        String url = BASE_URL + "/app-version-info/check";
        Params params=new Params();
        // Same endpoint and fields as check further down. The only difference is the platform
        // value: 1 here, 0 there.
        params.setPlatform(1);
        params.setVersionCode(versionCode);
        params.setVersionName(versionName);
        OkHttpUtils.getInstance().postJson(context,url,params,handler);
    }



    /**
     * @params: [context, userName, userPhoto, signature, phoneNum, handler]
     * @return: void
     * @Description: 修改用户接口
     */
    public void updateUserInfo(Context context, String userName, String userPhoto, String signature, String phoneNum, IResponseHandler handler){
        String url = BASE_URL + "/user/updateUserInfo";
        Params params=new Params();
        params.setUserName(userName);
        params.setUserPhoto(userPhoto);
        // The phoneNum argument is written with setUserPhone, not setPhoneNum as in register and
        // login, so the phone travels under a different body field here.
        params.setUserPhone(phoneNum);
        params.setSignature(signature);

        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    /**
    * @Description: Banner布告栏列表
    */
    public void getBannerInfo( Context context,int type ,  IResponseHandler handler) {
        String url = BASE_URL + "/banner-info/info";
        Params params=new Params();
        // The type argument is stored as position.
        params.setPosition(type);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    public void getIndexInfo( Context context, IResponseHandler handler) {
        String url = BASE_URL + "/user/getIndexInfo";
        // An empty Params is still built and sent, unlike the course methods further down that
        // pass null.
        Params params=new Params();
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    public void getMallIndexInfo( Context context, IResponseHandler handler) {
        String url = BASE_URL + "/mall-info/getMallIndexInfo";
        Params params=new Params();
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    public void getProductInfo( Context context, int goodsId, IResponseHandler handler) {
        String url = BASE_URL + "/mall-info/getProductInfo";
        Params params=new Params();
        // goodsId is stored as productId, the same field that addProductCart and the comment
        // methods fill.
        params.setProductId(goodsId);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    public void productSearch( Context context,String keyWorks,int page,int pageSize, IResponseHandler handler) {
        String url = BASE_URL + "/mall-info/productSearch";
        Params params=new Params();
        // Uses setKeyword (lower-case w), while courseSearch and courseOpenSearch call setKeyWord,
        // a different setter.
        params.setKeyword(keyWorks);
        params.setPage(page);
        params.setPageSize(pageSize);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    public void addLook( Context context, Integer id,  IResponseHandler handler) {
        // The id appears twice, as the last path segment and as communityInfoId in the body. For
        // example, id 42 gives the path /community-info/addLook/42.
        String url = BASE_URL + "/community-info/addLook/"+id;
         Params params=new Params();
         params.setCommunityInfoId(id);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    public void courseSearch( Context context,String keyWorks, IResponseHandler handler) {
        String url = BASE_URL + "/course-chapter-info/search";
        Params params=new Params();
        // This overload leaves accurate unset. The four-argument overload below sends the same
        // request with the flag added.
        params.setKeyWord(keyWorks);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    public void courseSearch( Context context,String keyWorks, boolean accurate, IResponseHandler handler) {
        String url = BASE_URL + "/course-chapter-info/search";
        Params params=new Params();
        params.setKeyWord(keyWorks);
        params.setAccurate(accurate);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    public void courseOpenSearch( Context context,String keyWorks, IResponseHandler handler) {
        // Same body shape as courseSearch but a different path, /searchPublicChapter.
        String url = BASE_URL + "/course-chapter-info/searchPublicChapter";
        Params params=new Params();
        params.setKeyWord(keyWorks);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    public void communityInfoList( Context context, int page, int pageSize,int type, IResponseHandler handler) {
        String url = BASE_URL + "/community-info/list";
        Params params=new Params();
        params.setPage(page);
        params.setPageSize(pageSize);
        // Here the caller chooses the type. The overload below fixes it at 2 and adds a userId
        // instead.
        params.setType(type);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }


    public void communityInfoList( Context context, int page, int pageSize,String userId, IResponseHandler handler) {
        String url = BASE_URL + "/community-info/list";
        Params params=new Params();
        params.setPage(page);
        params.setPageSize(pageSize);
        // Always 2 in this overload, so a userId filter is only ever sent together with type 2.
        params.setType(2);
        params.setUserId(userId);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    public void communityInfoPublish( Context context, int type, String content, String picture, IResponseHandler handler) {
        String url = BASE_URL + "/community-info/publish";
        Params params=new Params();
        params.setType(type);
        params.setContent(content);
        // The single picture string is sent as images.
        params.setImages(picture);

        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    public void communityInfoDetails( Context context, int id, IResponseHandler handler) {
        String url = BASE_URL + "/community-info/detail/"+id;
        // The body is an empty Params; the post id travels only in the path.
        Params params=new Params();
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }
    public void addCommentDetail( Context context, int id, String content, IResponseHandler handler) {
        String url = BASE_URL + "/community-comment-detail/addCommentDetail";
        Params params=new Params();
        params.setCommunityInfoId(id);
        params.setCommentContent(content);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }


    public void editInterestDetail( Context context, int id ,int type,boolean isLike, IResponseHandler handler) {
        String url = BASE_URL + "/community-interest-detail/editInterestDetail";
        Params params=new Params();
        params.setCommunityInfoId(id);
        // The comment id is always 0 here, so only the post id, type and isLike vary between
        // calls.
        params.setCommunityCommentId(0);
        params.setType(type);
        params.setIsLike(isLike);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //**********************************课程API**************************************************


    public void getCourseInfoList(Context context, int page, int pageSize, int courseType, IResponseHandler handler) {
        String url = BASE_URL + "/course-info/list";
        Params params=new Params();
        params.setPage(page);
        params.setPageSize(pageSize);
        // courseType is stored in the shared type field.
        params.setType(courseType);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }


    //获取首页信息列表
    public  void getHomeNotice(Context context,IResponseHandler handler)
    {
        String url = BASE_URL+"/community/push/activity";
        // The get calls pass null as the parameter object, so nothing beyond the URL is supplied
        // from here.
        OkHttpUtils.getInstance().get(context,url,null,handler);
    }

    //退出登录
    public  void getExitLogin(Context context,IResponseHandler handler)
    {
        String url=BASE_URL+"/user/exit";
        OkHttpUtils.getInstance().get(context,url,null,handler);
    }




   //获取评论和处理消息接口
    public  void getCommentAndHandle(Context context,IResponseHandler handler)
    {
        String url=BASE_URL+"/community/push/msg";
        OkHttpUtils.getInstance().get(context,url,null,handler);
    }



    //获取评论和处理消息条数接口
    public  void getPushCount(Context context,IResponseHandler handler)
    {
        String url=BASE_URL+"/community/push/count";
        OkHttpUtils.getInstance().get(context,url,null,handler);
    }
    public void getCourseInfoDetails(Context context, int courseId, IResponseHandler handler) {
        String url = BASE_URL + "/course-info/detail/" + courseId;
        // These course-detail and catalog calls pass null instead of an empty Params and carry
        // their ids only in the path.
        OkHttpUtils.getInstance().postJson(context, url, null, handler);
    }

    public void getPublicCourseInfoDetails(Context context, int courseId, IResponseHandler handler) {
        String url = BASE_URL + "/course-info/publicDetail/" + courseId;
        OkHttpUtils.getInstance().postJson(context, url, null, handler);
    }

    public void getCourseInfoCatalog(Context context, int courseId, int chapterId, IResponseHandler handler) {
        // Two path segments, courseId then chapterId: courseId 12 and chapterId 3 give
        // /course-info/catalog/12/3. The public variant below differs only in its path prefix.
        String url = BASE_URL + "/course-info/catalog/" + courseId+"/"+chapterId;
        OkHttpUtils.getInstance().postJson(context, url, null, handler);
    }
    public void getOpenCourseInfoCatalog(Context context, int courseId, int chapterId, IResponseHandler handler) {
        String url = BASE_URL + "/course-info/publicCatalog/" + courseId+"/"+chapterId;
        OkHttpUtils.getInstance().postJson(context, url, null, handler);
    }


    //获取新课程详情
    public void getNewCourseInfoDetails(Context context, int courseId, IResponseHandler handler) {
        String url = BASE_URL + "/course-info/newDetail/" + courseId;
        OkHttpUtils.getInstance().postJson(context, url, null, handler);
    }

    //获取云课堂章节详情
    public void getCloudCourseChapterInfoDetails(Context context, int chapterId, IResponseHandler handler) {
        String url = BASE_URL + "/course-chapter-info/detail/" + chapterId;
        OkHttpUtils.getInstance().postJson(context, url, null, handler);
    }

    //我的课程（times: 带学习时长与作业分数）
    public void getMyCourses(Context context, boolean times, IResponseHandler handler) {
        String url = BASE_URL + "/course-info/getMyCourses";
        Params params = new Params();
        params.setTimes(times);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //名师
    public void getTeacherDon(Context context, IResponseHandler handler) {
        String url = BASE_URL + "/teacher-info/list";
        OkHttpUtils.getInstance().postJson(context, url, null, handler);
    }

    //获取公开课程详情
    public  void getOpenCourseInfoDetails(Context context,int courseId,IResponseHandler handler)
    {
        // The path is /course-info/open/detail/, which differs from the publicDetail path used by
        // getPublicCourseInfoDetails even though both take a course id.
        String url = BASE_URL+"/course-info/open/detail/"+courseId;
        OkHttpUtils.getInstance().postJson(context,url,null,handler);
    }

    //学习中心--->添加评论
    public void addComment(Context context, int courseId, int chapterId, String content, IResponseHandler handler) {
        String url = BASE_URL + "/course-comment-detail/addComment";
        Params params=new Params();
        params.setCourseId(courseId);
        params.setChapterId(chapterId);
        params.setCommentContent(content);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }


    //获取作业本信息
    public void getExerciseBookInfo(Context context, IResponseHandler handler) {
        String url = BASE_URL + "/course-user-work-info/getExerciseBookInfo";
        // A GET with null parameters, like the push and exit calls above.
        OkHttpUtils.getInstance().get(context, url, null, handler);
    }


    // 上传作业
    public void submitWork(Context context, int courseId, int chapterId, String remark, String image , int bookId, IResponseHandler handler) {
        // Sends five body fields to /submit. The three-argument overload below sends only the
        // image and templateId to /submitWork.
        String url = BASE_URL + "/course-user-work-info/submit";
        Params params = new Params();
        params.setCourseId(courseId);
        params.setChapterId(chapterId);
        params.setRemark(remark);
        params.setWorkImage(image);
        params.setBookId(bookId);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    // 按作业模板上传作业
    public void submitWork(Context context, String image, int templateId, IResponseHandler handler) {
        String url = BASE_URL + "/course-user-work-info/submitWork";
        Params params = new Params();
        params.setWorkImage(image);
        params.setTemplateId(templateId);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //获取作业模板
    public void getHomeWorkTemplate(Context context, IResponseHandler handler) {
        String url = BASE_URL + "/course-user-work-info/getHomeWorkTemplate";
        OkHttpUtils.getInstance().postJson(context, url, null, handler);
    }

    //获取作业列表
    public  void getUserWorkList(Context context, int courseId ,int chapterId, int page, int pageSize,IResponseHandler handler)
    {
        String url=BASE_URL+"/course-user-work-info/getUserWorkList";
        Params params=new Params();
        params.setPage(page);
        params.setPageSize(pageSize);
        OkHttpUtils.getInstance().postJson(context,url,params,handler);
    }

    //获取课程评论列表
    public void getCourseCommentList(Context context , int courseId, int chapterId, int page, int pageSize, IResponseHandler handler) {
        String url = BASE_URL + "/course-comment-detail/list";
        Params params=new Params();
        // Same four body fields as getCourseWorkList below; only the endpoint differs.
        params.setCourseId(courseId);
        params.setChapterId(chapterId);
        params.setPage(page);
        params.setPageSize(pageSize);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }
   //获取课程作业列表
    public void getCourseWorkList(Context context , int courseId, int chapterId, int page, int pageSize, IResponseHandler handler) {
        String url = BASE_URL + "/course-user-work-info/list";
        Params params=new Params();
        params.setCourseId(courseId);
        params.setChapterId(chapterId);
        params.setPage(page);
        params.setPageSize(pageSize);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }


    //发布意见反馈
    public  void publishFeedback(Context context, String userId, String content, IResponseHandler handler)
    {
        String url = BASE_URL+"/feedback-info/publishFeedback";
        Params params=new Params();
        // The userId is sent explicitly in the body along with the content.
        params.setUserId(userId);
        params.setContent(content);
        OkHttpUtils.getInstance().postJson(context,url,params,handler);
    }




//********************************************** shop 商城接口 ******************************************************
    //获取用户默认地址(或者获取所有用户地址)
    public void getAllAddress(Context context,String userId, IResponseHandler handler) {
        String url = BASE_URL + "/user-address/getAllAddress";
        Params params=new Params();
        // Only userId goes in the body.
        params.setUserId(userId);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }
    //新增地址
    public void insertAddress(Context context,Params params, IResponseHandler handler) {
        // The caller builds the whole Params, so the caller decides which address fields are sent.
        // updateAddress, orderProduct and insertAgent work the same way.
        String url = BASE_URL + "/user-address/insertAddress";
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //更新地址
    public void updateAddress(Context context,Params params, IResponseHandler handler) {
        String url = BASE_URL + "/user-address/updateAddress";
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //添加购物车
    public void addProductCart(Context context, int goodId, int number, IResponseHandler handler){
        String url = BASE_URL + "/product-cart/addProductCart";
        Params params=new Params();
        params.setProductId(goodId);
        params.setBuyNumber(number);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //获取购物车列表
    public void getProductCartList(Context context,String userId,IResponseHandler handler){
        String url=BASE_URL+"/product-cart/getProductCartList";
        Params params=new Params();
        params.setUserId(userId);
        OkHttpUtils.getInstance().postJson(context,url,params,handler);
    }

    //购买
    public void orderProduct(Context context,Params params,IResponseHandler handler){
        String url=BASE_URL+"/orders/orderProduct";
        OkHttpUtils.getInstance().postJson(context,url,params,handler);
    }

    //获取订单列表
    public void getOrderList(Context context,int page,int pageSize,String statusStr,IResponseHandler handler){
        String url=BASE_URL+"/orders/getOrderList";
        Params params=new Params();
        params.setPage(page);
        params.setPageSize(pageSize);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves status unset. "2"
        // becomes status 2, while a non-numeric string such as "all" makes Integer.parseInt throw
        // NumberFormatException before any request is made.
        if (!TextUtils.isEmpty(statusStr)) {
            params.setStatus(Integer.parseInt(statusStr));
        }
        OkHttpUtils.getInstance().postJson(context,url,params,handler);

    }

    //删除订单
    public  void  deleteOrder(Context context,String orderNo,IResponseHandler handler)
    {
        String url=BASE_URL+"/orders/deleteOrder";
        Params params=new Params();
        // The order is identified by its orderNo string alone.
        params.setOrderNo(orderNo);
        OkHttpUtils.getInstance().postJson(context,url,params,handler);
    }

    //删除购物车列表
    public void removeProductCart(Context context,int cartId,int num,IResponseHandler handler){
        String url=BASE_URL+"/product-cart/removeProductCart";
        Params params=new Params();
        // Both the cart entry id and a count are sent, so num travels with the removal request.
        params.setCartId(cartId);
        params.setNum(num);
        OkHttpUtils.getInstance().postJson(context,url,params,handler);
    }
    //按分类获取商品
    public void getProductCategoryInfo(Context context, int page, int pageSize, int cateId, IResponseHandler handler) {
        String url = BASE_URL + "/mall-info/getProductCategoryInfo";
        Params params = new Params();
        params.setPage(page);
        params.setPageSize(pageSize);
        // cateId is stored as productCategoryId.
        params.setProductCategoryId(cateId);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //wexin pay
    public void getWxpay(Context context, IResponseHandler handler) {
        String url = BASE_URL + "/pay-callback/wxpay/notify";
        Params params = new Params();
        // Posts an empty Params to the payment notify path; no order or amount is sent from here.
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }
    //购买课程
    public void purchaseCourse(Context context, int payType, int courseId, int caseId, int payPrice, int userDeliveryaAddressId, IResponseHandler handler) {
        String url = BASE_URL + "/course-order-info/purchase";
        Params params = new Params();
        params.setPayType(payType);
        params.setCourseId(courseId);
        // caseId is stored as mealId and userDeliveryaAddressId as userDeliveryAddressId. payPrice
        // is an int, so the price always goes as a whole number.
        params.setMealId(caseId);
        params.setPayPrice(payPrice);
        params.setUserDeliveryAddressId(userDeliveryaAddressId);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //个人信息首页
    public void getUserInfoIndex(Context context, IResponseHandler handler) {
        String url = BASE_URL + "/user/getUserInfoIndex";
        Params params = new Params();
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }
    //获取商品评论
    public void getProductCommentList(Context context, int page, int pageSize,int productId, int star,  IResponseHandler handler) {
        String url = BASE_URL + "/product-comment/getProductCommentList";
        Params params = new Params();
         params.setPage(page);
         params.setPageSize(pageSize);
         params.setProductId(productId);
         // star is stored in the generic type field, so the star filter reuses the same setter as
         // other list types.
         params.setType(star);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }
    //提交商品评论
    public  void addProductComment(Context context, int appendId, String content, String images, int productStar, String orderNo, int productId, IResponseHandler handler ){
        String url = BASE_URL + "/product-comment/addProductComment";
        Params params=new Params();
        // orderNo and productId are both sent with the comment. images goes as commentPictures and
        // productStar as commentStar.
        params.setAppendId(appendId);
        params.setCommentContent(content);
        params.setCommentPictures(images);
        params.setCommentStar(productStar);
        params.setOrderNo(orderNo);
        params.setProductId(productId);
        OkHttpUtils.getInstance().postJson(context,url,params,handler);
    }
    //检测版本
    public  void check(Context context,int versionCode,String versionName,IResponseHandler handler){
        String url = BASE_URL + "/app-version-info/check";
        Params params=new Params();
        // Platform 0 here versus 1 in checkAppVer; otherwise the request is the same.
        params.setPlatform(0);
        params.setVersionCode(versionCode);
        params.setVersionName(versionName);
        OkHttpUtils.getInstance().postJson(context,url,params,handler);
    }
    //签到记录
    public void userSignRecord(Context context,IResponseHandler handler){
        String url=BASE_URL+"/user-sign-record/record";
        Params params=new Params();
        // Both sign-record calls send an empty Params.
        OkHttpUtils.getInstance().postJson(context,url,params,handler);
    }
    //用户签到
    public void userSign(Context context,IResponseHandler handler){
        // The path is spelled sigin and has to stay exactly as written to reach this route.
        String url=BASE_URL+"/user-sign-record/sigin";
        Params params=new Params();
        OkHttpUtils.getInstance().postJson(context,url,params,handler);
    }

    //申请代理人
    public void insertAgent(Context context,Params params, IResponseHandler handler) {
        String url = BASE_URL + "/user-agent-info/agentApply";
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //勋章（type 1）或挂件（type 2）列表
    public void getMedalAndPendant(Context context, int type, IResponseHandler handler) {
        String url = BASE_URL + "/user-medal-info/getMedalAndPendant";
        Params params = new Params();
        params.setType(type);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //解锁勋章（type 1）或挂件（type 2）
    public void unLockMedalOrPendant(Context context, int id, int type, IResponseHandler handler) {
        String url = BASE_URL + "/user-medal-info/unLock";
        Params params = new Params();
        // Both the item id and its type are sent, so the same id number can refer to a medal or a
        // pendant depending on type.
        params.setId(id);
        params.setType(type);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //佩戴（type 1）或取消佩戴（type 2，id 0）挂件
    public void setPandent(Context context, int id, int type, IResponseHandler handler) {
        String url = BASE_URL + "/user-medal-info/setPendant";
        Params params = new Params();
        params.setId(id);
        params.setType(type);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

    //总积分兑换现金
    public void getConversionMoney (Context context, int score, IResponseHandler handler) {
        String url = BASE_URL + "/user-scores/getConversionMoney";
        Params params = new Params();
        // Only the score is sent; no cash amount is computed on this side.
        params.setScore(score);
        OkHttpUtils.getInstance().postJson(context, url, params, handler);
    }

}
