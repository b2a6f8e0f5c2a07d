// Stand-in for the SDK's handle of a running NOS transfer.
package com.qiyukf.nimlib.net.file.nos.transfer;

public class TransferHandle {
}
