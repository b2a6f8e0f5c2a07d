package com.selnolio.api.result;

/**
 * Payload of CheckResultRepository. Nothing reads its contents; the update check that runs uses
 * VersionResult.
 */
public class UpdateBean {
}
