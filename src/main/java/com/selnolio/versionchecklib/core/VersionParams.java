/*
 * A Serializable carrier built through the nested Builder. It holds two Class references, and
 * Class objects are themselves serializable.
 */
package com.selnolio.versionchecklib.core;

import java.io.Serializable;

/**
 * What AllenChecker hands to the version service in the "VERSION_PARAMS_KEY" extra: the service
 * class to start and the activity that shows a found version.
 */
public class VersionParams implements Serializable {
    private Class<? extends AVersionService> mService;
    private Class<?> mCustomDownloadActivityClass;

    /**
     * Read back only as Class<?>, although the setter accepts only AVersionService subclasses.
     */
    public Class<?> getService() {
        return mService;
    }

    public Class<?> getCustomDownloadActivityClass() {
        return mCustomDownloadActivityClass;
    }

    public static class Builder {
        /**
         * build returns this same instance, so setter calls made after build still change the
         * built params.
         */
        private VersionParams mParams = new VersionParams();

        public Builder setService(Class<? extends AVersionService> service) {
            mParams.mService = service;
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<?> activityClass) {
            mParams.mCustomDownloadActivityClass = activityClass;
            return this;
        }

        public VersionParams build() {
            return mParams;
        }
    }
}
