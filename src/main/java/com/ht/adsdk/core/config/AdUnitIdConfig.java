package com.ht.adsdk.core.config;

import org.json.JSONObject;

/**
 * Plain holder for one ad unit's settings. Every field is a boxed type or an object reference, so
 * null means the value was never set. The public fields and the setters write the same storage,
 * and nothing here is checked or defaulted.
 */
public class AdUnitIdConfig {

    /**
     * Unboxing any unset Integer, Double or Boolean field, as in int r = rank or if (visible),
     * throws NullPointerException, so test for null first.
     */
    public Integer rank;
    public String appId;
    public String slotId;
    public String placementId;
    /**
     * autoPlay and the other Boolean fields have three states: TRUE, FALSE and null for unset.
     * Boolean.TRUE.equals(autoPlay) treats null as false without throwing.
     */
    public Boolean autoPlay;
    public String label;
    /**
     * Prices are binary doubles: 0.1 + 0.2 gives 0.30000000000000004. Compare bidPrice, floorPrice
     * and price with a tolerance or BigDecimal rather than exact equality.
     */
    public Double bidPrice;
    public Integer maxLoad;
    public String imageUrl;
    public Double scale;
    public String reportUrl;
    public Boolean visible;
    public Integer retryCount;
    public Double floorPrice;
    public Integer timeout;
    public String subtitle;
    public String name;
    public Double ratio;
    public String url;
    public Double weight;
    public Integer index;
    public Integer count;
    /**
     * type is a String while the AdType constants are ints, and this class never converts one into
     * the other.
     */
    public String type;
    public Integer status;
    public Integer delay;
    public Integer sequence;
    public Integer startIndex;
    public Integer maxSize;
    public Integer duration;
    public Integer interval;
    public Boolean preload;
    public String iconUrl;
    public String sdkTag;
    public String fileName;
    public String linkUrl;
    public Integer sortOrder;
    public Boolean showSplash;
    public Integer minSize;
    public Boolean closable;
    public Integer limit;
    public String templateId;
    public String config;
    public Integer timestamp;
    /**
     * setJson stores the caller's JSONObject itself, not a copy, so later changes made through
     * either reference are seen by both.
     */
    public JSONObject json;
    public Integer flag;
    public Integer adCount;
    public String dealId;
    public Integer offset;
    public String adm;
    public String dataUrl;
    public Double price;
    public Integer width;
    public Integer height;
    public String errorMsg;
    public Integer priority;
    public Integer loadCount;
    public Boolean preloadFlag;
    public String callbackUrl;
    public Boolean cached;
    public Integer expireTime;
    public Integer pageSize;
    /**
     * level is a plain Integer, and nothing here limits it to the Level constants 0 to 3.
     */
    public Integer level;
    public Integer retryDelay;
    public String extra;
    public Integer version;
    public String title;

    public String getTitle() {
        return title;
    }

