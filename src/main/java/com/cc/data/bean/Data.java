/*
 * Holds the payload fields of many different server responses in one serializable object. These
 * cover app updates, course catalogs and chapters, shop products, cart and orders, addresses,
 * credits and rankings, community posts, storage bucket settings and payment parameters. Each
 * response fills only the keys it sends and leaves every other field at null, 0 or false. Gson
 * writes fields directly by reflection, so fields that have only a getter can still be filled from
 * JSON. Most String getters turn null into an empty string, and most List getters turn null into a
 * new empty ArrayList. Getters for nested beans, a few lists and the Integer changeSum return
 * whatever is stored, null included.
 */
package com.cc.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Without an annotation, each field name is also the JSON key that fills it, so renaming a field
 * silently stops it from being read. Fields such as id, type, title and content are shared by
 * every response kind and hold whatever the current response sent under that key.
 */
public class Data implements Serializable {
    //详情签名
    private String signature;
    //发布详情评论
    private String commentPictures;
    //返回数据人品
    private List<CourseInfoListBean> studentMien;
    /**
     * Reads a different JSON key from courseChapterInfo further down, although both use the same
     * element type. Both getters return null when their key is absent, so callers must check
     * before iterating.
     */
    private List<CourseChapterInfosBean> courseChapterInfos;
    //用户头像
    private String userPhoto;
    //应用最新版本下载链接
    private String apkUrl;
    //应用最新版本号
    private String versionName;
    //更新的内容
    private String updateLog;
    //版本的大小
    private int size;
    //更新的最低强制版本号
    private String criticalVersionName;
    //平台
    private int platform;
    //当前是版本
    private int versionCode;
    //文件效验
    private String md5;
    /**
     * Filled from the productHotList key. When the key is absent, its getter returns a fresh empty
     * list.
     */
    private List<ProductHotListBean> productHotList;
    private int x;
    private int y;
    /**
     * Price, discount, totals and freight are plain ints. A missing key reads as 0, which cannot
     * be told apart from a real zero. A JSON value with a fractional part fails to parse rather
     * than being rounded.
     */
    private int price;
    private int discountPrice;
    /**
     * A product id of 0 means either that the key was absent or that the server sent 0. The class
     * itself makes no distinction.
     */
    private int productId;
    private String productName;
    private String productIntroduce;
    private String productImg;
    /**
     * A String, unlike the int ranking field, so it keeps whatever text the server sends. Its
     * getter returns null rather than an empty string.
     */
    private String rankNo;
    private String dealImageUrl;
    //计算时间
    private String calculateTime;
    /**
     * Boxed Integer, so absence stays null instead of 0. Assigning getChangeSum() to an int
     * unboxes the value and throws NullPointerException when the key was missing.
     */
    private Integer changeSum;
    /**
     * A separate key from orderNo and orderStatus. Its getter has no null fallback.
     */
    private String order;
    /**
     * Each entry is kept as raw text. The getter returns null, not an empty list, when the key is
     * absent.
     */
    private List<String> signTimes;
    /**
     * Differs from workScore only by the trailing s, so the two are filled from different keys and
     * have different types: text here, an int there.
     */
    private String workScores;
    /**
     * picOn and picDown are returned as stored, so either may be null.
     */
    private String picOn;
    private String picDown;
    /**
     * Its getter substitutes an empty string for null. An image loader handed the result therefore
     * gets "" rather than null when no URL was sent.
     */
    private String workImageUrl;
    private int workScore;
    private String workRank;
    //积分
    private int rewardCredit;
    //邀请码
    private String inviteCode;
    /**
     * Its getter maps null to "". A caller testing for "no URL" should check isEmpty(), not null.
     */
    private String url;
    /**
     * The field keeps its "is" prefix, so the JSON key it reads is isPoint. The accessors drop the
     * prefix (isPoint/setPoint); renaming the field to point would change the key.
     */
    private boolean isPoint;
    /**
     * Differs from cataLogId only in letter case. Gson matches keys case-sensitively, so each
     * field is filled only by its own spelling, and the other stays 0.
     */
    private int catalogId;
    /**
     * Every chapter text and image field through chapterWordFontsImages has a getter that returns
     * "" for null. Screens can set these straight into views.
     */
    private String chapterIntro;
    private String chapterImage;
    private String chapterWord;
    private String chapterWordIntro;
    private String chapterWordImage;
    private String chapterWordFontsImages;
    /**
     * An absent key leaves this at 0.
     */
    private int learnCount;
    private String chapterName;
    /**
     * Address and phone fields for the user default to "" through their getters. The same holds
     * for the separate receiver fields personName, personTel and detailedAddress.
     */
    private String userAddress;
    private String userName;
    private String userPhone;
    private String areaIdPath;
    /**
     * Independent of credit, rewardCredit and earnCredit. Each is filled only from its own key.
     */
    private int userScore;
    //是否已经购买
    private boolean whetherBuy;
    /**
     * Its getter falls back to a new empty list when the key is absent.
     */
    private List<OutCommunityCommentDetails> outCommunityCommentDetails;
    private List<CourseProductInfosBean> courseProductInfos;
    /**
     * A single nested bean whose getter returns null when absent, unlike the list getters that
     * default to empty.
     */
    private CourseInfoBean courseInfo;
    /**
     * The payment parameters appid, noncestr, timestamp, partnerid, prepayid and sign, together
     * with packageValue, are Strings whose getters return "" for null. Gson's String reading keeps
     * a numeric JSON value as its text, so a numeric timestamp arrives unchanged as digits.
     */
    private String appid;
    private List<CatalogInfosBean> catalogInfos;
    /**
     * Filled from the checkStatus key. An absent key leaves it at 0.
     */
    private int checkStatus;
    private String noncestr;
    private String timestamp;
    /**
     * "package" is a reserved word in Java and cannot be a field name. This annotation binds the
     * JSON key package to packageValue, both when reading and when Gson writes the object back
     * out.
     */
    @SerializedName("package")
    private String packageValue;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * commentContent and commentImages come from their own keys, separate from commentPictures.
     * All three getters turn null into "".
     */
    private String commentContent;
    private String commentImages;
    /**
     * courseChapterId, courseId and cataLogId are plain ints, so a missing key reads as 0.
     */
    private int courseChapterId;
    private int courseId;
    private int cataLogId;
    /**
     * A whole-number total. orderSum, by contrast, is kept as a String.
     */
    private int totalMoney;
    private int freight;
    /**
     * A different key from totalComment. Both are ints that default to 0.
     */
    private int commentCount;
    /**
     * product and productSpecPrice are single nested beans returned as stored, so either may be
     * null. The two lists that follow default to empty.
     */
    private ProductBean product;
    private List<ProductCommentResponseListBean> productCommentResponseList;
    private List<ProductImageListBean> productImageList;
    private ProductSpecPriceBean productSpecPrice;
    private String catalogName;
    private String catalogDetail;
    private String catalogImage;
    /**
     * Its getter is one of the few list getters without an empty-list fallback.
     */
    private List<CourseChapterInfosBean> courseChapterInfo;
    private List<ProductInfoResponseListBean> productInfoResponseList;
    /**
     * Defaults to 0 when absent, so status code 0 and a missing status read the same.
     */
    private int orderStatus;
    private int day;
    /**
     * Its getter returns "" when no order number was sent.
     */
    private String orderNo;
    /**
     * Kept as text, unlike the int totalMoney. Whatever formatting the server applies is preserved
     * as sent.
     */
    private String orderSum;
    /*----购物车属性---------*/
    //产品规格id
    private String productSpecPriceId;
    //产品购买数
    private int buyNumber;
    //图片
    private String picture;
    /*---------------积分---------------------*/
    private int ranking;
    /**
     * An int that defaults to 0. It is read separately from ranking, rewardCredit and earnCredit.
     */
    private int credit;
    //收货地址
    private String province;
    /**
     * city and area, like province, have getters that return "" for null.
     */
    private String city;
    private String area;
    //广告栏
    private List<AdmartListBean> admartList;
    //新闻分类
    private List<CategoryListBean> categoryList;
    //新品列表
    private List<ProductNewListBean> productNewList;
    //轮播图
    private List<BannerInfoListBean> bannerInfoList;
    //课程列表
    private List<CourseInfoListBean> courseInfoList;
    //商品列表
    private List<ProductListBean> productList;
    private List<NewsListBean> newsList;
    private List<HomeNoticeListBean> homeNoticeListBeans;
    /**
     * Nested user bean, returned as stored. Callers must check for null before reading from it.
     */
    private UserInfoBean user;
    /**
     * Its getter returns "" for null. An empty result means the response carried no token.
     */
    private String accessToken;
    /**
     * Nested credential bean with no null fallback. The bucket and endpoint strings below do fall
     * back to "".
     */
    private AccessCredentialBean accessCredential;
    private String bucketDomain;
    private String bucketName;
    private String endPoint;
    /**
     * id and userId are plain ints, and 0 is what an absent key leaves.
     */
    private int id;
    private int userId;
    //内容类型
    private int type;
    //内容标题
    private String title;
    //内容
    private String content;
    //内容图片
    private String images;
    //视频链接
    private String videoLink;
    /**
     * Its getter turns null into "".
     */
    private String tag;
    //总评论数
    private int totalComment;
    //总点赞数
    private int totalLike;
    //总踩数
    private int totalDislike;
    //总分享数
    private int totalShare;
    //总阅读量
    private int readVolume;
    //状态
    private int state;
    //权重
    private int weight;
    //创建日期
    private String createTime;
    //详情描述
    private String courseDetail;
    //备注
    private String extra;
    //是否点赞
    private boolean isLike;
    //昵称
    private String nickName;
    //头像
    private String headPortrait;
    //邮政编码
    private String postcode;
    //收货人
    private String personName;
    //收货人电话
    private String personTel;
    //是否默认地址
    private String isDefault;
    /**
     * detailedAddress, remark, lastModifiedTime and courseName all have getters that return "" for
     * null.
     */
    private String detailedAddress;
    private String remark;
    private String lastModifiedTime;
    private String courseName;
    //图片
    private String courseImage;
    //获得积分
    private int earnCredit;
    //作者
    private String authorName;
    //销量
    private int saleCount;
    //微信登录待绑定的用户标识
    private String uid;
    //作业模板
    private String message;
    /**
     * Has a getter but no setter, like every field from uid through chapterInfo. It can only be
     * filled by deserialization; code holding a Data cannot change it through this class.
     */
    private String image;
    //是否锁定，0 为已解锁
    private int isLock;
    //名师
    private String teacherName;
    /**
     * teacherPicture and teacherBrief default to "" through their getters.
     */
    private String teacherPicture;
    private String teacherBrief;
    //勋章与挂件
    private int medalSum;
    /**
     * pendantSum is an int with a getter and no setter. userPendant, medalUrl and unlockCondition
     * are Strings that default to "".
     */
    private int pendantSum;
    private String userPendant;
    private String medalUrl;
    private String unlockCondition;
    //云课堂章节详情
    private ChapterInfoBean chapterInfo;

