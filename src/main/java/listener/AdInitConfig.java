package listener;

/**
 * 广告 SDK 初始化配置
 */
public class AdInitConfig {
}
