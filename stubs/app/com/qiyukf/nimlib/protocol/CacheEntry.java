// Stand-in for the SDK's cached message entry; equality is identity.
package com.qiyukf.nimlib.protocol;

public class CacheEntry {
}
