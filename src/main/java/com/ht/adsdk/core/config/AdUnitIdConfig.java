package com.ht.adsdk.core.config;

import org.json.JSONObject;

/**
 * Carries the settings of one ad unit as nullable boxed fields. Each field can be read and written
 * directly, since all are public, or through a getter and setter pair that only returns or assigns
 * the value. No method checks, converts or defaults anything, so null stands for a setting never
 * supplied, and callers must enforce any range rules. The nested Level and AdType interfaces hold
 * int constants, and the Align and Pos enums list placement choices. No field is declared with
 * these types, so any matching of integer and string fields against them happens outside this
 * class.
 */
public class AdUnitIdConfig {

    /**
     * Unboxing any unset Integer, Double or Boolean field, as in int r = coolDownMode or
     * if (bannerFullScreen), throws NullPointerException, so test for null first.
     */
    public Integer coolDownMode;
    /**
     * String fields are stored exactly as passed in, with no trimming and no null or blank check.
     * A caller that needs a usable id has to test for null and blank itself.
     */
    public String appId;
    public String appName;
    public String placementId;
    /**
     * Boolean fields have three states: null (unset), TRUE and FALSE. A null check or
     * Boolean.TRUE.equals(autoPlay) decides how an unset value is treated, and the latter reads
     * null as false.
     */
    public Boolean autoPlay;
    public String label;
    /**
     * Doubles are binary: 0.1 + 0.2 gives 0.30000000000000004. Compare bidPrice, bannerHeight
     * and price with a tolerance or BigDecimal rather than exact equality.
     */
    public Double bidPrice;
    /**
     * Comparing Integer fields with == compares object references. Two Integers holding 1000 can
     * differ under ==, while values in the small-value cache (at least -128 to 127) happen to
     * match, so use equals, or intValue() after a null check.
     */
    public Integer maxLoad;
    /**
     * extraUnitId2 and extraUnitId, like nativeUnitId and nativeUnitId2, are separate fields with
     * their own accessors; setting one never fills the other.
     */
    public String extraUnitId2;
    /**
     * Double.equals differs from == on primitives: it treats NaN as equal to NaN and 0.0 as
     * different from -0.0. So scale, bannerWidth and closeDelay compared as objects may not behave
     * like plain numbers.
     */
    public Double scale;
    public String bannerAlign;
    public Boolean bannerFullScreen;
    /**
     * bannerDelay is an Integer while closeDelay is a Double, and nothing here states units for
     * either. Converting between them is up to the caller; for example, intValue() on a closeDelay
     * of 1.9 gives 1 by truncation.
     */
    public Integer bannerDelay;
    public Double bannerHeight;
    public Integer bannerMargin;
    public String bannerUnitId;
    public String bannerPos;
    public Double bannerWidth;
    public String feedUnitId;
    public Double closeDelay;
    public Integer enterAdType;
    public Integer feedMargin;
    public String feedPos;
    public Integer fullVideoCloseAdRatio;
    public Integer insertCoolDown;
    public Integer fullVideoCloseInsertRatio;
    public Integer fullVideoTimesInsertAdType;
    public Integer insertInterval;
    /**
     * The cooldown-related fields coolDownMode, insertCoolDown, sceneCoolDown and coolDownSeconds
     * are independent. Nothing here links or orders them, so setting one leaves the others null.
     */
    public Integer sceneCoolDown;
    public Integer coolDownSeconds;
    public Boolean rewardFirstFullVideo;
    public String nativeUnitId;
    public String insertId;
    public String fullVideoId;
    public String nativeUnitId2;
    public Integer orientation;
    public Boolean rewardFirstInsert;
    public Integer rewardTimingInsert;
    public Boolean closable;
    public Integer rewardTimingInsertAdType;
    public String rewardVideoId;
    /**
     * config is a String kept apart from json; setting one never updates the other, so the two can
     * disagree.
     */
    public String config;
    public Integer nextScene;
    /**
     * setJson stores the caller's JSONObject reference itself. Any later put or remove on that
     * object, whether by the caller or through getJson(), shows up in this config too.
     */
    public JSONObject json;
    public Integer sceneRandomRatio;
    public Integer adCount;
    public String dealId;
    public Integer offset;
    public String extraUnitId;
    public String selfRenderAlign;
    public Double price;
    /**
     * width is an Integer while bannerWidth is a Double, so moving a value across needs
     * conversion. For example, a bannerWidth of 320.7 becomes 320 through intValue(), which
     * truncates toward zero.
     */
    public Integer width;
    public Integer selfRenderMarginY;
    public String selfRenderPos;
    public Integer selfRenderRefreshSecond;
    public Integer loadCount;
    public Boolean showBanner2;
    public String selfRenderUnitId;
    public Boolean showSelfRender;
    public Integer rewardThreshold;
    public Integer pageSize;
    public Integer timingAdType;
    public Integer insertAdType;
    public String mainUnitId;
    public Integer fullVideoAdType;
    /**
     * The class declares no constructor and no field initializers, so a new instance starts with
     * every field null and carries no settings until one is assigned.
     */
    public String title;