    /**
     * Getters return the boxed object. Comparing two Integer results with == checks identity and
     * can be false for equal values outside -128 to 127, so use equals.
     */
    public Integer getRank() {
        return rank;
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public Double getScale() {
        return scale;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public Double getFloorPrice() {
        return floorPrice;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getName() {
        return name;
    }

    public Double getRatio() {
        return ratio;
    }

    public String getUrl() {
        return url;
    }

    public Double getWeight() {
        return weight;
    }

    public Integer getIndex() {
        return index;
    }

    public Integer getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getDelay() {
        return delay;
    }

    public Integer getSequence() {
        return sequence;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public Integer getMaxSize() {
        return maxSize;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getInterval() {
        return interval;
    }

    public Boolean getPreload() {
        return preload;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSdkTag() {
        return sdkTag;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public Boolean getShowSplash() {
        return showSplash;
    }

    public Integer getMinSize() {
        return minSize;
    }

    public Boolean getClosable() {
        return closable;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getConfig() {
        return config;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public JSONObject getJson() {
        return json;
    }

    public Integer getFlag() {
        return flag;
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

    public String getAdm() {
        return adm;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getLoadCount() {
        return loadCount;
    }

    public Boolean getPreloadFlag() {
        return preloadFlag;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public Boolean getCached() {
        return cached;
    }

    public Integer getExpireTime() {
        return expireTime;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getRetryDelay() {
        return retryDelay;
    }

    /**
     * Setters accept null and any value, including negative counts or sizes, and simply overwrite
     * the field. Range checks are left to the caller.
     */
    public void setRank(Integer rank2) {
        this.rank = rank2;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setAutoPlay(Boolean bool) {
        this.autoPlay = bool;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setSlotId(String str) {
        this.slotId = str;
    }

    public void setVisible(Boolean bool) {
        this.visible = bool;
    }

    public void setReportUrl(String str) {
        this.reportUrl = str;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setScale(Double d) {
        this.scale = d;
    }

    public String getExtra() {
        return extra;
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

    public void setRetryCount(Integer num) {
        this.retryCount = num;
    }

    public Integer getVersion() {
        return version;
    }

    public void setFloorPrice(Double d) {
        this.floorPrice = d;
    }

    public void setTimeout(Integer num) {
        this.timeout = num;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setRatio(Double d) {
        this.ratio = d;
    }

    public void setWeight(Double d) { this.weight = d; }

    public void setIndex(Integer index2) { this.index = index2; }

    public void setCount(Integer count2) {
        this.count = count2;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setStatus(Integer status2) {
        this.status = status2;
    }

    public void setSequence(Integer sequence2) {
        this.sequence = sequence2;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }

    public void setSdkTag(String str) {
        this.sdkTag = str;
    }

    public void setStartIndex(Integer startIndex2) { this.startIndex = startIndex2; }

    public void setMaxSize(Integer maxSize2) { this.maxSize = maxSize2; }

    public void setFileName(String str) {
        this.fileName = str;
    }

    public void setShowSplash(Boolean showSplash2) { this.showSplash = showSplash2; }

    public void setSortOrder(Integer sortOrder2) { this.sortOrder = sortOrder2; }

    public void setClosable(Boolean closable2) { this.closable = closable2; }

    public void setMinSize(Integer minSize2) { this.minSize = minSize2; }

    public void setTemplateId(String str) {
        this.templateId = str;
    }

    public void setLimit(Integer limit2) {
        this.limit = limit2;
    }

    public void setDelay(Integer delay2) {
        this.delay = delay2;
    }

    public void setConfig(String str) {
        this.config = str;
    }

    public void setJson(JSONObject jSONObject) {
        this.json = jSONObject;
    }

    public void setTimestamp(Integer timestamp2) {
        this.timestamp = timestamp2;
    }

    public void setFlag(Integer flag2) {
        this.flag = flag2;
    }

    public void setInterval(Integer interval2) { this.interval = interval2; }

    public void setAdCount(Integer adCount2) {
        this.adCount = adCount2;
    }

    public void setPageSize(Integer pageSize2) {
        this.pageSize = pageSize2;
    }

    public void setDealId(String str) {
        this.dealId = str;
    }

    public void setDuration(Integer duration2) {
        this.duration = duration2;
    }

    public void setOffset(Integer offset2) {
        this.offset = offset2;
    }

    public void setAdm(String str) {
        this.adm = str;
    }

    public void setDataUrl(String str) { this.dataUrl = str; }

    public void setCached(Boolean cached2) { this.cached = cached2; }

    public void setCallbackUrl(String str) { this.callbackUrl = str; }

    public void setPrice(Double d) {
        this.price = d;
    }

    public void setPreload(Boolean preload2) {
        this.preload = preload2;
    }

    public void setPreloadFlag(Boolean preloadFlag2) {
        this.preloadFlag = preloadFlag2;
    }

    public void setPriority(Integer priority2) {
        this.priority = priority2;
    }

    public void setVersion(Integer version2) {
        this.version = version2;
    }

    public void setExpireTime(Integer expireTime2) {
        this.expireTime = expireTime2;
    }

    public void setWidth(Integer width2) { this.width = width2; }

    public void setHeight(Integer height2) { this.height = height2; }

    public void setErrorMsg(String str) { this.errorMsg = str; }

    public void setLevel(Integer level2) {
        this.level = level2;
    }

    public void setRetryDelay(Integer retryDelay2) { this.retryDelay = retryDelay2; }

    public void setLinkUrl(String str) { this.linkUrl = str; }

    public void setExtra(String str) { this.extra = str; }

    public void setLoadCount(Integer loadCount2) { this.loadCount = loadCount2; }

    /**
     * Constants in an interface are implicitly public static final. These four run contiguously
     * from 0 through 3.
     */
    public interface Level {
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
    }

    /**
     * These values are not contiguous: 3 and 5 are absent and the highest is 22. They cannot serve
     * as dense array indexes or loop bounds, and a switch over them needs a default branch.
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
     * Align.CENTER and Pos.CENTER are distinct constants of different types and are never equal.
     */
    public enum Align {
        /**
         * ordinal() follows declaration order, so inserting or reordering constants changes any
         * stored ordinal. Persist name() where a stable value is needed.
         */
        LEFT,
        RIGHT,
        CENTER;
    }

    public enum Pos {
        TOP,
        BOTTOM,
        CENTER;
    }
}
