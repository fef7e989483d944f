/*
 * Adds nothing to AdInitConfig; only gives it this package's name.
 */
package sdkconfig;

import listener.AdInitConfig;

public class SdkConfig extends AdInitConfig {
}
