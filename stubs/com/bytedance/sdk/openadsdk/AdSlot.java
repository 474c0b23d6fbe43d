// Stand-in for the TT ad SDK (ad services are not rebuilt here): an ad request, as the builder
// was given it.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    /**
     * The stub reads only codeId and the express size; the other fields change nothing, where the
     * real SDK sends them with its request.
     */
    String codeId;
    String userId;
    boolean supportDeepLink;
    int adCount = 1;
    int orientation;
    float expressViewWidth;
    float expressViewHeight;
    int imageWidth;
    int imageHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