    /**
     * Returns the stored value directly, so null is possible when the response lacked this key.
     */
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<CourseInfoListBean> getStudentMien() {
        return studentMien;
    }

    public void setStudentMien(List<CourseInfoListBean> studentMien) {
        this.studentMien = studentMien;
    }

    public List<CourseChapterInfosBean> getCourseChapterInfos() {
        return courseChapterInfos;
    }

    public void setCourseChapterInfos(List<CourseChapterInfosBean> courseChapterInfos) {
        this.courseChapterInfos = courseChapterInfos;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getRankNo() {
        return rankNo;
    }

    public void setRankNo(String rankNo) {
        this.rankNo = rankNo;
    }

    public String getDealImageUrl() {
        return dealImageUrl;
    }

    public void setDealImageUrl(String dealImageUrl) {
        this.dealImageUrl = dealImageUrl;
    }

    public String getCalculateTime() {
        return calculateTime;
    }

    public void setCalculateTime(String calculateTime) {
        this.calculateTime = calculateTime;
    }

    /**
     * Returns the boxed value. null must be handled before unboxing.
     */
    public Integer getChangeSum() {
        return changeSum;
    }

    public void setChangeSum(Integer changeSum) {
        this.changeSum = changeSum;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public List<String> getSignTimes() {
        return signTimes;
    }

    public void setSignTimes(List<String> signTimes) {
        this.signTimes = signTimes;
    }

    public String getWorkScores() {
        return workScores;
    }

    public void setWorkScores(String workScores) {
        this.workScores = workScores;
    }

    public String getPicOn() {
        return picOn;
    }

    public void setPicOn(String picOn) {
        this.picOn = picOn;
    }

    public String getPicDown() {
        return picDown;
    }

    public void setPicDown(String picDown) {
        this.picDown = picDown;
    }

    /**
     * Replaces null with "" on each call without storing it. The field itself stays null until
     * set.
     */
    public String getWorkImageUrl() {
        if(workImageUrl == null){
            return "";
        }
        return workImageUrl;
    }

    public void setWorkImageUrl(String workImageUrl) {
        this.workImageUrl = workImageUrl;
    }

    public int getWorkScore() {
        return workScore;
    }

    public void setWorkScore(int workScore) {
        this.workScore = workScore;
    }

    public String getWorkRank() {
        if(workRank == null){
            return "";
        }
        return workRank;
    }

    public void setWorkRank(String workRank) {
        this.workRank = workRank;
    }

    public int getRewardCredit() {
        return rewardCredit;
    }

    public void setRewardCredit(int rewardCredit) {
        this.rewardCredit = rewardCredit;
    }

    public String getInviteCode() {
        if(inviteCode == null){
            return "";
        }
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getUrl() {
        if(url == null){
            return "";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getChapterIntro() {
        if(chapterIntro == null){
            return "";
        }
        return chapterIntro;
    }

    public void setChapterIntro(String chapterIntro) {
        this.chapterIntro = chapterIntro;
    }

    public String getChapterImage() {
        if(chapterImage == null){
            return "";
        }
        return chapterImage;
    }

    public void setChapterImage(String chapterImage) {
        this.chapterImage = chapterImage;
    }

    public String getChapterWord() {
        if(chapterWord == null){
            return "";
        }
        return chapterWord;
    }

    public void setChapterWord(String chapterWord) {
        this.chapterWord = chapterWord;
    }

    public String getChapterWordIntro() {
        if(chapterWordIntro == null){
            return "";
        }
        return chapterWordIntro;
    }

    public void setChapterWordIntro(String chapterWordIntro) {
        this.chapterWordIntro = chapterWordIntro;
    }

    public String getChapterWordImage() {
        if(chapterWordImage == null){
            return "";
        }
        return chapterWordImage;
    }

    public void setChapterWordImage(String chapterWordImage) {
        this.chapterWordImage = chapterWordImage;
    }

    public String getChapterWordFontsImages() {
        if(chapterWordFontsImages == null){
            return "";
        }
        return chapterWordFontsImages;
    }

    public void setChapterWordFontsImages(String chapterWordFontsImages) {
        this.chapterWordFontsImages = chapterWordFontsImages;
    }

    public int getLearnCount() {
        return learnCount;
    }

    public void setLearnCount(int learnCount) {
        this.learnCount = learnCount;
    }

    public String getChapterName() {
        if(chapterName == null){
            return "";
        }
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Getter and setter are named after the field without its prefix. The JSON key is still taken
     * from the field name, isPoint.
     */
    public boolean isPoint() {
        return isPoint;
    }

    /**
     * Writes the isPoint field. The parameter name point has no effect on JSON mapping.
     */
    public void setPoint(boolean point) {
        isPoint = point;
    }

    public String getUserAddress() {
        if (userAddress == null) {
            return "";
        }
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserName() {
        if (userName == null) {
            return "";
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        if (userPhone == null) {
            return "";
        }
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAreaIdPath() {
        if (areaIdPath == null) {
            return "";
        }
        return areaIdPath;
    }

    public void setAreaIdPath(String areaIdPath) {
        this.areaIdPath = areaIdPath;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public String getProductImg() {
        if (productImg == null) {
            return "";
        }
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Returns a new ArrayList every time the field is null and never stores it. For example,
     * getAdmartList().add(x) followed by getAdmartList().size() still gives 0. Once the field is
     * set, the stored list itself is returned, so changes to it do persist.
     */
    public List<AdmartListBean> getAdmartList() {
        if (admartList == null) {
            return new ArrayList<>();
        }
        return admartList;
    }

    /**
     * Stores the given reference as is. Passing null restores the empty-list fallback in the
     * getter.
     */
    public void setAdmartList(List<AdmartListBean> admartList) {
        this.admartList = admartList;
    }

    public List<CategoryListBean> getCategoryList() {
        if (categoryList == null) {
            return new ArrayList<>();
        }
        return categoryList;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<ProductNewListBean> getProductNewList() {
        if (productNewList == null) {
            return new ArrayList<>();
        }
        return productNewList;
    }

    public void setProductNewList(List<ProductNewListBean> productNewList) {
        this.productNewList = productNewList;
    }

    public List<ProductHotListBean> getProductHotList() {
        if (productHotList == null) {
            return new ArrayList<>();
        }
        return productHotList;
    }

    public void setProductHotList(List<ProductHotListBean> productHotList) {
        this.productHotList = productHotList;
    }

    public List<BannerInfoListBean> getBannerInfoList() {
        if (bannerInfoList == null) {
            return new ArrayList<>();
        }
        return bannerInfoList;
    }

    public void setBannerInfoList(List<BannerInfoListBean> bannerInfoList) {
        this.bannerInfoList = bannerInfoList;
    }

    public List<CourseInfoListBean> getCourseInfoList() {
        if (courseInfoList == null) {
            return new ArrayList<>();
        }
        return courseInfoList;
    }

    public void setCourseInfoList(List<CourseInfoListBean> courseInfoList) {
        this.courseInfoList = courseInfoList;
    }

    public List<ProductListBean> getProductList() {
        if (productList == null) {
            return new ArrayList<>();
        }
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public List<NewsListBean> getNewsList() {
        if (newsList == null) {
            return new ArrayList<>();
        }
        return newsList;
    }

    public void setNewsList(List<NewsListBean> newsList) {
        this.newsList = newsList;
    }

    /**
     * Returns the stored bean, or null when the response had no user key.
     */
    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    /**
     * Falls back to "", so a caller checking for a missing token should test isEmpty().
     */
    public String getAccessToken() {
        if (accessToken == null) {
            return "";
        }
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public AccessCredentialBean getAccessCredential() {
        return accessCredential;
    }

    public void setAccessCredential(AccessCredentialBean accessCredential) {
        this.accessCredential = accessCredential;
    }

    public String getBucketDomain() {
        if (bucketDomain == null) {
            return "";
        }
        return bucketDomain;
    }

    public void setBucketDomain(String bucketDomain) {
        this.bucketDomain = bucketDomain;
    }

    public String getBucketName() {
        if (bucketName == null) {
            return "";
        }
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndPoint() {
        if (endPoint == null) {
            return "";
        }
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public List<OutCommunityCommentDetails> getOutCommunityCommentDetails() {
        if (outCommunityCommentDetails == null) {
            return new ArrayList<>();
        }
        return outCommunityCommentDetails;
    }

    public void setOutCommunityCommentDetails(List<OutCommunityCommentDetails> outCommunityCommentDetails) {
        this.outCommunityCommentDetails = outCommunityCommentDetails;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        if (content == null) {
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        if (images == null) {
            return "";
        }
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getVideoLink() {
        if (videoLink == null) {
            return "";
        }
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getTag() {
        if (tag == null) {
            return "";
        }
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(int totalComment) {
        this.totalComment = totalComment;
    }

    public int getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(int totalLike) {
        this.totalLike = totalLike;
    }

    public int getTotalDislike() {
        return totalDislike;
    }

    public void setTotalDislike(int totalDislike) {
        this.totalDislike = totalDislike;
    }

    public int getTotalShare() {
        return totalShare;
    }

    public void setTotalShare(int totalShare) {
        this.totalShare = totalShare;
    }

    public int getReadVolume() {
        return readVolume;
    }

    public void setReadVolume(int readVolume) {
        this.readVolume = readVolume;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getCreateTime() {
        if (createTime == null) {
            return "";
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExtra() {
        if (extra == null) {
            return "";
        }
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getNickName() {
        if (nickName == null) {
            return "";
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        if (headPortrait == null) {
            return "";
        }
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getDetailedAddress() {
        if (detailedAddress == null) {
            return "";
        }
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getPostcode() {
        if (postcode == null) {
            return "";
        }
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getPersonName() {
        if (personName == null) {
            return "";
        }
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonTel() {
        if (personTel == null) {
            return "";
        }
        return personTel;
    }

    public void setPersonTel(String personTel) {
        this.personTel = personTel;
    }

    public String getCity() {
        if (city == null) {
            return "";
        }
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        if (area == null) {
            return "";
        }
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIsDefault() {
        if (isDefault == null) {
            return "";
        }
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getProvince() {
        if (province == null) {
            return "";
        }
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRemark() {
        if (remark == null) {
            return "";
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLastModifiedTime() {
        if (lastModifiedTime == null) {
            return "";
        }
        return lastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getCourseName() {
        if (courseName == null) {
            return "";
        }
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDetail() {
        if (courseDetail == null) {
            return "";
        }
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getCourseImage() {
        if (courseImage == null) {
            return "";
        }
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public int getEarnCredit() {
        return earnCredit;
    }

    public void setEarnCredit(int earnCredit) {
        this.earnCredit = earnCredit;
    }

    public String getAuthorName() {
        if (authorName == null) {
            return "";
        }
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        if (productName == null) {
            return "";
        }
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductIntroduce() {
        if (productIntroduce == null) {
            return "";
        }
        return productIntroduce;
    }

    public void setProductIntroduce(String productIntroduce) {
        this.productIntroduce = productIntroduce;
    }

    public String getProductSpecPriceId() {
        if (productSpecPriceId == null) {
            return "";
        }
        return productSpecPriceId;
    }

    public void setProductSpecPriceId(String productSpecPriceId) {
        this.productSpecPriceId = productSpecPriceId;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getPicture() {
        if (picture == null) {
            return "";
        }
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Returns what Gson read from the JSON key package, or "" when that key was absent.
     */
    public String getPackageValue() {
        if (packageValue == null) {
            return "";
        }
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getAppid() {
        if (appid == null) {
            return "";
        }
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSign() {
        if (sign == null) {
            return "";
        }
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPartnerid() {
        if (partnerid == null) {
            return "";
        }
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        if (prepayid == null) {
            return "";
        }
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        if (noncestr == null) {
            return "";
        }
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        if (timestamp == null) {
            return "";
        }
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public CourseInfoBean getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfoBean courseInfo) {
        this.courseInfo = courseInfo;
    }

    /**
     * Falls back to a new, unstored empty list when the key is absent.
     */
    public List<CatalogInfosBean> getCatalogInfos() {
        if (catalogInfos == null) {
            return new ArrayList<>();
        }
        return catalogInfos;
    }

    public void setCatalogInfos(List<CatalogInfosBean> catalogInfos) {
        this.catalogInfos = catalogInfos;
    }

    public boolean isWhetherBuy() {
        return whetherBuy;
    }

    public void setWhetherBuy(boolean whetherBuy) {
        this.whetherBuy = whetherBuy;
    }

    public String getCommentContent() {
        if (commentContent == null) {
            return "";
        }
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentImages() {
        if (commentImages == null) {
            return "";
        }
        return commentImages;
    }

    public void setCommentImages(String commentImages) {
        this.commentImages = commentImages;
    }

    public int getCourseChapterId() {
        return courseChapterId;
    }

    public void setCourseChapterId(int courseChapterId) {
        this.courseChapterId = courseChapterId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    /**
     * Reads the cataLogId field, not catalogId. The two getters differ only in the capital L.
     */
    public int getCataLogId() {
        return cataLogId;
    }

    public void setCataLogId(int cataLogId) {
        this.cataLogId = cataLogId;
    }

    public String getCatalogName() {
        if (catalogName == null) {
            return "";
        }
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getCatalogDetail() {
        if (catalogDetail == null) {
            return "";
        }
        return catalogDetail;
    }

    public void setCatalogDetail(String catalogDetail) {
        this.catalogDetail = catalogDetail;
    }

    public String getCatalogImage() {
        if (catalogImage == null) {
            return "";
        }
        return catalogImage;
    }

    public void setCatalogImage(String catalogImage) {
        this.catalogImage = catalogImage;
    }

    /**
     * Unlike getCourseChapterInfos it reads the singular key, but it too returns null when that
     * key is absent.
     */
    public List<CourseChapterInfosBean> getCourseChapterInfo() {
        return courseChapterInfo;
    }

    public void setCourseChapterInfo(List<CourseChapterInfosBean> courseChapterInfo) {
        this.courseChapterInfo = courseChapterInfo;
    }

    public List<CourseProductInfosBean> getCourseProductInfos() {
        if (courseProductInfos == null) {
            return new ArrayList<>();
        }
        return courseProductInfos;
    }

    public void setCourseProductInfos(List<CourseProductInfosBean> courseProductInfos) {
        this.courseProductInfos = courseProductInfos;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getOrderNo() {
        if (orderNo == null) {
            return "";
        }
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public List<ProductInfoResponseListBean> getProductInfoResponseList() {
        if (productInfoResponseList == null) {
            return new ArrayList<>();
        }
        return productInfoResponseList;
    }

    public void setProductInfoResponseList(List<ProductInfoResponseListBean> productInfoResponseList) {
        this.productInfoResponseList = productInfoResponseList;
    }

    /**
     * Returns the order sum as text, or "" when absent. No parsing into a number happens here.
     */
    public String getOrderSum() {
        if (orderSum == null) {
            return "";
        }
        return orderSum;
    }

    public void setOrderSum(String orderSum) {
        this.orderSum = orderSum;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public List<ProductCommentResponseListBean> getProductCommentResponseList() {
        if (productCommentResponseList == null) {
            return new ArrayList<>();
        }
        return productCommentResponseList;
    }

    public void setProductCommentResponseList(List<ProductCommentResponseListBean> productCommentResponseList) {
        this.productCommentResponseList = productCommentResponseList;
    }

    public List<ProductImageListBean> getProductImageList() {
        if (productImageList == null) {
            return new ArrayList<>();
        }
        return productImageList;
    }

    public void setProductImageList(List<ProductImageListBean> productImageList) {
        this.productImageList = productImageList;
    }

    public ProductSpecPriceBean getProductSpecPrice() {
        return productSpecPrice;
    }

    public void setProductSpecPrice(ProductSpecPriceBean productSpecPrice) {
        this.productSpecPrice = productSpecPrice;
    }

    public String getCommentPictures() {
        if(commentPictures == null){
            return "";
        }
        return commentPictures;
    }

    public void setCommentPictures(String commentPictures) {
        this.commentPictures = commentPictures;
    }

    public String getApkUrl() {
        if(apkUrl == null){
            return "";
        }
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getCriticalVersionName() {
        if(criticalVersionName == null){
            return "";
        }
        return criticalVersionName;
    }

    public void setCriticalVersionName(String criticalVersionName) {
        this.criticalVersionName = criticalVersionName;
    }

    public String getMd5() {
        if(md5 == null){
            return "";
        }
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUpdateLog() {
        if(updateLog == null){
            return "";
        }
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        if(versionName == null){
            return "";
        }
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Getter with no setter. The value comes only from deserialization and is "" when absent.
     */
    public String getUid() {
        if (uid == null) {
            return "";
        }
        return uid;
    }

    public String getMessage() {
        if (message == null) {
            return "";
        }
        return message;
    }

    public String getImage() {
        if (image == null) {
            return "";
        }
        return image;
    }

    /**
     * Returns the raw int, so a missing key reads as 0, the same as the unlocked value.
     */
    public int getIsLock() {
        return isLock;
    }

    public String getTeacherName() {
        if (teacherName == null) {
            return "";
        }
        return teacherName;
    }

    public String getTeacherPicture() {
        if (teacherPicture == null) {
            return "";
        }
        return teacherPicture;
    }

    public String getTeacherBrief() {
        if (teacherBrief == null) {
            return "";
        }
        return teacherBrief;
    }

    /**
     * Returns 0 when the medal count was not sent.
     */
    public int getMedalSum() {
        return medalSum;
    }

    public int getPendantSum() {
        return pendantSum;
    }

    public String getUserPendant() {
        if (userPendant == null) {
            return "";
        }
        return userPendant;
    }

    public String getMedalUrl() {
        if (medalUrl == null) {
            return "";
        }
        return medalUrl;
    }

    public String getUnlockCondition() {
        if (unlockCondition == null) {
            return "";
        }
        return unlockCondition;
    }

    /**
     * Returns the nested chapter bean as stored, with no null fallback.
     */
    public ChapterInfoBean getChapterInfo() {
        return chapterInfo;
    }
}
