/*
 * Write-only request body: callers set just the fields one endpoint needs, and
 * OkHttpUtils.postJson serializes the object with a default Gson. Each field's Java name is
 * therefore its JSON key, so renaming a field changes what the server receives. There are no
 * getters; the object is read only when it is serialized. A fresh instance per request keeps keys
 * set for an earlier call out of the next body.
 */
package com.cc.data.bean;

/**
 * The JSON body of every POST (Gson, by field name). Fields are boxed and start null: only the
 * ones a call sets are sent.
 */
public class Params {
    // user and app
    private String path;
    private String code;
    private String inviteCode;
    private String phoneNum;
    private String sign;
    private String uid;
    private Integer platform;
    private Integer versionCode;
    private String versionName;
    private String userName;
    private String userPhoto;
    private String userPhone;
    private String signature;
    /**
     * userId is a String here, while UserTable keeps the user id as an int, so a caller converts
     * it before setting it.
     */
    private String userId;
    private Integer score;

    // lists and search
    private Integer page;
    /**
     * page and pageSize go out exactly as set. Nothing here supplies a default or checks that
     * either is positive, so paging rules stay with the caller and the server.
     */
    private Integer pageSize;
    private Integer type;
    private Integer position;
    private Integer status;
    /**
     * id is a key of its own: setting it never fills courseId, productId or any other specific id
     * field below, and the reverse holds too.
     */
    private Integer id;
    /**
     * keyword and keyWord are two distinct JSON keys that differ only in case. Setting one never
     * sets the other, so the key spelling the endpoint reads decides which setter a caller must
     * use.
     */
    private String keyword;
    private String keyWord;
    /**
     * accurate and times are Boolean wrappers, so Boolean.FALSE is written as false, which differs
     * from leaving them unset.
     */
    private Boolean accurate;
    private Boolean times;

    // community
    private String content;
    private String images;
    private Integer communityInfoId;
    private Integer communityCommentId;
    /**
     * A key separate from content above; setting one leaves the other unset.
     */
    private String commentContent;
    /**
     * Gson keys this field by its exact name, so the JSON carries "isLike". A primitive boolean
     * getter-style rename would not change that, but renaming the field would.
     */
    private Boolean isLike;

    // courses and works
    private Integer courseId;
    private Integer chapterId;
    private Integer bookId;
    private Integer templateId;
    private String remark;
    private String workImage;
    private Integer payType;
    private Integer mealId;
    private Integer payPrice;
    /**
     * userDeliveryAddressId and userAddressId are different keys. Setting one leaves the other
     * null and absent from the body.
     */
    private Integer userDeliveryAddressId;

    // shop
    private Integer productId;
    /**
     * buyNumber and num are separate keys, each sent only when its own setter was called.
     */
    private Integer buyNumber;
    private Integer cartId;
    private Integer num;
    private Integer productCategoryId;
    private String orderNo;
    private Integer appendId;
    /**
     * Sent as given; no range is enforced here.
     */
    private Integer commentStar;
    private String commentPictures;
    private String productCartIds;
    private String productIds;
    private Integer source;
    private Integer userAddressId;

    // agent application
    private String agentType;
    private String realName;
    private String identityId;
    private String addressProvince;
    private String addressCity;
    private String addressZone;
    private String addressStreet;
    /**
     * agentAddress, the four address parts above it and userAddress below are all distinct keys.
     * Nothing here joins the parts into one string.
     */
    private String agentAddress;
    private String email;
    private String identityPositivePicture;
    private String identityNegativePicture;
    private String businessLicensePicture;
    // address
    private String areaIdPath;
    private String userAddress;

    /**
     * Each setter only stores its argument, with no validation. The value matters only at the
     * moment postJson serializes the object, so later changes affect only later sends.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Fills keyWord (capital W), not keyword.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setAccurate(Boolean accurate) {
        this.accurate = accurate;
    }

    public void setTimes(Boolean times) {
        this.times = times;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setCommunityInfoId(Integer communityInfoId) {
        this.communityInfoId = communityInfoId;
    }

    public void setCommunityCommentId(Integer communityCommentId) {
        this.communityCommentId = communityCommentId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * Takes a Boolean, so passing null removes the key instead of sending false.
     */
    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWorkImage(String workImage) {
        this.workImage = workImage;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setMealId(Integer mealId) {
        this.mealId = mealId;
    }

    /**
     * Stores the Integer unchanged; no unit conversion happens here.
     */
    public void setPayPrice(Integer payPrice) {
        this.payPrice = payPrice;
    }

    public void setUserDeliveryAddressId(Integer userDeliveryAddressId) {
        this.userDeliveryAddressId = userDeliveryAddressId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setBuyNumber(Integer buyNumber) {
        this.buyNumber = buyNumber;
    }

    public void setCartId(Integer cartId) {
        this.cartId = cartId;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setProductCategoryId(Integer productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAppendId(Integer appendId) {
        this.appendId = appendId;
    }

    public void setCommentStar(Integer commentStar) {
        this.commentStar = commentStar;
    }

    public void setCommentPictures(String commentPictures) {
        this.commentPictures = commentPictures;
    }

    public void setProductCartIds(String productCartIds) {
        this.productCartIds = productCartIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setUserAddressId(Integer userAddressId) {
        this.userAddressId = userAddressId;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public void setAddressZone(String addressZone) {
        this.addressZone = addressZone;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public void setAgentAddress(String agentAddress) {
        this.agentAddress = agentAddress;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentityPositivePicture(String identityPositivePicture) {
        this.identityPositivePicture = identityPositivePicture;
    }

    public void setIdentityNegativePicture(String identityNegativePicture) {
        this.identityNegativePicture = identityNegativePicture;
    }

    public void setBusinessLicensePicture(String businessLicensePicture) {
        this.businessLicensePicture = businessLicensePicture;
    }

    public void setAreaIdPath(String areaIdPath) {
        this.areaIdPath = areaIdPath;
    }

    /**
     * Like every setter here it returns void, so calls cannot be chained.
     */
    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }
}
