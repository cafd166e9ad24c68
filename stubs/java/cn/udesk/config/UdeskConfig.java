// Stand-in for the Udesk customer-service SDK (not served by any registry): the chat settings, kept and unused.
package cn.udesk.config;

import java.util.Map;

public class UdeskConfig {
    public Map<String, String> defaultUserInfo;

    public static class Builder {
        public String customerUrl;
        public int backArrowIconResId;
        public int titlebarBgResId;

        public Builder setCustomerUrl(String url) {
            customerUrl = url;
            return this;
        }

        public Builder setUdeskbackArrowIconResId(int resId) {
            backArrowIconResId = resId;
            return this;
        }

        public Builder setUdeskTitlebarBgResId(int resId) {
            titlebarBgResId = resId;
            return this;
        }

        /**
         * Builder fields are not copied into the config, unlike the real build.
         */
        public UdeskConfig build() {
            return new UdeskConfig();
        }
    }
}
