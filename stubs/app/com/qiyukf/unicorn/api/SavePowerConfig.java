// Stand-in for the SDK's power-saving options (none are read).
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class SavePowerConfig implements Serializable {
}
