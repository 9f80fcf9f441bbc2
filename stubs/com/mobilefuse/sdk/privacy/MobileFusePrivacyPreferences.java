// Stand-in for MobileFuse's privacy preferences (com.mobilefuse.sdk.privacy).
package com.mobilefuse.sdk.privacy;

public class MobileFusePrivacyPreferences {
    public static class Builder {
        public Builder setSubjectToCoppa(boolean subjectToCoppa) {
            return this;
        }

        public Builder setUsPrivacyConsentString(String consent) {
            return this;
        }

        public MobileFusePrivacyPreferences build() {
            return new MobileFusePrivacyPreferences();
        }
    }
}