    /**
     * Getters return the field unchanged, null included, with no default substituted; getTitle()
     * on a fresh instance returns null.
     */
    public String getTitle() {
        return title;
    }

    public Integer getCoolDownMode() {
        return coolDownMode;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public String getLabel() {
        return label;
    }

    public Double getBidPrice() {
        return bidPrice;
    }

    public Integer getMaxLoad() {
        return maxLoad;
    }

    public String getExtraUnitId2() {
        return extraUnitId2;
    }

    public Double getScale() {
        return scale;
    }

    public String getBannerAlign() {
        return bannerAlign;
    }

    public Boolean getBannerFullScreen() {
        return bannerFullScreen;
    }

    public Integer getBannerDelay() {
        return bannerDelay;
    }

    public Double getBannerHeight() {
        return bannerHeight;
    }

    public Integer getBannerMargin() {
        return bannerMargin;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public String getBannerPos() {
        return bannerPos;
    }

    public Double getBannerWidth() {
        return bannerWidth;
    }

    public String getFeedUnitId() {
        return feedUnitId;
    }

    public Double getCloseDelay() {
        return closeDelay;
    }

    public Integer getEnterAdType() {
        return enterAdType;
    }

    public Integer getFeedMargin() {
        return feedMargin;
    }

    public String getFeedPos() {
        return feedPos;
    }

    public Integer getFullVideoCloseAdRatio() {
        return fullVideoCloseAdRatio;
    }

    public Integer getInsertCoolDown() {
        return insertCoolDown;
    }

    public Integer getFullVideoCloseInsertRatio() {
        return fullVideoCloseInsertRatio;
    }

    public Integer getFullVideoTimesInsertAdType() {
        return fullVideoTimesInsertAdType;
    }

    public Integer getInsertInterval() {
        return insertInterval;
    }

    public Integer getSceneCoolDown() {
        return sceneCoolDown;
    }

    public Integer getCoolDownSeconds() {
        return coolDownSeconds;
    }

    public Boolean getRewardFirstFullVideo() {
        return rewardFirstFullVideo;
    }

    public String getNativeUnitId() {
        return nativeUnitId;
    }

    public String getInsertId() {
        return insertId;
    }

    public String getFullVideoId() {
        return fullVideoId;
    }

    public String getNativeUnitId2() {
        return nativeUnitId2;
    }

    public Integer getOrientation() {
        return orientation;
    }

    public Boolean getRewardFirstInsert() {
        return rewardFirstInsert;
    }

    public Integer getRewardTimingInsert() {
        return rewardTimingInsert;
    }

    public Boolean getClosable() {
        return closable;
    }

    public Integer getRewardTimingInsertAdType() {
        return rewardTimingInsertAdType;
    }

    public String getRewardVideoId() {
        return rewardVideoId;
    }

    public String getConfig() {
        return config;
    }

    public Integer getNextScene() {
        return nextScene;
    }

    public JSONObject getJson() {
        return json;
    }

    public Integer getSceneRandomRatio() {
        return sceneRandomRatio;
    }

    public Integer getAdCount() {
        return adCount;
    }

    public String getDealId() {
        return dealId;
    }

    public Integer getOffset() {
        return offset;
    }

    public String getExtraUnitId() {
        return extraUnitId;
    }

    public String getSelfRenderAlign() {
        return selfRenderAlign;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getSelfRenderMarginY() {
        return selfRenderMarginY;
    }

    public String getSelfRenderPos() {
        return selfRenderPos;
    }

    public Integer getSelfRenderRefreshSecond() {
        return selfRenderRefreshSecond;
    }

    public Integer getLoadCount() {
        return loadCount;
    }

    public Boolean getShowBanner2() {
        return showBanner2;
    }

    public String getSelfRenderUnitId() {
        return selfRenderUnitId;
    }

    public Boolean getShowSelfRender() {
        return showSelfRender;
    }

    public Integer getRewardThreshold() {
        return rewardThreshold;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTimingAdType() {
        return timingAdType;
    }

    public Integer getInsertAdType() {
        return insertAdType;
    }

    /**
     * Setters assign without validation or copying, and passing null returns a setting to unset.
     * Because the fields are public, a direct write skips the setter, so logic added to a setter
     * would not run on every change.
     */
    public void setCoolDownMode(Integer coolDownMode) {
        this.coolDownMode = coolDownMode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAutoPlay(Boolean bool) {
        this.autoPlay = bool;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBannerFullScreen(Boolean bannerFullScreen) {
        this.bannerFullScreen = bannerFullScreen;
    }

    public void setBannerAlign(String bannerAlign) {
        this.bannerAlign = bannerAlign;
    }

    public void setExtraUnitId2(String extraUnitId2) {
        this.extraUnitId2 = extraUnitId2;
    }

    public void setScale(Double d) {
        this.scale = d;
    }

    public String getMainUnitId() {
        return mainUnitId;
    }

    public void setBidPrice(Double d) {
        this.bidPrice = d;
    }

    public void setMaxLoad(Integer num) {
        this.maxLoad = num;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setPlacementId(String str) {
        this.placementId = str;
    }

    public void setBannerDelay(Integer bannerDelay) {
        this.bannerDelay = bannerDelay;
    }

    public Integer getFullVideoAdType() {
        return fullVideoAdType;
    }

    public void setBannerHeight(Double bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public void setBannerMargin(Integer bannerMargin) {
        this.bannerMargin = bannerMargin;
    }

    public void setBannerUnitId(String bannerUnitId) {
        this.bannerUnitId = bannerUnitId;
    }

    public void setBannerPos(String bannerPos) {
        this.bannerPos = bannerPos;
    }

    public void setBannerWidth(Double bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public void setCloseDelay(Double closeDelay) { this.closeDelay = closeDelay; }

    public void setEnterAdType(Integer enterAdType) { this.enterAdType = enterAdType; }

    public void setFeedMargin(Integer feedMargin) {
        this.feedMargin = feedMargin;
    }

    public void setFeedPos(String feedPos) {
        this.feedPos = feedPos;
    }

    public void setFeedUnitId(String feedUnitId) {
        this.feedUnitId = feedUnitId;
    }

    public void setFullVideoCloseAdRatio(Integer fullVideoCloseAdRatio) {
        this.fullVideoCloseAdRatio = fullVideoCloseAdRatio;
    }

    public void setFullVideoCloseInsertRatio(Integer fullVideoCloseInsertRatio) {
        this.fullVideoCloseInsertRatio = fullVideoCloseInsertRatio;
    }

    public void setNativeUnitId(String nativeUnitId) {
        this.nativeUnitId = nativeUnitId;
    }

    public void setInsertId(String insertId) {
        this.insertId = insertId;
    }

    public void setFullVideoTimesInsertAdType(Integer fullVideoTimesInsertAdType) { this.fullVideoTimesInsertAdType = fullVideoTimesInsertAdType; }

    public void setInsertInterval(Integer insertInterval) { this.insertInterval = insertInterval; }

    public void setFullVideoId(String fullVideoId) {
        this.fullVideoId = fullVideoId;
    }

    public void setRewardFirstInsert(Boolean rewardFirstInsert) { this.rewardFirstInsert = rewardFirstInsert; }

    public void setOrientation(Integer orientation) { this.orientation = orientation; }

    public void setClosable(Boolean closable2) { this.closable = closable2; }

    public void setRewardTimingInsert(Integer rewardTimingInsert) { this.rewardTimingInsert = rewardTimingInsert; }

    public void setRewardVideoId(String rewardVideoId) {
        this.rewardVideoId = rewardVideoId;
    }

    public void setRewardTimingInsertAdType(Integer rewardTimingInsertAdType) {
        this.rewardTimingInsertAdType = rewardTimingInsertAdType;
    }

    public void setInsertCoolDown(Integer insertCoolDown) {
        this.insertCoolDown = insertCoolDown;
    }

    public void setConfig(String str) {
        this.config = str;
    }

    public void setJson(JSONObject jSONObject) {
        this.json = jSONObject;
    }

    public void setNextScene(Integer nextScene) {
        this.nextScene = nextScene;
    }

    public void setSceneRandomRatio(Integer sceneRandomRatio) {
        this.sceneRandomRatio = sceneRandomRatio;
    }

    public void setCoolDownSeconds(Integer coolDownSeconds) { this.coolDownSeconds = coolDownSeconds; }

    public void setAdCount(Integer adCount2) {
        this.adCount = adCount2;
    }

    public void setPageSize(Integer pageSize2) {
        this.pageSize = pageSize2;
    }

    public void setDealId(String str) {
        this.dealId = str;
    }

    public void setSceneCoolDown(Integer sceneCoolDown) {
        this.sceneCoolDown = sceneCoolDown;
    }

    public void setOffset(Integer offset2) {
        this.offset = offset2;
    }

    public void setExtraUnitId(String extraUnitId) {
        this.extraUnitId = extraUnitId;
    }

    public void setSelfRenderAlign(String selfRenderAlign) { this.selfRenderAlign = selfRenderAlign; }

    public void setShowSelfRender(Boolean showSelfRender) { this.showSelfRender = showSelfRender; }

    public void setSelfRenderUnitId(String selfRenderUnitId) { this.selfRenderUnitId = selfRenderUnitId; }

    public void setPrice(Double d) {
        this.price = d;
    }

    public void setRewardFirstFullVideo(Boolean rewardFirstFullVideo) {
        this.rewardFirstFullVideo = rewardFirstFullVideo;
    }

    public void setShowBanner2(Boolean showBanner2) {
        this.showBanner2 = showBanner2;
    }

    public void setSelfRenderRefreshSecond(Integer selfRenderRefreshSecond) {
        this.selfRenderRefreshSecond = selfRenderRefreshSecond;
    }

    public void setFullVideoAdType(Integer fullVideoAdType) {
        this.fullVideoAdType = fullVideoAdType;
    }

    public void setRewardThreshold(Integer rewardThreshold) {
        this.rewardThreshold = rewardThreshold;
    }

    public void setWidth(Integer width2) { this.width = width2; }

    public void setSelfRenderMarginY(Integer selfRenderMarginY) { this.selfRenderMarginY = selfRenderMarginY; }

    public void setSelfRenderPos(String selfRenderPos) { this.selfRenderPos = selfRenderPos; }

    public void setTimingAdType(Integer timingAdType) {
        this.timingAdType = timingAdType;
    }

    public void setInsertAdType(Integer insertAdType) { this.insertAdType = insertAdType; }

    public void setNativeUnitId2(String nativeUnitId2) { this.nativeUnitId2 = nativeUnitId2; }

    public void setMainUnitId(String mainUnitId) { this.mainUnitId = mainUnitId; }

    public void setLoadCount(Integer loadCount2) { this.loadCount = loadCount2; }

    /**
     * Level runs from 0 to 3 with no gaps. These are compile-time constants, which code that uses
     * them inlines, so changing a number here requires recompiling those callers.
     */
    public interface Level {
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
    }

    /**
     * AdType skips 3 and 5, so an integer setting holding 3 or 5 equals none of these constants; a
     * switch over them would take its default branch for those values.
     */
    public interface AdType {
        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_4 = 4;
        public static final int TYPE_6 = 6;
        public static final int TYPE_7 = 7;
        public static final int TYPE_8 = 8;
        public static final int TYPE_9 = 9;
        public static final int TYPE_10 = 10;
        public static final int TYPE_11 = 11;
        public static final int TYPE_12 = 12;
        public static final int TYPE_13 = 13;
        public static final int TYPE_14 = 14;
        public static final int TYPE_15 = 15;
        public static final int TYPE_16 = 16;
        public static final int TYPE_17 = 17;
        public static final int TYPE_18 = 18;
        public static final int TYPE_19 = 19;
        public static final int TYPE_20 = 20;
        public static final int TYPE_21 = 21;
        public static final int TYPE_22 = 22;
    }

    /**
     * Align and Pos both define CENTER, while placement fields such as bannerAlign and bannerPos
     * are plain Strings. Align.valueOf(text) accepts only the exact constant names, so "left"
     * throws IllegalArgumentException and null throws NullPointerException.
     */
    public enum Align {
        LEFT,
        RIGHT,
        CENTER;
    }

    /**
     * Pos.values() returns TOP, BOTTOM and CENTER in declaration order, so ordinal() gives 0, 1
     * and 2; reordering the constants changes any stored ordinal.
     */
    public enum Pos {
        TOP,
        BOTTOM,
        CENTER;
    }
}
