// Stand-in for the SDK's NOS URL cache.
package com.qiyukf.nimlib.net.file.nos.cache;

public class NosCache {
}
