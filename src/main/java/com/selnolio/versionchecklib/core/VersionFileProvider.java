package com.selnolio.versionchecklib.core;

import android.support.v4.content.FileProvider;

/**
 * 文件提供者
 */

public class VersionFileProvider extends FileProvider {
}
